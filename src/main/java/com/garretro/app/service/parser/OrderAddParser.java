/*
 * Turns the reply to submitting an order into an ApiResult. The code and msg values go into
 * inherited fields and checkCode() runs; then time and the result value, taken as the order id,
 * are copied over.
 */
package com.garretro.app.service.parser;

import android.util.Log;

import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * 提交订单解析器
 * 
 * 
 */
public class OrderAddParser extends BaseParser {

	@Override
	public com.garretro.app.service.entity.ApiResult executeToObject(String jsonStr)
			throws ServiceException {
		ApiResult response = new ApiResult();
		Log.d("httpUtils", "jsonStr : " + jsonStr);
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			errorCode = jsonObject.optString("code");
			message = jsonObject.optString("msg");
			checkCode();
			response.setMessage(message);
			response.setTime(jsonObject.optString("time"));
			// optString yields an empty string rather than null when result is absent, and the
			// text form when result is a number.
			response.setOrderId(jsonObject.optString("result"));
			
		} catch (Exception e) {
			throw new ServiceException(e.getMessage());
		}
		return response;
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
