/*
 * Parses a list of MeMberItemCartEntity items. The code and msg fields are stored and checked
 * first; then each element of the result array is parsed in order into the data list, with message
 * and time copied alongside.
 */
package com.garretro.app.service.parser;

import android.util.Log;

import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.BaseEntity;
import com.garretro.app.service.entity.MeMberItemCartEntity;
import com.garretro.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreMeMberListParser extends BaseParser {
	@Override
	public com.garretro.app.service.entity.ApiResult executeToObject(String jsonStr) throws ServiceException {
		ApiResult response = new ApiResult();

		Log.d("httpUtils", "jsonStr : " + jsonStr);
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			errorCode = jsonObject.optString("code");
			message = jsonObject.optString("msg");
			// Called with no arguments after errorCode and message are set; any exception it
			// throws skips everything below and is rewrapped by the catch.
			checkCode();
			response.setMessage(message);
			response.setTime(jsonObject.optString("time"));
			
			JSONArray jsonArray = jsonObject.optJSONArray("result");
			// A missing or empty result array leaves the data list unset rather than empty.
			if (jsonArray != null && jsonArray.length() != 0) {
				List<BaseEntity> dataLists = new ArrayList<BaseEntity>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject indexJson = jsonArray.optJSONObject(i);
					MeMberItemCartEntity productList = new MeMberItemCartEntity().parseJson(indexJson);
					dataLists.add(productList);	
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
