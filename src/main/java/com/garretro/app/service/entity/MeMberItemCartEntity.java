/*
 * Carries one record of card data (ids, names, picture links, counts, status and two time values)
 * that parseJson copies out of a JSON object key by key, each key matching its field name. The
 * getters and setters only read and write those fields, so an instance reflects whatever the last
 * parse or setter call left in it.
 */
package com.garretro.app.service.entity;

import com.garretro.app.service.exception.ServiceException;

import org.json.JSONObject;

public class MeMberItemCartEntity extends BaseEntity {
	private String smallPic;
	private int cardId;
	private String bigPic;
	private String cardName;
	private int status;
	private int nums;
	private int packageId;
	private String eTime;
	private int memberId;
	private String code;
	private int cardType;
	/**
	 * Unlike eTime, which is kept as text, cTime is parsed with optInt, so a missing or
	 * non-numeric cTime value in the JSON becomes 0.
	 */
	private int cTime;
	/**
	 * curnum is filled from its own key and is independent of nums; nothing in this class relates
	 * the two counts.
	 */
	private int curnum;
	public int getcTime() {
		return cTime;
	}
	public void setcTime(int cTime) {
		this.cTime = cTime;
	}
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
	public int getCurnum() {
		return curnum;
	}
	public void setCurnum(int curnum) {
		this.curnum = curnum;
	}
	public int getPackageId() {
		return packageId;
	}
	public void setPackageId(int packageId) {
		this.packageId = packageId;
	}
	public String geteTime() {
		return eTime;
	}
	public void seteTime(String eTime) {
		this.eTime = eTime;
	}
	public int getMemberId() {
		return memberId;
	}
	public void setMemberId(int memberId) {
		this.memberId = memberId;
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
	@Override
	public MeMberItemCartEntity parseJson(JSONObject json) throws ServiceException {
		// With a null object nothing is overwritten; with a non-null one every field is replaced,
		// missing numeric keys becoming 0 and missing text keys becoming empty strings, so a
		// reused instance keeps no values from an earlier parse.
		if (json != null) {
			try {
				smallPic = json.optString("smallPic");
				cardId = json.optInt("cardId");
				bigPic = json.optString("bigPic");
				cardName = json.optString("cardName");
				status = json.optInt("status");
				nums = json.optInt("nums");
				packageId = json.optInt("packageId");
				eTime = json.optString("eTime");
				memberId = json.optInt("memberId");
				code = json.optString("code");
				cardType = json.optInt("cardType");
				cTime = json.optInt("cTime");
				curnum = json.optInt("curnum");
			} catch (Exception e) {
				throw new ServiceException(e.getMessage());
			}
		}
		return this;
	}

}
