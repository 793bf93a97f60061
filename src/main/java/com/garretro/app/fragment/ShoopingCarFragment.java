/*
 * Builds the shopping cart screen entirely in code: a header, a swipe-to-delete list with a "clear
 * cart" footer, a summary bar with a select-all box and totals, a settlement button, and an
 * empty-state panel that covers the list when there are no items. The cart is fetched from the
 * server on every onResume, and cartListCallback stores the result in arrayList. updateListData
 * pushes arrayList to the adapter and recomputes the totals and the select-all state through
 * setDefaultValues. Row actions (check, quantity, delete) change arrayList locally first and then
 * post to the server. Each post carries memberId/token when a user is logged in and uid when one
 * is set. Deletions remove the row only after a 300 ms delay, through mHandler.
 */
package com.garretro.app.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garretro.app.R;
import com.garretro.app.activity.HomeActivity;
import com.garretro.app.adapter.ShoopingCartListAdapter;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.ShoopingCartEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.AddAddressParser;
import com.garretro.app.service.parser.CartListParser;
import com.garretro.app.service.parser.ModifyPassParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.CartListManagerUtils;
import com.garretro.app.utils.DialogUtils;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.LoginCarrier;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.utils.ToastUtil;
import com.garretro.app.widget.AlertDialogWidget;
import com.garretro.app.widget.HeaderWidget;
import com.garretro.app.widget.ShoopingCartListItem;
import com.garretro.app.widget.swipe.SwipeMenu;
import com.garretro.app.widget.swipe.SwipeMenuCreator;
import com.garretro.app.widget.swipe.SwipeMenuItem;
import com.garretro.app.widget.swipe.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks for the select-all box, the settlement button, the empty-state button and the
 * clear-cart footer, all dispatched by view id in onClick.
 */
public class ShoopingCarFragment extends BaseFragment implements View.OnClickListener{
    private ShoopingCartListAdapter adapter;
    /**
     * The list the adapter shows. cartListCallback can replace it with a new object, so the
     * adapter only sees changes through replaceDatas in updateListData.
     */
    private List<ShoopingCartEntity> arrayList;
    /**
     * Recomputed in setDefaultValues from checked items only, as the sum of nums * price.
     * jumpSettlementPager passes this value on as the order total.
     */
    private double totalMoney;
    private int totalNum;
    private SwipeMenuListView mSwipeMenuListView;
    private CheckBox checkAllBox;
    private TextView settlementTv;
    private TextView moneyTotal;
    private TextView numberPkgs;
    private RelativeLayout emptyLayout;
    private STZApplication app;
    private RelativeLayout rootLayout;
    private static final String TAG=ShoopingCarFragment.class.getSimpleName();
    /**
     * Ids assigned by hand so that the RelativeLayout rules (BELOW, ABOVE, RIGHT_OF) and the
     * onClick switch can find views. Every clickable id here must stay distinct from the others.
     */
    private static final int BOTTOMLAYOUT = 300;
    private static final int CHECKALLBOX = 301;
    private static final int SETTLEMENTTV = 302;
    private static final int HEADERWIDGET = 303;
    private static final int BTNLAYOUT = 3021;
    /**
     * A Handler message code, not a view id.
     */
    private static final int REMOCEMSG = 400;
    private static final int EMPTYBUYBT = 401;
    private static final int QUANXUAN = 402;
    private static final int MIDLISTVIEW = 403;
    private static final int CLEARIMG = 4031;
    private static final int CLEARIMGLAYOUT = 4032;
    TextView quanxuanNum;
    LinearLayout clearLayoutALL;
    /**
     * Record the position and count of the last quantity change sent by updateCartData.
     */
    private int countPosition;
    private int countNums;
    /**
     * Set by every delCartAction(String, boolean) call. cartupdataCallback reloads the cart only
     * when it is true, because clear-all does not remove entries from arrayList locally.
     */
    private boolean isDeleteAll=false;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * queued removals run on that thread together with the view updates they trigger.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case REMOCEMSG:
                    // Each queued removal carries the entity itself, so several removals queued
                    // within the delay each take effect even though indexes shift in between.
                    arrayList.remove(msg.obj);
                    // Rebinding the adapter after the removal makes the list view rebuild its
                    // rows. updateListData then hands the shortened list to the adapter and
                    // recomputes the totals.
                    mSwipeMenuListView.setAdapter(adapter);
                    updateListData();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Returns null until onActivityCreated has created the adapter.
     */
    public ShoopingCartListAdapter getAdapter(){
        return adapter;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.v(TAG,"onCreateView");
        rootLayout = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        HeaderWidget headerWidget = new HeaderWidget(getActivity(), 0X10, headerCallback);
        headerWidget.setId(HEADERWIDGET);
        rootLayout.addView(headerWidget);

//        底部
        RelativeLayout bottomLayout = new RelativeLayout(getActivity());
        bottomLayout.setId(BOTTOMLAYOUT);
        bottomLayout.setBackgroundResource(R.drawable.shooping_car_bottom_bg);
        RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(200));
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The summary bar is 200 units high and lifted 160 above the bottom, over the 180-high
        // settlement bar that sits at the very bottom.
        bottomLayoutParams.bottomMargin=resolution.px2dp2pxHeight(160);
        bottomLayout.setLayoutParams(bottomLayoutParams);
        rootLayout.addView(bottomLayout);

