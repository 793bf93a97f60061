/*
 * Builds the title bar shown at the top of app screens. A constructor stores one of two callback
 * types and calls init, which creates a root RelativeLayout of height 132 and hands it to
 * initModuleView. initModuleView switches on a numeric header type and runs one builder, which
 * adds back controls, a centred title and an optional right-hand icon or text. Clicks on most of
 * these views reach onClick, which dispatches on the view id alone. Back and menu ids go to
 * whichever callback was supplied; other ids open screens through IntentUtils or
 * CustomServiceUtils, some only after STZApplication reports a user. Builders also keep the title
 * TextView and the drop-down arrow in fields that getters and callbacks later hand out.
 */
package com.garretro.app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.common.STZApplication;
import com.garretro.app.utils.CustomServiceUtils;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.LoginCarrier;
import com.garretro.app.utils.ResolutionUtil;

/**
 * The widget itself holds one child, rootLayout, and every header variant is built inside it.
 * Clearing rootLayout is enough to reset the visible header, and the widget's own layout params
 * are left alone.
 */
public class HeaderWidget extends RelativeLayout implements View.OnClickListener {

    /**
     * Public view id for a right-hand text action in types 401 and 402. onClick answers it by
     * calling callback.menuAction() without checking for null, so widgets of those types must come
     * from one of the HeaderCallback constructors.
     */
    public final static int TIJIAO = 2030;

    /**
     * Public view id for the right-hand text of type 43. onClick sends a user-less app to login
     * with a LoginCarrier naming YouhuiquanFragmentActivity, and otherwise opens that activity
     * directly. Like every click id here, its value must differ from the others, because onClick
     * looks at nothing but the id.
     */
    public static final int CHAKANYILING = 2040;
    /**
     * The variant number that initModuleView reads. setHeaderType compares a new value against it
     * and skips the rebuild when the two are equal.
     */
    private int headerType;
    /**
     * The only direct child of this widget, created once in init and refilled by initModuleView.
     * It stays null when the widget comes from an AttributeSet constructor, because those never
     * call init.
     */
    private RelativeLayout rootLayout;
    private TextView titleView;
    /**
     * Returned by getHeaderTitle and written by setHeaderTitle. Both cope with it being null: the
     * setter skips the write and the getter returns null.
     */
    private TextView tvAddress;
    /**
     * Created in init before any builder runs. Every size in the builders passes through it, so no
     * builder can run before init.
     */
    private ResolutionUtil resolution;
    /**
     * Each callback constructor sets either this or callbackxila, and the other stays null. The
     * back and menu handlers therefore test both for null before forwarding.
     */
    private HeaderCallback callback;
    /**
     * Assigned at the end of init, after the header views exist. onClick treats a non-null
     * getUser_2() as a logged-in user, since the other branch opens the login screen.
     */
    STZApplication app;
    /**
     * Set only for header types 38 and 39, to the title TextView their builder returns. For other
     * types it stays null, unless an earlier build on the same widget set it before setHeaderType
     * changed the type.
     */
    TextView midTextView;

    public TextView getMidTextView() {
        return midTextView;
    }

    /**
     * Id given to the full-size inner bar that the image-style builders create. Neither a listener
     * nor a case in onClick uses it, so it only names that bar.
     */
    private final static int HEADERWIDGET = 2021;
    /**
     * Id shared by the back controls. Several views in one header can carry it at once, which is
     * harmless because onClick only compares ids; it forwards this one to backAction on whichever
     * callback is set.
     */
    private final static int BACKLAYOUT = 200;
    /**
     * Id of the right-hand menu control; type 20 gives it to its right icon. onClick calls
     * menuAction on callback first and then on callbackxila, each only when non-null.
     */
    private final static int MENUTV = 201;

    /**
     * Id of the right icon in types 15, 161, 162 and 171. onClick opens
     * IntentUtils.jumpTaoCankaActivity when a user is present and the login screen otherwise.
     */
    private static final int HUIYUANICON = 2023;

    private static final int ZIXUNNEWSICON = 2024;

    /**
     * Id of the right icon in types 13 and 38. onClick opens
     * CustomServiceUtils.startCustomServiceActivity for it, with no login check.
     */
    private static final int BANGZHUNAOLING = 2025;


    /**
     * This id and the next mark the drop-down title and the small image beside it in
     * createHeadViewXiala. Either tap leads to xialaAction when a user is present and to the login
     * screen otherwise. XIALAMIDTEXT also anchors the image's RIGHT_OF rule, so the title must
     * carry it for the image to sit beside the text.
     */
    private static final int XIALAMIDTEXT = 2026;
    private static final int XIALAMIDVIEW = 2027;
    /**
     * Id of the right text in type 36, which onClick turns into a jump to the address list. Type
     * 361 passes this id together with a zero text resource, so no view receives it there.
     */
    private static final int GUANLI = 2028;
    /**
     * Id of the right icon built for type 151; type 152 passes no icon, so no view gets it.
     * onClick calls callbackxila.xialaAction with no login check and no null check, so these types
     * need a HeaderCallbackXiala.
     */
    private static final int XIALAHUADONG = 2029;
    /**
     * The arrow image from the latest createHeadViewXiala call that had a non-zero right drawable,
     * passed to xialaAction on every drop-down click. For type 151 no builder sets it, so a tap
     * there passes null unless an earlier drop-down build on the same widget left an image behind.
     */
    private ImageView ImageViewNow;
    /**
     * Set by the HeaderCallbackXiala constructors. Drop-down taps (XIALAMIDTEXT, XIALAMIDVIEW,
     * XIALAHUADONG) call it without a null test.
     */
    private HeaderCallbackXiala callbackxila;

    /**
     * Stores the callback before init, so click handlers built during init can already reach it.
     * bangzhuMidStr stays 0 here, so types 38, 151 and 152 get no title from this constructor.
     */
    public HeaderWidget(Context context, int headerType, HeaderCallback callback) {
        super(context);
        this.callback = callback;
        init(headerType);
    }

    /**
     * Same as the HeaderCallback form but stores a HeaderCallbackXiala. The drop-down types 21,
     * 22, 23 and 221, and XIALAHUADONG clicks, need this one for xialaAction.
     */
    public HeaderWidget(Context context, int headerType, HeaderCallbackXiala callback) {
        super(context);
        this.callbackxila = callback;
        init(headerType);
    }

    /**
     * Inflation constructor; it calls no init, so no header is built and both rootLayout and
     * resolution stay null. Header content comes only from the callback constructors.
     */
    public HeaderWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * bangzhuMidStr is assigned before init because initModuleView reads it for types 38, 151 and
     * 152. Swapping these two lines would build those titles from 0, leaving the bar without a
     * title.
     */
    public HeaderWidget(Context context, int headerType, HeaderCallbackXiala callback, int bangzmidStr) {
        super(context);
        this.callbackxila = callback;
        bangzhuMidStr = bangzmidStr;
        init(headerType);
    }

    /**
     * HeaderCallback counterpart of the constructor above, with the same order rule: the title
     * resource must be stored before init runs.
     */
    public HeaderWidget(Context context, int headerType, HeaderCallback callback, int bangzmidStr) {
        super(context);
        this.callback = callback;
        bangzhuMidStr = bangzmidStr;
        init(headerType);
    }

    /**
     * Rebuilds only when the type changes: it removes every child of rootLayout and runs the
     * builder for the new type. rootLayout's own params are not reset. Example: going from type 17
     * (height 142) to type 11, whose builder sets no params, keeps height 142 instead of init's
     * 132. Fields such as midTextView and ImageViewNow also keep their old views unless the new
     * builder replaces them.
     */
    public void setHeaderType(int headerType) {
        if (this.headerType != headerType) {
            this.headerType = headerType;
            rootLayout.removeAllViews();
            initModuleView();
        }
    }

    public void setHeaderTitle(String title) {
        if (tvAddress != null) {
            tvAddress.setText(title);
        }
    }

    public void changeShoopingCarTitle() {
        if (titleView != null) {
            titleView.setText(R.string.shopping_cart_title);
        }
    }

    public TextView getHeaderTitle() {
        return tvAddress;
    }

    /**
     * Order matters here. resolution must exist before any builder measures, rootLayout must be
     * attached before initModuleView fills it, and app is read last.
     */
    private void init(int headerType) {
        this.headerType = headerType;
        resolution = new ResolutionUtil(getContext());

        rootLayout = new RelativeLayout(getContext());
        // Default background for the types that add children straight into rootLayout. The
        // image-style builders instead cover it with their own full-size topLayout that has a
        // different background.
        rootLayout.setBackgroundResource(R.drawable.header_widget_bg);
        // 布局
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                resolution.px2dp2pxHeight(132));
        // Starting height is 132 through resolution, pinned to the top. Builders that make a
        // topLayout replace these params with ones of height 142.
        rootLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.setLayoutParams(rootLayoutParams);
        addView(rootLayout);

        // The variant is built before app is assigned, so no builder may read app. Click handlers
        // run later and see it set.
        initModuleView();

