/*
 * Builds a settings screen entirely in code and sends taps on its rows to actions through one
 * click handler keyed by view id. onCreate stacks a header, a vertical column of rows made by
 * createAddreDefault and createAddreBelow, and a logout bar pinned to the bottom. Each tappable
 * view gets one of the int constants as its id, so the switch in onClick can tell them apart.
 * Clearing the cache and logging out ask for confirmation in a dialog first. The update check
 * shows a progress dialog, fetches upgrade info, and compares the first returned entry's version
 * code with the installed one. The notification row keeps its checked state in isDefaultCheck and
 * mirrors it in the newsImage background.
 */
package com.garretro.app.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garretro.app.R;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.UpdateVersionEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.CheckUpdateVersonParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.DialogUtils;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.LoginPreference;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.utils.SysUtil;
import com.garretro.app.utils.ToastUtil;
import com.garretro.app.widget.AlertDialogWidget;
import com.garretro.app.widget.HeaderWidget;

import java.util.List;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * View ids handed to the rows and the logout bar; onClick matches v.getId() against them, so
     * their values must stay distinct.
     */
    private static final int CLEARCACHELAYOUT = 200;
    private static final int CHECKVERSIONLAYOUT = 201;
    private static final int OUTLOGIN = 202;

    /**
     * Id of the header, used only as the anchor for the BELOW rule that places the row column
     * under it.
     */
    private static final int HEADERWIDGET = 203;

    private static final int ABOVELAYOUT = 204;
    private static final int NEWKAIGUAN = 205;
    private static final int XIUGAIMIMA = 206;
    private static final int WENTIFANKUI = 207;
    private static final int BOTTOMLAYOUT = 208;

    private RelativeLayout rootLayout;
    private RelativeLayout bottomLayout;
    private TextView outLogin;
    private STZApplication app;
    /**
     * Assigned in createAddreDefault; setDefaultSelect dereferences it, so nothing may call
     * setDefaultSelect before that assignment.
     */
    ImageView newsImage;
    /**
     * Mirrors which drawable newsImage shows; onClick reads it to decide which way to flip the
     * toggle.
     */
    boolean isDefaultCheck = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so outLogin can clear the user and uuid on the application object.
        app = (STZApplication) getApplication();
        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.rgb(247, 247, 247));
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        setContentView(rootLayout);

        // headerCallback is an instance field initialized during construction, so it is already
        // non-null when onCreate passes it here.
        HeaderWidget headerWidget = new HeaderWidget(this, 32, headerCallback);
        headerWidget.setId(HEADERWIDGET);
        rootLayout.addView(headerWidget);

        LinearLayout addressInfoLayout = new LinearLayout(this);
        addressInfoLayout.setOrientation(LinearLayout.VERTICAL);
        addressInfoLayout.setBackgroundColor(Color.rgb(247, 247, 247));
        RelativeLayout.LayoutParams addressInfoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The BELOW rule resolves by id, which is why the header was given HEADERWIDGET before
        // being added.
        addressInfoLayoutParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
        addressInfoLayout.setLayoutParams(addressInfoLayoutParams);
        rootLayout.addView(addressInfoLayout);

        //消息开关
        createAddreDefault(addressInfoLayout, NEWKAIGUAN, R.string.xiaoxikaiguan);

        // Rows appear top to bottom in call order because the parent is a vertical LinearLayout.
        // Every row gets 1234 as its title id, which still works because RIGHT_OF only looks among
        // siblings inside each row's own RelativeLayout. The empty string leaves the value text
        // blank.
        createAddreBelow(addressInfoLayout, XIUGAIMIMA, R.string.xiugaimima, 1234, "");

        //清除缓存
        createAddreBelow(addressInfoLayout, CLEARCACHELAYOUT, R.string.qingchuhuancun, 1234, "");

        //问题反馈
        createAddreBelow(addressInfoLayout, WENTIFANKUI, R.string.wentifankui, 1234, "");

        //检查升级
        createAddreBelow(addressInfoLayout, CHECKVERSIONLAYOUT, R.string.jianchashengji, 1234, "");

        createAddreBelow(addressInfoLayout, ABOVELAYOUT, R.string.above_title, 1234, "");

        bottomLayout = new RelativeLayout(this);
        // The bar and the button inside it both carry OUTLOGIN, so a tap on either one reaches the
        // logout confirmation in onClick.
        bottomLayout.setId(OUTLOGIN);
        bottomLayout.setBackgroundResource(R.drawable.goods_total_bg);
        RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(200));
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(bottomLayoutParams);
        bottomLayout.setOnClickListener(this);
        rootLayout.addView(bottomLayout);

        TextView updatasTitle = new TextView(this);
        updatasTitle.setId(OUTLOGIN);
        updatasTitle.setTextSize(resolution.px2sp2px(50));
        updatasTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        updatasTitle.setTextColor(Color.WHITE);
        updatasTitle.setText(R.string.out_login);
        updatasTitle.setBackgroundResource(R.drawable.user_commit_bt_bg_new);
        updatasTitle.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams updatasTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(120));
        // The 120-high button is centered in the 200-high bar, with 40 of margin on each side.
        updatasTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        updatasTitleParams.leftMargin = resolution.px2dp2pxWidth(40);
        updatasTitleParams.rightMargin = resolution.px2dp2pxWidth(40);
        updatasTitle.setLayoutParams(updatasTitleParams);
        bottomLayout.addView(updatasTitle);
        updatasTitle.setOnClickListener(this);
    }

    /**
     * @param addressInfoLayout 父布局
     * @param layoutID          布局ID
     * @param resid             左边标题
     * @param nameTtileID       左边标题ID
     * @param middleresID       中间内容
     */
    public void createAddreBelow(LinearLayout addressInfoLayout, int layoutID, int resid, int nameTtileID, String middleresID) {
        // Convenience overload: the same row with no extra top margin.
        createAddreBelow(addressInfoLayout, layoutID, resid, nameTtileID, middleresID, false);
    }

    /**
     * Builds one tappable row with a title at the left, a grey single-line value to its right and
     * an arrow icon at the far right. The row itself carries layoutID and the click listener. The
     * children register no listeners, so taps on them fall through to the row.
     */
    public void createAddreBelow(LinearLayout addressInfoLayout, int layoutID, int resid, int nameTtileID, String middleresID, boolean ismarinTop) {
        RelativeLayout areaLayout = new RelativeLayout(this);
        areaLayout.setId(layoutID);
        areaLayout.setBackgroundResource(R.drawable.address_info_bg);
        LinearLayout.LayoutParams areaLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(130));
        // Only when ismarinTop is true does the row get a 20-unit gap above it; the calls in
        // onCreate all pass false, so those rows sit flush.
        if (ismarinTop) {
            areaLayoutParams.topMargin = resolution.px2dp2pxHeight(20);
        }
        areaLayoutParams.leftMargin = resolution.px2dp2pxWidth(40);
        areaLayout.setLayoutParams(areaLayoutParams);
        addressInfoLayout.addView(areaLayout);
        areaLayout.setOnClickListener(this);

        TextView areaTitle = new TextView(this);
        areaTitle.setId(nameTtileID);
        areaTitle.setTextSize(resolution.px2sp2px(40));
        areaTitle.setTextColor(Color.BLACK);
        areaTitle.setText(resid);
        RelativeLayout.LayoutParams areaTitleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        areaTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        areaTitle.setLayoutParams(areaTitleParams);
        areaLayout.addView(areaTitle);

        TextView areaValue = new TextView(this);
        areaValue.setTextSize(resolution.px2sp2px(40));
        areaValue.setSingleLine();
        areaValue.setText(middleresID);
        areaValue.setBackgroundColor(Color.TRANSPARENT);
        areaValue.setTextColor(Color.GRAY);
        RelativeLayout.LayoutParams areaValueParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Places the value just after this row's title; the lookup happens only among this row's
        // children.
        areaValueParams.addRule(RelativeLayout.RIGHT_OF, nameTtileID);
        areaValueParams.addRule(RelativeLayout.CENTER_VERTICAL);
        areaValueParams.leftMargin = resolution.px2dp2pxWidth(50);
        // The 110 right margin keeps the value clear of the arrow. The arrow takes 65 margin plus
        // 24 width, which is 89, leaving about 21 units of gap.
        areaValueParams.rightMargin = resolution.px2dp2pxWidth(110);
        areaValue.setLayoutParams(areaValueParams);
        areaLayout.addView(areaValue);

        ImageView iconGoImg = new ImageView(this);
        iconGoImg.setBackgroundResource(R.mipmap.icon_go);
        RelativeLayout.LayoutParams iconGoImgParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(24), resolution.px2dp2pxHeight(40));
        iconGoImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iconGoImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconGoImgParams.rightMargin = resolution.px2dp2pxWidth(65);
        iconGoImg.setLayoutParams(iconGoImgParams);
        areaLayout.addView(iconGoImg);
    }

    /**
     * Unlike createAddreBelow, the id and the click listener go on the toggle image rather than
     * the row. Only a tap on the image itself toggles the setting.
     */
    public void createAddreDefault(LinearLayout addressInfoLayout, int layoutID, int resid) {
        RelativeLayout areaLayout = new RelativeLayout(this);
        areaLayout.setBackgroundResource(R.drawable.address_info_bg);
        LinearLayout.LayoutParams areaLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(130));
        areaLayoutParams.leftMargin = resolution.px2dp2pxWidth(40);
        areaLayout.setLayoutParams(areaLayoutParams);
        addressInfoLayout.addView(areaLayout);

        TextView areaTitle = new TextView(this);
        areaTitle.setTextSize(resolution.px2sp2px(40));
        areaTitle.setTextColor(Color.BLACK);
        areaTitle.setText(resid);
        RelativeLayout.LayoutParams areaTitleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        areaTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        areaTitle.setLayoutParams(areaTitleParams);
        areaLayout.addView(areaTitle);

        newsImage = new ImageView(this);
        newsImage.setId(layoutID);
        // Must run after newsImage is assigned on the line above, or setDefaultSelect would throw
        // a NullPointerException. It starts the toggle in the checked state.
        setDefaultSelect(true);
        RelativeLayout.LayoutParams DefaultImgImgParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(50), resolution.px2dp2pxHeight(50));
        DefaultImgImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        DefaultImgImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        DefaultImgImgParams.rightMargin = resolution.px2dp2pxWidth(65);
        newsImage.setLayoutParams(DefaultImgImgParams);
        newsImage.setOnClickListener(this);
        areaLayout.addView(newsImage);
    }


    /**
     * Swaps the toggle drawable and records the state. The state lives only in isDefaultCheck, so
     * it returns to checked whenever onCreate runs again.
     */
    public void setDefaultSelect(boolean isSelect) {
        if (isSelect)
            newsImage
                    .setBackgroundResource(R.drawable.fapiao_checked);
        else
            newsImage
                    .setBackgroundResource(R.drawable.fapiao_unchecked);
        isDefaultCheck = isSelect;
    }

    private RelativeLayout getWidget(String title) {
        RelativeLayout itemLayot = new RelativeLayout(this);
        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                resolution.px2dp2pxHeight(165));
        itemLayot.setLayoutParams(itemLayoutParams);

        TextView titleTv = new TextView(this);
        titleTv.setTextSize(resolution.px2sp2px(35));
        titleTv.setTextColor(Color.BLACK);
        titleTv.setText(title);
        RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleTvParams.leftMargin = resolution.px2dp2pxWidth(40);
        titleTv.setLayoutParams(titleTvParams);
        itemLayot.addView(titleTv);

        ImageView img = new ImageView(this);
        img.setBackgroundColor(Color.rgb(239, 240, 241));
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                resolution.px2dp2pxHeight(3));
        imgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        imgParams.leftMargin = resolution.px2dp2pxWidth(40);
        img.setLayoutParams(imgParams);
        itemLayot.addView(img);
        return itemLayot;
    }

    @Override
    public void onClick(View v) {
        // Views with ids not listed here, such as the header, do nothing when clicked.
        switch (v.getId()) {
            case CLEARCACHELAYOUT:
                showClearCacheDialog();
                break;
            case CHECKVERSIONLAYOUT:
                checkUpdateVerson();
                break;
            case OUTLOGIN:
                queryOutLogin();
                break;
            case ABOVELAYOUT:
                IntentUtils.jumpAboutActivity(this);
                break;
            case NEWKAIGUAN:
                // Flips the toggle: true becomes false and false becomes true.
                if (isDefaultCheck) {
                    setDefaultSelect(false);
                } else {
                    setDefaultSelect(true);
                }
                break;
            case XIUGAIMIMA:
                IntentUtils.jumpModifyPassActivity(this);
                break;
            case WENTIFANKUI:
                IntentUtils.jumpWentiFankuiActivity(this);
                break;
        }
    }

    /**
     * Logs the user out locally. It clears the application's user, replaces its uuid with the one
     * held by LoginPreference, and wipes the stored login state before closing the screen.
     * getInstance(this) runs before each static accessor, and the UUID is read before
     * clearUserLoginState; keep both orders when editing.
     */
    private void outLogin() {
        app.setUser(null);
        LoginPreference.getInstance(this);
        app.setUuid(LoginPreference.getUUID());
        LoginPreference.getInstance(this);
        LoginPreference.clearUserLoginState();
        finish();
    }

    /**
     * Shows the up-to-date toast when the server's version code is equal or lower, and opens the
     * update screen only when it is strictly higher. For example, installed 12 against remote 12
     * gives the toast, while remote 13 jumps to the update screen.
     */
    private void checkVersion(UpdateVersionEntity item) {
        int oldVersion = SysUtil.getVersionCode(this);
        if (item.getVersionCode() <= oldVersion)
            ToastUtil.showShortToast(this, "恭喜，您当前版本为最新版本。");
        else {
            IntentUtils.jumpUpdateVersionActivity(this, item);
        }
    }

    private void queryOutLogin() {
        // Only confirm() logs out; cancel just closes the dialog, and viewClick has nothing to do.
        DialogUtils.showAlertDialog(this, "提示", "确定退出登录？", 2,
                null, -1, null, new AlertDialogWidget.ActionCallback() {
                    @Override
                    public void confirm() {
                        DialogUtils.dismissDialog();
                        outLogin();
                    }

                    @Override
                    public void cancle() {
                        DialogUtils.dismissDialog();
                    }

                    @Override
                    public void viewClick() {

                    }
                });
    }

    private void showClearCacheDialog() {
        DialogUtils.showAlertDialog(this, "提示", "确定清除缓存？", 2,
                null, -1, null, new AlertDialogWidget.ActionCallback() {
                    @Override
                    public void confirm() {
                        DialogUtils.dismissDialog();
                        // Runs only after the user confirms; it empties both the disk and the
                        // memory cache of the shared ImageLoader.
                        ImageLoader.getInstance().clearDiskCache();
                        ImageLoader.getInstance().clearMemoryCache();
                        ToastUtil.showShortToast(SettingActivity.this, "缓存清除成功");
                    }

                    @Override
                    public void cancle() {
                        DialogUtils.dismissDialog();
                    }

                    @Override
                    public void viewClick() {

                    }
                });
    }

    /**
     * Both paths dismiss the progress dialog that checkUpdateVerson opened, before anything else.
     */
    private VolleyController.VolleyCallback checkUpDateVersonCallback = new VolleyController.VolleyCallback() {

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            ToastUtil.showShortToast(SettingActivity.this, getVolleyErrorTitle(error));
        }

        @Override
        public void onResponse(String response) {
            ProgressDialogUtil.dismiss();
            try {
                CheckUpdateVersonParser parser = new CheckUpdateVersonParser();
                ApiResult result = parser.executeToObject(response);
                // A null or empty list is treated as "no newer version", with the same toast that
                // checkVersion shows.
                if (result.getDataList() == null || result.getDataList().size() == 0) {
                    ToastUtil.showShortToast(SettingActivity.this, "恭喜，您当前版本为最新版本。");
                    return;
                }
                List<UpdateVersionEntity> itemLists = StringUtils.parserResultList(result, new UpdateVersionEntity());
                // Only the first entry is considered; any others are ignored.
                checkVersion(itemLists.get(0));
            } catch (ServiceException e) {
                // Parse failures show the exception message instead of a version result.
                showErrorTitle(e.getMessage());
            }
        }
    };

    private void checkUpdateVerson() {
        // Refuses to start a new check while the application reports a download in progress. This
        // reads the static application instance rather than the app field.
        if (STZApplication.application.isDownLoading()) {
            ToastUtil.showShortToast(this, getString(R.string.isdowning));
        } else {
            ProgressDialogUtil.showProgress(this, getString(R.string.loading_data_title));
            // The progress dialog shown just above stays up until checkUpDateVersonCallback
            // dismisses it on response or error.
            requestGetUrl("https://www.shop.example/api/app/upgradeInfo", checkUpDateVersonCallback);
        }
    }

    /**
     * Back closes the screen; the menu action is left empty.
     */
    private HeaderWidget.HeaderCallback headerCallback = new HeaderWidget.HeaderCallback() {

        @Override
        public void menuAction() {

        }

        @Override
        public void backAction() {
            finish();
        }
    };
}
