/*
 * Shows a pull-to-refresh grid from the activity_main layout, filled with eight fixed labels "1"
 * to "8" through a plain ArrayAdapter. The class also holds a helper that builds a red delete item
 * for a swipe menu.
 */
package com.garretro.app.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.garretro.app.R;
import com.garretro.app.widget.swipe.SwipeMenu;
import com.garretro.app.widget.swipe.SwipeMenuItem;
import com.garretro.app.widget.swipe.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

	private RelativeLayout rootLayout;

	private SwipeMenuListView mSwipeMenuListView;

	private PullToRefreshGridView pull_grid_view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initView();
	}

	private void initView() {
		pull_grid_view=(PullToRefreshGridView) this.findViewById(R.id.pull_grid_view);
		List<String> arrays=new ArrayList<String>();
		arrays.add("1");
		arrays.add("2");
		arrays.add("3");
		arrays.add("4");
		arrays.add("5");
		arrays.add("6");
		arrays.add("7");
		arrays.add("8");
		// Each string becomes the text of the grid_item view inside one text_grid_layout cell.
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(this, R.layout.text_grid_layout, R.id.grid_item, arrays);

        pull_grid_view.setAdapter(adapter);
		// BOTH lets the grid be pulled from the top and from the bottom. No refresh listener is
		// set here, so a pull starts no loading.
		pull_grid_view.setMode(PullToRefreshBase.Mode.BOTH);
	}
	
	private void initSwipeMenuAttr() {
		
	}
	
	/**
	 * Adds one item to the given menu: a red background, a width and title size scaled from design
	 * pixels by resolution, and a white title.
	 */
	private void createMenu(SwipeMenu menu){
		// create "delete" item
		SwipeMenuItem deleteItem = new SwipeMenuItem(this);
		// set item background
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0xff, 0x00, 0x00)));
		// set item width
		deleteItem.setWidth(resolution.px2dp2pxWidth(200));
		// set item title
		deleteItem.setTitle("删除");
		deleteItem.setTitleColor(Color.WHITE);
		deleteItem.setTitleSize(resolution.px2sp2px(40));
		menu.addMenuItem(deleteItem);
	}
}
