package com.garretro.app.utils;

import android.text.TextUtils;

/**
 * Reads an Alipay result string "resultStatus={..};memo={..};result={..}". resultStatus "9000"
 * means paid, "8000" pending, anything else failed. Missing fields read as null.
 */
public class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (!TextUtils.isEmpty(rawResult)) {
			resultStatus = read(rawResult, "resultStatus");
			result = read(rawResult, "result");
		}
	}

	/** The text between "key={" and the next "};" (or the last "}"). */
	private static String read(String raw, String key) {
		int start = raw.indexOf(key + "={");
		if (start < 0) {
			return null;
		}
		start += key.length() + 2;
		int end = raw.indexOf("};", start);
		if (end < 0) {
			end = raw.lastIndexOf('}');
		}
		return end < start ? null : raw.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
