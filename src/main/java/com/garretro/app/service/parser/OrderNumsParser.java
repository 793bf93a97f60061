/*
 * Parses order counts from a reply. Once code and msg pass checkCode(), a non-empty result object
 * becomes one OrderNumsDetailEntity in the data list, and message and time are copied into the
 * ApiResult.
 */
package com.garretro.app.service.parser;

import android.util.Log;

import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.BaseEntity;
import com.garretro.app.service.entity.OrderNumsDetailEntity;
import com.garretro.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 订单数量解析器
 * 
 * 
 */
public class OrderNumsParser extends BaseParser {

	@Override
	public com.garretro.app.service.entity.ApiResult executeToObject(String jsonStr)
			throws ServiceException {
		ApiResult response = new ApiResult();
		Log.d("httpUtils", "jsonStr : " + jsonStr);
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			// These are stored in inherited fields before the check, so getErrorCode and
			// getMessage report them even when the check throws.
			errorCode = jsonObject.optString("code");
			message = jsonObject.optString("msg");
			checkCode();
			response.setMessage(message);
			response.setTime(jsonObject.optString("time"));
			JSONObject ordernumsDetailJson = jsonObject.optJSONObject("result");
			// A missing result, or an object with no keys, skips parsing and leaves the data list
			// unset.
			if (ordernumsDetailJson != null && ordernumsDetailJson.length() != 0) {
				List<BaseEntity> dataLists = new ArrayList<BaseEntity>();				
				OrderNumsDetailEntity detail = new OrderNumsDetailEntity().parseJson(ordernumsDetailJson);
				dataLists.add(detail);
				response.setDataList(dataLists);
			}
			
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
