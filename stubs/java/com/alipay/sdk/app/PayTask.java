// Stand-in for the Alipay SDK's PayTask (not the vendor SDK). Billing stand-in: pay() answers at
// once as if the user cancelled (resultStatus 6001), so nothing is ever paid.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		Log.i("PayTask", "stand-in: Alipay order not paid");
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}
