/*
 * Keeps one process-wide list of cart entries behind a lazily built singleton. The list is created
 * only inside the first getInstance call, so the static add, remove, clear and addAll methods
 * throw NullPointerException if they run before it.
 */
package com.garretro.app.utils;

import com.garretro.app.service.entity.ShoopingCartEntity;

import java.util.ArrayList;
import java.util.List;

public class CartListManagerUtils {
	private static List<ShoopingCartEntity> cartLists = null;

	private static CartListManagerUtils mCartListManagerUtils;

	public static CartListManagerUtils getInstance() {
		if (mCartListManagerUtils == null) {
			mCartListManagerUtils = new CartListManagerUtils();
			cartLists = new ArrayList<ShoopingCartEntity>();
		}
		return mCartListManagerUtils;
	}

	/**
	 * Returns the live shared list rather than a copy, so changes a caller makes are seen by every
	 * other user.
	 */
	public List<ShoopingCartEntity> getCartLists() {
		return cartLists;
	}

	public static void addShoopCart(ShoopingCartEntity cart) {
		cartLists.add(cart);
	}

	/**
	 * Removes every entry whose getCartId matches by ==; stepping i back after a removal stops the
	 * element that shifts into slot i from being skipped.
	 */
	public static void removeCart(ShoopingCartEntity cart) {
		for (int i = 0; i < cartLists.size(); i++) {
			if (cart.getCartId() == cartLists.get(i).getCartId()) {
				cartLists.remove(i--);
			}
		}
	}
	
	public static void clearList(){
		cartLists.clear();
	}
	
	public static void addAll(List<ShoopingCartEntity> itemLists){
		cartLists.addAll(itemLists);
	}
}
