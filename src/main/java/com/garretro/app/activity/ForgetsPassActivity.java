/*
 * Builds a password-reset screen entirely in code: a phone field, an SMS code field with a send
 * button, two password fields and a submit button, stacked in a vertically centred column. Tapping
 * the send button posts the phone number to the SMS endpoint. On a parsed success the button is
 * disabled and a Handler counts down the shared time field once a second until it re-enables the
 * button. Tapping submit validates the four inputs in order and posts phone, password and code to
 * the change-password endpoint. A successful response opens a dialog whose buttons both close the
 * activity, and onDestroy clears the Handler so no countdown tick runs afterwards.
 */
package com.garretro.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garretro.app.R;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.AddAddressParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.DialogUtils;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.utils.ToastUtil;
import com.garretro.app.widget.AlertDialogWidget;
import com.garretro.app.widget.HeaderWidget;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the click listener for both the submit view and the send-code view, telling them apart
 * by the view ids set in initView.
 */
public class ForgetsPassActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rootLayout;

    private EditText userEt;
    private EditText checkCodeEt;
    private EditText passEt;
    private EditText passEtQueren;
    private TextView getCheckCode;

    /**
     * View ids for the header, submit and send-code views; onClick switches on the last two, so
     * each id must stay distinct from the others.
     */
    private static final int HEADERWIDGET = 303;
    private static final int LOGINBT = 304;
    private static final int GETCHECKCODE = 307;

    /**
     * The message code the countdown Handler reacts to, and the delay in milliseconds between
     * ticks.
     */
    private static final int CODE_WHAT = 308;
    private static final int CODE_TIME = 1000;

    /**
     * Seconds left on the SMS code countdown. It is shown as the button label while counting,
     * decremented by the Handler, and reset to 60 on reaching zero so that the next send starts a
     * full minute again.
     */
    private int time = 60;

    /**
     * Back in the header closes the screen; the menu action does nothing.
     */
    private HeaderWidget.HeaderCallback headerCallback = new HeaderWidget.HeaderCallback() {

        @Override
        public void backAction() {
            finish();
        }

        @Override
        public void menuAction() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root is created and set as content before initView runs, because initView adds every
        // child to it.
        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
        rootLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams paramsBusinessPic = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(paramsBusinessPic);
        setContentView(rootLayout);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending countdown message so that handleMessage never updates the button after
        // the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Adds the header, then a column centred in the root holding, from top to bottom, an image
     * row, the phone row, the code row, the two password rows and the submit button; every size is
     * scaled through resolution.
     */
    private void initView() {
        HeaderWidget headerWidget = new HeaderWidget(this, 28, headerCallback);
        headerWidget.setId(HEADERWIDGET);
        rootLayout.addView(headerWidget);
        LinearLayout bodyLayout = new LinearLayout(this);
        bodyLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams paramsBody = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsBody.addRule(RelativeLayout.CENTER_IN_PARENT);
        bodyLayout.setLayoutParams(paramsBody);
        rootLayout.addView(bodyLayout);
        LinearLayout imageTopLayout = new LinearLayout(this);
        imageTopLayout.setOrientation(LinearLayout.HORIZONTAL);
        imageTopLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxWidth(308));
        params3.topMargin = resolution.px2dp2pxHeight(30);
        imageTopLayout.setLayoutParams(params3);
        bodyLayout.addView(imageTopLayout);
        ImageView userIconTop = new ImageView(this);
        userIconTop.setBackgroundResource(R.drawable.zhucedengru_login);
        LinearLayout.LayoutParams wjParamsTop = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(276), LinearLayout.LayoutParams.MATCH_PARENT);
        wjParamsTop.gravity = Gravity.CENTER;
        wjParamsTop.leftMargin = resolution.px2dp2pxWidth(40);
        userIconTop.setLayoutParams(wjParamsTop);
        imageTopLayout.addView(userIconTop);

        LinearLayout userNameLayout = new LinearLayout(this);
        userNameLayout.setBackgroundResource(R.drawable.address_info_bg);
        userNameLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(130));
        params.topMargin = resolution.px2dp2pxHeight(130);
        userNameLayout.setLayoutParams(params);
        bodyLayout.addView(userNameLayout);

        ImageView userIcon = new ImageView(this);
        userIcon.setBackgroundResource(R.drawable.register_phone);
        LinearLayout.LayoutParams wjParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(44), resolution.px2dp2pxHeight(50));
        wjParams.gravity = Gravity.CENTER_VERTICAL;
        wjParams.leftMargin = resolution.px2dp2pxWidth(40);
        userIcon.setLayoutParams(wjParams);
        userNameLayout.addView(userIcon);



        userEt = new EditText(this);
        userEt.setTextSize(resolution.px2sp2px(40));
        userEt.setTextColor(Color.BLACK);
        userEt.setHintTextColor(Color.rgb(179, 179, 179));
        userEt.setHint(R.string.phone_email_title);
        userEt.setBackgroundColor(Color.TRANSPARENT);
        // The phone input type limits the keyboard to dial-pad characters, but the text is still
        // read as a plain string and only checked for emptiness.
        userEt.setInputType(InputType.TYPE_CLASS_PHONE);
        userEt.setSingleLine();
        userEt.setPadding(0, resolution.px2dp2pxHeight(5), 0, 0);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.rightMargin = resolution.px2dp2pxWidth(50);
        params1.leftMargin = resolution.px2dp2pxWidth(40);
        params1.gravity = Gravity.CENTER_VERTICAL;
        userEt.setLayoutParams(params1);
        userNameLayout.addView(userEt);

        RelativeLayout checkCodeLayout = new RelativeLayout(this);
        checkCodeLayout.setBackgroundResource(R.drawable.address_info_bg);
        LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(130));
        checkCodeLayout.setLayoutParams(params8);
        bodyLayout.addView(checkCodeLayout);
        
        ImageView checkCodeIcon = new ImageView(this);
        checkCodeIcon.setBackgroundResource(R.drawable.password_input_again);
        RelativeLayout.LayoutParams wjParams3 = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(44), resolution.px2dp2pxHeight(50));
        wjParams3.addRule(RelativeLayout.CENTER_VERTICAL);
        wjParams3.leftMargin = resolution.px2dp2pxWidth(40);
        checkCodeIcon.setLayoutParams(wjParams3);
        checkCodeLayout.addView(checkCodeIcon);
        
        checkCodeEt = new EditText(this);
        checkCodeEt.setTextSize(resolution.px2sp2px(40));
        checkCodeEt.setTextColor(Color.BLACK);
        checkCodeEt.setHintTextColor(Color.rgb(179, 179, 179));
        checkCodeEt.setHint(R.string.sms_code_title);
        checkCodeEt.setBackgroundColor(Color.TRANSPARENT);
        checkCodeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        checkCodeEt.setSingleLine();
        // A width of about six characters keeps the code field clear of the send button, which is
        // aligned to the right edge of the same row.
        checkCodeEt.setEms(6);
        checkCodeEt.setPadding(0, resolution.px2dp2pxHeight(5), 0, 0);
        RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params9.leftMargin = resolution.px2dp2pxWidth(120);
        params9.addRule(RelativeLayout.CENTER_VERTICAL);
        checkCodeEt.setLayoutParams(params9);
        checkCodeLayout.addView(checkCodeEt);
        
        getCheckCode = new TextView(this);
        // This id must be set so that onClick can match this view to the GETCHECKCODE case.
        getCheckCode.setId(GETCHECKCODE);
        getCheckCode.setTextSize(resolution.px2sp2px(40));
        getCheckCode.setTextColor(Color.RED);
        getCheckCode.setText(R.string.getcheck_code);
        getCheckCode.setGravity(Gravity.CENTER);
        getCheckCode.setPadding(resolution.px2dp2pxWidth(10), resolution.px2dp2pxHeight(10), resolution.px2dp2pxWidth(10), resolution.px2dp2pxHeight(10));
        getCheckCode.setBackgroundResource(R.drawable.user_commit_bt_bg_white_new_stoke);
        RelativeLayout.LayoutParams params12 = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(250), resolution.px2dp2pxHeight(80));
        params12.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params12.addRule(RelativeLayout.CENTER_VERTICAL);
        params12.rightMargin = resolution.px2dp2pxWidth(15);
        getCheckCode.setLayoutParams(params12);
        checkCodeLayout.addView(getCheckCode);
        getCheckCode.setOnClickListener(this);

        LinearLayout passLayout = new LinearLayout(this);
        passLayout.setBackgroundResource(R.drawable.address_info_bg);
        passLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams paramspa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(130));
        passLayout.setLayoutParams(paramspa);
        bodyLayout.addView(passLayout);

        ImageView passIcon = new ImageView(this);
        passIcon.setBackgroundResource(R.drawable.password_input);
        LinearLayout.LayoutParams wjParams2 = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(44), resolution.px2dp2pxHeight(50));
        wjParams2.gravity = Gravity.CENTER_VERTICAL;
        wjParams2.leftMargin = resolution.px2dp2pxWidth(40);
        passIcon.setLayoutParams(wjParams2);
        
        passLayout.addView(passIcon);
        passEt = new EditText(this);
        passEt.setTextSize(resolution.px2sp2px(40));
        passEt.setTextColor(Color.BLACK);
        passEt.setHintTextColor(Color.rgb(179, 179, 179));
        passEt.setHint(R.string.set_pass_title);
        passEt.setBackgroundColor(Color.TRANSPARENT);
        passEt.setMaxLines(1);
        passEt.setSingleLine(true);
        passEt.setPadding(0, resolution.px2dp2pxHeight(5), 0, 0);
        // Masks the typed characters; the confirmation field below uses the same transformation.
        passEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.rightMargin = resolution.px2dp2pxWidth(50);
        params2.leftMargin = resolution.px2dp2pxWidth(40);
        params2.gravity = Gravity.CENTER_VERTICAL;
        passEt.setLayoutParams(params2);
        passLayout.addView(passEt);

        LinearLayout passLayoutQuere = new LinearLayout(this);
        passLayoutQuere.setBackgroundResource(R.drawable.address_info_bg);
        passLayoutQuere.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams paramspaQuere = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(130));
        passLayoutQuere.setLayoutParams(paramspaQuere);
        bodyLayout.addView(passLayoutQuere);
        
        ImageView passIconqueren = new ImageView(this);
        passIconqueren.setBackgroundResource(R.drawable.reginter_password);
        LinearLayout.LayoutParams wjParams5 = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(44), resolution.px2dp2pxHeight(50));
        wjParams5.gravity = Gravity.CENTER_VERTICAL;
        wjParams5.leftMargin = resolution.px2dp2pxWidth(40);
        passIconqueren.setLayoutParams(wjParams5);
        
        passLayoutQuere.addView(passIconqueren);
        passEtQueren = new EditText(this);
        passEtQueren.setTextSize(resolution.px2sp2px(40));
        passEtQueren.setTextColor(Color.BLACK);
        passEtQueren.setHintTextColor(Color.rgb(179, 179, 179));
        passEtQueren.setHint(R.string.commit_pass_title);
        passEtQueren.setBackgroundColor(Color.TRANSPARENT);
        passEtQueren.setMaxLines(1);
        passEtQueren.setSingleLine(true);
        passEtQueren.setPadding(0, resolution.px2dp2pxHeight(5), 0, 0);
        passEtQueren.setTransformationMethod(PasswordTransformationMethod.getInstance());
        LinearLayout.LayoutParams params21 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params21.rightMargin = resolution.px2dp2pxWidth(50);
        params21.leftMargin = resolution.px2dp2pxWidth(40);
        params21.gravity = Gravity.CENTER_VERTICAL;
        passEtQueren.setLayoutParams(params21);
        passLayoutQuere.addView(passEtQueren);

        TextView loginBt = new TextView(this);
        // As with the send button, onClick relies on this id to run validation and submit.
        loginBt.setId(LOGINBT);
        loginBt.setTextSize(resolution.px2sp2px(45));
        loginBt.setTextColor(Color.WHITE);
        loginBt.setText(R.string.baocun_blank_title);
        loginBt.setGravity(Gravity.CENTER);
        loginBt.setBackgroundResource(R.drawable.user_commit_bt_bg_new);
        LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(120));
        params6.topMargin = resolution.px2dp2pxHeight(140);
        params6.leftMargin = resolution.px2dp2pxWidth(40);
        params6.rightMargin = resolution.px2dp2pxWidth(40);
        loginBt.setLayoutParams(params6);
        bodyLayout.addView(loginBt);
        loginBt.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; any other id matches no case and nothing
        // happens.
        switch (v.getId()) {
        case LOGINBT:
            // All four inputs are trimmed, so surrounding spaces are neither sent nor counted when
            // checking for emptiness or comparing the two passwords.
            String userStr = userEt.getText().toString().trim();
            String passStr = passEt.getText().toString().trim();
            String checkCodeStr = checkCodeEt.getText().toString().trim();
            String passStrQueren = passEtQueren.getText().toString().trim();

            // The checks run in a fixed order, and the first failure shows its toast and returns,
            // so only one message appears per tap. For example, an empty code field with both
            // passwords filled stops at the second check, and the passwords are never compared.
            if (TextUtils.isEmpty(userStr)) {
                ToastUtil.showShortToast(this, getString(R.string.phone_empty_title));
                return;
            }
            if (TextUtils.isEmpty(checkCodeStr)) {
                ToastUtil.showShortToast(this, getString(R.string.check_empty_title));
                return;
            }
            if (TextUtils.isEmpty(passStr)) {
                ToastUtil.showShortToast(this, getString(R.string.pass_empty_title));
                return;
            }
            if (TextUtils.isEmpty(passStrQueren)) {
                ToastUtil.showShortToast(this, getString(R.string.pass_queren_empty_title));
                return;
            }

            // The confirmation must equal the new password exactly, including case, after
            // trimming; a mismatch stops here, before the format rule is applied.
            if (!(passStrQueren.equals(passStr))) {
                ToastUtil.showShortToast(this, getString(R.string.conform_and_new_pass_error_title));
                return;
            }
            if (TextUtils.isEmpty(passStrQueren)) {
                ToastUtil.showShortToast(this, getString(R.string.pass_empty_title));
                return;
            }
            // The format rule lives in StringUtils, and the request is sent only when that rule
            // accepts the password.
            if (!StringUtils.checkPassFormat(passStr)) {
                ToastUtil.showShortToast(this, getString(R.string.pass_format_error));
                return;
            }
            register(userStr, passStr, checkCodeStr);

            break;
        case GETCHECKCODE:
            // Sending a code needs only a non-empty phone field; no format check is made here.
            String phoneStr = userEt.getText().toString().trim();
            if (TextUtils.isEmpty(phoneStr)) {
                ToastUtil.showShortToast(this, getString(R.string.phone_empty_title));
                return;
            }
            sendCode(phoneStr);
            break;
        }

    }

    /**
     * Shows a blocking progress dialog, then posts the three values as form fields;
     * registerCallback dismisses the dialog on either outcome.
     */
    private void register(String mobile, String password, String smsCode) {
        ProgressDialogUtil.showProgress(this, getString(R.string.loading_data_title));
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("mobile", mobile);
        bodyMap.put("password", password);
        bodyMap.put("smsCode", smsCode);

        requestPostUrl("https://www.shop.example/api/members/changePassword", bodyMap, null, registerCallback);

    }

    private VolleyController.VolleyCallback registerCallback = new VolleyController.VolleyCallback() {

        @Override
        public void onResponse(String response) {
            // Dismiss comes first so that the dialog closes whether parsing succeeds or throws.
            ProgressDialogUtil.dismiss();
            try {
                AddAddressParser parser = new AddAddressParser();
                // Parsing serves only as a success test. If it throws ServiceException, the
                // exception message is shown instead of the success dialog; otherwise the parsed
                // result is discarded.
                parser.executeToObject(response);
                showRegisterSuccess();
            } catch (ServiceException e) {
                showErrorTitle(e.getMessage());
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            // Network or HTTP failures are handed to the base activity's helper for display.
            getVolleyErrorTitle(error);
        }

    };

    // Counts the SMS code button down once a second and re-enables it at zero
    private Handler mHandler = new Handler() {
        // Each tick clears all pending messages before posting the next, so at most one tick stays
        // queued. Starting at 60, the first tick shows 59s. The tick that brings time to 0
        // restores the label, enables the button and resets time, roughly sixty seconds after the
        // send succeeded.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case CODE_WHAT:
                this.removeCallbacksAndMessages(null);
                time--;
                if (time <= 0) {

                    getCheckCode.setEnabled(true);
                    getCheckCode.setText(R.string.getcheck_code);
                    time = 60;
                } else {
                    getCheckCode.setText(time + "s");
                    sendEmptyMessageDelayed(CODE_WHAT, CODE_TIME);
                }

                break;
            }
            super.handleMessage(msg);
        };
    };

    private VolleyController.VolleyCallback sendCodeCallback = new VolleyController.VolleyCallback() {

        @Override
        public void onResponse(String response) {
            ProgressDialogUtil.dismiss();
            try {
                AddAddressParser parser = new AddAddressParser();
                parser.executeToObject(response);
                // The button is disabled and the countdown started only after the response parses
                // without error, so a failed send leaves the button usable for another try.
                getCheckCode.setEnabled(false);
                // Shows the current value of time, normally 60, straight away, before the first
                // tick arrives a second later.
                getCheckCode.setText(time + "s");
                mHandler.sendEmptyMessageDelayed(CODE_WHAT, CODE_TIME);

            } catch (ServiceException e) {
                showErrorTitle(e.getMessage());
            }

        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            getVolleyErrorTitle(error);

        }

    };

    /**
     * Posts the phone number and a fixed type field to the SMS endpoint; the outcome arrives in
     * sendCodeCallback.
     */
    private void sendCode(String phone) {
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("mobile", phone);
        bodyMap.put("type", "2");
        requestPostUrl("https://www.shop.example/api/sms/send", bodyMap, null, sendCodeCallback);
    }

    private void showRegisterSuccess() {

        // Shows the success message in an alert tied to actionCallback, so the screen stays open
        // until the user taps a dialog button.
        DialogUtils.showAlertDialog(this, getString(R.string.forgets_success), null, 1, null, -1, null, actionCallback);

    }

    /**
     * Confirm and cancel both close the dialog and then finish the activity, so after a successful
     * change either button returns the user to the previous screen; tapping the dialog body does
     * nothing.
     */
    private AlertDialogWidget.ActionCallback actionCallback = new AlertDialogWidget.ActionCallback() {

        @Override
        public void viewClick() {

        }

        @Override
        public void confirm() {
            DialogUtils.dismissDialog();
            finish();

        }

        @Override
        public void cancle() {
            DialogUtils.dismissDialog();
            finish();

        }
    };

}
