/*
 * Parses a reply into one YunfeiEntity. Code and msg are stored and checked; then the result
 * object is parsed and returned as a one-element data list with message and time.
 */
package com.garretro.app.service.parser;

import android.util.Log;

import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.BaseEntity;
import com.garretro.app.service.entity.YunfeiEntity;
import com.garretro.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 运费解析器
 * 
 * 
 */
public class YunfeiParser extends BaseParser {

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
			// Unlike in OrderNumsParser, there is no null or emptiness check here, so a missing
			// result still reaches parseJson as null.
			JSONObject yunfeiJson = jsonObject.optJSONObject("result");
			List<BaseEntity> dataLists = new ArrayList<BaseEntity>();
			YunfeiEntity yunfei = new YunfeiEntity().parseJson(yunfeiJson);
			dataLists.add(yunfei);
			response.setDataList(dataLists);
						
		} catch (Exception e) {
			// Rethrows any failure as ServiceException with only the message, so the original
			// exception type is not kept.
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
