/*
 * Holds the per-user coupon figures nested under "userCouponInfo" in a coupon detail response.
 * parseJson fills them, and plain accessors read them back. Flags, counts and amounts come from
 * org.json opt getters, so absent keys fall back to defaults instead of throwing.
 */
package com.garretro.app.service.entity;

import com.garretro.app.service.exception.ServiceException;

import java.io.Serializable;

import org.json.JSONObject;

public class YouhuiquanDetailUserCouponInfoEntity extends BaseEntity implements Serializable {

	boolean isCoupons;
	boolean status;
	int totalNums;
	/**
	 * The four amounts come from optDouble, which gives NaN, not 0, when the key is missing or not
	 * numeric. Arithmetic or comparisons on a missing amount therefore see NaN.
	 */
	double amountPayable;
	double freight;
	double totalAmount;
	double couponsAmount;
	String msg;
	
	public boolean isCoupons() {
		return isCoupons;
	}

	public void setCoupons(boolean isCoupons) {
		this.isCoupons = isCoupons;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public int getTotalNums() {
		return totalNums;
	}

	public void setTotalNums(int totalNums) {
		this.totalNums = totalNums;
	}

	public double getAmountPayable() {
		return amountPayable;
	}

	public void setAmountPayable(double amountPayable) {
		this.amountPayable = amountPayable;
	}

	public double getFreight() {
		return freight;
	}

	public void setFreight(double freight) {
		this.freight = freight;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public double getCouponsAmount() {
		return couponsAmount;
	}

	public void setCouponsAmount(int couponsAmount) {
		this.couponsAmount = couponsAmount;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public BaseEntity parseJson(JSONObject json) throws ServiceException {
		// YouhuiquanDetailEntity calls this with null when "userCouponInfo" is absent. On that
		// fresh instance the fields then stay at false, 0, 0.0 and null.
		if(json != null){
			try {
				isCoupons = json.optBoolean("isCoupons");
				totalNums = json.optInt("totalNums");
				amountPayable = json.optDouble("amountPayable");
				status = json.optBoolean("status");
				freight = json.optDouble("freight");
				totalAmount = json.optDouble("totalAmount");
				couponsAmount = json.optDouble("couponsAmount");
				msg = json.optString("msg");
			} catch (Exception e) {
				// Any failure is rethrown as a ServiceException that carries only the original
				// message.
				throw new ServiceException(e.getMessage());
			}
		}
		return this;
	}
	
}
