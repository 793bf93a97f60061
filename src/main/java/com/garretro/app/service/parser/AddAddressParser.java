/*
 * Parses the reply to an add-address request, where only the status matters. The code and message
 * go into BaseParser's shared fields and are checked. They are then copied, with the time, into an
 * ApiResult that gets no data list.
 */
package com.garretro.app.service.parser;

import android.util.Log;

import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.exception.ServiceException;

import org.json.JSONObject;

public class AddAddressParser extends BaseParser {

	@Override
	public ApiResult executeToObject(String jsonStr) throws ServiceException {

		ApiResult result = new ApiResult();

		Log.d(TAG, "jsonStr : " + jsonStr);

		try {
			JSONObject o = new JSONObject(jsonStr);

			errorCode = o.optString("code");
			message = o.optString("msg");

			// Returning normally signals success; any code that is not a success becomes a
			// ServiceException.
			checkCode();
			result.setMessage(message);
			result.setTime(o.optString("time"));

		} catch (Exception e) {
			throw new ServiceException(e.getMessage());
		}

		return result;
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
