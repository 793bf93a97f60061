/*
 * An AlertDialog whose content is an AlertDialogWidget built from the values given to the
 * constructor. The constructors only store those values, and onCreate creates the widget from them
 * and sets it as the content view.
 */
package com.garretro.app.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public class FilletAlertDialog extends AlertDialog {

    private String title;
    private String message;
    private int buttonCount;
    private String buttonMessage;
    private String iconMessage;
    private int iconResource;
    private AlertDialogWidget.ActionCallback callback;
    private boolean isVersion;

    public FilletAlertDialog(Context context, String title, String message, int buttonCount, String buttonMessage, int iconResource, String iconMessage, AlertDialogWidget.ActionCallback callback,boolean isVersion) {
        super(context);
        this.title = title;
        this.message = message;
        this.buttonCount = buttonCount;
        this.buttonMessage = buttonMessage;
        this.iconMessage = iconMessage;
        this.iconResource = iconResource;
        this.callback = callback;
        this.isVersion = isVersion;
    }

    /**
     * This constructor never assigns isVersion, so onCreate passes false.
     */
    public FilletAlertDialog(Context context, int themeResId, String title, String message, int buttonCount, String buttonMessage, int iconResource, String iconMessage, AlertDialogWidget.ActionCallback callback) {
        super(context, themeResId);
        this.title = title;
        this.message = message;
        this.buttonCount = buttonCount;
        this.buttonMessage = buttonMessage;
        this.iconMessage = iconMessage;
        this.iconResource = iconResource;
        this.callback = callback;
    }

    /**
     * Leaves every stored field at its default (null, 0 or false), and onCreate passes those
     * defaults to the widget.
     */
    public FilletAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The widget is built here, when the dialog is first created, with the dialog's context
        // and the stored values.
        setContentView(new AlertDialogWidget(getContext(), title, message, buttonCount, buttonMessage, iconResource, iconMessage, callback,isVersion));
    }
}
