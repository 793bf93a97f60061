/*
 * Draws a light-grey horizontal line across the full width at half the view height, then lets
 * TextView paint the text over it, giving a strike-through look.
 */
package com.garretro.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class  LineThroughTextView extends TextView {
	
	public LineThroughTextView(Context context) {
		super(context);
	}

	public LineThroughTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LineThroughTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// With no stroke width set, the line is drawn as a hairline.
		Paint paint = new Paint();
		paint.setColor(Color.rgb(201, 201, 201));
		paint.setAntiAlias(true);
		canvas.drawLine(0, getHeight() / 2, getWidth(),
				getHeight() / 2, paint);
		super.onDraw(canvas);
	}
	
}
