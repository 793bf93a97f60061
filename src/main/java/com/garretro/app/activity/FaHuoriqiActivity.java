/*
 * Lets the user change the shipping address and delivery date of an existing order, then posts
 * both to the server. The "type" extra picks one of three modes (0, 1, 2), which decide which
 * order entity is read, which endpoints give the default date and delivery estimate, and which
 * update call the confirm button makes. onCreate builds the whole view tree in code. onResume then
 * fills the date row and gives it a date-picker listener through setPreInfoData. Picking a date or
 * an address rewrites the shared fields (addid, addid1, pid, cid, aid, shipedTime,
 * stageShipedTime1) that the confirm click later sends.
 */
package com.garretro.app.activity;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garretro.app.R;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.AddressDetailEntity;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.CradsItemOrderListDetailInfoEntity;
import com.garretro.app.service.entity.OrderInfoEntity;
import com.garretro.app.service.entity.PreTimeEntity;
import com.garretro.app.service.entity.YujiSongdaEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.ModifyPassParser;
import com.garretro.app.service.parser.PreSaleDefaultTimeParser;
import com.garretro.app.service.parser.YujiSongdaParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.LoginCarrier;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.utils.ToastUtil;
import com.garretro.app.widget.AddrInfoParse;
import com.garretro.app.widget.HeaderWidget;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks for the confirm button (id NEXTSTEP) and the cancel button (id QUXIAOJICUN)
 * through one switch on view id. The address row and the date row use their own anonymous
 * listeners instead.
 */
