/*
 * Holds three order counts parsed from a JSON object, each keyed by its field name; the fields
 * have package access, so other classes in this package can read them without the getters.
 */
package com.garretro.app.service.entity;

import com.garretro.app.service.exception.ServiceException;

import org.json.JSONObject;

public class OrderNumsDetailEntity extends BaseEntity{

	int notPayCount;
	int receiveCount;
	int planCount;
	
	
	public int getPlanCount() {
		return planCount;
	}
	public void setPlanCount(int planCount) {
		this.planCount = planCount;
	}
	public int getReceiveCount() {
		return receiveCount;
	}
	public void setReceiveCount(int receiveCount) {
		this.receiveCount = receiveCount;
	}
	public int getNotPayCount() {
		return notPayCount;
	}
	public void setNotPayCount(int notPayCount) {
		this.notPayCount = notPayCount;
	}
	
	@Override
	public OrderNumsDetailEntity parseJson(JSONObject json) throws ServiceException {
		// A null object leaves the counts unchanged; a missing or non-numeric key becomes 0.
		if (json != null) {
			try {
				notPayCount = json.optInt("notPayCount");
				receiveCount = json.optInt("receiveCount");
				planCount = json.optInt("planCount");
			} catch (Exception e) {
				throw new ServiceException(e.getMessage());
			}
		}
		return this;
	}
}
