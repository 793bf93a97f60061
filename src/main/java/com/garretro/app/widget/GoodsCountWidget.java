/*
 * A quantity stepper with a minus button, a numeric EditText and a plus button in one centred row.
 * Each tap rereads the number from the field, so typed input counts. It then checks the bounds and
 * writes the new value back, which makes the field the working value and num only a copy refreshed
 * from it. Callers set the bounds with setMaxNum and setMinNum and read the result with getNum.
 */
package com.garretro.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.utils.ToastUtil;

public class GoodsCountWidget extends RelativeLayout implements View.OnClickListener {

    private static final int JIANTV = 200;
    private static final int JIATV = 201;
    private ResolutionUtil resolution;
    private RelativeLayout rootLayout;

    private RelativeLayout jianTv;
    private EditText numTv;
    private RelativeLayout jiaTv;

    /**
     * Copy of the count. Only onClick and the setters refresh it, so it can lag behind what the
     * user has typed.
     */
    private int num = 0;
    private int minNum = 0;
    /**
     * Stock limit for the plus button. It starts at 0, so setMaxNum must be called before plus can
     * raise the count.
     */
    int maxNum;

    public GoodsCountWidget(Context context) {
        super(context);
        init();
    }

    public GoodsCountWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Also resets the current count to the minimum. The lower bound in onClick is a fixed 1, not
     * minNum.
     */
    public void setMinNum(int minNum) {
        this.minNum = minNum;
        this.num = minNum;
        this.numTv.setText(String.valueOf(num));
    }

    /**
     * Writes the count straight to the field without checking it against either bound.
     */
    public void setNum(int num) {
        this.num = num;
        this.numTv.setText(String.valueOf(num));
    }

    public GoodsCountWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GoodsCountWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init() {
        resolution = new ResolutionUtil(getContext());
        rootLayout = new RelativeLayout(getContext());
        LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        this.addView(rootLayout);

        LinearLayout botyLayout = new LinearLayout(getContext());
        botyLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams botyLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        botyLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        botyLayout.setLayoutParams(botyLayoutParams);
        rootLayout.addView(botyLayout);

        // A RelativeLayout serves as the tappable minus button, with its image as the background.
        jianTv = new RelativeLayout(getContext());
        jianTv.setId(JIANTV);
        jianTv.setBackgroundResource(R.drawable.gouwuche_jian);
        LayoutParams cartJianImgParams = new LayoutParams(resolution.px2dp2pxWidth(85), resolution.px2dp2pxWidth(85));
        jianTv.setLayoutParams(cartJianImgParams);
        botyLayout.addView(jianTv);
        jianTv.setOnClickListener(this);

        numTv = new EditText(getContext());
        numTv.setInputType(InputType.TYPE_CLASS_NUMBER);
        numTv.setBackgroundResource(R.drawable.address_info_bg_white_nothing);
        numTv.setPadding(0,0,0,resolution.px2dp2pxHeight(10));
        numTv.setTextSize(resolution.px2sp2px(50));
        numTv.setTextColor(Color.BLACK);
        numTv.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        // Limits the field to about two characters of width; the number of digits typed is not
        // limited.
        numTv.setMaxEms(2);
        numTv.setSingleLine();
        LayoutParams countEtParams = new LayoutParams(resolution.px2dp2pxWidth(90), resolution.px2dp2pxWidth(90));
        countEtParams.rightMargin = resolution.px2dp2pxWidth(145);
        countEtParams.topMargin = resolution.px2dp2pxHeight(40);
        numTv.setLayoutParams(countEtParams);
        botyLayout.addView(numTv);

        jiaTv = new RelativeLayout(getContext());
        jiaTv.setId(JIATV);
        jiaTv.setBackgroundResource(R.drawable.gouwuche_jia);
        LayoutParams cartJiaImgParams = new LayoutParams(resolution.px2dp2pxWidth(85), resolution.px2dp2pxWidth(85));
        jiaTv.setLayoutParams(cartJiaImgParams);
        botyLayout.addView(jiaTv);
        jiaTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // An empty or malformed field counts as 0
        num = getNum();
        switch (v.getId()) {
            case JIATV:
                // The stock check comes first. With maxNum 10 and num 10, the stock toast shows
                // even though the cap of 50 is not reached. With maxNum above 50, 50 is the
                // highest value plus can reach, stepping up from 49.
                if (num >= maxNum) {
                    ToastUtil.testShow(getContext(), "库存不足");
                    return;
                }
                if (num >= 50) {
                    ToastUtil.testShow(getContext(), "单次最多购买50件");
                    return;
                }
                num++;
                numTv.setText(String.valueOf(num));
                break;
            case JIANTV:
                // Minus stops at 1: from 2 it goes to 1. At 1, or at 0 from an empty field, it
                // shows the toast and leaves the text as it is.
                if (num <= 1) {
                    ToastUtil.testShow(getContext(), "最少购买一件");
                    return;
                }
                num--;
                numTv.setText(String.valueOf(num));
                break;
        }
    }

    public int getNum() {
        int s = 0;
        try {
            // Text too long to fit in an int also throws here and is caught, so it too yields 0.
            s = Integer.parseInt(numTv.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    public TextView getNumTv() {
        return numTv;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }
}