        /*底部-全选*/
        checkAllBox = new CheckBox(getActivity());
        checkAllBox.setId(CHECKALLBOX);
        // This initial value is overwritten in onActivityCreated and on every updateListData call
        // by the result of setDefaultValues.
        checkAllBox.setChecked(true);
        checkAllBox.setBackgroundResource(R.drawable.check_all_box_bg);
        // The transparent button drawable hides the default check mark, so the checked state is
        // shown only through the background drawable.
        checkAllBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        RelativeLayout.LayoutParams checkAllBoxParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(75), resolution.px2dp2pxWidth(75));
        checkAllBoxParams.addRule(RelativeLayout.CENTER_VERTICAL);
        checkAllBoxParams.leftMargin = resolution.px2dp2pxWidth(40);
        checkAllBox.setLayoutParams(checkAllBoxParams);
        bottomLayout.addView(checkAllBox);
        // A click listener is used rather than a checked-change listener. The box has already
        // toggled when onClick runs, so checkAllSelected reads the new state.
        checkAllBox.setOnClickListener(this);
        TextView quanxuan = new TextView(getActivity());
        quanxuan.setTextSize(resolution.px2sp2px(55));
        quanxuan.setId(QUANXUAN);
        quanxuan.setTextColor(Color.rgb(164,164,164));
        quanxuan.setText(R.string.money_total_quanxuan);
        RelativeLayout.LayoutParams quanxuanLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        quanxuanLayout.addRule(RelativeLayout.RIGHT_OF,CHECKALLBOX);
        quanxuanLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        quanxuanLayout.leftMargin = resolution.px2dp2pxWidth(40);
        quanxuan.setLayoutParams(quanxuanLayout);
        bottomLayout.addView(quanxuan);

        // Shows the count of selected pieces, written by setTotalNumValue.
        quanxuanNum = new TextView(getActivity());
        quanxuanNum.setTextSize(resolution.px2sp2px(50));
        quanxuanNum.setTextColor(Color.rgb(164,164,164));
        quanxuanNum.setText("");
        RelativeLayout.LayoutParams quanxuanNumLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        quanxuanNumLayout.addRule(RelativeLayout.RIGHT_OF,QUANXUAN);
        quanxuanNumLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        quanxuanNumLayout.leftMargin = resolution.px2dp2pxWidth(30);
        quanxuanNum.setLayoutParams(quanxuanNumLayout);
        bottomLayout.addView(quanxuanNum);

        /*底部-总价*/
        moneyTotal = new TextView(getActivity());
        moneyTotal.setTextSize(resolution.px2sp2px(55));
        moneyTotal.setTextColor(Color.RED);
        moneyTotal.setText(R.string.money_total_title_gong);
        RelativeLayout.LayoutParams moneyTotalLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        moneyTotalLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        moneyTotalLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        moneyTotalLayout.rightMargin = resolution.px2dp2pxWidth(30);
        moneyTotal.setLayoutParams(moneyTotalLayout);
        bottomLayout.addView(moneyTotal);
        /*底部-小字*/
        numberPkgs = new TextView(getActivity());
        numberPkgs.setTextSize(resolution.px2sp2px(35));
        numberPkgs.setTextColor(Color.BLACK);
        numberPkgs.setText(R.string.number_packages_title);
        RelativeLayout.LayoutParams numberPkgsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        numberPkgsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        numberPkgsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        numberPkgsParams.rightMargin = resolution.px2dp2pxWidth(30);
        numberPkgsParams.bottomMargin = resolution.px2dp2pxWidth(30);
        numberPkgs.setLayoutParams(numberPkgsParams);
        numberPkgs.setVisibility(View.GONE);
        bottomLayout.addView(numberPkgs);

