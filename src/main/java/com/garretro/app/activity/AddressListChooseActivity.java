/*
 * Shows the signed-in member's saved delivery addresses in three parts: a default-address panel
 * under the header, a pull-to-refresh list of all addresses, and an add button pinned to the
 * bottom. onCreate builds the whole view tree in code. onResume, the adapter's resetDate callback
 * and the delete callback each post two requests, one for the default address and one for the
 * list, and their Volley callbacks fill the panel and replace the adapter's data. Ticking a list
 * item's checkbox posts an update with the new default flag and then reloads the list. Every
 * request sends the member id and token from app.getUser_2(), so onResume and resetDate skip
 * loading when that returns null.
 */
package com.garretro.app.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils.TruncateAt;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garretro.app.R;
import com.garretro.app.adapter.AddressListChooseAdapter;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.AddressDetailEntity;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.AddAddressParser;
import com.garretro.app.service.parser.AddressDefaultParser;
import com.garretro.app.service.parser.AddressDetailParser;
import com.garretro.app.service.volley.VolleyController.VolleyCallback;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.widget.AddressListChooseItem;
import com.garretro.app.widget.HeaderWidget;
import com.garretro.app.widget.HeaderWidget.HeaderCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is also the click listener for the add button, the default-address panel and its
 * delete icon, and onClick dispatches on the view ids assigned in initView and createDeaultAddr.
 */
public class AddressListChooseActivity extends BaseActivity implements OnClickListener {

    private RelativeLayout rootLayout;
    /**
     * Ids set on views built in code, so RelativeLayout rules can anchor to them and onClick can
     * tell them apart.
     */
    private static final int HEADERWIDGET = 200;
    private static final int BOTTOMLAYOUT = 201;
    private static final int ADDADDRESSTITLE = 203;
    private static final int MIDDLETITLE = 204;

    /**
     * Backing list for the adapter. setAddressData swaps in each new response list, so the
     * positions passed to checkChangedCallback index the latest data.
     */
    private List<AddressDetailEntity> dataLists;
    private AddressListChooseAdapter adapter;

    /**
     * Text views in the default-address panel, filled only by defaultAddrCallback.
     */
    private TextView deName;
    private TextView dePhone;
    private TextView deAddeess;
    /**
     * Ids for children of the default-address panel. onClick maps DELETE to deleting the current
     * default address.
     */
    private static final int NAMEVALUE = 13001;
    private static final int ADDVALUE = 13002;
    private static final int BTNVALUE1 = 13003;
    private static final int DELETE = 13004;
    private PullToRefreshListView mPullRefreshListView;
    /**
     * Handed to the adapter so list items can ask for a full reload. It repeats onResume's steps:
     * show the progress dialog, then fetch both the default address and the list, but only while a
     * user is present.
     */
    private AddressListChooseItem.Addresslistcall mAddresslistcall = new AddressListChooseItem.Addresslistcall(){
        @Override
        public void resetDate() {
            if (app.getUser_2() != null){
                ProgressDialogUtil.showProgress(mContext, getString(R.string.loading_data_title));
            	getDefaultAddress();
            	getAddressList();
            }
        }
    };