        // The context is cast to Activity, so the widget must be built with an Activity context.
        // Any other Context throws ClassCastException at this point, after the header views
        // already exist.
        app = ((STZApplication) ((Activity) getContext()).getApplication());
    }

    /**
     * Maps each header type number to one builder. Numbers with no case, for example 0, 41 or 42,
     * leave rootLayout empty over init's background. The two- and three-digit types reuse the same
     * builders as the small numbers, with different titles or right controls.
     */
    private void initModuleView() {
        switch (headerType) {
            case 10:
                initHomeHeaderView();
                break;
            case 11:
                initGoodsDetailView();
                break;
            case 12:
                initGoodsListlView();
                break;
            case 13:
                // Type 13: grey back arrow, the order-commit title and a right icon carrying
                // BANGZHUNAOLING, so tapping the icon opens the custom service screen.
                createHeadViewThree(R.drawable.back_grey, BACKLAYOUT, R.string.user_order_commit_title
                        , R.drawable.my_lindang, BANGZHUNAOLING);
                break;
            case 14:
                initAddressListView();
                break;
            case 15:
                initProductTypeView();
                break;
            case 16:
                initShoopCartView();
                break;
            case 17:
                // NoRight passes 0 for both right arguments, so the bar has only the back controls
                // and the title.
                createHeadViewThreeNoRight(R.drawable.back_grey, BACKLAYOUT, R.string.add_zixun_title);
                break;
            case 18:
                initNowPayView();
                break;
            case 19:
                createHeadViewThreeNoRight(R.drawable.back_grey, BACKLAYOUT, R.string.add_address_one_title);
                break;
            case 20:
                // Type 20: the right icon carries MENUTV, so a tap reaches menuAction on the
                // supplied callback instead of opening a screen.
                createHeadViewThree(R.drawable.back_grey, BACKLAYOUT, R.string.address_detail_title, R.drawable.my_clear_black, MENUTV);
                break;
            case 21:
                // Drop-down header. Cases 21, 22, 23 and 221 differ only in the title resource and
                // all need a HeaderCallbackXiala.
                createHeadViewXiala(R.string.quanbudingdan_title, XIALAMIDTEXT, XIALAMIDVIEW);
                break;
            case 22:
                createHeadViewXiala(R.string.daifukuan_title, XIALAMIDTEXT, XIALAMIDVIEW);
                break;
            case 23:
                createHeadViewXiala(R.string.daishouhuo_title, XIALAMIDTEXT, XIALAMIDVIEW);
                break;
            case 24:
                // Zero for both right arguments means only the back arrow and the title are built.
                // Types 25, 27, 28, 29, 31, 32, 33 and 281 share this shape.
                createHeadViewThreeTextView(R.drawable.back_grey, BACKLAYOUT
                        , R.string.login_title, 0, 0);
                break;
            case 25:
                createHeadViewThreeTextView(R.drawable.back_grey, BACKLAYOUT
                        , R.string.register_title, 0, 0);
                break;
            case 26:
                initGoodsDetailImgView();
                break;
            case 27:
                createHeadViewThreeTextView(R.drawable.back_grey, BACKLAYOUT
                        , R.string.about_title, 0, 0);
                break;
            case 28:
                createHeadViewThreeTextView(R.drawable.back_grey, BACKLAYOUT
                        , R.string.forgets_title, 0, 0);
                break;
            case 29:
                createHeadViewThreeTextView(R.drawable.back_grey, BACKLAYOUT
                        , R.string.organic_title, 0, 0);
                break;
            case 30:
                initGoodsDetaiInfolView();
                break;
            case 31:
                createHeadViewThreeTextView(R.drawable.back_grey, BACKLAYOUT
                        , R.string.tihuoguanli_title_taocan, 0, 0);
                break;
            case 32:
                createHeadViewThreeTextView(R.drawable.back_grey, BACKLAYOUT
                        , R.string.system_setting_title, 0, 0);
                break;
            case 33:
                createHeadViewThreeTextView(R.drawable.back_grey, BACKLAYOUT
                        , R.string.zhanghu_setting_title, 0, 0);
                break;
            case 34:
                initEditPassView();
                break;
            case 35:
                initPreSaleView();
                break;
            case 36:
                createHeadViewThreeTextView(R.drawable.back_grey, BACKLAYOUT
                        , R.string.string_dizhixuanze_real, R.string.string_guanli, GUANLI);
                break;
            case 37:
                createHeadViewThreeNoRight(R.drawable.back_grey, BACKLAYOUT
                        , R.string.bz_bangzhuzhongxin);
                break;
            case 38:
                // Type 38 takes its title from bangzhuMidStr and keeps the returned TextView, so
                // getMidTextView can later change its text. If bangzhuMidStr is 0, the TextView is
                // never attached and changes to it are not shown.
                midTextView = createHeadViewThreeItem(bangzhuMidStr);
                break;
            case 39:
                // Of the NoRight cases, this is the only one whose title is stored in midTextView.
                midTextView = createHeadViewThreeNoRight(R.drawable.back_grey, BACKLAYOUT
                        , R.string.bz_shanginqingdan);
                break;
            case 40:
                createHeadViewThreeNoRight(R.drawable.back_grey, BACKLAYOUT
                        , R.string.bz_fapiaxinxi);
                break;
            case 43:
                createHeadViewThreeTextView(R.drawable.back_grey, BACKLAYOUT
                        , R.string.youhuiquan_title, R.string.string_chakayiling, CHAKANYILING);
                break;
            case 131:
                createHeadViewThreeNoRight(R.drawable.back_grey, BACKLAYOUT
                        , R.string.taocankause);
                break;
            case 151:
                // Type 151: the right icon carries XIALAHUADONG. Its tap passes ImageViewNow to
                // xialaAction, and this path does not set ImageViewNow itself.
                createHeadViewGoodsTypeThreeItem(bangzhuMidStr);
                break;
            case 152:
                // Type 152 passes a zero right drawable, so no right icon is created and
                // XIALAHUADONG is given to no view.
                createHeadViewGoodsTypeCoupdisThreeItem(bangzhuMidStr);
                break;
            case 161:
                // The flag only chooses the title string: false (type 161) gives the normal title
                // and true (type 162) the error title.
                initShouYintaiView(false);
                break;
            case 162:
                initShouYintaiView(true);
                break;
            case 171:
                // Type 171 uses createHeadViewThree2, which builds the back views but hides them,
                // so the bar shows only the title and an 85-wide right icon.
                createHeadViewThree2(R.drawable.back_grey, BACKLAYOUT
                        , R.string.add_huodong_title, R.drawable.activity_right, HUIYUANICON);
                break;
            case 221:
                createHeadViewXiala(R.string.jihuadingdan_title, XIALAMIDTEXT, XIALAMIDVIEW);
                break;
            case 281:
                createHeadViewThreeTextView(R.drawable.back_grey, BACKLAYOUT
                        , R.string.modifypass_title, 0, 0);
                break;
            case 311:
                createHeadViewThreeNoRight(R.drawable.back_grey, BACKLAYOUT
                        , R.string.youhuiquan_title);
                break;
            case 361:
                createHeadViewThreeTextView(R.drawable.back_grey, BACKLAYOUT
                        , R.string.string_dizhibianji, 0, GUANLI);
                break;
            case 381:
                createHeadViewThreeNoRight(R.drawable.back_grey, BACKLAYOUT
                        , R.string.zixunneirong_title);
                break;
            case 391:
                createHeadViewThreeNoRight(R.drawable.back_grey, BACKLAYOUT
                        , R.string.bz_fahuoriqi);
                break;
            case 401:
                createHeadViewThreeTextView(R.drawable.back_grey, BACKLAYOUT
                        , R.string.string_wentifankui, R.string.string_tijiao, TIJIAO);
                break;
            case 402:
                createHeadViewThreeTextView(R.drawable.back_grey, BACKLAYOUT
                        , R.string.youhuiquan_choose_title, R.string.string_chakanyiying, TIJIAO);
                break;
            case 1321:
                createHeadViewThreeNoRight(R.drawable.back_grey, BACKLAYOUT
                        , R.string.yuhsouchaibaouse);
                break;
            case 3911:
                createHeadViewThreeNoRight(R.drawable.back_grey, BACKLAYOUT
                        , R.string.chakanwuliu);
                break;
            // Unknown types add nothing; the bar shows only init's background at height 132.
            default:
                break;
        }
    }

    /**
     * The title TextView from the latest createHeadViewThree, createHeadViewThree2 or topColor
     * call; those methods and getMidGoodsTypetitleTv return it. Each call replaces it even when
     * midTextViewid is 0, in which case it holds a TextView that was never added to the layout.
     */
    TextView midGoodsTypetitleTv;

    /**
     * Type 35: a white title at text size 40, centred in rootLayout, plus the shared back area.
     * Both go straight into rootLayout, so init's 132 height and background stay.
     */
    private void initPreSaleView() {
        TextView titleTv = new TextView(getContext());
        titleTv.setTextColor(Color.WHITE);
        titleTv.setTextSize(resolution.px2sp2px(40));
        titleTv.setText(R.string.pre_sale_title);
        RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTv.setLayoutParams(titleTvParams);
        rootLayout.addView(titleTv);

        // Back area: a 140-wide, full-height RelativeLayout with id BACKLAYOUT whose taps go to
        // onClick. The icon inside has no listener and is not clickable, so taps on it fall
        // through to this parent.
        RelativeLayout backLayout = new RelativeLayout(getContext());
        backLayout.setId(BACKLAYOUT);
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(140), RelativeLayout.LayoutParams.FILL_PARENT);
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backLayout.setLayoutParams(backLayoutParams);
        rootLayout.addView(backLayout);
        backLayout.setOnClickListener(this);

        ImageView icon = new ImageView(getContext());
        icon.setBackgroundResource(R.drawable.icon_detail_back);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(130), resolution.px2dp2pxHeight(51));
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The icon sits 40 in from the back area's left edge and is centred vertically.
        iconParams.leftMargin = resolution.px2dp2pxWidth(40);
        icon.setLayoutParams(iconParams);
        backLayout.addView(icon);
    }


    /**
     * Type 34: same layout as type 35, with the edit-password title string.
     */
    private void initEditPassView() {
        TextView titleTv = new TextView(getContext());
        titleTv.setTextColor(Color.WHITE);
        titleTv.setTextSize(resolution.px2sp2px(40));
        titleTv.setText(R.string.edit_pass_title);
        RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTv.setLayoutParams(titleTvParams);
        rootLayout.addView(titleTv);

        RelativeLayout backLayout = new RelativeLayout(getContext());
        backLayout.setId(BACKLAYOUT);
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(140), RelativeLayout.LayoutParams.FILL_PARENT);
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backLayout.setLayoutParams(backLayoutParams);
        rootLayout.addView(backLayout);
        backLayout.setOnClickListener(this);

        ImageView icon = new ImageView(getContext());
        icon.setBackgroundResource(R.drawable.icon_detail_back);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(130), resolution.px2dp2pxHeight(51));
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.leftMargin = resolution.px2dp2pxWidth(40);
        icon.setLayoutParams(iconParams);
        backLayout.addView(icon);
    }

    private void initAccountSettingView() {
        TextView titleTv = new TextView(getContext());
        titleTv.setTextColor(Color.WHITE);
        titleTv.setTextSize(resolution.px2sp2px(40));
        titleTv.setText(R.string.account_setting_title);
        RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTv.setLayoutParams(titleTvParams);
        rootLayout.addView(titleTv);

        RelativeLayout backLayout = new RelativeLayout(getContext());
        backLayout.setId(BACKLAYOUT);
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(140), RelativeLayout.LayoutParams.FILL_PARENT);
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backLayout.setLayoutParams(backLayoutParams);
        rootLayout.addView(backLayout);
        backLayout.setOnClickListener(this);

        ImageView icon = new ImageView(getContext());
        icon.setBackgroundResource(R.drawable.icon_detail_back);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(130), resolution.px2dp2pxHeight(51));
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.leftMargin = resolution.px2dp2pxWidth(40);
        icon.setLayoutParams(iconParams);
        backLayout.addView(icon);
    }

    private void initSettingView() {
        TextView titleTv = new TextView(getContext());
        titleTv.setTextColor(Color.WHITE);
        titleTv.setTextSize(resolution.px2sp2px(40));
        titleTv.setText(R.string.setting_title);
        RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTv.setLayoutParams(titleTvParams);
        rootLayout.addView(titleTv);

        RelativeLayout backLayout = new RelativeLayout(getContext());
        backLayout.setId(BACKLAYOUT);
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(140), RelativeLayout.LayoutParams.FILL_PARENT);
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backLayout.setLayoutParams(backLayoutParams);
        rootLayout.addView(backLayout);
        backLayout.setOnClickListener(this);

        ImageView icon = new ImageView(getContext());
        icon.setBackgroundResource(R.drawable.icon_detail_back);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(130), resolution.px2dp2pxHeight(51));
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.leftMargin = resolution.px2dp2pxWidth(40);
        icon.setLayoutParams(iconParams);
        backLayout.addView(icon);
    }

    private void initDigitalListView() {
        TextView titleTv = new TextView(getContext());
        titleTv.setTextColor(Color.WHITE);
        titleTv.setTextSize(resolution.px2sp2px(40));
        titleTv.setText(R.string.digital_list_title);
        RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTv.setLayoutParams(titleTvParams);
        rootLayout.addView(titleTv);

        RelativeLayout backLayout = new RelativeLayout(getContext());
        backLayout.setId(BACKLAYOUT);
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(140), RelativeLayout.LayoutParams.FILL_PARENT);
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backLayout.setLayoutParams(backLayoutParams);
        rootLayout.addView(backLayout);
        backLayout.setOnClickListener(this);

        ImageView icon = new ImageView(getContext());
        icon.setBackgroundResource(R.drawable.icon_detail_back);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(130), resolution.px2dp2pxHeight(51));
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.leftMargin = resolution.px2dp2pxWidth(40);
        icon.setLayoutParams(iconParams);
        backLayout.addView(icon);
    }

    /**
     * Type 30: white centred title over init's background, plus the same 140-wide back area that
     * routes through onClick.
     */
    private void initGoodsDetaiInfolView() {
        TextView titleTv = new TextView(getContext());
        titleTv.setTextColor(Color.WHITE);
        titleTv.setTextSize(resolution.px2sp2px(40));
        titleTv.setText(R.string.goods_detail_info_title);
        RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTv.setLayoutParams(titleTvParams);
        rootLayout.addView(titleTv);

        RelativeLayout backLayout = new RelativeLayout(getContext());
        backLayout.setId(BACKLAYOUT);
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(140), RelativeLayout.LayoutParams.FILL_PARENT);
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backLayout.setLayoutParams(backLayoutParams);
        rootLayout.addView(backLayout);
        backLayout.setOnClickListener(this);

        ImageView icon = new ImageView(getContext());
        icon.setBackgroundResource(R.drawable.icon_detail_back);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(130), resolution.px2dp2pxHeight(51));
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.leftMargin = resolution.px2dp2pxWidth(40);
        icon.setLayoutParams(iconParams);
        backLayout.addView(icon);
    }

    private void initOrganicView() {
        TextView titleTv = new TextView(getContext());
        titleTv.setTextColor(Color.WHITE);
        titleTv.setTextSize(resolution.px2sp2px(40));
        titleTv.setText(R.string.organic_title);
        RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTv.setLayoutParams(titleTvParams);
        rootLayout.addView(titleTv);

        RelativeLayout backLayout = new RelativeLayout(getContext());
        backLayout.setId(BACKLAYOUT);
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(140), RelativeLayout.LayoutParams.FILL_PARENT);
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backLayout.setLayoutParams(backLayoutParams);
        rootLayout.addView(backLayout);
        backLayout.setOnClickListener(this);

        ImageView icon = new ImageView(getContext());
        icon.setBackgroundResource(R.drawable.icon_detail_back);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(130), resolution.px2dp2pxHeight(51));
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.leftMargin = resolution.px2dp2pxWidth(40);
        icon.setLayoutParams(iconParams);
        backLayout.addView(icon);
    }

    private void initForgetView() {
        TextView titleTv = new TextView(getContext());
        titleTv.setTextSize(resolution.px2sp2px(40));
        titleTv.setTextColor(Color.WHITE);
        titleTv.setText(R.string.forgets_title);
        RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTv.setLayoutParams(titleTvParams);
        rootLayout.addView(titleTv);

        RelativeLayout backLayout = new RelativeLayout(getContext());
        backLayout.setId(BACKLAYOUT);
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(140), RelativeLayout.LayoutParams.FILL_PARENT);
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backLayout.setLayoutParams(backLayoutParams);
        rootLayout.addView(backLayout);
        backLayout.setOnClickListener(this);

        ImageView icon = new ImageView(getContext());
        icon.setBackgroundResource(R.drawable.icon_detail_back);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(130), resolution.px2dp2pxHeight(51));
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.leftMargin = resolution.px2dp2pxWidth(40);
        icon.setLayoutParams(iconParams);
        backLayout.addView(icon);
    }

    private void initAboutView() {
        TextView titleTv = new TextView(getContext());
        titleTv.setTextSize(resolution.px2sp2px(40));
        titleTv.setTextColor(Color.WHITE);
        titleTv.setText(R.string.about_title);
        RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTv.setLayoutParams(titleTvParams);
        rootLayout.addView(titleTv);

        RelativeLayout backLayout = new RelativeLayout(getContext());
        backLayout.setId(BACKLAYOUT);
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(140), RelativeLayout.LayoutParams.FILL_PARENT);
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backLayout.setLayoutParams(backLayoutParams);
        rootLayout.addView(backLayout);
        backLayout.setOnClickListener(this);

        ImageView icon = new ImageView(getContext());
        icon.setBackgroundResource(R.drawable.icon_detail_back);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(130), resolution.px2dp2pxHeight(51));
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.leftMargin = resolution.px2dp2pxWidth(40);
        icon.setLayoutParams(iconParams);
        backLayout.addView(icon);
    }

    /**
     * Type 26: same shape as type 30, with the goods-image title string.
     */
    private void initGoodsDetailImgView() {
        TextView titleTv = new TextView(getContext());
        titleTv.setTextSize(resolution.px2sp2px(40));
        titleTv.setTextColor(Color.WHITE);
        titleTv.setText(R.string.goods_image_detail_title);
        RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTv.setLayoutParams(titleTvParams);
        rootLayout.addView(titleTv);

        RelativeLayout backLayout = new RelativeLayout(getContext());
        backLayout.setId(BACKLAYOUT);
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(140), RelativeLayout.LayoutParams.FILL_PARENT);
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backLayout.setLayoutParams(backLayoutParams);
        rootLayout.addView(backLayout);
        backLayout.setOnClickListener(this);

        ImageView icon = new ImageView(getContext());
        icon.setBackgroundResource(R.drawable.icon_detail_back);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(130), resolution.px2dp2pxHeight(51));
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.leftMargin = resolution.px2dp2pxWidth(40);
        icon.setLayoutParams(iconParams);
        backLayout.addView(icon);
    }

    private void initRegisterView() {
        TextView titleTv = new TextView(getContext());
        titleTv.setTextSize(resolution.px2sp2px(40));
        titleTv.setTextColor(Color.WHITE);
        titleTv.setText(R.string.register_title);
        RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTv.setLayoutParams(titleTvParams);
        rootLayout.addView(titleTv);

        RelativeLayout backLayout = new RelativeLayout(getContext());
        backLayout.setId(BACKLAYOUT);
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(140), RelativeLayout.LayoutParams.FILL_PARENT);
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backLayout.setLayoutParams(backLayoutParams);
        rootLayout.addView(backLayout);
        backLayout.setOnClickListener(this);

        ImageView icon = new ImageView(getContext());
        icon.setBackgroundResource(R.drawable.icon_detail_back);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(130), resolution.px2dp2pxHeight(51));
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.leftMargin = resolution.px2dp2pxWidth(40);
        icon.setLayoutParams(iconParams);
        backLayout.addView(icon);
    }

    private void initLoginView() {
        TextView titleTv = new TextView(getContext());
        titleTv.setTextColor(Color.WHITE);
        titleTv.setTextSize(resolution.px2sp2px(40));
        titleTv.setText(R.string.login_title);
        RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTv.setLayoutParams(titleTvParams);
        rootLayout.addView(titleTv);

        RelativeLayout backLayout = new RelativeLayout(getContext());
        backLayout.setId(BACKLAYOUT);
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(140), RelativeLayout.LayoutParams.FILL_PARENT);
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backLayout.setLayoutParams(backLayoutParams);
        rootLayout.addView(backLayout);
        backLayout.setOnClickListener(this);

        ImageView icon = new ImageView(getContext());
        icon.setBackgroundResource(R.drawable.icon_detail_back);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(130), resolution.px2dp2pxHeight(51));
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.leftMargin = resolution.px2dp2pxWidth(40);
        icon.setLayoutParams(iconParams);
        backLayout.addView(icon);
    }

    private void initOrderReceivingListView() {
        TextView titleTv = new TextView(getContext());
        titleTv.setTextColor(Color.WHITE);
        titleTv.setTextSize(resolution.px2sp2px(40));
        titleTv.setText(R.string.order_receiving_title);
        RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTv.setLayoutParams(titleTvParams);
        rootLayout.addView(titleTv);

        RelativeLayout backLayout = new RelativeLayout(getContext());
        backLayout.setId(BACKLAYOUT);
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(140), RelativeLayout.LayoutParams.FILL_PARENT);
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backLayout.setLayoutParams(backLayoutParams);
        rootLayout.addView(backLayout);
        backLayout.setOnClickListener(this);

        ImageView icon = new ImageView(getContext());
        icon.setBackgroundResource(R.drawable.icon_detail_back);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(130), resolution.px2dp2pxHeight(51));
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.leftMargin = resolution.px2dp2pxWidth(40);
        icon.setLayoutParams(iconParams);
        backLayout.addView(icon);
    }

    private void initOrderObligationListView() {
        TextView titleTv = new TextView(getContext());
        titleTv.setTextSize(resolution.px2sp2px(40));
        titleTv.setTextColor(Color.WHITE);
        titleTv.setText(R.string.order_obligation_title);
        RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTv.setLayoutParams(titleTvParams);
        rootLayout.addView(titleTv);

        RelativeLayout backLayout = new RelativeLayout(getContext());
        backLayout.setId(BACKLAYOUT);
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(140), RelativeLayout.LayoutParams.FILL_PARENT);
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backLayout.setLayoutParams(backLayoutParams);
        rootLayout.addView(backLayout);
        backLayout.setOnClickListener(this);

        ImageView icon = new ImageView(getContext());
        icon.setBackgroundResource(R.drawable.icon_detail_back);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(130), resolution.px2dp2pxHeight(51));
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.leftMargin = resolution.px2dp2pxWidth(40);
        icon.setLayoutParams(iconParams);
        backLayout.addView(icon);
    }

    private void initOrderAllListView() {
        TextView titleTv = new TextView(getContext());
        titleTv.setTextSize(resolution.px2sp2px(40));
        titleTv.setTextColor(Color.WHITE);
        titleTv.setText(R.string.order_all_title);
        RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTv.setLayoutParams(titleTvParams);
        rootLayout.addView(titleTv);

        RelativeLayout backLayout = new RelativeLayout(getContext());
        backLayout.setId(BACKLAYOUT);
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(140), RelativeLayout.LayoutParams.FILL_PARENT);
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backLayout.setLayoutParams(backLayoutParams);
        rootLayout.addView(backLayout);
        backLayout.setOnClickListener(this);

        ImageView icon = new ImageView(getContext());
        icon.setBackgroundResource(R.drawable.icon_detail_back);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(130), resolution.px2dp2pxHeight(51));
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.leftMargin = resolution.px2dp2pxWidth(40);
        icon.setLayoutParams(iconParams);
        backLayout.addView(icon);
    }

    private void initUpdateAddressView() {
        RelativeLayout backLayout = new RelativeLayout(getContext());
        backLayout.setId(BACKLAYOUT);
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(140), RelativeLayout.LayoutParams.FILL_PARENT);
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backLayout.setLayoutParams(backLayoutParams);
        rootLayout.addView(backLayout);
        backLayout.setOnClickListener(this);

        ImageView icon = new ImageView(getContext());
        icon.setBackgroundResource(R.drawable.icon_detail_back);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(130), resolution.px2dp2pxHeight(51));
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.leftMargin = resolution.px2dp2pxWidth(40);
        icon.setLayoutParams(iconParams);
        backLayout.addView(icon);

        TextView titleTv = new TextView(getContext());
        titleTv.setTextSize(resolution.px2sp2px(40));
        titleTv.setTextColor(Color.WHITE);
        titleTv.setText(R.string.address_detail_title);
        RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTv.setLayoutParams(titleTvParams);
        rootLayout.addView(titleTv);

        TextView menuTv = new TextView(getContext());
        menuTv.setId(MENUTV);
        menuTv.setTextColor(Color.WHITE);
        menuTv.setTextSize(resolution.px2sp2px(40));
        menuTv.setText(R.string.save_title);
        menuTv.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams menuTvParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(100), RelativeLayout.LayoutParams.FILL_PARENT);
        menuTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        menuTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        menuTvParams.rightMargin = resolution.px2dp2pxWidth(60);
        menuTv.setLayoutParams(menuTvParams);
        rootLayout.addView(menuTv);
        menuTv.setOnClickListener(this);
    }

    private void initTitleThree(String left, String middle, String right
            , View.OnClickListener onClickListener) {
        RelativeLayout backLayout = new RelativeLayout(getContext());
        backLayout.setId(BACKLAYOUT);
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(140), RelativeLayout.LayoutParams.FILL_PARENT);
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backLayout.setLayoutParams(backLayoutParams);
        rootLayout.addView(backLayout);
        backLayout.setOnClickListener(this);

        ImageView icon = new ImageView(getContext());
        icon.setBackgroundResource(R.drawable.icon_detail_back);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(130), resolution.px2dp2pxHeight(51));
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.leftMargin = resolution.px2dp2pxWidth(40);
        icon.setLayoutParams(iconParams);
        backLayout.addView(icon);

        TextView titleTv = new TextView(getContext());
        titleTv.setTextSize(resolution.px2sp2px(40));
        titleTv.setTextColor(Color.WHITE);
        titleTv.setText(middle);
        RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTv.setLayoutParams(titleTvParams);
        rootLayout.addView(titleTv);

        TextView menuTv = new TextView(getContext());
        menuTv.setId(MENUTV);
        menuTv.setTextColor(Color.WHITE);
        menuTv.setTextSize(resolution.px2sp2px(40));
        menuTv.setText(right);
        menuTv.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams menuTvParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(100), RelativeLayout.LayoutParams.FILL_PARENT);
        menuTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        menuTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        menuTvParams.rightMargin = resolution.px2dp2pxWidth(60);
        menuTv.setLayoutParams(menuTvParams);
        rootLayout.addView(menuTv);
        menuTv.setOnClickListener(onClickListener);
    }

    private void initAddAddressView() {
        RelativeLayout backLayout = new RelativeLayout(getContext());
        backLayout.setId(BACKLAYOUT);
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(140), RelativeLayout.LayoutParams.FILL_PARENT);
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backLayout.setLayoutParams(backLayoutParams);
        rootLayout.addView(backLayout);
        backLayout.setOnClickListener(this);

        ImageView icon = new ImageView(getContext());
        icon.setBackgroundResource(R.drawable.icon_detail_back);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(130), resolution.px2dp2pxHeight(51));
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.leftMargin = resolution.px2dp2pxWidth(40);
        icon.setLayoutParams(iconParams);
        backLayout.addView(icon);

        TextView titleTv = new TextView(getContext());
        titleTv.setTextSize(resolution.px2sp2px(40));
        titleTv.setTextColor(Color.WHITE);
        titleTv.setText(R.string.add_address_one_title);
        RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTv.setLayoutParams(titleTvParams);
        rootLayout.addView(titleTv);

        TextView menuTv = new TextView(getContext());
        menuTv.setId(MENUTV);
        menuTv.setTextColor(Color.WHITE);
        menuTv.setTextSize(resolution.px2sp2px(40));
        menuTv.setText(R.string.save_title);
        menuTv.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams menuTvParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(100), RelativeLayout.LayoutParams.FILL_PARENT);
        menuTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        menuTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        menuTvParams.rightMargin = resolution.px2dp2pxWidth(60);
        menuTv.setLayoutParams(menuTvParams);
        rootLayout.addView(menuTv);
        menuTv.setOnClickListener(this);
    }

    /**
     * Type 18: back area only, with no title, so the bar shows init's background and a left back
     * icon.
     */
    private void initNowPayView() {
        RelativeLayout backLayout = new RelativeLayout(getContext());
        backLayout.setId(BACKLAYOUT);
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(140), RelativeLayout.LayoutParams.FILL_PARENT);
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backLayout.setLayoutParams(backLayoutParams);
        rootLayout.addView(backLayout);
        backLayout.setOnClickListener(this);

        ImageView icon = new ImageView(getContext());
        icon.setBackgroundResource(R.drawable.icon_detail_back);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(130), resolution.px2dp2pxHeight(51));
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.leftMargin = resolution.px2dp2pxWidth(40);
        icon.setLayoutParams(iconParams);
        backLayout.addView(icon);
    }

    /**
     * 初始化影频
     */
    private void initMovieView() {
        RelativeLayout topLayout = new RelativeLayout(getContext());
        topLayout.setId(HEADERWIDGET);
        topLayout.setBackgroundResource(R.drawable.address_info_bg_little_white);
        RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topLayout.setLayoutParams(topLayoutParams);

        ImageView appIcon1 = new ImageView(getContext());
        appIcon1.setId(BACKLAYOUT);
        RelativeLayout.LayoutParams appIconParams1 = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(100), RelativeLayout.LayoutParams.FILL_PARENT);
        appIconParams1.addRule(RelativeLayout.CENTER_VERTICAL);
        appIcon1.setLayoutParams(appIconParams1);
        appIcon1.setOnClickListener(this);
        topLayout.addView(appIcon1);

        ImageView appIcon = new ImageView(getContext());
        appIcon.setId(BACKLAYOUT);
        appIcon.setBackgroundResource(R.drawable.back_grey);
        RelativeLayout.LayoutParams appIconParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(36), resolution.px2dp2pxHeight(60));
        appIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        appIconParams.leftMargin = resolution.px2dp2pxWidth(45);
        appIcon.setLayoutParams(appIconParams);
        appIcon.setOnClickListener(this);
        topLayout.addView(appIcon);
        appIcon.setVisibility(View.GONE);

        TextView titleTv = new TextView(getContext());
        titleTv.setTextColor(Color.parseColor("#303030"));
        titleTv.setTextSize(resolution.px2sp2px(60));
        titleTv.setText(R.string.home_video_title);
        RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTv.setLayoutParams(titleTvParams);
        topLayout.addView(titleTv);

        ImageView huiyuanIcon = new ImageView(getContext());
        huiyuanIcon.setId(ZIXUNNEWSICON);
        huiyuanIcon.setBackgroundResource(R.drawable.fenlei_huiyuanka_red);
        RelativeLayout.LayoutParams huiyuanIconParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(100), resolution.px2dp2pxHeight(81));
        huiyuanIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        huiyuanIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        huiyuanIconParams.rightMargin = resolution.px2dp2pxWidth(45);
        huiyuanIcon.setLayoutParams(huiyuanIconParams);
        huiyuanIcon.setOnClickListener(this);
        topLayout.addView(huiyuanIcon);

        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, resolution.px2dp2pxHeight(142));
        rootLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.setLayoutParams(rootLayoutParams);
        rootLayout.addView(topLayout);
    }

    /**
     * Type 16: builds a full-size topLayout with its own background, fills it, then resizes
     * rootLayout to 142 and adds topLayout last.
     */
    private void initShoopCartView() {
        RelativeLayout topLayout = new RelativeLayout(getContext());
        topLayout.setId(HEADERWIDGET);
        topLayout.setBackgroundResource(R.drawable.address_info_bg_little_white);
        RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topLayout.setLayoutParams(topLayoutParams);

        // A transparent strip 100 wide and full height, carrying BACKLAYOUT and this widget as
        // listener. It keeps routing taps to onClick's back case even though the arrow added next
        // is hidden.
        ImageView appIcon1 = new ImageView(getContext());
        appIcon1.setId(BACKLAYOUT);
        RelativeLayout.LayoutParams appIconParams1 = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(100), RelativeLayout.LayoutParams.FILL_PARENT);
        appIconParams1.addRule(RelativeLayout.CENTER_VERTICAL);
        appIcon1.setLayoutParams(appIconParams1);
        appIcon1.setOnClickListener(this);
        topLayout.addView(appIcon1);

        // The arrow has the same id and listener but is set GONE right after it is added, so only
        // the invisible strip answers back taps in this header.
        ImageView appIcon = new ImageView(getContext());
        appIcon.setId(BACKLAYOUT);
        appIcon.setBackgroundResource(R.drawable.back_grey);
        RelativeLayout.LayoutParams appIconParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(36), resolution.px2dp2pxHeight(60));
        appIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        appIconParams.leftMargin = resolution.px2dp2pxWidth(45);
        appIcon.setLayoutParams(appIconParams);
        appIcon.setOnClickListener(this);
        topLayout.addView(appIcon);
        appIcon.setVisibility(View.GONE);
        TextView titleTv = new TextView(getContext());
        titleTv.setTextColor(Color.parseColor("#303030"));
        titleTv.setTextSize(resolution.px2sp2px(60));
        titleTv.setText(R.string.shopping_cart_title);
        RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTv.setLayoutParams(titleTvParams);
        topLayout.addView(titleTv);

        // The right icon gets no id and its own listener, which opens CustomServiceUtils directly
        // without going through onClick.
        ImageView huiyuanIcon = new ImageView(getContext());
        huiyuanIcon.setBackgroundResource(R.drawable.my_lindang);
        RelativeLayout.LayoutParams huiyuanIconParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(70), resolution.px2dp2pxHeight(70));
        huiyuanIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        huiyuanIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        huiyuanIconParams.rightMargin = resolution.px2dp2pxWidth(45);
        huiyuanIcon.setLayoutParams(huiyuanIconParams);
        huiyuanIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomServiceUtils.startCustomServiceActivity(getContext());
            }
        });
        topLayout.addView(huiyuanIcon);

        // Replaces init's 132-high params with 142-high ones. rootLayout keeps these through later
        // setHeaderType rebuilds unless another builder replaces them.
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, resolution.px2dp2pxHeight(142));
        rootLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.setLayoutParams(rootLayoutParams);
        rootLayout.addView(topLayout);
    }


    /**
     * Types 161 and 162: like the cart header, but the arrow stays visible and the right icon
     * carries HUIYUANICON and routes through onClick. isError only picks the title.
     */
    private void initShouYintaiView(boolean isError) {
        RelativeLayout topLayout = new RelativeLayout(getContext());
        topLayout.setId(HEADERWIDGET);
        topLayout.setBackgroundResource(R.drawable.address_info_bg_little_white);
        RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topLayout.setLayoutParams(topLayoutParams);

        // The invisible 100-wide strip and the visible 36 by 60 arrow both carry BACKLAYOUT and
        // this listener, so a tap on either reaches the back case in onClick.
        ImageView appIcon1 = new ImageView(getContext());
        appIcon1.setId(BACKLAYOUT);
        RelativeLayout.LayoutParams appIconParams1 = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(100), RelativeLayout.LayoutParams.FILL_PARENT);
        appIconParams1.addRule(RelativeLayout.CENTER_VERTICAL);
        appIcon1.setLayoutParams(appIconParams1);
        appIcon1.setOnClickListener(this);
        topLayout.addView(appIcon1);

        ImageView appIcon = new ImageView(getContext());
        appIcon.setId(BACKLAYOUT);
        appIcon.setBackgroundResource(R.drawable.back_grey);
        RelativeLayout.LayoutParams appIconParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(36), resolution.px2dp2pxHeight(60));
        appIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        appIconParams.leftMargin = resolution.px2dp2pxWidth(45);
        appIcon.setLayoutParams(appIconParams);
        appIcon.setOnClickListener(this);
        topLayout.addView(appIcon);

        TextView titleTv = new TextView(getContext());
        titleTv.setTextColor(Color.parseColor("#303030"));
        titleTv.setTextSize(resolution.px2sp2px(60));
        if (isError) {
            titleTv.setText(R.string.shopping_shouyintai_error_title);
        } else {
            titleTv.setText(R.string.shopping_shouyintai_title);
        }
        RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTv.setLayoutParams(titleTvParams);
        topLayout.addView(titleTv);

        ImageView huiyuanIcon = new ImageView(getContext());
        huiyuanIcon.setId(HUIYUANICON);
        huiyuanIcon.setBackgroundResource(R.drawable.my_lindang);
        RelativeLayout.LayoutParams huiyuanIconParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(70), resolution.px2dp2pxHeight(70));
        huiyuanIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        huiyuanIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        huiyuanIconParams.rightMargin = resolution.px2dp2pxWidth(45);
        huiyuanIcon.setLayoutParams(huiyuanIconParams);
        huiyuanIcon.setOnClickListener(this);
        topLayout.addView(huiyuanIcon);

        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, resolution.px2dp2pxHeight(142));
        rootLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.setLayoutParams(rootLayoutParams);
        rootLayout.addView(topLayout);
    }

    /**
     * Type 15: has no back control. The logo view is added GONE and has no listener, so the bar
     * shows only the title and the HUIYUANICON icon, 85 wide and 70 high.
     */
    private void initProductTypeView() {
        RelativeLayout topLayout = new RelativeLayout(getContext());
        topLayout.setId(HEADERWIDGET);
        topLayout.setBackgroundResource(R.drawable.address_info_bg_little_white);
        RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topLayout.setLayoutParams(topLayoutParams);

        ImageView appIcon = new ImageView(getContext());
        appIcon.setBackgroundResource(R.drawable.icon_home_logo);
        RelativeLayout.LayoutParams appIconParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(80), resolution.px2dp2pxHeight(90));
        appIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        appIconParams.leftMargin = resolution.px2dp2pxWidth(45);
        appIcon.setLayoutParams(appIconParams);
        topLayout.addView(appIcon);
        appIcon.setVisibility(View.GONE);

        TextView titleTv = new TextView(getContext());
        titleTv.setTextColor(Color.parseColor("#303030"));
        titleTv.setTextSize(resolution.px2sp2px(60));
        titleTv.setText(R.string.product_type_title);
        RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTv.setLayoutParams(titleTvParams);
        topLayout.addView(titleTv);

        ImageView huiyuanIcon = new ImageView(getContext());
        huiyuanIcon.setId(HUIYUANICON);
        huiyuanIcon.setBackgroundResource(R.drawable.fenlei_huiyuanka_grey);
        RelativeLayout.LayoutParams huiyuanIconParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(85), resolution.px2dp2pxHeight(70));
        huiyuanIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        huiyuanIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        huiyuanIconParams.rightMargin = resolution.px2dp2pxWidth(45);
        huiyuanIcon.setLayoutParams(huiyuanIconParams);
        huiyuanIcon.setOnClickListener(this);
        topLayout.addView(huiyuanIcon);

        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, resolution.px2dp2pxHeight(142));
        rootLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.setLayoutParams(rootLayoutParams);
        rootLayout.addView(topLayout);
    }

    private void initProductTypeViewDetail() {
        RelativeLayout topLayout = new RelativeLayout(getContext());
        topLayout.setId(HEADERWIDGET);
        topLayout.setBackgroundResource(R.drawable.address_info_bg_little_white);
        RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topLayout.setLayoutParams(topLayoutParams);

        ImageView appIcon1 = new ImageView(getContext());
        appIcon1.setId(BACKLAYOUT);
        RelativeLayout.LayoutParams appIconParams1 = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(100), RelativeLayout.LayoutParams.FILL_PARENT);
        appIconParams1.addRule(RelativeLayout.CENTER_VERTICAL);
        appIcon1.setLayoutParams(appIconParams1);
        appIcon1.setOnClickListener(this);
        topLayout.addView(appIcon1);

        ImageView appIcon = new ImageView(getContext());
        appIcon.setId(BACKLAYOUT);
        appIcon.setBackgroundResource(R.drawable.back_grey);
        RelativeLayout.LayoutParams appIconParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(36), resolution.px2dp2pxHeight(60));
        appIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        appIconParams.leftMargin = resolution.px2dp2pxWidth(45);
        appIcon.setLayoutParams(appIconParams);
        appIcon.setOnClickListener(this);
        topLayout.addView(appIcon);

        TextView titleTv = new TextView(getContext());
        titleTv.setTextColor(Color.parseColor("#303030"));
        titleTv.setTextSize(resolution.px2sp2px(60));
        titleTv.setText(R.string.product_type_title);
        RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTv.setLayoutParams(titleTvParams);
        topLayout.addView(titleTv);

        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, resolution.px2dp2pxHeight(142));
        rootLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.setLayoutParams(rootLayoutParams);
        rootLayout.addView(topLayout);
    }

    /**
     * Type 14: back area only, drawn over init's background at height 132.
     */
    private void initAddressListView() {
        RelativeLayout backLayout = new RelativeLayout(getContext());
        backLayout.setId(BACKLAYOUT);
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(140), RelativeLayout.LayoutParams.FILL_PARENT);
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backLayout.setLayoutParams(backLayoutParams);
        rootLayout.addView(backLayout);
        backLayout.setOnClickListener(this);

        ImageView icon = new ImageView(getContext());
        icon.setBackgroundResource(R.drawable.icon_detail_back);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(130), resolution.px2dp2pxHeight(51));
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.leftMargin = resolution.px2dp2pxWidth(40);
        icon.setLayoutParams(iconParams);
        backLayout.addView(icon);
    }

    /**
     * 初始化下单页
     */
    private void initOrderCommitView() {
        TextView titleTv = new TextView(getContext());
        titleTv.setTextColor(Color.WHITE);
        titleTv.setTextSize(resolution.px2sp2px(40));
        titleTv.setText(R.string.user_order_commit_title);
        RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleTvParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        titleTvParams.bottomMargin = resolution.px2dp2pxHeight(30);
        titleTv.setLayoutParams(titleTvParams);
        rootLayout.addView(titleTv);

        RelativeLayout backLayout = new RelativeLayout(getContext());
        backLayout.setId(BACKLAYOUT);
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(140), RelativeLayout.LayoutParams.FILL_PARENT);
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backLayout.setLayoutParams(backLayoutParams);
        rootLayout.addView(backLayout);
        backLayout.setOnClickListener(this);

        ImageView icon = new ImageView(getContext());
        icon.setBackgroundResource(R.drawable.icon_detail_back);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(130), resolution.px2dp2pxHeight(51));
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.leftMargin = resolution.px2dp2pxWidth(40);
        icon.setLayoutParams(iconParams);
        backLayout.addView(icon);
    }

    /**
     * Type 12: back area only, the same as type 14.
     */
    private void initGoodsListlView() {
        RelativeLayout backLayout = new RelativeLayout(getContext());
        backLayout.setId(BACKLAYOUT);
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(140), RelativeLayout.LayoutParams.FILL_PARENT);
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backLayout.setLayoutParams(backLayoutParams);
        rootLayout.addView(backLayout);
        backLayout.setOnClickListener(this);

        ImageView icon = new ImageView(getContext());
        icon.setBackgroundResource(R.drawable.icon_detail_back);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(130), resolution.px2dp2pxHeight(51));
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.leftMargin = resolution.px2dp2pxWidth(40);
        icon.setLayoutParams(iconParams);
        backLayout.addView(icon);
    }

    /**
     * Type 11: back area only, the same as type 14.
     */
    private void initGoodsDetailView() {
        RelativeLayout backLayout = new RelativeLayout(getContext());
        backLayout.setId(BACKLAYOUT);
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(140), RelativeLayout.LayoutParams.FILL_PARENT);
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backLayout.setLayoutParams(backLayoutParams);
        rootLayout.addView(backLayout);
        backLayout.setOnClickListener(this);

        ImageView icon = new ImageView(getContext());
        icon.setBackgroundResource(R.drawable.icon_detail_back);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(130), resolution.px2dp2pxHeight(51));
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.leftMargin = resolution.px2dp2pxWidth(40);
        icon.setLayoutParams(iconParams);
        backLayout.addView(icon);
    }

    /**
     * Type 10: a lone white title with no click targets, so neither callback is ever called for
     * this type.
     */
    private void initHomeHeaderView() {
        TextView titleTv = new TextView(getContext());
        titleTv.setTextColor(Color.WHITE);
        titleTv.setTextSize(resolution.px2sp2px(40));
        titleTv.setText(R.string.recommend_title);
        RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTv.setLayoutParams(titleTvParams);
        rootLayout.addView(titleTv);
    }

    /**
     * Dispatches on the clicked view's id alone, so any view given one of these ids, by any
     * builder, gets this behaviour. Ids with no case, such as HEADERWIDGET or a view left without
     * an id, fall into default and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back calls callbackxila first and then callback. Since each constructor sets only
            // one of them, only that one runs.
            case BACKLAYOUT:
                if (callbackxila != null) {
                    callbackxila.backAction();
                }
                if (callback != null) {
                    callback.backAction();
                }
                break;
            // The menu order is the reverse of back: callback first, then callbackxila.
            case MENUTV:
                if (callback != null) {
                    callback.menuAction();
                }
                if (callbackxila != null) {
                    callbackxila.menuAction();
                }
                break;
            case HUIYUANICON:
                // A null app and a null getUser_2() both lead to login. The LoginCarrier names
                // TaocankaListActivity by a class-name string, so renaming that class does not
                // update the string.
                if (app != null && app.getUser_2() != null) {
                    IntentUtils.jumpTaoCankaActivity(getContext());
                } else {
                    IntentUtils.jumpLoginActivity(getContext(), new LoginCarrier("com.garretro.app.activity.TaocankaListActivity", null));
                }
                break;
            case GUANLI:
                IntentUtils.jumpAddressListActivity(getContext());
                break;
            case BANGZHUNAOLING:
                CustomServiceUtils.startCustomServiceActivity(getContext());
                break;
            case XIALAMIDTEXT:
                // With a user present, callbackxila gets the current arrow image; it is called
                // without a null check. Without a user, the login screen opens with no
                // LoginCarrier.
                if (app != null && app.getUser_2() != null) {
                    callbackxila.xialaAction(ImageViewNow);
                } else {
                    IntentUtils.jumpLoginActivity(getContext());
                }
                break;
            case XIALAMIDVIEW:
                if (app != null && app.getUser_2() != null) {
                    callbackxila.xialaAction(ImageViewNow);
                } else {
                    IntentUtils.jumpLoginActivity(getContext());
                }
                break;
            // No login check here, unlike the two drop-down cases above; xialaAction runs at once
            // with ImageViewNow, which may be null.
            case XIALAHUADONG:
                callbackxila.xialaAction(ImageViewNow);
                break;
            case TIJIAO:
                callback.menuAction();
                break;
            case CHAKANYILING:
                // Without a user, login opens with a LoginCarrier naming
                // YouhuiquanFragmentActivity; with a user, that activity opens directly.
                if (app.getUser_2() == null) {
                    IntentUtils.jumpLoginActivity(getContext()
                            , new LoginCarrier("com.garretro.app.activity.YouhuiquanFragmentActivity", null));
                } else {
                    IntentUtils.jumpYouhuiquanFragmentActivity(getContext());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills in the grey back arrow, BACKLAYOUT and the drop-down arrow drawable. initModuleView
     * passes XIALAMIDTEXT and XIALAMIDVIEW as the title and arrow ids.
     */
    public void createHeadViewXiala(int midTextViewid, int midTextClickId, int rightClickID) {
        createHeadViewXiala(R.drawable.back_grey, BACKLAYOUT, midTextViewid
                , midTextClickId, R.drawable.wode_dingdan_headxiala, rightClickID);
    }

    /**
     * Builds a 142-high bar with optional back controls, a clickable title and a small image to
     * the title's right; a zero argument skips that piece. The image is kept in ImageViewNow so
     * onClick can pass it to xialaAction.
     */
    public void createHeadViewXiala(int leftID, int leftClickID, int midTextViewid
            , int midTextClickId, int right, int rightClickID) {
        RelativeLayout topLayout = new RelativeLayout(getContext());
        topLayout.setId(HEADERWIDGET);
        topLayout.setBackgroundResource(R.drawable.address_info_bg_little_white);
        RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topLayout.setLayoutParams(topLayoutParams);
        if (leftID != 0) {
            // The invisible 100-wide strip calls only callbackxila.backAction. The visible 25 by
            // 50 arrow, added after it, calls both callbacks. The later child lies on top and
            // receives touches first, so a tap on the arrow itself uses the arrow's listener.
            ImageView appIcon1 = new ImageView(getContext());
            appIcon1.setId(leftClickID);
            RelativeLayout.LayoutParams appIconParams1 = new RelativeLayout.LayoutParams(
                    resolution.px2dp2pxWidth(100), RelativeLayout.LayoutParams.FILL_PARENT);
            appIconParams1.addRule(RelativeLayout.CENTER_VERTICAL);
            appIcon1.setLayoutParams(appIconParams1);
            appIcon1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callbackxila != null) {
                        callbackxila.backAction();
                    }
                }
            });
            topLayout.addView(appIcon1);
            ImageView appIcon = new ImageView(getContext());
            appIcon.setId(leftClickID);
            appIcon.setBackgroundResource(leftID);
            RelativeLayout.LayoutParams appIconParams = new RelativeLayout.LayoutParams(
                    resolution.px2dp2pxWidth(25), resolution.px2dp2pxHeight(50));
            appIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
            appIconParams.leftMargin = resolution.px2dp2pxWidth(45);
            appIcon.setLayoutParams(appIconParams);
            appIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callbackxila != null) {
                        callbackxila.backAction();
                    }
                    if (callback != null) {
                        callback.backAction();
                    }
                }
            });
            topLayout.addView(appIcon);
        }
        if (midTextViewid != 0) {
            TextView titleTv = new TextView(getContext());
            // The title gets an id only when one is given. With XIALAMIDTEXT, that id both routes
            // its taps to onClick and anchors the image's RIGHT_OF rule.
            if (midTextClickId != 0) {
                titleTv.setId(midTextClickId);
            }
            titleTv.setTextColor(Color.parseColor("#303030"));
            titleTv.setTextSize(resolution.px2sp2px(60));
            titleTv.setText(midTextViewid);
            RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            titleTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            titleTv.setLayoutParams(titleTvParams);
            // The title's taps go through onClick; without an id they land in the default case and
            // do nothing.
            titleTv.setOnClickListener(this);
            topLayout.addView(titleTv);
        }
        if (right != 0) {
            ImageView img = new ImageView(getContext());
            if (rightClickID != 0) {
                img.setId(rightClickID);
            }
            // The image is 32 by 24 through resolution, centred vertically and placed 25 to the
            // right of the sibling whose id is midTextClickId. That sibling must be in the same
            // topLayout for the rule to resolve.
            RelativeLayout.LayoutParams huiyuanIconParams = new RelativeLayout.LayoutParams(
                    resolution.px2dp2pxWidth(32), resolution.px2dp2pxHeight(24));
            huiyuanIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
            huiyuanIconParams.addRule(RelativeLayout.RIGHT_OF, midTextClickId);
            huiyuanIconParams.leftMargin = resolution.px2dp2pxWidth(25);
            img.setLayoutParams(huiyuanIconParams);
            img.setOnClickListener(this);
            // Overwrites ImageViewNow with this header's image; only calls with a non-zero right
            // drawable do this.
            ImageViewNow = img;
            ImageViewNow.setBackgroundResource(right);
            topLayout.addView(img);
        }
        // The same 142-high root params the other image-style builders use, pinned to the top.
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, resolution.px2dp2pxHeight(142));
        rootLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.setLayoutParams(rootLayoutParams);
        rootLayout.addView(topLayout);
    }

    /**
     * Used for type 151: back arrow, a title from midTextViewid and a right icon with
     * XIALAHUADONG, which reaches xialaAction through onClick.
     */
    public void createHeadViewGoodsTypeThreeItem(int midTextViewid) {
        createHeadViewThree(R.drawable.back_grey, BACKLAYOUT, midTextViewid
                , R.drawable.goodstype_fenceng, XIALAHUADONG);
    }

    /**
     * Used for type 152: like 151 but with a zero right drawable, so no right icon is built and
     * only the back controls and title appear.
     */
    public void createHeadViewGoodsTypeCoupdisThreeItem(int midTextViewid) {
        createHeadViewThree(R.drawable.back_grey, BACKLAYOUT, midTextViewid
                , 0, XIALAHUADONG);
    }

    /**
     * Used for type 38: the right icon carries BANGZHUNAOLING. Returns the title TextView, which
     * is unattached when midTextViewid is 0.
     */
    public TextView createHeadViewThreeItem(int midTextViewid) {
        return createHeadViewThree(R.drawable.back_grey, BACKLAYOUT, midTextViewid
                , R.drawable.my_lindang, BANGZHUNAOLING);
    }

    /**
     * Passes 0 for right and rightClickID, so only the back controls and the title are built;
     * returns the title.
     */
    public TextView createHeadViewThreeNoRight(int leftID, int leftClickID, int midTextViewid) {
        return createHeadViewThree(leftID, leftClickID, midTextViewid, 0, 0);
    }

    /**
     * Same as above but goes through the six-argument overload, whose visible arrow calls only
     * callbackxila.
     */
    public TextView createHeadViewThreeNoRight(int leftID, int leftClickID, int midTextViewid, boolean topColor) {
        return createHeadViewThree(leftID, leftClickID, midTextViewid, 0, 0, topColor);
    }


    /**
     * leftID 0 skips both back views, so this bar has no back control at all.
     */
    public void createHeadViewThreeNoLeft(int midTextViewid, int right, int rightClickID) {
        createHeadViewThree(0, 0, midTextViewid, right, rightClickID);
    }

    /**
     * Title only, with no click targets, since both left and right are 0.
     */
    public void createHeadViewThreeMiddle(int midTextViewid) {
        createHeadViewThree(0, 0, midTextViewid, 0, 0);
    }

    public TextView getMidGoodsTypetitleTv() {
        return midGoodsTypetitleTv;
    }

    /**
     * Any value set here is replaced by the next createHeadViewThree, createHeadViewThree2 or
     * six-argument call.
     */
    public void setMidGoodsTypetitleTv(TextView midGoodsTypetitleTv) {
        this.midGoodsTypetitleTv = midGoodsTypetitleTv;
    }

    /**
     * Builds the same bar as the five-argument createHeadViewThree, except for the visible arrow's
     * listener, which calls only callbackxila. On a widget built with a HeaderCallback, a tap on
     * the arrow itself therefore does nothing, while the strip around it still triggers
     * backAction.
     */
    public TextView createHeadViewThree(int leftID, int leftClickID, int midTextViewid, int right, int rightClickID, boolean topColor) {
        RelativeLayout topLayout = new RelativeLayout(getContext());
        topLayout.setId(HEADERWIDGET);
        if (topColor) {
            topLayout.setBackgroundResource(R.drawable.address_info_bg_little_white);
        } else {
            topLayout.setBackgroundResource(R.drawable.address_info_bg_little_white);
        }
        RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topLayout.setLayoutParams(topLayoutParams);
        // Both back views get leftClickID as their id but have their own anonymous listeners, so
        // onClick never sees their taps and the id only identifies them.
        if (leftID != 0) {
            ImageView appIcon1 = new ImageView(getContext());
            appIcon1.setId(leftClickID);
            RelativeLayout.LayoutParams appIconParams1 = new RelativeLayout.LayoutParams(
                    resolution.px2dp2pxWidth(100), RelativeLayout.LayoutParams.FILL_PARENT);
            appIconParams1.addRule(RelativeLayout.CENTER_VERTICAL);
            appIcon1.setLayoutParams(appIconParams1);
            appIcon1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callbackxila != null) {
                        callbackxila.backAction();
                    }
                    if (callback != null) {
                        callback.backAction();
                    }
                }
            });
            topLayout.addView(appIcon1);
            ImageView appIcon = new ImageView(getContext());
            appIcon.setId(leftClickID);
            appIcon.setBackgroundResource(leftID);
            RelativeLayout.LayoutParams appIconParams = new RelativeLayout.LayoutParams(
                    resolution.px2dp2pxWidth(25), resolution.px2dp2pxHeight(50));
            appIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
            appIconParams.leftMargin = resolution.px2dp2pxWidth(45);
            appIcon.setLayoutParams(appIconParams);
            appIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callbackxila != null) {
                        callbackxila.backAction();
                    }
                }
            });
            topLayout.addView(appIcon);
        }

        // The field is replaced before the zero check, so a zero midTextViewid still returns a
        // fresh TextView that is never added to topLayout.
        midGoodsTypetitleTv = new TextView(getContext());
        if (midTextViewid != 0) {
            midGoodsTypetitleTv = new TextView(getContext());
            midGoodsTypetitleTv.setTextColor(Color.parseColor("#303030"));
            midGoodsTypetitleTv.setTextSize(resolution.px2sp2px(60));
            midGoodsTypetitleTv.setText(midTextViewid);
            RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            titleTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            midGoodsTypetitleTv.setLayoutParams(titleTvParams);
            topLayout.addView(midGoodsTypetitleTv);
        }

        // Right icon, 70 by 70, aligned right with margin 45 and routed through onClick by
        // rightClickID. With rightClickID 0 it would carry an id that onClick has no case for.
        if (right != 0) {
            ImageView huiyuanIcon = new ImageView(getContext());
            huiyuanIcon.setId(rightClickID);
            huiyuanIcon.setBackgroundResource(right);
            RelativeLayout.LayoutParams huiyuanIconParams = new RelativeLayout.LayoutParams(
                    resolution.px2dp2pxWidth(70), resolution.px2dp2pxHeight(70));
            huiyuanIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
            huiyuanIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            huiyuanIconParams.rightMargin = resolution.px2dp2pxWidth(45);
            huiyuanIcon.setLayoutParams(huiyuanIconParams);

            huiyuanIcon.setOnClickListener(this);
            topLayout.addView(huiyuanIcon);
        }

        // Root height becomes 142, matching the other image-style builders.
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, resolution.px2dp2pxHeight(142));
        rootLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.setLayoutParams(rootLayoutParams);
        rootLayout.addView(topLayout);
        return midGoodsTypetitleTv;
    }

    /**
     * The core builder for most image headers. Both back views call both callbacks, so it works
     * with either callback type. Types 13, 17, 19, 20, 37–40, 131, 311, 381, 391, 1321, 3911, 151,
     * 152 and 38 all arrive here, some through the wrappers above.
     */
    public TextView createHeadViewThree(int leftID, int leftClickID, int midTextViewid, int right, int rightClickID) {
        RelativeLayout topLayout = new RelativeLayout(getContext());
        topLayout.setId(HEADERWIDGET);
        topLayout.setBackgroundResource(R.drawable.address_info_bg_little_white);
        RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topLayout.setLayoutParams(topLayoutParams);
        if (leftID != 0) {
            ImageView appIcon1 = new ImageView(getContext());
            appIcon1.setId(leftClickID);
            RelativeLayout.LayoutParams appIconParams1 = new RelativeLayout.LayoutParams(
                    resolution.px2dp2pxWidth(100), RelativeLayout.LayoutParams.FILL_PARENT);
            appIconParams1.addRule(RelativeLayout.CENTER_VERTICAL);
            appIcon1.setLayoutParams(appIconParams1);
            appIcon1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callbackxila != null) {
                        callbackxila.backAction();
                    }
                    if (callback != null) {
                        callback.backAction();
                    }
                }
            });
            topLayout.addView(appIcon1);
            ImageView appIcon = new ImageView(getContext());
            appIcon.setId(leftClickID);
            appIcon.setBackgroundResource(leftID);
            RelativeLayout.LayoutParams appIconParams = new RelativeLayout.LayoutParams(
                    resolution.px2dp2pxWidth(25), resolution.px2dp2pxHeight(50));
            appIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
            appIconParams.leftMargin = resolution.px2dp2pxWidth(45);
            appIcon.setLayoutParams(appIconParams);
            appIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callbackxila != null) {
                        callbackxila.backAction();
                    }
                    if (callback != null) {
                        callback.backAction();
                    }
                }
            });
            topLayout.addView(appIcon);
        }

        // Same replacement rule as in the six-argument overload: a zero title returns an
        // unattached TextView.
        midGoodsTypetitleTv = new TextView(getContext());
        if (midTextViewid != 0) {
            midGoodsTypetitleTv = new TextView(getContext());
            midGoodsTypetitleTv.setTextColor(Color.parseColor("#303030"));
            midGoodsTypetitleTv.setTextSize(resolution.px2sp2px(60));
            midGoodsTypetitleTv.setText(midTextViewid);
            RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            titleTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            midGoodsTypetitleTv.setLayoutParams(titleTvParams);
            topLayout.addView(midGoodsTypetitleTv);
        }

        // The right icon's behaviour comes entirely from rightClickID. For example, type 20 passes
        // MENUTV, so a tap becomes menuAction.
        if (right != 0) {
            ImageView huiyuanIcon = new ImageView(getContext());
            huiyuanIcon.setId(rightClickID);
            huiyuanIcon.setBackgroundResource(right);
            RelativeLayout.LayoutParams huiyuanIconParams = new RelativeLayout.LayoutParams(
                    resolution.px2dp2pxWidth(70), resolution.px2dp2pxHeight(70));
            huiyuanIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
            huiyuanIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            huiyuanIconParams.rightMargin = resolution.px2dp2pxWidth(45);
            huiyuanIcon.setLayoutParams(huiyuanIconParams);

            huiyuanIcon.setOnClickListener(this);
            topLayout.addView(huiyuanIcon);
        }

        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, resolution.px2dp2pxHeight(142));
        rootLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.setLayoutParams(rootLayoutParams);
        rootLayout.addView(topLayout);
        return midGoodsTypetitleTv;
    }

    /**
     * Used by type 171: the back views are built but set GONE, so they take no space and receive
     * no taps. The right icon is 85 wide instead of 70.
     */
    public TextView createHeadViewThree2(int leftID, int leftClickID, int midTextViewid, int right, int rightClickID) {
        RelativeLayout topLayout = new RelativeLayout(getContext());
        topLayout.setId(HEADERWIDGET);
        topLayout.setBackgroundResource(R.drawable.address_info_bg_little_white);
        RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topLayout.setLayoutParams(topLayoutParams);
        if (leftID != 0) {
            ImageView appIcon1 = new ImageView(getContext());
            appIcon1.setId(leftClickID);
            RelativeLayout.LayoutParams appIconParams1 = new RelativeLayout.LayoutParams(
                    resolution.px2dp2pxWidth(100), RelativeLayout.LayoutParams.FILL_PARENT);
            appIconParams1.addRule(RelativeLayout.CENTER_VERTICAL);
            appIcon1.setLayoutParams(appIconParams1);
            appIcon1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callbackxila != null) {
                        callbackxila.backAction();
                    }
                    if (callback != null) {
                        callback.backAction();
                    }
                }
            });
            appIcon1.setVisibility(View.GONE);
            topLayout.addView(appIcon1);
            ImageView appIcon = new ImageView(getContext());
            appIcon.setId(leftClickID);
            appIcon.setBackgroundResource(leftID);
            RelativeLayout.LayoutParams appIconParams = new RelativeLayout.LayoutParams(
                    resolution.px2dp2pxWidth(25), resolution.px2dp2pxHeight(50));
            appIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
            appIconParams.leftMargin = resolution.px2dp2pxWidth(45);
            appIcon.setLayoutParams(appIconParams);
            appIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callbackxila != null) {
                        callbackxila.backAction();
                    }
                }
            });
            appIcon.setVisibility(View.GONE);
            topLayout.addView(appIcon);
        }
        // Title handling is the same as in createHeadViewThree, including the unattached TextView
        // returned when midTextViewid is 0.
        midGoodsTypetitleTv = new TextView(getContext());
        if (midTextViewid != 0) {
            midGoodsTypetitleTv = new TextView(getContext());
            midGoodsTypetitleTv.setTextColor(Color.parseColor("#303030"));
            midGoodsTypetitleTv.setTextSize(resolution.px2sp2px(60));
            midGoodsTypetitleTv.setText(midTextViewid);
            RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            titleTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            midGoodsTypetitleTv.setLayoutParams(titleTvParams);
            topLayout.addView(midGoodsTypetitleTv);
        }

        if (right != 0) {
            ImageView huiyuanIcon = new ImageView(getContext());
            huiyuanIcon.setId(rightClickID);
            huiyuanIcon.setBackgroundResource(right);
            RelativeLayout.LayoutParams huiyuanIconParams = new RelativeLayout.LayoutParams(
                    resolution.px2dp2pxWidth(85), resolution.px2dp2pxHeight(70));
            huiyuanIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
            huiyuanIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            huiyuanIconParams.rightMargin = resolution.px2dp2pxWidth(45);
            huiyuanIcon.setLayoutParams(huiyuanIconParams);

            huiyuanIcon.setOnClickListener(this);
            topLayout.addView(huiyuanIcon);
        }

        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, resolution.px2dp2pxHeight(142));
        rootLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.setLayoutParams(rootLayoutParams);
        rootLayout.addView(topLayout);
        return midGoodsTypetitleTv;
    }

    /**
     * Like createHeadViewThree, but the right control is text: right is a string resource id,
     * shown at text size 45 in wrap-content bounds. It neither sets midGoodsTypetitleTv nor
     * returns anything.
     */
    public void createHeadViewThreeTextView(int leftID, int leftClickID, int midTextViewid, int right, int rightClickID) {
        RelativeLayout topLayout = new RelativeLayout(getContext());
        topLayout.setId(HEADERWIDGET);
        topLayout.setBackgroundResource(R.drawable.address_info_bg_little_white);
        RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topLayout.setLayoutParams(topLayoutParams);
        if (leftID != 0) {
            ImageView appIcon1 = new ImageView(getContext());
            appIcon1.setId(leftClickID);
            RelativeLayout.LayoutParams appIconParams1 = new RelativeLayout.LayoutParams(
                    resolution.px2dp2pxWidth(100), RelativeLayout.LayoutParams.FILL_PARENT);
            appIconParams1.addRule(RelativeLayout.CENTER_VERTICAL);
            appIcon1.setLayoutParams(appIconParams1);
            appIcon1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callbackxila != null) {
                        callbackxila.backAction();
                    }
                    if (callback != null) {
                        callback.backAction();
                    }
                }
            });
            topLayout.addView(appIcon1);
            ImageView appIcon = new ImageView(getContext());
            appIcon.setId(leftClickID);
            appIcon.setBackgroundResource(leftID);
            RelativeLayout.LayoutParams appIconParams = new RelativeLayout.LayoutParams(
                    resolution.px2dp2pxWidth(25), resolution.px2dp2pxHeight(50));
            appIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
            appIconParams.leftMargin = resolution.px2dp2pxWidth(45);
            appIcon.setLayoutParams(appIconParams);
            // Unlike the strip, the visible arrow routes through onClick, so what it does depends
            // on leftClickID. With BACKLAYOUT, as every caller here passes, it calls both
            // callbacks just as the strip does.
            appIcon.setOnClickListener(this);
            topLayout.addView(appIcon);
        }
        // The title is plain and not clickable, at size 60 in the same dark colour as the
        // image-style builders.
        if (midTextViewid != 0) {
            TextView titleTv = new TextView(getContext());
            titleTv.setTextColor(Color.parseColor("#303030"));
            titleTv.setTextSize(resolution.px2sp2px(60));
            titleTv.setText(midTextViewid);
            RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            titleTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            titleTv.setLayoutParams(titleTvParams);
            topLayout.addView(titleTv);
        }
        if (right != 0) {
            TextView huiyuanIcon = new TextView(getContext());
            huiyuanIcon.setId(rightClickID);
            // right goes to setText as a string resource, not to setBackgroundResource as a
            // drawable the way the image builders use it.
            huiyuanIcon.setText(right);
            huiyuanIcon.setTextColor(Color.parseColor("#303030"));
            huiyuanIcon.setTextSize(resolution.px2sp2px(45));
            RelativeLayout.LayoutParams huiyuanIconParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            huiyuanIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
            huiyuanIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            huiyuanIconParams.rightMargin = resolution.px2dp2pxWidth(45);
            huiyuanIcon.setLayoutParams(huiyuanIconParams);
            // The right text dispatches through onClick by rightClickID, which initModuleView sets
            // to TIJIAO, CHAKANYILING or GUANLI.
            huiyuanIcon.setOnClickListener(this);
            topLayout.addView(huiyuanIcon);
        }
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, resolution.px2dp2pxHeight(142));
        rootLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.setLayoutParams(rootLayoutParams);
        rootLayout.addView(topLayout);
    }

    /**
     * Callback for drop-down headers. backAction and menuAction mirror HeaderCallback, and
     * xialaAction receives ImageViewNow, which is null for header types that build no drop-down
     * image.
     */
    public interface HeaderCallbackXiala {
        public void backAction();

        public void menuAction();

        public void xialaAction(ImageView ImageViewNow);
    }

    /**
     * Callback for plain headers: backAction comes from the back controls, and menuAction from
     * MENUTV and TIJIAO taps.
     */
    public interface HeaderCallback {
        public void backAction();

        public void menuAction();
    }

    /**
     * String resource id for the title of types 38, 151 and 152. Only the four-argument
     * constructors set it, before init reads it; otherwise it is 0 and those types get no visible
     * title.
     */
    private int bangzhuMidStr;
}
