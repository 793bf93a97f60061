/*
 * Turns an order operation response into a success flag read from the boolean result field, plus
 * the message and time.
 */
package com.garretro.app.service.parser;

import android.util.Log;

import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.exception.ServiceException;

import org.json.JSONObject;

public class OprationOrderParser extends BaseParser {

	@Override
	public ApiResult executeToObject(String jsonStr) throws ServiceException {
		ApiResult result = new ApiResult();
		Log.d("httpUtils", "jsonStr : " + jsonStr);
		try {
			JSONObject o = new JSONObject(jsonStr);
			errorCode = o.optString("code");
			message = o.optString("msg");
			// A missing or non-boolean result reads as false. isSuccess is assigned before
			// checkCode, so it still holds this value when checkCode throws and the catch rethrows
			// the error as ServiceException.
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
