/*
 * Reads a yes/no outcome from the result field of the response and returns it as the success flag
 * of the ApiResult.
 */
package com.garretro.app.service.parser;

import android.util.Log;

import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.exception.ServiceException;

import org.json.JSONObject;

public class ModifyPassParser extends BaseParser {

	@Override
	public ApiResult executeToObject(String jsonStr) throws ServiceException {
		ApiResult result = new ApiResult();
		Log.d("httpUtils", "jsonStr : " + jsonStr);
		try {
			JSONObject o = new JSONObject(jsonStr);
			errorCode = o.optString("code");
			message = o.optString("msg");
			// optBoolean yields false when result is missing or not a boolean. Both the flag and
			// the message are set before checkCode, so the isSuccess field keeps this value even
			// if checkCode throws.
			isSuccess = o.optBoolean("result");
			result.setSuccess(isSuccess);
			result.setMessage(message);
			checkCode();
			result.setTime(o.optString("time"));
			return result;
		} catch (Exception e) {
			throw new ServiceException(e.getMessage());
		}
	}

	@Override
	public String getErrorCode() {
		return errorCode;
	}

	@Override
	public String getMessage() {
		return message;
	}
}
