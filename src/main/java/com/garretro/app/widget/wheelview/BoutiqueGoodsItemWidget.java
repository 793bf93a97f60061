/*
 * Builds in code the same product card as BoutiqueGoodsItemAllWidget, minus the action button and
 * its mode switch: an image above a bar with the name, unit, price, market price and add icon.
 * setData fills the views and stores the entity, while converGoodsData stores only the type id and
 * goods id. In onClick, a tap on the card opens the goods detail screen, and a tap on the icon
 * passes the stored entity to the AddCardCallback. Only the constructor taking a callback builds
 * the views.
 */
package com.garretro.app.widget.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.service.entity.GoodsDetailEntity;
import com.garretro.app.service.entity.HomeRecommendGoodsEntity;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.widget.LineThroughTextView;
import com.garretro.app.widget.imageLoader.ImageLoadView;

public class BoutiqueGoodsItemWidget extends RelativeLayout implements View.OnClickListener{
	private ResolutionUtil resolution;

	/**
	 * Outer container with id RESOLUTION, making the whole card the tap target for the detail
	 * screen; isRight adds a left margin to it.
	 */
	private RelativeLayout rootLayout;
	private ImageLoadView topImg;
	private TextView goodsName, unitTitle, priceTv, unPriceTv;

	/**
	 * Ids set in init serve as anchors for the RIGHT_OF rules and as the cases in onClick's
	 * switch.
	 */
	private final static int GOODSNAME = 200, PRICETV = 201, RESOLUTION = 202, ADDSHOOPINGCAR = 203;

	/**
	 * Entity both click branches read; the later of setData and converGoodsData decides its
	 * contents.
	 */
	private HomeRecommendGoodsEntity data;

	/**
	 * These getters return null unless the callback constructor ran init.
	 */
	public ImageLoadView getTopImg() {
		return topImg;
	}

	public TextView getGoodsName() {
		return goodsName;
	}
	public TextView getUnitTitle() {
		return unitTitle;
	}

	public TextView getPriceTv() {
		return priceTv;
	}

	public TextView getUnPriceTv() {
		return unPriceTv;
	}

	/**
	 * May be null; the add icon then does nothing.
	 */
	private AddCardCallback callback;

	/**
	 * The only constructor that calls init and so creates the child views.
	 */
	public BoutiqueGoodsItemWidget(Context context,AddCardCallback callback) {
		super(context);
		this.callback=callback;
		init();
	}

	/**
	 * Creates no child views and leaves resolution null.
	 */
	public BoutiqueGoodsItemWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BoutiqueGoodsItemWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Tree: a root of scaled width 532 holds a vertical body with the image (scaled height 532)
	 * above a 165-high bar, where RelativeLayout rules place the texts and the icon.
	 */
	private void init() {
		resolution = new ResolutionUtil(getContext());

		rootLayout = new RelativeLayout(getContext());
		rootLayout.setId(RESOLUTION);
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(532.0f),
				LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		addView(rootLayout);

		LinearLayout bodyLayout = new LinearLayout(getContext());
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		bodyLayoutParams.topMargin = resolution.px2dp2pxHeight(10.0f);
		bodyLayout.setLayoutParams(bodyLayoutParams);
		rootLayout.addView(bodyLayout);

		topImg = new ImageLoadView(getContext());
		LinearLayout.LayoutParams topImgParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(532.0f));
		topImg.setLayoutParams(topImgParams);
		bodyLayout.addView(topImg);

