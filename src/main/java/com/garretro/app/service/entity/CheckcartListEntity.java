package com.garretro.app.service.entity;

/**
 * A checked cart line of cart/checkedList; it reads the same keys as ShoopingCartEntity.
 */
public class CheckcartListEntity extends ShoopingCartEntity {
}
