package com.garretro.app.service.entity;

import com.garretro.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * The newest app version. typeId 1 means the update is forced.
 */
public class UpdateVersionEntity extends BaseEntity {

	private int versionCode;
	private String versionName;
	private String brief;
	private int typeId;
	private String appUrl;

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getBrief() {
		return brief;
	}

	public int getTypeId() {
		return typeId;
	}

	public String getAppUrl() {
		return appUrl;
	}

	/**
	 * A null json leaves the instance untouched. Missing keys give empty strings and 0.
	 */
	@Override
	public UpdateVersionEntity parseJson(JSONObject json) throws ServiceException {
		if (json != null) {
			try {
				versionCode = json.optInt("versionCode");
				versionName = json.optString("versionName");
				brief = json.optString("brief");
				typeId = json.optInt("typeId");
				appUrl = json.optString("appUrl");
			} catch (Exception e) {
				throw new ServiceException(e.getMessage());
			}
		}
		return this;
	}
}
