/*
 * A single row for a wheel-style list: a full-width container 100 high before scaling, holding one
 * black, centered TextView. The caller fills it through getTitleValue. Only the single-argument
 * constructor runs init, so only those instances have the row and a non-null label.
 */
package com.garretro.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.app.utils.ResolutionUtil;

public class WheelDateListItem extends RelativeLayout {
    private RelativeLayout rootLayout;
    private ResolutionUtil resolution;
    private TextView titleValue ;

    public WheelDateListItem(Context context) {
        super(context);
        init();
    }
    public WheelDateListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelDateListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WheelDateListItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Adds the fixed-height root first and then the label inside it, centered both ways, so text
     * of any length stays in the middle of the row.
     */
    private void init() {
        resolution = new ResolutionUtil(getContext());
        rootLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(100));
        rootLayout.setLayoutParams(rootLayoutParams);
        addView(rootLayout);

        titleValue = new TextView(getContext());
        titleValue.setTextSize(resolution.px2sp2px(40));
        titleValue.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams titleValueParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleValueParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleValue.setLayoutParams(titleValueParams);
        rootLayout.addView(titleValue);

    }

    /**
     * Hands out the label itself rather than a setter, so callers set and style its text directly.
     * It is null for rows made with the attribute constructors, since init never ran.
     */
    public TextView getTitleValue(){
        return titleValue;
    }

}
