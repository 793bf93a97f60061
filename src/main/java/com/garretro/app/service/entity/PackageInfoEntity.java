package com.garretro.app.service.entity;

import com.garretro.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * The package (card) a card shipment belongs to.
 */
public class PackageInfoEntity extends BaseEntity {

	private String packageName;

	public String getPackageName() {
		return packageName;
	}

	/**
	 * A null json leaves the instance untouched. Missing keys give empty strings.
	 */
	@Override
	public PackageInfoEntity parseJson(JSONObject json) throws ServiceException {
		if (json != null) {
			try {
				packageName = json.optString("packageName");
			} catch (Exception e) {
				throw new ServiceException(e.getMessage());
			}
		}
		return this;
	}
}
