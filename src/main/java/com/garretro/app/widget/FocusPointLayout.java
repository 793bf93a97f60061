/*
 * A horizontal row of page-indicator dots. setSource rebuilds one ImageView per item and marks the
 * first as selected. setSelctPos moves the mark to another index.
 */
package com.garretro.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garretro.app.R;
import com.garretro.app.utils.ResolutionUtil;

public class FocusPointLayout extends LinearLayout{

	private Context context;
	private ResolutionUtil resolutionUtil;

	public FocusPointLayout(Context context) {
		super(context);
		init(context);
	}
	
	public FocusPointLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context){
		this.context = context;
		this.setOrientation(LinearLayout.HORIZONTAL);
		resolutionUtil = new ResolutionUtil(context);
	}
	
	/**
	 * 设置总数
	 * @param num
	 */
	public void setSource(int num){
		// Clears the old dots first, so repeated calls replace the row instead of adding to it. A
		// num of 0 or less leaves the row empty.
		this.removeAllViews();
		for(int i = 0; i < num; i++){
			ImageView child = new ImageView(context);
			if(i == 0){
				child.setBackgroundResource(R.drawable.rec_lunbo_select_icon);
			}else {
				child.setBackgroundResource(R.drawable.rec_lunbo_unselect_icon);
			}
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(resolutionUtil.px2dp2pxWidth(25),resolutionUtil.px2dp2pxWidth(25));
			params.gravity = Gravity.CENTER_HORIZONTAL;
			// Every dot gets this right margin, the last one included.
			params.rightMargin = resolutionUtil.px2dp2pxWidth(35);
			params.bottomMargin = resolutionUtil.px2dp2pxHeight(20);
			this.addView(child,params);
		}
	}
	
	/**
	 * 设置当前
	 * @param pos
	 */
	public void setSelctPos(int pos){
		
		// Out-of-range positions are ignored and the current mark stays. For example, with 3 dots
		// a pos of 3 or -1 does nothing.
		if(pos < getChildCount() && pos >= 0){
			for(int i = 0; i < getChildCount(); i++){
				((ImageView)getChildAt(i)).setBackgroundResource(R.drawable.rec_lunbo_unselect_icon);
			}
			((ImageView)getChildAt(pos)).setBackgroundResource(R.drawable.rec_lunbo_select_icon);
		}
	}
}
