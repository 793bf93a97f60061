package com.garretro.app.service.entity;

/**
 * There is no parseJson override, so parsing leaves nums at its current value.
 */
public class CoupNumsDetailEntity extends BaseEntity {

    /**
     * 优惠卷数量
     * @see CoupNumsDetailEntity#setNums(int)
     */
    int nums;

    /**
     * 优惠卷数量获取
     * @return
     * @see CoupNumsDetailEntity#nums
     */
    public int getNums() {
        return nums;
    }

    /**
     * 优惠卷数量设置
     * @param nums
     * @see CoupNumsDetailEntity#nums
     */
    public void setNums(int nums) {
        this.nums = nums;
    }

}