		RelativeLayout bottomLayout = new RelativeLayout(getContext());
		LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(165.0f));
		bottomLayout.setLayoutParams(bottomLayoutParams);
		bodyLayout.addView(bottomLayout);

		goodsName = new TextView(getContext());
		goodsName.setId(GOODSNAME);
		goodsName.setTextColor(Color.BLACK);
		goodsName.setTextSize(resolution.px2sp2px(50));
		// A long name is cut to one line of about 4 ems with a trailing ellipsis, so it never
		// wraps inside the fixed-height bar.
		goodsName.setMaxEms(4);
		goodsName.setEllipsize(TruncateAt.valueOf("END"));
		goodsName.setSingleLine();
		RelativeLayout.LayoutParams goodsNameParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		goodsNameParams.leftMargin = resolution.px2dp2pxWidth(45.0f);
		goodsNameParams.topMargin = resolution.px2dp2pxHeight(23.0f);
		goodsName.setLayoutParams(goodsNameParams);
		bottomLayout.addView(goodsName);


		unitTitle = new TextView(getContext());
		unitTitle.setTextColor(Color.rgb(201, 201, 201));
		unitTitle.setTextSize(resolution.px2sp2px(40));
		RelativeLayout.LayoutParams unitTitleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Needs the GOODSNAME id set on goodsName above to place the unit after it.
		unitTitleParams.addRule(RelativeLayout.RIGHT_OF,GOODSNAME);
		unitTitleParams.topMargin = resolution.px2dp2pxHeight(26.0f);
		unitTitleParams.leftMargin = resolution.px2dp2pxWidth(15.0f);
		unitTitle.setMaxEms(3);
		unitTitle.setEllipsize(TruncateAt.valueOf("END"));
		unitTitle.setSingleLine();
		unitTitle.setLayoutParams(unitTitleParams);
		bottomLayout.addView(unitTitle);

		priceTv = new TextView(getContext());
		priceTv.setId(PRICETV);
		priceTv.setTextColor(Color.RED);
		priceTv.setTextSize(resolution.px2sp2px(43));
		priceTv.setMaxEms(4);
		priceTv.setEllipsize(TruncateAt.valueOf("END"));
		priceTv.setSingleLine();
		RelativeLayout.LayoutParams priceTvParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Bottom row of the bar, below the name row.
		priceTvParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		priceTvParams.leftMargin = resolution.px2dp2pxWidth(45.0f);
		priceTvParams.bottomMargin = resolution.px2dp2pxHeight(17.0f);
		priceTv.setLayoutParams(priceTvParams);
		bottomLayout.addView(priceTv);

		// Displays the market price from setData, right of priceTv.
		unPriceTv = new LineThroughTextView(getContext());
		unPriceTv.setTextColor(Color.rgb(201, 201, 201));
		unPriceTv.setTextSize(resolution.px2sp2px(40));
		unPriceTv.setMaxEms(3);
		unPriceTv.setEllipsize(TruncateAt.valueOf("END"));
		unPriceTv.setSingleLine();
		RelativeLayout.LayoutParams unPriceTvParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		unPriceTvParams.addRule(RelativeLayout.RIGHT_OF, PRICETV);
		unPriceTvParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		unPriceTvParams.bottomMargin = resolution.px2dp2pxHeight(20.0f);
		unPriceTvParams.leftMargin=resolution.px2dp2pxWidth(20.0f);
		unPriceTv.setLayoutParams(unPriceTvParams);
		bottomLayout.addView(unPriceTv);

		// A local variable, because nothing changes its visibility after init; it is reached later
		// only through its click listener.
		ImageView iconImg=new ImageView(getContext());
		iconImg.setId(ADDSHOOPINGCAR);
		iconImg.setBackgroundResource(R.drawable.add_shooping_card_icon_new);
		// Both sides come from the width scaling, keeping the icon square.
		RelativeLayout.LayoutParams iconImgParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(100.0f), resolution.px2dp2pxWidth(100.0f));
		iconImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
		iconImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		iconImgParams.rightMargin=resolution.px2dp2pxWidth(25.0f);
		iconImg.setLayoutParams(iconImgParams);
		bottomLayout.addView(iconImg);

		// Both listeners go to this card; onClick tells them apart by id.
		rootLayout.setOnClickListener(this);
		iconImg.setOnClickListener(this);
	}

	/**
	 * Changes the margin on the params object rootLayout already holds, shifting the card right by
	 * a scaled 16.
	 */
	public void isRight(){
		RelativeLayout.LayoutParams rootLayoutParams=(RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
		rootLayoutParams.leftMargin = resolution.px2dp2pxWidth(16.0f);
	}


	/**
	 * Null is ignored. Otherwise only the type id and goods id are copied, enough for the detail
	 * jump, while the texts and image stay as they were. For example, the callback then receives
	 * an entity with no name or price.
	 */
	public void converGoodsData(GoodsDetailEntity goodsDetail) {
		if(goodsDetail!=null){
			HomeRecommendGoodsEntity dataHome = new HomeRecommendGoodsEntity();
			dataHome.setTypeId(goodsDetail.getTypeId());
			dataHome.setGoodsId(goodsDetail.getGoodsId());
			data = dataHome;
		}
	}

	/**
	 * Null is ignored. Otherwise the entity is stored for clicks and fills the image url, the
	 * name, "/" followed by the unit, and both prices through StringUtils.formatMoney.
	 */
	public void setData(HomeRecommendGoodsEntity data) {
		if (data != null) {
			this.data = data;
			topImg.setImageUrl(data.getsUrl());
			goodsName.setText(data.getName());
			unitTitle.setText("/"+data.getUnit());
			priceTv.setText(StringUtils.formatMoney(data.getPrice()));
			unPriceTv.setText(StringUtils.formatMoney(data.getMarketPrice()));
		}
	}

	@Override
	public void onClick(View v) {
		// data must be set before a tap on the card, since that branch reads its goods id.
		switch (v.getId()) {
		case RESOLUTION:
			IntentUtils.jumpGoodsDetailActivity(getContext(), null, data.getGoodsId());
			break;
		case ADDSHOOPINGCAR:
			if(callback!=null){
				// Hands over the entity last stored by setData or converGoodsData.
				callback.addCardAction(data);
			}
			break;
		default:
			break;
		}
	}


	/**
	 * Same shape as the nested interface in BoutiqueGoodsItemAllWidget but a distinct type, so
	 * implementing one does not satisfy the other.
	 */
	public interface AddCardCallback{
		void addCardAction(HomeRecommendGoodsEntity goods);
	}
}
