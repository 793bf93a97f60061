/*
 * Builds one collapsible order header: a tappable bar with a title, a grey second text, an arrow
 * and a hidden edit image, above a vertical container holding one TaocanSonItem per entry in the
 * supplied list. The constructor stores the list, position and action, then init lays out the
 * views, fills the container through setDates and sets the starting expansion. Tapping the bar or
 * the arrow flips isExpend and calls controlXialaImage to show or hide the container and swap the
 * arrow image. Callers fill the two texts through getTitleUpTv and getTitleTvDown.
 */
package com.garretro.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.CradsItemOrderListDetailInfoEntity;
import com.garretro.app.utils.ResolutionUtil;

import java.util.List;

public class TaocanTitleItem extends RelativeLayout implements View.OnClickListener{
	int position=-1;
	/**
	 * True while the children are hidden, meaning the next tap expands; each time
	 * controlXialaImage(true) is called here isExpend is set false, and the reverse.
	 */
	boolean isExpend=false;
	Context mContext;
	List<CradsItemOrderListDetailInfoEntity> mCradsItemInfoEntityList;
	TaocanSonItem.TaocanAction mTaocanAction;
	
	private STZApplication app;	
	
	//UI
	private RelativeLayout rootLayout;//根布局
	private TextView titleUpTv;//标题
	/**
	 * Exposed so callers can set the title text, which init leaves empty.
	 */
	public TextView getTitleUpTv(){
		return titleUpTv;
	}
	private TextView titleTvDown;//标题两侧内容
	public TextView getTitleTvDown(){
		return titleTvDown;
	}
	private ImageView xilaImg;//箭头
	LinearLayout butoomLayout;
	private ImageView editImage;//编辑
	private ResolutionUtil resolution;
	private static final int ICONIMG=400;
	private static final int TITLETV=401;
	private static final int EDITTV=402;
	private static final int XIALAICON=403;
	/**
	 * View ids used by onClick and as anchors: TITLETV for the RIGHT_OF rule on the second text,
	 * MIDDLEVIEWID for the BELOW rule on the child container.
	 */
	private static final int MIDDLEVIEWID=404;
	
	public TaocanTitleItem(Context context,
			List<CradsItemOrderListDetailInfoEntity> CradsItemInfoEntityList,int poisition, TaocanSonItem.TaocanAction taocanAction) {
		super(context);
		this.mContext = context;
		this.position=poisition;
		this.mTaocanAction=taocanAction;
		this.mCradsItemInfoEntityList=CradsItemInfoEntityList;
		
		
		app = (STZApplication) mContext.getApplicationContext();	
		
		this.init();
	}
	private void init(){
		
		resolution=new ResolutionUtil(getContext());
		//根布局
		rootLayout=new RelativeLayout(getContext());
		rootLayout.setBackgroundResource(R.drawable.address_info_bg_white);
		LayoutParams rootLayoutParams=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		this.addView(rootLayout);
		
		RelativeLayout bodyLayout=new RelativeLayout(getContext());
		bodyLayout.setId(MIDDLEVIEWID);
		bodyLayout.setGravity(Gravity.CENTER_VERTICAL);
		bodyLayout.setBackgroundResource(R.drawable.recommend_goods_item_bg);
		LayoutParams bodyLayoutParams=new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(180.0f));
		bodyLayout.setLayoutParams(bodyLayoutParams);	
		// Bar and arrow share this listener; onClick tells them apart only by id, and both ids
		// lead to the same toggle.
		bodyLayout.setOnClickListener(this);
		rootLayout.addView(bodyLayout);
		
		//标题
		titleUpTv=new TextView(getContext());
		titleUpTv.setId(TITLETV);
		titleUpTv.setTextSize(resolution.px2sp2px(45f));	
		titleUpTv.setTextColor(Color.BLACK);
		LayoutParams titleTitleParams=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleTitleParams.leftMargin=resolution.px2dp2pxWidth(30f);
        titleTitleParams.topMargin=resolution.px2dp2pxHeight(5f);
		titleUpTv.setLayoutParams(titleTitleParams);
		bodyLayout.addView(titleUpTv);		
		
