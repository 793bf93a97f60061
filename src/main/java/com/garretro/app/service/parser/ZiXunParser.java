/*
 * Parses a paged list of ZiXunItemCartEntity items. After the code/msg check, the result object
 * yields the page state through PageEntity, and its list array yields the items, in order, for the
 * data list. Message and time are copied too.
 */
package com.garretro.app.service.parser;

import android.util.Log;

import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.BaseEntity;
import com.garretro.app.service.entity.PageEntity;
import com.garretro.app.service.entity.ZiXunItemCartEntity;
import com.garretro.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 资讯解析器
 * 
 */
public class ZiXunParser extends BaseParser {
	@Override
	public ApiResult executeToObject(String jsonStr) throws ServiceException {
		ApiResult response = new ApiResult();
		Log.d("httpUtils", "jsonStr : " + jsonStr);
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			errorCode = jsonObject.optString("code");
			message = jsonObject.optString("msg");
			checkCode();
			response.setMessage(message);
			response.setTime(jsonObject.optString("time"));
			// This is assumed present: a missing result leaves it null, and the
			// listJson.optJSONArray call below then throws NullPointerException, which is rethrown
			// as ServiceException.
			JSONObject listJson = jsonObject.optJSONObject("result");
			PageEntity page = new PageEntity().parseJson(listJson);
			response.setPageState(page);	
			JSONArray jsonArray = listJson.optJSONArray("list");
			// With an absent or empty list, the page state is still set but the data list is not.
			if (jsonArray != null && jsonArray.length() != 0) {
				List<BaseEntity> dataLists = new ArrayList<BaseEntity>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject indexJson = jsonArray.optJSONObject(i);
					ZiXunItemCartEntity productList = new ZiXunItemCartEntity().parseJson(indexJson);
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
