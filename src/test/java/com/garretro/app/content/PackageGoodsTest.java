/*
 * Opens the plan orders as the card list and follows a package delivery's button to its goods
 * screen. That screen must show the package name and each of its goods, with the pork inside a
 * goods row.
 */
package com.garretro.app.content;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.garretro.app.AppTestBase;
import com.garretro.app.activity.GoodsDetailDingDanActivity;
import com.garretro.app.activity.PlanOrderActivity;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.widget.GoodsListDingdanItem;
import com.garretro.app.widget.TaocanSonItem;

import org.junit.Test;

/** The goods list of a package delivery, opened from its row in the plan orders. */
public class PackageGoodsTest extends AppTestBase {

	@Test
	public void packageButtonListsItsGoodsUnderThePackageName() {
		IntentUtils.jumpTaocanandYushouActivity(logIn(DEMO_MOBILE, DEMO_PASS), 1);   // as the My tab's 计划订单 row does
		final PlanOrderActivity plan = startNext(PlanOrderActivity.class);
		// Waits for a card delivery row. The first row's BAOSIZE view is the button that opens the
		// package's goods.
		waitUntil("the card deliveries", () -> find(content(plan), TaocanSonItem.class) != null);
		View son = find(content(plan), TaocanSonItem.class);
		son.findViewById(TaocanSonItem.BAOSIZE).performClick();
		GoodsDetailDingDanActivity goods = startNext(GoodsDetailDingDanActivity.class);
		assertNotNull(findText(content(goods), "鲜肉套餐A：五花肉500g+精排500g+土鸡蛋30枚"));
		assertNotNull(findText(find(content(goods), GoodsListDingdanItem.class), "黑猪五花肉"));
		assertNotNull(findText(content(goods), "散养土鸡蛋"));
	}
}
