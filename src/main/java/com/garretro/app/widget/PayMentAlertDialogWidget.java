/*
 * Content view for the payment dialog: a full-width ListView inside a wrap-content RelativeLayout,
 * filled by a PayMentAdapter that receives the entity list and the selection callback. Sizes go
 * through ResolutionUtil so they follow the screen. Only the constructor taking the list and
 * callback builds the views. The AttributeSet constructors leave the layout empty and every field
 * null.
 */
package com.garretro.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.garretro.app.adapter.PayMentAdapter;
import com.garretro.app.service.entity.PayMentEntity;
import com.garretro.app.utils.ResolutionUtil;

import java.util.List;

/**
 * @Description 选择支付方式弹窗内容
 */
public class PayMentAlertDialogWidget extends RelativeLayout {

    private ResolutionUtil resolution;
    private RelativeLayout rootLayout;
    private List<PayMentEntity> dataLists;
    private ListView mListView;
    private PayMentAdapter adapter;
    private PayMentAdapter.PayMentCallback callback;

    public PayMentAlertDialogWidget(Context context, List<PayMentEntity> dataLists, PayMentAdapter.PayMentCallback callback) {
        super(context);
        this.dataLists = dataLists;
        this.callback = callback;
        init();
    }

    public PayMentAlertDialogWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayMentAlertDialogWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PayMentAlertDialogWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init() {
        resolution = new ResolutionUtil(getContext());
        rootLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        this.addView(rootLayout);

        mListView = new ListView(getContext());
        // Rows are separated by a light grey divider whose thickness is the design value 3 passed
        // through ResolutionUtil.
        mListView.setDivider(new ColorDrawable(Color.rgb(247, 247, 247)));
        mListView.setDividerHeight(resolution.px2dp2pxHeight(3));
        RelativeLayout.LayoutParams mListViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mListView.setLayoutParams(mListViewParams);
        rootLayout.addView(mListView);

        // dataLists and callback go to the adapter unchecked, so a null list or callback reaches
        // it as null.
        adapter = new PayMentAdapter(getContext(), dataLists, callback);
        mListView.setAdapter(adapter);
    }
}
