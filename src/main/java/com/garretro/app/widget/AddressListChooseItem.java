/*
 * Builds one row of an address-picking list entirely in code: a RelativeLayout showing name, phone
 * and address, a default-address marker and an edit icon, all sized through ResolutionUtil.
 * Tapping the row hands the bound AddressDetailEntity back to the hosting
 * AddressListChooseActivity with result code 5 and closes it, while the edit icon opens the
 * address detail screen. The set-default and delete requests post member id, token and address id
 * through VolleyController; their callbacks validate the "code" field with checkCode, toast the
 * outcome, and on success ask the owner to reload through Addresslistcall.resetDate. Only the
 * entity constructor runs init, which creates every child view.
 */
package com.garretro.app.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.garretro.app.R;
import com.garretro.app.activity.AddressListChooseActivity;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.AddressDetailEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressListChooseItem extends RelativeLayout implements View.OnClickListener {

    /**
     * View ids that onClick switches on; NAMEVALUE also serves as the anchor for the phone text's
     * RIGHT_OF rule, so it must stay unique within the row.
     */
    private static final int NAMEVALUE = 3001;
    private static final int CHECKBOX = 300;
    private static final int DELETE = 3002;//编辑
    private static final int DETAIL = 3003;
    private Context mContext;
    private STZApplication app;
    private RelativeLayout rootLayout;
    private TextView nameTv,phoneTv;
    private TextView addressTv;
    private ImageView checkBox;
    private ResolutionUtil resolution;
    /**
     * Owner notified after a successful set-default or delete so it can rebuild the list; it is
     * set only by the entity constructor.
     */
    private Addresslistcall mCallback;
    TextView defaultTv;
    /**
     * Address this row shows; it is sent back as the "addritem" extra on a row tap, passed to the
     * detail screen on edit, and supplies the id for set-default.
     */
    AddressDetailEntity addressDetailEntityitem;
    /**
     * Holds the first divider, the one drawn 125 units above the bottom; showButtonVisable toggles
     * this one, not the full-width line added later under the same local name.
     */
    ImageView bottomLine;

    public TextView getDefaultTv() {
        return defaultTv;
    }
    /**
     * The only constructor that calls init, so it is the only one that leaves the row with
     * children and non-null view fields; the XML constructors below leave every view field null.
     */
    public AddressListChooseItem(Context context, AddressDetailEntity mAddressDetailEntity, Addresslistcall callback) {
        super(context);
        mContext = context;
        mCallback = callback;
        addressDetailEntityitem=mAddressDetailEntity;
        init();
    }

    public AddressListChooseItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddressListChooseItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        // Needed later by the request builders, which read the logged-in user's id and token from
        // the application object.
        app = (STZApplication) ((STZApplication) mContext.getApplicationContext());
        resolution = new ResolutionUtil(getContext());
        rootLayout = new RelativeLayout(getContext());
        rootLayout.setBackgroundResource(R.drawable.zrc_listview_bg);
        // 360 design units is the full row height with the default controls shown;
        // showButtonVisable switches between this and 260.
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                resolution.px2dp2pxHeight(360));
        rootLayout.setLayoutParams(rootLayoutParams);

        // Giving the background layout the DETAIL id makes a tap anywhere not covered by another
        // clickable child select this address.
        rootLayout.setId(DETAIL);
        rootLayout.setOnClickListener(this);
        addView(rootLayout);
        createDeaultAddr(rootLayout);
    }


    public void createDeaultAddr(RelativeLayout layout) {
        //姓名
        nameTv = new TextView(mContext);
        nameTv.setId(NAMEVALUE);
        nameTv.setTextColor(Color.rgb(159, 159, 159));
        nameTv.setSingleLine();
        nameTv.setEllipsize(TextUtils.TruncateAt.END);

        nameTv.setTextSize(resolution.px2sp2px(40));
        RelativeLayout.LayoutParams nameTvParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        nameTvParams.topMargin = resolution.px2dp2pxHeight(40);
        nameTvParams.leftMargin = resolution.px2dp2pxWidth(45);
        nameTv.setLayoutParams(nameTvParams);
        layout.addView(nameTv);

        //电话
        phoneTv = new TextView(mContext);
        phoneTv.setSingleLine();
        phoneTv.setEllipsize(TextUtils.TruncateAt.END);
        phoneTv.setTextColor(Color.rgb(159, 159, 159));
        phoneTv.setTextColor(Color.BLACK);
        phoneTv.setTextSize(resolution.px2sp2px(40));
        RelativeLayout.LayoutParams phoneTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the phone text directly to the right of the name, which is why the name view must
        // carry the NAMEVALUE id before this rule is resolved.
        phoneTvParams.addRule(RelativeLayout.RIGHT_OF,NAMEVALUE);
        phoneTvParams.leftMargin = resolution.px2dp2pxWidth(30);
        phoneTvParams.topMargin = resolution.px2dp2pxHeight(40);
        phoneTv.setLayoutParams(phoneTvParams);
        layout.addView(phoneTv);

        // 地址
        addressTv = new TextView(mContext);
        addressTv.setSingleLine();
        // Caps the width at 30 ems, so a long address is cut with an ellipsis instead of pushing
        // past the edit icon.
        addressTv.setMaxEms(30);
        addressTv.setEllipsize(TextUtils.TruncateAt.END);
        addressTv.setTextColor(Color.rgb(159, 159, 159));
        addressTv.setTextSize(resolution.px2sp2px(40));
        RelativeLayout.LayoutParams addressTvParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addressTvParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addressTvParams.leftMargin = resolution.px2dp2pxWidth(45);
        addressTvParams.topMargin = resolution.px2dp2pxHeight(100);
        addressTv.setLayoutParams(addressTvParams);
        layout.addView(addressTv);


        //设置底线
        bottomLine = new ImageView(mContext);
        bottomLine.setId(CHECKBOX);
        bottomLine.setBackgroundColor(Color.rgb(247, 247, 247));
        RelativeLayout.LayoutParams bottomLineParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, resolution.px2dp2pxHeight(4));
        bottomLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The 125-unit bottom margin lifts this divider above the default-marker strip, separating
        // the address area from the controls.
        bottomLineParams.bottomMargin = resolution.px2dp2pxHeight(125);
        bottomLine.setLayoutParams(bottomLineParams);
        layout.addView(bottomLine);


        defaultTv = new TextView(mContext);
        defaultTv.setSingleLine();
        defaultTv.setMaxEms(30);
        defaultTv.setId(CHECKBOX);
        defaultTv.setEllipsize(TextUtils.TruncateAt.END);
        defaultTv.setText("设为默认");
        defaultTv.setTextColor(Color.rgb(159, 159, 159));
        defaultTv.setTextSize(resolution.px2sp2px(40));
        RelativeLayout.LayoutParams defaultTvParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        defaultTvParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The left margin of 115 clears the marker image: it starts at 40 and is 50 wide, so it
        // ends at 90, which leaves a 25-unit gap before the label.
        defaultTvParams.leftMargin = resolution.px2dp2pxWidth(115);
        defaultTvParams.bottomMargin = resolution.px2dp2pxHeight(35);
        defaultTv.setLayoutParams(defaultTvParams);
        defaultTv.setOnClickListener(this);
        layout.addView(defaultTv);



        //设置默认选中的按钮
        checkBox = new ImageView(mContext);
        checkBox.setId(CHECKBOX);
        checkBox.setBackgroundResource(R.drawable.address_default);
        LayoutParams imgcheckParams = new LayoutParams(resolution.px2dp2pxWidth(50),resolution.px2dp2pxHeight(50));
        imgcheckParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        imgcheckParams.leftMargin = resolution.px2dp2pxWidth(40);
        imgcheckParams.bottomMargin = resolution.px2dp2pxHeight(35);
        checkBox.setLayoutParams(imgcheckParams);
        checkBox.setOnClickListener(this);
        layout.addView(checkBox);


       //编辑
        ImageView imgedit = new ImageView(mContext);
        imgedit.setId(DELETE);
        imgedit.setBackgroundResource(R.drawable.yushou_edit);
        // Anchored top-right at 100 units down, the same height as the address line, so the icon
        // lines up with the address text.
        LayoutParams imgeditParams = new LayoutParams(resolution.px2dp2pxWidth(45),resolution.px2dp2pxHeight(45));
        imgeditParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        imgeditParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imgeditParams.rightMargin = resolution.px2dp2pxWidth(60);
        imgeditParams.topMargin = resolution.px2dp2pxHeight(100);
        imgedit.setLayoutParams(imgeditParams);
        imgedit.setOnClickListener(this);
        layout.addView(imgedit);



        //设置底线
        ImageView bottomLine=new ImageView(mContext);
        bottomLine.setBackgroundColor(Color.rgb(247, 247, 247));
        RelativeLayout.LayoutParams bottomLineParams1 = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,  resolution.px2dp2pxHeight(4));
        bottomLineParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLine.setLayoutParams(bottomLineParams1);
        layout.addView(bottomLine);



        // A text edit button that carries the DELETE id like the icon, so a tap on it would also
        // open the detail screen; it is created GONE.
        TextView bianjiTV=new TextView(mContext);
        bianjiTV.setSingleLine();
        bianjiTV.setId(DELETE);
        bianjiTV.setEllipsize(TextUtils.TruncateAt.END);
        bianjiTV.setTextColor(Color.rgb(159, 159, 159));
        bianjiTV.setTextSize(resolution.px2sp2px(40));
        bianjiTV.setText("编辑");
        RelativeLayout.LayoutParams bianjiTVParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bianjiTVParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bianjiTVParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bianjiTVParams.rightMargin = resolution.px2dp2pxWidth(60);
        bianjiTVParams.bottomMargin = resolution.px2dp2pxHeight(35);
        bianjiTV.setLayoutParams(bianjiTVParams);
        bianjiTV.setOnClickListener(this);
        bianjiTV.setVisibility(View.GONE);
        layout.addView(bianjiTV);



    }

    public TextView getNameTv() {
        return nameTv;
    }

    public TextView getAddressTv() {
        return addressTv;
    }

    public TextView getPhoneTv() {
        return phoneTv;
    }

    public ImageView getCheckBox() {
        return checkBox;
    }

    /**
     * Shows or hides the default-address controls and resizes the row to match: 360 units with
     * them, 260 without, so hiding removes about 100 units of height. New LayoutParams replace the
     * old ones on each call.
     */
    public void showButtonVisable(boolean isshow){
        if(isshow){
            bottomLine.setVisibility(VISIBLE);
            defaultTv.setVisibility(VISIBLE);
            checkBox.setVisibility(VISIBLE);
           RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    resolution.px2dp2pxHeight(360));
            rootLayout.setLayoutParams(rootLayoutParams);
        }else{
            //隐藏部分按钮
            bottomLine.setVisibility(GONE);
            defaultTv.setVisibility(GONE);
            checkBox.setVisibility(GONE);
            RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    resolution.px2dp2pxHeight(260));
            rootLayout.setLayoutParams(rootLayoutParams);

        }

    }
    // 设置默认按钮回调接口
    private VolleyController.VolleyCallback defaultAddrCallback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(String response) {
            ProgressDialogUtil.dismiss();
            try {
                Log.v("AddressListItem", "response = " + response);
                try {
                    JSONObject object = new JSONObject(response);
                    String errorCode = object.optString("code");
                    String message = object.optString("msg");
                    checkCode(errorCode, message);
                    boolean result = object.optBoolean("result");
                    if (result == true) {
                        //设置默认地址
                        showErrorTitle("设置默认地址成功");
                        mCallback.resetDate();
                    } else {
                        showErrorTitle("设置默认地址失败");
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed here, so the user sees no toast for it.
                    e.printStackTrace();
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

    // 删除地址
    private VolleyController.VolleyCallback deleteAddressCallback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(String response) {
            ProgressDialogUtil.dismiss();
            try {
                Log.v("AddressListItem", "response = " + response);
                try {
                    JSONObject object = new JSONObject(response);
                    String errorCode = object.optString("code");
                    String message = object.optString("msg");
                    checkCode(errorCode, message);
                    boolean result = object.optBoolean("result");
                    if (result == true) {
                        // 删除成功后刷新列表
                        showErrorTitle(mContext.getString(R.string.address_delete_success));
                        mCallback.resetDate();

                    } else {
                        showErrorTitle("删除地址失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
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

    @Override
    public void onClick(View view) {
        // DELETE opens the detail screen with request value 20; DETAIL returns the address to the
        // caller. Any other id falls through without effect.
        switch (view.getId()) {
            case DELETE:
                IntentUtils.jumpAddressDetailActivity(mContext,20,addressDetailEntityitem);
                break;

            case DETAIL:
                Intent intent=new Intent();
                intent.putExtra("addritem",addressDetailEntityitem);
                int resultCode = 5;
                ((AddressListChooseActivity)mContext).setResult(resultCode,intent);
                ((AddressListChooseActivity)mContext).finish();


                break;
            default:
                break;
        }
    }

    /**
     * 设置，请求服务器 数据
     */
    private void setDefAddr() {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("memberId", app.getUser_2().getUserId());
        bodyMap.put("token", app.getUser_2().getToken());
        // Concatenating with an empty string turns the address id into its decimal text.
        bodyMap.put("addrId", addressDetailEntityitem.getAddrId() + "");


        requestPostUrl("https://shop.example/api/membersAddrs/setDefAddr", bodyMap, null, defaultAddrCallback);

    }

    /**
     * Shows a loading dialog, which deleteAddressCallback later dismisses on both success and
     * error. The address id is taken from the argument, not from the bound entity.
     */
    private void deleteAddressAction(int id) {
        ProgressDialogUtil.showProgress(mContext, mContext.getString(R.string.loading_data_title));
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("memberId", String.valueOf(app.getUser_2().getUserId()));
        bodyMap.put("token",app.getUser_2().getToken());
        bodyMap.put("addrId", String.valueOf(id));

        requestPostUrl("https://shop.example/api/membersAddrs/del", bodyMap, null, deleteAddressCallback);

    }


    /**
     * Accepts only codes beginning with "N200": "N200" or "N2001" pass, while "E500" throws with
     * the server's msg. An empty or missing code throws with a fixed message, so a body lacking
     * "code" never reaches the result check.
     */
    protected void checkCode(String errorCode, String msg) throws ServiceException {
        if (TextUtils.isEmpty(errorCode)) {
            throw new ServiceException("errorCode is empty...");
        } else {
            if (!errorCode.startsWith("N200")) {
                throw new ServiceException(msg);
            }
        }
    }


    /**
     * Checks TimeoutError first; server and auth failures get the status code appended, plain
     * network failures the connection message, and any other type the generic network message.
     */
    protected String getVolleyErrorTitle(VolleyError error) {
        if (error instanceof TimeoutError) {
            return getResources().getString(R.string.time_out_error);
        } else {
            if (error instanceof ServerError || error instanceof AuthFailureError) {
                return getServiceError(error);
            } else if (error instanceof NetworkError || error instanceof NoConnectionError) {
                return mContext.getString(R.string.connection_error);
            }
        }
        return mContext.getString(R.string.network_error);
    }

    private String getServiceError(VolleyError error) {
        NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse != null) {
            // With status 500 this yields the connection-error text followed by " : 500"; with no
            // response attached, the bare text is returned.
            return mContext.getString(R.string.connection_error) + " : " + networkResponse.statusCode;
        }
        return mContext.getString(R.string.connection_error);
    }

    public void showErrorTitle(String errorTitle) {
        ToastUtil.showShortToast(mContext, errorTitle);
    }

    protected static final String CHAR_SET = "utf-8";

    /**
     * Logs each body entry, replacing the token value with "***", then sends the post through a
     * new VolleyController per call, which delivers the reply to the given callback.
     */
    protected void requestPostUrl(String url, Map<String, String> bodyMap, Map<String, String> headerMap, VolleyController.VolleyCallback callback) {
        if (bodyMap != null && bodyMap.size() > 0) {
            Iterator<Map.Entry<String, String>> iter = bodyMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                Object key = entry.getKey();
                // 不在日志中输出 token
                Object val = "token".equals(key) ? "***" : entry.getValue();

                Log.v("BaseActivity", "key = " + key + ", value is " + val);
            }
        } else {
            Log.v("BaseActivity", "bodyMap is null or size is zero");
        }
        VolleyController volleyController = new VolleyController(mContext, callback);
        // urlFormat gets no extra arguments here, so the URL passes through unencoded.
        volleyController.requestPostAction(urlFormat(url), bodyMap, headerMap);
    }

    /**
     * With no arguments the varargs array is empty rather than null, so the loop is skipped and
     * String.format returns the URL unchanged as long as it holds no '%' specifier. Any argument
     * must be a String, since each is cast before encoding.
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
     * 对URL进行编码
     */
    private static String urlEncode(String param) {
        String urlEncodeParam = "";
        if (TextUtils.isEmpty(param)) {
        } else {
            try {
                urlEncodeParam = URLEncoder.encode(param, CHAR_SET);
            } catch (UnsupportedEncodingException e) {
                Log.i("msg",e.getMessage());
            }
        }
        return urlEncodeParam;
    }

    /**
     * Implemented by the row's owner; resetDate is called only after the server confirms a
     * set-default or delete.
     */
    public interface Addresslistcall{
        void resetDate();
    }



}
