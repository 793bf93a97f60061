/*
 * Parses a reply listing payment methods. After code and msg are stored and checked, each element
 * of the result array becomes a PayMentEntity, collected in order into the data list alongside
 * message and time.
 */
package com.garretro.app.service.parser;

import android.util.Log;

import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.BaseEntity;
import com.garretro.app.service.entity.PayMentEntity;
import com.garretro.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支付方式解析器
 * 
 * 
 */
public class PayMentParser extends BaseParser {
	@Override
	public ApiResult executeToObject(String jsonStr) throws ServiceException {
		ApiResult response = new ApiResult();
		// Logs the whole raw reply under the tag httpUtils before any parsing, so even malformed
		// input appears in the log.
		Log.d("httpUtils", "jsonStr : " + jsonStr);
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			errorCode = jsonObject.optString("code");
			message = jsonObject.optString("msg");
			checkCode();
			response.setMessage(message);
			response.setTime(jsonObject.optString("time"));
			JSONArray jsonArray = jsonObject.optJSONArray("result");
			// With no array or a zero-length one, setDataList is skipped and the data list keeps
			// whatever value ApiResult starts with.
			if (jsonArray != null && jsonArray.length() != 0) {
				List<BaseEntity> paylist = new ArrayList<BaseEntity>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject indexJson = jsonArray.optJSONObject(i);
					PayMentEntity entity = new PayMentEntity().parseJson(indexJson);
					paylist.add(entity);
				}
				response.setDataList(paylist);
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
