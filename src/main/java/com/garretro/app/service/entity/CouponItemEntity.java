package com.garretro.app.service.entity;

import com.garretro.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * One coupon entry read from JSON. Fields are package-private and are also reachable through the
 * accessors below.
 */
public class CouponItemEntity extends BaseEntity {

    /**
     * 提货券记录ID
     * @see CouponItemEntity#setCouponsId(int)
     */
    int couponsId;

    /**
     * 是否有效
     * @see CouponItemEntity#setIsEffective(int)
     */
    int isEffective;

    /**
     * 提货券名称
     * @see CouponItemEntity#setCouponsName(String)
     */
    String couponsName;

    /**
     * 提货券说明
     * @see CouponItemEntity#setBrief(String)
     */
    String brief;

    /**
     * 用户ID
     * @see CouponItemEntity#setMemberId(String)
     */
    String memberId;

    /**
     * 提货券的类型
     * @see CouponItemEntity#setType(int)
     */
    int type;

    /**
     * 提货券类型扩展
     * @see CouponItemEntity#setTypeExt(int)
     */
    int typeExt;

    /**
     * 领取时间
     * @see CouponItemEntity#setsTime(String)
     */
    String sTime;

    /**
     * 状态
     * @see CouponItemEntity#setStatus(int)
     */
    int status;

    /**
     * 失效时间
     * @see CouponItemEntity#seteTime(String)
     */
    String eTime;

    /**
     * 创建时间
     * @see CouponItemEntity#setcTime(String)
     */
    String cTime;

    /**
     * 最低金额
     * @see CouponItemEntity#setMinMmount(int)
     */
    int minMmount;

    /**
     * 使用范围
     * @see CouponItemEntity#setRangeId(int)
     */
    int rangeId;

    /**
     * 提货券明细URL
     * @see CouponItemEntity#setCouponsUrl(String)
     */
    String couponsUrl;

    /**
     * 提货券类型获取
     * @see CouponItemEntity#type
     */
    public int getType() {
        return type;
    }

    /**
     * 提货券类型设置
     * @param type
     * @see CouponItemEntity#type
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 提货券类型扩展获取
     * @see CouponItemEntity#typeExt
     */
    public int getTypeExt() {
        return typeExt;
    }

    /**
     * 提货券类型扩展设置
     * @param typeExt
     * @see CouponItemEntity#typeExt
     */
    public void setTypeExt(int typeExt) {
        this.typeExt = typeExt;
    }

    /**
     * 领取时间获取
     * @see CouponItemEntity#sTime
     */
    public String getsTime() {
        // Accessor names follow the field names sTime, eTime and cTime, so the letter after get or
        // set stays lower case.
        return sTime;
    }

    /**
     * 领取时间设置
     * @param sTime
     * @see CouponItemEntity#sTime
     */
    public void setsTime(String sTime) {
        this.sTime = sTime;
    }

    /**
     * 状态获取
     * @see CouponItemEntity#status
     */
    public int getStatus() {
        return status;
    }

    /**
     * 状态设置
     * @param status
     * @see CouponItemEntity#status
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 失效时间获取
     * @see CouponItemEntity#eTime
     */
    public String geteTime() {
        return eTime;
    }

    /**
     * 失效时间设置
     * @param eTime
     * @see CouponItemEntity#eTime
     */
    public void seteTime(String eTime) {
        this.eTime = eTime;
    }

    /**
     * 创建时间获取
     * @see CouponItemEntity#cTime
     */
    public String getcTime() {
        return cTime;
    }

    /**
     * 创建时间设置
     * @param cTime
     * @see CouponItemEntity#cTime
     */
    public void setcTime(String cTime) {
        this.cTime = cTime;
    }

    /**
     * 最低金额获取
     * @see CouponItemEntity#minMmount
     */
    public int getMinMmount() {
        return minMmount;
    }

    /**
     * 最低金额设置
     * @param minMmount
     * @see CouponItemEntity#minMmount
     */
    public void setMinMmount(int minMmount) {
        this.minMmount = minMmount;
    }

