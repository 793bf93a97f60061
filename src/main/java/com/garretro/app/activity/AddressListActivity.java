/*
 * Shows the delivery addresses of the user returned by getUser_2 in a pull-to-refresh list, with a
 * header above it and an add-address bar below it, and builds all of its views in code. The list
 * reloads on resume, on a pull, or when a row asks through mAddresslistcall. Each reload goes
 * through getAddressList, and addressListCallback parses the reply and passes it to
 * setAddressData, which replaces dataLists and the adapter's rows. Toggling a row's default
 * checkbox reaches updateAddressAction through checkChangedCallback, and deletes go through
 * deleteAddressAction. Both reload the list on success, so rows are rebuilt from the server rather
 * than edited locally.
 */
package com.garretro.app.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garretro.app.R;
import com.garretro.app.adapter.AddressListAdapter;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.AddressDetailEntity;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.AddAddressParser;
import com.garretro.app.service.parser.AddressDetailParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.widget.AddressListItem;
import com.garretro.app.widget.HeaderWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地址管理
 */
public class AddressListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * View ids for widgets created in code; RelativeLayout rules such as BELOW and ABOVE, and the
     * switch in onClick, find views by these numbers.
     */
    private static final int HEADERWIDGET = 200;
    private static final int BOTTOMLAYOUT = 201;
    private static final int ADDADDRESSTITLE = 203;
    private static final int MIDDLETITLE = 204;
    private static final int NAMEVALUE = 13001;
    private static final int ADDVALUE = 13002;
    private static final int BTNVALUE1 = 13003;
    private static final int DELETE = 13004;

    /**
     * Set as the content view; initView and createDeaultAddr add their widgets to it, so it must
     * exist before either of them runs.
     */
    private RelativeLayout rootLayout;
    /**
     * Assigned in onCreate and used by mAddresslistcall to open its progress dialog.
     */
    Context mContext;

    private PullToRefreshListView mPullRefreshListView;

    /**
     * The rows currently shown; it is replaced as a whole by setAddressData, and the check and
     * item-click listeners index it by position, so it must be the same list the adapter holds.
     */
    private List<AddressDetailEntity> dataLists;

    private AddressListAdapter adapter;

    private STZApplication app;

    /**
     * Text views of the default-address card; they are assigned only when createDeaultAddr runs
     * and stay null before that.
     */
    private TextView deName;
    private TextView deAddeess;
    private TextView dePhone;
    /**
     * Given to the adapter so a row can ask for a full reload. With no user it does nothing, so no
     * progress dialog is opened without a request whose callback would dismiss it.
     */
    private AddressListItem.Addresslistcall mAddresslistcall = new AddressListItem.Addresslistcall(){
        @Override
        public void resetDate() {
            if (app.getUser_2() != null)  {
                ProgressDialogUtil.showProgress(mContext, getString(R.string.loading_data_title));
                getAddressList();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole screen is built without a layout resource; a RelativeLayout root lets later
        // children be placed by BELOW and ABOVE rules against sibling ids.
        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.rgb(242, 242, 242));
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);

        setContentView(rootLayout);

        // Must be set before any adapter callback can fire, because mAddresslistcall shows its
        // dialog on mContext.
        mContext = this;

        initView();
    }

    private void initView() {
        // The application object holds the current user, whose id and token every request reads.
        app = (STZApplication) getApplication();
        HeaderWidget header = new HeaderWidget(this, 361, headerCallback);
        header.setId(HEADERWIDGET);
        rootLayout.setBackgroundColor(Color.rgb(242, 242, 242));
        rootLayout.addView(header);

        // Bottom bar, 200 scaled units tall and pinned to the parent bottom; the list's ABOVE rule
        // points at its id.
        RelativeLayout bottomLayout = new RelativeLayout(this);
        bottomLayout.setId(BOTTOMLAYOUT);
        bottomLayout.setBackgroundResource(R.drawable.goods_total_bg);
        RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(200));
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(bottomLayoutParams);
        rootLayout.addView(bottomLayout);

        // Add button centered in the bar with 40 scaled units of margin on each side; its clicks
        // reach onClick under ADDADDRESSTITLE.
        TextView addAddressTitle = new TextView(AddressListActivity.this);
        addAddressTitle.setId(ADDADDRESSTITLE);
        addAddressTitle.setTextSize(resolution.px2sp2px(50f));
        addAddressTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        addAddressTitle.setTextColor(Color.WHITE);
        addAddressTitle.setText(R.string.add_address_title);
        addAddressTitle.setBackgroundResource(R.drawable.user_commit_bt_bg_new);
        addAddressTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        RelativeLayout.LayoutParams addAddressTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(100));
        addAddressTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addAddressTitleParams.leftMargin = resolution.px2dp2pxWidth(40);
        addAddressTitleParams.rightMargin = resolution.px2dp2pxWidth(40);
        addAddressTitle.setLayoutParams(addAddressTitleParams);
        bottomLayout.addView(addAddressTitle);
        addAddressTitle.setOnClickListener(this);
        // Transparent 20-unit dividers and a transparent selector give the rows empty gaps between
        // them and no tap highlight.
        mPullRefreshListView = new PullToRefreshListView(this);
        mPullRefreshListView.getRefreshableView().setDivider(new ColorDrawable(Color.TRANSPARENT));
        mPullRefreshListView.getRefreshableView().setDividerHeight(resolution.px2dp2pxHeight(20));
        mPullRefreshListView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        RelativeLayout.LayoutParams mListViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT height bounded by BELOW the header and ABOVE the bottom bar makes the list
        // fill exactly the space between them.
        mListViewParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
        mListViewParams.addRule(RelativeLayout.ABOVE, BOTTOMLAYOUT);
        mPullRefreshListView.setLayoutParams(mListViewParams);
        rootLayout.addView(mPullRefreshListView);
        mPullRefreshListView.setOnRefreshListener(mOnRefreshListener);
        // Only pull-down works at first; addressListCallback later switches the mode to BOTH or
        // DISABLED depending on the reply.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // The adapter starts on an empty list and gets both callbacks, so row actions come back to
        // this activity.
        dataLists = new ArrayList<>();
        adapter = new AddressListAdapter(this, dataLists, checkChangedCallback,mAddresslistcall);
        mPullRefreshListView.setAdapter(adapter);
    }

    /**
     * 创建默认地址
     */
    public void createDeaultAddr(RelativeLayout middleLayout){
        // Turns the passed layout into a card 360 scaled units tall, placed BELOW the header and
        // added to rootLayout; clicks on the card go to onClick. Only the views are built here,
        // and no text is set on the name, phone or address fields.
        middleLayout.setId(MIDDLETITLE);
        middleLayout.setBackgroundResource(R.drawable.goods_total_bg);
        RelativeLayout.LayoutParams middleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(360));
        middleLayoutParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
        middleLayout.setLayoutParams(middleLayoutParams);
        middleLayout.setOnClickListener(this);
        rootLayout.addView(middleLayout);

        /**
         * 收货人姓名
         */
        deName = new TextView(AddressListActivity.this);
        deName.setId(NAMEVALUE);
        deName.setTextColor(Color.rgb(159, 159, 159));
        deName.setSingleLine();
        deName.setEllipsize(TextUtils.TruncateAt.END);
        deName.setTextSize(resolution.px2sp2px(40f));
        RelativeLayout.LayoutParams nameTvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        nameTvParams.topMargin = resolution.px2dp2pxHeight(40);
        nameTvParams.leftMargin = resolution.px2dp2pxWidth(45);
        deName.setLayoutParams(nameTvParams);
        middleLayout.addView(deName);


        // The phone sits on the same row as the name, against the right edge with a 60-unit inset.
        dePhone = new TextView(AddressListActivity.this);
        dePhone.setSingleLine();
        dePhone.setEllipsize(TextUtils.TruncateAt.END);
        dePhone.setTextColor(Color.rgb(159, 159, 159));
        dePhone.setTextSize(resolution.px2sp2px(40f));
        RelativeLayout.LayoutParams phoneTvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        phoneTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        phoneTvParams.rightMargin = resolution.px2dp2pxWidth(60);
        phoneTvParams.topMargin = resolution.px2dp2pxHeight(40);
        dePhone.setLayoutParams(phoneTvParams);
        middleLayout.addView(dePhone);

        /**
         * 收货人地址
         */
        deAddeess = new TextView(AddressListActivity.this);
        // The address goes on a second row, 100 units from the top; because it is a single line
        // capped at 30 ems, a long address ends in an ellipsis.
        deAddeess.setSingleLine();
        deAddeess.setMaxEms(30);
        deAddeess.setId(ADDVALUE);
        deAddeess.setEllipsize(TextUtils.TruncateAt.END);
        deAddeess.setTextColor(Color.rgb(159, 159, 159));
        deAddeess.setTextSize(resolution.px2sp2px(40f));
        RelativeLayout.LayoutParams addressTvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        addressTvParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addressTvParams.leftMargin = resolution.px2dp2pxWidth(45);
        addressTvParams.topMargin = resolution.px2dp2pxHeight(100);
        deAddeess.setLayoutParams(addressTvParams);
        middleLayout.addView(deAddeess);

        /**
         * 横线
         */
        ImageView bottomLine = new ImageView(AddressListActivity.this);
        // Divider placed 125 units above the card's bottom, separating the details from the row
        // with the default label and icons.
        bottomLine.setId(BTNVALUE1);
        bottomLine.setBackgroundColor(Color.rgb(247, 247, 247));
        RelativeLayout.LayoutParams bottomLineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(4));
        bottomLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLineParams.bottomMargin = resolution.px2dp2pxHeight(125);
        bottomLine.setLayoutParams(bottomLineParams);
        middleLayout.addView(bottomLine);

        /**
         * 默认地址
         */
        TextView defaultTv = new TextView(AddressListActivity.this);
        // The label is 115 units from the left, which leaves room for the 50-unit check icon at
        // 40.
        defaultTv.setSingleLine();
        defaultTv.setMaxEms(30);
        defaultTv.setEllipsize(TextUtils.TruncateAt.END);
        defaultTv.setText("默认地址");
        defaultTv.setTextColor(Color.rgb(159, 159, 159));
        defaultTv.setTextSize(resolution.px2sp2px(40f));
        RelativeLayout.LayoutParams defaultTvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        defaultTvParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        defaultTvParams.leftMargin = resolution.px2dp2pxWidth(115);
        defaultTvParams.bottomMargin = resolution.px2dp2pxHeight(35);
        defaultTv.setLayoutParams(defaultTvParams);
        middleLayout.addView(defaultTv);

        /**
         * 默认地址样式
         */
        ImageView imgcheck = new ImageView(AddressListActivity.this);
        // The checked image is set here unconditionally, and nothing in this activity changes it.
        imgcheck.setBackgroundResource(R.drawable.fapiao_checked);
        RelativeLayout.LayoutParams imgcheckParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(50), resolution.px2dp2pxHeight(50));
        imgcheckParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        imgcheckParams.leftMargin = resolution.px2dp2pxWidth(40);
        imgcheckParams.bottomMargin = resolution.px2dp2pxHeight(35);
        imgcheck.setLayoutParams(imgcheckParams);
        middleLayout.addView(imgcheck);

        /**
         * 编辑样式
         */
        ImageView imgedit = new ImageView(AddressListActivity.this);
        // Clear icon at the bottom right; its clicks reach onClick with the DELETE id.
        imgedit.setId(DELETE);
        imgedit.setBackgroundResource(R.drawable.my_clear);
        RelativeLayout.LayoutParams imgeditParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(45), resolution.px2dp2pxHeight(45));
        imgeditParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        imgeditParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imgeditParams.rightMargin = resolution.px2dp2pxWidth(60);
        imgeditParams.bottomMargin = resolution.px2dp2pxHeight(38);
        imgedit.setLayoutParams(imgeditParams);
        imgedit.setOnClickListener(this);
        middleLayout.addView(imgedit);

        // Second divider, flush with the card's bottom edge.
        ImageView bottomLine1 = new ImageView(AddressListActivity.this);
        bottomLine1.setBackgroundColor(Color.rgb(247, 247, 247));
        RelativeLayout.LayoutParams bottomLineParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(4));
        bottomLineParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLine1.setLayoutParams(bottomLineParams1);
        middleLayout.addView(bottomLine1);


        /**
         * 编辑
         */
        TextView bianjiTV = new TextView(AddressListActivity.this);
        // Shares the DELETE id with the clear icon and is hidden below, so only the icon shows in
        // that corner.
        bianjiTV.setId(DELETE);
        bianjiTV.setSingleLine();
        bianjiTV.setOnClickListener(this);
        bianjiTV.setEllipsize(TextUtils.TruncateAt.END);
        bianjiTV.setTextColor(Color.rgb(159, 159, 159));
        bianjiTV.setTextSize(resolution.px2sp2px(40f));
        bianjiTV.setText("编辑");
        RelativeLayout.LayoutParams bianjiTVParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bianjiTVParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bianjiTVParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bianjiTVParams.bottomMargin = resolution.px2dp2pxHeight(35);
        bianjiTV.setLayoutParams(bianjiTVParams);
        middleLayout.addView(bianjiTV);
        bianjiTV.setVisibility(View.GONE);

    }

    @Override
    protected void onResume() {
        // Reloading here refreshes the list on first display and again on return from any screen
        // opened from this one; without a user nothing is requested and no dialog is shown.
        super.onResume();
        if (app.getUser_2() != null)  {
            ProgressDialogUtil.showProgress(this, getString(R.string.loading_data_title));
            getAddressList();
        }
    }

    /**
     * Posts memberId and token, and the reply goes to addressListCallback. With no user nothing is
     * sent, so a caller that opens a progress dialog first must check for a user, as onResume and
     * mAddresslistcall do.
     */
    private void getAddressList() {
        if (app.getUser_2() != null)  {
            Map<String, String> bodyMap = new HashMap<>();
            bodyMap.put("memberId", String.valueOf(app.getUser_2().getUserId()));
            bodyMap.put("token", app.getUser_2().getToken());
            requestPostUrl("https://www.mall-api.example/api/membersAddrs/list", bodyMap, null, addressListCallback);
        }
    }

    private VolleyController.VolleyCallback addressListCallback = new VolleyController.VolleyCallback() {

        @Override
        public void onResponse(String response) {
            // Dismissed first so the dialog closes whether parsing succeeds or throws.
            ProgressDialogUtil.dismiss();
            try {
                AddressDetailParser parser = new AddressDetailParser();
                ApiResult addressListResult = parser.executeToObject(response);
                // A missing or empty list from the server empties the rows, so a deleted last
                // address does not stay on screen.
                if (addressListResult.getDataList() != null && addressListResult.getDataList().size() != 0) {
                    // Pull-up is enabled only when the conversion yields rows. An empty result
                    // disables pulling, after which reloads come only from onResume, the adapter
                    // callback, or the update and delete callbacks.
                    List<AddressDetailEntity> dataList =  StringUtils.parserResultList(addressListResult, new AddressDetailEntity());
                    if (dataList.size() > 0) {
                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    setAddressData(dataList);
                } else {
                    setAddressData(new ArrayList<AddressDetailEntity>());
                }
            } catch (ServiceException e) {
                // On a parse failure setAddressData is skipped, so the refresh indicator is
                // stopped here and the old rows remain.
                mPullRefreshListView.onRefreshComplete();
                showErrorTitle(e.getMessage());
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            // A network failure also stops the refresh indicator and leaves dataLists unchanged;
            // getVolleyErrorTitle reports the error.
            mPullRefreshListView.onRefreshComplete();
            getVolleyErrorTitle(error);
        }
    };

    private void setAddressData(List<AddressDetailEntity> dataList) {
        // Storing the new list as dataLists keeps the listeners' position lookups on the same list
        // the adapter now shows; onRefreshComplete ends any pull in progress.
        dataLists = dataList;
        mPullRefreshListView.onRefreshComplete();
        adapter.replaceDatas(dataLists);
    }

    private AddressListAdapter.checkChangedCallback checkChangedCallback = new AddressListAdapter.checkChangedCallback() {
        @Override
        public void checkedChanged(int position, boolean onChecked) {
            // Sends an update only when the requested state differs from the stored one. With
            // defAddr 0 and onChecked true, defaultAddr becomes 1 and a request goes out; with
            // defAddr 1 and onChecked true, nothing is sent. Any defAddr other than 1 counts as
            // not default.
            AddressDetailEntity entity = dataLists.get(position);
            if (onChecked != (entity.getDefAddr() == 1)) {
                int defaultAddr = onChecked ? 1 : 0;
                updateAddressAction(entity, defaultAddr);
            }

        }
    };

    private void setListViewLab(PullToRefreshBase<ListView> refreshView) {
        // Shows the current date and time, abbreviated, as the last-updated label before the
        // reload starts.
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-down reloads the whole list.
            setListViewLab(refreshView);
            refreshDatas();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-up runs the same full reload; nothing is paged, so both directions give the
            // same result.
            setListViewLab(refreshView);
            refreshDatas();
        }
    };

    private void refreshDatas() {
        getAddressList();
    }

    private HeaderWidget.HeaderCallback headerCallback = new HeaderWidget.HeaderCallback() {
        @Override
        public void backAction() {
            // Back closes the screen without sending anything.
            finish();
        }

        @Override
        public void menuAction() {

        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // One is subtracted from the list position before indexing dataLists, so position 1
            // selects the first address, whose entity is passed on.
            AddressDetailEntity model = dataLists.get(position - 1);
            IntentUtils.jumpAddressDetailActivity(AddressListActivity.this, 20, model);
        }
    };

    @Override
    public void onClick(View v) {
        // Only the add button's id is dispatched; every other id, including DELETE and the card's
        // MIDDLETITLE, reaches default and does nothing.
        switch (v.getId()){
            case ADDADDRESSTITLE:
                // Opens the address screen with no entity, since a new address has nothing to
                // prefill.
                IntentUtils.jumpAddressDetailActivity(this, 19, null);
                break;
            default:
                break;
        }
    }

    /**
     * Used by updateAddressAction. The parsed result is discarded, and only a ServiceException
     * from parsing changes the path, showing its message instead of reloading; on success the list
     * is reloaded so the new default state comes from the server.
     */
    private VolleyController.VolleyCallback addAddressCallback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(String response) {
            ProgressDialogUtil.dismiss();
            try {
                AddAddressParser parser = new AddAddressParser();
                parser.executeToObject(response);

                getAddressList();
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
     * Expects a user, since getUser_2() is used here without a check; posts the address id with
     * memberId and token and hands the reply to deleteAddressCallback.
     */
    private void deleteAddressAction(int addrId) {
        ProgressDialogUtil.showProgress(this, getString(R.string.loading_data_title));
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("memberId", String.valueOf(app.getUser_2().getUserId()));
        bodyMap.put("token", app.getUser_2().getToken());
        bodyMap.put("addrId", String.valueOf(addrId));
        requestPostUrl("https://www.mall-api.example/api/membersAddrs/del", bodyMap, null, deleteAddressCallback);
    }

    private VolleyController.VolleyCallback deleteAddressCallback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(String response) {
            ProgressDialogUtil.dismiss();
            try {
                AddAddressParser parser = new AddAddressParser();
                parser.executeToObject(response);
                // The toast confirms the delete, and the reload that follows removes the row once
                // the new list arrives.
                Toast.makeText(getApplicationContext(), getString(R.string.address_delete_success), Toast.LENGTH_SHORT).show();
                getAddressList();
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
     * Posts every stored field of the entity together with the new defAddr, so the whole address
     * is sent again and only the default flag differs from what was loaded; getQu supplies the
     * area field. Like deleteAddressAction, it expects a user to be present.
     */
    private void updateAddressAction(AddressDetailEntity entity, int defaultAddr) {
        ProgressDialogUtil.showProgress(this, getString(R.string.loading_data_title));
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("memberId", String.valueOf(app.getUser_2().getUserId()));
        bodyMap.put("token", app.getUser_2().getToken());
        bodyMap.put("addrId", String.valueOf(entity.getAddrId()));
        bodyMap.put("mobile", entity.getMobile());
        bodyMap.put("province", String.valueOf(entity.getProvince()));
        bodyMap.put("city", String.valueOf(entity.getCity()));
        bodyMap.put("area", String.valueOf(entity.getQu()));
        bodyMap.put("addr", entity.getAddr());
        bodyMap.put("consignee", entity.getConsignee());
        bodyMap.put("defAddr", String.valueOf(defaultAddr));
        requestPostUrl("https://www.mall-api.example/api/membersAddrs/update", bodyMap, null, addAddressCallback);
    }
}
