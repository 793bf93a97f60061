package com.garretro.app.service.entity;

import com.garretro.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * A member's delivery address on the server. Province, city and district (qu) are area ids;
 * the district is sent as "area"/"areaName". defAddr is 1 for the default address.
 */
public class AddressDetailEntity extends BaseEntity {

	private int addrId;
	private String consignee;
	private String mobile;
	private int province;
	private int city;
	private int qu;
	private String provinceName;
	private String cityName;
	private String quName;
	private String addr;
	private int defAddr;

	public int getAddrId() {
		return addrId;
	}

	public String getConsignee() {
		return consignee;
	}

	public String getMobile() {
		return mobile;
	}

	public int getProvince() {
		return province;
	}

	public int getCity() {
		return city;
	}

	public int getQu() {
		return qu;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public String getQuName() {
		return quName;
	}

	public String getAddr() {
		return addr;
	}

	public int getDefAddr() {
		return defAddr;
	}

	/**
	 * A null json leaves the instance untouched. Missing keys give empty strings and 0.
	 */
	@Override
	public AddressDetailEntity parseJson(JSONObject json) throws ServiceException {
		if (json != null) {
			try {
				addrId = json.optInt("addrId");
				consignee = json.optString("consignee");
				mobile = json.optString("mobile");
				province = json.optInt("province");
				city = json.optInt("city");
				qu = json.optInt("area");
				provinceName = json.optString("provinceName");
				cityName = json.optString("cityName");
				quName = json.optString("areaName");
				addr = json.optString("addr");
				defAddr = json.optInt("defAddr");
			} catch (Exception e) {
				throw new ServiceException(e.getMessage());
			}
		}
		return this;
	}
}
