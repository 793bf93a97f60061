package com.garretro.app.service.entity;

import com.garretro.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * A province, city or district from the area lists.
 */
public class CityEntity extends BaseEntity {

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	/**
	 * A null json leaves the instance untouched. Missing keys give empty strings and 0.
	 */
	@Override
	public CityEntity parseJson(JSONObject json) throws ServiceException {
		if (json != null) {
			try {
				id = json.optInt("id");
				name = json.optString("name");
			} catch (Exception e) {
				throw new ServiceException(e.getMessage());
			}
		}
		return this;
	}
}