		//文字卡
		titleTvDown=new TextView(getContext());
		titleTvDown.setTextSize(resolution.px2sp2px(40.0f));
		titleTvDown.setTextColor(Color.rgb(163, 163, 163));
		
		LayoutParams addGoodsImgParams=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addGoodsImgParams.addRule(RelativeLayout.RIGHT_OF, TITLETV);
		addGoodsImgParams.topMargin=resolution.px2dp2pxHeight(10f);
		titleTvDown.setLayoutParams(addGoodsImgParams);
		bodyLayout.addView(titleTvDown);	
		
		xilaImg=new ImageView(getContext());
		xilaImg.setId(XIALAICON);
		xilaImg.setBackgroundResource(R.drawable.yushouxiala);
		LayoutParams xilaImgParams = new LayoutParams(resolution.px2dp2pxWidth(40f), resolution.px2dp2pxHeight(24f));
		xilaImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		xilaImgParams.rightMargin = resolution.px2dp2pxWidth(40f);
		xilaImgParams.topMargin = resolution.px2dp2pxHeight(20f);
		xilaImg.setOnClickListener(this);
		xilaImg.setLayoutParams(xilaImgParams);
		bodyLayout.addView(xilaImg);
		
		//编辑按钮
		editImage=new ImageView(getContext());
		editImage.setId(EDITTV);
		editImage.setBackgroundResource(R.drawable.yushou_edit);
		LayoutParams editImageParams=new LayoutParams(resolution.px2dp2pxWidth(40), resolution.px2dp2pxHeight(40));
		editImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		editImageParams.rightMargin = resolution.px2dp2pxWidth(130f);
		editImage.setLayoutParams(editImageParams);
		// Hidden here, and nothing in this class makes it visible or gives it a listener.
		editImage.setVisibility(View.GONE);
		bodyLayout.addView(editImage);		
		

		butoomLayout=new LinearLayout(getContext());
		butoomLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams butoomLayoutChildTotalParams=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);		
		
		butoomLayoutChildTotalParams.addRule(RelativeLayout.BELOW, MIDDLEVIEWID);
		butoomLayout.setLayoutParams(butoomLayoutChildTotalParams);	
		rootLayout.addView(butoomLayout);
		
		// Children are added before the expansion state is set, so the container already holds
		// them when it is shown or hidden.
		setDates(mCradsItemInfoEntityList);
		// only the first item starts expanded
		if(position==0){
			isExpend=false;
			controlXialaImage(true);
		}else{
			isExpend=true;
			controlXialaImage(false);
		}
	}
	
	/**
	 * Sets only the arrow image and the container's visibility and leaves isExpend alone, so a
	 * caller outside onClick must keep the two in step.
	 */
	public void controlXialaImage(boolean isexpends){
		if(isexpends){
			xilaImg.setBackgroundResource(R.drawable.yushoushangla);
			butoomLayout.setVisibility(View.VISIBLE);
		}else{
			xilaImg.setBackgroundResource(R.drawable.yushouxiala);
			butoomLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case XIALAICON:
		case MIDDLEVIEWID:
			if(isExpend){
				controlXialaImage(true);
				isExpend=false;
			}else{
				controlXialaImage(false);
				isExpend=true;
			}
			break;
		default:break;
		}
	}
	
	/**
	 * A null list only logs and adds nothing; otherwise each entity becomes a TaocanSonItem
	 * sharing mTaocanAction, added in list order, with setTvtip(true) for the first and false for
	 * the rest.
	 */
	private void setDates(List<CradsItemOrderListDetailInfoEntity> cradsItemInfoEntityList) {
		
		if(cradsItemInfoEntityList==null){
			Log.v("OrderListItem", "childStrJson ==null");
		}else{
			for(int i =0; i<cradsItemInfoEntityList.size();i++){
				TaocanSonItem orderListChildItem =new TaocanSonItem(getContext(),cradsItemInfoEntityList.get(i),mTaocanAction);
				if(i==0){
					orderListChildItem.setTvtip(true);
				}else{
					orderListChildItem.setTvtip(false);
				}
				butoomLayout.addView(orderListChildItem);
			}
		}
			
	}
}
