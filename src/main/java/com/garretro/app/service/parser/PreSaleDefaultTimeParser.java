/*
 * Parses default presale times. After the code/msg check, every element of the result array,
 * whatever its JSON type, is turned into a string and passed to PreTimeEntity.parseJson. The
 * resulting entities form the data list.
 */
package com.garretro.app.service.parser;

import android.util.Log;

import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.BaseEntity;
import com.garretro.app.service.entity.PreTimeEntity;
import com.garretro.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 默认预售时间解析
 * 
 * 
 */
public class PreSaleDefaultTimeParser extends BaseParser {
	@Override
	public ApiResult executeToObject(String jsonStr) throws ServiceException {
		ApiResult response = new ApiResult();
		// This list is built before the try but is attached only when the array has elements.
		List<BaseEntity> dataLists = new ArrayList<BaseEntity>();
		Log.d("httpUtils", "jsonStr : " + jsonStr);
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			errorCode = jsonObject.optString("code");
			message = jsonObject.optString("msg");
			checkCode();
			response.setMessage(message);
			response.setTime(jsonObject.optString("time"));
			JSONArray preSaleArray = jsonObject.optJSONArray("result");
			if (preSaleArray != null && preSaleArray.length() != 0) {
				for (int i = 0; i < preSaleArray.length(); i++) {
					// Concatenating with an empty string gives each element's text form: an object
					// element arrives as its JSON text, and a string element arrives as the string
					// itself.
					PreTimeEntity preTime = new PreTimeEntity().parseJson(preSaleArray.get(i) + "");
					dataLists.add(preTime);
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
