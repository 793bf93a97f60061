/*
 * Builds one row of an address list in code and handles the row's three actions: set as default,
 * delete, and open details. The constructor that takes an AddressDetailEntity and an
 * Addresslistcall calls init, which creates the root layout and the child views through
 * createDeaultAddr. onClick dispatches on the view id that each child was given. Set-default and
 * delete post a form to the server through requestPostUrl, and the reply reaches one of two
 * VolleyCallback fields. Each reply is checked with checkCode, shown as a toast, and on success it
 * tells the owner through resetDate so the list can reload.
 */
package com.garretro.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.AddressDetailEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.DialogUtils;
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

public class AddressListItem extends RelativeLayout implements View.OnClickListener{

	/**
	 * Row text and the check image are only created here, and their content is filled by the
	 * caller through the getters.
	 */
	private TextView nameTv;
	private TextView addressTv;
	private TextView phoneTv;
	private ImageView checkBox;
	TextView defaultTv;
	
	private static final int NAMEVALUE = 3001;
	/**
	 * The ids are used as click-dispatch keys. Several children share CHECKBOX or DELETE, so any
	 * of them triggers the same action in onClick.
	 */
	private static final int CHECKBOX = 300;
	private static final int DELETE = 3002;
	/** 编辑 **/
	private static final int DETAIL = 3003;
	
	private Context mContext;
	/**
	 * Called only after a successful delete or set-default reply. It stays null when the
	 * AttributeSet constructors are used.
	 */
	private Addresslistcall mCallback;//重置回掉
	
	private ResolutionUtil resolution;
	private RelativeLayout rootLayout;
	private STZApplication app;
	
	/**
	 * Supplies the addrId for both requests and is passed whole to the detail screen.
	 */
	AddressDetailEntity addressDetailEntityitem;
	
	/**
	 * Handles the delete reply. The progress dialog opened by deleteAddressAction is closed before
	 * the body is parsed.
	 */
	private VolleyController.VolleyCallback deleteAddressCallback = new VolleyController.VolleyCallback() {
		@Override
		public void onResponse(String response) {
			ProgressDialogUtil.dismiss();
			try {
				Log.v("AddressListItem", "response = " + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					String errorCode = jsonObject.optString("code");
					String msg = jsonObject.optString("msg");
					// Throws ServiceException for a missing code or one not starting with "N200".
					// The outer catch then shows the server's msg, and result is never read.
					checkCode(errorCode, msg);
					// optBoolean yields false when "result" is absent or not a boolean, so such a
					// reply counts as a failed delete.
					boolean isDeleteSuccess = jsonObject.optBoolean("result");
					if (isDeleteSuccess){
						showErrorTitle(mContext.getString(R.string.address_delete_success));
						// Runs only on success, so the owner refreshes the list only after the
						// server confirms.
						mCallback.resetDate();
					} else {
						showErrorTitle("删除地址失败");
					}
				}catch (JSONException e){
					e.printStackTrace();
					showErrorTitle("删除地址失败");
				}
			} catch (ServiceException e){
				showErrorTitle(e.getMessage());
			}
		}

		@Override
		public void onErrorResponse(VolleyError e) {
			// Closes the dialog on network failure too and shows the returned message.
			ProgressDialogUtil.dismiss();
			showErrorTitle(getVolleyErrorTitle(e));
		}
	};
	
	/**
	 * Handles the set-default reply with the same steps and order as the delete callback,
	 * differing only in its toast texts.
	 */
	private VolleyController.VolleyCallback defaultAddrCallback = new VolleyController.VolleyCallback() {
		@Override
		public void onResponse(String response) {
			ProgressDialogUtil.dismiss();
			try {
				Log.v("AddressListItem", "response = " + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					String errorCode = jsonObject.optString("code");
					String msg = jsonObject.optString("msg");
					checkCode(errorCode, msg);
					boolean isSuccess = jsonObject.optBoolean("result");
					if (isSuccess){
						showErrorTitle("设置默认地址成功");
						mCallback.resetDate();
					} else {
						showErrorTitle("设置默认地址失败");
					}
				}catch (JSONException e){
					e.printStackTrace();
					showErrorTitle("设置默认地址失败");
				}
			} catch (ServiceException e){
				showErrorTitle(e.getMessage());
			}
		}

		@Override
		public void onErrorResponse(VolleyError e) {
			ProgressDialogUtil.dismiss();
			showErrorTitle(getVolleyErrorTitle(e));
		}
	};
	
	/**
	 * Implemented by the list owner. resetDate is its single hook for reloading after a change.
	 */
	public interface Addresslistcall {
		public void resetDate();
	}
	
