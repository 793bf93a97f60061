/*
 * Builds a vertical list of tappable category rows from a list of GoodsTypeEntity objects, one row
 * per entity, each showing a left icon and the entity name. A row whose entity has child types
 * also gets a down arrow and a three-column GridView placed right under it. Tapping such a row
 * toggles that grid and swaps the arrow, while tapping a grid cell's text or a childless row
 * passes an entity to the MenuCallback. Only the constructor taking the list builds rows, through
 * init and then one createItemView call per entity. setCallback must be called before any such
 * tap, since the listeners call mCallback directly.
 */
package com.garretro.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.service.entity.GoodsTypeEntity;
import com.garretro.app.utils.ResolutionUtil;

import java.util.ArrayList;
import java.util.List;

public class SpinnerWidget extends RelativeLayout implements View.OnClickListener{
	private Context mContext;
	private MenuCallback mCallback;
	/**
	 * Holds the arrow of the most recently built row with children; each row's toggle listener
	 * uses its own captured copy, so this field only tracks the last one.
	 */
	private ImageView rightImageview;	
	protected ResolutionUtil resolution;
	/**
	 * Row view ids chosen from an entity's flags in init; several rows can share one id, and -1
	 * stays when no flag is set.
	 */
	private static final int SHIWU = 100;
	private static final int YUSHOU = 200;	
	private static final int TAOCANKA = 300; 	
	List<GoodsTypeEntity> GoodsTypeEntityList;
	LinearLayout conetentLayout;
	
	/**
	 * Left icons picked by i%3, so rows cycle through the three entries whatever the list length.
	 */
	int[] imageleft={R.drawable.xialalefticon,R.drawable.xialalefticon,R.drawable.xialalefticon};
	
	/**
	 * Receives the entity of a tapped childless row or grid cell; grid cells pass child entities
	 * whose ids have been prefixed with the parent id.
	 */
	public interface MenuCallback {
		public void onShiwuDetailClickAction(GoodsTypeEntity goodsTypeEntity);
	}
	/**
	 * Stores the list reference and builds all rows at once; nothing here rebuilds the rows if the
	 * list changes afterwards.
	 */
	public SpinnerWidget(Context context, List<GoodsTypeEntity> goodsTypeEntityList) {
		super(context);
		resolution = new ResolutionUtil(context);
		mContext = context;
		GoodsTypeEntityList=goodsTypeEntityList;
		init();
	}

