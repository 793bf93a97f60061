/*
 * Parses an activity-detail response. It stores the status code and message in BaseParser's shared
 * static fields and lets checkCode reject any code that is not a success. It then copies the
 * message and time into an ApiResult and wraps the "result" object as a single
 * ActivityDetailEntity in the data list.
 */
package com.garretro.app.service.parser;

import android.util.Log;

import com.garretro.app.service.entity.ActivityDetailEntity;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.BaseEntity;
import com.garretro.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ActivityInfoParser extends BaseParser {

	@Override
	public ApiResult executeToObject(String jsonStr) throws ServiceException {

		ApiResult result = new ApiResult();

		// Logs the whole raw response at debug level under the "httpUtils" tag.
		Log.d(TAG, "jsonStr : " + jsonStr);
		
		try {
			JSONObject o = new JSONObject(jsonStr);
			
			errorCode = o.optString("code");
			message = o.optString("msg");
			
			// checkCode must run after errorCode and message are assigned. It throws before any
			// result data is built.
			checkCode();
			
			result.setMessage(message);
			result.setTime(o.optString("time"));
			
			JSONObject obj = o.optJSONObject("result");
			// When "result" is missing or not an object, setDataList is never called.
			if(obj != null){
				List<BaseEntity> dataLists = new ArrayList<BaseEntity>();
				dataLists.add(new ActivityDetailEntity().parseJson(obj));
				result.setDataList(dataLists);
			}
			
		} catch (Exception e) {
			// This also catches the ServiceException from checkCode and rethrows a new one with
			// the same message.
			throw new ServiceException(e.getMessage());
		}

		return result;
	}
	
	/**
	 * Returns the shared static value, which reflects the latest parse by any parser, not
	 * necessarily this instance.
	 */
	@Override
	public String getErrorCode() {
		return errorCode;
	}

	@Override
	public String getMessage() {
		return message;
	}

}
