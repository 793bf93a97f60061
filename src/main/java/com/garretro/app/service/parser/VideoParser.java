/*
 * Parses a paged video list. The code/msg check runs first; then the result object feeds
 * PageEntity for the page state, and its list array feeds one VideoEntity per element into the
 * data list. Message and time are copied as well.
 */
package com.garretro.app.service.parser;

import android.util.Log;

import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.BaseEntity;
import com.garretro.app.service.entity.PageEntity;
import com.garretro.app.service.entity.VideoEntity;
import com.garretro.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频解析器
 * 
 * 
 */
public class VideoParser extends BaseParser {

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
			// This must be non-null, because optJSONArray below is called on it directly; a
			// missing result ends in a NullPointerException that is wrapped as ServiceException.
			JSONObject videoListJson = jsonObject.optJSONObject("result");
			PageEntity page = new PageEntity().parseJson(videoListJson);
			response.setPageState(page);
			JSONArray jsonArray = videoListJson.optJSONArray("list");
			// The page state is set even when the list is absent or empty; only the data list is
			// then left unset.
			if (jsonArray != null && jsonArray.length() != 0) {
				List<BaseEntity> dataLists = new ArrayList<BaseEntity>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject indexJson = jsonArray.optJSONObject(i);
					VideoEntity videoInfo = new VideoEntity().parseJson(indexJson);
					dataLists.add(videoInfo);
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
