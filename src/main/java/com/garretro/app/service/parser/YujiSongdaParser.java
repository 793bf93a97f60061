/*
 * Parses a single YujiSongdaEntity from the result object of a reply and returns it as a
 * one-element data list, after storing code and msg and running checkCode(). Message and time are
 * copied too.
 */
package com.garretro.app.service.parser;

import android.util.Log;

import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.BaseEntity;
import com.garretro.app.service.entity.YujiSongdaEntity;
import com.garretro.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 预计送达时间解析器
 * 
 * 
 */
public class YujiSongdaParser extends BaseParser {
	@Override
	public ApiResult executeToObject(String jsonStr) throws ServiceException {
		ApiResult response = new ApiResult();
		Log.d("httpUtils", "jsonStr : " + jsonStr);
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			errorCode = jsonObject.optString("code");
			message = jsonObject.optString("msg");
			// This is read before checkCode(); that order is harmless, since optJSONObject just
			// returns null when the key is missing or not an object.
			JSONObject yujisongdaJson = jsonObject.optJSONObject("result");
			response.setMessage(message);
			checkCode();
			response.setTime(jsonObject.optString("time"));
			// The list holds one entry, even when result was null, as long as parseJson returns.
			List<BaseEntity> list = new ArrayList<BaseEntity>();
			YujiSongdaEntity yujiSongda = new YujiSongdaEntity().parseJson(yujisongdaJson);
			list.add(yujiSongda);
			response.setDataList(list);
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
