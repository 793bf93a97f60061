/*
 * Drives the address screens through the UI against the stub server and checks what the list then
 * shows. Each test reaches the list through openList, which logs in as the demo member and waits
 * for the seeded rows. The detail screen is driven with fill, tap and pickArea, whose wheel steps
 * depend on settled waiting out each area request. Results are read back by walking from a shown
 * text up to its AddressListItem row in row.
 */
package com.garretro.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.garretro.app.R;
import com.garretro.app.activity.AddressDetailActivity;
import com.garretro.app.activity.AddressListActivity;
import com.garretro.app.widget.AddressListItem;
import com.garretro.app.widget.AlertDialogWidget;
import com.garretro.app.widget.wheelview.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Managing addresses (AddressListActivity, AddressDetailActivity with AreaSelectedWidget). */
public class AddressTest extends AccountSteps {

	@Test
	public void addAddressWithAreaWheelShownInList() {
		// openList leaves the demo member logged in with the seeded rows already shown, so every
		// row lookup below works on loaded data.
		ActivityController<AddressListActivity> list = openList();
		tap(list.get(), list.get().getString(R.string.add_address_title));
		final AddressDetailActivity add = startNext(AddressDetailActivity.class);
		fill(add, "赵六", "13655556666", "天河路1号");
		// Province two rows down and district one row down give the area asserted on the next
		// line.
		pickArea(add, 2, 1);
		assertEquals("广东省 广州市 天河区", findText(content(add), "广东省").getText().toString());
		// The address typed so far is five characters, and saving it is refused with this toast;
		// the longer address on the next fill is then accepted.
		assertEquals(add.getString(R.string.addr_address_morethan_five__title), toastOf(() -> tap(add, "保存")));
		fill(add, null, null, "天河路1号天河城");
		assertEquals(add.getString(R.string.address_add_success), toastOf(() -> tap(add, "保存")));
		assertTrue(add.isFinishing());

		// The new row is awaited only after the list goes through pause and resume.
		list.pause().resume();
		waitUntil("the new address in the list", () -> row(list, "赵六") != null);
		assertEquals("[赵六, 13655556666, 广东省-广州市-天河区-天河路1号天河城, 设为默认]", texts(row(list, "赵六")).toString());
	}

	@Test
	public void editAddressNewAreaShownInList() {
		ActivityController<AddressListActivity> list = openList();
		tap(row(list, "李四"), "李四");
		final AddressDetailActivity edit = startNext(AddressDetailActivity.class);
		assertEquals("李四", editTexts(content(edit)).get(0).getText().toString());
		// The delete confirm raised by this view is cancelled, so the edit goes on with the same
		// address.
		edit.findViewById(201).performClick();
		dialogShowing("确定删除？").findViewById(AlertDialogWidget.CANCLELAYOUTID).performClick();
		fill(edit, "李小四");
		// A province of 0 skips the province wheel, so only the district changes.
		pickArea(edit, 0, 2);
		assertEquals(edit.getString(R.string.address_update_success), toastOf(() -> tap(edit, "保存")));

		list.pause().resume();
		waitUntil("the edited address", () -> row(list, "李小四") != null);
		assertEquals("[李小四, 13911112222, 北京市-北京市-海淀区-世纪大道100号环球金融中心20楼, 设为默认]", texts(row(list, "李小四")).toString());
	}

	@Test
	public void deleteWithConfirmAndSetDefaultShownInList() {
		final ActivityController<AddressListActivity> list = openList();
		row(list, "王五").findViewById(3002).performClick();
		confirm("确定删除？");
		// Waiting for the other row as well keeps the wait from passing on an empty or
		// still-loading list.
		waitUntil("the address gone", () -> row(list, "王五") == null && row(list, "李四") != null);

		tap(row(list, "李四"), "设为默认");
		waitUntil("the new default", () -> findText(row(list, "李四"), "默认地址") != null);
		// The fourth text of the former default row turns back to the set-default label.
		assertEquals("设为默认", texts(row(list, "张三")).get(3));
	}

