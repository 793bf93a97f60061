/*
 * Checks a reply's code and msg, then turns each element of the result array, in order, into a
 * YouhuiquanDetailEntity and returns them as the data list together with message and time. The
 * getters report the code and msg of the latest reply.
 */
package com.garretro.app.service.parser;

import android.util.Log;

import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.BaseEntity;
import com.garretro.app.service.entity.YouhuiquanDetailEntity;
import com.garretro.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 优惠券详情解析器
 * 
 * 
 */
public class YouHuiQuanInfoParser extends BaseParser {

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
			JSONArray youhuiquanDetailJsonArr = jsonObject.optJSONArray("result");
			// A null or zero-length array leaves the data list unset; a single element still gives
			// a one-item list.
			if (youhuiquanDetailJsonArr != null && youhuiquanDetailJsonArr.length() != 0) {
				List<BaseEntity> dataLists = new ArrayList<BaseEntity>();				
				for (int i = 0; i < youhuiquanDetailJsonArr.length(); i++) {
					// A non-object element yields null here and is passed on to parseJson
					// unchanged.
					JSONObject youhuiquanDetailJson = youhuiquanDetailJsonArr.optJSONObject(i);
					YouhuiquanDetailEntity youhuiquanDetail = new YouhuiquanDetailEntity().parseJson(youhuiquanDetailJson);
					dataLists.add(youhuiquanDetail);
				}
				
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