	/**
	 * Only this constructor runs init, so only rows built this way have children, listeners and an
	 * application reference.
	 */
	public AddressListItem(Context context, 
			AddressDetailEntity addressDetailEntity,Addresslistcall call) {
		super(context);
		mContext = context;
		mCallback = call;
		addressDetailEntityitem = addressDetailEntity;
		init();
	}
	
	/**
	 * Builds an empty layout. The fields stay null, and the getters return null for such an
	 * instance.
	 */
	public AddressListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AddressListItem(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private void init(){
		// Requires the application object to be an STZApplication; any other class would fail this
		// cast with ClassCastException.
		app = (STZApplication) mContext.getApplicationContext();
		resolution = new ResolutionUtil(getContext());
		rootLayout = new RelativeLayout(getContext());
		rootLayout.setBackgroundResource(R.drawable.zrc_listview_bg);
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(360));
		rootLayout.setLayoutParams(rootLayoutParams);
		// Taps that land on no child with its own listener reach the root, and its DETAIL id
		// routes them to the detail screen.
		rootLayout.setId(DETAIL);
		rootLayout.setOnClickListener(this);
		addView(rootLayout);

		// Must run after resolution is set above, because every size in createDeaultAddr is scaled
		// through it.
		createDeaultAddr(rootLayout);
	}
	/**
	 * 布局地址管理
	 */
	public void createDeaultAddr(RelativeLayout layout) {
		// Adds the children in drawing order: name top-left, phone top-right, address below them,
		// a divider, then the action row along the bottom.
		nameTv = new TextView(mContext);
		nameTv.setId(NAMEVALUE);
		nameTv.setTextColor(Color.rgb(0x9f, 0x9f, 0x9f));
		nameTv.setSingleLine();
		nameTv.setEllipsize(TruncateAt.END);
		nameTv.setTextSize(resolution.px2sp2px(40));
		RelativeLayout.LayoutParams nameTvParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		nameTvParams.topMargin = resolution.px2dp2pxHeight(40);
		nameTvParams.leftMargin = resolution.px2dp2pxWidth(45);
		nameTv.setLayoutParams(nameTvParams);
		layout.addView(nameTv);

		phoneTv = new TextView(mContext);
		phoneTv.setSingleLine();
		phoneTv.setEllipsize(TruncateAt.END);
		phoneTv.setTextColor(Color.rgb(0x9f, 0x9f, 0x9f));
		phoneTv.setTextSize(resolution.px2sp2px(40));
		RelativeLayout.LayoutParams phoneTvParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		phoneTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		phoneTvParams.rightMargin = resolution.px2dp2pxWidth(60);
		phoneTvParams.topMargin = resolution.px2dp2pxHeight(40);
		phoneTv.setLayoutParams(phoneTvParams);
		layout.addView(phoneTv);

		addressTv = new TextView(mContext);
		addressTv.setSingleLine();
		// setMaxEms(30) caps the width, so long addresses end in an ellipsis on one line.
		addressTv.setMaxEms(30);
		addressTv.setEllipsize(TruncateAt.END);
		addressTv.setTextColor(Color.rgb(0x9f, 0x9f, 0x9f));
		addressTv.setTextSize(resolution.px2sp2px(40));
		RelativeLayout.LayoutParams addressTvParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		addressTvParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addressTvParams.leftMargin = resolution.px2dp2pxWidth(45);
		addressTvParams.topMargin = resolution.px2dp2pxHeight(100);
		addressTv.setLayoutParams(addressTvParams);
		layout.addView(addressTv);
		
		// Shares the CHECKBOX id but has no click listener, so the id has no effect for this
		// divider.
		ImageView bottomLine = new ImageView(mContext);
		bottomLine.setId(CHECKBOX);
		bottomLine.setBackgroundColor(Color.rgb(0xf7, 0xf7, 0xf7));
		RelativeLayout.LayoutParams bottomLineParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(4));
		bottomLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//拉倒底部
		// The bottom margin lifts this divider above the action row, separating the text area from
		// the buttons.
		bottomLineParams.bottomMargin = resolution.px2dp2pxHeight(125);
		bottomLine.setLayoutParams(bottomLineParams);
		layout.addView(bottomLine);
		
		defaultTv = new TextView(mContext);
		defaultTv.setSingleLine();
		defaultTv.setMaxEms(30);
		defaultTv.setId(CHECKBOX);
		defaultTv.setEllipsize(TruncateAt.END);
		defaultTv.setText("设为默认");
		defaultTv.setTextColor(Color.rgb(0x9f, 0x9f, 0x9f));
		defaultTv.setTextSize(resolution.px2sp2px(40));
		RelativeLayout.LayoutParams defaultTvParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		defaultTvParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		defaultTvParams.leftMargin = resolution.px2dp2pxWidth(115);
		defaultTvParams.bottomMargin = resolution.px2dp2pxHeight(35);
		defaultTv.setLayoutParams(defaultTvParams);
		defaultTv.setOnClickListener(this);
		layout.addView(defaultTv);
		
