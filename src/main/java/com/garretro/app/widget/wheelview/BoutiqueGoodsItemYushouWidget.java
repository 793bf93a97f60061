/*
 * Builds a product card entirely in code: an image on top and a bottom strip with name, price and
 * a buy button, all sized through ResolutionUtil. setData fills the views from a
 * HomeRecommendGoodsEntity, while converGoodsData keeps a GoodsDetailEntity and derives the card's
 * data from it without touching the views. Tapping the card opens the goods detail screen. Tapping
 * the buy button packs one cart entry into an ApiResult and goes to order commit if the user is
 * logged in, otherwise to login carrying that order. Only the one-argument constructor builds the
 * child views.
 */
package com.garretro.app.widget.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.GoodsDetailEntity;
import com.garretro.app.service.entity.HomeRecommendGoodsEntity;
import com.garretro.app.service.entity.ShoopingCartEntity;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.LoginCarrier;
import com.garretro.app.utils.LoginPreference;
import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.widget.imageLoader.ImageLoadView;

import java.util.ArrayList;
import java.util.List;

public class BoutiqueGoodsItemYushouWidget extends RelativeLayout implements
		View.OnClickListener {
	/**
	 * View ids set on children so onClick can tell the root (RESOLUTION) and the buy button
	 * (LIJIGOUMAI) apart through v.getId().
	 */
	private static final int GOODSNAME = 200;
	private static final int PRICETV = 201;
	private static final int RESOLUTION = 202;
	private static final int ADDSHOOPINGCAR = 203;
	private static final int LIJIGOUMAI = 204;

	private TextView goodsName, priceTv;
	private Context mContext;
	private ImageLoadView topImg;
	/**
	 * The item that both click branches read from; it is set by setData or by converGoodsData.
	 */
	private HomeRecommendGoodsEntity data;
	private ResolutionUtil resolution;
	private RelativeLayout rootLayout;

	/**
	 * Kept by converGoodsData; the buy branch takes the cart item id from it rather than from
	 * data.
	 */
	private GoodsDetailEntity goodsDetailEntity;

	public ImageLoadView getTopImg() {
		return topImg;
	}

	public TextView getGoodsName() {
		return goodsName;
	}

	public TextView getPriceTv() {
		return priceTv;
	}

	/**
	 * Stores the context, which isLogin later uses, and then builds the view tree.
	 */
	public BoutiqueGoodsItemYushouWidget(Context context) {
		super(context);
		mContext = context;
		init();
	}

	/**
	 * This constructor and the next do not call init, so no children are built and the getters
	 * return null.
	 */
	public BoutiqueGoodsItemYushouWidget(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public BoutiqueGoodsItemYushouWidget(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

	}

	/**
	 * Tree: a root 532 wide with id RESOLUTION holds a vertical body with a top margin of 10,
	 * containing the 532-high image and a 165-high bottom strip. The strip places the name
	 * top-left, the price bottom-left and the buy button bottom-right.
	 */
	private void init() {
		resolution = new ResolutionUtil(getContext());
		rootLayout = new RelativeLayout(getContext());
		rootLayout.setId(RESOLUTION);
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(532), LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		addView(rootLayout);

		LinearLayout bodyLayout = new LinearLayout(getContext());
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		bodyLayoutParams.topMargin = resolution.px2dp2pxHeight(10);
		bodyLayout.setLayoutParams(bodyLayoutParams);
		rootLayout.addView(bodyLayout);

		topImg = new ImageLoadView(getContext());
		LinearLayout.LayoutParams topImgParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(532));
		topImg.setLayoutParams(topImgParams);
		bodyLayout.addView(topImg);

		RelativeLayout bottomLayout = new RelativeLayout(getContext());
		LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(165));
		bottomLayout.setLayoutParams(bottomLayoutParams);
		bodyLayout.addView(bottomLayout);

		goodsName = new TextView(getContext());
		goodsName.setId(GOODSNAME);
		goodsName.setSingleLine();
		goodsName.setTextColor(Color.BLACK);
		goodsName.setTextSize(resolution.px2sp2px(45));
		goodsName.setMaxEms(4);
		goodsName.setSingleLine();
		// valueOf("END") yields TruncateAt.END, so with one line and at most 4 ems a long name
		// ends in an ellipsis.
		goodsName.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		RelativeLayout.LayoutParams goodsNameParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		goodsNameParams.leftMargin = resolution.px2dp2pxWidth(45);
		goodsNameParams.topMargin = resolution.px2dp2pxHeight(23);
		goodsName.setLayoutParams(goodsNameParams);
		bottomLayout.addView(goodsName);

		priceTv = new TextView(getContext());
		priceTv.setId(PRICETV);
		priceTv.setTextColor(Color.RED);
		priceTv.setTextSize(resolution.px2sp2px(43));
		priceTv.setMaxEms(5);
		priceTv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		priceTv.setSingleLine();
		RelativeLayout.LayoutParams priceTvParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		priceTvParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		priceTvParams.leftMargin = resolution.px2dp2pxWidth(45);
		priceTvParams.bottomMargin = resolution.px2dp2pxHeight(17);
		priceTv.setLayoutParams(priceTvParams);
		bottomLayout.addView(priceTv);
		TextView lijizhifuTv = new TextView(getContext());
		lijizhifuTv.setId(LIJIGOUMAI);
		lijizhifuTv.setBackgroundResource(R.drawable.user_commit_bt_bg_new);
		lijizhifuTv.setTextSize(resolution.px2sp2px(40));
		lijizhifuTv.setTextColor(Color.WHITE);
		lijizhifuTv.setText(R.string.lijigoumai_title);
		lijizhifuTv.setGravity(Gravity.CENTER);
		// Both the width (200) and the height (50) go through px2dp2pxHeight.
		RelativeLayout.LayoutParams settlementTvParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxHeight(200), resolution.px2dp2pxHeight(50));
		settlementTvParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		settlementTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		settlementTvParams.rightMargin = resolution.px2dp2pxWidth(25);
		settlementTvParams.bottomMargin = resolution.px2dp2pxWidth(20);
		lijizhifuTv.setLayoutParams(settlementTvParams);
		bottomLayout.addView(lijizhifuTv);

		// The button and the root share this class as listener; onClick separates them by id.
		lijizhifuTv.setOnClickListener(BoutiqueGoodsItemYushouWidget.this);
		rootLayout.setOnClickListener(this);

		lijizhifuTv.setOnClickListener(BoutiqueGoodsItemYushouWidget.this);

	}

	/**
	 * Edits the root's existing LayoutParams in place, adding a left margin of px2dp2pxWidth(16);
	 * init must have run first.
	 */
	public void isRight() {
		RelativeLayout.LayoutParams rootLayoutParams = (LayoutParams) rootLayout
				.getLayoutParams();
		rootLayoutParams.leftMargin = resolution.px2dp2pxWidth(16);

	}

	/**
	 * Stores the argument even when it is null; a null leaves data unchanged. Only the type id,
	 * goods id, small picture, name and price are copied, and no view text or image is updated.
	 */
	public void converGoodsData(GoodsDetailEntity goodsDetail) {
		goodsDetailEntity = goodsDetail;
		if (goodsDetail != null) {
			HomeRecommendGoodsEntity dataHome = new HomeRecommendGoodsEntity();
			dataHome.setTypeId(goodsDetail.getTypeId());
			dataHome.setGoodsId(goodsDetail.getGoodsId());
			dataHome.setSmallPic(goodsDetail.getSmallPic());
			dataHome.setName(goodsDetail.getName());
			dataHome.setPrice(goodsDetail.getPrice());
			data = dataHome;
		}
	}

	/**
	 * A null argument is ignored and the previous content stays. The image comes from getsUrl and
	 * the price text from StringUtils.formatMoney.
	 */
	public void setData(HomeRecommendGoodsEntity data) {
		if (data != null) {
			this.data = data;
			topImg.setImageUrl(data.getsUrl());
			goodsName.setText(data.getName());
			priceTv.setText(StringUtils.formatMoney(data.getPrice()));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case RESOLUTION:
			// Opens the detail screen with null as the second argument and data's goods id.
			IntentUtils.jumpGoodsDetailActivity(getContext(), null,
					data.getGoodsId());
			break;
		case LIJIGOUMAI:
			List<ShoopingCartEntity> itemLists = new ArrayList<ShoopingCartEntity>();
			ShoopingCartEntity shoopingCartEntity = new ShoopingCartEntity();
			// The order is always one unit with group 2.
			shoopingCartEntity.setNums(1);
			shoopingCartEntity.setGroup(2);
			shoopingCartEntity.setPrice(data.getPrice());
			shoopingCartEntity.setTypeId(data.getTypeId());
			shoopingCartEntity.setSmallPic(data.getSmallPic());
			shoopingCartEntity.setName(data.getName());
			// This needs converGoodsData to have run with a non-null detail before the click.
			shoopingCartEntity.setItemId(goodsDetailEntity.getGoodsId());
			itemLists.add(shoopingCartEntity);
			if (itemLists == null || itemLists.size() == 0) {
				return;
			}
			ApiResult result = new ApiResult();
			result.setDataList(itemLists);
			// When not logged in, the same price and result go into a Bundle under "totalprice"
			// and "goodslist". The LoginCarrier names the OrderCommitActivity class so that the
			// order can continue after login.
			if (isLogin()) {
				IntentUtils.jumpOrderCommitActivity(getContext(),
						data.getPrice(), result);
			} else {
				Bundle bundle = new Bundle();
				bundle.putDouble("totalprice", data.getPrice());
				bundle.putSerializable("goodslist", result);
				IntentUtils
						.jumpLoginActivity(
								getContext(),
								new LoginCarrier(
										"com.garretro.app.activity.OrderCommitActivity",
										bundle));
			}

			break;
		}

	}

	/**
	 * getInstance is called with the stored context and its return value discarded; the login
	 * state is then read through the static getter.
	 */
	private boolean isLogin() {
		LoginPreference.getInstance(mContext);
		return LoginPreference.getUserLoginState();
	}
}
