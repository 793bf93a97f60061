/*
 * Holds one coupon's details read from a JSON object, plus a nested record of per-user coupon
 * figures. parseJson copies each top-level key into a field using org.json's opt getters, so a
 * missing key leaves 0, an empty string or false instead of throwing. It then passes the
 * "userCouponInfo" object to YouhuiquanDetailUserCouponInfoEntity.parseJson. The getters and
 * setters only read and write these fields; nothing is validated or derived.
 */
package com.garretro.app.service.entity;

import com.garretro.app.service.exception.ServiceException;

import java.io.Serializable;

import org.json.JSONObject;

public class YouhuiquanDetailEntity extends BaseEntity implements Serializable {
	
	/**
	 * Read from the key spelled "minMmount" in parseJson; optInt gives 0 when the key is missing
	 * or not numeric.
	 */
	int minMmount;
	int rangeId;
	/**
	 * sTime, eTime and cTime hold the raw strings from the JSON; no date parsing happens here, and
	 * a missing key gives an empty string.
	 */
	String sTime;
	
	int typeExt;
	String couponsUrl;
	/**
	 * An int flag from optInt, so an absent key reads as 0.
	 */
	int isEffective;
	String eTime;
	int type;
	String cTime;
	String brief;
	String couponsName;
	String couponsId;
	/**
	 * Set with optBoolean, which gives false when the key is absent or not a boolean.
	 */
	boolean isReceive;
	
	/**
	 * After parseJson with a non-null object this is never null, because a fresh instance is
	 * created even when "userCouponInfo" is missing.
	 */
	YouhuiquanDetailUserCouponInfoEntity youhuiquanDetailUserCouponInfoEntity;
	
	
	public int getMinMmount() {
		return minMmount;
	}


	public void setMinMmount(int minMmount) {
		this.minMmount = minMmount;
	}


	public int getRangeId() {
		return rangeId;
	}


	public void setRangeId(int rangeId) {
		this.rangeId = rangeId;
	}


	public String getsTime() {
		return sTime;
	}


	public void setsTime(String sTime) {
		this.sTime = sTime;
	}


	public int getTypeExt() {
		return typeExt;
	}


	public void setTypeExt(int typeExt) {
		this.typeExt = typeExt;
	}


	public String getCouponsUrl() {
		return couponsUrl;
	}


	public void setCouponsUrl(String couponsUrl) {
		this.couponsUrl = couponsUrl;
	}


	public int getIsEffective() {
		return isEffective;
	}


	public void setIsEffective(int isEffective) {
		this.isEffective = isEffective;
	}


	public String geteTime() {
		return eTime;
	}


	public void seteTime(String eTime) {
		this.eTime = eTime;
	}


	public int getType() {
		return type;
	}


	public void setType(int type) {
		this.type = type;
	}


	public String getcTime() {
		return cTime;
	}


	public void setcTime(String cTime) {
		this.cTime = cTime;
	}


	public String getBrief() {
		return brief;
	}


	public void setBrief(String brief) {
		this.brief = brief;
	}


	public String getCouponsName() {
		return couponsName;
	}


	public void setCouponsName(String couponsName) {
		this.couponsName = couponsName;
	}


	public String getCouponsId() {
		return couponsId;
	}


	public void setCouponsId(String couponsId) {
		this.couponsId = couponsId;
	}


	public boolean isReceive() {
		return isReceive;
	}


	public void setReceive(boolean isReceive) {
		this.isReceive = isReceive;
	}


	public YouhuiquanDetailUserCouponInfoEntity getYouhuiquanDetailUserCouponInfoEntity() {
		return youhuiquanDetailUserCouponInfoEntity;
	}


	public void setYouhuiquanDetailUserCouponInfoEntity(
			YouhuiquanDetailUserCouponInfoEntity youhuiquanDetailUserCouponInfoEntity) {
		this.youhuiquanDetailUserCouponInfoEntity = youhuiquanDetailUserCouponInfoEntity;
	}


	@Override
	public YouhuiquanDetailEntity parseJson(JSONObject json) throws ServiceException {
		// A null argument skips every assignment, so the fields keep their earlier values and the
		// same instance is returned.
		if(json != null){
			try {				
				minMmount = json.optInt("minMmount");
				rangeId = json.optInt("rangeId");
				sTime = json.optString("sTime");
				typeExt = json.optInt("typeExt");
				couponsUrl = json.optString("couponsUrl");
				isEffective = json.optInt("isEffective");
				eTime = json.optString("eTime");
				type = json.optInt("type");
				cTime = json.optString("cTime");
				brief = json.optString("brief");
				couponsName = json.optString("couponsName");
				couponsId = json.optString("couponsId");
				isReceive = json.optBoolean("isReceive");
				
				// optJSONObject gives null when the key is missing or holds a non-object; the
				// nested parseJson then returns its instance with Java default values.
				JSONObject js = json.optJSONObject("userCouponInfo");
				youhuiquanDetailUserCouponInfoEntity = new YouhuiquanDetailUserCouponInfoEntity();
				// The cast is needed because the nested parseJson is declared to return
				// BaseEntity; it returns the same instance created on the line above.
				youhuiquanDetailUserCouponInfoEntity = (YouhuiquanDetailUserCouponInfoEntity) youhuiquanDetailUserCouponInfoEntity.parseJson(js);
			} catch (Exception e) {
				// Any failure is rethrown as a ServiceException carrying only the message, so the
				// original stack trace is dropped. Fields assigned before the failure stay set.
				throw new ServiceException(e.getMessage());
			}
		}
		return this;
	}


}
