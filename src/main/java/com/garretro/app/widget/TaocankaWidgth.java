/*
 * Shows a pull-to-refresh list of card entries loaded by a POST request, with a white empty-state
 * panel that offers a button to the home screen. The constructor builds the views, gives the
 * adapter the list from the passed ApiResult, and requests page one at once. Pull-down and the
 * adapter's refresh action reset pageNum to 1. Pull-up increments pageNum. Both paths go through
 * getTaocanKaList to cardsListCallback, which parses the reply, shows or hides the empty panel,
 * and hands the cards to setRefreshDatas.
 */
package com.garretro.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garretro.app.R;
import com.garretro.app.adapter.TanCanDingdanAdapter;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.CradsItemInfoEntity;
import com.garretro.app.service.entity.PageEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.CardsListParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TaocankaWidgth extends RelativeLayout implements View.OnClickListener {
    protected static final int PAGESIZE = 10;
    /**
     * Charset name handed to URLEncoder in urlEncode.
     */
    protected static final String CHAR_SET = "utf-8";
    private STZApplication app;
    private RelativeLayout emptyLayout;
    private static final int EMPTYBUYBT = 401;
    private PullToRefreshListView mPullRefreshListView;
    private List<CradsItemInfoEntity> dataLists;
    private RelativeLayout rootLayout;
    private TanCanDingdanAdapter adapter;
    private ApiResult result;
    /**
     * Page index starting at 1; refreshDatas resets it and loadMoreData increments it before each
     * request.
     */
    private int pageNum = 1;
    private Context mContext;

    ResolutionUtil resolution;


    /**
     * Given to the adapter so that item views can make the widget reload from page one.
     */
    TaocanSonItem.TaocanAction mTaocanAction = new TaocanSonItem.TaocanAction() {
        @Override
        public void refresh() {
            refreshDatas();
        }
    };

    /**
     * initView must run first because it creates mPullRefreshListView, which the adapter is
     * attached to. The cast on getDataList assumes mResult holds CradsItemInfoEntity items. That
     * initial list is shown until a reply reaches setRefreshDatas.
     */
    public TaocankaWidgth(Context context, ApiResult mResult) {
        super(context);
        this.mContext = context;
        this.result = mResult;
        resolution = new ResolutionUtil(context);

        initView();
        dataLists = (List<CradsItemInfoEntity>) result.getDataList();
        adapter = new TanCanDingdanAdapter(context, dataLists, mTaocanAction);
        mPullRefreshListView.setAdapter(adapter);
        refreshDatas();
    }

    /**
     * Public hook for the owner to reload from page one.
     */
    public void bedinReshData() {
        refreshDatas();
    }

    /**
     * Ends the pull animation, clears the previously held list, then points dataLists at body, so
     * every successful reply replaces the rows instead of appending. Mode drops to
     * PULL_FROM_START, so pull-up stops being offered after the first load. The adapter is set
     * again after replaceDatas.
     */
    private void setRefreshDatas(PageEntity page, List<CradsItemInfoEntity> body) {
        mPullRefreshListView.onRefreshComplete();
        this.dataLists.clear();
        dataLists = body;
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter.replaceDatas(this.dataLists);
        mPullRefreshListView.setAdapter(adapter);
    }

    /**
     * emptyLayout is added to rootLayout after the list view. RelativeLayout draws later children
     * on top, so when visible it covers the list, offset 20 scaled units from the top.
     */
    private void initView() {
        app = (STZApplication) mContext.getApplicationContext();
        rootLayout = new RelativeLayout(mContext);
        rootLayout.setBackgroundColor(Color.rgb(247, 247, 247));
        LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        addView(rootLayout);

        mPullRefreshListView = new PullToRefreshListView(mContext);
        //去掉分割线
        mPullRefreshListView.getRefreshableView().setDivider(new ColorDrawable(0));
        // The divider is transparent but 20 scaled units tall, which leaves a plain gap between
        // cards.
        mPullRefreshListView.getRefreshableView().setDividerHeight(resolution.px2dp2pxHeight(20.000000f));
        //去掉点击到listView上背景
        mPullRefreshListView.getRefreshableView().setSelector(new ColorDrawable(0));

        LayoutParams mListViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mPullRefreshListView.setLayoutParams(mListViewParams);
        rootLayout.addView(mPullRefreshListView);
        mPullRefreshListView.setOnRefreshListener(mOnRefreshListener);
        // Both directions stay enabled until a reply sets the mode to DISABLED or PULL_FROM_START.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        //--------------------------没搜索到数据时
        emptyLayout = new RelativeLayout(getContext());
        emptyLayout.setBackgroundColor(Color.WHITE);
        LayoutParams emptyLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        emptyLayoutParams.topMargin = resolution.px2dp2pxHeight(20.000000f);
        emptyLayout.setLayoutParams(emptyLayoutParams);
        rootLayout.addView(emptyLayout);

        LinearLayout emptyLine = new LinearLayout(getContext());
        emptyLine.setOrientation(LinearLayout.VERTICAL);
        LayoutParams emptyLineParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        emptyLineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        emptyLineParams.topMargin = resolution.px2dp2pxHeight(300.000000f);
        emptyLine.setLayoutParams(emptyLineParams);
        emptyLayout.addView(emptyLine);

        ImageView emptyImg = new ImageView(getContext());
        emptyImg.setBackgroundResource(R.drawable.cardlist_not_found);
        LinearLayout.LayoutParams emptyImgParams = new LinearLayout.LayoutParams(
                resolution.px2dp2pxWidth(148.000000f),
                resolution.px2dp2pxWidth(148.000000f));
        emptyImgParams.gravity = Gravity.CENTER_HORIZONTAL;
        emptyImg.setLayoutParams(emptyImgParams);
        emptyLine.addView(emptyImg);

        TextView emptyTitle = new TextView(getContext());
        emptyTitle.setText(R.string.order_empty_title);
        emptyTitle.setTextSize(resolution.px2sp2px(40.000000f));
        emptyTitle.setTextColor(Color.GRAY);
        LinearLayout.LayoutParams emptyTitleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        emptyTitleParams.gravity = Gravity.CENTER_HORIZONTAL;
        emptyTitleParams.topMargin = resolution.px2dp2pxHeight(25.000000f);
        emptyTitle.setLayoutParams(emptyTitleParams);
        emptyLine.addView(emptyTitle);

        // Stays hidden until a reply with a null or empty list arrives.
        emptyLayout.setVisibility(View.GONE);

        TextView emptyBuyBt = new TextView(getContext());
        // onClick matches on this id, 401.
        emptyBuyBt.setId(EMPTYBUYBT);
        emptyBuyBt.setTextColor(Color.GRAY);
        emptyBuyBt.setTextSize(resolution.px2sp2px(40.000000f));
        emptyBuyBt.setBackgroundResource(R.drawable.user_commit_bt_bg_white_new_five);
        emptyBuyBt.setText(R.string.empty_buy_title_new);
        emptyBuyBt.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams emptyBuyBtParams = new LinearLayout.LayoutParams(
                resolution.px2dp2pxWidth(380.000000f),
                resolution.px2dp2pxHeight(82.000000f));
        emptyBuyBtParams.topMargin = resolution.px2dp2pxHeight(50.000000f);
        emptyBuyBtParams.gravity = Gravity.CENTER_HORIZONTAL;
        emptyBuyBt.setLayoutParams(emptyBuyBtParams);
        emptyLine.addView(emptyBuyBt);

        emptyBuyBt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the empty-state button is handled; clicks with any other id are ignored.
        switch (v.getId()) {
            case EMPTYBUYBT:
                IntentUtils.jumpHomeActivity(mContext);
                break;
            default:
                break;
        }
    }

    /**
     * Pull-down reloads from page one; pull-up asks for the next page. Both first stamp the
     * current time on the loading header.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            setListViewLab(refreshView);
            refreshDatas();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            setListViewLab(refreshView);
            loadMoreData();
        }
    };

    /**
     * Label is the current date and time with abbreviated month and weekday, formatted for the
     * device locale.
     */
    private void setListViewLab(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }

    boolean isNeedUpToTop = false;

    private void refreshDatas() {
        isNeedUpToTop = false;
        pageNum = 1;
        getTaocanKaList();
    }

    private void loadMoreData() {
        isNeedUpToTop = true;
        pageNum++;
        getTaocanKaList();

    }

    /**
     * The body holds memberId and token from the application's current user. The URL contains no
     * '%', so the String.format call in urlFormat returns it unchanged.
     */
    private void getTaocanKaList() {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("memberId", app.getUser_2().getUserId());
        bodyMap.put("token", app.getUser_2().getToken());
        requestPostUrl("https://shop.example/api/order/cardList", bodyMap, null, cardsListCallback);
    }

    /**
     * Mapping: a timeout gives time_out_error; a server or auth failure goes to getServiceError; a
     * network or no-connection failure gives connection_error; anything else gives network_error.
     * In Volley, NoConnectionError is a subclass of NetworkError, so both land in the same branch.
     */
    protected String getVolleyErrorTitle(VolleyError error) {
        return error instanceof TimeoutError ? getResources().getString(
                R.string.time_out_error)
                : (error instanceof ServerError || error instanceof AuthFailureError ? getServiceError(error)
                : ((error instanceof NetworkError || error instanceof NoConnectionError) ? mContext.getString(R.string.connection_error)
                : mContext.getString(R.string.network_error)));
    }

    /**
     * When the response exists, its HTTP status is appended. For example, a 500 reply gives the
     * connection_error text followed by " : 500". Without a response, only the text is used.
     */
    private String getServiceError(VolleyError error) {
        String msg = null;
        NetworkResponse response = error.networkResponse;
        if (response != null) {
            msg = mContext.getString(R.string.connection_error) + " : " +
                    response.statusCode;
        } else {
            msg = mContext.getString(R.string.connection_error);
        }
        return msg;
    }

    public void showErrorTitle(String errorTitle) {
        ToastUtil.showShortToast(mContext, errorTitle);
    }

    /**
     * Each reply first dismisses the progress dialog. A ServiceException from parsing or
     * converting ends the pull animation and shows the exception message as a short toast.
     */
    private VolleyController.VolleyCallback cardsListCallback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(String result) {
            ProgressDialogUtil.dismiss();
            try {
                CardsListParser parser = new CardsListParser();
                com.garretro.app.service.entity.ApiResult res = parser
                        .executeToObject(result);
                // The field is overwritten by every parsed reply, so it always holds the latest
                // one.
                TaocankaWidgth.this.result = res;
                // A null or empty list disables both pull directions and shows the empty layout.
                // A later non-empty response hides that layout again.
                if (TaocankaWidgth.this.result.getDataList() == null || TaocankaWidgth.this.result.getDataList().size() == 0) {
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    emptyLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // Converts the parsed result into the card list passed to setRefreshDatas.
                List<CradsItemInfoEntity> cards = StringUtils.parserResultList(
                        res, new com.garretro.app.service.entity.CradsItemInfoEntity());
                PageEntity page = null;
                emptyLayout.setVisibility(View.GONE);
                setRefreshDatas(page, cards);
            } catch (ServiceException e) {
                mPullRefreshListView.onRefreshComplete();
                showErrorTitle(e.getMessage());
                return;
            }

        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Ends the pull animation so the list can be pulled again, then toasts the mapped
            // error text.
            ProgressDialogUtil.dismiss();
            mPullRefreshListView.onRefreshComplete();
            showErrorTitle(getVolleyErrorTitle(error));
        }
    };

    /**
     * Logs only the body keys, never their values, under the tag BaseActivity. A new
     * VolleyController is built per call, bound to morecb, which receives the reply. hearderMap is
     * passed through as given; it is null here.
     */
    protected void requestPostUrl(String url, Map<String, String> bodyMap, Map<String, String> hearderMap, VolleyController.VolleyCallback morecb) {
        if (bodyMap != null && bodyMap.size() > 0) {
            Iterator<Map.Entry<String, String>> iter = bodyMap.entrySet()
                    .iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                Object key = entry.getKey();
                Log.v("BaseActivity", "key = " + key);
            }
        } else {
            Log.v("BaseActivity", "bodyMap is null or size is zero");
        }
        VolleyController util = new VolleyController(mContext, morecb);

        util.requestPostAction(urlFormat(url), bodyMap, hearderMap);
    }

    /**
     * Each param is URL-encoded and then substituted with String.format. A call with no params
     * passes an empty array, not null, so format still runs on the URL.
     */
    private static String urlFormat(String url, Object... params) {
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                params[i] = urlEncode((String) params[i]);
            }
            url = String.format(url, params);
        }
        return url;
    }

    /**
     * Null or empty input yields "". Otherwise the string is form-encoded in UTF-8; for example,
     * "a b" becomes "a+b". If the charset is rejected, the error is logged and "" is returned.
     */
    private static String urlEncode(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String ret = "";
        try {
            ret = URLEncoder.encode(str, CHAR_SET);
        } catch (UnsupportedEncodingException e) {
            Log.i("msg", e.getMessage());
        }
        return ret;
    }

}
