/*
 * Holds one recommended product shown on the home page. It combines product fields such as prices,
 * stock and images with recommendation fields such as id, name, order and a validity flag.
 * parseJson copies each JSON key into the field of the same name, with no nested objects, and
 * HomeInitEntity builds its recommended goods list from it. Times are longs and prices are
 * doubles, so they fall back to different defaults when a key is missing.
 */
package com.garretro.app.service.entity;

import com.garretro.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * 首页推荐商品
 */
public class HomeRecommendGoodsEntity extends BaseEntity {

	private String smallPic;//商品小图
	private int goodsId;//商品ID
	private String bigPic;//商品大图
	private int freez;//是否冷冻
	private double marketPrice;//商品原价
	private int store;//商品库存
	/**
	 * Kept as a long here, while GoodsDetailEntity keeps its uptime as text.
	 */
	private long uptime;//商品入驻时间
	private int itemId;//规格ID
	/**
	 * sUrl and lUrl have no comment of their own and are filled from keys of the same names.
	 */
	private String sUrl;
	private String lUrl;
	private int marketable;//商品在售
	private String unit;//单位
	private long downtime;//下架时间
	private double price;//商品售价
	/**
	 * The field name matches the JSON key recommenId exactly, so renaming one side breaks the
	 * mapping.
	 */
	private int recommenId;//推荐ID
	private String name;//推荐名称
	private int seq;//推荐序号
	private int isEffective;//有效位
	private String place;//商品地点
	private int typeId;//分类ID
	private String brief;//商品摘要
	
	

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

	public String getBigPic() {
		return bigPic;
	}

	public void setBigPic(String bigPic) {
		this.bigPic = bigPic;
	}

	public int getFreez() {
		return freez;
	}

	public void setFreez(int freez) {
		this.freez = freez;
	}

	public double getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(double marketPrice) {
		this.marketPrice = marketPrice;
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

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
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

	public int getRecommenId() {
		return recommenId;
	}

	public void setRecommenId(int recommenId) {
		this.recommenId = recommenId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public int getIsEffective() {
		return isEffective;
	}

	public void setIsEffective(int isEffective) {
		this.isEffective = isEffective;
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

	/**
	 * Fills the instance in place and returns it, so HomeInitEntity can create and parse an entry
	 * in one expression.
	 */
	@Override
	public HomeRecommendGoodsEntity parseJson(JSONObject json)
			throws ServiceException {
		// A null object, such as a non-object array element, leaves every field at its default and
		// still returns the instance.
		if (json != null) {
			try {
				this.smallPic = json.optString("smallPic");
			 	this.goodsId = json.optInt("goodsId");
			 	this.bigPic = json.optString("bigPic");
			 	this.freez = json.optInt("freez");
			 	// optDouble gives NaN for a missing or non-numeric marketPrice, and any comparison
			 	// with NaN is false. For example, marketPrice > price is then false whatever price
			 	// is.
			 	this.marketPrice = json.optDouble("marketPrice");
			 	this.store = json.optInt("store");
			 	// optLong gives 0 when uptime is missing or cannot be read as a number.
			 	this.uptime = json.optLong("uptime");
			 	this.itemId = json.optInt("itemId");
			 	this.sUrl = json.optString("sUrl");
			 	this.lUrl = json.optString("lUrl");
			 	this.marketable = json.optInt("marketable");
			 	this.unit = json.optString("unit");
			 	// downtime follows the same 0 fallback as uptime.
			 	this.downtime = json.optLong("downtime");
			 	// price also falls back to NaN, not 0, when missing.
			 	this.price = json.optDouble("price");
			 	this.recommenId = json.optInt("recommenId");
			 	this.name = json.optString("name");
			 	this.seq = json.optInt("seq");
			 	// isEffective becomes 0 when absent, the same as an explicit 0.
			 	this.isEffective = json.optInt("isEffective");
			 	this.place = json.optString("place");
			 	this.typeId = json.optInt("typeId");
			 	this.brief = json.optString("brief");
			} catch (Exception e) {
				// Any exception is rethrown as a ServiceException with only the message.
				throw new ServiceException(e.getMessage());
			}
		}
		return this;
	}

}
