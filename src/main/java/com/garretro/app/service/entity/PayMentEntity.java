package com.garretro.app.service.entity;

import com.garretro.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * A payment method. parameterKey is 1 for WeChat and 2 for Alipay; parameterValue is the icon URL.
 */
public class PayMentEntity extends BaseEntity {

	private int parameterKey;
	private String parameterValue;
	private String parameterTypeName;

	public int getParameterKey() {
		return parameterKey;
	}

	public String getParameterValue() {
		return parameterValue;
	}

	public String getParameterTypeName() {
		return parameterTypeName;
	}

	/**
	 * A null json leaves the instance untouched. Missing keys give empty strings and 0.
	 */
	@Override
	public PayMentEntity parseJson(JSONObject json) throws ServiceException {
		if (json != null) {
			try {
				parameterKey = json.optInt("parameterKey");
				parameterValue = json.optString("parameterValue");
				parameterTypeName = json.optString("parameterTypeName");
			} catch (Exception e) {
				throw new ServiceException(e.getMessage());
			}
		}
		return this;
	}
}