	@Test
	public void deletingTheLastAddressEmptiesTheList() {
		final ActivityController<AddressListActivity> list = openList();
		// Each row must be gone before the next delete, because confirm finds the dialog by its
		// text and an old one could still match.
		for (final String name : new String[] {"王五", "李四", "张三"}) {
			row(list, name).findViewById(3002).performClick();
			confirm("确定删除？");
			waitUntil(name + " gone from the list", () -> row(list, name) == null);
		}
	}

	@Test
	public void formChecksEachEmptyField() {
		logIn(DEMO_MOBILE, DEMO_PASS);
		// The screen is built directly with the extra the add path passes, so no list is needed.
		final AddressDetailActivity add = Robolectric.buildActivity(AddressDetailActivity.class,
				new Intent().putExtra("HEADER_TYPE", 19)).setup().get();
		assertEquals(add.getString(R.string.addr_name_empty_title), toastOf(() -> tap(add, "保存")));
		// The space inside the name is what triggers the special-character toast.
		fill(add, "赵 六");
		assertEquals(add.getString(R.string.addr_name_no_special_title), toastOf(() -> tap(add, "保存")));
		fill(add, "赵六");
		assertEquals(add.getString(R.string.addr_phone_empty_title), toastOf(() -> tap(add, "保存")));
		fill(add, null, "13655556666");
		assertEquals(add.getString(R.string.addr_area_empty_title), toastOf(() -> tap(add, "保存")));
		// pickArea(0, 0) taps the district wheel's current row, which is enough to set an area.
		pickArea(add, 0, 0);
		assertEquals(add.getString(R.string.addr_address_empty_title), toastOf(() -> tap(add, "保存")));
	}

	/** Logs in, opens the address list from the my page and waits for the demo member's addresses. */
	private static ActivityController<AddressListActivity> openList() {
		logIn(DEMO_MOBILE, DEMO_PASS);
		tap(myTab().get(), "地址管理");
		// The intent the my page started is reused, so the list gets the same extras as in the
		// app.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AddressListActivity.class.getName(), intent.getComponent().getClassName());
		final ActivityController<AddressListActivity> list = Robolectric.buildActivity(AddressListActivity.class, intent).setup();
		waitUntil("the addresses", () -> row(list, "张三") != null);
		return list;
	}

	/** The list row that shows the text, or null. */
	private static View row(ActivityController<AddressListActivity> list, String text) {
		View view = findText(content(list.get()), text);
		// Climbs until the enclosing AddressListItem; a text outside any row, or a missing text,
		// gives null.
		while (view != null && !(view instanceof AddressListItem)) {
			view = (View) view.getParent();
		}
		return view;
	}

	/** Opens the area wheels, taps the province `province` rows down and the district `district` rows down, then 完成. */
	private static void pickArea(AddressDetailActivity detail, int province, int district) {
		tap(detail, detail.getString(R.string.area_title));
		// The first wheels are filled by requests, so tapping before they settle would hit empty
		// wheels.
		settled();
		List<WheelView> wheels = views(popup(), WheelView.class);
		if (province > 0) {
			// With five visible rows and a wheel 250 high, each row is 50, and tapping two rows
			// down touches y = 100 + 100 + 25 = 225.
			tapRow(wheels.get(0), province, 5);
			// Changing the province reloads the lower wheels, so the district tap waits for that
			// request.
			settled();
		}
		tapRow(wheels.get(2), district, 5);
		tap(popup(), "完成");
	}

	/** Waits until the area requests have answered (each shows a progress dialog). */
	private static void settled() {
		// Only the latest dialog is checked, so this relies on each area request showing its own
		// progress dialog.
		waitUntil("the area lists", () -> !ShadowDialog.getLatestDialog().isShowing());
	}
}
