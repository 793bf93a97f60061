/*
 * Builds one shopping cart row entirely in code: a check box, a clickable product image, a black
 * title, a red and a grey text line, a delete button at the top right, and along the bottom right
 * a decrement button, a numeric count field and an increment button. The owning list fills the
 * visible views through the getters and rebinds the row with setItem; the position and entity
 * stored that way are what onClick later reads. onClick opens the product detail for the image and
 * keeps the count between 1 and 50 on the two step buttons. When the count moves, it schedules
 * cart reloads on the hosting BaseActivity. The delete button hands the bound position to
 * ShopingCartsCallBack.
 */
package com.garretro.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.activity.BaseActivity;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.ShoopingCartEntity;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.utils.ToastUtil;
import com.garretro.app.widget.imageLoader.ImageLoadView;

public class ShoopingCartListItem extends RelativeLayout implements View.OnClickListener {

	private ResolutionUtil resolution;

	/**
	 * Manual view ids: ICONIMG anchors the RIGHT_OF rules of the three texts, and the image, step
	 * and delete ids pick the branch in onClick, so they must differ from each other.
	 */
	private static final int ICONIMG = 400;

	private static final int ADDGOODSIMG = 401;
	private static final int CARTJIAIMG = 402;
	private static final int CARTJIANIMG = 403;
	private static final int CARDELETE = 4031;

	/** 商品图片 **/
	private ImageLoadView iconImg;
	/** 加号 **/
	private RelativeLayout cartJiaImg;
	/** 减号 **/
	private RelativeLayout cartJianImg;
	private TextView titleTv;
	private TextView valueTv;
	private TextView kgTv;
	private ShopTextView countEt;
	private CheckBox mCheckBox;
	private RelativeLayout rootLayout;
	/**
	 * Public and set by the constructor; the delete click calls it without a null check, so it
	 * must be non-null before that button is tapped.
	 */
	public ShopingCartsCallBack mShopingCartsCallBack;
	/**
	 * Together with mShoopingCartEntity, comes from the constructor or the last setItem; only
	 * onClick reads them, the position on delete and the entity on the image tap.
	 */
	private int mPosition;
	private Context mContext;
	private STZApplication app;
	private ShoopingCartEntity mShoopingCartEntity;
	private int cardID;

	/**
	 * Wraps the stored id in square brackets, e.g. 7 gives "[7]"; before setCardID runs, the int
	 * default gives "[0]".
	 */
	public String getCardID() {
		return "[" + cardID + "]";
	}

	public void setCardID(int cardID) {
		this.cardID = cardID;
	}

	/**
	 * Rebinds the row for reuse without touching any view, so the caller must also reset the
	 * texts, image and check box through the getters.
	 */
	public void setItem(int position, ShoopingCartEntity item) {
		mPosition = position;
		mShoopingCartEntity = item;
	}

	public interface ShopingCartsCallBack {
		public void delete(int position);
	}

	/**
	 * Only this constructor builds the row. The entity must not be null, since the image click
	 * reads its item id; setItem replaces both when the row is bound again.
	 */
	public ShoopingCartListItem(Context context, ShopingCartsCallBack callBack, int position,
								ShoopingCartEntity item) {
		super(context);
		mShopingCartsCallBack = callBack;
		mPosition = position;
		mContext = context;
		mShoopingCartEntity = item;
		init();
	}

	/**
	 * The AttributeSet constructors do not run init, so such a row has no children and every
	 * getter returns null.
	 */
	@TargetApi(21)
	public ShoopingCartListItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public ShoopingCartListItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ShoopingCartListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void init() {
		// The application object must be an STZApplication, or this cast throws ClassCastException
		// before any view is built.
		app = (STZApplication) mContext.getApplicationContext();

		resolution = new ResolutionUtil(getContext());

		rootLayout = new RelativeLayout(getContext());
		rootLayout.setBackgroundColor(Color.WHITE);
		// Row height is a fixed 285 units scaled by ResolutionUtil; the 225-unit square image is
		// centred vertically inside it.
		LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(285));
		rootLayout.setLayoutParams(rootLayoutParams);

		// With FOCUS_AFTER_DESCENDANTS a focus request on this layout goes first to a focusable
		// child such as the count field, and the layout takes focus itself only when no child
		// will; touch-mode focusability lets it take focus from a tap.
		rootLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		rootLayout.setFocusableInTouchMode(true);
		rootLayout.setFocusable(true);

		addView(rootLayout);

		RelativeLayout bodyLayout = new RelativeLayout(getContext());
		bodyLayout.setBackgroundResource(R.drawable.recommend_goods_item_bg);
		LayoutParams bodyLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		bodyLayout.setLayoutParams(bodyLayoutParams);

		bodyLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		bodyLayout.setFocusableInTouchMode(true);
		bodyLayout.setFocusable(true);

		rootLayout.addView(bodyLayout);

