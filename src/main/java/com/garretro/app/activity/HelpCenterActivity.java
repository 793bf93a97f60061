/*
 * Builds a help center screen in code: a header, then one vertical column holding eleven tappable
 * topic rows, a prompt line and two contact buttons. Each row and button gets one of the int
 * constants as its view id, and onClick switches on that id. A topic row opens the help page for
 * the same string resource used as its title, the online service button starts the custom service
 * screen, and the hotline button places a phone call. Adding a topic needs a new id, a
 * createBangzhuItem call and a matching case in onClick.
 */
package com.garretro.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.utils.CustomServiceUtils;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.widget.HeaderWidget;

public class HelpCenterActivity extends BaseActivity implements
		View.OnClickListener {
	
	/**
	 * These constants are view ids, not data; each must differ from the other clickable ids here,
	 * because onClick tells views apart only by getId.
	 */
	private static final int zhifufangshiID = 1;	//支付方式
	private static final int peisongfangshiID = 2;	//配送方式
	private static final int fapiaoshuomingID = 3;  //发票
	private static final int youhuiquanguizeID = 4; //优惠劵规则说明
	private static final int tuihuishuomingID = 5; //退还货说明
	private static final int shouhoubaozhangID = 6; //售后保障
	
	private static final int yanhuoqianshouID = 8; //验货签收
	private static final int yonghuxieyiID = 9; //用户协议
	private static final int taocankashuomingID = 10; //套餐卡规则
	private static final int yushouguizeID = 11; //预售规则
	private static final int lianxiXiaozhiID = 12; //在线客服
	private static final int kefuRexianID = 13;	//客服热线	
	/**
	 * Id of the header, so the column below can be placed with RelativeLayout.BELOW.
	 */
	private static final int  MHEADERWIDGET = 200;
	
	/**
	 * Id for the first topic row; its value only has to differ from the other ids.
	 */
	private static final int tihuojiaochengID = 111;
	
	private RelativeLayout shouhoubaozhang;
	private RelativeLayout fapiaoshuoming;
	private RelativeLayout peisongfangshi;
	private RelativeLayout taocankashuoming;
	private RelativeLayout tihuojiaocheng, tuihuoshuoming ,zhifufangshiLay,
			yanhuoqianshou, yonghuxieyi;
	private RelativeLayout yushouguize;
	private RelativeLayout youhuiquanguize;
	
	private RelativeLayout tuihuishuoming;
	private LinearLayout bottomLinearLayout;
	
	private RelativeLayout rootLayout;
	private TextView lianxiXiaozhi, kefuRexian;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		setContentView(rootLayout);
		initView();
	}

	private void initView() {
		HeaderWidget mHeaderWidget=new HeaderWidget(this, 37, headerCallback);
		mHeaderWidget.setId(MHEADERWIDGET);
		rootLayout.addView(mHeaderWidget);
		
		// Everything under the header goes into this vertical LinearLayout, so views appear in the
		// order they are added: the topics first, then the prompt and the buttons.
		bottomLinearLayout=new LinearLayout(this);
		bottomLinearLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams bottomLinearLayoutParams=
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		bottomLinearLayoutParams.addRule(RelativeLayout.BELOW, MHEADERWIDGET);
		bottomLinearLayout.setLayoutParams(bottomLinearLayoutParams);
		rootLayout.addView(bottomLinearLayout);
		
		// Must run after bottomLinearLayout exists and before the bottom part is added, because
		// createBangzhuItem appends rows to it and the topics must come first.
		initMidView();
		//底部按钮
		RelativeLayout wenlinearLayout=new RelativeLayout(this);
		// Row with a scaled height of 125 that holds the prompt text, centered in the parent.
		RelativeLayout.LayoutParams wenlinearLayoutLayoutParams=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 
				resolution.px2dp2pxHeight(125));
		wenlinearLayout.setLayoutParams(wenlinearLayoutLayoutParams);
		bottomLinearLayout.addView(wenlinearLayout);
		
		TextView wenti=new TextView(this);
		wenti.setText(R.string.bz_wentiwufajiejue);
		wenti.setTextColor(Color.rgb(192, 193, 194));
		wenti.setGravity(Gravity.CENTER);
		wenti.setTextSize(resolution.px2sp2px(40));
		RelativeLayout.LayoutParams wentiparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		wentiparams.addRule(RelativeLayout.CENTER_IN_PARENT);
		wenti.setLayoutParams(wentiparams);
		wenlinearLayout.addView(wenti);

		
		// Horizontal strip holding the two contact buttons. Each button is 400 wide with a 100
		// left margin in scaled units, centered vertically in the 105-high strip.
		LinearLayout btnlinearLayout=new LinearLayout(this);
		LinearLayout.LayoutParams btnlinearLayoutLayoutParams=new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 
				resolution.px2dp2pxHeight(105));
		btnlinearLayout.setLayoutParams(btnlinearLayoutLayoutParams);
		btnlinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		btnlinearLayout.setGravity(Gravity.CENTER_VERTICAL);
		bottomLinearLayout.addView(btnlinearLayout);
		
		TextView lianxixiaozhiTV=new TextView(this);
		// This id lets onClick route taps to the custom service screen.
		lianxixiaozhiTV.setId(lianxiXiaozhiID);
		lianxixiaozhiTV.setText(R.string.bz_lianxixiaozhi);
		lianxixiaozhiTV.setTextColor(Color.rgb(192, 193, 194));
		lianxixiaozhiTV.setBackgroundResource(R.drawable.address_info_bg_geryseven_all);
		lianxixiaozhiTV.setGravity(Gravity.CENTER);
		lianxixiaozhiTV.setTextSize(resolution.px2sp2px(40));
		LinearLayout.LayoutParams lianxixiaozhiTVparams = new LinearLayout.LayoutParams(
				resolution.px2dp2pxWidth(400), resolution.px2dp2pxHeight(100));
		lianxixiaozhiTVparams.leftMargin=resolution.px2dp2pxWidth(100);
		lianxixiaozhiTV.setLayoutParams(lianxixiaozhiTVparams);
		lianxixiaozhiTV.setOnClickListener(this);
		btnlinearLayout.addView(lianxixiaozhiTV);
		
		TextView kefuTV=new TextView(this);
		kefuTV.setText(R.string.bz_kefurexian);
		// This id routes taps to the phone call case in onClick.
		kefuTV.setId(kefuRexianID);
		kefuTV.setBackgroundResource(R.drawable.address_info_bg_geryseven_all);
		kefuTV.setTextColor(Color.rgb(192, 193, 194));
		kefuTV.setGravity(Gravity.CENTER);
		kefuTV.setTextSize(resolution.px2sp2px(40));
		LinearLayout.LayoutParams kefuTVparams = new LinearLayout.LayoutParams(
				resolution.px2dp2pxWidth(400), resolution.px2dp2pxHeight(100));
		kefuTVparams.leftMargin=resolution.px2dp2pxWidth(100);
		kefuTV.setLayoutParams(kefuTVparams);
		kefuTV.setOnClickListener(this);
		btnlinearLayout.addView(kefuTV);
	}

	private void initMidView() {
		
		// Rows appear on screen in this call order. Each call pairs a row id with its title
		// string, and onClick must use that same string for the id.
		createBangzhuItem(tihuojiaocheng, tihuojiaochengID, R.string.bz_tihuojiaocheng);
		createBangzhuItem(zhifufangshiLay, zhifufangshiID, R.string.bz_zhifufangshi);
		createBangzhuItem(peisongfangshi, peisongfangshiID, R.string.bz_peisogfangshi);
		createBangzhuItem(fapiaoshuoming, fapiaoshuomingID, R.string.bz_fapiaoshuoming);
		createBangzhuItem(youhuiquanguize, youhuiquanguizeID, R.string.bz_youhuiquanguize);
		createBangzhuItem(tuihuoshuoming, tuihuishuomingID, R.string.bz_tuihuanhuoshuoming);
		createBangzhuItem(shouhoubaozhang, shouhoubaozhangID, R.string.bz_shouhoubaozhang);
		createBangzhuItem(yanhuoqianshou, yanhuoqianshouID, R.string.bz_yanhuo);
		createBangzhuItem(yonghuxieyi, yonghuxieyiID, R.string.bz_yonghuxieyi);
		createBangzhuItem(taocankashuoming, taocankashuomingID, R.string.bz_taocankaguize);
		createBangzhuItem(yushouguize, yushouguizeID, R.string.bz_yushouguize);
	}

	/**
	 * Builds one topic row and appends it to bottomLinearLayout: a 125-high white row with the
	 * given id and this activity as its click listener, holding a title on the left, an arrow icon
	 * on the right and a 1-high divider at the bottom. The result depends only on clickID and
	 * textViewID, since each call creates a new row view.
	 */
	private void createBangzhuItem(RelativeLayout linearLayout,int clickID,int textViewID) {
		
		linearLayout=new RelativeLayout(this);
		linearLayout.setId(clickID);
		linearLayout.setBackgroundResource(R.color.white_bg);
		RelativeLayout.LayoutParams linearLayoutLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(125));
		linearLayout.setLayoutParams(linearLayoutLayoutParams);
		bottomLinearLayout.addView(linearLayout);
		linearLayout.setOnClickListener(this);
		
		TextView mTitle=new TextView(this);
		mTitle.setTextColor(Color.parseColor("#303030"));
		mTitle.setTextSize(resolution.px2sp2px(45));
		// textViewID is a string resource id, so setText(int) loads the localized text.
		mTitle.setText(textViewID);
		RelativeLayout.LayoutParams mTitleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mTitleParams.leftMargin=resolution.px2dp2pxWidth(44);
		mTitle.setLayoutParams(mTitleParams);
		linearLayout.addView(mTitle);
		
		
		ImageView GoImg=new ImageView(this);
		GoImg.setBackgroundResource(R.drawable.my_daohang_icon);
		RelativeLayout.LayoutParams GoImgParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(24), resolution.px2dp2pxHeight(40));
		GoImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		GoImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
		GoImgParams.rightMargin=resolution.px2dp2pxWidth(45);
		GoImg.setLayoutParams(GoImgParams);
		linearLayout.addView(GoImg);
		
		TextView linetv=new TextView(this);
		linetv.setBackgroundColor(Color.parseColor("#dcdcdc"));
		// The divider is aligned right with a fixed scaled width of 1040, so it starts from the
		// right edge and leaves the left end of the row open when the row is wider.
		RelativeLayout.LayoutParams linetvParams=new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(1040), resolution.px2dp2pxHeight(1));
		linetvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		linetvParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		linetv.setLayoutParams(linetvParams);
		linearLayout.addView(linetv);
	}
	


	@Override
	public void onClick(View view) {
		// Routes by view id; ids with no case, such as the header's, fall to default and do
		// nothing.
		switch (view.getId()) {
		case tihuojiaochengID:
			// Each topic case passes jumpOutHelpCenter the same string resource the row shows as
			// its title.
			IntentUtils.jumpOutHelpCenter(HelpCenterActivity.this, R.string.bz_tihuojiaocheng);
			break;
		case zhifufangshiID:
			IntentUtils.jumpOutHelpCenter(HelpCenterActivity.this, R.string.bz_zhifufangshi);
			break;
		case peisongfangshiID:
			IntentUtils.jumpOutHelpCenter(HelpCenterActivity.this, R.string.bz_peisogfangshi);
			break;
		case fapiaoshuomingID:
			IntentUtils.jumpOutHelpCenter(HelpCenterActivity.this, R.string.bz_fapiaoshuoming);
			break;
		case youhuiquanguizeID:
			IntentUtils.jumpOutHelpCenter(HelpCenterActivity.this, R.string.bz_youhuiquanguize);
			break;
		case tuihuishuomingID:
			IntentUtils.jumpOutHelpCenter(HelpCenterActivity.this,R.string.bz_tuihuanhuoshuoming);
			break;
		case shouhoubaozhangID:
			IntentUtils.jumpOutHelpCenter(HelpCenterActivity.this, R.string.bz_shouhoubaozhang);
			break;
		case yanhuoqianshouID:
			IntentUtils.jumpOutHelpCenter(HelpCenterActivity.this, R.string.bz_yanhuo);
			break;
		case yonghuxieyiID:
			IntentUtils.jumpOutHelpCenter(HelpCenterActivity.this, R.string.bz_yonghuxieyi);
			break;
		case taocankashuomingID:
			IntentUtils.jumpOutHelpCenter(HelpCenterActivity.this, R.string.bz_taocankaguize);
			break;
		case yushouguizeID:
			IntentUtils.jumpOutHelpCenter(HelpCenterActivity.this, R.string.bz_yushouguize);
			break;
		case lianxiXiaozhiID:
			CustomServiceUtils.startCustomServiceActivity(this);
			break;
		case kefuRexianID:
			// ACTION_CALL places the call at once without showing the dialer and needs the
			// CALL_PHONE permission; without it, startActivity throws a SecurityException.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-555-0100"));
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * Back closes this screen; the menu action is left empty.
	 */
	private HeaderWidget.HeaderCallback headerCallback = new HeaderWidget.HeaderCallback() {

		@Override
		public void backAction() {
			finish();
		}

		@Override
		public void menuAction() {

		}
	};
}
