// Stand-in for the WeChat SDK's WXAPIFactory (not the vendor SDK). Billing stand-in: there is no
// WeChat here, so registerApp and sendReq both answer false (not sent) and nothing is ever paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return false;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				Log.i("WXAPIFactory", "stand-in: WeChat pay request not sent");
				return false;
			}
		};
	}
}
