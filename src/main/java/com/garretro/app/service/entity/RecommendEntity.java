/*
 * Pairs one goods type with a list of goods details; it has no parsing of its own, so both values
 * arrive only through the setters.
 */
package com.garretro.app.service.entity;

import java.util.List;

public class RecommendEntity extends BaseEntity {
	private GoodsTypeEntity goodsType;
	private List<GoodsDetailEntity> detailLists;

	public GoodsTypeEntity getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(GoodsTypeEntity goodsType) {
		this.goodsType = goodsType;
	}

	public List<GoodsDetailEntity> getDetailLists() {
		return detailLists;
	}

	public void setDetailLists(List<GoodsDetailEntity> detailLists) {
		this.detailLists = detailLists;
	}

}
