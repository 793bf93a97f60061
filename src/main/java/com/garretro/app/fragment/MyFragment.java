/*
 * Builds, entirely in code, a scrollable account screen: a header with login and register links or
 * address and settings links, four order cells with count badges, a column of tappable service
 * rows and a logout button. onActivityCreated fetches the application object, and onResume calls
 * onRefresh, which switches the header on whether app.getUser_2() returns a user and, when it
 * does, posts several count and list requests. Most of their Volley callbacks parse the reply and
 * pass a count to setitemNum, which shows or hides a badge. A second chain, driven by the
 * orderType field, fetches two order totals in turn and then the default address.
 */
package com.garretro.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garretro.app.R;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.AddressDetailEntity;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.CoupNumsDetailEntity;
import com.garretro.app.service.entity.MeMberItemCartEntity;
import com.garretro.app.service.entity.OrderNumsDetailEntity;
import com.garretro.app.service.entity.PageEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.AddressDefaultParser;
import com.garretro.app.service.parser.CoupNumsParser;
import com.garretro.app.service.parser.CouponListParser;
import com.garretro.app.service.parser.OrderListParser;
import com.garretro.app.service.parser.OrderNumsParser;
import com.garretro.app.service.parser.PreMeMberListParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.CustomServiceUtils;
import com.garretro.app.utils.DialogUtils;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.LoginCarrier;
import com.garretro.app.utils.LoginPreference;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.utils.ToastUtil;
import com.garretro.app.widget.AlertDialogWidget;
import com.garretro.app.widget.imageLoader.ImageLoadView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Views are created in onCreateView and app is assigned in onActivityCreated, so every method that
 * reads a view or app, including onClick, onRefresh and the request builders, depends on both
 * having run; onResume, which starts the requests, comes after both in the fragment lifecycle.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
    private TextView outLogin;
    private ScrollView rootLayoutScro;
    private RelativeLayout rootLayoutAll;
    private RelativeLayout rootLayout;
    private TextView loginBt;
    private TextView loginReg;
    private TextView userTitle;
    private TextView systemMange;
    private TextView addressMange;
    //头部
    private static final int TOPLAYOUT = 200;
    //订单
    private static final int OBLIGATIONICON = 201;
    /**
     * The int constants are view ids given through setId: onClick switches on them, and
     * RelativeLayout rules such as BELOW and RIGHT_OF use them as anchors. Ids that appear as case
     * labels must stay distinct, because two equal case labels in one switch do not compile.
     */
    private static final int OBLIGATIONLAYOUT = 202;
    private static final int RECEIVINGLAYOUT = 203;
    private static final int ALLORDERLAYOUT = 204;
    private static final int BODYLAYOUT = 205;

    //服务
    private static final int BOTTOMLAYOUT = 207;
    private static final int LOGINBT = 208;
    private static final int OUTLOGIN = 209;
    private static final int COUPONLAYOUT = 210;
    private static final int ABOVECLICK = 211;

    private static final int MESSAGEINFOLAYOUT = 212;
    private static final int GUESTTELLAYOUT = 213;
    private static final int USERHEADERIMG = 214;
    private static final int SETTINGIMG = 215;
    private static final int USERLOGININFOLAYOUT = 216;
    private static final int ZIXUN = 217;
    private static final int DENGRULAYOUT = 218;
    private static final int LOGINREG = 2081;
    private static final int SYSTEMMAG = 2087;
    private static final int ADDRESSMANGE = 2086;
    //icon和文字
    private static final int ABOVEICON = 206;
    /**
     * Icon ids serve as RIGHT_OF anchors for the title beside each icon. ABOVEICON is set on
     * several icons, which works because each of those icons sits in a different parent
     * RelativeLayout and a relative rule is resolved among the children of its own parent.
     */
    private static final int HUIYUANKAICON = 2060;
    private static final int YUSHOUCON = 2061;
    private static final int BANGZHUICON = 2062;
    private static final int ZAIXIANCON = 2063;
    private static final int ZIXUNICON = 20611;
    private static final int YUSHOULAYOUT = 2101;
    private static final int HUIYUANKALAYOUT = 2100;
    private static final int BANGZHULAYOUT = 2121;
    private static final int ZAIXIANLAYOUT = 2122;

    //计划订单
    private static final int JIHUADINGDAN = 2041;
    /**
     * Horizontal bar inside the header holding loginBt, loginReg, addressMange and systemMange;
     * setViewVisAble shows one pair and hides the other, so the bar carries two entries at a time.
     */
    LinearLayout dengruLayout;
    /**
     * Application object, cast from getActivity().getApplication() in onActivityCreated and null
     * before that. A null result from app.getUser_2() is read throughout this class as the
     * logged-out state.
     */
    private STZApplication app;
    //图标上的 提示数
    private TextView obligationNum;
    /**
     * obligationNum and receivingNum receive parenthesised totals such as "(4)" in
     * setOrderNum(PageEntity); these three text views are hidden in onActivityCreated and stay
     * hidden until a total above zero arrives.
     */
    private TextView receivingNum;
    private TextView allOrderNum;
    //右侧 提示数
    private TextView mTDaifukuan;
    /**
     * Round red count badges, each 50 units square with centred bold white text. They start
     * hidden, and setitemNum shows one with its number only when a count above zero arrives.
     */
    private TextView mTDaifahuo;
    private TextView mTJihuandingdan;
    private TextView mTXiaoxizhongxin;
    private TextView mTHuiyuanka;
    private TextView mTYushou;
    private TextView mTYouhuiquan;
    private TextView mzixun;

    /**
     * Header widgets for the logged-in state: middlelineTop divides the bar, nameLoginTitle and
     * phoneLoginTitle take the nickname and phone set in onRefresh, and phoneLoginEdit opens
     * account settings; userNameTv and addressTv sit in the user info column.
     */
    private TextView middlelineTop;
    private ImageView phoneLoginEdit;
    private TextView nameLoginTitle;
    private TextView phoneLoginTitle;
    private TextView userNameTv;
    private TextView addressTv;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The tree is rootLayout holding a ScrollView holding rootLayoutAll; topLayout and
        // bottomLinearLayout hang off rootLayoutAll, and outLogin is placed below them. Sizes and
        // margins pass through the resolution helper's width, height and sp conversions rather
        // than being used as raw pixels.
        rootLayout = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);

        // A ScrollView accepts a single direct child, so all scrolling content goes into
        // rootLayoutAll rather than into the ScrollView itself; adding a second child here would
        // throw.
        rootLayoutScro = new ScrollView(getActivity());
        RelativeLayout.LayoutParams rootLayoutParamsScro = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayoutScro.setLayoutParams(rootLayoutParamsScro);
        rootLayout.addView(rootLayoutScro);

        rootLayoutAll = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams rootLayoutParamsAll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayoutAll.setLayoutParams(rootLayoutParamsAll);
        rootLayoutScro.addView(rootLayoutAll);

        //模块，头部布局
        RelativeLayout topLayout = new RelativeLayout(getActivity());
        // bottomLinearLayout's BELOW rule points at the TOPLAYOUT id, so the id must be set and
        // must stay unique among rootLayoutAll's children for the service column to sit under the
        // header.
        topLayout.setId(TOPLAYOUT);
        topLayout.setBackgroundResource(R.drawable.mu_bg_top);
        // The header is 745 units tall; bodyLayout, 220 units tall, is pinned to its bottom, so
        // the order cells occupy the lower part of the header background.
        RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(745));
        topLayout.setLayoutParams(topLayoutParams);
        rootLayoutAll.addView(topLayout);
        //头部内部
        ImageView settingImg = new ImageView(getActivity());
        settingImg.setId(SETTINGIMG);
        settingImg.setBackgroundResource(R.drawable.icon_setting);
        RelativeLayout.LayoutParams settingImgParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(65), resolution.px2dp2pxWidth(65));
        settingImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        settingImgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        settingImgParams.topMargin = resolution.px2dp2pxHeight(105);
        settingImgParams.rightMargin = resolution.px2dp2pxWidth(40);
        settingImg.setLayoutParams(settingImgParams);
        topLayout.addView(settingImg);
        // settingImg is created hidden but still registered for clicks; a GONE view receives no
        // taps, and its SETTINGIMG case in onClick does nothing in any case.
        settingImg.setVisibility(View.GONE);
        settingImg.setOnClickListener(this);

        ImageView userTitleIMG = new ImageView(getActivity());
        userTitleIMG.setBackgroundResource(R.drawable.icon_address_bg);
        RelativeLayout.LayoutParams userTitleIMGParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(60), resolution.px2dp2pxWidth(60));
        userTitleIMGParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        userTitleIMGParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        userTitleIMGParams.topMargin = resolution.px2dp2pxHeight(235);
        userTitleIMGParams.leftMargin = resolution.px2dp2pxWidth(125);
        userTitleIMG.setLayoutParams(userTitleIMGParams);
        topLayout.addView(userTitleIMG);
        // userTitleIMG gets no id, so a tap would reach onClick with View.NO_ID and fall through
        // to the default branch; it is created hidden as well.
        userTitleIMG.setVisibility(View.GONE);
        userTitleIMG.setOnClickListener(this);

        userTitle = new TextView(getActivity());
        userTitle.setTextColor(Color.parseColor("#303030"));
        userTitle.setTextSize(resolution.px2sp2px(50));
        RelativeLayout.LayoutParams userTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        userTitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        userTitleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        userTitleParams.topMargin = resolution.px2dp2pxHeight(235);
        userTitleParams.leftMargin = resolution.px2dp2pxWidth(190);
        userTitle.setLayoutParams(userTitleParams);
        userTitle.setText("默认地址");
        userTitle.setVisibility(View.GONE);
        topLayout.addView(userTitle);

        //登录
        dengruLayout = new LinearLayout(getActivity());
        // The DENGRULAYOUT id is set but not used by any rule or switch case in this class.
        dengruLayout.setId(DENGRULAYOUT);
        dengruLayout.setOrientation(LinearLayout.HORIZONTAL);
        dengruLayout.setBackgroundColor(Color.parseColor("#4D000000"));
        dengruLayout.setGravity(Gravity.CENTER);
        // The bar is 130 units tall and starts 400 units below the header top; the vertical
        // divider middlelineTop is laid out against these same two numbers.
        RelativeLayout.LayoutParams dengruLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(130));
        dengruLayoutParams.topMargin = resolution.px2dp2pxHeight(400);
        dengruLayout.setLayoutParams(dengruLayoutParams);
        topLayout.addView(dengruLayout);
        //登录
        loginBt = new TextView(getActivity());
        // The LOGINBT id routes taps on this text to jumpLoginActivity in onClick.
        loginBt.setId(LOGINBT);
        loginBt.setTextSize(resolution.px2sp2px(45));
        loginBt.setTextColor(Color.WHITE);
        // Paint.setFlags replaces the whole flag set rather than adding to it, so antialiasing is
        // cleared by the underline call and switched back on by the next line; loginReg repeats
        // the same pair for the same reason.
        loginBt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        loginBt.getPaint().setAntiAlias(true);

        LinearLayout.LayoutParams loginBtParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Every entry in the bar has weight 1, so the spare width is split evenly among the
        // visible entries; views set GONE by setViewVisAble drop out of the split, letting the two
        // visible ones share the whole bar.
        loginBtParams.weight = 1;
        loginBt.setText("登 录");
        loginBt.setGravity(Gravity.CENTER);
        loginBt.setLayoutParams(loginBtParams);
        dengruLayout.addView(loginBt);
        loginBt.setOnClickListener(this);
        //注册
        loginReg = new TextView(getActivity());
        // The LOGINREG id routes taps to jumpRegisterActivity. Unlike loginBt, loginReg is only as
        // tall as its text, and the bar's Gravity.CENTER centres it vertically.
        loginReg.setId(LOGINREG);
        loginReg.setTextSize(resolution.px2sp2px(45));
        loginReg.setTextColor(Color.WHITE);
        loginReg.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        loginReg.getPaint().setAntiAlias(true);

        LinearLayout.LayoutParams loginBtREGParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        loginBtREGParams.weight = 1;
        loginReg.setText("注 册");
        loginReg.setLayoutParams(loginBtREGParams);
        loginReg.setGravity(Gravity.CENTER);
        dengruLayout.addView(loginReg);
        loginReg.setOnClickListener(this);

        //地址管理
        addressMange = new TextView(getActivity());
        // addressMange is one of the two logged-in entries of the bar; a tap opens the address
        // list, or the login screen first when no user is set.
        addressMange.setId(ADDRESSMANGE);
        addressMange.setTextSize(resolution.px2sp2px(50));
        addressMange.setTextColor(Color.WHITE);

        LinearLayout.LayoutParams addressMangeGParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addressMangeGParams.weight = 1;
        // This plain text is replaced a few lines down by the span version, which is the text
        // actually displayed.
        addressMange.setText("地址管理");
        addressMange.setGravity(Gravity.CENTER);
        addressMange.setLayoutParams(addressMangeGParams);
        addressMange.setGravity(Gravity.CENTER);
        dengruLayout.addView(addressMange);
        addressMange.setOnClickListener(this);
        Drawable drawableaddr = getResources().getDrawable(R.drawable.my_address);
        // An ImageSpan draws its drawable inside the drawable's bounds, so they must be set before
        // the span is used; with the default empty bounds the icon would not appear. Here the icon
        // is 33 by 45 units.
        drawableaddr.setBounds(0, 0, resolution.px2dp2pxWidth(33), resolution.px2dp2pxWidth(45));//前两个0是距左、距上的距离，后两个是宽高
        SpannableString spanStringadd = new SpannableString("   地址管理");
        ImageSpan span = new ImageSpan(drawableaddr, ImageSpan.ALIGN_BASELINE);
        // The span covers index 0 to 1, the first of the three leading spaces, so the icon takes
        // that character's place and the other two spaces pad it from the text;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at its edges.
        spanStringadd.setSpan(span, 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        addressMange.setText(spanStringadd);

        //系统设置
        systemMange = new TextView(getActivity());
        // systemMange repeats the addressMange pattern with a square 45-unit icon, and its first
        // setText is again overwritten by the span text.
        systemMange.setId(SYSTEMMAG);
        systemMange.setTextSize(resolution.px2sp2px(50));
        systemMange.setTextColor(Color.WHITE);
        systemMange.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams systemMangeGParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        systemMangeGParams.weight = 1;
        systemMange.setText("   系统设置");
        systemMange.setLayoutParams(systemMangeGParams);
        systemMange.setGravity(Gravity.CENTER);
        dengruLayout.addView(systemMange);
        systemMange.setOnClickListener(this);
        Drawable drawablesys = getResources().getDrawable(R.drawable.my_sysytem);
        drawablesys.setBounds(0, 0, resolution.px2dp2pxWidth(45), resolution.px2dp2pxWidth(45));//前两个0是距左、距上的距离，后两个是宽高
        SpannableString spanStringsys = new SpannableString("   系统设置");
        ImageSpan spansys = new ImageSpan(drawablesys, ImageSpan.ALIGN_BASELINE);
        spanStringsys.setSpan(spansys, 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        systemMange.setText(spanStringsys);

        // Thin vertical divider for the bar: 80 units tall with a top margin of 425, so inside the
        // bar's 400-to-530 range it has 25 units above and 25 below; CENTER_HORIZONTAL places it
        // between the two halves of the bar.
        middlelineTop = new TextView(getActivity());
        middlelineTop.setBackgroundColor(Color.rgb(0xdd, 0xdd, 0xdd));
        RelativeLayout.LayoutParams middlelineTopLayoutParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(4), resolution.px2dp2pxWidth(80));
        middlelineTopLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        middlelineTopLayoutParams.topMargin = resolution.px2dp2pxHeight(425);
        middlelineTop.setLayoutParams(middlelineTopLayoutParams);
        middlelineTop.setGravity(Gravity.CENTER);
        topLayout.addView(middlelineTop);

        // nameLoginTitle (top margin 150) and phoneLoginTitle (top margin 230) stack at the same
        // left margin; onRefresh fills them and setViewVisAble shows or hides them with the login
        // state.
        nameLoginTitle = new TextView(getActivity());
        nameLoginTitle.setTextColor(Color.WHITE);
        nameLoginTitle.setTextSize(resolution.px2sp2px(45));
        RelativeLayout.LayoutParams nameLoginTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        nameLoginTitleParams.topMargin = resolution.px2dp2pxHeight(150);
        nameLoginTitleParams.leftMargin = resolution.px2dp2pxHeight(140);
        nameLoginTitle.setLayoutParams(nameLoginTitleParams);
        topLayout.addView(nameLoginTitle);

        phoneLoginTitle = new TextView(getActivity());
        phoneLoginTitle.setTextColor(Color.WHITE);
        phoneLoginTitle.setTextSize(resolution.px2sp2px(45));
        RelativeLayout.LayoutParams phoneLoginTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        phoneLoginTitleParams.topMargin = resolution.px2dp2pxHeight(230);
        phoneLoginTitleParams.leftMargin = resolution.px2dp2pxHeight(140);
        phoneLoginTitle.setLayoutParams(phoneLoginTitleParams);
        topLayout.addView(phoneLoginTitle);

        phoneLoginEdit = new ImageView(getActivity());
        // The PHONEXIUGAI id routes taps on this icon to the account settings screen; its top
        // margin matches phoneLoginTitle's 230, and its left margin of 430 puts it to the right on
        // the same line.
        phoneLoginEdit.setId(PHONEXIUGAI);
        phoneLoginEdit.setBackgroundResource(R.drawable.my_edot);
        RelativeLayout.LayoutParams phoneParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxHeight(50), resolution.px2dp2pxHeight(50));
        phoneParams.topMargin = resolution.px2dp2pxHeight(230);
        phoneParams.leftMargin = resolution.px2dp2pxHeight(430);
        phoneLoginEdit.setLayoutParams(phoneParams);
        topLayout.addView(phoneLoginEdit);
        phoneLoginEdit.setOnClickListener(this);

        ImageView goUserSettingImg = new ImageView(getActivity());
        goUserSettingImg.setBackgroundResource(R.drawable.icon_my_go);
        RelativeLayout.LayoutParams goUserSettingImgParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(25), resolution.px2dp2pxHeight(40));
        goUserSettingImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        goUserSettingImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        goUserSettingImgParams.rightMargin = resolution.px2dp2pxWidth(40);
        goUserSettingImg.setLayoutParams(goUserSettingImgParams);
        goUserSettingImg.setLayoutParams(goUserSettingImgParams);
        goUserSettingImg.setVisibility(View.GONE);
        topLayout.addView(goUserSettingImg);

        // userLoginInfoLayout is added after the title texts, so it is drawn above them. Its
        // header image and info column start hidden, and its USERLOGININFOLAYOUT case in onClick
        // does nothing.
        userLoginInfoLayout = new RelativeLayout(getActivity());
        userLoginInfoLayout.setId(USERLOGININFOLAYOUT);
        RelativeLayout.LayoutParams userLoginInfoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        userLoginInfoLayout.setLayoutParams(userLoginInfoLayoutParams);
        topLayout.addView(userLoginInfoLayout);
        userLoginInfoLayout.setOnClickListener(this);

        // Only a background resource is set on userHeaderImg, and it starts hidden.
        userHeaderImg = new ImageLoadView(getActivity());
        userHeaderImg.setId(USERHEADERIMG);
        userHeaderImg.setBackgroundResource(R.drawable.my_undengru_);
        RelativeLayout.LayoutParams userHeaderImgParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(236), resolution.px2dp2pxWidth(236));
        userHeaderImgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        userHeaderImgParams.leftMargin = resolution.px2dp2pxWidth(40);
        userHeaderImgParams.topMargin = resolution.px2dp2pxWidth(140);
        userHeaderImg.setLayoutParams(userHeaderImgParams);
        userLoginInfoLayout.addView(userHeaderImg);
        userHeaderImg.setVisibility(View.GONE);

        LinearLayout userInfoContentLayout = new LinearLayout(getActivity());
        userInfoContentLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams userInfoContentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        userInfoContentLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        userInfoContentLayoutParams.leftMargin = resolution.px2dp2pxWidth(120);
        userInfoContentLayoutParams.rightMargin = resolution.px2dp2pxWidth(140);
        userInfoContentLayout.setLayoutParams(userInfoContentLayoutParams);
        userLoginInfoLayout.addView(userInfoContentLayout);

        TextView userNameDes = new TextView(getActivity());
        userNameDes.setTextColor(Color.parseColor("#303030"));
        userNameDes.setTextSize(resolution.px2sp2px(40));
        userNameDes.setText("收件人姓名");
        LinearLayout.LayoutParams userNameDesParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        userNameDes.setLayoutParams(userNameDesParams);
        userNameDes.setVisibility(View.GONE);
        userInfoContentLayout.addView(userNameDes);

        userNameTv = new TextView(getActivity());
        userNameTv.setTextColor(Color.parseColor("#303030"));
        userNameTv.setTextSize(resolution.px2sp2px(40));
        LinearLayout.LayoutParams userNameTvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        userNameTv.setLayoutParams(userNameTvParams);
        userNameTv.setVisibility(View.GONE);
        userInfoContentLayout.addView(userNameTv);

        // addressTv is limited to one line and ends with an ellipsis when the address is wider
        // than the space; setAddr writes its text and an empty default-address reply clears it,
        // without either changing its visibility.
        addressTv = new TextView(getActivity());
        addressTv.setTextColor(Color.parseColor("#303030"));
        addressTv.setTextSize(resolution.px2sp2px(30));
        addressTv.setSingleLine();
        addressTv.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams addressTvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addressTvParams.topMargin = resolution.px2dp2pxHeight(20);
        addressTv.setLayoutParams(addressTvParams);
        addressTv.setVisibility(View.GONE);
        userInfoContentLayout.addView(addressTv);
        //订单
        LinearLayout bodyLayout = new LinearLayout(getActivity());
        // bodyLayout holds four cells of weight 1 in this order: obligationLayout,
        // receivingLayout, jihuaLayout and allOrderLayout, so each takes an equal share of the
        // spare width and the addView order is the on-screen order.
        bodyLayout.setId(BODYLAYOUT);
        bodyLayout.setOrientation(LinearLayout.HORIZONTAL);
        bodyLayout.setBackgroundResource(R.color.white_bg);
        RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(220));
        bodyLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bodyLayout.setLayoutParams(bodyLayoutParams);
        topLayout.addView(bodyLayout);

        //待付款
        RelativeLayout obligationLayout = new RelativeLayout(getActivity());
        // Each order cell is a RelativeLayout with an icon 40 units from the top, a title 30 units
        // from the bottom, a total text 20 units from the bottom and, on three cells, a badge near
        // the top. The children are not clickable, so a tap anywhere in the cell reaches onClick
        // with the cell's id.
        obligationLayout.setId(OBLIGATIONLAYOUT);
        LinearLayout.LayoutParams obligationLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        obligationLayoutParams.weight = 1;
        obligationLayout.setLayoutParams(obligationLayoutParams);
        bodyLayout.addView(obligationLayout);
        obligationLayout.setOnClickListener(this);

        ImageView obligationRightImg = new ImageView(getActivity());
        obligationRightImg.setBackgroundResource(R.drawable.my_daifukuan_icon);
        RelativeLayout.LayoutParams obligationRightImgParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(75), resolution.px2dp2pxWidth(65));
        obligationRightImgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        obligationRightImgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        obligationRightImgParams.topMargin = resolution.px2dp2pxHeight(40);
        obligationRightImg.setLayoutParams(obligationRightImgParams);
        obligationLayout.addView(obligationRightImg);

        mTDaifukuan = new TextView(getActivity());
        mTDaifukuan.setTextColor(Color.WHITE);
        mTDaifukuan.setTextSize(resolution.px2sp2px(30));
        mTDaifukuan.getPaint().setFakeBoldText(true);
        mTDaifukuan.setBackgroundResource(R.drawable.my_red_point);
        mTDaifukuan.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams mTDaifukuanParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(50), resolution.px2dp2pxWidth(50));
        mTDaifukuanParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mTDaifukuanParams.topMargin = resolution.px2dp2pxHeight(20);
        // Order-cell badges are placed by a fixed left margin (175, 180 and 170 units for the
        // three cells that have one) and 20 units from the top, not relative to the icon, so their
        // position against the icon depends on the cell's width.
        mTDaifukuanParams.leftMargin = resolution.px2dp2pxWidth(175);
        mTDaifukuan.setLayoutParams(mTDaifukuanParams);
        obligationLayout.addView(mTDaifukuan);

        // This text is replaced by setitemNum once counts arrive, and the badge is hidden near the
        // end of onCreateView before it can be seen.
        mTDaifukuan.setText("8");

        TextView obligationTitle = new TextView(getActivity());
        obligationTitle.setTextSize(resolution.px2sp2px(45));
        obligationTitle.setTextColor(Color.parseColor("#303030"));
        obligationTitle.setText(R.string.obligation_title);
        RelativeLayout.LayoutParams obligationTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        obligationTitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        obligationTitleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        obligationTitleParams.bottomMargin = resolution.px2dp2pxHeight(30);
        obligationTitle.setLayoutParams(obligationTitleParams);
        obligationLayout.addView(obligationTitle);

        // obligationNum shows a parenthesised total such as "(4)" from setOrderNum(PageEntity);
        // onActivityCreated hides it until then.
        obligationNum = new TextView(getActivity());
        obligationNum.setTextSize(resolution.px2sp2px(30));
        obligationNum.setTextColor(Color.parseColor("#303030"));
        obligationNum.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams obligationNumParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        obligationNumParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        obligationNumParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        obligationNumParams.bottomMargin = resolution.px2dp2pxHeight(20);
        obligationNum.setLayoutParams(obligationNumParams);
        obligationLayout.addView(obligationNum);

        //待收货
        RelativeLayout receivingLayout = new RelativeLayout(getActivity());
        // receivingLayout follows the obligationLayout pattern; its badge is mTDaifahuo, fed by
        // getReceiveCount, and its total text is receivingNum.
        receivingLayout.setId(RECEIVINGLAYOUT);
        LinearLayout.LayoutParams receivingLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        receivingLayoutParams.weight = 1;
        receivingLayout.setLayoutParams(receivingLayoutParams);
        bodyLayout.addView(receivingLayout);
        receivingLayout.setOnClickListener(this);

        ImageView receivingRightImg = new ImageView(getActivity());
        receivingRightImg.setBackgroundResource(R.drawable.my_daifahuo_icon);
        RelativeLayout.LayoutParams receivingRightImgParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(75), resolution.px2dp2pxWidth(65));
        receivingRightImgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        receivingRightImgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        receivingRightImgParams.topMargin = resolution.px2dp2pxHeight(40);
        receivingRightImg.setLayoutParams(receivingRightImgParams);
        receivingLayout.addView(receivingRightImg);

        receivingNum = new TextView(getActivity());
        receivingNum.setTextSize(resolution.px2sp2px(30));
        receivingNum.setTextColor(Color.parseColor("#303030"));
        receivingNum.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams receivingNumParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        receivingNumParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        receivingNumParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        receivingNumParams.bottomMargin = resolution.px2dp2pxHeight(20);
        receivingNum.setLayoutParams(receivingNumParams);
        receivingLayout.addView(receivingNum);

        TextView receivingNumTitle = new TextView(getActivity());
        receivingNumTitle.setTextSize(resolution.px2sp2px(45));
        receivingNumTitle.setTextColor(Color.parseColor("#303030"));
        receivingNumTitle.setText(R.string.receiving_title);
        RelativeLayout.LayoutParams receivingNumTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        receivingNumTitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        receivingNumTitleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        receivingNumTitleParams.bottomMargin = resolution.px2dp2pxHeight(30);
        receivingNumTitle.setLayoutParams(receivingNumTitleParams);
        receivingLayout.addView(receivingNumTitle);

        mTDaifahuo = new TextView(getActivity());
        mTDaifahuo.setTextColor(Color.WHITE);
        mTDaifahuo.setTextSize(resolution.px2sp2px(30));
        mTDaifahuo.getPaint().setFakeBoldText(true);

        mTDaifahuo.setBackgroundResource(R.drawable.my_red_point);
        mTDaifahuo.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams mTDaifahuoParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(50), resolution.px2dp2pxWidth(50));
        mTDaifahuoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mTDaifahuoParams.topMargin = resolution.px2dp2pxHeight(20);
        mTDaifahuoParams.leftMargin = resolution.px2dp2pxWidth(180);
        mTDaifahuo.setLayoutParams(mTDaifahuoParams);
        receivingLayout.addView(mTDaifahuo);

        mTDaifahuo.setText("7");

        //计划订单
        RelativeLayout jihuaLayout = new RelativeLayout(getActivity());
        // jihuaLayout's badge mTJihuandingdan takes getPlanCount from the order counts; a tap goes
        // to jumpTaocanandYushouActivity with 1, or to the login screen carrying a wuliu extra of
        // 1.
        jihuaLayout.setId(JIHUADINGDAN);
        LinearLayout.LayoutParams jiahuaLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        jiahuaLayoutParams.weight = 1;
        jihuaLayout.setLayoutParams(jiahuaLayoutParams);
        bodyLayout.addView(jihuaLayout);
        jihuaLayout.setOnClickListener(this);

        ImageView jiahuRightImg = new ImageView(getActivity());
        jiahuRightImg.setBackgroundResource(R.drawable.my_plan_icon);
        RelativeLayout.LayoutParams jihuaRightImgParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(75), resolution.px2dp2pxWidth(75));
        jihuaRightImgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        jihuaRightImgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        jihuaRightImgParams.topMargin = resolution.px2dp2pxHeight(40);
        jiahuRightImg.setLayoutParams(jihuaRightImgParams);
        jihuaLayout.addView(jiahuRightImg);

        mTJihuandingdan = new TextView(getActivity());
        mTJihuandingdan.setTextColor(Color.WHITE);
        mTJihuandingdan.setTextSize(resolution.px2sp2px(30));
        mTJihuandingdan.getPaint().setFakeBoldText(true);
        mTJihuandingdan.setBackgroundResource(R.drawable.my_red_point);
        mTJihuandingdan.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams mTJihuandingdanParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(50), resolution.px2dp2pxWidth(50));
        mTJihuandingdanParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mTJihuandingdanParams.topMargin = resolution.px2dp2pxHeight(20);
        mTJihuandingdanParams.leftMargin = resolution.px2dp2pxWidth(170);
        mTJihuandingdan.setLayoutParams(mTJihuandingdanParams);
        jihuaLayout.addView(mTJihuandingdan);

        mTJihuandingdan.setText("6");

        TextView jihuaNum = new TextView(getActivity());
        jihuaNum.setTextSize(resolution.px2sp2px(30));
        jihuaNum.setTextColor(Color.parseColor("#303030"));
        jihuaNum.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams jihuaNumParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        jihuaNumParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        jihuaNumParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        jihuaNumParams.bottomMargin = resolution.px2dp2pxHeight(20);
        jihuaNum.setLayoutParams(jihuaNumParams);
        jihuaLayout.addView(jihuaNum);

        TextView jiahuaNumTitle = new TextView(getActivity());
        jiahuaNumTitle.setTextSize(resolution.px2sp2px(45));
        jiahuaNumTitle.setTextColor(Color.parseColor("#303030"));
        jiahuaNumTitle.setText("计划订单");
        RelativeLayout.LayoutParams jihuaNumTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        jihuaNumTitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        jihuaNumTitleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        jihuaNumTitleParams.bottomMargin = resolution.px2dp2pxHeight(30);
        jiahuaNumTitle.setLayoutParams(jihuaNumTitleParams);
        jihuaLayout.addView(jiahuaNumTitle);


        /**
         * 全部
         */
        RelativeLayout allOrderLayout = new RelativeLayout(getActivity());
        // allOrderLayout has no badge; a tap opens the order list with code 21.
        allOrderLayout.setId(ALLORDERLAYOUT);
        LinearLayout.LayoutParams allOrderLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        allOrderLayoutParams.weight = 1;
        allOrderLayout.setLayoutParams(allOrderLayoutParams);
        bodyLayout.addView(allOrderLayout);
        allOrderLayout.setOnClickListener(this);

        ImageView allOrderRightImg = new ImageView(getActivity());
        allOrderRightImg.setBackgroundResource(R.drawable.my_all_icon);
        RelativeLayout.LayoutParams allOrderRightImgParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(75), resolution.px2dp2pxWidth(75));
        allOrderRightImgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        allOrderRightImgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        allOrderRightImgParams.topMargin = resolution.px2dp2pxHeight(40);
        allOrderRightImg.setLayoutParams(allOrderRightImgParams);
        allOrderLayout.addView(allOrderRightImg);

        // A 15-unit strip of full cell height at the cell's left edge separates the all-orders
        // cell from the three before it.
        ImageView lineRightImg = new ImageView(getActivity());
        lineRightImg.setBackgroundResource(R.drawable.my_arrow_line);
        RelativeLayout.LayoutParams lineRightImgParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(15), RelativeLayout.LayoutParams.MATCH_PARENT);
        lineRightImgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lineRightImg.setLayoutParams(lineRightImgParams);
        allOrderLayout.addView(lineRightImg);

        // allOrderNum uses smaller grey text than the other total texts and is hidden in
        // onActivityCreated.
        allOrderNum = new TextView(getActivity());
        allOrderNum.setTextSize(resolution.px2sp2px(25));
        allOrderNum.setTextColor(Color.parseColor("#999999"));
        allOrderNum.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams allOrderNumParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        allOrderNumParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        allOrderNumParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        allOrderNumParams.bottomMargin = resolution.px2dp2pxHeight(20);
        allOrderNum.setLayoutParams(allOrderNumParams);
        allOrderLayout.addView(allOrderNum);
        TextView allOrderTitle = new TextView(getActivity());
        allOrderTitle.setTextSize(resolution.px2sp2px(45));
        allOrderTitle.setTextColor(Color.parseColor("#303030"));
        allOrderTitle.setText("全部");
        RelativeLayout.LayoutParams allOrderTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        allOrderTitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        allOrderTitleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        allOrderTitleParams.bottomMargin = resolution.px2dp2pxHeight(30);
        allOrderTitle.setLayoutParams(allOrderTitleParams);
        allOrderLayout.addView(allOrderTitle);


