/*
 * Holds a delivery estimate: the "otd" string and whether the address lies in a sales area, both
 * copied from JSON by parseJson.
 */
package com.garretro.app.service.entity;

import com.garretro.app.service.exception.ServiceException;

import java.io.Serializable;

import org.json.JSONObject;

public class YujiSongdaEntity extends BaseEntity implements Serializable {
	
	String otd;
	boolean isSaleArea;

	public String getOtd() {
		return otd;
	}

	public void setOtd(String otd) {
		this.otd = otd;
	}

	public boolean isSaleArea() {
		return isSaleArea;
	}

	public void setSaleArea(boolean isSaleArea) {
		this.isSaleArea = isSaleArea;
	}

	@Override
	public YujiSongdaEntity parseJson(JSONObject json) throws ServiceException {
		// Null input leaves both fields untouched. A missing key gives an empty otd or a false
		// isSaleArea.
		if(json != null){
			try {
				otd = json.optString("otd");
				isSaleArea = json.optBoolean("isSaleArea");
			} catch (Exception e) {
				throw new ServiceException(e.getMessage());
			}
		}
		return this;
	}

}
