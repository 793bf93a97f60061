/*
 * Builds a vertical, scrollable list of tappable rows, one per goods type, and keeps exactly one
 * row highlighted once rows exist. setDataLists replaces all rows, stores each entity on its row's
 * tag and highlights the first row. A tap resets every row to its normal background, highlights
 * the tapped row and passes that row's entity to the registered callback.
 */
package com.garretro.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.garretro.app.service.entity.GoodsTypeEntity;
import com.garretro.app.utils.ResolutionUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductTypeMenuWidget extends RelativeLayout implements View.OnClickListener{

	private ResolutionUtil resolution;
	
	private RelativeLayout rootLayout;
	
	private LinearLayout conatinerLayout;
	
	/**
	 * Rows in display order. Each non-null setDataLists call rebuilds this list, and the highlight
	 * helpers read it, so it is null until that first call.
	 */
	private List<ProductTypeMenuItem> itemLists;
	
	private MenuCallback callback;
	
	public ProductTypeMenuWidget(Context context) {
		super(context);
		// Only this constructor calls init, so only instances built through it have the container
		// that setDataLists fills.
		init();
	}

	public ProductTypeMenuWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProductTypeMenuWidget(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public ProductTypeMenuWidget(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	
	public void setMenuCallback(MenuCallback callback){
		this.callback=	callback;
	}

	private void init() {
		resolution = new ResolutionUtil(getContext());
		rootLayout = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams ly_p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(ly_p);
		this.addView(rootLayout);
		ScrollView scrollView = new ScrollView(getContext());
		RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		scrollView.setLayoutParams(scrollViewParams);
		rootLayout.addView(scrollView);
		conatinerLayout=new LinearLayout(getContext());
		conatinerLayout.setOrientation(LinearLayout.VERTICAL);
		// FrameLayout params are used because the parent is a ScrollView, which extends
		// FrameLayout.
		FrameLayout.LayoutParams conatinerLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		conatinerLayout.setLayoutParams(conatinerLayoutParams);
		scrollView.addView(conatinerLayout);
		
	}
	
	public void setDataLists(List<GoodsTypeEntity> dataLists){
		// A null list leaves the current rows untouched; an empty list clears them and highlights
		// nothing.
		if(dataLists!=null){
			conatinerLayout.removeAllViews();
			itemLists=new ArrayList<ProductTypeMenuItem>();
			for(int i=0;i<dataLists.size();i++){
				ProductTypeMenuItem item=new ProductTypeMenuItem(getContext(),dataLists.get(i).getName());
				// The entity is kept on the tag so onClick can hand it back without looking up an
				// index.
				item.setTag(dataLists.get(i));
				conatinerLayout.addView(item);
				item.setOnClickListener(this);
				itemLists.add(item);
			}
			onDefaultFocus();
		}
	}
	
	private void onDefaultFocus(){
		if(!itemLists.isEmpty()){
			itemLists.get(0).setSelectedRootBackground();
		}
	}
	
	private void setDefaultNormalBg(){
		for(int i=0;i<itemLists.size();i++){
			itemLists.get(i).setNormalRootBackground();
		}
	}

	@Override
	public void onClick(View v) {
		// Every row is reset first so only the tapped one ends up selected. For example, with
		// three rows and the second tapped, rows one and three turn normal and row two is
		// highlighted. The cast holds because only rows register this listener.
		setDefaultNormalBg();
		((ProductTypeMenuItem)v).setSelectedRootBackground();
		// With no callback set, a tap still moves the highlight but reports nothing.
		if(callback!=null)
			callback.onClickAction((GoodsTypeEntity)v.getTag());
	}
	
	
	public interface MenuCallback{
		void onClickAction(GoodsTypeEntity goodsType);
	}
}