    RelativeLayout middleLayout;
    Context mContext;
    /**
     * Set in initView. Its getUser_2() supplies the member id and token for every request in this
     * class.
     */
    private STZApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root is built in code and fills the window. Every other view is added to it by
        // initView and createDeaultAddr.
        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.rgb(242, 242, 242));
        LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        setContentView(rootLayout);
        mContext=this;
        initView();
    }

    private void initView() {
    	// app must be assigned here because onResume, which runs after onCreate, reads
    	// app.getUser_2() at once.
    	app=((STZApplication) this.getApplication());

        // The header's back action finishes the activity through headerCallback.
        HeaderWidget headerWidget = new HeaderWidget(this, 36, headerCallback);
        headerWidget.setId(HEADERWIDGET);
        rootLayout.setBackgroundColor(Color.rgb(242, 242, 242));
        rootLayout.addView(headerWidget);

        RelativeLayout bottomLayout = new RelativeLayout(this);
        bottomLayout.setId(BOTTOMLAYOUT);
        bottomLayout.setBackgroundResource(R.drawable.goods_total_bg);
        // The bottom bar has a fixed height of resolution.px2dp2pxHeight(200) and is pinned to the
        // bottom of the root, so the list can be placed above it.
        LayoutParams bottomLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, resolution.px2dp2pxHeight(200));
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(bottomLayoutParams);
        rootLayout.addView(bottomLayout);

        TextView addAddressTitle = new TextView(this);
        addAddressTitle.setId(ADDADDRESSTITLE);
        addAddressTitle.setTextSize(resolution.px2sp2px(50));
        addAddressTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        addAddressTitle.setTextColor(Color.WHITE);
        addAddressTitle.setText(R.string.add_address_title);
        addAddressTitle.setBackgroundResource(R.drawable.user_commit_bt_bg_new);
        addAddressTitle.setGravity(Gravity.CENTER);
        // The add button fills the bar's width less 40 units on each side and is centered
        // vertically, so the bar's background shows around it.
        RelativeLayout.LayoutParams addAddressTitleParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(100));
        addAddressTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addAddressTitleParams.leftMargin = resolution.px2dp2pxWidth(40);
        addAddressTitleParams.rightMargin = resolution.px2dp2pxWidth(40);
        addAddressTitle.setLayoutParams(addAddressTitleParams);
        bottomLayout.addView(addAddressTitle);
        addAddressTitle.setOnClickListener(this);

        middleLayout = new RelativeLayout(this);
        // The panel starts GONE. The empty-response branch of defaultAddrCallback also sets it to
        // GONE.
        middleLayout.setVisibility(View.GONE);
        createDeaultAddr(middleLayout);

        mPullRefreshListView = new PullToRefreshListView(this);
        mPullRefreshListView.getRefreshableView().setDivider(new ColorDrawable(Color.TRANSPARENT));
        mPullRefreshListView.getRefreshableView().setDividerHeight(resolution.px2dp2pxHeight(20));
        mPullRefreshListView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        LayoutParams mListViewParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // The list is stretched between the default panel (BELOW MIDDLETITLE) and the bottom bar
        // (ABOVE BOTTOMLAYOUT). The transparent divider of fixed height spaces the rows, and the
        // transparent selector removes the press highlight.
        mListViewParams.addRule(RelativeLayout.BELOW, MIDDLETITLE);
        mListViewParams.addRule(RelativeLayout.ABOVE, BOTTOMLAYOUT);
        mPullRefreshListView.setLayoutParams(mListViewParams);
        rootLayout.addView(mPullRefreshListView);
        mPullRefreshListView.setOnRefreshListener(mOnRefreshListener);
        // Only pull-down is allowed until addressListCallback gets a non-empty list and switches
        // the mode to BOTH.
        mPullRefreshListView.setMode(Mode.PULL_FROM_START);

        dataLists = new ArrayList<AddressDetailEntity>();
        // The adapter starts with the empty list and gets both callbacks: checkChangedCallback for
        // default toggles and mAddresslistcall for reload requests.
        adapter = new AddressListChooseAdapter(this, dataLists, checkChangedCallback,mAddresslistcall);
        mPullRefreshListView.setAdapter(adapter);
    }
    /**
     * Last default address stored by defaultAddrCallback. It is null until a non-empty response
     * arrives, and onClick reads it for edit and delete.
     */
    AddressDetailEntity defaultaddressDetailitem;
    
    /**
     * Fills the given panel with name, phone and address text, two divider lines, a fixed label
     * with a check icon, and a delete icon, then adds the panel below the header. The panel itself
     * is a click target that onClick sends to the edit screen.
     */
    public void createDeaultAddr(RelativeLayout middleLayout){
        middleLayout.setId(MIDDLETITLE);
        middleLayout.setBackgroundResource(R.drawable.goods_total_bg);
        // The panel has a fixed height of 360 units, and its children are placed by top and bottom
        // margins inside that height.
        LayoutParams middleLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, resolution.px2dp2pxHeight(360));
        middleLayoutParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
        middleLayout.setLayoutParams(middleLayoutParams);
        middleLayout.setOnClickListener(this);
        rootLayout.addView(middleLayout);

        deName = new TextView(this);
        deName.setId(NAMEVALUE);
        deName.setTextColor(Color.rgb(159, 159, 159));
        deName.setSingleLine();
        deName.setEllipsize(TruncateAt.END);
        deName.setTextSize(resolution.px2sp2px(40));
        RelativeLayout.LayoutParams nameTvParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameTvParams.topMargin = resolution.px2dp2pxHeight(40);
        nameTvParams.leftMargin = resolution.px2dp2pxWidth(45);
        deName.setLayoutParams(nameTvParams);
        middleLayout.addView(deName);

        dePhone = new TextView(this);
        dePhone.setSingleLine();
        dePhone.setEllipsize(TruncateAt.END);
        dePhone.setTextColor(Color.rgb(159, 159, 159));
        dePhone.setTextSize(resolution.px2sp2px(40));
        RelativeLayout.LayoutParams phoneTvParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The phone sits at the right edge with the same top margin as the name, so the two share
        // a row.
        phoneTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        phoneTvParams.rightMargin = resolution.px2dp2pxWidth(60);
        phoneTvParams.topMargin = resolution.px2dp2pxHeight(40);
        dePhone.setLayoutParams(phoneTvParams);
        middleLayout.addView(dePhone);

        deAddeess = new TextView(this);
        deAddeess.setSingleLine();
        // The address is held to one line of at most 30 ems and ends in an ellipsis, so a long
        // address stays on its row.
        deAddeess.setMaxEms(30);
        deAddeess.setId(ADDVALUE);
        deAddeess.setEllipsize(TruncateAt.END);
        deAddeess.setTextColor(Color.rgb(159, 159, 159));
        deAddeess.setTextSize(resolution.px2sp2px(40));
        RelativeLayout.LayoutParams addressTvParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addressTvParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addressTvParams.leftMargin = resolution.px2dp2pxWidth(45);
        addressTvParams.topMargin = resolution.px2dp2pxHeight(100);
        deAddeess.setLayoutParams(addressTvParams);
        middleLayout.addView(deAddeess);

        // This divider is raised 125 units from the panel bottom. It splits the text rows from the
        // action row below it.
        ImageView bottomLine = new ImageView(this);
        bottomLine.setId(BTNVALUE1);
        bottomLine.setBackgroundColor(Color.rgb(247, 247, 247));
        RelativeLayout.LayoutParams bottomLineParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(4));
        bottomLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLineParams.bottomMargin = resolution.px2dp2pxHeight(125);
        bottomLine.setLayoutParams(bottomLineParams);
        middleLayout.addView(bottomLine);

        // Fixed label for the action row. The check icon starts at 40 units and is 50 wide, ending
        // at 90, and the label starts at 115, leaving a 25-unit gap (all in units passed to
        // px2dp2pxWidth).
        TextView defaultTv = new TextView(this);
        defaultTv.setSingleLine();
        defaultTv.setMaxEms(30);
        defaultTv.setEllipsize(TruncateAt.END);
        defaultTv.setText("默认地址");
        defaultTv.setTextColor(Color.rgb(159, 159, 159));
        defaultTv.setTextSize(resolution.px2sp2px(40));
        RelativeLayout.LayoutParams defaultTvParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        defaultTvParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        defaultTvParams.leftMargin = resolution.px2dp2pxWidth(115);
        defaultTvParams.bottomMargin = resolution.px2dp2pxHeight(35);
        defaultTv.setLayoutParams(defaultTvParams);
        middleLayout.addView(defaultTv);

        ImageView imgcheck = new ImageView(this);
        imgcheck.setBackgroundResource(R.drawable.fapiao_checked);
        RelativeLayout.LayoutParams imgcheckParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(50), resolution.px2dp2pxHeight(50));
        imgcheckParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        imgcheckParams.leftMargin = resolution.px2dp2pxWidth(40);
        imgcheckParams.bottomMargin = resolution.px2dp2pxHeight(35);
        imgcheck.setLayoutParams(imgcheckParams);
        middleLayout.addView(imgcheck);

        ImageView imgedit = new ImageView(this);
        // The delete icon at the bottom right reports id DELETE to onClick, which deletes the
        // address shown in the panel.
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
        
        ImageView bottomLine1 = new ImageView(this);
        bottomLine1.setBackgroundColor(Color.rgb(247, 247, 247));
        RelativeLayout.LayoutParams bottomLineParams1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(4));
        bottomLineParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLine1.setLayoutParams(bottomLineParams1);
        middleLayout.addView(bottomLine1);

        TextView bianjiTV = new TextView(this);
        // This text view also carries id DELETE and a click listener, but it is set to GONE below,
        // and a GONE view takes no clicks.
        bianjiTV.setId(DELETE);
        bianjiTV.setSingleLine();
        bianjiTV.setOnClickListener(this);
        bianjiTV.setEllipsize(TruncateAt.END);
        bianjiTV.setTextColor(Color.rgb(159, 159, 159));
        bianjiTV.setTextSize(resolution.px2sp2px(40));
        bianjiTV.setText("编辑");
        RelativeLayout.LayoutParams bianjiTVParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bianjiTVParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bianjiTVParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bianjiTVParams.bottomMargin = resolution.px2dp2pxHeight(35);
        bianjiTV.setLayoutParams(bianjiTVParams);
        middleLayout.addView(bianjiTV);
        bianjiTV.setVisibility(View.GONE);
    }
    
    @Override
    protected void onResume() {
        // Runs each time the activity comes to the foreground, including after the detail screen
        // opened by onClick closes, so changes made there are reloaded.
        super.onResume();
	    if (app.getUser_2() != null){
            // Both callbacks call ProgressDialogUtil.dismiss, so the dialog closes when the first
            // of the two responses arrives.
            ProgressDialogUtil.showProgress(this,getString(R.string.loading_data_title));
        	getDefaultAddress();
        	getAddressList();
	    }
    }
    /**
     * Checks the user itself because it is also called from pull-to-refresh and from the update
     * callback, which do not check first.
     */
    private void getAddressList() {
        if (app.getUser_2() != null){
            Map<String, String> bodyMap = new HashMap<String, String>();
            bodyMap.put("memberId", String.valueOf(app.getUser_2().getUserId()));
            bodyMap.put("token", app.getUser_2().getToken());
            this.requestPostUrl("https://www.shop.example/api/membersAddrs/list", bodyMap, null, addressListCallback);
        }
    }
    /**
     * Reads app.getUser_2() without a null check, so callers must make sure a user is present, as
     * onResume and resetDate do.
     */
    private void getDefaultAddress() {
    	
    	Map<String, String> bodyMap = new HashMap<String, String>();
    	bodyMap.put("memberId", app.getUser_2().getUserId());
    	bodyMap.put("token", app.getUser_2().getToken());
    	this.requestPostUrl("https://www.shop.example/api/membersAddrs/info", bodyMap, null, defaultAddrCallback);
    }
    /**
     * The response is parsed with AddressDefaultParser. When the data list is not empty, only the
     * first converted entry is used: it is stored in defaultaddressDetailitem and written to the
     * panel.
     */
    private VolleyCallback defaultAddrCallback = new VolleyCallback() {
        @Override
        public void onResponse(String response) {
            ProgressDialogUtil.dismiss();
    		try {
				AddressDefaultParser parser = new AddressDefaultParser();
				ApiResult apiResult = parser.executeToObject(response);
				if (apiResult.getDataList() != null && apiResult.getDataList().size() != 0) {
					List<AddressDetailEntity> addressList = (List<AddressDetailEntity>) StringUtils.parserResultList(apiResult, new AddressDetailEntity());
					AddressDetailEntity addressDetailitem = addressList.get(0);
					defaultaddressDetailitem = addressDetailitem;
					deName.setText(addressDetailitem.getConsignee());
		            dePhone.setText(addressDetailitem.getMobile());
		            // Joins province, city, qu name and addr with hyphens. For example "P", "C",
		            // "Q" and "5 Road" give "P-C-Q-5 Road".
		            deAddeess.setText(
		            		addressDetailitem.getProvinceName() + "-" + 
		            		addressDetailitem.getCityName()+ "-" + 
		            		addressDetailitem.getQuName()+ "-" + 
		            		addressDetailitem.getAddr());
				}
				else {
					Log.v("AddressListActivity", "default address is null");
					middleLayout.setVisibility(View.GONE);
				}
			} catch (ServiceException e) {
				// A parse or service failure shows its message and leaves the panel and
				// defaultaddressDetailitem as they were.
				showErrorTitle(e.getMessage());
			}
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            getVolleyErrorTitle(error);
        }
    };
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        	AddressDetailEntity item = dataLists.get(position-1);
			IntentUtils.jumpAddressDetailActivity(AddressListChooseActivity.this, 20, item);
		}
    };

    /**
     * Pull-down reloads only the list, not the default panel. Pull-up, offered once the mode is
     * BOTH, only updates the label and ends the refresh at once, loading nothing.
     */
    private OnRefreshListener2<ListView> mOnRefreshListener = new OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            setListViewLab(refreshView);
            refreshDatas();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            setListViewLab(refreshView);
            refreshView.onRefreshComplete();
        }
    };

    /**
     * Back closes this screen. The menu action does nothing.
     */
    private HeaderCallback headerCallback = new HeaderCallback() {

        @Override
        public void backAction() {
            AddressListChooseActivity.this.finish();
        }

        @Override
        public void menuAction() {

        }

    };
    /**
     * On an empty response dataLists and the adapter are cleared and the refresh animation is
     * stopped.
     */
    private VolleyCallback addressListCallback = new VolleyCallback() {
        @Override
        public void onResponse(String response) {
            ProgressDialogUtil.dismiss();
            try {
                AddressDetailParser parser = new AddressDetailParser();
                ApiResult apiResult = parser.executeToObject(response);
                // The outer check covers the raw data list, and the inner size check covers the
                // converted list. If conversion yields no entries, pulling is disabled and the
                // list is filled with no rows.
                if (apiResult.getDataList() != null && apiResult.getDataList().size() != 0) {
                    List<AddressDetailEntity> addressList = (List<AddressDetailEntity>) StringUtils.parserResultList(apiResult, new AddressDetailEntity());
                    if (addressList.size() > 0) {
                        mPullRefreshListView.setMode(Mode.BOTH);
                    } else {
                        mPullRefreshListView.setMode(Mode.DISABLED);
                    }
                    setAddressData(addressList);
                } else {
                    setAddressData(new ArrayList<AddressDetailEntity>());
                }
            } catch (ServiceException e) {
                // The refresh is ended on failure too, so the pull header does not stay spinning.
                // The list keeps its previous rows.
                mPullRefreshListView.onRefreshComplete();
                showErrorTitle(e.getMessage());

            }

        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            mPullRefreshListView.onRefreshComplete();
            getVolleyErrorTitle(error);
        }
    };

    /**
     * dataLists is reassigned rather than filled, so it and the list handed to the adapter are the
     * same one. onRefreshComplete ends the header animation after both pull-driven and
     * programmatic loads.
     */
    private void setAddressData(List<AddressDetailEntity> addressList) {
        dataLists = addressList;
        mPullRefreshListView.onRefreshComplete();
        adapter.replaceDatas(dataLists);
    }

    private void setListViewLab(PullToRefreshBase<ListView> refreshView) {
        // The label shows the current date and time in abbreviated form and appears as the
        // last-updated text in the pull header.
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }

    private void refreshDatas() {
        getAddressList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case ADDADDRESSTITLE:// 新增地址
                // Opens the detail screen with code 19 and no item. MIDDLETITLE below opens it
                // with code 20 and the stored default address.
                IntentUtils.jumpAddressDetailActivity(AddressListChooseActivity.this, 19, null);
                break;
            case MIDDLETITLE:// 编辑地址
                IntentUtils.jumpAddressDetailActivity(AddressListChooseActivity.this, 20, defaultaddressDetailitem);
                break;
            case DELETE:// 删除地址
            	// Uses the addrId of the address last stored by defaultAddrCallback, so the
            	// panel's address is the one removed.
            	deleteAddressAction(defaultaddressDetailitem.getAddrId());
                break;
            default:
                break;
        }
    }
    /**
     * Posts memberId, token and addrId. The progress dialog shown here is dismissed by
     * deleteAddressCallback on both success and error.
     */
    private void deleteAddressAction(int addrId) {
        ProgressDialogUtil.showProgress(this,getString(R.string.loading_data_title));

    	Map<String, String> bodyMap = new HashMap<String, String>();
    	bodyMap.put("memberId", String.valueOf(app.getUser_2().getUserId()));
    	bodyMap.put("token", app.getUser_2().getToken());
    	bodyMap.put("addrId", String.valueOf(addrId));
    	this.requestPostUrl("https://www.shop.example/api/membersAddrs/del", bodyMap, null, deleteAddressCallback);
    }


    private VolleyCallback deleteAddressCallback = new VolleyCallback() {
        @Override
        public void onResponse(String response) {
            ProgressDialogUtil.dismiss();
            try {
                AddAddressParser parser = new AddAddressParser();
                // The parse result is dropped and is used only to raise a ServiceException on
                // failure. On success a toast confirms, then both the panel and the list are
                // reloaded, because the removed entry was the one in the panel.
                parser.executeToObject(response);
                Toast.makeText(getApplicationContext(), getString(R.string.address_delete_success), Toast.LENGTH_SHORT).show();
                getDefaultAddress();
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
     * Called with a list position and the new checkbox state. A request is sent only when that
     * state differs from the item's defAddr. For example, ticking an item with defAddr 0 sends
     * defAddr 1, while ticking one already at 1 sends nothing.
     */
    private AddressListChooseAdapter.checkChangedCallback checkChangedCallback = new AddressListChooseAdapter.checkChangedCallback() {
        @Override
        public void checkedChanged(int position, boolean isChecked) {
            AddressDetailEntity item = dataLists.get(position);
            if (isChecked != (item.getDefAddr() == 1)) {
                int defaultAddr = 0;
                defaultAddr = isChecked ? 1 : 0;

                updateAddressAction(item, defaultAddr);
            }
        }

    };

    /**
     * Resends the item's stored fields unchanged together with the new defAddr, so the only value
     * this request changes is the default flag.
     */
    private void updateAddressAction(AddressDetailEntity item, int defaultAddr) {

        ProgressDialogUtil.showProgress(this,getString(R.string.loading_data_title));

    	Map<String, String> bodyMap = new HashMap<String, String>();
    	bodyMap.put("memberId", String.valueOf(app.getUser_2().getUserId()));
    	bodyMap.put("token", app.getUser_2().getToken());
    	bodyMap.put("addrId", String.valueOf(item.getAddrId()));
    	bodyMap.put("mobile", item.getMobile());
    	bodyMap.put("province", String.valueOf(item.getProvince()));
    	bodyMap.put("city", String.valueOf(item.getCity()));
    	// The item's qu value is sent under the key "area".
    	bodyMap.put("area", String.valueOf(item.getQu()));
    	bodyMap.put("addr", item.getAddr());
    	bodyMap.put("consignee", item.getConsignee());
    	bodyMap.put("defAddr", String.valueOf(defaultAddr));

    	this.requestPostUrl("https://www.shop.example/api/membersAddrs/update", bodyMap, null, addAddressCallback);

    }

    /**
     * Handles the default-flag update. On success it reloads only the list, so the default panel
     * keeps its old content until the next onResume or resetDate.
     */
    private VolleyCallback addAddressCallback = new VolleyCallback() {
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
            // Network errors only close the dialog and report the error. The checkbox state is not
            // restored here.
            ProgressDialogUtil.dismiss();
            getVolleyErrorTitle(error);
        }
    };

}
