/*
 * Builds a fixed-height block of recommended goods: a centred title row above a FixGridLayout grid
 * of item widgets, two to a row. Only the constructor that takes a callback and a count calls
 * init, so only widgets made through it have child views. setDataSource must be called after that,
 * and it adds one BoutiqueGoodsItemWidget per counted entry, each sharing the same callback. The
 * count fixed at construction sets both the overall height and how many list entries are read.
 */
package com.garretro.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.service.entity.HomeRecommendGoodsEntity;
import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.widget.wheelview.BoutiqueGoodsItemWidget;

import java.util.List;

/**
 * <p>Description: 精品商品图片组合</p>
 */

public class BoutiqueGoodsWidget extends RelativeLayout {

	private RelativeLayout rootLayout;
	private FixGridLayout topGoodsLayout;
	
	private ResolutionUtil resolution;
	/**
	 * Height of one grid row in design units. ResolutionUtil converts it for the screen, both for
	 * the cell height and for the total height.
	 */
	private int eachHeight = 703;
	private BoutiqueGoodsItemWidget.AddCardCallback callback;

	/**
	 * Number of goods to show. It is set once in the callback constructor and then read by init
	 * and setDataSource.
	 */
	private int size;
	/**
	 * @param context
	 * @param attrs
	 */
	public BoutiqueGoodsWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public BoutiqueGoodsWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public BoutiqueGoodsWidget(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * @param context
	 */
	public BoutiqueGoodsWidget(Context context, BoutiqueGoodsItemWidget.AddCardCallback callback, int size) {
		super(context);
		this.callback = callback;
		this.size = size;
		init();
	}

	private void init() {
		resolution = new ResolutionUtil(getContext());

		rootLayout = new RelativeLayout(getContext());
		// two goods per row, an odd count still needs a last row
		float rowCount = (float) Math.ceil(size / 2.0);
		// For size 5, rowCount is 3 and totalHeight is 3 * 703 + 150 = 2259 design units before
		// conversion. For size 0 it is just 150.
		float totalHeight = rowCount * eachHeight + 150;
		
		LayoutParams rootLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(totalHeight));
		rootLayout.setLayoutParams(rootLayoutParams);
		addView(rootLayout);

		LinearLayout bodyLayout = new LinearLayout(getContext());
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams bodyLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		bodyLayout.setLayoutParams(bodyLayoutParams);
		rootLayout.addView(bodyLayout);
		
		RelativeLayout titleLayout = new RelativeLayout(getContext());
		titleLayout.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
				-1, resolution.px2dp2pxHeight(105));
		titleLayout.setLayoutParams(titleLayoutParams);
		bodyLayout.addView(titleLayout);
		
		TextView goodsTitle = new TextView(getContext());
		goodsTitle.setText(R.string.goods_selected_title);
		goodsTitle.setTextColor(Color.parseColor("#F66565"));
		goodsTitle.setTextSize(resolution.px2sp2px(50));
		LayoutParams goodsTitleParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		goodsTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		goodsTitle.setLayoutParams(goodsTitleParams);
		titleLayout.addView(goodsTitle);

		topGoodsLayout = new FixGridLayout(getContext());
		topGoodsLayout.setBackgroundColor(Color.WHITE);
		// Every cell is 538 units wide and eachHeight high after conversion, so the grid places
		// goods in cells of this fixed size.
		topGoodsLayout.setmCellWidth(resolution.px2dp2pxWidth(538));
		topGoodsLayout.setmCellHeight(resolution.px2dp2pxHeight(eachHeight));
		LinearLayout.LayoutParams topGoodsLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		topGoodsLayoutParams.topMargin = resolution.px2dp2pxHeight(20);
		topGoodsLayout.setLayoutParams(topGoodsLayoutParams);
		bodyLayout.addView(topGoodsLayout);
	}
	
	  public void setDataSource(List<HomeRecommendGoodsEntity> goodsList) { 
		  // The loop runs to size, not to goodsList.size(). The list must hold at least size
		  // entries or get throws IndexOutOfBoundsException, and any extra entries are ignored.
		  for(int i = 0; i < size; i ++){
			  HomeRecommendGoodsEntity goodsItem = goodsList.get(i); 
			  BoutiqueGoodsItemWidget eachGoodsOne = new BoutiqueGoodsItemWidget(getContext(), callback);
			  eachGoodsOne.setData(goodsItem); 
			  // Odd indexes (1, 3, 5, ...) are the second item of each row, so they are marked as
			  // the right-hand one.
			  if (i % 2 != 0) {
				  eachGoodsOne.isRight(); 
			  } 
			  topGoodsLayout.addView(eachGoodsOne); 
			  }
	  
	  }
 
}
