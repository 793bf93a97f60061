package com.garretro.app.service.entity;

import com.garretro.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * Splash-screen image.
 */
public class BootLoaderEntity extends BaseEntity {

	private String imgUrl;

	public String getImgUrl() {
		return imgUrl;
	}

	/**
	 * A null json leaves the instance untouched. Missing keys give empty strings.
	 */
	@Override
	public BootLoaderEntity parseJson(JSONObject json) throws ServiceException {
		if (json != null) {
			try {
				imgUrl = json.optString("imgUrl");
			} catch (Exception e) {
				throw new ServiceException(e.getMessage());
			}
		}
		return this;
	}
}