	/**
	 * These constructors leave resolution, mContext and the list unset and never call init, so a
	 * widget made this way shows no rows.
	 */
	public SpinnerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public SpinnerWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}	

	public void setCallback(MenuCallback callback) {
		mCallback = callback;
	}
	
	public void init(){	
		
		// All rows and grids stack in this one vertical container, in the order they are added.
		conetentLayout=new LinearLayout(mContext);
		conetentLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams conetentLayoutParams=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		conetentLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT);
		conetentLayout.setLayoutParams(conetentLayoutParams);
		
       
		this.addView(conetentLayout);
		
		// A null list leaves the container empty, and an empty list likewise adds no rows.
		if(GoodsTypeEntityList!=null){
			
			for(int i=0;i<GoodsTypeEntityList.size();i++){
				GoodsTypeEntity mGoodsTypeEntity=GoodsTypeEntityList.get(i);
				// the last matching flag decides the row id
				int clickId=-1;
				if(mGoodsTypeEntity.getIsPhysical()==1){
					clickId=SHIWU;
				}
				if(mGoodsTypeEntity.getIsPreSale()==1){
					clickId=YUSHOU;
				}
				
				// For example, an entity with isPhysical=1 and isDigital=1 ends with 300, since
				// the digital check runs last.
				if(mGoodsTypeEntity.getIsDigital()==1){
					clickId=TAOCANKA;
				}	
				// isMargin is always true here, so every row, the first included, gets the top
				// margin.
				createItemView(clickId,imageleft[i%3], mGoodsTypeEntity.getName(), true,mGoodsTypeEntity);
			}
			
		}
		
		
	}
	
	/**
	 * Appends one row for goodsTypeEntity to conetentLayout and, when it has child types, a hidden
	 * grid right after it; what a tap on the row does depends on which listener is set last.
	 */
	public void createItemView(int clickId,int leftViewid,String midTXid,boolean isMargin,final GoodsTypeEntity goodsTypeEntity){
		RelativeLayout relaeLayout =new RelativeLayout(mContext);
		relaeLayout.setId(clickId);
		relaeLayout.setBackgroundResource(R.drawable.feilei_bg);		
		// Row height and margins are design pixel values passed through ResolutionUtil, e.g. 150
		// for the height and 40 for each side margin.
		LinearLayout.LayoutParams relativeLayoutParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(150));		
		if(isMargin){	
			relativeLayoutParams.topMargin= resolution.px2dp2pxHeight(20f);						
		}
		relativeLayoutParams.leftMargin= resolution.px2dp2pxWidth(40f);
		relativeLayoutParams.rightMargin= resolution.px2dp2pxWidth(40f);
		
		relaeLayout.setLayoutParams(relativeLayoutParams);	
		relaeLayout.setOnClickListener(this);
		conetentLayout.addView(relaeLayout);
		
		//ImageLeft
		ImageView leftView=new ImageView(mContext);
		
		LayoutParams leftViewLayoutParams=new LayoutParams(resolution.px2dp2pxWidth(20f), resolution.px2dp2pxHeight(20f));
		leftViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		leftViewLayoutParams.leftMargin=resolution.px2dp2pxWidth(60f);
		
		leftView.setLayoutParams(leftViewLayoutParams);
		leftView.setBackgroundResource(leftViewid);
		relaeLayout.addView(leftView);
		
		TextView miTVView=new TextView(mContext);
		miTVView.setText(midTXid);
		miTVView.setTextSize(resolution.px2sp2px(50f));
		miTVView.setTextColor(Color.WHITE);
		miTVView.setGravity(Gravity.CENTER);		
		LayoutParams miTVViewLayoutParams=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		miTVViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		miTVViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		miTVViewLayoutParams.leftMargin=resolution.px2dp2pxWidth(150f);
		miTVView.setLayoutParams(miTVViewLayoutParams);
		relaeLayout.addView(miTVView);
		
		
		// Replaces the listener set above; a childless row keeps this one and reports its entity
		// straight to the callback.
		relaeLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mCallback.onShiwuDetailClickAction(goodsTypeEntity);
			}
		});
		
		// Children are needed for the arrow and grid: a null or empty child list leaves a plain
		// row.
		boolean isShowRightImage=goodsTypeEntity.getGoodsTypesLists()!=null&&goodsTypeEntity.getGoodsTypesLists().size()>0;
		if(isShowRightImage){
			//ImageRight
			rightImageview =new ImageView(mContext);		
			LayoutParams rightImageviewLayoutParams=new LayoutParams(resolution.px2dp2pxWidth(30f), resolution.px2dp2pxWidth(23f));
			rightImageviewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rightImageviewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			rightImageviewLayoutParams.rightMargin=resolution.px2dp2pxWidth(20f);
			
			rightImageview.setLayoutParams(rightImageviewLayoutParams);
			rightImageview.setBackgroundResource(R.drawable.xiala_down_white);
			relaeLayout.addView(rightImageview);
			// Captured per row so each toggle listener changes its own arrow, even after
			// rightImageview is reassigned for a later row.
			final ImageView rowRightImageview=rightImageview;
			
			final GridView mChooseGridView = new GridView(mContext);
	       
	        mChooseGridView.setNumColumns(3);
			mChooseGridView.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams mChooseGridViewParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			mChooseGridViewParams.topMargin=resolution.px2dp2pxHeight(20f);
		
			mChooseGridViewParams.leftMargin=resolution.px2dp2pxWidth(110f);
			mChooseGridView.setLayoutParams(mChooseGridViewParams);
			mChooseGridView.setVisibility(View.GONE);
			// Added after the row, so when shown the grid sits directly beneath it and pushes the
			// following rows down; GONE keeps it out of the layout until the row is tapped.
			conetentLayout.addView(mChooseGridView);	
			
			// prepend an "all" entry carrying the parent's flags and id
			GoodsTypeEntity goodsTypeEntityAll=new GoodsTypeEntity();
			goodsTypeEntityAll.setName("全部");
			goodsTypeEntityAll.setIsDigital(goodsTypeEntity.getIsDigital());
			goodsTypeEntityAll.setIsPhysical(goodsTypeEntity.getIsPhysical());
			goodsTypeEntityAll.setIsPreSale(goodsTypeEntity.getIsPreSale());
			goodsTypeEntityAll.setGoodsTypeId(goodsTypeEntity.getGoodsTypeId());
			List<GoodsTypeEntity> tempGoodsTypeEntity=new ArrayList<GoodsTypeEntity>();	
			tempGoodsTypeEntity.add(goodsTypeEntityAll);
			tempGoodsTypeEntity.addAll(goodsTypeEntity.getGoodsTypesLists());
			
			// The entity's own child list is replaced with the new one, so the "all" entry sits at
			// index 0 of it, which GridViewAdapter.getView relies on when it leaves position 0's
			// id unprefixed.
			goodsTypeEntity.setGoodsTypesLists(tempGoodsTypeEntity);
			
			final GridViewAdapter gridViewAdapter=new GridViewAdapter(goodsTypeEntity,goodsTypeEntity.getGoodsTypesLists());
	        mChooseGridView.setAdapter(gridViewAdapter);
			
			
			// Replaces the callback listener for rows with children: tapping them only toggles the
			// grid and the arrow and does not call mCallback.
			relaeLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if(mChooseGridView.getVisibility()==View.GONE){
						mChooseGridView.setVisibility(View.VISIBLE);
						rowRightImageview.setBackgroundResource(R.drawable.xiala_up_white);
					}else{
						mChooseGridView.setVisibility(View.GONE);
						rowRightImageview.setBackgroundResource(R.drawable.xiala_down_white);
					}				
				}
			});
		}
	}
	
	/**
	 * No row reaches this method, since the listener set to this in createItemView is always
	 * replaced.
	 */
	@Override
	public void onClick(View v) {
		
	}
	/**
	 * Feeds one row's child list to its grid, rewriting each child's id when it is bound and
	 * routing taps on a cell's text to mCallback.
	 */
	private class GridViewAdapter extends BaseAdapter {
		
		int orderTypeid=0;
		List<GoodsTypeEntity> childGoodsTypeEntityList;
		GoodsTypeEntity parentGoodsTypeEntity;
		public GridViewAdapter(GoodsTypeEntity goodsTypeEntity,List<GoodsTypeEntity> goodsTypeEntityList) {

			this.childGoodsTypeEntityList = goodsTypeEntityList;
			this.parentGoodsTypeEntity = goodsTypeEntity;
		}

		@Override
		public int getCount() {
			return childGoodsTypeEntityList.size();
		}

		@Override
		public Object getItem(int position) {
			
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RelativeLayout relaLayout = null;
			TextView textView = null;

			// A recycled cell is a RelativeLayout whose child at index 0 is the TextView created
			// in this branch, so the cast and getChildAt(0) hold for views made here.
			if (convertView == null) {
				relaLayout = new RelativeLayout(mContext);
				relaLayout.setGravity(Gravity.CENTER);
				AbsListView.LayoutParams relativeLayoutParams = new AbsListView.LayoutParams(
						LayoutParams.WRAP_CONTENT, resolution.px2dp2pxHeight(80f));
				relaLayout.setLayoutParams(relativeLayoutParams);
								
				textView = new TextView(mContext);
				textView.setGravity(Gravity.CENTER);
				textView.setTextColor(Color.BLACK);
				textView.setTextSize(resolution.px2sp2px(45f));
				
				relaLayout.addView(textView);
			} else {
				relaLayout = (RelativeLayout) convertView;
				textView = (TextView) relaLayout.getChildAt(0);
			}

				final GoodsTypeEntity finalGoodsTypeEntity=childGoodsTypeEntityList.get(position);
				// child ids are prefixed once with the parent id; the "all" entry keeps the parent id
				String id;
				// For a parent id "12" and a child id "5" this stores "12,5" in the child; a later
				// rebind sees the comma and keeps it, and position 0 keeps the parent's "12".
				if(finalGoodsTypeEntity.getGoodsTypeId().contains(",")||position==0){
					id=finalGoodsTypeEntity.getGoodsTypeId();						
				}else{
					id=parentGoodsTypeEntity.getGoodsTypeId()+","+finalGoodsTypeEntity.getGoodsTypeId();
				}	
				// The rewrite is stored in the shared entity, so the callback and any other holder
				// of that object see the prefixed id.
				finalGoodsTypeEntity.setGoodsTypeId(id);	
				textView.setText(finalGoodsTypeEntity.getName());
				// The listener sits on the TextView, so only taps on the text, not on the rest of
				// the cell, reach the callback.
				textView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {	
						
						mCallback.onShiwuDetailClickAction(finalGoodsTypeEntity);												
					}
				});

			return relaLayout;

		}

	}
}
