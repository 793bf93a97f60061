/*
 * Holds a freight charge and the order total at or above which it is waived. Both values are read
 * from JSON, and getYunfei turns them into the freight for a given total.
 */
package com.garretro.app.service.entity;

import com.garretro.app.service.exception.ServiceException;

import org.json.JSONObject;

public class YunfeiEntity extends BaseEntity {
	private double freight = 0.0 ;// 运费
	private double minOrderAmount = 0.0 ;// 低于多少收运费
	public double getFreight() {
		return freight;
	}
	public void setFreight(double freight) {
		this.freight = freight;
	}
	public double getMinOrderAmount() {
		return minOrderAmount;
	}
	public void setMinOrderAmount(double minOrderAmount) {
		this.minOrderAmount = minOrderAmount;
	}
	
	/**
	 * Example: with minOrderAmount 99 and freight 10, a total of 120 gives 0 and a total of 50
	 * gives 10.
	 */
	public double getYunfei(double total){
		double yunfei = 0 ;
		// Because the test is >=, a total exactly equal to minOrderAmount ships free. A missing
		// key leaves NaN from optDouble, and every comparison with NaN is false, so the else
		// branch runs.
		if(total >= minOrderAmount){
			yunfei = 0;
		}else{
			yunfei = freight;
		}
		return yunfei;
	}
	
	@Override
	public YunfeiEntity parseJson(JSONObject json) throws ServiceException {
		if (json != null) {
			try {

				freight = json.optDouble("freight");
				minOrderAmount = json.optDouble("minOrderAmount");

			} catch (Exception e) {
				// Both values are reset to 0.0 before rethrowing, so a failed parse leaves no
				// half-read values.
				freight = 0.0 ;// 运费
				minOrderAmount = 0.0 ;// 低于多少收运费
				throw new ServiceException(e.getMessage());
			}
		}
		return this;
	}
}
