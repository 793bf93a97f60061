package com.garretro.app.service.entity;

import com.garretro.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * Stock state of a goods item. msg "有货" means in stock; store is the count available.
 */
public class ShangpinkucunDetailEntity extends BaseEntity {

	private String msg;
	private int store;

	public String getMsg() {
		return msg;
	}

	public int getStore() {
		return store;
	}

	/**
	 * A null json leaves the instance untouched. Missing keys give empty strings and 0.
	 */
	@Override
	public ShangpinkucunDetailEntity parseJson(JSONObject json) throws ServiceException {
		if (json != null) {
			try {
				msg = json.optString("msg");
				store = json.optInt("store");
			} catch (Exception e) {
				throw new ServiceException(e.getMessage());
			}
		}
		return this;
	}
}
