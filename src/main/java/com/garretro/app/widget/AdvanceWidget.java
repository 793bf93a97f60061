/*
 * Shows a titled, horizontally scrolling strip of presale goods. Each tile opens that product's
 * detail screen when tapped. Only the Context-only constructor runs init, which builds the
 * fixed-height root, the title bar and the scroll view that wraps a horizontal LinearLayout.
 * setDataSources then fills that row with one GoodsItemWidget per SeckillEntity and stores the
 * entity as the tile's tag. The shared mOnClick listener reads the tag back to get the goods id.
 */
package com.garretro.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.app.service.entity.SeckillEntity;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.utils.UIScrollViewTools;

import java.util.List;

public class AdvanceWidget extends RelativeLayout{
	
	private ResolutionUtil resolution;
	private RelativeLayout rootLayout;
	private HorizontalScrollView contetnScrollLayout;
	private LinearLayout contentLayout;
	
	/**
	 * Does not call init, so contentLayout and contetnScrollLayout stay null here.
	 */
	public AdvanceWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdvanceWidget(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(21)
	public AdvanceWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public AdvanceWidget(Context context) {
		super(context);
		init();
	}
	
	private void init(){
		resolution = new ResolutionUtil(getContext());
		rootLayout = new RelativeLayout(getContext());
		// The whole widget has a fixed scaled height of 544. The title takes 105 of it, and the
		// scroll area fills the rest.
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(544));
		rootLayout.setLayoutParams(rootLayoutParams);
		addView(rootLayout);
		
		LinearLayout bodyLayout = new LinearLayout(getContext());
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		bodyLayoutParams.topMargin = resolution.px2dp2pxHeight(12);
		bodyLayout.setLayoutParams(bodyLayoutParams);
		rootLayout.addView(bodyLayout);
		
		RelativeLayout titleLayout = new RelativeLayout(getContext());
		titleLayout.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(105));
		titleLayout.setLayoutParams(titleLayoutParams);
		bodyLayout.addView(titleLayout);
		TextView goodsTitle = new TextView(getContext());
		goodsTitle.setText("––– 预售商品 –––");
		goodsTitle.setTextColor(Color.parseColor("#F6AE35"));
		goodsTitle.setTextSize(resolution.px2sp2px(50));
		RelativeLayout.LayoutParams goodsTitleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		goodsTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		goodsTitle.setLayoutParams(goodsTitleParams);
		titleLayout.addView(goodsTitle);
		
		RelativeLayout goodsListLayout = new RelativeLayout(getContext());
		LinearLayout.LayoutParams goodsListLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		goodsListLayout.setLayoutParams(goodsListLayoutParams);
		bodyLayout.addView(goodsListLayout);
		
		// The horizontal scroll bar is hidden. Top and bottom margins of 20 and 12 inset the tiles
		// inside goodsListLayout.
		contetnScrollLayout = new HorizontalScrollView(getContext());
		contetnScrollLayout.setHorizontalScrollBarEnabled(false);
		RelativeLayout.LayoutParams contetnScrollLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		contetnScrollLayoutParams.topMargin = resolution.px2dp2pxHeight(20);
		contetnScrollLayoutParams.bottomMargin = resolution.px2dp2pxHeight(12);
		contetnScrollLayout.setLayoutParams(contetnScrollLayoutParams);
		goodsListLayout.addView(contetnScrollLayout);
		
		contentLayout = new LinearLayout(getContext());
		contentLayout.setOrientation(LinearLayout.HORIZONTAL);
		// WRAP_CONTENT width lets the row grow past the screen, so the HorizontalScrollView has
		// content to scroll.
		MarginLayoutParams contentLayoutParams = new MarginLayoutParams(
				MarginLayoutParams.WRAP_CONTENT,
				MarginLayoutParams.MATCH_PARENT);
		contentLayout.setLayoutParams(contentLayoutParams);
		contetnScrollLayout.addView(contentLayout);
	}
	
	/**
	 * Tiles are appended to any already present, since the row is not cleared first. A null list
	 * adds nothing and skips the scroll setup.
	 */
	public void setDataSources(List<SeckillEntity> dataLists){
		if (dataLists != null){
			for (int i = 0; i < dataLists.size(); i++) {
				GoodsItemWidget item = new GoodsItemWidget(getContext());
				item.setTag(dataLists.get(i));
				item.setOnClickListener(mOnClick);
				item.setImgBgUrl(dataLists.get(i).getSmallPic());
				// The first tile gets isLeft, and every tile except the last gets isRight. With
				// three items, tile 0 gets both, tile 1 gets isRight, and tile 2 gets neither.
				if (i == 0){
					item.isLeft();
				}
				if (i < dataLists.size() - 1){
					item.isRight();
				}
				contentLayout.addView(item);
			}
			UIScrollViewTools.elasticPadding(contetnScrollLayout, 300);
		}
	}
	
	/**
	 * Shared by all tiles. Every tile is tagged with its SeckillEntity in setDataSources, so the
	 * cast below relies on that.
	 */
	private OnClickListener mOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			SeckillEntity item = (SeckillEntity) v.getTag();
			IntentUtils.jumpGoodsDetailActivity(getContext(), null, item.getGoodsId());
		}
	};

}
