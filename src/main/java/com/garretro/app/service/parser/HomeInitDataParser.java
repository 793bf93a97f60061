/*
 * Parses the result object into one HomeInitEntity and returns it as a one-element data list,
 * along with the message and time.
 */
package com.garretro.app.service.parser;

import android.util.Log;

import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.BaseEntity;
import com.garretro.app.service.entity.HomeInitEntity;
import com.garretro.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeInitDataParser extends BaseParser {

	@Override
	public ApiResult executeToObject(String jsonStr) throws ServiceException {
		ApiResult result = new ApiResult();
		Log.d("httpUtils", "jsonStr : " + jsonStr);
		try {
			JSONObject o = new JSONObject(jsonStr);
			errorCode = o.optString("code");
			message = o.optString("msg");
			checkCode();
			result.setMessage(message);
			result.setTime(o.optString("time"));
			JSONObject obj = o.optJSONObject("result");
			final List<BaseEntity> dataLists = new ArrayList<BaseEntity>();
			// There is no null check here. When result is missing, parseJson receives null, and
			// whatever it returns is still added to the list.
			final HomeInitEntity entity = new HomeInitEntity();
			dataLists.add(entity.parseJson(obj));
			result.setDataList(dataLists);
			return result;
		} catch (Exception e) {
			throw new ServiceException(e.getMessage());
		}
	}

	@Override
	public String getErrorCode() {
		return this.errorCode;
	}

	@Override
	public String getMessage() {
		return this.message;
	}
}