//服务模块
        LinearLayout bottomLinearLayout = new LinearLayout(getActivity());
        // bottomLinearLayout stacks the service rows vertically, 50 units below the header through
        // BELOW TOPLAYOUT. Rows appear in the order of their addView calls, so moving those calls
        // reorders the screen.
        bottomLinearLayout.setId(BOTTOMLAYOUT);
        bottomLinearLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams bottomLinearLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomLinearLayoutParams.addRule(RelativeLayout.BELOW, TOPLAYOUT);
        bottomLinearLayoutParams.topMargin = resolution.px2dp2pxHeight(50);
        bottomLinearLayout.setLayoutParams(bottomLinearLayoutParams);
        rootLayoutAll.addView(bottomLinearLayout);

        //会员卡
        RelativeLayout huiyuankaLayout = new RelativeLayout(getActivity());
        // Each service row is a 125-unit RelativeLayout: icon 60 units from the left, title
        // RIGHT_OF the icon 43 units further on, a go arrow 43 units from the right and, on some
        // rows, a badge 120 units from the right.
        huiyuankaLayout.setId(HUIYUANKALAYOUT);
        huiyuankaLayout.setBackgroundResource(R.drawable.above_list_bg);
        RelativeLayout.LayoutParams huiyuankaLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(125));
        huiyuankaLayout.setLayoutParams(huiyuankaLayoutParams);
        bottomLinearLayout.addView(huiyuankaLayout);
        huiyuankaLayout.setOnClickListener(this);

        ImageView huiyuankaIcon = new ImageView(getActivity());
        huiyuankaIcon.setId(HUIYUANKAICON);
        huiyuankaIcon.setBackgroundResource(R.drawable.my_huiyuanka_icon);
        RelativeLayout.LayoutParams huiyuankaIconParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(75), resolution.px2dp2pxHeight(53));
        huiyuankaIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        huiyuankaIconParams.leftMargin = resolution.px2dp2pxWidth(60);
        huiyuankaIcon.setLayoutParams(huiyuankaIconParams);
        huiyuankaLayout.addView(huiyuankaIcon);

        TextView huiyuankaTitle = new TextView(getActivity());
        huiyuankaTitle.setTextColor(Color.parseColor("#303030"));
        huiyuankaTitle.setTextSize(resolution.px2sp2px(45));
        huiyuankaTitle.setText(R.string.tihuorukou_title_taocan);
        RelativeLayout.LayoutParams huiyuankaTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        huiyuankaTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // RIGHT_OF needs the icon's id, set above with setId, and is resolved among
        // huiyuankaLayout's own children.
        huiyuankaTitleParams.addRule(RelativeLayout.RIGHT_OF, HUIYUANKAICON);
        huiyuankaTitleParams.leftMargin = resolution.px2dp2pxWidth(43);
        huiyuankaTitle.setLayoutParams(huiyuankaTitleParams);
        huiyuankaLayout.addView(huiyuankaTitle);

        ImageView huiyuankaGoImg = new ImageView(getActivity());
        huiyuankaGoImg.setBackgroundResource(R.mipmap.icon_go);
        RelativeLayout.LayoutParams huiyuankaGoImgParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(24), resolution.px2dp2pxHeight(40));
        huiyuankaGoImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        huiyuankaGoImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        huiyuankaGoImgParams.rightMargin = resolution.px2dp2pxWidth(43);
        huiyuankaGoImg.setLayoutParams(huiyuankaGoImgParams);
        huiyuankaLayout.addView(huiyuankaGoImg);

        mTHuiyuanka = new TextView(getActivity());
        mTHuiyuanka.setTextColor(Color.WHITE);
        mTHuiyuanka.setTextSize(resolution.px2sp2px(30));
        mTHuiyuanka.getPaint().setFakeBoldText(true);
        mTHuiyuanka.setBackgroundResource(R.drawable.my_red_point);
        mTHuiyuanka.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams mTHuiyuankaParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(50), resolution.px2dp2pxWidth(50));
        mTHuiyuankaParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mTHuiyuankaParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The arrow is 24 units wide at a 43-unit right margin, so its left edge is 67 units from
        // the right; a badge at 120 units leaves 53 units between the two.
        mTHuiyuankaParams.rightMargin = resolution.px2dp2pxWidth(120);
        mTHuiyuanka.setLayoutParams(mTHuiyuankaParams);
        huiyuankaLayout.addView(mTHuiyuanka);

        mTHuiyuanka.setText("5");

        //预售
        RelativeLayout yushouLayout = new RelativeLayout(getActivity());
        yushouLayout.setId(YUSHOULAYOUT);
        yushouLayout.setBackgroundResource(R.drawable.above_list_bg);
        RelativeLayout.LayoutParams yushouLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(125));
        yushouLayout.setLayoutParams(yushouLayoutParams);
        bottomLinearLayout.addView(yushouLayout);
        yushouLayout.setOnClickListener(this);


        // mTYushou is added before its row's icon and title, unlike the other rows; in a
        // RelativeLayout that changes only drawing order, not placement.
        mTYushou = new TextView(getActivity());
        mTYushou.setTextColor(Color.WHITE);
        mTYushou.setTextSize(resolution.px2sp2px(30));
        mTYushou.getPaint().setFakeBoldText(true);
        mTYushou.setBackgroundResource(R.drawable.my_red_point);
        mTYushou.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams mTYushouParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(50), resolution.px2dp2pxWidth(50));
        mTYushouParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mTYushouParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mTYushouParams.rightMargin = resolution.px2dp2pxWidth(120);
        mTYushou.setLayoutParams(mTYushouParams);
        yushouLayout.addView(mTYushou);

        mTYushou.setText("4");

        ImageView yushouIcon = new ImageView(getActivity());
        yushouIcon.setId(YUSHOUCON);
        yushouIcon.setBackgroundResource(R.drawable.my_yushou_);
        RelativeLayout.LayoutParams yushouIconParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(75), resolution.px2dp2pxHeight(75));
        yushouIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        yushouIconParams.leftMargin = resolution.px2dp2pxWidth(60);
        yushouIcon.setLayoutParams(yushouIconParams);
        yushouLayout.addView(yushouIcon);

        TextView yushouTitle = new TextView(getActivity());
        yushouTitle.setTextColor(Color.parseColor("#303030"));
        yushouTitle.setTextSize(resolution.px2sp2px(45));
        yushouTitle.setText(R.string.yushou_title);
        RelativeLayout.LayoutParams yushouTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        yushouTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        yushouTitleParams.addRule(RelativeLayout.RIGHT_OF, YUSHOUCON);
        yushouTitleParams.leftMargin = resolution.px2dp2pxWidth(43);
        yushouTitle.setLayoutParams(yushouTitleParams);
        yushouLayout.addView(yushouTitle);

        ImageView yushouGoImg = new ImageView(getActivity());
        yushouGoImg.setBackgroundResource(R.mipmap.icon_go);
        RelativeLayout.LayoutParams yushouGoImgParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(24), resolution.px2dp2pxHeight(40));
        yushouGoImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        yushouGoImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        yushouGoImgParams.rightMargin = resolution.px2dp2pxWidth(43);
        yushouGoImg.setLayoutParams(yushouGoImgParams);
        yushouLayout.addView(yushouGoImg);

        //优惠券
        RelativeLayout couponLayout = new RelativeLayout(getActivity());
        couponLayout.setId(COUPONLAYOUT);
        couponLayout.setBackgroundResource(R.drawable.above_list_bg);
        RelativeLayout.LayoutParams couponLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(125));
        couponLayout.setLayoutParams(couponLayoutParams);
        bottomLinearLayout.addView(couponLayout);
        couponLayout.setOnClickListener(this);


        ImageView couponIcon = new ImageView(getActivity());
        // ABOVEICON is also set on the icons of messageInfoLayout, bottomLayout and
        // guestTelLayout; since each sits in its own parent, couponTitle's RIGHT_OF finds this
        // icon.
        couponIcon.setId(ABOVEICON);
        couponIcon.setBackgroundResource(R.drawable.my_youhuiquan_icon);
        RelativeLayout.LayoutParams couponIconParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(75), resolution.px2dp2pxHeight(53));
        couponIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        couponIconParams.leftMargin = resolution.px2dp2pxWidth(60);
        couponIcon.setLayoutParams(couponIconParams);
        couponLayout.addView(couponIcon);

        TextView couponTitle = new TextView(getActivity());
        couponTitle.setTextColor(Color.parseColor("#303030"));
        couponTitle.setTextSize(resolution.px2sp2px(45));
        couponTitle.setText(R.string.coupon_title);
        RelativeLayout.LayoutParams couponTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        couponTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        couponTitleParams.addRule(RelativeLayout.RIGHT_OF, ABOVEICON);
        couponTitleParams.leftMargin = resolution.px2dp2pxWidth(43);
        couponTitle.setLayoutParams(couponTitleParams);
        couponLayout.addView(couponTitle);

        ImageView couponGoImg = new ImageView(getActivity());
        couponGoImg.setBackgroundResource(R.mipmap.icon_go);
        RelativeLayout.LayoutParams couponGoImgParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(24), resolution.px2dp2pxHeight(40));
        couponGoImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        couponGoImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        couponGoImgParams.rightMargin = resolution.px2dp2pxWidth(43);
        couponGoImg.setLayoutParams(couponGoImgParams);
        couponLayout.addView(couponGoImg);

        mTYouhuiquan = new TextView(getActivity());
        mTYouhuiquan.setTextColor(Color.WHITE);
        mTYouhuiquan.setTextSize(resolution.px2sp2px(30));
        mTYouhuiquan.getPaint().setFakeBoldText(true);
        mTYouhuiquan.setBackgroundResource(R.drawable.my_red_point);
        mTYouhuiquan.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams mTYouhuiquanParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(50), resolution.px2dp2pxWidth(50));
        mTYouhuiquanParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mTYouhuiquanParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mTYouhuiquanParams.rightMargin = resolution.px2dp2pxWidth(120);
        mTYouhuiquan.setLayoutParams(mTYouhuiquanParams);
        couponLayout.addView(mTYouhuiquan);

        mTYouhuiquan.setText("3");

        // blankLayout is a 20-unit empty row that separates groups of service rows; blankLayout1
        // further down does the same.
        RelativeLayout blankLayout = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams blankLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(20));
        blankLayout.setLayoutParams(blankLayoutParams);
        bottomLinearLayout.addView(blankLayout);
        /**
         * 咨询信息
         */
        RelativeLayout zixunInfoLayout = new RelativeLayout(getActivity());
        // A tap on zixunInfoLayout opens jumpZixunListActivity directly, with no login check.
        zixunInfoLayout.setId(ZIXUN);
        zixunInfoLayout.setBackgroundResource(R.drawable.above_list_bg);
        RelativeLayout.LayoutParams zixunInfoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(125));
        zixunInfoLayout.setLayoutParams(zixunInfoLayoutParams);
        bottomLinearLayout.addView(zixunInfoLayout);
        zixunInfoLayout.setOnClickListener(this);

        mzixun = new TextView(getActivity());
        mzixun.setTextColor(Color.WHITE);
        mzixun.setTextSize(resolution.px2sp2px(30));
        mzixun.getPaint().setFakeBoldText(true);
        mzixun.setBackgroundResource(R.drawable.my_red_point);
        mzixun.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams mzixunParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(50), resolution.px2dp2pxWidth(50));
        mzixunParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mzixunParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mzixunParams.rightMargin = resolution.px2dp2pxWidth(120);
        mzixun.setLayoutParams(mzixunParams);
        zixunInfoLayout.addView(mzixun);
        // mzixun is hidden here and again below; setOrderNum passes -1 for it, which keeps it
        // hidden when order counts arrive.
        mzixun.setVisibility(View.GONE);

        mzixun.setText("2");

        ImageView mzixunInfoIcon = new ImageView(getActivity());
        mzixunInfoIcon.setId(ZIXUNICON);
        mzixunInfoIcon.setBackgroundResource(R.drawable.my_zixun);
        RelativeLayout.LayoutParams mzixunInfoIconParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(75), resolution.px2dp2pxHeight(53));
        mzixunInfoIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mzixunInfoIconParams.leftMargin = resolution.px2dp2pxWidth(60);
        mzixunInfoIcon.setLayoutParams(mzixunInfoIconParams);
        zixunInfoLayout.addView(mzixunInfoIcon);

        TextView zixunInfoTitle = new TextView(getActivity());
        zixunInfoTitle.setTextColor(Color.parseColor("#303030"));
        zixunInfoTitle.setTextSize(resolution.px2sp2px(45));
        zixunInfoTitle.setText(R.string.zixun_info_title);
        RelativeLayout.LayoutParams zixunInfoTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        zixunInfoTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        zixunInfoTitleParams.addRule(RelativeLayout.RIGHT_OF, ZIXUNICON);
        zixunInfoTitleParams.leftMargin = resolution.px2dp2pxWidth(43);
        zixunInfoTitle.setLayoutParams(zixunInfoTitleParams);
        zixunInfoLayout.addView(zixunInfoTitle);

        ImageView mzixunGoImg = new ImageView(getActivity());
        mzixunGoImg.setBackgroundResource(R.mipmap.icon_go);
        RelativeLayout.LayoutParams mzixunGoImgParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(24), resolution.px2dp2pxHeight(40));
        mzixunGoImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mzixunGoImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mzixunGoImgParams.rightMargin = resolution.px2dp2pxWidth(43);
        mzixunGoImg.setLayoutParams(mzixunGoImgParams);
        zixunInfoLayout.addView(mzixunGoImg);
        /**
         * 消息中心
         */
        RelativeLayout messageInfoLayout = new RelativeLayout(getActivity());
        messageInfoLayout.setId(MESSAGEINFOLAYOUT);
        messageInfoLayout.setBackgroundResource(R.drawable.above_list_bg);
        RelativeLayout.LayoutParams messageInfoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(125));
        messageInfoLayout.setLayoutParams(messageInfoLayoutParams);
        bottomLinearLayout.addView(messageInfoLayout);
        messageInfoLayout.setOnClickListener(this);

        mTXiaoxizhongxin = new TextView(getActivity());
        mTXiaoxizhongxin.setTextColor(Color.WHITE);
        mTXiaoxizhongxin.setTextSize(resolution.px2sp2px(30));
        mTXiaoxizhongxin.getPaint().setFakeBoldText(true);
        mTXiaoxizhongxin.setBackgroundResource(R.drawable.my_red_point);
        mTXiaoxizhongxin.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams mTXiaoxizhongxinParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(50), resolution.px2dp2pxWidth(50));
        mTXiaoxizhongxinParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mTXiaoxizhongxinParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mTXiaoxizhongxinParams.rightMargin = resolution.px2dp2pxWidth(120);
        mTXiaoxizhongxin.setLayoutParams(mTXiaoxizhongxinParams);
        messageInfoLayout.addView(mTXiaoxizhongxin);

        mTXiaoxizhongxin.setText("2");
        // All eight badges start hidden, whatever text was set above; only setitemNum with a count
        // above zero shows one.
        mTDaifahuo.setVisibility(View.GONE);
        mTDaifukuan.setVisibility(View.GONE);
        mTJihuandingdan.setVisibility(View.GONE);
        mTHuiyuanka.setVisibility(View.GONE);
        mTYushou.setVisibility(View.GONE);
        mTYouhuiquan.setVisibility(View.GONE);
        mTXiaoxizhongxin.setVisibility(View.GONE);
        mzixun.setVisibility(View.GONE);

        ImageView messageInfoIcon = new ImageView(getActivity());
        messageInfoIcon.setId(ABOVEICON);
        messageInfoIcon.setBackgroundResource(R.drawable.my_xiaoxi);
        RelativeLayout.LayoutParams messageInfoIconParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(65), resolution.px2dp2pxHeight(65));
        messageInfoIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        messageInfoIconParams.leftMargin = resolution.px2dp2pxWidth(60);
        messageInfoIcon.setLayoutParams(messageInfoIconParams);
        messageInfoLayout.addView(messageInfoIcon);

        TextView messageInfoTitle = new TextView(getActivity());
        messageInfoTitle.setTextColor(Color.parseColor("#303030"));
        messageInfoTitle.setTextSize(resolution.px2sp2px(45));
        messageInfoTitle.setText(R.string.message_info_title);
        RelativeLayout.LayoutParams messageInfoTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        messageInfoTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        messageInfoTitleParams.addRule(RelativeLayout.RIGHT_OF, ABOVEICON);
        messageInfoTitleParams.leftMargin = resolution.px2dp2pxWidth(43);
        messageInfoTitle.setLayoutParams(messageInfoTitleParams);
        messageInfoLayout.addView(messageInfoTitle);

        ImageView messageInfoGoImg = new ImageView(getActivity());
        messageInfoGoImg.setBackgroundResource(R.mipmap.icon_go);
        RelativeLayout.LayoutParams messageInfoGoImgParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(24), resolution.px2dp2pxHeight(40));
        messageInfoGoImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        messageInfoGoImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        messageInfoGoImgParams.rightMargin = resolution.px2dp2pxWidth(43);
        messageInfoGoImg.setLayoutParams(messageInfoGoImgParams);
        messageInfoLayout.addView(messageInfoGoImg);

        RelativeLayout blankLayout1 = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams blankLayoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(20));
        blankLayout1.setLayoutParams(blankLayoutParams1);
        bottomLinearLayout.addView(blankLayout1);

        /**
         * 帮助
         */
        RelativeLayout bangzhuLayout = new RelativeLayout(getActivity());
        // bangzhuLayout and zaixianLayout open jumpOutHelpCenter and
        // CustomServiceUtils.startCustomServiceActivity respectively, neither with a login check.
        bangzhuLayout.setId(BANGZHULAYOUT);
        bangzhuLayout.setBackgroundResource(R.drawable.above_list_bg);
        RelativeLayout.LayoutParams bangzhuLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(125));
        bangzhuLayout.setLayoutParams(bangzhuLayoutParams);
        bottomLinearLayout.addView(bangzhuLayout);
        bangzhuLayout.setOnClickListener(this);

        ImageView bangzhuIcon = new ImageView(getActivity());
        bangzhuIcon.setId(BANGZHUICON);
        bangzhuIcon.setBackgroundResource(R.drawable.my_help_icon);
        RelativeLayout.LayoutParams bangzhuIconParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(75), resolution.px2dp2pxHeight(75));
        bangzhuIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        bangzhuIconParams.leftMargin = resolution.px2dp2pxWidth(60);
        bangzhuIcon.setLayoutParams(bangzhuIconParams);
        bangzhuLayout.addView(bangzhuIcon);

        TextView banngzhuTitle = new TextView(getActivity());
        banngzhuTitle.setTextColor(Color.parseColor("#303030"));
        banngzhuTitle.setTextSize(resolution.px2sp2px(45));
        banngzhuTitle.setText(R.string.bangzhu_info_title);
        RelativeLayout.LayoutParams bangzhuTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bangzhuTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        bangzhuTitleParams.addRule(RelativeLayout.RIGHT_OF, BANGZHUICON);
        bangzhuTitleParams.leftMargin = resolution.px2dp2pxWidth(43);
        banngzhuTitle.setLayoutParams(bangzhuTitleParams);
        bangzhuLayout.addView(banngzhuTitle);

        ImageView bangzhuGoImg = new ImageView(getActivity());
        bangzhuGoImg.setBackgroundResource(R.mipmap.icon_go);
        RelativeLayout.LayoutParams bangzhuGoImgParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(24), resolution.px2dp2pxHeight(40));
        bangzhuGoImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bangzhuGoImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        bangzhuGoImgParams.rightMargin = resolution.px2dp2pxWidth(43);
        bangzhuGoImg.setLayoutParams(bangzhuGoImgParams);
        bangzhuLayout.addView(bangzhuGoImg);

        /**
         * 在线客服
         */
        RelativeLayout zaixianLayout = new RelativeLayout(getActivity());
        zaixianLayout.setId(ZAIXIANLAYOUT);
        zaixianLayout.setBackgroundResource(R.drawable.above_list_bg);
        RelativeLayout.LayoutParams zaixianLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(125));
        zaixianLayout.setLayoutParams(zaixianLayoutParams);
        bottomLinearLayout.addView(zaixianLayout);
        zaixianLayout.setOnClickListener(this);

        ImageView zaixianIcon = new ImageView(getActivity());
        zaixianIcon.setId(ZAIXIANCON);
        zaixianIcon.setBackgroundResource(R.drawable.my_zaixiankefu_icon);
        RelativeLayout.LayoutParams zaixianIconParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(75), resolution.px2dp2pxHeight(63));
        zaixianIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        zaixianIconParams.leftMargin = resolution.px2dp2pxWidth(60);
        zaixianIcon.setLayoutParams(zaixianIconParams);
        zaixianLayout.addView(zaixianIcon);

        TextView zaixianTitle = new TextView(getActivity());
        zaixianTitle.setTextColor(Color.parseColor("#303030"));
        zaixianTitle.setTextSize(resolution.px2sp2px(45));
        zaixianTitle.setText(R.string.zaixian_info_title);
        RelativeLayout.LayoutParams zaixianTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        zaixianTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        zaixianTitleParams.addRule(RelativeLayout.RIGHT_OF, ZAIXIANCON);
        zaixianTitleParams.leftMargin = resolution.px2dp2pxWidth(43);
        zaixianTitle.setLayoutParams(zaixianTitleParams);
        zaixianLayout.addView(zaixianTitle);

        ImageView zaixianGoImg = new ImageView(getActivity());
        zaixianGoImg.setBackgroundResource(R.mipmap.icon_go);
        RelativeLayout.LayoutParams zaixianGoImgParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(24), resolution.px2dp2pxHeight(40));
        zaixianGoImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        zaixianGoImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        zaixianGoImgParams.rightMargin = resolution.px2dp2pxWidth(43);
        zaixianGoImg.setLayoutParams(zaixianGoImgParams);
        zaixianLayout.addView(zaixianGoImg);
        /**
         * 关于
         */
        RelativeLayout bottomLayout = new RelativeLayout(getActivity());
        // bottomLayout is built with its ABOVECLICK handler but hidden, so it takes no space in
        // the column and receives no taps unless made visible.
        bottomLayout.setId(ABOVECLICK);
        bottomLayout.setBackgroundResource(R.drawable.above_list_bg);
        RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(125));
        bottomLayout.setLayoutParams(bottomLayoutParams);
        bottomLinearLayout.addView(bottomLayout);
        bottomLayout.setOnClickListener(this);
        bottomLayout.setVisibility(View.GONE);

        ImageView aboveIcon = new ImageView(getActivity());
        aboveIcon.setId(ABOVEICON);
        aboveIcon.setBackgroundResource(R.mipmap.icon_about);
        RelativeLayout.LayoutParams aboveIconParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(52), resolution.px2dp2pxHeight(53));
        aboveIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        aboveIconParams.leftMargin = resolution.px2dp2pxWidth(60);
        aboveIcon.setLayoutParams(aboveIconParams);
        bottomLayout.addView(aboveIcon);

        TextView aboveTitle = new TextView(getActivity());
        aboveTitle.setTextColor(Color.parseColor("#303030"));
        aboveTitle.setTextSize(resolution.px2sp2px(45));
        aboveTitle.setText(R.string.above_title);
        RelativeLayout.LayoutParams aboveTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        aboveTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        aboveTitleParams.addRule(RelativeLayout.RIGHT_OF, ABOVEICON);
        aboveTitleParams.leftMargin = resolution.px2dp2pxWidth(43);
        aboveTitle.setLayoutParams(aboveTitleParams);
        bottomLayout.addView(aboveTitle);

        ImageView aboveGoImg = new ImageView(getActivity());
        aboveGoImg.setBackgroundResource(R.mipmap.icon_go);
        RelativeLayout.LayoutParams aboveGoImgParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(24), resolution.px2dp2pxHeight(40));
        aboveGoImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        aboveGoImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        aboveGoImgParams.rightMargin = resolution.px2dp2pxWidth(43);
        aboveGoImg.setLayoutParams(aboveGoImgParams);
        bottomLayout.addView(aboveGoImg);

        /**
         * 客户电话
         */
        LinearLayout guestTelLayout = new LinearLayout(getActivity());
        // guestTelLayout is a horizontal LinearLayout whose children are centred as a group by
        // Gravity.CENTER; a tap opens the call dialog built in showDialog.
        guestTelLayout.setId(GUESTTELLAYOUT);
        guestTelLayout.setOrientation(LinearLayout.HORIZONTAL);
        guestTelLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams guestTelLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(125));
        guestTelLayout.setLayoutParams(guestTelLayoutParams);
        bottomLinearLayout.addView(guestTelLayout);
        guestTelLayout.setOnClickListener(this);

        ImageView guestTelIcon = new ImageView(getActivity());
        guestTelIcon.setId(ABOVEICON);
        guestTelIcon.setBackgroundResource(R.drawable.my_btomm_icon);
        RelativeLayout.LayoutParams guestTelIconParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(50), resolution.px2dp2pxHeight(50));
        guestTelIcon.setLayoutParams(guestTelIconParams);
        guestTelLayout.addView(guestTelIcon);

        TextView guestTelTitle = new TextView(getActivity());
        guestTelTitle.setTextColor(Color.rgb(0xcc, 0xcc, 0xcc));
        guestTelTitle.setTextSize(resolution.px2sp2px(45));
        guestTelTitle.setText(R.string.guest_tel_title);
        RelativeLayout.LayoutParams guestTelTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        guestTelTitleParams.leftMargin = resolution.px2dp2pxWidth(20);
        guestTelTitle.setLayoutParams(guestTelTitleParams);
        guestTelLayout.addView(guestTelTitle);

        ImageView guestTelGoImg = new ImageView(getActivity());
        guestTelGoImg.setBackgroundResource(R.mipmap.icon_go);
        RelativeLayout.LayoutParams guestTelGoImgParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(24), resolution.px2dp2pxHeight(40));
        guestTelGoImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        guestTelGoImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        guestTelGoImgParams.rightMargin = resolution.px2dp2pxWidth(43);
        guestTelGoImg.setLayoutParams(guestTelGoImgParams);
        guestTelLayout.addView(guestTelGoImg);
        guestTelGoImg.setVisibility(View.GONE);
        /**
         * 退出
         */
        outLogin = new TextView(getActivity());
        outLogin.setText(R.string.out_login);
        // outLogin is placed BELOW BOTTOMLAYOUT, so it sits under the whole service column, 100
        // units in from each side; it is created hidden and the logout branch of onClick hides it
        // again.
        outLogin.setId(OUTLOGIN);
        outLogin.setTextColor(Color.parseColor("#303030"));
        outLogin.setTextSize(resolution.px2sp2px(40));
        outLogin.setBackgroundResource(R.drawable.goods_detail_add_shoopcart_bt_bg);
        outLogin.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams outLoginParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(100));
        outLoginParams.addRule(RelativeLayout.BELOW, BOTTOMLAYOUT);
        outLoginParams.topMargin = resolution.px2dp2pxHeight(100);
        outLoginParams.leftMargin = resolution.px2dp2pxWidth(100);
        outLoginParams.rightMargin = resolution.px2dp2pxWidth(100);
        outLogin.setLayoutParams(outLoginParams);
        rootLayoutAll.addView(outLogin);
        outLogin.setOnClickListener(this);
        outLogin.setVisibility(View.GONE);
        // onCreateView returns rootLayout, the outer RelativeLayout that holds the ScrollView, not
        // rootLayoutAll.
        return rootLayout;
    }

    //获取订单个数
    public void getOrderNums() {
        // getOrderNums posts memberId and token only when a user is set; with no user it sends
        // nothing and the badges keep their current state. orderNumsCallback handles the reply.
        Map<String, String> bodyMap = new HashMap<>();
        if (app.getUser_2() != null) {
            bodyMap.put("memberId", String.valueOf(app.getUser_2().getUserId()));
            bodyMap.put("token", app.getUser_2().getToken());
            requestPostUrl("https://www.shop.example/api/order/orderNums", bodyMap, null, orderNumsCallback);
        }
    }

    //获取优惠券个数
    public void getCoupNums() {
        // Unlike getOrderNums, the request is posted even when no user is set, then with an empty
        // body; coupNumsCallback applies the count to mTYouhuiquan.
        Map<String, String> bodyMap = new HashMap<>();
        if (app.getUser_2() != null) {
            bodyMap.put("memberId", String.valueOf(app.getUser_2().getUserId()));
            bodyMap.put("token", app.getUser_2().getToken());
        }
        requestPostUrl("https://www.shop.example/api/coupon/count", bodyMap, null, coupNumsCallback);
    }

    //获取会员卡个数
    public void getMemerberNums() {
        // Same shape as getCoupNums, posted with or without a user; memberCallback applies the
        // count to mTHuiyuanka.
        Map<String, String> bodyMap = new HashMap<>();
        if (app.getUser_2() != null) {
            bodyMap.put("memberId", String.valueOf(app.getUser_2().getUserId()));
            bodyMap.put("token", app.getUser_2().getToken());

        }
        requestPostUrl("https://www.shop.example/api/memberCard/count", bodyMap, null, memberCallback);
    }

    /**
     * The progress dialog is dismissed before parsing on both the success and error paths. Only
     * ServiceException is caught, and it is reported through showErrorTitle.
     */
    private VolleyController.VolleyCallback orderNumsCallback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(String response) {
            ProgressDialogUtil.dismiss();
            try {
                OrderNumsParser parser = new OrderNumsParser();
                ApiResult result = parser.executeToObject(response);
                // An absent or empty data list leaves the badges untouched; otherwise the first
                // entity supplies the counts, so a getNotPayCount of 2 shows "2" on mTDaifukuan.
                if (result.getDataList() != null && !(result.getDataList().size() == 0)) {
                    orderNumsDetailEntityList = StringUtils.parserResultList(result, new OrderNumsDetailEntity());
                    setOrderNum(orderNumsDetailEntityList.get(0));
                }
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
     * Holds the last converted order-count list; only its first element is read, in
     * orderNumsCallback.
     */
    List<OrderNumsDetailEntity> orderNumsDetailEntityList;

    /**
     * setOrderNum(OrderNumsDetailEntity) spreads one reply over the badges; it is an overload
     * separate from setOrderNum(PageEntity), which drives the orderType chain.
     */
    private void setOrderNum(OrderNumsDetailEntity orderNumsDetailEntity) {
        setitemNum(mTDaifukuan, orderNumsDetailEntity.getNotPayCount());
        setitemNum(mTDaifahuo, orderNumsDetailEntity.getReceiveCount());
        setitemNum(mTJihuandingdan, orderNumsDetailEntity.getPlanCount());
        // -1 is below zero, so these three badges are hidden each time order counts arrive.
        setitemNum(mTYushou, -1);
        setitemNum(mTXiaoxizhongxin, -1);
        setitemNum(mzixun, -1);

    }

    /**
     * coupNumsCallback parses with CoupNumsParser and shows the first entity's getNums on
     * mTYouhuiquan; an absent or empty list leaves the badge as it was.
     */
    private VolleyController.VolleyCallback coupNumsCallback = new VolleyController.VolleyCallback() {

        @Override
        public void onResponse(String response) {
            ProgressDialogUtil.dismiss();
            try {
                CoupNumsParser parser = new CoupNumsParser();
                ApiResult result = parser.executeToObject(response);
                List<CoupNumsDetailEntity> list;
                if (result.getDataList() != null && !(result.getDataList().size() == 0)) {

                    list = StringUtils.parserResultList(result, new CoupNumsDetailEntity());
                    CoupNumsDetailEntity item = list.get(0);
                    setitemNum(mTYouhuiquan, item.getNums());
                }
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
     * memberCallback reuses CoupNumsParser and CoupNumsDetailEntity, so the getMemerberNums reply
     * is read in the same shape as the coupon count; its first entity's getNums goes to
     * mTHuiyuanka.
     */
    private VolleyController.VolleyCallback memberCallback = new VolleyController.VolleyCallback() {

        @Override
        public void onResponse(String response) {
            ProgressDialogUtil.dismiss();
            try {
                CoupNumsParser parser = new CoupNumsParser();
                ApiResult result = parser.executeToObject(response);
                List<CoupNumsDetailEntity> list;
                if (result.getDataList() != null && !(result.getDataList().size() == 0)) {
                    list = StringUtils.parserResultList(result, new CoupNumsDetailEntity());
                    CoupNumsDetailEntity item = list.get(0);
                    setitemNum(mTHuiyuanka, item.getNums());
                }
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

    //数量大于0时显示提示数，否则隐藏
    public void setitemNum(TextView tv, int size) {
        // Any count at or below zero hides the badge instead of showing 0: 3 shows "3", while 0 or
        // -1 set it GONE and leave its old text in place. Concatenating with "" turns the int into
        // text.
        if (size <= 0) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText("" + size);
        }
    }

    /**
     * setViewVisAble(true) swaps the bar from login and register to address and settings and shows
     * the name, phone and edit icon; badges are not shown here but by setitemNum as counts arrive.
     */
    private void setViewVisAble(boolean isLogin) {
        if (isLogin) {
            loginBt.setVisibility(View.GONE);
            loginReg.setVisibility(View.GONE);

            nameLoginTitle.setVisibility(View.VISIBLE);
            phoneLoginTitle.setVisibility(View.VISIBLE);
            phoneLoginEdit.setVisibility(View.VISIBLE);
            addressMange.setVisibility(View.VISIBLE);
            systemMange.setVisibility(View.VISIBLE);
        } else {
            loginBt.setVisibility(View.VISIBLE);
            loginReg.setVisibility(View.VISIBLE);

            nameLoginTitle.setVisibility(View.GONE);
            phoneLoginTitle.setVisibility(View.GONE);
            phoneLoginEdit.setVisibility(View.GONE);
            addressMange.setVisibility(View.GONE);
            systemMange.setVisibility(View.GONE);

            // On the logged-out path seven badges are hidden so that counts fetched for a previous
            // user do not stay on screen.
            mTDaifahuo.setVisibility(View.GONE);
            mTDaifukuan.setVisibility(View.GONE);
            mTJihuandingdan.setVisibility(View.GONE);
            mTHuiyuanka.setVisibility(View.GONE);
            mTYushou.setVisibility(View.GONE);
            mTYouhuiquan.setVisibility(View.GONE);
            mTXiaoxizhongxin.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // app must be set here before onResume runs onRefresh, which reads it; the cast throws
        // ClassCastException if the activity's application is not an STZApplication.
        app = (STZApplication) getActivity().getApplication();
        // The three order total texts start hidden and appear only when setOrderNum(PageEntity)
        // finds a total above zero.
        allOrderNum.setVisibility(View.GONE);
        obligationNum.setVisibility(View.GONE);
        receivingNum.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        // onResume runs on each return to the fragment, so the header and counts reflect logins or
        // logouts made on other screens. onRefresh already calls getOrderNums when a user is set,
        // so the next call adds a second order-count request; with no user it posts nothing.
        super.onResume();
        onRefresh();
        getOrderNums();
    }

    /**
     * Declared here but static final, so onCreateView can already use it; taps on a view with this
     * id open account settings.
     */
    private final static int PHONEXIUGAI = 2088;
    private ImageLoadView userHeaderImg;
    private RelativeLayout userLoginInfoLayout;

    @Override
    public void onClick(View v) {
        // Dispatch is by the id set in onCreateView; views without an id, such as userTitleIMG,
        // reach the default branch.
        switch (v.getId()) {
            //用户头像
            case USERHEADERIMG:
                break;
            case USERLOGININFOLAYOUT:

                break;
            case SETTINGIMG:
                break;
            case PHONEXIUGAI:
                IntentUtils.jumpAccountSettingActivity(getActivity());
                break;
            //登录注册
            case LOGINBT:
                IntentUtils.jumpLoginActivity(getActivity());
                break;
            case LOGINREG:
                IntentUtils.jumpRegisterActivity(getActivity());
                break;
            case ADDRESSMANGE:
                // With no user, the login screen receives a LoginCarrier naming the address list
                // activity by its class name; otherwise the list opens directly. The name is a
                // plain string, so renaming that class means changing it here too, since the
                // compiler does not check it.
                if (app.getUser_2()==null){
                    IntentUtils.jumpLoginActivity(getActivity(), new LoginCarrier("com.garretro.app.activity.AddressListActivity", null));
                }else {
                    IntentUtils.jumpAddressListActivity(getActivity());
                }
                break;
            case SYSTEMMAG:
                IntentUtils.jumpSetting(getActivity());
                break;
            // Logout runs in this order: hide the button, clear the user on app, clear the saved
            // login state, then onRefresh re-reads app and redraws the header for the result.
            case OUTLOGIN://退出登录
                outLogin.setVisibility(View.GONE);
                app.setUser(null);
                // getInstance is called with the activity before the static clearUserLoginState,
                // and its return value is not kept; keep the two calls in this order.
                LoginPreference.getInstance(getActivity());
                LoginPreference.clearUserLoginState();
                onRefresh();
                break;

            //会员卡
            case HUIYUANKALAYOUT:
                // This branch also tests app for null before reading the user; with no user it
                // goes through login with a LoginCarrier naming TaocankaListActivity.
                if (app==null||app.getUser_2()==null){
                    IntentUtils.jumpLoginActivity(getActivity(), new LoginCarrier("com.garretro.app.activity.TaocankaListActivity", null));
                }else {
                    IntentUtils.jumpTaoCankaActivity(getActivity());
                }
                break;
            //预售
            case YUSHOULAYOUT:
                // The wuliu extra of 2 in the carrier matches the 2 passed to
                // jumpTaocanandYushouActivity on the logged-in path, so both paths carry the same
                // value; JIHUADINGDAN does the same with 1.
                if (app.getUser_2()==null){
                    Bundle bundle=new Bundle();
                    bundle.putInt("wuliu",2);
                    IntentUtils.jumpLoginActivity(getActivity(), new LoginCarrier("com.garretro.app.activity.PlanOrderActivity", bundle));
                }else {
                    IntentUtils.jumpTaocanandYushouActivity(getActivity(),2);
                }


                break;
            //优惠券
            case COUPONLAYOUT:
                // Same login gate as the rows above, with YouhuiquanFragmentActivity named in the
                // carrier and jumpYouhuiquanFragmentActivity used directly when a user is set.
                if(app.getUser_2()==null){
                    IntentUtils.jumpLoginActivity(getActivity(),new LoginCarrier("com.garretro.app.activity.YouhuiquanFragmentActivity",null));
                }else{
                IntentUtils.jumpYouhuiquanFragmentActivity(getActivity());
                }
                break;
            //消息中心
            case MESSAGEINFOLAYOUT:
                // The messageInfoLayout row only shows a toast through ToastUtil.testShow.
                ToastUtil.testShow(getActivity(), "消息中心");
                break;
            //帮助
            case BANGZHULAYOUT:
                IntentUtils.jumpOutHelpCenter(getActivity());
                break;
            //在线客服
            case ZAIXIANLAYOUT:
                CustomServiceUtils.startCustomServiceActivity(getActivity());
                break;
            case ABOVECLICK:
                IntentUtils.jumpAboutActivity(getActivity());
                break;

            //咨询
            case ZIXUN:
                IntentUtils.jumpZixunListActivity(getActivity());
                break;

            //客服电话
            case GUESTTELLAYOUT:
                showDialog();
                break;

            //全部订单
            case ALLORDERLAYOUT:
                // The order cells share one pattern: with no user, a HEADER_TYPE extra goes into
                // the LoginCarrier; with one, the same number goes to jumpOrderListActivity. The
                // codes are 21 here, 22 for obligationLayout and 23 for receivingLayout, so each
                // path reaches the order list with the same code.
                if (app.getUser_2() == null) {
                Bundle bundle = new Bundle();
                bundle.putInt("HEADER_TYPE", 21);
                IntentUtils.jumpLoginActivity(getActivity(), new LoginCarrier("com.garretro.app.activity.OrderListActivity", bundle));
            } else {
                IntentUtils.jumpOrderListActivity(getActivity(), 21);
            }
            break;

            //待付款
            case OBLIGATIONLAYOUT:
                if (app.getUser_2() == null) {
                Bundle bundle = new Bundle();
                bundle.putInt("HEADER_TYPE", 22);
                IntentUtils.jumpLoginActivity(getActivity(), new LoginCarrier("com.garretro.app.activity.OrderListActivity", bundle));
            } else {
                IntentUtils.jumpOrderListActivity(getActivity(), 22);
            }
            break;

            //待收货
            case RECEIVINGLAYOUT:
                if (app.getUser_2() == null) {
                Bundle bundle = new Bundle();
                bundle.putInt("HEADER_TYPE", 23);
                IntentUtils.jumpLoginActivity(getActivity(), new LoginCarrier("com.garretro.app.activity.OrderListActivity", bundle));
            } else {
                IntentUtils.jumpOrderListActivity(getActivity(), 23);
            }
            break;
            //计划订单
            case JIHUADINGDAN:
                // jihuaLayout names PlanOrderActivity in the carrier with a wuliu of 1, and passes
                // 1 on the direct path.
                if (app.getUser_2() == null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("wuliu", 1);
                    IntentUtils.jumpLoginActivity(getActivity(), new LoginCarrier("com.garretro.app.activity.PlanOrderActivity", bundle));
                } else {
                    IntentUtils.jumpTaocanandYushouActivity(getActivity(), 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * showDialog opens an alert whose confirm action dismisses it and starts a phone call and
     * whose cancel action only dismisses it; viewClick has an empty body.
     */
    private void showDialog() {

        DialogUtils.showAlertDialog(getActivity(), "400-000-0000", null, 2, "呼叫", -1, null, new AlertDialogWidget.ActionCallback() {
            @Override
            public void confirm() {
                DialogUtils.dismissDialog();
                // ACTION_CALL dials straight away without the dialer screen and requires the
                // CALL_PHONE permission to be granted; without it, startActivity throws a
                // SecurityException.
                Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:400-000-0000"));
                startActivity(intent);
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
     * onRefresh switches between the logged-out and logged-in display. With a user it fires five
     * requests whose replies arrive asynchronously in no fixed order, then fills the name and
     * phone texts at once.
     */
    public void onRefresh() {
        if (app.getUser_2() == null) {
            setViewVisAble(false);
        } else {
            setViewVisAble(true);
            getOrderNums();
            getCoupNums();
            getMemerberNums();
            getPreMeMberCardList();
            getCouponListUse();
            String str;
            // A null or empty user name shows the fallback text; a name made only of spaces is not
            // equal to "" and is shown as it is.
            if (app.getUser_2().getUserName() == null || app.getUser_2().getUserName().equals("")) {
                str = "暂无昵称";
            } else {
                str = app.getUser_2().getUserName();
            }
            nameLoginTitle.setText(str);


            // The phone text is set directly; TextView.setText treats null as empty text.
            phoneLoginTitle.setText(app.getUser_2().getUserPhone());
        }
    }

    /**
     * getPreMeMberCardList posts only when a user is set; its reply can hide mTHuiyuanka when the
     * list is empty.
     */
    private void getPreMeMberCardList() {
        Map<String, String> bodyMaps = new HashMap<>();

        if (app.getUser_2() != null) {
            bodyMaps.put("memberId", String.valueOf(app.getUser_2().getUserId()));
            // String.valueOf on a String turns a null token into the text "null", whereas the
            // other requests put getToken() into the map as is.
            bodyMaps.put("token", String.valueOf(app.getUser_2().getToken()));
            requestPostUrl("https://www.shop.example/api/memberCard/list", bodyMaps, null, preMeMberCardListCallback);
        }
    }

    /**
     * Because replies arrive in no fixed order, an empty list here hides mTHuiyuanka through
     * setitemNum(-1) even if memberCallback has already shown a count.
     */
    private VolleyController.VolleyCallback preMeMberCardListCallback = new VolleyController.VolleyCallback() {

        @Override
        public void onResponse(String response) {
            ProgressDialogUtil.dismiss();
            List<MeMberItemCartEntity> mylist;
            try {
                PreMeMberListParser parser = new PreMeMberListParser();
                ApiResult result = parser.executeToObject(response);

                if (result.getDataList() != null && !(result.getDataList().size() == 0)) {
                    mylist = StringUtils.parserResultList(result, new MeMberItemCartEntity());
                } else {
                    setitemNum(mTHuiyuanka, -1);
                }

            } catch (ServiceException e) {
                showErrorTitle(e.getMessage());
            }

        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            // Here the title from getVolleyErrorTitle is also shown in a short toast.
            ToastUtil.showShortToast(getActivity(), getVolleyErrorTitle(error));
        }
    };

    /**
     * getCouponListUse reads app.getUser_2() without a null check, so callers must make sure a
     * user is set; onRefresh calls it only on its logged-in path.
     */
    private void getCouponListUse() {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("memberId", app.getUser_2().getUserId());
        bodyMap.put("token", app.getUser_2().getToken());
        bodyMap.put("pageNumber", String.valueOf(1));
        bodyMap.put("pageSize", String.valueOf(10));
        bodyMap.put("status", "1");
        requestPostUrl("https://www.shop.example/api/coupon", bodyMap, null, couponListCallback1);
    }

    /**
     * After ServiceException, any other Exception is caught and its stack trace printed, so a
     * malformed reply does not propagate out of this callback.
     */
    private VolleyController.VolleyCallback couponListCallback1 = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(String response) {
            ProgressDialogUtil.dismiss();
            try {
                CouponListParser parser = new CouponListParser();
                ApiResult result = parser.executeToObject(response);
                if (result.getDataList() != null && result.getDataList().size() > 0) {
                    result.getDataList().size();
                }
            } catch (ServiceException e) {
                showErrorTitle(e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            getVolleyErrorTitle(error);
        }
    };

    /**
     * getOrderState asks for page 1 with one order per page, filtered by status when orderType is
     * not empty; orderListCallback reads only the page state's total row count, so one row per
     * page is enough. It reads app.getUser_2() without a null check.
     */
    private void getOrderState(String orderType) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("memberId", app.getUser_2().getUserId());
        bodyMap.put("token", app.getUser_2().getToken());
        bodyMap.put("pageNumber", String.valueOf(1));
        bodyMap.put("pageSize", String.valueOf(1));
        if (!TextUtils.isEmpty(orderType)) {
            bodyMap.put("status", orderType);
        }
        requestPostUrl("https://www.shop.example/api/order/list", bodyMap, null, orderListCallback);
    }

    /**
     * On success the progress dialog is left up because the chain goes on to another request, and
     * defaultAddrCallback dismisses it at the end; a ServiceException dismisses it here and ends
     * the chain.
     */
    private VolleyController.VolleyCallback orderListCallback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(String response) {
            try {
                OrderListParser parser = new OrderListParser();
                ApiResult result = parser.executeToObject(response);
                PageEntity page = result.getPageState();
                setOrderNum(page);
            } catch (ServiceException e) {
                ProgressDialogUtil.dismiss();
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
     * orderType is the chain's shared state: getOrderNum sets it to 1, setOrderNum(PageEntity)
     * advances it to 3, and each reply is read according to its value at arrival, so starting a
     * second chain before the first ends would mix the two.
     */
    private int orderType = 1;

    /**
     * getOrderNum shows the progress dialog and starts the chain at status 1; the chain then runs
     * status 3 and ends with the default address.
     */
    private void getOrderNum() {
        ProgressDialogUtil.showProgress(getActivity(), getString(R.string.loading_data_title));
        orderType = 1;
        getOrderState(String.valueOf(orderType));
    }

    /**
     * A total of 0 leaves the text as it was rather than hiding it. Example: a first reply with
     * getTotalRow 4 shows "(4)" on obligationNum and requests status 3; a second reply with 0
     * leaves receivingNum unchanged and moves on to getDefaultAddress.
     */
    private void setOrderNum(PageEntity page) {
        switch (orderType) {
            case 1:
                if (page.getTotalRow() > 0) {
                    obligationNum.setVisibility(View.VISIBLE);
                    obligationNum.setText("(" + String.valueOf(page.getTotalRow()) + ")");
                }
                // orderType must change before getOrderState is called so that the next reply is
                // handled by case 3.
                orderType = 3;
                getOrderState(String.valueOf(orderType));
                break;
            case 3:
                if (page.getTotalRow() > 0) {
                    receivingNum.setVisibility(View.VISIBLE);
                    receivingNum.setText("(" + page.getTotalRow() + ")");
                }
                // After status 3 the chain ends by fetching the default address; orderType stays
                // 3, so a further reply would run this branch again.
                getDefaultAddress();
                break;
            default:
                break;
        }
    }

    /**
     * getDefaultAddress reads app.getUser_2() without a null check and hands the reply to
     * defaultAddrCallback.
     */
    private void getDefaultAddress() {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("memberId", app.getUser_2().getUserId());
        bodyMap.put("token", app.getUser_2().getToken());
        requestPostUrl("https://www.shop.example/api/membersAddrs/info", bodyMap, null, defaultAddrCallback);
    }

    /**
     * The first address in the list is taken as the default, and an absent or empty list clears
     * addressTv. This callback also dismisses the progress dialog left up by the order-total
     * chain.
     */
    private VolleyController.VolleyCallback defaultAddrCallback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(String response) {
            ProgressDialogUtil.dismiss();
            try {
                AddressDefaultParser parser = new AddressDefaultParser();
                ApiResult result = parser.executeToObject(response);
                List<AddressDetailEntity> addressList;
                if (result.getDataList() != null && !(result.getDataList().size() == 0)) {
                    addressList = StringUtils.parserResultList(result, new AddressDetailEntity());
                    AddressDetailEntity defaultAddress = addressList.get(0);
                    setAddr(defaultAddress);
                } else {
                    addressTv.setText("");
                }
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
     * The label is followed by province, city and address joined with no separator, so parts A, B
     * and C give the label plus "ABC"; a null item clears the text, and visibility is not changed
     * here.
     */
    private void setAddr(AddressDetailEntity item) {
        if (item == null) {
            addressTv.setText("");
        } else {
            addressTv.setText("收货地址：" + item.getProvinceName() + item.getCityName() + item.getAddr());
        }
    }

}
