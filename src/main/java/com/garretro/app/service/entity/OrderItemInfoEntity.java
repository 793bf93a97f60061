/*
 * Holds one order line. parseJson fills every field from its same-named JSON key and returns this,
 * so the call can be chained after the constructor. The setters let callers build or change a line
 * without JSON.
 */
package com.garretro.app.service.entity;

import com.garretro.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * One goods line of an order.
 */
public class OrderItemInfoEntity extends BaseEntity {

	private String smallPic;
	private String name;
	private int nums;
	/**
	 * Because this is a double, a missing price becomes NaN, and any sum that includes it is NaN
	 * too.
	 */
	private double price;
	private int goodsId;

	public String getSmallPic() {
		return smallPic;
	}

	public void setSmallPic(String smallPic) {
		this.smallPic = smallPic;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getNums() {
		return nums;
	}

	public void setNums(int nums) {
		this.nums = nums;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	/**
	 * A null json leaves the instance untouched. Missing keys give empty strings, 0, and NaN for
	 * the price.
	 */
	@Override
	public OrderItemInfoEntity parseJson(JSONObject json) throws ServiceException {
		if (json != null) {
			try {
				smallPic = json.optString("smallPic");
				name = json.optString("name");
				nums = json.optInt("nums");
				price = json.optDouble("price");
				goodsId = json.optInt("goodsId");
			} catch (Exception e) {
				// Rethrown as ServiceException with the message only; the cause and its stack
				// trace are dropped.
				throw new ServiceException(e.getMessage());
			}
		}
		return this;
	}
}
