/*
 * Reads one order's details. Code and msg are stored and checked first; then the result object is
 * parsed by OrderInfoEntity and returned as a one-element data list, with message and time.
 */
package com.garretro.app.service.parser;

import android.util.Log;

import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.BaseEntity;
import com.garretro.app.service.entity.OrderInfoEntity;
import com.garretro.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 订单详情解析器
 * 
 * 
 */
public class OrderInfoParser extends BaseParser {

	@Override
	public com.garretro.app.service.entity.ApiResult executeToObject(String jsonStr)
			throws ServiceException {
		ApiResult response = new ApiResult();
		List<BaseEntity> dataLists = new ArrayList<BaseEntity>();
		Log.d("httpUtils", "jsonStr : " + jsonStr);
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			errorCode = jsonObject.optString("code");
			message = jsonObject.optString("msg");
			checkCode();
			response.setMessage(message);
			response.setTime(jsonObject.optString("time"));
			// This is null when result is missing or is not an object; it is still passed to
			// parseJson, with no emptiness check.
			JSONObject orderInfoJson = jsonObject.optJSONObject("result");
			OrderInfoEntity orderinfo = new OrderInfoEntity().parseJson(orderInfoJson);
			dataLists.add(orderinfo);
			response.setDataList(dataLists);
		} catch (Exception e) {
			// Any failure becomes a ServiceException that holds only the message text.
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
