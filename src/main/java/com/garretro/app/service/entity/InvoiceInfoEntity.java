package com.garretro.app.service.entity;

import com.garretro.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * Invoice of an order. invoiceType is "0" none, "1" personal, "2" company.
 */
public class InvoiceInfoEntity extends BaseEntity {

	private String invoiceType;
	private String title;

	public String getInvoiceType() {
		return invoiceType;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * A null json leaves the instance untouched. Missing keys give empty strings.
	 */
	@Override
	public InvoiceInfoEntity parseJson(JSONObject json) throws ServiceException {
		if (json != null) {
			try {
				invoiceType = json.optString("invoiceType");
				title = json.optString("title");
			} catch (Exception e) {
				throw new ServiceException(e.getMessage());
			}
		}
		return this;
	}
}
