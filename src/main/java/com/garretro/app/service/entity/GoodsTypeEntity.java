/*
 * Holds one product category and its child categories, forming a tree parsed from nested JSON.
 * parseJson first copies the scalar keys. Then, for each element of childGoodsTypeList, it creates
 * a new GoodsTypeEntity and calls parseJson on it, which recurses as deep as the JSON nests.
 * HomeInitEntity uses it for the top level of its category list.
 */
package com.garretro.app.service.entity;

import com.garretro.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品分类实体类
 */
public class GoodsTypeEntity extends BaseEntity {

	/** 是否是数码商品 */
	private int isDigital;
	/** 商品类别名称 */
	private String name;
	/** 商品类别id */
	private String goodsTypeId;
	/** 序号 */
	private int seq;
	/** 商品分类图片小图 */
	private String sUrl;
	/** 商品分类图片大图 */
	private String lUrl;
	
	/**
	 * 子分类
	 */
	private List<GoodsTypeEntity> goodsTypesLists;
	
	/** 是否是新品预售 */
	private int isPreSale;
	
	/** 是否消耗品 */
	private int isPhysical;
	

	public int getIsPhysical() {
		return isPhysical;
	}

	public void setIsPhysical(int isPhysical) {
		this.isPhysical = isPhysical;
	}

	public int getIsDigital() {
		return isDigital;
	}

	public void setIsDigital(int isDigital) {
		this.isDigital = isDigital;
	}


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public String getGoodsTypeId() {
		return goodsTypeId;
	}

	public void setGoodsTypeId(String goodsTypeId) {
		this.goodsTypeId = goodsTypeId;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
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
	



	public List<GoodsTypeEntity> getGoodsTypesLists() {
		return goodsTypesLists;
	}

	public void setGoodsTypesLists(List<GoodsTypeEntity> goodsTypesLists) {
		this.goodsTypesLists = goodsTypesLists;
	}
	
	
	public int getIsPreSale() {
		return isPreSale;
	}

	public void setIsPreSale(int isPreSale) {
		this.isPreSale = isPreSale;
	}

	@Override
	public GoodsTypeEntity parseJson(JSONObject json)
			throws ServiceException {
		if (json != null) {
			try {
			 	this.isDigital = json.optInt("isDigital");
			 	this.name = json.optString("name");
			 	// goodsTypeId is read as a string, so a numeric id such as 12 arrives as "12" and
			 	// must be compared as text.
			 	this.goodsTypeId = json.optString("goodsTypeId");
			 	this.seq = json.optInt("seq");
			 	this.sUrl = json.optString("sUrl");
			 	this.lUrl = json.optString("lUrl");
			 	this.isPreSale = json.optInt("isPreSale");
			 	this.isPhysical = json.optInt("isPhysical");
				// Child categories come from the key childGoodsTypeList, whose name differs from
				// the field goodsTypesLists.
				JSONArray GoodsTypeListArray = json.optJSONArray("childGoodsTypeList");
				// A missing or empty child array leaves goodsTypesLists null, so a leaf category
				// has a null list, not an empty one.
				if(GoodsTypeListArray!= null && GoodsTypeListArray.length()>0){
					goodsTypesLists = new ArrayList<GoodsTypeEntity>();
					for(int i=0;i<GoodsTypeListArray.length();i++){
						// Each child parses its own children. A non-object element becomes a
						// category with empty and zero fields, since parseJson on null returns the
						// fresh instance.
						goodsTypesLists.add(new GoodsTypeEntity().parseJson(GoodsTypeListArray.optJSONObject(i)));
					}
				}
			} catch (Exception e) {
				// An exception deep in the tree is rewrapped once per level on the way up, and
				// each wrap keeps only the message.
				throw new ServiceException(e.getMessage());
			}
		}
		return this;
	}

}
