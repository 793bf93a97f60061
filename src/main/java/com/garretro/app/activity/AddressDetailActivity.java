/*
 * Screen for adding, editing or deleting one delivery address, built entirely in code inside a
 * RelativeLayout. The HEADER_TYPE extra picks the mode: 19 starts with empty fields and the save
 * bar, any other value loads the serialized "address" extra into the form, and saving later sends
 * 19 to the add request and 20 to the update request. Choosing a region runs as a chain of
 * requests: provinces, then the first province's cities, then the first city's districts. Each
 * list feeds an AreaSelectedWidget shown in a bottom popup, and its finish callback stores the
 * picked ids in defaultSheng, defaultCity and defaultQu. Add, update and delete all post the
 * member id and token and share one response callback, where the isDelete flag chooses between a
 * delete dialog and a toast before the screen closes.
 */
package com.garretro.app.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garretro.app.R;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.AddressDetailEntity;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.CityEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.AddAddressParser;
import com.garretro.app.service.parser.GetCityParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.DialogUtils;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.utils.ToastUtil;
import com.garretro.app.widget.AlertDialogWidget;
import com.garretro.app.widget.AreaSelectedWidget;
import com.garretro.app.widget.HeaderWidget;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快递地址编辑
 */
public class AddressDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Cast in initView; supplies the logged-in user whose id and token go into every add, update
	 * and delete request.
	 */
	private STZApplication app;
	private HeaderWidget headerWidget;
	private Context mContext;
	private RelativeLayout rootLayout;
	/**
	 * The int constants below are given to views built in code with setId; onClick switches on
	 * them, and RelativeLayout rules such as BELOW and RIGHT_OF refer to them.
	 */
	private static final int HEADERWIDGET = 200;
	private RelativeLayout bottomLayout;
	private RelativeLayout bottomLayoutSave;
	/**
	 * Id of the bar that holds the update button; the bar has the click listener too, but onClick
	 * has no case for this id, so taps on its margins do nothing.
	 */
	private static final int BOTTOMLAYOUT = 202;
	private static final int UPDATEBT = 201;
	/**
	 * Shared by the add-mode bar and its button; onClick handles it exactly like UPDATEBT.
	 */
	private static final int SAVEADDRES = 206;
	/**
	 * Given to the title of every row; RIGHT_OF rules only look among siblings in the same
	 * RelativeLayout, so each row's input still lines up with its own title.
	 */
	private static final int NAMETITLE = 203;
	private AddressDetailEntity addressDetailEntity;
	/**
	 * Read from the HEADER_TYPE extra, -1 when absent; addressSaveAction and addressAddSuccess
	 * treat 19 as add and 20 as update, and any other value sends no save request.
	 */
	private int headerType;
	private EditText nameValue;
	private EditText phoneValue;
	private TextView areaValue;
	private static final int AREALAYOUT = 204;
	private EditText addressDetailValue;
	/**
	 * Visible check mark of the default row; setDefaultSelect swaps its drawable, so it must exist
	 * before that method is first called.
	 */
	ImageView DefaultImg;
	private static final int DEFAULTADDRES = 205;
	/**
	 * True only between the delete confirmation and the shared response; updateAddressAction
	 * clears it, and addressAddSuccess reads it to show the delete dialog instead of a toast.
	 */
	private boolean isDelete = false;
	private static final int SHENGTITLE = 2031;
	private static final int CHENGTITLE = 2032;
	private static final int XIANTITLE = 2033;
	private AreaSelectedWidget areaSelectedWidget;
	/**
	 * Dim overlay under the header, shown with the region popup and hidden again by the popup's
	 * dismiss listener.
	 */
	private RelativeLayout contentBg;
	/**
	 * Mirrors the check mark; setDefaultSelect keeps the two in step, and the value is sent as
	 * defAddr 1 or 0.
	 */
	boolean isDefaultCheck = false;
	/**
	 * Created lazily on the first show and reused afterwards.
	 */
	private PopupWindow mPopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.rgb(247, 247, 247));
		LayoutParams rootLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		setContentView(rootLayout);
		// Read before initView; initView builds the header with a fixed 19 and getIntentData
		// applies this real type afterwards.
		headerType = getIntent().getIntExtra("HEADER_TYPE", -1);
		// Must run before getIntentData, because setAddressData and setDefaultSelect write into
		// views created here.
		initView();
		getIntentData();
	}

	private void getIntentData() {
		// The header was built with 19; this switches it to the actual mode.
		headerWidget.setHeaderType(headerType);
		// Add mode shows only the save bar; any other type, -1 from a missing extra included, is
		// treated as an existing address, so exactly one of the two bottom bars is visible either
		// way.
		if (headerType == 19) {
			if (bottomLayout.getVisibility() == View.VISIBLE) {
				bottomLayout.setVisibility(View.GONE);
			}
			bottomLayoutSave.setVisibility(View.VISIBLE);
		} else {
			bottomLayoutSave.setVisibility(View.GONE);
			// getSerializableExtra returns null when the extra is absent; setAddressData then hits
			// a NullPointerException on its first line, its catch swallows it, and the form stays
			// empty.
			addressDetailEntity = (AddressDetailEntity) getIntent()
					.getSerializableExtra("address");
			setAddressData();
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initView() {
		app = (STZApplication) getApplication();
		// Built with 19 here; getIntentData sets the real header type once every view exists.
		headerWidget = new HeaderWidget(this, 19, headerCallback);
		headerWidget.setId(HEADERWIDGET);
		rootLayout.addView(headerWidget);
		// Lets the header take focus, so the requestFocus call at the end of initView gives it
		// focus rather than leaving it on the first input field.
		headerWidget.setFocusable(true);
		headerWidget.setFocusableInTouchMode(true);
		// 底部栏
		bottomLayout = new RelativeLayout(this);
		bottomLayout.setId(BOTTOMLAYOUT);
		bottomLayout.setBackgroundResource(R.drawable.goods_total_bg);
		// Every height, width, margin and text size in this class goes through the resolution
		// helpers instead of being used as a raw number.
		LayoutParams bottomLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(200));
		bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomLayout.setLayoutParams(bottomLayoutParams);
		bottomLayout.setOnClickListener(this);
		rootLayout.addView(bottomLayout);
		TextView updatasTitle = new TextView(this);
		updatasTitle.setId(UPDATEBT);
		updatasTitle.setTextSize(resolution.px2sp2px(50));
		updatasTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		updatasTitle.setTextColor(Color.WHITE);
		updatasTitle.setText(R.string.baocun_title);
		updatasTitle.setBackgroundResource(R.drawable.user_commit_bt_bg_new);
		updatasTitle.setGravity(Gravity.CENTER);
		LayoutParams updatasTitleParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(120));
		updatasTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		updatasTitleParams.leftMargin = resolution.px2dp2pxWidth(40);
		updatasTitleParams.rightMargin = resolution.px2dp2pxWidth(40);
		updatasTitle.setLayoutParams(updatasTitleParams);
		bottomLayout.addView(updatasTitle);
		updatasTitle.setOnClickListener(this);
		// 保存
		bottomLayoutSave = new RelativeLayout(this);
		bottomLayoutSave.setId(SAVEADDRES);
		bottomLayoutSave.setBackgroundResource(R.drawable.goods_total_bg);
		LayoutParams bottomLayoutSaveParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(200));
		bottomLayoutSaveParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomLayoutSave.setLayoutParams(bottomLayoutSaveParams);
		rootLayout.addView(bottomLayoutSave);
		TextView addAddressTitle = new TextView(this);
		// Same id as its parent bar; only this button has a click listener, so the save tap
		// reaches onClick through it.
		addAddressTitle.setId(SAVEADDRES);
		addAddressTitle.setTextSize(resolution.px2sp2px(50));
		addAddressTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		addAddressTitle.setTextColor(Color.WHITE);
		addAddressTitle.setText(R.string.baocun_title);
		addAddressTitle.setBackgroundResource(R.drawable.user_commit_bt_bg_new);
		addAddressTitle.setGravity(Gravity.CENTER);
		LayoutParams addAddressTitleParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(120));
		addAddressTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addAddressTitleParams.leftMargin = resolution.px2dp2pxWidth(40);
		addAddressTitleParams.rightMargin = resolution.px2dp2pxWidth(40);
		addAddressTitle.setLayoutParams(addAddressTitleParams);
		bottomLayoutSave.addView(addAddressTitle);
		addAddressTitle.setOnClickListener(this);
		// 地址整体
		LinearLayout addressInfoLayout = new LinearLayout(this);
		addressInfoLayout.setOrientation(LinearLayout.VERTICAL);
		addressInfoLayout.setBackgroundResource(R.drawable.goods_total_bg);
		LayoutParams addressInfoLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addressInfoLayoutParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
		addressInfoLayoutParams.addRule(RelativeLayout.ABOVE, UPDATEBT);
		addressInfoLayout.setLayoutParams(addressInfoLayoutParams);
		rootLayout.addView(addressInfoLayout);
		// 地址输入项
		nameValue = new EditText(this);
		phoneValue = new EditText(this);
		// Numeric input type gives a digit keyboard; validation only checks that the phone is not
		// empty.
		phoneValue.setInputType(InputType.TYPE_CLASS_NUMBER);
		addressDetailValue = new EditText(this);
		createAddre(addressInfoLayout, R.string.shouhuoren_title, nameValue,
				"点击输入姓名");
		createAddre(addressInfoLayout, R.string.lianxifangshi, phoneValue,
				"点击输入手机号");
		// The region row holds a TextView filled by the picker, not an EditText; createAddreBelow
		// assigns areaValue.
		createAddreBelow(addressInfoLayout, AREALAYOUT, R.string.area_title);
		// The trailing true makes this row taller, 200 instead of 130 before scaling.
		createAddre(addressInfoLayout, R.string.detail_address_title,
				addressDetailValue, "请填写详细地址，\n不少于6个字", true);
		// Runs after the input fields exist; it also calls setDefaultSelect(false), so the mark
		// starts unchecked in both modes.
		createAddreDefault(addressInfoLayout, DEFAULTADDRES,
				R.string.setdefaultaddress_title);
		// 背景
		contentBg = new RelativeLayout(this);
		// Black at alpha 170 of 255, added after the form so, as a later child, it draws over it
		// while the region popup is open.
		contentBg.setBackgroundColor(Color.argb(170, 0, 0, 0));
		LayoutParams contentBgParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentBgParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
		contentBg.setLayoutParams(contentBgParams);
		rootLayout.addView(contentBg);
		contentBg.setVisibility(View.GONE);
		headerWidget.requestFocus();
		// 三级联动
		areaSelectedWidget = new AreaSelectedWidget(this, areaCallback);
	}

	/**
	 * Edit-mode loader: copies addressDetailEntity into the form and into the three region
	 * entities.
	 */
	private void setAddressData() {
		try {
			nameValue.setText(addressDetailEntity.getConsignee());
			phoneValue.setText(addressDetailEntity.getMobile());
			// Province, city and district names joined with two spaces; finishAction writes the
			// same text with single spaces.
			areaValue.setText(addressDetailEntity.getProvinceName() + "  "
					+ addressDetailEntity.getCityName() + "  "
					+ addressDetailEntity.getQuName());
			addressDetailValue.setText(addressDetailEntity.getAddr());
			// defAddr 1 means default; any other value shows the mark unchecked.
			if (addressDetailEntity.getDefAddr() == 1) {
				setDefaultSelect(true);
			} else {
				setDefaultSelect(false);
			}
			// Fresh CityEntity objects carry only ids, no names; addressSaveAction reads nothing
			// but getId from them.
			CityEntity ct = new CityEntity();
			ct.setId(addressDetailEntity.getCity());
			CityEntity ct1 = new CityEntity();
			ct1.setId(addressDetailEntity.getProvince());
			CityEntity ct2 = new CityEntity();
			ct2.setId(addressDetailEntity.getQu());
			defaultCity = ct;
			defaultSheng = ct1;
			defaultQu = ct2;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Standard-height row; delegates with isAddress set to false.
	 */
	public void createAddre(LinearLayout addressInfoLayout, int resid,
			EditText value, String showTint) {
		this.createAddre(addressInfoLayout, resid, value, showTint, false);
	}

	/**
	 * Adds one titled input row to addressInfoLayout; value must not already have a parent, since
	 * addView on a view with a parent throws.
	 */
	public void createAddre(LinearLayout addressInfoLayout, int resid,
			EditText value, String showTint, boolean isAddress) {
		// 行布局
		RelativeLayout nameLayout = new RelativeLayout(this);
		nameLayout.setBackgroundResource(R.drawable.address_info_bg);
		LinearLayout.LayoutParams nameLayoutParams;
		if (isAddress) {
			nameLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(200));
		} else {
			nameLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(130));
		}
		nameLayoutParams.leftMargin = resolution.px2dp2pxWidth(40);
		nameLayout.setLayoutParams(nameLayoutParams);
		addressInfoLayout.addView(nameLayout);
		// 标题
		TextView nameTitle = new TextView(this);
		nameTitle.setId(NAMETITLE);
		nameTitle.setTextSize(resolution.px2sp2px(40));
		nameTitle.setTextColor(Color.BLACK);
		nameTitle.setText(resid);
		RelativeLayout.LayoutParams nameTitleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nameTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		nameTitle.setLayoutParams(nameTitleParams);
		nameLayout.addView(nameTitle);
		// 输入框
		value.setTextSize(resolution.px2sp2px(40));
		value.setTextColor(Color.GRAY);
		value.setSingleLine();
		// Color 0 is fully transparent, so only the row background shows behind the text.
		value.setBackgroundColor(0);
		value.setPadding(0, resolution.px2dp2pxHeight(5), 0, 0);
		RelativeLayout.LayoutParams ValueParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ValueParams.addRule(RelativeLayout.RIGHT_OF, NAMETITLE);
		ValueParams.addRule(RelativeLayout.CENTER_VERTICAL);
		ValueParams.leftMargin = resolution.px2dp2pxWidth(50);
		// The right margin keeps the text clear of the row's right edge, where the region row puts
		// its arrow icon.
		ValueParams.rightMargin = resolution.px2dp2pxWidth(110);
		value.setLayoutParams(ValueParams);
		value.setHint(showTint);
		nameLayout.addView(value);
	}

	/**
	 * Builds the clickable region row: a tap anywhere on it reaches onClick as AREALAYOUT, which
	 * starts the province request.
	 */
	public void createAddreBelow(LinearLayout addressInfoLayout, int layoutID,
			int resid) {
		// 行布局
		RelativeLayout areaLayout = new RelativeLayout(this);
		areaLayout.setId(layoutID);
		areaLayout.setBackgroundResource(R.drawable.address_info_bg);
		LinearLayout.LayoutParams areaLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(130));
		areaLayoutParams.leftMargin = resolution.px2dp2pxWidth(40);
		areaLayout.setLayoutParams(areaLayoutParams);
		addressInfoLayout.addView(areaLayout);
		areaLayout.setOnClickListener(this);
		// 标题
		TextView areaTitle = new TextView(this);
		areaTitle.setId(NAMETITLE);
		areaTitle.setTextSize(resolution.px2sp2px(40));
		areaTitle.setTextColor(Color.BLACK);
		areaTitle.setText(resid);
		RelativeLayout.LayoutParams areaTitleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		areaTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		areaTitle.setLayoutParams(areaTitleParams);
		areaLayout.addView(areaTitle);
		// 地区内容
		areaValue = new TextView(this);
		areaValue.setTextSize(resolution.px2sp2px(40));
		areaValue.setSingleLine();
		areaValue.setBackgroundColor(0);
		areaValue.setTextColor(Color.GRAY);
		RelativeLayout.LayoutParams areaValueParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		areaValueParams.addRule(RelativeLayout.RIGHT_OF, NAMETITLE);
		areaValueParams.addRule(RelativeLayout.CENTER_VERTICAL);
		areaValueParams.leftMargin = resolution.px2dp2pxWidth(50);
		areaValueParams.rightMargin = resolution.px2dp2pxWidth(110);
		areaValue.setLayoutParams(areaValueParams);
		areaLayout.addView(areaValue);
		// Arrow icon at the right edge, 65 before scaling from the border.
		ImageView iconGoImg = new ImageView(this);
		iconGoImg.setBackgroundResource(R.mipmap.icon_go);
		RelativeLayout.LayoutParams iconGoImgParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(24), resolution.px2dp2pxHeight(40));
		iconGoImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		iconGoImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
		iconGoImgParams.rightMargin = resolution.px2dp2pxWidth(65);
		iconGoImg.setLayoutParams(iconGoImgParams);
		areaLayout.addView(iconGoImg);
	}

	/**
	 * Builds the default-address row from two overlapping ImageViews that share layoutID, so a tap
	 * on either toggles the mark through onClick.
	 */
	public void createAddreDefault(LinearLayout addressInfoLayout, int layoutID,
			int resid) {
		RelativeLayout areaLayout = new RelativeLayout(this);
		areaLayout.setBackgroundResource(R.drawable.address_info_bg);
		LinearLayout.LayoutParams areaLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(130));
		areaLayoutParams.leftMargin = resolution.px2dp2pxWidth(40);
		areaLayout.setLayoutParams(areaLayoutParams);
		addressInfoLayout.addView(areaLayout);
		// 标题
		TextView areaTitle = new TextView(this);
		areaTitle.setId(NAMETITLE);
		areaTitle.setTextSize(resolution.px2sp2px(40));
		areaTitle.setTextColor(Color.BLACK);
		areaTitle.setText(resid);
		RelativeLayout.LayoutParams areaTitleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		areaTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		areaTitle.setLayoutParams(areaTitleParams);
		areaLayout.addView(areaTitle);
		// 扩大点击区域
		ImageView DefaultImg1 = new ImageView(this);
		// Transparent 200 by 300 area, much larger than the 50 by 50 mark; it is added first, so
		// the mark draws above it.
		DefaultImg1.setId(layoutID);
		RelativeLayout.LayoutParams DefaultImgImgParams1 = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(200), resolution.px2dp2pxHeight(300));
		DefaultImgImgParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		DefaultImgImgParams1.addRule(RelativeLayout.CENTER_VERTICAL);
		DefaultImgImgParams1.rightMargin = resolution.px2dp2pxWidth(65);
		DefaultImg1.setLayoutParams(DefaultImgImgParams1);
		DefaultImg1.setOnClickListener(this);
		areaLayout.addView(DefaultImg1);
		// 选中图标
		DefaultImg = new ImageView(this);
		DefaultImg.setId(layoutID);
		this.setDefaultSelect(false);
		RelativeLayout.LayoutParams DefaultImgImgParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(50), resolution.px2dp2pxHeight(50));
		DefaultImgImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		DefaultImgImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
		DefaultImgImgParams.rightMargin = resolution.px2dp2pxWidth(65);
		DefaultImg.setLayoutParams(DefaultImgImgParams);
		DefaultImg.setOnClickListener(this);
		areaLayout.addView(DefaultImg);
	}

	// 设置默认地址
	public void setDefaultSelect(boolean isSelect) {
		// Changes the drawable and isDefaultCheck together; toggling the flag alone would leave
		// the mark showing the old state.
		if (isSelect) {
			DefaultImg.setBackgroundResource(R.drawable.fapiao_checked);
		} else {
			DefaultImg.setBackgroundResource(R.drawable.fapiao_unchecked);
		}
		isDefaultCheck = isSelect;
	}

	// 保存地址
	private void addressSaveAction() {
		// All four inputs are trimmed first, so leading or trailing blanks neither count toward
		// the length rule nor trip the punctuation check.
		String name = nameValue.getText().toString().trim();
		String phone = phoneValue.getText().toString().trim();
		String area = areaValue.getText().toString().trim();
		String address = addressDetailValue.getText().toString().trim();
		// Checks run in a fixed order, and the first failure shows its toast and returns, so one
		// tap produces at most one message.
		if (TextUtils.isEmpty(name)) {
			ToastUtil.showShortToast(this, getString(R.string.addr_name_empty_title));
			return;
		} else if(this.checkBiaodianfuhao(name)){
			ToastUtil.showShortToast(this, getString(R.string.addr_name_no_special_title));
			return;
		}else if (TextUtils.isEmpty(phone)) {
			ToastUtil.showShortToast(this, getString(R.string.addr_phone_empty_title));
			return;
		} else if (TextUtils.isEmpty(area)) {
			ToastUtil.showShortToast(this, getString(R.string.addr_area_empty_title));
			return;
		} else if (TextUtils.isEmpty(address)) {
			ToastUtil.showShortToast(this, getString(R.string.addr_address_empty_title));
			return;
		} else if(checkBiaodianfuhao(address)){
			ToastUtil.showShortToast(this, getString(R.string.addr_name_no_special_title));
			return;
		} else if (address.length() <= 5) {
			ToastUtil.showShortToast(this, getString(R.string.addr_address_morethan_five__title));
			return;
		}
		// 19 posts a new address, 20 updates the record of addressDetailEntity; any other
		// headerType ends here without a request.
		switch (headerType) {
		case 19:
			// No default flag is passed; addAddressAction reads isDefaultCheck itself.
			addAddressAction(name, phone, defaultSheng.getId(), defaultCity.getId(), defaultQu.getId(), address);
			break;
		case 20:
			// In edit mode defaultSheng, defaultCity and defaultQu hold the stored region ids
			// until the picker replaces them.
			updateAddressAction(name, phone,
					addressDetailEntity.getAddrId(),
					defaultSheng.getId(),
					defaultCity.getId(), defaultQu.getId(),
					address, isDefaultCheck ? 1 : 0);
			break;
		}
	}

	/**
	 * Returns true if str contains an ASCII comma, exclamation mark, space or period, a full-width
	 * comma or an ideographic full stop; "Li Lei" is rejected for its inner space. str must not be
	 * null.
	 */
	public boolean checkBiaodianfuhao(String str) {
		if (str.contains(",") || str.contains("!") || str.contains(" ")
				|| str.contains(".") || str.contains("。")
				|| str.contains("，") || str.contains("。")) {
			return true;
		}
		return false;
	}

	/**
	 * Province from the popup or built from the stored id; only its getId is sent, as province.
	 */
	private CityEntity defaultSheng;

	/**
	 * Posts the edited address; the district id goes under the key area, and the reply goes to
	 * addAddressCallback.
	 */
	private void updateAddressAction(String name, String mobile, int addrId,
			int province, int city, int qu, String addr, int defaddr) {
		ProgressDialogUtil.showProgress(this,
				getString(R.string.loading_data_title));
		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("memberId", String.valueOf(app.getUser_2().getUserId()));
		// Cleared so that this response is reported as an update, not a delete.
		isDelete = false;
		bodyMap.put("addrId", String.valueOf(addrId));
		bodyMap.put("token", app.getUser_2().getToken());
		bodyMap.put("consignee", name);
		bodyMap.put("mobile", mobile);
		bodyMap.put("province", String.valueOf(province));
		bodyMap.put("city", String.valueOf(city));
		bodyMap.put("area", String.valueOf(qu));
		bodyMap.put("addr", addr);
		bodyMap.put("defAddr", String.valueOf(defaddr));
		requestPostUrl("https://www.shop.example/api/membersAddrs/update", bodyMap, null,
				addAddressCallback);
	}

	/**
	 * Posts a new address with the picked region ids and the default flag, then waits on
	 * addAddressCallback.
	 */
	private void addAddressAction(String name, String mobile, int province,
			int city, int area, String addr) {
		ProgressDialogUtil.showProgress(this,
				getString(R.string.loading_data_title));
		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("memberId", String.valueOf(app.getUser_2().getUserId()));
		bodyMap.put("token", app.getUser_2().getToken());
		bodyMap.put("consignee", name);
		bodyMap.put("mobile", mobile);
		bodyMap.put("province", String.valueOf(province));
		bodyMap.put("city", String.valueOf(city));
		bodyMap.put("area", String.valueOf(area));
		bodyMap.put("addr", addr);
		if (isDefaultCheck) {
			bodyMap.put("defAddr", String.valueOf(1));
		} else {
			bodyMap.put("defAddr", String.valueOf(0));
		}
		requestPostUrl("https://www.shop.example/api/membersAddrs/add", bodyMap, null,
				addAddressCallback);
	}

	/**
	 * Removes the record with addrId for the logged-in member; only menuAction's confirm calls it.
	 */
	private void deleteAddressAction(int addrId) {
		ProgressDialogUtil.showProgress(this,
				getString(R.string.loading_data_title));
		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("memberId", String.valueOf(app.getUser_2().getUserId()));
		bodyMap.put("token", app.getUser_2().getToken());
		bodyMap.put("addrId", String.valueOf(addrId));
		// The response reaches addAddressCallback. isDelete, set by menuAction's confirm, selects
		// the delete message.
		requestPostUrl("https://www.shop.example/api/membersAddrs/del", bodyMap, null,
				addAddressCallback);
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void showPopupWindow() {
		// The overlay is shown first; the dismiss listener hides it again however the popup
		// closes.
		contentBg.setVisibility(View.VISIBLE);
		// Built once with focusable true, so while open it takes touches and the back key; later
		// calls reuse it with the same widget.
		if (mPopupWindow == null) {
			mPopupWindow = new PopupWindow(areaSelectedWidget,
					LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(800),
					true);
			mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					contentBg.setVisibility(View.GONE);
				}
			});
		}
		mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		// Anchored to the bottom of the whole window through the decor view.
		mPopupWindow.showAtLocation(getWindow().getDecorView(),
				Gravity.BOTTOM, 0, 0);
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void hiddenPopupWindow() {
		// Hides the overlay directly as well, and dismisses only a popup that is showing, so a
		// call with nothing open just hides the overlay.
		contentBg.setVisibility(View.GONE);
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id; bottomLayout's own id and any other unlisted id fall through with
		// no action.
		switch (v.getId()) {
		// 修改
		case UPDATEBT:
			addressSaveAction();
			break;
		// 添加
		case SAVEADDRES:
			addressSaveAction();
			break;
		// 默认地址选中
		case DEFAULTADDRES:
			if (isDefaultCheck) {
				setDefaultSelect(false);
			} else {
				setDefaultSelect(true);
			}
			break;
		case AREALAYOUT:
			//先隐藏键盘
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0); 
			// Starts the province, city, district chain; the popup opens only once the city list
			// arrives.
			getProvinceList();
			break;
		}

	}

	private void getProvinceList() {
		// Each list fetch shows a progress dialog, and its callback dismisses it on success and on
		// error, so the chain shows one dialog at a time.
		ProgressDialogUtil.showProgress(this,
				getString(R.string.loading_data_title));
		requestGetUrl("https://www.shop.example/api/area/provinceList", getProvinceCallback);
	}

	/**
	 * Called for the first province automatically, and again from areaChanged when the user picks
	 * another province.
	 */
	private void getCityList(int pid) {
		ProgressDialogUtil.showProgress(this,
				getString(R.string.loading_data_title));
		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("pid", String.valueOf(pid));
		requestPostUrl("https://www.shop.example/api/area/cityList", bodyMap, null,
				getCityListCallback);
	}

	/**
	 * Called for the first city automatically, and again from cityChanged when the user picks
	 * another city.
	 */
	private void getQuList(int cityID) {
		ProgressDialogUtil.showProgress(this,
				getString(R.string.loading_data_title));
		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("cityId", String.valueOf(cityID));
		requestPostUrl("https://www.shop.example/api/area/areaList", bodyMap, null,
				getQuListCallback);
	}

	private HeaderWidget.HeaderCallbackXiala headerCallback = new HeaderWidget.HeaderCallbackXiala() {
		// Back closes the screen without saving.
		@Override
		public void backAction() {
			finish();
		}

		@Override
		public void menuAction() {
			// The flag is set once the user confirms. addressAddSuccess reads it when the shared
			// callback fires.
			DialogUtils.showAlertDialog(mContext, "提示", "确定删除？",
					2, null, -1, null, new AlertDialogWidget.ActionCallback() {
						
						@Override
						public void viewClick() {
						}
						
						@Override
						public void confirm() {
							DialogUtils.dismissDialog();
							// Set before the request goes out, because the shared response arrives
							// later and reads it.
							isDelete = true;
							// addressDetailEntity is only assigned when headerType is not 19.
							deleteAddressAction(addressDetailEntity.getAddrId());
						}
						
						@Override
						public void cancle() {
							DialogUtils.dismissDialog();
						}
					});
		}

		@Override
		public void xialaAction(ImageView img) {

		}
	};

	private AreaSelectedWidget.AreaCallback areaCallback = new AreaSelectedWidget.AreaCallback() {
		
		@Override
		public void finishAction(CityEntity province, CityEntity city,
				CityEntity qu) {
			// Closes the popup first, then keeps the three picks for the next save.
			hiddenPopupWindow();
			// These replace the id-only entities from setAddressData, so a save after picking
			// sends the new ids.
			defaultSheng = province;
			defaultCity = city;
			defaultQu = qu;
			// 填地址
			areaValue.setText(province.getName() + " " + city.getName() + " "
					+ qu.getName());
		}

		// The widget reports a new province id; the city callback then also reloads districts for
		// that province's first city.
		@Override
		public void areaChanged(int id) {
			// 拉取城市
			getCityList(id);
		}

		// Only the districts reload; the province and city lists stay as they are.
		@Override
		public void cityChanged(int id) {
			// 拉取区
			getQuList(id);
		}

		@Override
		public void backAction() {
			hiddenPopupWindow();
		}
	};

	private VolleyController.VolleyCallback getQuListCallback = new VolleyController.VolleyCallback() {

		@Override
		public void onResponse(String response) {
			// Dismissed first so both outcomes close the dialog that getQuList opened.
			ProgressDialogUtil.dismiss();
			try {
				GetCityParser parser = new GetCityParser();
				ApiResult result = parser.executeToObject(response);
				// A missing or empty list shows an error toast and stops here, so this response
				// never opens the popup.
				if (result.getDataList() == null
						|| result.getDataList().size() == 0) {
					ToastUtil.showShortToast(AddressDetailActivity.this,
							getString(R.string.result_get_data_error));
					return;
				}
				quLists = StringUtils.parserResultList(result, new CityEntity());
				areaSelectedWidget.setQuAdapter(quLists);
				// Opens the popup only if it is not already up; a popup opened by the city step is
				// left as it is.
				if(mPopupWindow == null || !mPopupWindow.isShowing()){
					showPopupWindow();
				}
			} catch (ServiceException e) {
				showErrorTitle(e.getMessage());
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			ProgressDialogUtil.dismiss();
			getVolleyErrorTitle(error);
		}
	};

	private VolleyController.VolleyCallback getCityListCallback = new VolleyController.VolleyCallback() {

		@Override
		public void onResponse(String response) {
			ProgressDialogUtil.dismiss();
			try {
				GetCityParser parser = new GetCityParser();
				ApiResult result = parser.executeToObject(response);
				if (result.getDataList() == null
						|| result.getDataList().size() == 0) {
					ToastUtil.showShortToast(AddressDetailActivity.this,
							getString(R.string.result_get_data_error));
					return;
				}
				cityLists = StringUtils.parserResultList(result,
						new CityEntity());
				areaSelectedWidget.setCityAdapter(cityLists);
				Log.v("AddressDetailActivity", " cityLists.get(0).getId() = " + cityLists.get(0).getId());
				// Chains straight into the first city's districts, so after a province change the
				// district list matches its first city; the size check above means index 0 exists.
				getQuList(cityLists.get(0).getId());
				// The popup can open here before the district list arrives; the district callback
				// then skips showing it again.
				if(mPopupWindow == null || !mPopupWindow.isShowing()){
					showPopupWindow();
				}
			} catch (ServiceException e) {
				showErrorTitle(e.getMessage());
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			ProgressDialogUtil.dismiss();
			getVolleyErrorTitle(error);
		}
	};

	/**
	 * Latest district list, replaced on each district response.
	 */
	private List<CityEntity> quLists;
	/**
	 * Latest city list; its first entry drives the automatic district fetch.
	 */
	private List<CityEntity> cityLists;
	/**
	 * Picked city, or one built from the stored id in edit mode; defaultQu below works the same
	 * way for the district.
	 */
	private CityEntity defaultCity;
	private CityEntity defaultQu;
	private VolleyController.VolleyCallback getProvinceCallback = new VolleyController.VolleyCallback() {

		@Override
		public void onResponse(String response) {
			ProgressDialogUtil.dismiss();
			try {
				GetCityParser parser = new GetCityParser();
				ApiResult result = parser.executeToObject(response);
				if (result.getDataList() == null
						|| result.getDataList().size() == 0) {
					ToastUtil.showShortToast(AddressDetailActivity.this,
							getString(R.string.result_get_data_error));
					return;
				}
				provinceLists = StringUtils.parserResultList(result,
						new CityEntity());
				// The popup is not shown at this step; it waits for the city list.
				areaSelectedWidget.setAreaLists(provinceLists);
				// Uses the first province; the size check above means index 0 exists.
				getCityList(provinceLists.get(0).getId());
			} catch (ServiceException e) {
				showErrorTitle(e.getMessage());
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			ProgressDialogUtil.dismiss();
			getVolleyErrorTitle(error);
		}
	};
	/**
	 * Latest province list; its first entry drives the automatic city fetch.
	 */
	private List<CityEntity> provinceLists;

	private VolleyController.VolleyCallback addAddressCallback = new VolleyController.VolleyCallback() {

		@Override
		public void onResponse(String response) {
			ProgressDialogUtil.dismiss();
			try {
				AddAddressParser parser = new AddAddressParser();
				// The returned object is ignored; reaching the next line means AddAddressParser
				// threw no ServiceException, which counts as success for add, update and delete
				// alike.
				parser.executeToObject(response);
				addressAddSuccess();
			} catch (ServiceException e) {
				// On failure the screen stays open with the entered data.
				showErrorTitle(e.getMessage());
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			ProgressDialogUtil.dismiss();
			getVolleyErrorTitle(error);
		}
	};

	private void addressAddSuccess() {
		String title = null;
		// The title follows the mode first; isDelete then overrides it.
		switch (headerType) {
		case 19:
			title = getString(R.string.address_add_success);
			break;
		case 20:
			title = getString(R.string.address_update_success);
			break;
		}
		if (isDelete) {
			title = getString(R.string.address_delete_success);
			// A successful delete needs a tap: both the confirm and cancel buttons close the
			// dialog and finish the activity.
			DialogUtils.showAlertDialog(AddressDetailActivity.this, title,
					null, 1, null, -1, null,
					new AlertDialogWidget.ActionCallback() {

						@Override
						public void viewClick() {

						}

						@Override
						public void confirm() {

							DialogUtils.dismissDialog();
							finish();
						}

						@Override
						public void cancle() {
							DialogUtils.dismissDialog();
							finish();
						}
					});
		} else {
			// Add and update success show a long toast and close the screen at once.
			ToastUtil.showLongToast(AddressDetailActivity.this, title);
			finish();
		}
	}

}