public class FaHuoriqiActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "GoodsDetailDingDanActivity";
	private HeaderWidget headerWidget;
	private LinearLayout contentLayout;
	private RelativeLayout rootLayout;
	/**
	 * Used as the header's view id, so the content layout can be placed below it with
	 * RelativeLayout.BELOW.
	 */
	private static final int HEADERWIDGET = 200;
	private LinearLayout contentLayout1;
	private String[] str;
	private STZApplication app;
	TextView textViewRight;//默认日期
	TextView textViewmiddle;//辅助日期
    Context mConText;
    private LinearLayout lineLayoutSonghuo;
    private LinearLayout lineLayoutSonghuo1;
    private LinearLayout btomLineLayout;
    private RelativeLayout btomRelaLayout;
	TextView jquxiaojicun;
	/**
	 * Mode from the "type" intent extra, 0 when absent. onResume, initView, onClick and the
	 * estimate callbacks all branch on 0, 1 or 2.
	 */
	int types=0;
	private OrderInfoEntity orderInfoEntity;
	CradsItemOrderListDetailInfoEntity mCradsItemOrderListDetailInfoEntity;
	private String selectTimeInMillis;
	/**
	 * When true, a picked or loaded address id goes into addid1 instead of addid, and mode 1 shows
	 * the order's second address (getAddrInfo1).
	 */
	boolean isSecondBianji=false;
    /**
     * One day in milliseconds (24 × 60 × 60 × 1000). Mode 2 adds it to the stored stage time to
     * get the earliest selectable date.
     */
    long twofourHourTime=86400000;
    TextView tipmeeageTv;
    List<PreTimeEntity> preTimeLists;
	String addid=null;
	String pid=null;
	String cid=null;
	String aid=null;
	/**
	 * Filled only in second-edit mode. updateOrderAddrInfo leaves the addrId1 key out while it is
	 * still null.
	 */
	String addid1=null;
	String orderId=null;
	String orderType=null;
	/**
	 * Sent as shipedTime on confirm. It stays "0" until the default-time response or a picked date
	 * overwrites it.
	 */
	String shipedTime="0";
	/**
	 * Date string sent by the mode-2 update. The cancel button sets it to null so that the request
	 * leaves the key out.
	 */
	String stageShipedTime1="";
	/**
	 * Both ids are matched in onClick. createBtn assigns QUXIAOJICUN to the cancel button, and
	 * initView assigns NEXTSTEP to the confirm button.
	 */
	private static final int NEXTSTEP=2001;
	private static final int QUXIAOJICUN=2002;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getIntentData must run before initView, because initView branches on types and on the
        // entity that getIntentData reads.
        super.onCreate(savedInstanceState);
        mConText=this;
    	app = (STZApplication)getApplication();
    	rootLayout = new RelativeLayout(this);
    	rootLayout.setBackgroundColor(Color.rgb(247,247,247));
    	LayoutParams rootLayoutParams = 
    			new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    	rootLayout.setLayoutParams(rootLayoutParams);
    	setContentView(rootLayout);
    	getIntentData();
    	initView();
    }
    /**
     * Runs on every resume, including the return from the address list, so the default date and
     * estimate are requested again each time. Modes 0 and 1 load defaults from the server. Mode 2
     * works from the order entity's own timestamps.
     */
    @Override
    protected void onResume() {
    	super.onResume();
    	if(types==0){
    		 shiwuSaleDefaultTime();
    	}else if(types==1){
    		 preSaleDefaultTime();
    	}else if(types==2){
    		//代表集存
    		String stageShipedTime=mCradsItemOrderListDetailInfoEntity.getStageShipedTime();
    		Log.v("FaHuoriqiActivity", "stageShipedTime = "+stageShipedTime);
    		// A stage time that is null, empty or "0" counts as not set. Otherwise the date is
    		// stage time plus one day; for example, "1000" gives 86401000 ms, which becomes the
    		// picker's minimum, with no maximum.
    		if(stageShipedTime!=null&&!stageShipedTime.equals("")&&!stageShipedTime.equals("0")){
    			
    			textViewRight.setText(StringUtils.getDateTimeNoDetail(Long.parseLong(stageShipedTime)+twofourHourTime));
    			setPreInfoData(""+(Long.parseLong(stageShipedTime)+twofourHourTime),null);
    			
        		 // Requests the estimate for the preset date right away and copies the same
        		 // formatted date into stageShipedTime1, so confirming without picking again
        		 // resends it. The cancel row is shown so that the preset can be dropped.
        		 goodsOtdByJIcunSale(pid,cid,aid,StringUtils.getDateTimeNoDetail(Long.parseLong(stageShipedTime)+twofourHourTime));
            	 stageShipedTime1=StringUtils.getDateTimeNoDetail(Long.parseLong(stageShipedTime)+twofourHourTime);
            	 btomRelaLayout.setVisibility(View.VISIBLE);
    		}else{
    			// Without a stage time, the entity's shipedTime plus one day becomes the lower
    			// bound. The label and the cancel row return to their empty state. shipedTime must
    			// parse as a long here.
    			stageShipedTime=mCradsItemOrderListDetailInfoEntity.getShipedTime();
    			textViewRight.setText("请选择");
    			btomRelaLayout.setVisibility(View.GONE);
    			setPreInfoData(""+(Long.parseLong(stageShipedTime)+twofourHourTime),null);
        		Log.v("FaHuoriqiActivity", "stageShipedTime = null ,time = "+stageShipedTime);
    		}
    	}
    	
    }

    private void getIntentData() {
    	  // Mode 2 carries a CradsItemOrderListDetailInfoEntity under "baseentity", and mode 1 an
    	  // OrderInfoEntity. Mode 0 reads its OrderInfoEntity later, in initView.
    	  types= getIntent().getIntExtra("type", 0);
    	  isSecondBianji=getIntent().getBooleanExtra("issecond", false);
    	  if(types == 2){
          	mCradsItemOrderListDetailInfoEntity =(CradsItemOrderListDetailInfoEntity) getIntent().getSerializableExtra("baseentity");
          }else if(types==1){
          	 orderInfoEntity =(OrderInfoEntity) getIntent().getSerializableExtra("baseentity");
          }
	}
	TextView addressTv;
	AddressDetailEntity addressDetailEntityitem;
	/**
	 * Builds the screen top-down into contentLayout: a tip banner, an address-change title, the
	 * address row, a divider, the cold-storage rows, the date row, a cancel row and a tip text.
	 * The confirm bar is pinned to the bottom of rootLayout. Mode-specific visibility and address
	 * data are set in the middle of the build.
	 */
	private void initView() {
    	
    	headerWidget = new HeaderWidget(this, 391,
    			headerCallback);
    	headerWidget.setId(HEADERWIDGET);
    	rootLayout.addView(headerWidget);
    	
      	resolution = new ResolutionUtil(this);
    	contentLayout = new LinearLayout(this);
    	contentLayout.setOrientation(LinearLayout.VERTICAL);
    	contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    	LayoutParams contentLayoutParams = 
    			new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    	contentLayoutParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
    	contentLayout.setLayoutParams(contentLayoutParams);
    	rootLayout.addView(contentLayout);
    	
    	
    	
	    /**************************************订单收货信息**********************************************************************************/
	    RelativeLayout  relativeLayoutTop=new   RelativeLayout (this);
	    	relativeLayoutTop.setBackgroundColor(Color.rgb(242,242,242));
	    	LayoutParams 	relativeLayoutTopParams=new LayoutParams(LayoutParams.FILL_PARENT, resolution.px2dp2pxHeight(160));
	    	relativeLayoutTop.setLayoutParams(relativeLayoutTopParams);
	    	relativeLayoutTop.setGravity(Gravity.CENTER);
	    contentLayout.addView(relativeLayoutTop);
	    		
		    	TextView tvTop=new TextView(this);
		    		tvTop.setTextColor(Color.rgb(171,171,171));
		    		tvTop.setTextSize(resolution.px2sp2px(40));
		    		tvTop.setGravity(Gravity.CENTER_VERTICAL);
		    		tvTop.setText(R.string.bz_tishi);
		    		LayoutParams 	tvTopParams=new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		    		tvTopParams.leftMargin=resolution.px2dp2pxWidth(50);
		    		tvTopParams.rightMargin=resolution.px2dp2pxWidth(40);
		    		tvTop.setLayoutParams(tvTopParams);
		    	relativeLayoutTop.addView(tvTop);
		    	
		    
				     RelativeLayout genggaidizhiLayout=new RelativeLayout (this);  
				    	 genggaidizhiLayout.setBackgroundResource(R.drawable.address_info_bg_white);
				    	 genggaidizhiLayout.setGravity(Gravity.CENTER_VERTICAL);
				    	 LinearLayout.LayoutParams genggaidizhiLayoutParams=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, resolution.px2dp2pxHeight(120));
				    	genggaidizhiLayout.setLayoutParams(genggaidizhiLayoutParams);
				    contentLayout.addView(genggaidizhiLayout);
				    // Hidden by default; only mode 2 shows this title row.
				    genggaidizhiLayout.setVisibility(View.GONE);
				    
				    	TextView genggaiViewleft=new TextView(this);
				    	genggaiViewleft.setGravity(Gravity.CENTER_VERTICAL);
				    	LayoutParams tgenggaiViewleftParams=new LayoutParams(resolution.px2dp2pxWidth(400), LayoutParams.WRAP_CONTENT);
				    	tgenggaiViewleftParams.leftMargin=resolution.px2dp2pxWidth(50);
				    	genggaiViewleft.setLayoutParams(tgenggaiViewleftParams);
				    	genggaiViewleft.setText("更改收货地址");
				    	genggaiViewleft.setTextColor(Color.BLACK);
				    	genggaiViewleft.setTextSize(resolution.px2sp2px(40));
				    	genggaidizhiLayout.addView(genggaiViewleft);
		    		
				    
		    
		    RelativeLayout  shouHuoStateLayout=new   RelativeLayout (this);
		    		shouHuoStateLayout.setBackgroundColor(Color.WHITE);
		    		LinearLayout.LayoutParams 	shouHuoStateLayoutParams=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, resolution.px2dp2pxHeight(210));
		    		shouHuoStateLayout.setLayoutParams(shouHuoStateLayoutParams);
		    contentLayout.addView(shouHuoStateLayout);
		            	
		            	ImageView addImage=new ImageView(this);
		            		addImage.setBackgroundResource(R.drawable.dingdan_add);
		            		LayoutParams addImageParams=new LayoutParams(resolution.px2dp2pxWidth(40), resolution.px2dp2pxWidth(55));
		            		addImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
		            		addImageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		            		addImageParams.leftMargin=resolution.px2dp2pxWidth(50);
		            		addImage.setLayoutParams(addImageParams);
		            	shouHuoStateLayout.addView(addImage);
		            	
		            	
		            	addressTv=new TextView(this);
		            		addressTv.setTextSize(resolution.px2sp2px(40));
		            		addressTv.setTextColor(Color.rgb(161,162,163));
		            		LayoutParams addressTvParams=new LayoutParams(resolution.px2dp2pxWidth(600), LayoutParams.WRAP_CONTENT);
		            		addressTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
		            		addressTvParams.leftMargin=resolution.px2dp2pxWidth(120);
		            		addressTv.setText("阿结束多哈手动快回家\nasdasdasdasd");
		            		addressTv.setLayoutParams(addressTvParams);
		            	shouHuoStateLayout.addView(addressTv);
		            	
		            	// Tapping the address opens the address list when a user is logged in.
		            	// Otherwise it goes to login with a carrier naming the address list
		            	// screen. The chosen address comes back through onActivityResult.
		            	addressTv.setOnClickListener(new View.OnClickListener() {
			                @Override
			                public void onClick(View v) {
		            		if(app.getUser_2()==null){
		            			IntentUtils.jumpLoginActivity(FaHuoriqiActivity.this, new LoginCarrier("com.garretro.app.activity.AddressListChooseActivity", null));
		            		}else{
		            			IntentUtils.jumpAddressListChooseActivity(FaHuoriqiActivity.this);
		            		}
			                }});
		            	
		            	ImageView imgViewright1=new ImageView(this);
		            		imgViewright1.setBackgroundResource(R.drawable.dingdan_right);
		            		LayoutParams imgViewright1Params=new LayoutParams(resolution.px2dp2pxWidth(30), resolution.px2dp2pxHeight(50));
		            		imgViewright1Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		            		imgViewright1Params.addRule(RelativeLayout.CENTER_VERTICAL);
		            		imgViewright1Params.rightMargin=resolution.px2dp2pxWidth(40);
		            		imgViewright1.setLayoutParams(imgViewright1Params);
		            	shouHuoStateLayout.addView(imgViewright1);
		          
		          
		    TextView addressButom=new TextView(this);
		    			// The divider bitmap is repeated horizontally so that it fills the full
		    			// width of a row only 20 units tall.
		    			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.address_line);
		    			BitmapDrawable bd= new BitmapDrawable(bitmap); 
		    			bd.setTileModeX(Shader.TileMode.REPEAT);
		    			addressButom.setBackgroundDrawable(bd);
		    	LinearLayout.LayoutParams addressButomLayoutParams=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, resolution.px2dp2pxHeight(20));
		    	addressButom.setLayoutParams(addressButomLayoutParams);
		    			
		    contentLayout.addView(addressButom);
		    		
		    	RelativeLayout   lenkujicunLayout=new   RelativeLayout(this);
		    	lenkujicunLayout.setGravity(Gravity.CENTER_VERTICAL);
			    	LinearLayout.LayoutParams lenkujicunLayoutLayoutParams=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, resolution.px2dp2pxHeight(120));
			    	lenkujicunLayoutLayoutParams.topMargin= resolution.px2dp2pxWidth(30);
			    	lenkujicunLayout.setLayoutParams(lenkujicunLayoutLayoutParams);
			    contentLayout.addView(lenkujicunLayout);
			    // Both cold-storage rows start hidden, and only the mode-2 branch below makes them
			    // visible.
			    lenkujicunLayout.setVisibility(View.GONE);
		    	 TextView lenkujicunleft=new TextView(this);
		    	 	lenkujicunleft.setGravity(Gravity.CENTER_VERTICAL);
		    	 	lenkujicunleft.setBackgroundResource(R.drawable.address_info_bg_white);
		    		LayoutParams lenkujicunleftParams=new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		    		lenkujicunleft.setLayoutParams(lenkujicunleftParams);
		    		lenkujicunleft.setText("冷库寄存");
		    		lenkujicunleft.setPadding(resolution.px2dp2pxWidth(50), 0, 0, 0);
		    		lenkujicunleft.setTextColor(Color.BLACK);
		    		lenkujicunleft.setTextSize(resolution.px2sp2px(40));
		    	lenkujicunLayout.addView(lenkujicunleft);
		    	
		    	
		    			    	 	   RelativeLayout   lenkujicunLayoutTip=new   RelativeLayout(this);
		    			    	 	   lenkujicunLayoutTip.setBackgroundResource(R.drawable.address_info_bg_white);
		    			    	 	   lenkujicunLayoutTip.setGravity(Gravity.CENTER_VERTICAL);
			    			    	 LinearLayout.LayoutParams lenkujicunLayoutLayoutParamsTip=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, resolution.px2dp2pxHeight(300));
			    			    	lenkujicunLayoutTip.setLayoutParams(lenkujicunLayoutLayoutParamsTip);
		    		    		contentLayout.addView(lenkujicunLayoutTip);
		    		    		lenkujicunLayoutTip.setVisibility(View.GONE);
		    		    	     	 TextView lenkujicunleftTip=new TextView(this);
			    			    	 lenkujicunleftTip.setGravity(Gravity.CENTER_VERTICAL);
		    			    		LayoutParams lenkujicunleftParamsTip=new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		    			    		lenkujicunleftParamsTip.leftMargin=resolution.px2dp2pxWidth(50);
		    			    		lenkujicunleftParamsTip.rightMargin=resolution.px2dp2pxWidth(80);
		    			    		lenkujicunleftTip.setLayoutParams(lenkujicunleftParamsTip);
		    			    		lenkujicunleftTip.setText(R.string.bz_lenkujicun_tishi);
		    			    		lenkujicunleftTip.setTextColor(Color.rgb(171,171,171));
		    			    		lenkujicunleftTip.setTextSize(resolution.px2sp2px(40));
		    			    		lenkujicunLayoutTip.addView(lenkujicunleftTip);
		    			    		
				    			
	    		    	 
	    		    	 
	    		    	 
	    	// Both layouts are created here, but only lineLayoutSonghuo is passed to
	    	// createDateChoose. setPreInfoData attaches the date-picker listener to it.
	    	lineLayoutSonghuo=new   LinearLayout(this);
	    	lineLayoutSonghuo1=new   LinearLayout(this);
	    	if(types==2){
	    		tvTop.setText(R.string.bz_taocanka_tishi);
	        	mCradsItemOrderListDetailInfoEntity =(CradsItemOrderListDetailInfoEntity) getIntent().getSerializableExtra("baseentity");
	        	// parseAddressInfo(String) must run before the next lines, because it replaces
	        	// addInfoEntity, which they read the ids from. Province, city and area ids are
	        	// kept as strings for the estimate requests.
	        	addressTv.setText(parseAddressInfo(mCradsItemOrderListDetailInfoEntity.getAddrInfo()));
	        	addid=""+addInfoEntity.getAddrId();
	            pid=""+addInfoEntity.getProvince();
	        	cid=""+addInfoEntity.getCity();
	        	aid=""+addInfoEntity.getArea();
                orderId=mCradsItemOrderListDetailInfoEntity.getOrderId();
                genggaidizhiLayout.setVisibility(View.VISIBLE);
                
	            lenkujicunLayoutTip.setVisibility(View.VISIBLE);
	            lenkujicunLayout.setVisibility(View.VISIBLE);
	    		createDateChoose(lineLayoutSonghuo,2);
	        }else if(types==1){
            	  genggaidizhiLayout.setVisibility(View.GONE);
	        	  orderInfoEntity =(OrderInfoEntity) getIntent().getSerializableExtra("baseentity");
	        	  addressTv.setText(parseAddressInfo(orderInfoEntity.getAddrInfo()));
		        	addid=""+addInfoEntity.getAddrId();
		            pid=""+addInfoEntity.getProvince();
		        	cid=""+addInfoEntity.getCity();
		        	aid=""+addInfoEntity.getArea();
		         orderId=orderInfoEntity.getOrderId();
	            // In second-edit mode, the displayed address and the pid/cid/aid used for
	            // estimates come from the second address. Its id goes to addid1, while addid keeps
	            // the first address's id.
	            if(isSecondBianji){
	            	  addressTv.setText(parseAddressInfo(orderInfoEntity.getAddrInfo1()));
	            	  addid1=""+addInfoEntity.getAddrId();
	 	        	  pid=""+addInfoEntity.getProvince();
	 	        	  cid=""+addInfoEntity.getCity();
	 	        	  aid=""+addInfoEntity.getArea();
	            	  orderId=orderInfoEntity.getOrderId();
	            }		
	            orderType=""+orderInfoEntity.getOrderType();
	    		createDateChoose(lineLayoutSonghuo,1);
		    }else if(types==0){
		    	// Mode 0 hides the top tip banner and otherwise builds the same address and date
		    	// rows as mode 1.
		    	relativeLayoutTop.setVisibility(View.GONE);
		    	  genggaidizhiLayout.setVisibility(View.GONE);
		    	  orderInfoEntity =(OrderInfoEntity) getIntent().getSerializableExtra("baseentity");
	        	  addressTv.setText(parseAddressInfo(orderInfoEntity.getAddrInfo()));
		        	addid=""+addInfoEntity.getAddrId();
		            pid=""+addInfoEntity.getProvince();
		        	cid=""+addInfoEntity.getCity();
		        	aid=""+addInfoEntity.getArea();
		         orderId=orderInfoEntity.getOrderId();
		         orderType=""+orderInfoEntity.getOrderType();
		    		createDateChoose(lineLayoutSonghuo,1);
	    }
	    		// Row holding the cancel button. It starts hidden and is shown in mode 2 once a
	    		// date is preset or picked.
	    		btomRelaLayout=new RelativeLayout(this);
	    			btomRelaLayout.setBackgroundResource(R.drawable.address_info_bg_white);
		    		LayoutParams btomRelaLayoutParams=new LayoutParams(LayoutParams.FILL_PARENT, resolution.px2dp2pxHeight(138));
	    		btomRelaLayout.setLayoutParams(btomRelaLayoutParams);
	    		contentLayout.addView(btomRelaLayout);

	    			btomLineLayout=new LinearLayout(this);
	    				btomLineLayout.setOrientation(LinearLayout.HORIZONTAL);
			    			LayoutParams btomLineLayoutParams=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
			    		btomLineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			    		btomLineLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
	    			btomLineLayout.setLayoutParams(btomLineLayoutParams);
	    			btomLineLayout.setGravity(Gravity.CENTER_VERTICAL);
	    		btomRelaLayout.addView(btomLineLayout);
	    		
	    			jquxiaojicun=new TextView(this);
	    			createBtn(jquxiaojicun, false, QUXIAOJICUN,R.string.quxiaojicun,btomLineLayout);
			    	
	    			tipmeeageTv=new TextView(this);
					tipmeeageTv.setTextSize(resolution.px2sp2px(35));
					tipmeeageTv.setTextColor(Color.rgb(161,162,163));
					LinearLayout.LayoutParams tipmeeageTvTvParams=new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(600), LayoutParams.WRAP_CONTENT);
					tipmeeageTvTvParams.leftMargin=resolution.px2dp2pxWidth(50);
					tipmeeageTvTvParams.topMargin=resolution.px2dp2pxWidth(10);
					tipmeeageTv.setText(R.string.bz_taocankafahuoriqitip);
					tipmeeageTv.setPadding(resolution.px2dp2pxWidth(50), resolution.px2dp2pxHeight(50), 0, 0);
    	   
    	   contentLayout.addView(tipmeeageTv);
	    // Only mode 2 shows the tip from the start. In the other modes it appears when an estimate
	    // response reports a sale area.
	    if(types==2){
    		tipmeeageTv.setVisibility(View.VISIBLE);
    	}else{
    		tipmeeageTv.setVisibility(View.GONE);
    	}
			btomRelaLayout.setVisibility(View.GONE);	    			

    			// Bottom bar aligned to the root's bottom edge and drawn over the content. Its
    			// button carries id NEXTSTEP, which onClick uses to send the update.
    			RelativeLayout bottomLayout = new RelativeLayout(this);
    			bottomLayout.setBackgroundResource(R.drawable.goods_total_bg);
    			LayoutParams bottomLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, resolution
    							.px2dp2pxHeight(200));
    			bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    			bottomLayout.setLayoutParams(bottomLayoutParams);
    			rootLayout.addView(bottomLayout);
    		
    			
    			TextView addAddressTitle = new TextView(this);
    				addAddressTitle.setId(NEXTSTEP);
    				addAddressTitle.setTextSize(resolution.px2sp2px(50)); 
    				addAddressTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    				addAddressTitle.setTextColor(Color.WHITE);
    				addAddressTitle.setText(R.string.fahuo_queding);
    				addAddressTitle.setBackgroundResource(R.drawable.user_commit_bt_bg_new);
    				addAddressTitle.setGravity(Gravity.CENTER);
    				LayoutParams addAddressTitleParams = new LayoutParams(
    							LayoutParams.FILL_PARENT, resolution.px2dp2pxHeight(100));
    				addAddressTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    				addAddressTitleParams.leftMargin = resolution.px2dp2pxWidth(40);
    				addAddressTitleParams.rightMargin = resolution.px2dp2pxWidth(40);
    				addAddressTitle.setLayoutParams(addAddressTitleParams);
    			bottomLayout.addView(addAddressTitle);
    			addAddressTitle.setOnClickListener(this); 
    	
    }
	public void createBtn( TextView tv,boolean isRed,int tvid,int stringTV,LinearLayout linearLayout){
			// Sets the view id so that onClick's switch can tell the button apart. isRed chooses
			// between the red and grey styles. The activity becomes the listener.
			tv.setId(tvid);
			tv.setText(stringTV);
			tv.setTextSize(resolution.px2sp2px(45));
			tv.setGravity(Gravity.CENTER);
			if(isRed){
			tv.setTextColor(Color.parseColor("#c63437")); 
			tv.setBackgroundResource(R.drawable.new_now_pay_bt_bg);
			}
			else{
			tv.setBackgroundResource(R.drawable.new_now_pay_bt_bg_normal);
			tv.setTextColor(Color.rgb(120,120,120)); 
			}
			LinearLayout.LayoutParams dnowPayTitleParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(280), resolution.px2dp2pxHeight(90));
			dnowPayTitleParams.rightMargin = resolution.px2dp2pxWidth(20);
			tv.setLayoutParams(dnowPayTitleParams);
			linearLayout.addView(tv);
			tv.setOnClickListener(this); 
};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==5){
			addressDetailEntityitem=(AddressDetailEntity)data.getSerializableExtra("addritem");
  		   addressTv.setText(parseAddressInfo(addressDetailEntityitem));
  		   // The same rule as parseAddressInfo: second-edit mode updates addid1, and otherwise
  		   // addid.
  		   if(isSecondBianji){
  			 addid1=""+addressDetailEntityitem.getAddrId();
  		   }else{
  			 addid=""+addressDetailEntityitem.getAddrId();
  		   }
  		   pid=""+addressDetailEntityitem.getProvince();
  		   cid=""+addressDetailEntityitem.getCity();
  		   aid=""+addressDetailEntityitem.getQu();
	   super.onActivityResult(requestCode, resultCode, data);
	}
	}
	
	/**以下是更改收货地址信息****/
	AddrInfoParse addInfoEntity;
	/**
	 * Formats a picked address as "收货人：name mobile" on one line and
	 * "收货地址：province-city-district-street" on the next. As a side effect it records the address id
	 * in addid1 or addid, according to isSecondBianji.
	 */
	public String parseAddressInfo(AddressDetailEntity addINfo) {
		if(isSecondBianji){
            addid1=""+addINfo.getAddrId();
       }else{
   			 addid=""+addINfo.getAddrId();
   	   }
		StringBuffer sbRen=new StringBuffer();
		StringBuffer sbshouhuo=new StringBuffer();
		sbRen.append("收货人：")
			 .append(addINfo.getConsignee()).append(" ").append(addINfo.getMobile()).append("\n")
			 .append("收货地址：").append(addINfo.getProvinceName())
			 .append("-").append(addINfo.getCityName())
			 .append("-").append(addINfo.getQuName())
			 .append("-");
			sbshouhuo.append(addINfo.getAddr());
		return sbRen.append(sbshouhuo).toString();
	}  	
	
	/**
	 * Parses the order's address string into addInfoEntity and formats it like the other overload.
	 * When the street part is empty, getDefAddr is used instead. This overload sets no id fields.
	 */
	public String parseAddressInfo(String addINfo) {
		addInfoEntity=new AddrInfoParse(addINfo);
		addInfoEntity.parse();
		StringBuffer sbRen=new StringBuffer();
		StringBuffer sbshouhuo=new StringBuffer();
		sbRen.append("收货人：")
			 .append(addInfoEntity.getConsignee()).append(" ").append(addInfoEntity.getMobile()).append("\n")
			 .append("收货地址：").append(addInfoEntity.getProvinceName())
			 .append("-").append(addInfoEntity.getCityName())
			 .append("-").append(addInfoEntity.getAreaName())
			 .append("-");
			sbshouhuo.append(addInfoEntity.getAddr());
			if(sbshouhuo.length()==0){
			sbshouhuo.append(addInfoEntity.getDefAddr());
			}
		return sbRen.append(sbshouhuo).toString();
	}
	
	/**
	 * Adds a horizontal date row to contentLayout. It holds a label, a hidden estimate text, the
	 * date text ("请选择") and an arrow. textViewmiddle and textViewRight are reassigned here, so
	 * later code works on the row from the most recent call.
	 */
	public void createDateChoose(LinearLayout relativeLay,int Type){
    	if(relativeLay==null){
    		relativeLay=new LinearLayout(this);
    	}
    	relativeLay.setOrientation(LinearLayout.HORIZONTAL);
    		relativeLay.setBackgroundResource(R.drawable.address_info_bg_white);
    		relativeLay.setGravity(Gravity.CENTER_VERTICAL);
    			LinearLayout.LayoutParams relativeLayParams=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, resolution.px2dp2pxHeight(120));
    				// Mode 2 drops the top margin, so the row sits directly under the cold-storage
    				// tip.
    				if(Type!=2){
    		    			relativeLayParams.topMargin= resolution.px2dp2pxHeight(20);
    				}
    			relativeLay.setLayoutParams(relativeLayParams);
    	contentLayout.addView(relativeLay);
    		
    	 TextView textViewleft=new TextView(this);
    	 	textViewleft.setGravity(Gravity.CENTER_VERTICAL);
    		LinearLayout.LayoutParams textViewleftParams=new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(200), LayoutParams.WRAP_CONTENT);
    		textViewleftParams.leftMargin=resolution.px2dp2pxWidth(50);
    		textViewleft.setLayoutParams(textViewleftParams);
    		textViewleft.setTextColor(Color.BLACK);
    		textViewleft.setTextSize(resolution.px2sp2px(40));
    		relativeLay.addView(textViewleft);
    		
    		textViewmiddle=new TextView(this);
    		textViewleft.setGravity(Gravity.CENTER_VERTICAL);
    		LinearLayout.LayoutParams textViewmiddleParams=new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(350), LayoutParams.WRAP_CONTENT);
    		textViewmiddleParams.leftMargin=resolution.px2dp2pxWidth(50);
    		textViewmiddle.setLayoutParams(textViewmiddleParams);
    		textViewmiddle.setTextColor(Color.BLACK);
    		textViewmiddle.setTextSize(resolution.px2sp2px(30));
    		relativeLay.addView(textViewmiddle);
    		// INVISIBLE rather than GONE keeps its width reserved, so the date text does not shift
    		// when the mode-2 estimate fills it in.
    		textViewmiddle.setVisibility(View.INVISIBLE);
    		
    	 	textViewRight=new TextView(this);
    	 	textViewRight.setGravity(Gravity.CENTER_VERTICAL);
    	 	textViewRight.setGravity(Gravity.RIGHT);
    		LinearLayout.LayoutParams textViewRightParams=new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(270), LayoutParams.WRAP_CONTENT);
    		textViewRightParams.leftMargin=resolution.px2dp2pxWidth(50);
    		textViewRight.setLayoutParams(textViewRightParams);
    		textViewRight.setTextSize(resolution.px2sp2px(38));
    		textViewRight.setTextColor(Color.rgb(169,170,171));
    		textViewRight.setText("请选择");
    		relativeLay.addView(textViewRight);

    		ImageView imgViewright = new ImageView(this);
    		imgViewright.setBackgroundResource(R.drawable.dingdan_right);
    			LinearLayout.LayoutParams imgViewright1Params = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(30), resolution.px2dp2pxHeight(50));
    			imgViewright1Params.leftMargin =  resolution.px2dp2pxWidth(40);
			imgViewright.setLayoutParams(imgViewright1Params);
    		relativeLay.addView(imgViewright);
    		// All three Type values set the same label string.
    		if(Type==1){
    			textViewleft.setText(R.string.bz_fahuonoshangbannian);
    		}else if(Type==2){
    			textViewleft.setText(R.string.bz_fahuonoshangbannian);
    		}else if(Type==3){
    			textViewleft.setText(R.string.bz_fahuonoshangbannian);
    		}
    	
    }
	
	/****按钮点击事件*****/
	@Override
	public void onClick(View view) {
		// Modes 0 and 1 send address plus shipedTime through the same endpoint. Mode 2 sends
		// address plus stageShipedTime1 instead.
		switch (view.getId()) {
		case NEXTSTEP:
			if(types==0){
					updateOrderAddrInfo(addid,addid1,orderId,orderType,shipedTime);
			}else if(types == 1){
						updateOrderAddrInfo(addid,addid1,orderId,orderType,shipedTime);
			}else if(types == 2){
				updateOrderAddrInfoStageShipedTime(addid,orderId,stageShipedTime1);
			}
			break;

		case QUXIAOJICUN:
			// Clearing stageShipedTime1 makes the next confirm omit stageShipedTime. The view goes
			// back to its state with no date: the row is hidden, the estimate is blanked and the
			// text reads "请选择".
			stageShipedTime1=null;
			btomRelaLayout.setVisibility(View.GONE);
			textViewmiddle.setVisibility(View.INVISIBLE);
			textViewRight.setText("请选择");
			break;
		default:
			break;
		}

	}
	/**
	 * Back closes the screen without saving. The menu action does nothing.
	 */
	private HeaderWidget.HeaderCallback headerCallback = new HeaderWidget.HeaderCallback() {
		@Override
		public void menuAction() {
		}

		@Override
		public void backAction() {
			finish();
		}
	};
	/****订单修改我的收货地址****/
	private void updateOrderAddrInfo(String addrId,String addrId1,String orderId,String orderType,String shipedTime) {
			// Expects a logged-in user, since memberId and token are read from getUser_2 without a
			// check. Null address ids are left out. shipedTime, orderId and orderType are always
			// put in, even when null.
			Map<String, String> bodyMap = new HashMap<String, String>();
			bodyMap.put("memberId", app.getUser_2().getUserId());
			bodyMap.put("token", app.getUser_2().getToken());
			if(addrId!=null){
				bodyMap.put("addrId", ""+addrId);
			}
			if(addrId1!=null){
			bodyMap.put("addrId1", ""+addrId1);
			}
			bodyMap.put("shipedTime", shipedTime);
			bodyMap.put("orderId", orderId);
			bodyMap.put("orderType", orderType);
			requestPostUrl("https://www.shop.example/api/order/updateOrderAddrInfo", 
					bodyMap,null,oprationOrderCallback);
		}
		private void updateOrderAddrInfoStageShipedTime(String addrId,String orderId,String stageShipedTime) {
			// The stage time is sent only when it is neither null nor empty, so after a cancel the
			// server gets only the address and order id.
			Map<String, String> bodyMap = new HashMap<String, String>();
			bodyMap.put("memberId", app.getUser_2().getUserId());
			bodyMap.put("token", app.getUser_2().getToken());
			if(addrId!=null){
				bodyMap.put("addrId", ""+addrId);
			}
			if(stageShipedTime!=null&&!stageShipedTime.equals("")){
			bodyMap.put("stageShipedTime", stageShipedTime);
			}
			bodyMap.put("orderId", orderId);
			requestPostUrl("https://www.shop.example/api/order/updateOrderAddrInfoStageShipedTime", 
					bodyMap,null,oprationOrderCallback);
		}
		
		/**
		 * Shared by both update calls. On success it shows the server message and closes the
		 * screen. On a failure result it only shows the message, so the user can try again.
		 */
		private VolleyController.VolleyCallback oprationOrderCallback = new VolleyController.VolleyCallback() {
			@Override
			public void onResponse(String response) {
				ProgressDialogUtil.dismiss();
				try {
					ModifyPassParser parser = new ModifyPassParser();
					ApiResult result = parser.executeToObject(response);
					if (result.isSuccess()) {
						ToastUtil.testShow(mConText, result.getMessage());
						finish();
					} else {
						ToastUtil.testShow(mConText, result.getMessage());
					}
				} catch (ServiceException e) {
					showErrorTitle(e.getMessage());
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				ProgressDialogUtil.dismiss();
				FaHuoriqiActivity.this.getVolleyErrorTitle(error);
			}
		};
		
		/**
		 * 获取收货默认时间
		 */

		private void preSaleDefaultTime() {
			// The two default-time requests send an empty body to different endpoints but share
			// one callback. That callback branches on types to tell them apart.
			Map<String, String> bodyMap = new HashMap<String, String>();
			requestPostUrl("https://www.shop.example/api/system/preSaleDefaultTimeStr", bodyMap, null,
					preSaleDefaultTimeCallback);
		}
		private void shiwuSaleDefaultTime(){
		 Map<String, String> bodyMap = new HashMap<String, String>();
		 requestPostUrl("https://www.shop.example/api/system/shipedTime", bodyMap, null,
					preSaleDefaultTimeCallback);
		}
		/**
		 * Takes the list of allowed times. The first entry becomes the picker minimum and the last
		 * the maximum, so a single entry gives equal bounds. An empty or missing list shows a
		 * load-error toast and leaves the date row without a listener.
		 */
		private VolleyController.VolleyCallback preSaleDefaultTimeCallback = new VolleyController.VolleyCallback() {
			@Override
			public void onResponse(String response) {
				ProgressDialogUtil.dismiss();
				try {
					PreSaleDefaultTimeParser parser = new PreSaleDefaultTimeParser();
					ApiResult result = parser.executeToObject(response);
					if (result.getDataList() != null
							&& result.getDataList().size() != 0) {
						preTimeLists = StringUtils.parserResultList(
								result, new PreTimeEntity());
						if (types== 1) {
							setPreInfoData(
									StringUtils.changeStringTolong(preTimeLists.get(
											0).getTime()),
									StringUtils.changeStringTolong(preTimeLists.get(
											preTimeLists.size() - 1).getTime()));
							  // The order's stored shipedTime is treated as epoch milliseconds and
							  // formatted. A value of "0" falls back to the first allowed time.
							  // Either result is shown, used for the estimate and kept as
							  // shipedTime.
							  String time=orderInfoEntity.getShipedTime();
	                		if(!time.equals("0")){
	                			time=StringUtils.getDateTimeNoDetail(Long.parseLong(time));
	                			goodsOtdByPreSale(pid,cid,aid,time);
					    	}else{
					    		time=preTimeLists.get(0).getTime();
					    		goodsOtdByPreSale(pid,cid,aid,time);
					    	}
	                		textViewRight.setText(time);
	                		shipedTime=time;
					    
						}else if (types== 0) {
							// Mode 0 ignores any time stored on the order and always starts from
							// the first allowed time.
							setPreInfoData(
									StringUtils.changeStringTolong(preTimeLists.get(
											0).getTime()),
									StringUtils.changeStringTolong(preTimeLists.get(
											preTimeLists.size() - 1).getTime()));
							textViewRight.setText(preTimeLists.get(0).getTime());
							goodsOtdBySale(pid,cid,aid,preTimeLists.get(0).getTime());
							shipedTime=preTimeLists.get(0).getTime();
						}
					} else {
						ToastUtil.showShortToast(
								FaHuoriqiActivity.this,
								getString(R.string.load_order_error));
					}
				} catch (ServiceException e) {
					showErrorTitle(e.getMessage());
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				ProgressDialogUtil.dismiss();
				FaHuoriqiActivity.this.getVolleyErrorTitle(error);
			}
		};
		
	
		/**
		 * 预定时间
		 */
		private void setPreInfoData(String min, String max) {
			// Each call replaces the click listener on lineLayoutSonghuo, so the latest bounds
			// apply. min and max must be epoch-millisecond strings, and a null bound leaves that
			// side of the picker open.
			lineLayoutSonghuo.setOnClickListener(new View.OnClickListener() {
				@TargetApi(Build.VERSION_CODES.HONEYCOMB)
				@Override
				public void onClick(View arg0) {
					Calendar c = Calendar.getInstance();
					DatePickerDialog dialog = null;
					// DatePickerDialog months are zero-based, so the dialog opens on today's date
					// from Calendar without adjustment.
					dialog = new DatePickerDialog(FaHuoriqiActivity.this,
								new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
													int monthOfYear, int dayOfMonth) {
								// Display text uses month + 1 for the user, while the request
								// string below is zero-padded. For example, monthOfYear 2 and
								// dayOfMonth 5 give the suffix "-03-05".
								textViewRight.setText(year + "年"
										+ (monthOfYear + 1) + "月" + dayOfMonth
										+ "日");
								c.set(year, +monthOfYear + 1, dayOfMonth);
								String tempmonthOfYear=""+(monthOfYear+1);
								if((monthOfYear+1)<10){
									tempmonthOfYear="0"+tempmonthOfYear;
								}
								String tempdayOfMonth=""+dayOfMonth;
								if((dayOfMonth)<10){
									tempdayOfMonth="0"+dayOfMonth;
								}
								selectTimeInMillis=year+
										"-"+tempmonthOfYear  +
											"-"+tempdayOfMonth;
								    // The picked date triggers the estimate endpoint for the
								    // current mode. Mode 2 also shows the cancel row and keeps the
								    // date for its own update call.
								    if(types==0){
											goodsOtdBySale(pid,cid,aid,selectTimeInMillis);
									}else if(types==1){
										
										goodsOtdByPreSale(pid,cid,aid,selectTimeInMillis);

									}else if(types==2){
			                			goodsOtdByJIcunSale(pid,cid,aid,selectTimeInMillis);
			                		   btomRelaLayout.setVisibility(View.VISIBLE);
			                		   stageShipedTime1=selectTimeInMillis;
							   }
								// shipedTime is updated in every mode, but only modes 0 and 1 send
								// it on confirm.
								shipedTime=selectTimeInMillis;
							}
						}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
										.get(Calendar.DAY_OF_MONTH));
									// Bounds are applied after construction through getDatePicker,
									// which needs API 11 (HONEYCOMB), as the listener's annotation
									// marks.
									if(min!=null){
									dialog.getDatePicker()
											.setMinDate(Long.parseLong(min));
									}
									if(max!=null){
									dialog.getDatePicker()
											.setMaxDate(Long.parseLong(max));
									}
									dialog.show();
						
					
				}
			});

		}
	
	private void goodsOtdByPreSale(String pid,String cid,String aid,String shipedTime) {
		// The three estimate requests send the same pid/cid/aid/shipedTime body to different
		// endpoints and share otdbypresaleOrderCallback.
		Map<String, String> bodyMap = new HashMap<String, String>();
				bodyMap.put("pid", pid);
				bodyMap.put("cid", cid);
				bodyMap.put("aid", aid);
				bodyMap.put("shipedTime", shipedTime);
		requestPostUrl("https://www.shop.example/api/goods/otdByPreSale", bodyMap,
										null, otdbypresaleOrderCallback);	
	}
	private void goodsOtdByJIcunSale(String pid,String cid,String aid,String shipedTime) {
		Map<String, String> bodyMap = new HashMap<String, String>();
				bodyMap.put("pid", pid);
				bodyMap.put("cid", cid);
				bodyMap.put("aid", aid);
				bodyMap.put("shipedTime", shipedTime);
		requestPostUrl("https://www.shop.example/api/goods/otdByStage", bodyMap,
										null, otdbypresaleOrderCallback);	
	}
	private void goodsOtdBySale(String pid,String cid,String aid,String shipedTime) {
		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("pid", pid);
		bodyMap.put("cid", cid);
		bodyMap.put("aid", aid);
		bodyMap.put("shipedTime", shipedTime);
		requestPostUrl("https://www.shop.example/api/goods/otd", bodyMap,
							null, otdbypresaleOrderCallback);	
		}
	
	/**
	 * Reads the first item of the estimate list. Mode 2 shows its text next to the date. The other
	 * modes show it in the tip only when isSaleArea is true, and otherwise toast an
	 * unsupported-region message.
	 */
	private VolleyController.VolleyCallback otdbypresaleOrderCallback = new VolleyController.VolleyCallback() {
		@Override
		public void onResponse(String response) {
			ProgressDialogUtil.dismiss();
			try {
				YujiSongdaParser parser = new YujiSongdaParser();
				ApiResult result = parser.executeToObject(response);
				if (result.getDataList() != null
						&& result.getDataList().size() > 0) {
							YujiSongdaEntity entity = (YujiSongdaEntity) result
									.getDataList().get(0);
							if(types == 2){
								textViewmiddle.setVisibility(View.VISIBLE);
								textViewmiddle.setText(entity.getOtd());
							}else {
								if(entity.isSaleArea()){
									tipmeeageTv.setVisibility(View.VISIBLE);
									tipmeeageTv.setText(entity.getOtd());
									
								}else{
									ToastUtil.testShow(mConText, "不支持改地区销售"); 
								}
							}
				}else{
						// An empty or missing list shows the server message, and the previous
						// estimate text stays as it was.
						ToastUtil.testShow(mConText, result.getMessage());
				}
			} catch (ServiceException e) {
				showErrorTitle(e.getMessage());
			}
		}
		@Override
		public void onErrorResponse(VolleyError error) {
			ProgressDialogUtil.dismiss();
			FaHuoriqiActivity.this.getVolleyErrorTitle(error);
		}
	};
	/**
	 * Variant that takes the target layout. It always applies both bounds, so min and max must be
	 * non-null numeric strings. It only updates the label and selectTimeInMillis, with no
	 * zero-padding, no estimate request and no change to shipedTime.
	 */
	private void setPreInfoData(LinearLayout linearLayout,String min, String max) {
		linearLayout.setOnClickListener(new View.OnClickListener() {
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onClick(View arg0) {
				Calendar c = Calendar.getInstance();
				DatePickerDialog dialog = null;
					dialog = new DatePickerDialog(FaHuoriqiActivity.this,
						new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
												int monthOfYear, int dayOfMonth) {
							textViewRight.setText(year + "年"
									+ (monthOfYear + 1) + "月" + dayOfMonth
									+ "日");
							c.set(year, +monthOfYear + 1, dayOfMonth);
							// Unpadded form: monthOfYear 2 and dayOfMonth 5 give the suffix
							// "-3-5".
							selectTimeInMillis=year+
									"-"+(monthOfYear+1)  +
										"-"+dayOfMonth;
						}
					}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
									.get(Calendar.DAY_OF_MONTH));
							dialog.getDatePicker()
								.setMinDate(Long.parseLong(min));
							dialog.getDatePicker()
								.setMaxDate(Long.parseLong(max));
								dialog.show();
				}
				
		});

	} 

}