    /**
     * 使用范围获取
     * @see CouponItemEntity#rangeId
     */
    public int getRangeId() {
        return rangeId;
    }

    /**
     * 使用范围设置
     * @param rangeId
     * @see CouponItemEntity#rangeId
     */
    public void setRangeId(int rangeId) {
        this.rangeId = rangeId;
    }

    /**
     * 提货券明细URL获取
     * @see CouponItemEntity#couponsUrl
     */
    public String getCouponsUrl() {
        return couponsUrl;
    }

    /**
     * 提货券明细URL设置
     * @param couponsUrl
     * @see CouponItemEntity#couponsUrl
     */
    public void setCouponsUrl(String couponsUrl) {
        this.couponsUrl = couponsUrl;
    }

    /**
     * 提货券记录ID获取
     * @see CouponItemEntity#couponsId
     */
    public int getCouponsId() {
        return couponsId;
    }

    /**
     * 提货券记录ID设置
     * @param couponsId
     * @see CouponItemEntity#couponsId
     */
    public void setCouponsId(int couponsId) {
        this.couponsId = couponsId;
    }

    /**
     * 是否有效获取
     * @see CouponItemEntity#isEffective
     */
    public int getIsEffective() {
        return isEffective;
    }

    /**
     * 是否有效设置
     * @param isEffective
     * @see CouponItemEntity#isEffective
     */
    public void setIsEffective(int isEffective) {
        this.isEffective = isEffective;
    }

    /**
     * 提货券名称获取
     * @see CouponItemEntity#couponsName
     */
    public String getCouponsName() {
        return couponsName;
    }

    /**
     * 提货券名称设置
     * @param couponsName
     * @see CouponItemEntity#couponsName
     */
    public void setCouponsName(String couponsName) {
        this.couponsName = couponsName;
    }

    /**
     * 提货券说明获取
     * @see CouponItemEntity#brief
     */
    public String getBrief() {
        return brief;
    }

    /**
     * 提货券说明设置
     * @param brief
     * @see CouponItemEntity#brief
     */
    public void setBrief(String brief) {
        this.brief = brief;
    }

    /**
     * 用户ID获取
     * @see CouponItemEntity#memberId
     */
    public String getMemberId() {
        return memberId;
    }

    /**
     * 用户ID设置
     * @param memberId
     * @see CouponItemEntity#memberId
     */
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * Overwrites every field from the JSON and returns this. A null object returns this with
     * fields unchanged.
     */
    @Override
    public CouponItemEntity parseJson(JSONObject jsonObject) throws ServiceException {
        if (jsonObject != null) {
            try {
                // optInt gives 0 for a missing or non-numeric value, so a stored 0 cannot be told
                // apart from an absent key.
                typeExt = jsonObject.optInt("typeExt");
                // sTime, eTime and cTime stay strings exactly as received, with no date parsing
                // here. A missing key gives "" and a JSON null gives the text "null".
                sTime = jsonObject.optString("sTime");
                status = jsonObject.optInt("status");
                eTime = jsonObject.optString("eTime");
                cTime = jsonObject.optString("cTime");
                // The key must be spelled "minMmount", matching the field. Any other spelling
                // reads as 0.
                minMmount = jsonObject.optInt("minMmount");
                rangeId = jsonObject.optInt("rangeId");
                couponsUrl = jsonObject.optString("couponsUrl");
                couponsId = jsonObject.optInt("couponsId");
                isEffective = jsonObject.optInt("isEffective");
                couponsName = jsonObject.optString("couponsName");
                brief = jsonObject.optString("brief");
                // memberId is kept as a String here, while the order entity reads memberId as an
                // int.
                memberId = jsonObject.optString("memberId");
                type = jsonObject.optInt("type");
            } catch (Exception exception) {
                // Only the message is passed on, and the original exception is dropped.
                throw new ServiceException(exception.getMessage());
            }
        }
        return this;
    }

}
