/*
 * Holds the data for the home page load as four lists parsed from one JSON object: banners,
 * categories, preSaleList entries and recommended goods. parseJson reads the four arrays one after
 * another in a fixed order and turns each element into the matching entity through that entity's
 * own parseJson. A failure in any element stops the parse there. Lists read before it stay set,
 * and later ones keep their earlier values.
 */
package com.garretro.app.service.entity;

import com.garretro.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页初始化
 */
public class HomeInitEntity extends BaseEntity {

	private List<HomeFocusEntity> homeFocus;// 首页焦点图
	private List<GoodsTypeEntity> goodsType;//商品分类
	private List<SeckillEntity> seckill;//商品新品
	private List<HomeRecommendGoodsEntity> homeRecommendGoods;//推荐商品

	public List<HomeFocusEntity> getHomeFocus() {
		return homeFocus;
	}

	public void setHomeFocus(List<HomeFocusEntity> homeFocus) {
		this.homeFocus = homeFocus;
	}

	public List<GoodsTypeEntity> getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(List<GoodsTypeEntity> goodsType) {
		this.goodsType = goodsType;
	}
	
	




	public List<SeckillEntity> getSeckill() {
		return seckill;
	}

	public void setSeckill(List<SeckillEntity> seckill) {
		this.seckill = seckill;
	}
	
	

	public List<HomeRecommendGoodsEntity> getHomeRecommendGoods() {
		return homeRecommendGoods;
	}

	public void setHomeRecommendGoods(
			List<HomeRecommendGoodsEntity> homeRecommendGoods) {
		this.homeRecommendGoods = homeRecommendGoods;
	}

	@Override
	public HomeInitEntity parseJson(JSONObject json) throws ServiceException {
		if (json != null) {
			try {
				// The banner array is read from the key focusList.
				JSONArray homeFocusListArray = json.optJSONArray("focusList");
				// Each of the four lists is created only when its array exists and has at least
				// one element. An empty or missing array leaves the field null, so callers must
				// null-check each list.
				if(homeFocusListArray!= null &&homeFocusListArray.length()>0){
					homeFocus = new ArrayList<HomeFocusEntity>();
					for(int i=0;i<homeFocusListArray.length();i++){
						// A non-object element still adds a HomeFocusEntity, left unfilled,
						// because its parseJson returns the instance for null.
						homeFocus.add(new HomeFocusEntity().parseJson(homeFocusListArray.optJSONObject(i)));
					}
				}
				
				JSONArray goodsTypeListArray = json.optJSONArray("goodsTypeList");
				if(goodsTypeListArray!= null &&goodsTypeListArray.length()>0){
					goodsType = new ArrayList<GoodsTypeEntity>();
					for(int i=0;i<goodsTypeListArray.length();i++){
						// Each category parses its own child categories recursively, so this one
						// call can build a whole category tree.
						goodsType.add(new GoodsTypeEntity().parseJson(goodsTypeListArray.optJSONObject(i)));
					}
				}
				
				// Entries of preSaleList are stored in the seckill field.
				JSONArray GoodsListArray = json.optJSONArray("preSaleList");
				if(GoodsListArray!= null &&GoodsListArray.length()>0){
					seckill = new ArrayList<SeckillEntity>();
					for(int i=0;i<GoodsListArray.length();i++){
						seckill.add(new SeckillEntity().parseJson(GoodsListArray.optJSONObject(i)));
					}
				}
				// Recommended goods come from the key recommendList. This loop uses h as its index
				// but otherwise follows the same pattern as the three above.
				JSONArray HomerecommendGoodsListArray = json.optJSONArray("recommendList");
				if(HomerecommendGoodsListArray!= null &&HomerecommendGoodsListArray.length()>0){
					homeRecommendGoods = new ArrayList<HomeRecommendGoodsEntity>();
					for(int h=0;h<HomerecommendGoodsListArray.length();h++){
						homeRecommendGoods.add(new HomeRecommendGoodsEntity().parseJson(HomerecommendGoodsListArray.optJSONObject(h)));
					}
				}
			} catch (Exception e) {
				// Any exception, including one raised inside a nested entity, is rethrown as a
				// ServiceException with only the message.
				throw new ServiceException(e.getMessage());
			}
		}
		return this;
	}

}