//        最底部按钮
        RelativeLayout btnLayout = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams btnLayoutParma = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(180));
        btnLayoutParma.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btnLayout.setId(BTNLAYOUT);
        btnLayout.setBackgroundColor(Color.WHITE);
        btnLayout.setLayoutParams(btnLayoutParma);
        rootLayout.addView(btnLayout);
        /*最底部按钮-内部*/
        settlementTv = new TextView(getActivity());
        settlementTv.setId(SETTLEMENTTV);
        settlementTv.setBackgroundResource(R.drawable.user_commit_bt_bg_new);
        settlementTv.setTextSize(resolution.px2sp2px(45));
        settlementTv.setTextColor(Color.WHITE);
        settlementTv.setText(R.string.settlement_title);
        settlementTv.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams settlementTvParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(130));
        settlementTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        settlementTvParams.leftMargin = resolution.px2dp2pxWidth(30);
        settlementTvParams.rightMargin = resolution.px2dp2pxWidth(30);
        settlementTv.setLayoutParams(settlementTvParams);
        btnLayout.addView(settlementTv);
        settlementTv.setOnClickListener(this);

//        中间listview
        RelativeLayout listViewLayout = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams listViewLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        listViewLayoutParams.addRule(RelativeLayout.BELOW,HEADERWIDGET);
        listViewLayoutParams.addRule(RelativeLayout.ABOVE,BOTTOMLAYOUT);
        listViewLayout.setLayoutParams(listViewLayoutParams);
        rootLayout.addView(listViewLayout);
        // FOCUS_AFTER_DESCENDANTS lets focusable children inside the list get focus before their
        // containers take it.
        rootLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        listViewLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mSwipeMenuListView = new SwipeMenuListView(getActivity());
        mSwipeMenuListView.setId(MIDLISTVIEW);
        mSwipeMenuListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        mSwipeMenuListView.setDividerHeight(resolution.px2dp2pxHeight(20));
        RelativeLayout.LayoutParams mSwipeMenuListViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mSwipeMenuListView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mSwipeMenuListViewParams.topMargin=resolution.px2dp2pxHeight(20);
        mSwipeMenuListView.setLayoutParams(mSwipeMenuListViewParams);
        listViewLayout.addView(mSwipeMenuListView);

        /*新清空*/
        clearLayoutALL=new LinearLayout(getActivity());
        clearLayoutALL.setGravity(Gravity.CENTER_HORIZONTAL);
        AbsListView.LayoutParams clearLayoutParamsALL=new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(130));
        clearLayoutALL.setLayoutParams(clearLayoutParamsALL);
        LinearLayout clearLayout = new LinearLayout(getActivity());
        clearLayout.setId(CLEARIMGLAYOUT);
        clearLayout.setOrientation(LinearLayout.HORIZONTAL);
        clearLayout.setBackgroundResource(R.drawable.user_commit_bt_bg_white_new);
        LinearLayout.LayoutParams clearLayoutParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(500), resolution.px2dp2pxHeight(100));
        clearLayout.setGravity(Gravity.CENTER);
        clearLayout.setLayoutParams(clearLayoutParams);
        clearLayout.setOnClickListener(this);
        clearLayoutALL.addView(clearLayout);
        ImageView clearImg = new ImageView(getActivity());
        clearImg.setId(CLEARIMG);
        clearImg.setBackgroundResource(R.drawable.my_clear);
        RelativeLayout.LayoutParams clearImgParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(50), resolution.px2dp2pxHeight(50));
        clearImgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        clearImg.setLayoutParams(clearImgParams);
        clearLayout.addView(clearImg);
        TextView cleartv=new TextView(getActivity());
        cleartv.setTextColor(Color.rgb(145,146,147));
        RelativeLayout.LayoutParams cleartvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        cleartvParams.addRule(RelativeLayout.RIGHT_OF,CLEARIMG);
        cleartvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        cleartvParams.leftMargin = resolution.px2dp2pxWidth(30);
        cleartv.setLayoutParams(cleartvParams);
        cleartv.setText("  清空购物车");
        clearLayout.addView(cleartv);
        //列表为空状态
        emptyLayout = new RelativeLayout(getActivity());
        emptyLayout.setBackgroundColor(Color.rgb(245,246,247));
        RelativeLayout.LayoutParams emptyLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        emptyLayoutParams.addRule(RelativeLayout.BELOW,HEADERWIDGET);
        emptyLayout.setLayoutParams(emptyLayoutParams);
        rootLayout.addView(emptyLayout);
        emptyLayout.setVisibility(View.GONE);
        LinearLayout emptyContentLayout = new LinearLayout(getActivity());
        emptyContentLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams emptyContentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        emptyContentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        emptyContentLayout.setLayoutParams(emptyContentLayoutParams);
        emptyLayout.addView(emptyContentLayout);
        ImageView emptyImg = new ImageView(getActivity());
        emptyImg.setBackgroundResource(R.drawable.gouwuche_empty);
        LinearLayout.LayoutParams emptyImgParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(366),resolution.px2dp2pxHeight(285));
        emptyImgParams.gravity= Gravity.CENTER_HORIZONTAL;
        emptyImg.setLayoutParams(emptyImgParams);
        emptyContentLayout.addView(emptyImg);
        TextView emptyTitle = new TextView(getActivity());
        emptyTitle.setText(R.string.cart_empty_title_new);
        emptyTitle.setTextColor(Color.GRAY);
        emptyTitle.setTextSize(resolution.px2sp2px(40));
        LinearLayout.LayoutParams emptyTitleParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        emptyTitleParams.topMargin=resolution.px2dp2pxHeight(30);
        emptyTitleParams.gravity= Gravity.CENTER_HORIZONTAL;
        emptyTitle.setLayoutParams(emptyTitleParams);
        emptyContentLayout.addView(emptyTitle);
        TextView emptyBuyBt = new TextView(getActivity());
        emptyBuyBt.setId(EMPTYBUYBT);
        emptyBuyBt.setTextColor(Color.GRAY);
        emptyBuyBt.setTextSize(resolution.px2sp2px(40));
        emptyBuyBt.setBackgroundResource(R.drawable.user_commit_bt_bg_white_new_five);
        emptyBuyBt.setText(R.string.empty_buy_title_new);
        emptyBuyBt.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams emptyBuyBtParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(380), resolution.px2dp2pxHeight(82));
        emptyBuyBtParams.topMargin=resolution.px2dp2pxHeight(50);
        emptyBuyBtParams.gravity= Gravity.CENTER_HORIZONTAL;
        emptyBuyBt.setLayoutParams(emptyBuyBtParams);
        emptyContentLayout.addView(emptyBuyBt);
        emptyBuyBt.setOnClickListener(this);
        return rootLayout;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.v(TAG,"onActivityCreated");
        app = (STZApplication) getActivity().getApplication();
        arrayList=new ArrayList<>();
        adapter = new ShoopingCartListAdapter(getActivity(), arrayList,mShopingCartsCallBack);
        mSwipeMenuListView.addFooterView(clearLayoutALL);
        mSwipeMenuListView.setAdapter(adapter);
        adapter.setCallbackListener(mChangeActionCallback);
        initSwipeMenuAttr();
        // arrayList is still empty at this point, so this call shows the empty layout and unchecks
        // the box. Real items arrive later through onResume and cartListCallback.
        checkAllBox.setChecked(setDefaultValues());
    }
    /**
     * On confirm, the entity at position is queued for removal after 300 ms and removed from
     * CartListManagerUtils. A delete request with deleteAll false is sent, so cartupdataCallback
     * does not reload the list.
     */
    private void showDeleteDialog(int position) {
        DialogUtils.showAlertDialog(getContext(), "提示", "确定删除？", 2, null, -1, null, new AlertDialogWidget.ActionCallback() {
            @Override
            public void confirm() {
                DialogUtils.dismissDialog();
                Message msg = mHandler.obtainMessage();
                msg.what = REMOCEMSG;
                msg.obj = arrayList.get(position);
                mHandler.sendMessageDelayed(msg, 300);
                ShoopingCartEntity item = arrayList.get(position);
                CartListManagerUtils.removeCart(item);
                // The item ids go out as a bracketed list, for example itemId 57 becomes "[57]".
                delCartAction("[" + item.getItemId() + "]", false);
                ToastUtil.showShortToast(getContext(), "删除成功");
                // Three refreshes of the home activity's cart data run at 100, 300 and 700 ms,
                // none tied to the delete response; each is skipped once the fragment has left
                // its HomeActivity.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) ((HomeActivity) getActivity()).getCartShoopData();
                    }
                },100);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) ((HomeActivity) getActivity()).getCartShoopData();
                    }
                },300);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) ((HomeActivity) getActivity()).getCartShoopData();
                    }
                },700);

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
     * The adapter's rows call delete with their position, which opens the confirmation dialog
     * instead of deleting at once.
     */
    public ShoopingCartListItem.ShopingCartsCallBack mShopingCartsCallBack = new ShoopingCartListItem.ShopingCartsCallBack() {
        @Override
        public void delete(int position) {
            showDeleteDialog(position);
        }
    };
    /**
     * Sends the new quantity for one entry. The local entry and the totals were already updated by
     * etChange, and the response only reports errors.
     */
    private void updateCartData(int position,int goodsNum){
        countPosition=position;
        countNums=goodsNum;
        ShoopingCartEntity item = arrayList.get(position);
        Map<String, String> bodyMap = new HashMap<String, String>();
        if(app.getUser_2()!=null){
            bodyMap.put("memberId",String.valueOf(app.getUser_2().getUserId()));
            bodyMap.put("token", app.getUser_2().getToken());
        }
        bodyMap.put("itemType",String.valueOf(item.getItemType()));
        bodyMap.put("itemId",String.valueOf(item.getItemId()));
        bodyMap.put("nums",String.valueOf(goodsNum));
        bodyMap.put("cartId", String.valueOf(item.getCartId()));
        if (!TextUtils.isEmpty(app.getUuid())) {
            bodyMap.put("uid", app.getUuid());
        }
        requestPostUrl("https://www.shop.example/api/cart/update", bodyMap, null, cartupdataCallback);
    }private void delCartAction(int cartId){
        Map<String, String> bodyMap = new HashMap<String, String>();
        if(app.getUser_2()!=null){
            bodyMap.put("memberId",String.valueOf(app.getUser_2().getUserId()));
            bodyMap.put("token", app.getUser_2().getToken());
        }
        bodyMap.put("cartId",String.valueOf(cartId));
        if (!TextUtils.isEmpty(app.getUuid())) {
            bodyMap.put("uid", app.getUuid());
        }
        requestPostUrl("https://www.shop.example/api/cart/del", bodyMap, null, cartupdataCallback);
    }
    private void delCartAction(String itemids,boolean deleteAll){
        // Set before the request goes out, so the shared callback can tell a clear-all response
        // from a single delete.
        isDeleteAll=deleteAll;
        Map<String, String> bodyMap = new HashMap<String, String>();
        if(app.getUser_2()!=null){
            bodyMap.put("memberId",String.valueOf(app.getUser_2().getUserId()));
            bodyMap.put("token", app.getUser_2().getToken());
        }
        bodyMap.put("itemIds",String.valueOf(itemids));
        if (!TextUtils.isEmpty(app.getUuid())) {
            bodyMap.put("uid", app.getUuid());
        }
        requestPostUrl("https://www.shop.example/api/cart/del", bodyMap, null, cartupdataCallback);
    }
    /**
     * Shared by quantity updates and both delete methods. The response is parsed only so that a
     * server failure surfaces as a ServiceException with a message to show.
     */
    private VolleyController.VolleyCallback cartupdataCallback=new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(String response) {
            ProgressDialogUtil.dismiss();
            try {
                AddAddressParser addressParser = new AddAddressParser();
                addressParser.executeToObject(response);
                if (isDeleteAll){
                    getCartShoopData();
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
     * The header's back and menu actions do nothing on this screen.
     */
    private HeaderWidget.HeaderCallback headerCallback = new HeaderWidget.HeaderCallback() {
        @Override
        public void backAction() {
        }
        @Override
        public void menuAction() {
        }
    };
    /**
     * Public so that callers outside this fragment can refresh the cart. onResume and the
     * clear-all response also use it, and the result is handled by cartListCallback.
     */
    public void getCartShoopData() {
        Map<String, String> bodyMap = new HashMap<String, String>();
        if(app.getUser_2()!=null){
            bodyMap.put("memberId",String.valueOf(app.getUser_2().getUserId()));
            bodyMap.put("token", app.getUser_2().getToken());
        }
        if (!TextUtils.isEmpty(app.getUuid())) {
            bodyMap.put("uid", app.getUuid());
        }
        requestPostUrl("https://www.shop.example/api/cart/list", bodyMap, null, cartListCallback);
    }
    private ShoopingCartListAdapter.ChangeActionCallback mChangeActionCallback = new ShoopingCartListAdapter.ChangeActionCallback() {
        @Override
        public void checkBoxChange(int position, boolean isChecked) {
            // An unchecked row is added to CartListManagerUtils and a checked row is removed from
            // it. The server is told the new state in either case.
            if (!isChecked) {
                CartListManagerUtils.getInstance().addShoopCart(arrayList.get(position));
                getUpdateChecked(arrayList.get(position),false);
            } else {
                CartListManagerUtils.getInstance().removeCart(arrayList.get(position));
                getUpdateChecked(arrayList.get(position),true);
            }
            // The local flag is stored before updateListData, so the totals and the select-all box
            // reflect this change at once.
            arrayList.get(position).setIsCheck(isChecked ? 1 : 0);
            updateListData();
        }
        @Override
        public void etChange(int position,int count) {
            // The count is stored locally first so the totals refresh immediately, then the same
            // count is sent to the server.
            arrayList.get(position).setNums(count);
            updateListData();
            updateCartData(position,count);
        }
    };
    /**
     * Handles updateChecked responses. Success is only logged, and a failed result shows its
     * message through ToastUtil.testShow.
     */
    private VolleyController.VolleyCallback modifyCallback=new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(String response) {
            ProgressDialogUtil.dismiss();
            try{
                ModifyPassParser modifyPassParser = new ModifyPassParser();
                ApiResult apiResult = modifyPassParser.executeToObject(response);
                if(apiResult.isSuccess()) {
                    Log.v(TAG, "API_URL_CART_UPDATECHECKED success");
                }else{
                    ToastUtil.testShow(getActivity(), apiResult.getMessage());
                }
            }catch (ServiceException e){
                showErrorTitle(e.getMessage());
            }
        }
        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            getVolleyErrorTitle(error);
        }
    };
    private VolleyController.VolleyCallback cartListCallback=new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(String response) {
            ProgressDialogUtil.dismiss();
            try {
                CartListParser cartListParser = new CartListParser();
                ApiResult result = cartListParser.executeToObject(response);
                // A null or empty data list clears arrayList in place, so the empty layout
                // appears.
                if(result.getDataList()==null||result.getDataList().size()==0){
                    arrayList.clear();
                    updateListData();
                }else {

                    List<ShoopingCartEntity> itemLists= StringUtils.parserResultList(result,new ShoopingCartEntity());
                    // arrayList becomes a new list object, and the adapter only sees it through
                    // replaceDatas in updateListData; pending REMOCEMSG messages still hold
                    // entries of the earlier list.
                    arrayList=itemLists;
                    updateListData();
                }
            } catch (Exception e) {
                showErrorTitle(e.getMessage());
            }


        }
        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            getVolleyErrorTitle(error);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The cart is fetched again on every resume, so changes made on other screens appear when
        // the user comes back.
        getCartShoopData();
    }

    /**
     * Set by checkList from the group field of the selected items and read by jumpSettlementPager
     * to choose the order screen.
     */
    private boolean hasQitaShangpin=false;
    private boolean hasTaocankasshangpin=false;
    /**
     * 跳转去结算界面。
     */
    private void jumpSettlementPager() {
        if(!isSettleAction()){
            ToastUtil.showShortToast(getActivity(),getString(R.string.cart_selected_empty));
            return;
        }
        List<ShoopingCartEntity> itemLists=getIsCheckedList();
        if(itemLists==null||itemLists.size()==0){
            return;
        }
        ApiResult result=new ApiResult();
        result.setDataList(itemLists);
        checkList(itemLists);
        if(app.getUser_2()==null) {
            Bundle bundle=new Bundle();
            // This is the total of checked items as last computed by setDefaultValues.
            bundle.putDouble("totalprice", totalMoney);
            bundle.putSerializable("goodslist", result);
            // The choose screen is used only when both group 0 and group 1 items are selected. For
            // example, group values {0, 1} go to OrderChooseActivity, and {0, 0} go to
            // OrderCommitActivity.
            if(hasQitaShangpin&&hasTaocankasshangpin){
                IntentUtils.jumpLoginActivity(getActivity(),new LoginCarrier("com.garretro.app.activity.OrderChooseActivity",bundle));
            }else {
                IntentUtils.jumpLoginActivity(getActivity(),new LoginCarrier("com.garretro.app.activity.OrderCommitActivity",bundle));
            }
        }else{
            if(hasQitaShangpin&&hasTaocankasshangpin){
                IntentUtils.jumpOrderCommitChooseActivity(getActivity(),totalMoney,result);
            }else {
                IntentUtils.jumpOrderCommitActivity(getActivity(),totalMoney,result);
            }
        }

    }
    /**
     * Resets both flags before scanning. Group values other than 0 and 1 set neither flag.
     */
    public void checkList(List<ShoopingCartEntity> items){
        hasQitaShangpin=false;
        hasTaocankasshangpin=false;
        for(ShoopingCartEntity each:items){
            if(each.getGroup()==0){
                hasQitaShangpin=true;
            }else if(each.getGroup()==1){
                hasTaocankasshangpin=true;
            }
        }
    }
    /**
     * Runs after the click has already toggled the box. Checking clears CartListManagerUtils, and
     * unchecking adds every item to it. One updateChecked request is sent per item, so 5 items
     * mean 5 requests.
     */
    private void checkAllSelected() {
        if (checkAllBox.isChecked()) {
            checkAllBox.setChecked(true);
            CartListManagerUtils.getInstance().clearList();
            for(ShoopingCartEntity each:arrayList){
                getUpdateChecked(each,true);
            }
            setAllChecked(true);
        } else {
            checkAllBox.setChecked(false);
            CartListManagerUtils.addAll(arrayList);
            for(ShoopingCartEntity each:arrayList){
                getUpdateChecked(each,false);
            }
            setAllChecked(false);

        }
        // Re-registers the adapter callback, then updateListData recomputes the totals and sets
        // the box from setDefaultValues.
        adapter.setCallbackListener(mChangeActionCallback);
        updateListData();
    }
    private void setAllChecked(boolean ischeck){
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).setIsCheck(ischeck?1:0);
        }
    }
    /**
     * Reports one item's checked state to the server as "1" or "0", keyed by itemId. The response
     * goes to modifyCallback.
     */
    public void getUpdateChecked(ShoopingCartEntity item,boolean ischecked){
        Map<String, String> bodyMap = new HashMap<String, String>();
        if(app.getUser_2()!=null){
            bodyMap.put("memberId",String.valueOf(app.getUser_2().getUserId()));
            bodyMap.put("token", app.getUser_2().getToken());
        }
        if (!TextUtils.isEmpty(app.getUuid())) {
            bodyMap.put("uid", app.getUuid());
        }
        bodyMap.put("itemId", ""+item.getItemId());
        if (ischecked) {
            bodyMap.put("checked", "1");
        }else{
            bodyMap.put("checked", "0");
        }
        requestPostUrl("https://www.shop.example/api/cart/updateChecked", bodyMap, null, modifyCallback);
    }


    /**
     * Returns whether every item is checked, and also refreshes the empty layout and the totals.
     * On an empty list it returns false without touching the totals. Example: A (checked, nums 2,
     * price 10.5) and B (unchecked, nums 3, price 4) give totalMoney 21.0, totalNum 2 and false.
     */
    private boolean setDefaultValues() {
        emptyLayout.setVisibility(View.GONE);
        if (arrayList == null || arrayList.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            if (getContext() instanceof HomeActivity) {
            }
            return false;
        }
        CartListManagerUtils.getInstance().getCartLists();
        totalMoney = 0;
        totalNum = 0;
        boolean selectAll = true;
        for (int i = 0; i < arrayList.size(); i++) {
            if(arrayList.get(i).getIsCheck()==0){
                selectAll = false;
            }else{
                totalMoney += arrayList.get(i).getNums() * arrayList.get(i).getPrice();
                totalNum += arrayList.get(i).getNums();
            }

        }
        setTotalMoneyValue(totalMoney);
        setTotalNumValue(totalNum);
        if (getContext() instanceof HomeActivity) {
        }
        return selectAll;
    }

    /**
     * 刷新购物车列表及合计。
     */
    private void updateListData() {
        adapter.replaceDatas(arrayList);
        checkAllBox.setChecked(setDefaultValues());
    }

    /**
     * 设置购物车列表总价值。
     *
     * @param totalMoney 总金额
     */
    private void setTotalMoneyValue(double totalMoney) {
        String money = getString(R.string.money_total_title_gong);

        money += StringUtils.formatMoney(totalMoney);
        moneyTotal.setText(money);

        SpannableStringBuilder builder = new SpannableStringBuilder(moneyTotal.getText().toString());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(0xFFFF0000);
        builder.setSpan(redSpan, money.indexOf("：")+1, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        moneyTotal.setText(builder);
        numberPkgs.setText(getString(R.string.number_packages_title)+StringUtils.formatMoney(totalMoney)+getString(R.string.number_no_ems_title));
    }
    private void setTotalNumValue(int numberValue) {
        // For example, 3 selected pieces display as "(已选3件)".
        quanxuanNum.setText("(已选"+numberValue+"件)");
    }
    /**
     * The creator is called for each row's menu and adds one delete item. Clicking it runs the
     * same removal as the dialog confirm, without a dialog, toast or home refresh, and returns
     * false.
     */
    private void initSwipeMenuAttr() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                createMenu(menu);
            }
        };
        mSwipeMenuListView.setMenuCreator(creator);
        mSwipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                Message msg = mHandler.obtainMessage();
                msg.what = REMOCEMSG;
                msg.obj = arrayList.get(position);
                mHandler.sendMessageDelayed(msg, 300);

                ShoopingCartEntity item=arrayList.get(position);
                CartListManagerUtils.getInstance().removeCart(item);
                delCartAction("["+item.getItemId()+"]",false);
                return false;
            }
        });
    }

    private void createMenu(SwipeMenu menu) {
        // A single red delete button, 300 scaled units wide, with its title taken from
        // delete_title.
        SwipeMenuItem deleteItem = new SwipeMenuItem(
                getActivity());
        // set item background
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xC6,
                0x34, 0x37)));
        // set item width
        deleteItem.setWidth(resolution.px2dp2pxWidth(300));
        deleteItem.setTitle(getString(R.string.delete_title));
        deleteItem.setTitleColor(Color.WHITE);
        deleteItem.setTitleSize(resolution.px2sp2px(40));
        menu.addMenuItem(deleteItem);

    }
    /**
     * 检查是否有选中
     *
     * @return 是否可以结算
     */
    private boolean isSettleAction() {
        boolean isSelected = false;
        if (arrayList == null || arrayList.size() == 0) {
            return false;
        }
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).getIsCheck()==1) {
                isSelected = true;
                break;
            }
        }
        return isSelected;
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns a new list of the checked
     * entries, in list order, which can itself be empty.
     */
    private List<ShoopingCartEntity> getIsCheckedList(){
        List<ShoopingCartEntity> checkList=null;
        if (arrayList == null || arrayList.size() == 0) {
            return null;
        }
        checkList=new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).getIsCheck()==1) {
                checkList.add(arrayList.get(i));
            }
        }
        return checkList;
    }
    @Override
    public void onClick(View v) {
        // Dispatches by the ids assigned in onCreateView. Views without one of these ids are
        // ignored.
        switch (v.getId()) {
            case CHECKALLBOX:
                checkAllSelected();
                break;
            case EMPTYBUYBT:
                ((HomeActivity) getActivity()).goHomeFragment();
                break;
            case SETTLEMENTTV:
                jumpSettlementPager();
                break;
            case CLEARIMGLAYOUT:
                DialogUtils.showAlertDialog(getContext(), "提示", "确定删除？", 2, null, -1, null, new AlertDialogWidget.ActionCallback() {
                    @Override
                    public void confirm() {
                        DialogUtils.dismissDialog();
                        // Builds the id list with a comma after every id. For example, ids 5 and 9
                        // give "[5,9,]", and an empty cart gives "[]".
                        StringBuffer sb=new StringBuffer();
                        sb.append("[");
                        for(ShoopingCartEntity each:arrayList){
                            sb.append(each.getItemId()+",");
                        }
                        sb.append("]");
                        Log.v(TAG,"ItemIdS = "+sb);
                        // deleteAll is true, so the response reloads the cart from the server. The
                        // home activity's cart count is set to 0 right away, without waiting for
                        // the response.
                        delCartAction(sb.toString(),true);
                        ((HomeActivity) getActivity()).getShoppingCarTv().setShoopingNums(0);
                    }
                    @Override
                    public void cancle() {
                        DialogUtils.dismissDialog();
                    }
                    @Override
                    public void viewClick() {
                    }
                });
                break;
        }
    }
}
