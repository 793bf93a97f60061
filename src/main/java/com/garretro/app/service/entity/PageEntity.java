package com.garretro.app.service.entity;

import com.garretro.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * Paging state of a list reply, read from the object that also holds the list.
 */
public class PageEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private int pageNumber;
	private int pageSize;
	private int totalPage;
	private int totalRow;
	private boolean firstPage;
	private boolean lastPage;

	public boolean isFirstPage() {
		return firstPage;
	}

	public boolean isLastPage() {
		return lastPage;
	}

	public int getTotalRow() {
		return totalRow;
	}

	/**
	 * A null object leaves the defaults (all zero / false).
	 */
	@Override
	public PageEntity parseJson(JSONObject json) throws ServiceException {
		if (json != null) {
			pageNumber = json.optInt("pageNumber");
			pageSize = json.optInt("pageSize");
			totalPage = json.optInt("totalPage");
			totalRow = json.optInt("totalRow");
			firstPage = json.optBoolean("firstPage");
			lastPage = json.optBoolean("lastPage");
		}
		return this;
	}
}
