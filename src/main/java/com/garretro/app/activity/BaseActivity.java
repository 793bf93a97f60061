/*
 * Base activity that screens extend to share networking, cart counting and connectivity handling.
 * Each resume requests the cart list, registers a connectivity receiver and resumes the stats and
 * push SDKs; each pause unregisters the receiver and pauses both SDKs. The cart response is summed
 * into totalNum, which getCarNumber reads. The request helpers wrap VolleyController, and Volley
 * errors are turned into string-resource messages. onCreate must run before onResume, because
 * getCartShoopData reads app.
 */
package com.garretro.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.garretro.app.R;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.ShoopingCartEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.CartListParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.service.volley.VolleyController.VolleyCallback;
import com.garretro.app.utils.DialogUtils;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.utils.SysUtil;
import com.garretro.app.utils.ToastUtil;
import com.garretro.app.widget.AlertDialogWidget;
import com.tencent.wxop.stat.StatService;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BaseActivity extends FragmentActivity {
	/**
	 * Created anew on every resume and unregistered on pause, so connectivity is only watched
	 * while the activity is in the foreground.
	 */
	private NetState netState;
	protected static final String CHAR_SET = "utf-8";
	protected static final int PAGESIZE = 10;
	protected static final int GRIDPAGESIZE = 30;
	protected ResolutionUtil resolution;
	private STZApplication app;

	/**
	 * Total quantity of all cart items. It stays 0 until the first cart response arrives and is
	 * overwritten by each later one.
	 */
	int totalNum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resolution = new ResolutionUtil(BaseActivity.this);
		// Requires the Application to be an STZApplication; any other class makes this cast throw
		// ClassCastException.
		app = (STZApplication) getApplication();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The cart count is refreshed on every return to the foreground, not only on first
		// creation.
		getCartShoopData();
		registerNetState();
		StatService.onResume(this);
		JPushInterface.onResume(BaseActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		unRegisterNetState();
		StatService.onPause(this);
		JPushInterface.onPause(BaseActivity.this);
	}

	/**
	 * memberId and token are sent only for a logged-in user, and uid only when the uuid is
	 * non-empty. A guest with no uuid therefore posts an empty body. The reply goes to
	 * cartListCallback.
	 */
	public void getCartShoopData() {
		Map<String, String> bodyMap = new HashMap<String, String>();
		if (app.getUser_2() != null) {
			bodyMap.put("memberId", String.valueOf(app.getUser_2().getUserId()));
			bodyMap.put("token", app.getUser_2().getToken());
		}
		if (!TextUtils.isEmpty(app.getUuid())) {
			bodyMap.put("uid", app.getUuid());
		}
		requestPostUrl("https://www.shop.example/api/cart/list", bodyMap, null, cartListCallback);
	}

	/**
	 * An empty or null data list resets totalNum to 0. Otherwise the list is parsed and each
	 * item's getNums is added up, so items with nums 3 and 1 give 4. A ServiceException from the
	 * parser is shown as a toast instead.
	 */
	private VolleyCallback cartListCallback = new VolleyCallback() {
		@Override
		public void onResponse(String response) {
			ProgressDialogUtil.dismiss();
			try {
				CartListParser parser = new CartListParser();
				ApiResult result = parser.executeToObject(response);
				if (result.getDataList() == null
						|| result.getDataList().size() == 0) {
					totalNum = 0;
					getCarNumber();
				} else {
					List<ShoopingCartEntity> itemLists = StringUtils
							.parserResultList(result,
									new ShoopingCartEntity());
					// Reset before summing so a refresh replaces the old total rather than adding
					// to it.
					totalNum = 0;
					if (itemLists != null && itemLists.size() > 0) {
						for (int i = 0; i < itemLists.size(); i++) {
							totalNum += itemLists.get(i).getNums();
						}
					}
					getCarNumber();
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

	public int getCarNumber() {
		return totalNum;
	}

	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 200 with result code 100 triggers jumpNextActivity, which does nothing
		// here. A subclass overrides it to act on that result.
		if (requestCode == 200 && resultCode == 100) {
			jumpNextActivity();
		}
	}

	public void jumpNextActivity() {

	}

	public void showErrorTitle(String errorMsg) {
		ToastUtil.showShortToast(BaseActivity.this, errorMsg);
	}

	/**
	 * Each parameter is URL-encoded in place, which rewrites the caller's array, and then
	 * substituted with String.format. Every parameter must be a String or the cast throws. The URL
	 * always passes through String.format, so a literal '%' in it must be written '%%'.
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
	 * Null or empty input gives "". Otherwise form encoding is applied, so "a b&c" becomes
	 * "a+b%26c".
	 */
	private static String urlEncode(String str) {
		if (TextUtils.isEmpty(str)) {
			return "";
		}
		String retStr = "";
		try {
			retStr = URLEncoder.encode(str, CHAR_SET);
		} catch (UnsupportedEncodingException e) {
			Log.i("msg", e.getMessage());
		}
		return retStr;
	}

	protected void requestGetUrl(String url, VolleyCallback callBack) {
		new VolleyController(BaseActivity.this, callBack)
				.requestGetAction(urlFormat(url));

	}

	/**
	 * Each body entry is logged at verbose level before sending, with the token value shown as
	 * "***".
	 */
	public void requestPostUrl(String url, Map<String, String> bodyMap,
			Map<String, String> hearderMap, VolleyCallback callBack) {
		if (bodyMap != null && bodyMap.size() > 0) {
			Iterator<Map.Entry<String, String>> iter = bodyMap.entrySet()
					.iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				Object key = entry.getKey();
				// the session token is not written to the log
				Object val = "token".equals(key) ? "***" : entry.getValue();
				Log.v("BaseActivity", "key = " + key + ", value is " + val);
			}
		} else {
			Log.v("BaseActivity", "bodyMap is null or size is zero");
		}

		new VolleyController(BaseActivity.this, callBack).requestPostAction(
				urlFormat(url), bodyMap, hearderMap);
	}

	protected void requestFileUpLoad(String url,
			Map<String, File> fileUploadParams, Map<String, String> stringParams,
			Map<String, String> requestHeader, VolleyCallback callBack) {
		// Unlike GET and POST, the upload URL is passed as given, without urlFormat.
		new VolleyController(BaseActivity.this, callBack).requestUpLoadFileAction(
				url, fileUploadParams, stringParams, requestHeader);

	}

	protected void requestJsonUrl(String mUrl, JSONObject bodyMap,
			VolleyCallback callBack) {
		// 1 is Volley's Request.Method.POST.
		new VolleyController(BaseActivity.this, callBack).requestJsonAction(1,
				mUrl, bodyMap);
	}

	/**
	 * TimeoutError maps to time_out_error. ServerError and AuthFailureError go to getServiceError,
	 * which adds the HTTP status. NetworkError and NoConnectionError map to connection_error, and
	 * every other error falls back to network_error.
	 */
	public String getVolleyErrorTitle(VolleyError error) {
		if (error instanceof TimeoutError) {
			return getResources().getString(R.string.time_out_error);
		} else if (error instanceof ServerError
				|| error instanceof AuthFailureError) {
			return getServiceError(error);
		} else if (error instanceof NetworkError
				|| error instanceof NoConnectionError) {
			return getString(R.string.connection_error);
		} else {
			return getString(R.string.network_error);
		}
	}

	/**
	 * With a response present, a 500 produces "<connection_error text> : 500". Without one, only
	 * the text is returned.
	 */
	private String getServiceError(VolleyError error) {
		NetworkResponse response = error.networkResponse;
		if (response != null) {
			return getString(R.string.connection_error) + " : "
					+ response.statusCode;
		} else {
			return getString(R.string.connection_error);
		}
	}

	/**
	 * Maps order state codes -2 through 4 to display strings. Any other code returns null, so
	 * callers must handle null.
	 */
	protected String getOrderState(int orderType) {
		String result = null;
		switch (orderType) {
		case -2:
			result = getString(R.string.order_on_fial);
			break;
		case -1:
			result = getString(R.string.order_pay_fial);
			break;
		case 0:
			result = getString(R.string.order_success);
			break;
		case 1:
			result = getString(R.string.order_paying_title);
			break;
		case 2:
			result = getString(R.string.order_pay_success);
			break;
		case 3:
			result = getString(R.string.order_consignment_success);
			break;
		case 4:
			result = getString(R.string.order_alteration_success);
			break;
		}
		return result;
	}

	protected void netConnectedStateDialog() {
		// The dialog's three callbacks (view click, confirm and cancel) all call SysUtil.exitApp,
		// so closing it in any of these ways exits the app.
		DialogUtils.showNoAlertDialog(BaseActivity.this,
				getString(R.string.net_state_title),
				getString(R.string.net_state_message_title),
				1, getString(R.string.confim),
				-1, null,
				new AlertDialogWidget.ActionCallback() {

					@Override
					public void viewClick() {
						SysUtil.exitApp(BaseActivity.this);
					}

					@Override
					public void confirm() {
						SysUtil.exitApp(BaseActivity.this);
					}

					@Override
					public void cancle() {
						SysUtil.exitApp(BaseActivity.this);
					}
				});
	}

	private void registerNetState() {
		netState = new NetState();
		IntentFilter intentFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netState, intentFilter);
	}

	/**
	 * The exception from unregisterReceiver is caught and printed so that onPause still reaches
	 * the SDK pause calls.
	 */
	private void unRegisterNetState() {
		try {
			if (netState != null) {
				unregisterReceiver(netState);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class NetState extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable()
					&& networkInfo.isConnectedOrConnecting()) {
				DialogUtils.dismissDialog();
			} else {
				netConnectedStateDialog();
			}
		}
	}
}
