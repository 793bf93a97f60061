/*
 * Holds three string settings read from a JSON object and exposes them through plain getters and
 * setters; parseJson fills all three at once and returns the same instance, so a caller can write
 * new InitConfigEntity().parseJson(obj).
 */
package com.garretro.app.service.entity;

import com.garretro.app.service.exception.ServiceException;

import org.json.JSONObject;

public class InitConfigEntity extends BaseEntity {
	private String lastPayTimeH;
	private String freightInfo;
	private String lastPayTimeS;

	public String getLastPayTimeH() {
		return lastPayTimeH;
	}

	public void setLastPayTimeH(String lastPayTimeH) {
		this.lastPayTimeH = lastPayTimeH;
	}

	public String getFreightInfo() {
		return freightInfo;
	}

	public void setFreightInfo(String freightInfo) {
		this.freightInfo = freightInfo;
	}

	public String getLastPayTimeS() {
		return lastPayTimeS;
	}

	public void setLastPayTimeS(String lastPayTimeS) {
		this.lastPayTimeS = lastPayTimeS;
	}

	@Override
	public InitConfigEntity parseJson(JSONObject json) throws ServiceException {
		// A null object leaves every field as it was; otherwise a key missing from the object
		// becomes the empty string that optString returns, not null.
		if (json != null) {
			try {
				lastPayTimeH = json.optString("lastPayTimeH");
				freightInfo = json.optString("freightInfo");
				lastPayTimeS = json.optString("lastPayTimeS");
            } catch (Exception e) {
				throw new ServiceException(e.getMessage());
			}
		}
		return this;
	}

}
