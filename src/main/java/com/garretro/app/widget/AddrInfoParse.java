package com.garretro.app.widget;

import org.json.JSONObject;

/**
 * Reads an order's address snapshot (OrderInfoEntity.getAddrInfo()/getAddrInfo1()), which is the JSON
 * text of an address object. Empty, "null" or non-JSON text leaves the defaults: empty strings and
 * addrId "0", so getAddrId() is always integer text.
 */
public class AddrInfoParse {
	private String addrInfo;
	private String addrId = "0";
	private String consignee = "";
	private String mobile = "";
	private String province = "";
	private String city = "";
	private String area = "";
	private String provinceName = "";
	private String cityName = "";
	private String areaName = "";
	private String addr = "";
	private String defAddr = "";

	public AddrInfoParse(String addrInfo) {
		this.addrInfo = addrInfo;
	}

	public void parse() {
		JSONObject json;
		try {
			json = new JSONObject(addrInfo);
		} catch (Exception e) {
			return;
		}
		addrId = String.valueOf(json.optInt("addrId"));
		consignee = text(json, "consignee");
		mobile = text(json, "mobile");
		province = text(json, "province");
		city = text(json, "city");
		area = text(json, "area");
		provinceName = text(json, "provinceName");
		cityName = text(json, "cityName");
		areaName = text(json, "areaName");
		addr = text(json, "addr");
		defAddr = text(json, "defAddr");
	}

	/** A missing key or a JSON null gives "". */
	private static String text(JSONObject json, String key) {
		return json.isNull(key) ? "" : json.optString(key);
	}

	public String getAddrId() {
		return addrId;
	}

	public String getConsignee() {
		return consignee;
	}

	public String getMobile() {
		return mobile;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getArea() {
		return area;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getAddr() {
		return addr;
	}

	public String getDefAddr() {
		return defAddr;
	}
}
