/*
 * Payment-option dialog: in onCreate it swaps the standard AlertDialog content for a
 * PayMentAlertDialogWidget built from dataLists and callback.
 */
package com.garretro.app.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.garretro.app.adapter.PayMentAdapter;
import com.garretro.app.service.entity.PayMentEntity;

import java.util.List;

/**
 * @Description 支付方式选择弹窗
 */
public class PayMentAlertDialog extends AlertDialog {

    private PayMentAdapter.PayMentCallback callback;
    /**
     * Read in onCreate, so a list assigned before the dialog is first shown is the one displayed.
     */
    public List<PayMentEntity> dataLists;

    public PayMentAlertDialog(Context context, List<PayMentEntity> dataLists, PayMentAdapter.PayMentCallback callback) {
        super(context);
        this.dataLists = dataLists;
        this.callback = callback;
    }

    /**
     * This and the theme constructor leave dataLists and callback null, and onCreate passes them
     * on as they are.
     */
    protected PayMentAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected PayMentAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(new PayMentAlertDialogWidget(this.getContext(), dataLists, callback));
    }
}
