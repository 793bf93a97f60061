/*
 * Holds one card record and fills it from a JSON object through parseJson, which copies each key
 * into the field of the same name. parseJson returns the same instance, so a record can be created
 * and filled in one expression. The getters and setters only read and write the fields, with no
 * checks and no derived values.
 */
package com.garretro.app.service.entity;

import com.garretro.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * 购物卡以及电子服务卡实体类
 */
public class CradsItemcardDetailInfoEntity extends BaseEntity{

	String smallPic; // 集团卡：服务图片
	int cardId; // 集团卡:服务卡Id
	String bigPic; // 集团卡：图片
	String cardName; // 集团卡：服务卡名称
	int status;
	int nums; // 数量
	int packageId; // 套票ID
	int eTime; // 到期时间
	String code;
	int cardType;
	int cTime;

	public String getSmallPic() {
		return smallPic;
	}

	public void setSmallPic(String smallPic) {
		this.smallPic = smallPic;
	}

	public int getCardId() {
		return cardId;
	}

	public void setCardId(int cardId) {
		this.cardId = cardId;
	}

	public String getBigPic() {
		return bigPic;
	}

	public void setBigPic(String bigPic) {
		this.bigPic = bigPic;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getNums() {
		return nums;
	}

	public void setNums(int nums) {
		this.nums = nums;
	}

	public int getPackageId() {
		return packageId;
	}

	public void setPackageId(int packageId) {
		this.packageId = packageId;
	}

	public int geteTime() {
		return eTime;
	}

	public void seteTime(int eTime) {
		this.eTime = eTime;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getCardType() {
		return cardType;
	}

	public void setCardType(int cardType) {
		this.cardType = cardType;
	}

	public int getcTime() {
		return cTime;
	}

	public void setcTime(int cTime) {
		this.cTime = cTime;
	}

	/**
	 * Overwrites every field from the JSON. A key that is missing or of the wrong type falls back
	 * to the org.json default: an empty string for text and 0 for numbers, so a missing cardId
	 * reads as 0 instead of failing.
	 */
	@Override
	public CradsItemcardDetailInfoEntity parseJson(JSONObject json) throws ServiceException {
		// A null object leaves all fields as they were (null strings and zero ints on a fresh
		// instance), and the instance is still returned.
		if (json != null) {
			try {
				this.smallPic = json.optString("smallPic");
				this.bigPic = json.optString("bigPic");
				this.cardName = json.optString("cardName");
				this.cardId = json.optInt("cardId");
				this.status = json.optInt("status");
				this.nums = json.optInt("nums");
				this.packageId = json.optInt("packageId");
				this.eTime = json.optInt("eTime");
				this.code = json.optString("code");
				this.cardType = json.optInt("cardType");
				this.cTime = json.optInt("cTime");
			} catch (Exception e) {
				// Any exception is rethrown as a ServiceException carrying only the message, so
				// the original type and stack trace are dropped.
				throw new ServiceException(e.getMessage());
			}
		}
		return this;
	}

}
