/*
 * Holds one product image (an id plus small and large URL strings) and fills it from JSON.
 * GoodsDetailEntity builds both of its image lists from it.
 */
package com.garretro.app.service.entity;

import com.garretro.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * 商品焦点图实体类
 */
public class GoodsFocusImgEntity extends BaseEntity {

	/** 商品图片ID */
	private int imageId;

	/** 商品焦点图的小图 */
	private String sUrl;

	/** 商品焦点图的大图 */
	private String lUrl;

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public String getsUrl() {
		return sUrl;
	}

	public void setsUrl(String sUrl) {
		this.sUrl = sUrl;
	}

	public String getlUrl() {
		return lUrl;
	}

	public void setlUrl(String lUrl) {
		this.lUrl = lUrl;
	}

	/**
	 * Missing keys give imageId 0 and empty URL strings, and the filled instance itself is
	 * returned.
	 */
	@Override
	public GoodsFocusImgEntity parseJson(JSONObject json)
			throws ServiceException {
		// A null object returns the instance unfilled, which is how a list keeps a slot for a
		// non-object array element.
		if (json != null) {
			try {
				this.imageId = json.optInt("imageId");
				this.sUrl = json.optString("sUrl");
				this.lUrl = json.optString("lUrl");
			} catch (Exception e) {
				throw new ServiceException(e.getMessage());
			}
		}
		return this;
	}

}
