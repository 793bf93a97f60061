package com.garretro.app.service.entity;

import com.garretro.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * A promotion that applies to a goods item (api/activity/listByGoods).
 */
public class ActivityDetailEntity extends BaseEntity {

	private String activityName;

	public String getActivityName() {
		return activityName;
	}

	/**
	 * A null json leaves the instance untouched. Missing keys give empty strings.
	 */
	@Override
	public ActivityDetailEntity parseJson(JSONObject json) throws ServiceException {
		if (json != null) {
			try {
				activityName = json.optString("activityName");
			} catch (Exception e) {
				throw new ServiceException(e.getMessage());
			}
		}
		return this;
	}
}
