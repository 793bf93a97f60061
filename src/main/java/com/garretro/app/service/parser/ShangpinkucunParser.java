/*
 * Parses a single ShangpinkucunDetailEntity from the result object of a reply, after the code and
 * msg fields have been stored and run through checkCode(). Message and time are copied into the
 * ApiResult, and the entity, if any, becomes a one-element data list.
 */
package com.garretro.app.service.parser;

import android.util.Log;

import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.BaseEntity;
import com.garretro.app.service.entity.ShangpinkucunDetailEntity;
import com.garretro.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 商品库存解析器
 * 
 * 
 */
public class ShangpinkucunParser extends BaseParser {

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
			JSONObject shangpinkucunDetailJson = jsonObject.optJSONObject("result");
			// A missing result, or one with no keys, skips the entity, so the data list stays
			// unset.
			if (shangpinkucunDetailJson != null && shangpinkucunDetailJson.length() != 0) {
				List<BaseEntity> dataLists = new ArrayList<BaseEntity>();				
				ShangpinkucunDetailEntity cuxiaoYouhuiDetail = new ShangpinkucunDetailEntity().parseJson(shangpinkucunDetailJson);
				dataLists.add(cuxiaoYouhuiDetail);
				response.setDataList(dataLists);
			}
		} catch (Exception e) {
			// Parse failures and check failures alike come out as ServiceException with only the
			// original message.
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
