package com.garretro.app.service.entity;

import com.garretro.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * One step of an express trace (Kdniao "Traces" format). AcceptTime is "yyyy-MM-dd HH:mm:ss".
 */
public class ExpressDataEntity extends BaseEntity {

	private String acceptTime;
	private String acceptStation;

	public String getAcceptTime() {
		return acceptTime;
	}

	public String getAcceptStation() {
		return acceptStation;
	}

	/**
	 * A null json leaves the instance untouched. Missing keys give empty strings.
	 */
	@Override
	public ExpressDataEntity parseJson(JSONObject json) throws ServiceException {
		if (json != null) {
			try {
				acceptTime = json.optString("AcceptTime");
				acceptStation = json.optString("AcceptStation");
			} catch (Exception e) {
				throw new ServiceException(e.getMessage());
			}
		}
		return this;
	}
}
