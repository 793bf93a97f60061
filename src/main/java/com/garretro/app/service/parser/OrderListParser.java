/*
 * Parses a paged order list. After the code/msg check, the result object supplies both the page
 * state, through PageEntity, and a list array whose items each become an OrderInfoEntity in the
 * data list. Message and time are copied too.
 */
package com.garretro.app.service.parser;

import android.util.Log;

import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.BaseEntity;
import com.garretro.app.service.entity.OrderInfoEntity;
import com.garretro.app.service.entity.PageEntity;
import com.garretro.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的订单解析器
 */
public class OrderListParser extends BaseParser {

	@Override
	public com.garretro.app.service.entity.ApiResult executeToObject(String jsonStr) throws ServiceException {
		ApiResult response = new ApiResult();
		Log.d("httpUtils", "jsonStr : " + jsonStr);
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			errorCode = jsonObject.optString("code");
			message = jsonObject.optString("msg");
			checkCode();
			response.setMessage(message);
			response.setTime(jsonObject.optString("time"));
			// If result is missing this is null, and the orderListJson.optJSONArray call below
			// then throws NullPointerException, which reaches the caller as ServiceException.
			JSONObject orderListJson = jsonObject.optJSONObject("result");
			PageEntity page = new PageEntity().parseJson(orderListJson);
			response.setPageState(page);
			JSONArray jsonArray = orderListJson.optJSONArray("list");
			// An absent or empty list leaves the data list unset, while the page state set above
			// is kept.
			if (jsonArray != null && jsonArray.length() != 0) {
				List<BaseEntity> dataLists = new ArrayList<BaseEntity>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject indexJson = jsonArray.optJSONObject(i);
					OrderInfoEntity orderinfo = new OrderInfoEntity().parseJson(indexJson);
					dataLists.add(orderinfo);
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
