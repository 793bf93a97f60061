/*
 * Describes one goods entry with picture links, prices, stock counts, an up and down time and
 * descriptive text, all copied from a JSON object by parseJson using keys identical to the field
 * names. The accessors only pass values through, so callers see exactly what the last parse or
 * setter stored.
 */
package com.garretro.app.service.entity;

import com.garretro.app.service.exception.ServiceException;

import org.json.JSONObject;

public class SeckillEntity extends BaseEntity {
	private String smallPic;
	private int goodsId;
	/**
	 * Both prices are doubles read with optDouble, so a missing key leaves NaN rather than 0, and
	 * ordinary comparisons against NaN are false.
	 */
	private double marketPrice;
	private int freez;
	private String bigPic;
	private int store;
	/**
	 * uptime and downtime are longs read with optLong, which gives 0 when the key is absent or not
	 * numeric; nothing here checks that downtime comes after uptime.
	 */
	private long uptime;
	private int marketable;
	private String unit;
	private long downtime;
	private double price;
	private String name;
	private String place;
	private String brief;
	private int typeId;

	public String getSmallPic() {
		return smallPic;
	}

	public void setSmallPic(String smallPic) {
		this.smallPic = smallPic;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public double getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(double marketPrice) {
		this.marketPrice = marketPrice;
	}

	public int getFreez() {
		return freez;
	}

	public void setFreez(int freez) {
		this.freez = freez;
	}

	public String getBigPic() {
		return bigPic;
	}

	public void setBigPic(String bigPic) {
		this.bigPic = bigPic;
	}

	public int getStore() {
		return store;
	}

	public void setStore(int store) {
		this.store = store;
	}

	public long getUptime() {
		return uptime;
	}

	public void setUptime(long uptime) {
		this.uptime = uptime;
	}

	public int getMarketable() {
		return marketable;
	}

	public void setMarketable(int marketable) {
		this.marketable = marketable;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public long getDowntime() {
		return downtime;
	}

	public void setDowntime(long downtime) {
		this.downtime = downtime;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	@Override
	public SeckillEntity parseJson(JSONObject json) throws ServiceException {
		// Nothing changes on a null object; otherwise every field is overwritten, with empty
		// strings and zeros for missing text and integer keys, and any exception is rethrown as a
		// ServiceException given only the original message.
		if (json != null) {
			try {
				smallPic = json.optString("smallPic");
				goodsId = json.optInt("goodsId");
				marketPrice = json.optDouble("marketPrice");
				freez = json.optInt("freez");
				bigPic = json.optString("bigPic");
				store = json.optInt("store");
				uptime = json.optLong("uptime");
				marketable = json.optInt("marketable");
				unit = json.optString("unit");
				downtime = json.optLong("downtime");
				price = json.optDouble("price");
				name = json.optString("name");
				place = json.optString("place");
				brief = json.optString("brief");
				typeId = json.optInt("typeId");
			} catch (Exception e) {
				throw new ServiceException(e.getMessage());
			}
		}
		return this;
	}

}