		mCheckBox = new CheckBox(getContext());
		mCheckBox.setBackgroundResource(R.drawable.check_all_box_bg);
		mCheckBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT)); // 隐藏原本的勾选图标
		LayoutParams mCheckBoxParams = new LayoutParams(resolution.px2dp2pxWidth(75), resolution.px2dp2pxWidth(75));
		mCheckBoxParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The check box sits 40 units from the left and the image starts at 150, leaving the check
		// box's 75-unit width plus a 35-unit gap between them.
		mCheckBoxParams.leftMargin = resolution.px2dp2pxWidth(40);
		mCheckBox.setLayoutParams(mCheckBoxParams);
		bodyLayout.addView(mCheckBox);

		iconImg = new ImageLoadView(getContext());
		iconImg.setId(ICONIMG);
		LayoutParams iconImgParams = new LayoutParams(resolution.px2dp2pxHeight(225), resolution.px2dp2pxHeight(225));
		iconImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
		iconImgParams.leftMargin = resolution.px2dp2pxWidth(150);
		iconImgParams.topMargin = resolution.px2dp2pxHeight(20);
		iconImgParams.bottomMargin = resolution.px2dp2pxHeight(20);
		iconImg.setLayoutParams(iconImgParams);
		bodyLayout.addView(iconImg);
		iconImg.setOnClickListener(this);

		titleTv = new TextView(getContext());
		titleTv.setTextSize(resolution.px2sp2px(50));
		titleTv.setTextColor(Color.BLACK);
		// At most about twelve ems per line and two lines, with longer titles cut off by an
		// ellipsis at the end.
		titleTv.setMaxEms(12);
		titleTv.setMaxLines(2);
		titleTv.setEllipsize(TextUtils.TruncateAt.END);
		LayoutParams titleTitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleTitleParams.addRule(RelativeLayout.RIGHT_OF, ICONIMG);
		titleTitleParams.topMargin = resolution.px2dp2pxHeight(30);
		titleTitleParams.leftMargin = resolution.px2dp2pxWidth(30);
		titleTv.setLayoutParams(titleTitleParams);
		bodyLayout.addView(titleTv);

		valueTv = new TextView(getContext());
		valueTv.setTextSize(resolution.px2sp2px(45));
		valueTv.setTextColor(Color.RED);
		LayoutParams valueTvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		valueTvParams.addRule(RelativeLayout.RIGHT_OF, ICONIMG);
		valueTvParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		valueTvParams.leftMargin = resolution.px2dp2pxWidth(30);
		valueTvParams.bottomMargin = resolution.px2dp2pxHeight(20);
		valueTv.setLayoutParams(valueTvParams);
		bodyLayout.addView(valueTv);

		kgTv = new TextView(getContext());
		kgTv.setTextSize(resolution.px2sp2px(35));
		kgTv.setTextColor(Color.GRAY);
		LayoutParams kgTvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		kgTvParams.addRule(RelativeLayout.RIGHT_OF, ICONIMG);
		kgTvParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		kgTvParams.leftMargin = resolution.px2dp2pxWidth(40);
		// Both lower texts align to the bottom; this 110-unit bottom margin stacks the grey line
		// above the red one, which sits 20 units up.
		kgTvParams.bottomMargin = resolution.px2dp2pxHeight(110);
		kgTv.setLayoutParams(kgTvParams);
		bodyLayout.addView(kgTv);

		cartJianImg = new RelativeLayout(getContext());
		cartJianImg.setId(CARTJIANIMG);
		cartJianImg.setBackgroundResource(R.drawable.gouwuche_jian);
		LayoutParams cartJianImgParams = new LayoutParams(resolution.px2dp2pxWidth(90), resolution.px2dp2pxWidth(90));
		cartJianImgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		cartJianImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Right margins of 225, 145 and 55 units place decrement, count field and increment from
		// left to right along the bottom edge.
		cartJianImgParams.rightMargin = resolution.px2dp2pxWidth(225);
		cartJianImgParams.bottomMargin = resolution.px2dp2pxWidth(30);
		cartJianImg.setLayoutParams(cartJianImgParams);
		bodyLayout.addView(cartJianImg);
		cartJianImg.setOnClickListener(this);

		cartJiaImg = new RelativeLayout(getContext());
		cartJiaImg.setId(CARTJIAIMG);
		cartJiaImg.setBackgroundResource(R.drawable.gouwuche_jia);
		LayoutParams cartJiaImgParams = new LayoutParams(resolution.px2dp2pxWidth(90), resolution.px2dp2pxWidth(90));
		cartJiaImgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		cartJiaImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cartJiaImgParams.rightMargin = resolution.px2dp2pxWidth(55);
		cartJiaImgParams.bottomMargin = resolution.px2dp2pxWidth(30);
		cartJiaImg.setLayoutParams(cartJiaImgParams);
		bodyLayout.addView(cartJiaImg);
		cartJiaImg.setOnClickListener(this);

		RelativeLayout cartDelete = new RelativeLayout(getContext());
		cartDelete.setId(CARDELETE);
		cartDelete.setBackgroundResource(R.drawable.gouwuche_delete);
		LayoutParams cartDeleteImgParams = new LayoutParams(resolution.px2dp2pxWidth(40), resolution.px2dp2pxWidth(40));
		cartDeleteImgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		cartDeleteImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cartDeleteImgParams.rightMargin = resolution.px2dp2pxWidth(55);
		cartDeleteImgParams.topMargin = resolution.px2dp2pxWidth(30);
		cartDelete.setLayoutParams(cartDeleteImgParams);
		bodyLayout.addView(cartDelete);
		cartDelete.setOnClickListener(this);

		countEt = new ShopTextView(getContext());
		countEt.setBackgroundResource(R.drawable.goods_count_num_et_item_num_bg);
		countEt.setInputType(InputType.TYPE_CLASS_NUMBER);
		countEt.setBackgroundResource(R.drawable.address_info_bg_white_nothing);
		countEt.setPadding(0, 0, 0, resolution.px2dp2pxHeight(10));
		countEt.setTextSize(resolution.px2sp2px(50));
		countEt.setTextColor(Color.BLACK);
		countEt.setGravity(Gravity.CENTER);
		countEt.setMaxEms(3);
		countEt.setSingleLine();
		LayoutParams countEtParams = new LayoutParams(resolution.px2dp2pxWidth(70), resolution.px2dp2pxWidth(70));
		countEtParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		countEtParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		countEtParams.rightMargin = resolution.px2dp2pxWidth(145);
		countEtParams.bottomMargin = resolution.px2dp2pxWidth(37);
		countEtParams.rightMargin = resolution.px2dp2pxWidth(145);
		countEtParams.bottomMargin = resolution.px2dp2pxWidth(37);

		countEt.setLayoutParams(countEtParams);
		bodyLayout.addView(countEt);

	}

	public ImageLoadView getIconImg() {
		return iconImg;
	}

	public TextView getTitleTv() {
		return titleTv;
	}

	public TextView getValueTv() {
		return valueTv;
	}

	public CheckBox getCheckBox() {
		return mCheckBox;
	}

	public TextView getKgTv() {
		return kgTv;
	}

	public ShopTextView getCountEt() {
		return countEt;
	}

	/**
	 * Trims the field text and parses it as an int; any NumberFormatException yields 0, so " 12 "
	 * gives 12 while a value beyond the int range gives 0.
	 */
	private int parseCount() {
		try {
			return Integer.parseInt(countEt.getText().toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case ICONIMG:
				// Opens the product detail for the bound entity's item id, with null as the second
				// argument.
				IntentUtils.jumpGoodsDetailActivity(getContext(), null,mShoopingCartEntity.getItemId());
				break;
			case CARTJIAIMG:
				// The count text should be a whole number. Empty or unreadable text is read
				// as 0.
				int jiaCount = parseCount();
				// At 50 or above the field is reset to exactly 50 with a toast, and no reload is
				// scheduled; e.g. 49 becomes 50 and reloads, and a further tap keeps 50.
				if (jiaCount >= 50) {
					ToastUtil.testShow(getContext(), "单次最多购买50件");
					countEt.setText("50");
				} else {
					jiaCount = jiaCount + 1;
					countEt.setText(String.valueOf(jiaCount));

					// The cart data is read again 100, 300 and 700 ms after the change. The
					// Handler is created on the UI thread, so the runs happen there. mContext is the
					// screen that shows the row: the cart tab's HomeActivity or ShoopingCartActivity.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							((BaseActivity) mContext).getCartShoopData();
						}
					}, 100);
					new Handler().postDelayed(new Runnable() {
						public void run() {
							((BaseActivity) mContext).getCartShoopData();
						}
					}, 300);
					new Handler().postDelayed(new Runnable() {
						public void run() {
							((BaseActivity) mContext).getCartShoopData();
						}
					}, 700);

				}

				break;
			case CARTJIANIMG:

				// Counts of 1 or less, empty text included, are reset to 1 with a toast and no
				// reload; e.g. 5 becomes 4 and schedules the same three reloads as the increment
				// branch.
				if (parseCount() <= 1) {
					ToastUtil.testShow(getContext(), "最少购买一件");
					countEt.setText("1");
				} else {
					int count = parseCount();
					count = count - 1;
					countEt.setText(String.valueOf(count));

					new Handler().postDelayed(new Runnable() {
						public void run() {
							((BaseActivity) mContext).getCartShoopData();
						}
					}, 100);
					new Handler().postDelayed(new Runnable() {
						public void run() {
							((BaseActivity) mContext).getCartShoopData();
						}
					}, 300);
					new Handler().postDelayed(new Runnable() {
						public void run() {
							((BaseActivity) mContext).getCartShoopData();
						}
					}, 700);
				}
				break;
			case CARDELETE:
				// Passes the position of the last bind; the callback owner removes the row.
				mShopingCartsCallBack.delete(mPosition);
				break;

			default:
				break;
		}
	}

}
