/*
 * An EditText subclass that adds no behaviour of its own and only forwards its four constructors;
 * the cart row uses it as its count field.
 */
package com.garretro.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;

public class ShopTextView extends EditText {

	public ShopTextView(Context context) {
		super(context);
	}

	public ShopTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShopTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * EditText has this four-argument form only from API 21.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public ShopTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

}
