/*
 * Represents one certificate record with an image link, an id and an int flag, filled from a JSON
 * object by parseJson, which returns the same instance for chaining.
 */
package com.garretro.app.service.entity;

import com.garretro.app.service.exception.ServiceException;

import org.json.JSONObject;

public class OrganicCertEntity extends BaseEntity {
	private String imgUrl;
	private int certId;
	private int isEffective;
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public int getCertId() {
		return certId;
	}
	public void setCertId(int certId) {
		this.certId = certId;
	}
	public int getIsEffective() {
		return isEffective;
	}
	public void setIsEffective(int isEffective) {
		this.isEffective = isEffective;
	}
	
	@Override
	public OrganicCertEntity parseJson(JSONObject json) throws ServiceException {
		// On a null object the fields keep their values; otherwise missing keys give an empty
		// image link and zeros.
		if (json != null) {
			try {
				imgUrl = json.optString("imgUrl");
				certId = json.optInt("certId");
				isEffective = json.optInt("isEffective");
			} catch (Exception e) {
				throw new ServiceException(e.getMessage());
			}
		}
		return this;
	}
	

}
