/*
 * Parses organic-certification records. The shared code/msg check runs first; then each element of
 * the result array is turned into an OrganicCertEntity and gathered, in array order, into the data
 * list along with message and time.
 */
package com.garretro.app.service.parser;

import android.util.Log;

import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.BaseEntity;
import com.garretro.app.service.entity.OrganicCertEntity;
import com.garretro.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 有机认证解析器
 * 
 * 
 */
public class OrganicCertParser extends BaseParser {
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
			// This is null when result is missing or is not an array; that case and an empty array
			// both leave the data list unset.
			JSONArray jsonArray = jsonObject.optJSONArray("result");
			if (jsonArray != null && jsonArray.length() != 0) {
				List<BaseEntity> dataLists = new ArrayList<BaseEntity>();
				for (int i = 0; i < jsonArray.length(); i++) {
					// optJSONObject gives null for a non-object element, and that null is passed
					// to parseJson as it is.
					JSONObject indexJson = jsonArray.optJSONObject(i);
					OrganicCertEntity cert = new OrganicCertEntity().parseJson(indexJson);
					dataLists.add(cert);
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
