/*
 * Holds the full detail of one product and fills it from a JSON object through parseJson. The
 * detail covers price, stock, sale flags, storage notes, link fields and two image lists. Scalar
 * fields are copied key by key. focusImgList and detailImgList are built by parsing each array
 * element into a GoodsFocusImgEntity, so both lists share one image type. The getters and setters
 * do no conversion, so callers get values exactly as parseJson or a setter left them.
 */
package com.garretro.app.service.entity;

import com.garretro.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品详情实体类
 */
public class GoodsDetailEntity extends BaseEntity {

	/** 小图片 */
	private String smallPic;
	/** 商品ID number */
	private int goodsId;
	/** 是否冷冻,对应字典表枚举值 */
	private int freez;
	/** 大图片 */
	private String bigPic;
	/** 库存 number */
	private int store;
	/** 商品上架时间 */
	private String uptime;
	/** 商品是否在售 */
	private int marketable;
	/** 商品单位 */
	private String unit;
	/** 商品价格 number */
	private double price;
	/** 下架时间 */
	private String downtime;
	/** 商品名称 */
	private String name;
	/** 商品产地 */
	private String place;
	/** 商品分类 number */
	private int typeId;
	/** 商品摘要描述 */
	private String brief;
	/** 商品原价 number */
	private double marketPrice;

	/** 焦点图list */
	private List<GoodsFocusImgEntity> focusImgList;

	/** 详情图list */
	private List<GoodsFocusImgEntity> detailImgList;

	/** 是否为数码商品 */
	int isDigital;

	/** 是否消耗品 */
	int isPhysical;

	/** 冰箱 说明 */
	private String refrigerator;

	/** 冷库 说明 */
	private String freezer;

	/** 详情页 */
	String detailLink;

	/** 商品运费 */
	String freight;

	/** 是否是新品预售 */
	int isPreSale;
	
	/** 商品详情APP */
	String detailLinkApp;

	
	public double getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(double marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getRefrigerator() {
		return refrigerator;
	}

	public void setRefrigerator(String refrigerator) {
		this.refrigerator = refrigerator;
	}

	public String getFreezer() {
		return freezer;
	}

	public void setFreezer(String freezer) {
		this.freezer = freezer;
	}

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

	public String getUptime() {
		return uptime;
	}

	public void setUptime(String uptime) {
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

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getDowntime() {
		return downtime;
	}

	public void setDowntime(String downtime) {
		this.downtime = downtime;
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

	public List<GoodsFocusImgEntity> getFocusImgList() {
		return focusImgList;
	}

	public void setFocusImgList(List<GoodsFocusImgEntity> focusImgList) {
		this.focusImgList = focusImgList;
	}

	public List<GoodsFocusImgEntity> getDetailImgList() {
		return detailImgList;
	}

	public void setDetailImgList(List<GoodsFocusImgEntity> detailImgList) {
		this.detailImgList = detailImgList;
	}

	public int getIsDigital() {
		return isDigital;
	}

	public void setIsDigital(int isDigital) {
		this.isDigital = isDigital;
	}

	public int getIsPreSale() {
		return isPreSale;
	}

	public void setIsPreSale(int isPreSale) {
		this.isPreSale = isPreSale;
	}

	public int getIsPhysical() {
		return isPhysical;
	}

	public void setIsPhysical(int isPhysical) {
		this.isPhysical = isPhysical;
	}

	public String getDetailLink() {
		return detailLink;
	}

	public void setDetailLink(String detailLink) {
		this.detailLink = detailLink;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public String getDetailLinkApp() {
		return detailLinkApp;
	}

	public void setDetailLinkApp(String detailLinkApp) {
		this.detailLinkApp = detailLinkApp;
	}

	/**
	 * Declared to return BaseEntity rather than GoodsDetailEntity, so a caller needs a cast to
	 * reach the detail getters. It still fills this instance in place and returns it.
	 */
	@Override
	public BaseEntity parseJson(JSONObject json) throws ServiceException {
		// With a null object nothing is touched, and a fresh instance keeps null strings, zero
		// ints and 0.0 prices.
		if (json != null) {
			try {
				this.smallPic = json.optString("smallPic");
				this.goodsId = json.optInt("goodsId");
				this.freez = json.optInt("freez");
				this.bigPic = json.optString("bigPic");
				this.store = json.optInt("store");
				// uptime and downtime are kept as text whatever form the JSON gives them, because
				// optString turns a number into its string form.
				this.uptime = json.optString("uptime");
				this.marketable = json.optInt("marketable");
				this.unit = json.optString("unit");
				// optDouble yields NaN, not 0, when price is missing or not numeric. For example,
				// a check such as price > 0 is false for a missing price.
				this.price = json.optDouble("price");
				this.downtime = json.optString("downtime");
				this.name = json.optString("name");
				this.place = json.optString("place");
				this.typeId = json.optInt("typeId");
				this.brief = json.optString("brief");
				// The same NaN fallback applies to marketPrice.
				this.marketPrice = json.optDouble("marketPrice");
				// The flags isDigital, isPreSale and isPhysical become 0 when absent, which cannot
				// be told apart from an explicit 0.
				this.isDigital = json.optInt("isDigital");
				this.isPreSale = json.optInt("isPreSale");
				this.isPhysical = json.optInt("isPhysical");
				this.freezer = json.optString("freezer");
				this.refrigerator = json.optString("refrigerator");
				this.detailLink = json.optString("detailLink");
				this.freight = json.optString("freight");
				this.detailLinkApp = json.optString("detailLinkApp");
				JSONArray focusImgListArray = json.optJSONArray("focusImgList");
				// Only a null array is skipped here. An empty focusImgList array yields an empty
				// list, while a missing key leaves the field as it was (null on a fresh instance).
				if (focusImgListArray != null) {
					focusImgList = new ArrayList<GoodsFocusImgEntity>();
					for (int i = 0; i < focusImgListArray.length(); i++) {
						// For a non-object element, optJSONObject gives null, and
						// GoodsFocusImgEntity.parseJson returns an unfilled image for null. So the
						// list gets one entry per array element. For example, [{...}, 5] gives two
						// entries, the second with imageId 0 and null URLs.
						focusImgList.add(new GoodsFocusImgEntity()
								.parseJson(focusImgListArray.optJSONObject(i)));
					}
				}
				// detailImgList uses the same image type and the same null and empty rules as
				// focusImgList.
				JSONArray needListArray = json.optJSONArray("detailImgList");
				if (needListArray != null) {
					detailImgList = new ArrayList<GoodsFocusImgEntity>();
					for (int i = 0; i < needListArray.length(); i++) {
						detailImgList.add(new GoodsFocusImgEntity()
								.parseJson(needListArray.optJSONObject(i)));
					}
				}
			} catch (Exception e) {
				// Any exception, including one from an image's parseJson, is rethrown as a
				// ServiceException with only the message.
				throw new ServiceException(e.getMessage());
			}
		}
		// Returns this so the call can be chained after construction.
		return this;
	}

}