		// An ImageView with no image and a 200x300 scaled size gives a wider tap area at the
		// bottom-left. It is added before checkBox, so the visible icon draws on top.
		ImageView checkBox3 = new ImageView(mContext);
		checkBox3.setId(CHECKBOX);
		RelativeLayout.LayoutParams imgcheckParams3 = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(200), resolution.px2dp2pxHeight(300));
		imgcheckParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		checkBox3.setLayoutParams(imgcheckParams3);
		checkBox3.setOnClickListener(this);
		layout.addView(checkBox3);
		
		// Starts in the unchecked drawable. The caller changes it through getCheckBox for the
		// default address.
		checkBox = new ImageView(mContext);
		checkBox.setId(CHECKBOX);
		checkBox.setBackgroundResource(R.drawable.fapiao_unchecked);
		RelativeLayout.LayoutParams imgcheckParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(50), resolution.px2dp2pxHeight(50));
		imgcheckParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		imgcheckParams.leftMargin = resolution.px2dp2pxWidth(40);
		imgcheckParams.bottomMargin = resolution.px2dp2pxHeight(35);
		checkBox.setLayoutParams(imgcheckParams);
		checkBox.setOnClickListener(this);
		layout.addView(checkBox);
		
		
		// A transparent tap area in the bottom-right corner with the DELETE id. It sits under the
		// visible delete icon added next.
		ImageView imgedit3 = new ImageView(mContext);
		imgedit3.setId(DELETE);
		RelativeLayout.LayoutParams imgeditParams3 = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(200), resolution.px2dp2pxHeight(300));
		imgeditParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		imgeditParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		imgedit3.setLayoutParams(imgeditParams3);
		imgedit3.setOnClickListener(this);
		layout.addView(imgedit3);
		
		ImageView imgedit = new ImageView(mContext);
		imgedit.setId(DELETE);
		imgedit.setBackgroundResource(R.drawable.my_clear);
		RelativeLayout.LayoutParams imgeditParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(45), resolution.px2dp2pxHeight(45));
		imgeditParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		imgeditParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		imgeditParams.rightMargin = resolution.px2dp2pxWidth(60);
		imgeditParams.bottomMargin = resolution.px2dp2pxHeight(38);
		imgedit.setLayoutParams(imgeditParams);
		imgedit.setOnClickListener(this);
		layout.addView(imgedit);
		
		ImageView bottomLine2 = new ImageView(mContext);
		bottomLine2.setBackgroundColor(Color.rgb(0xf7, 0xf7, 0xf7));
		RelativeLayout.LayoutParams bottomLineParams2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(4));
		bottomLineParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//拉倒底部
		bottomLine2.setLayoutParams(bottomLineParams2);
		layout.addView(bottomLine2);
		
		// This label also carries the DELETE id, but it is GONE, so it takes no taps.
		TextView bianjiTV = new TextView(mContext);
		bianjiTV.setSingleLine();
		bianjiTV.setId(DELETE);
		bianjiTV.setEllipsize(TruncateAt.END);
		bianjiTV.setTextColor(Color.rgb(0x9f, 0x9f, 0x9f));
		bianjiTV.setTextSize(resolution.px2sp2px(40));
		bianjiTV.setText("编辑");
		RelativeLayout.LayoutParams bianjiTVParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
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

	public TextView getDefaultTv() {
		return defaultTv;
	}
	@Override
	public void onClick(View view) {
		// CHECKBOX, DELETE and DETAIL are distinct values, so each view id maps to exactly one
		// branch.
		switch (view.getId()) {
		case CHECKBOX:
			setDefAddr();
			break;
		case DELETE:
			// Deleting waits for confirmation. Only confirm sends the request, and cancel just
			// closes the dialog.
			DialogUtils.showAlertDialog
			(mContext, "提示", "确定删除？", 2, null, -1, null, 
					new AlertDialogWidget.ActionCallback() {
						
						@Override
						public void viewClick() {
						}
						
						@Override
						public void confirm() {
							DialogUtils.dismissDialog();
							// The dialog is dismissed before the request starts, so the progress
							// dialog opened next is not hidden behind it.
							deleteAddressAction(addressDetailEntityitem.getAddrId());
						}
						
						@Override
						public void cancle() {
							DialogUtils.dismissDialog();
						}
					});
			break;
		case DETAIL:
			IntentUtils.jumpAddressDetailActivity(mContext, 20, addressDetailEntityitem);
			break;
		default:
			break;
		}
	}

	//设置默认地址
	private void setDefAddr(){
		// The form carries the member id and token from the application's user plus this row's
		// address id. The reply goes to defaultAddrCallback.
		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("memberId", app.getUser_2().getUserId());
		bodyMap.put("token", app.getUser_2().getToken());
		// Concatenating with "" turns the int address id into its decimal string.
		bodyMap.put("addrId",addressDetailEntityitem.getAddrId()+"");
		requestPostUrl("https://www.shop.example/api/membersAddrs/setDefAddr", bodyMap, null, defaultAddrCallback);
	}
	private void deleteAddressAction(int addrId) {
		// The progress dialog shown here is closed in both branches of deleteAddressCallback.
		ProgressDialogUtil.showProgress(mContext, mContext.getString(R.string.loading_data_title));
		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("memberId", String.valueOf(app.getUser_2().getUserId()));
		bodyMap.put("token", app.getUser_2().getToken());
		bodyMap.put("addrId", String.valueOf(addrId));
		requestPostUrl("https://www.shop.example/api/membersAddrs/del", bodyMap, null, deleteAddressCallback);
	}
	
	/**
	 * 判定code码
	 * 
	 * @param errorCode
	 * @param msg
	 * @throws ServiceException
	 */
	protected void checkCode(String errorCode,String msg) throws ServiceException {
		// An empty or null code fails with a fixed text, because msg may be empty too.
		if( TextUtils.isEmpty(errorCode) ) {
			throw new ServiceException("errorCode is empty...");
		}
		// Only the prefix is tested. For example "N200" or "N2001" passes, while "E500" throws
		// with the server's msg as the toast text.
		if( !errorCode.startsWith("N200")) {
			throw new ServiceException(msg);
		}
	}
	
	/**
	 * The order of the checks matters: timeouts are matched first, and any type not listed falls
	 * through to the generic network text.
	 */
	protected String getVolleyErrorTitle(VolleyError error) {
		String errorMsg = "";
		if (error instanceof TimeoutError) {
			errorMsg = getResources().getString(R.string.time_out_error);
		} else if (error instanceof ServerError || error instanceof AuthFailureError) {
			errorMsg = getServiceError(error);
		} else if (error instanceof NetworkError || error instanceof NoConnectionError) {
			errorMsg = mContext.getString(R.string.connection_error);
		} else {
			errorMsg = mContext.getString(R.string.network_error);
		}
		return errorMsg;
	}
	
	private String getServiceError(VolleyError error){
		String errorMsg = "";
		NetworkResponse response = error.networkResponse;
		if (response != null) {
			// For example, a reply with status 500 gives the connection-error text followed by " :
			// 500". Without a response object, only the text is shown.
			errorMsg = mContext.getString(R.string.connection_error) + " : " + response.statusCode;

		} else {
			errorMsg = mContext.getString(R.string.connection_error);
		}
		return errorMsg;
	}
	
	/**
	 * Despite the name, it is used for success messages as well as errors.
	 */
	public void showErrorTitle(String message){
		ToastUtil.showShortToast(mContext, message);
	}
	
	protected static final String CHAR_SET = "utf-8";

	protected void requestPostUrl(String url, Map<String, String> bodyMap, Map<String, String> hearderMap,
								  VolleyController.VolleyCallback callback){

		// Logs every body entry before sending, or notes that the body is empty.
		if (null != bodyMap && bodyMap.size() > 0){
			Iterator iter = bodyMap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				Object key = entry.getKey();
				Object val = entry.getValue();
				Log.v("BaseActivity", "key = " + key + ", value is " + val);
			}
		} else {
			Log.v("BaseActivity", "bodyMap is null or size is zero");
		}

		// A new VolleyController is built per request and bound to the given callback, so each
		// reply reaches only that request's handler.
		VolleyController volleyContoller = new VolleyController(mContext, callback);
		volleyContoller.requestPostAction(urlFormat(url), bodyMap, hearderMap);
	}

	private static String urlFormat(String url, Object... params) {

		// requestPostUrl passes no params, so the array is empty, nothing is encoded, and
		// String.format receives only the url.
		if (null != params){
			for (int i = 0; i < params.length; i++) {
				params[i] = urlEncode((String) params[i]);
			}
			url = String.format(url, params);
		}
		return url;
	}

	private static String urlEncode(String param) {
		String retUrl = "";
		// A null or empty value returns "" without calling the encoder.
		if (TextUtils.isEmpty(param))
			return retUrl;

		try {
			// Encodes as UTF-8. If that fails, the error is logged and "" is returned.
			retUrl = URLEncoder.encode(param, CHAR_SET);
		} catch (UnsupportedEncodingException e) {
			Log.i("msg", e.getMessage());
		}
		return retUrl;
	}
}
