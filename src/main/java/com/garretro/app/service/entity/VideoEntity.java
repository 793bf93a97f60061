package com.garretro.app.service.entity;

import com.garretro.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * A video of the video list.
 */
public class VideoEntity extends BaseEntity {

	private String title;
	private String imgUrl;
	private String videoUrl;

	public String getTitle() {
		return title;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	/**
	 * A null json leaves the instance untouched. Missing keys give empty strings.
	 */
	@Override
	public VideoEntity parseJson(JSONObject json) throws ServiceException {
		if (json != null) {
			try {
				title = json.optString("title");
				imgUrl = json.optString("imgUrl");
				videoUrl = json.optString("videoUrl");
			} catch (Exception e) {
				throw new ServiceException(e.getMessage());
			}
		}
		return this;
	}
}
