/*
 * Parses an activity-type list response. After the shared status check, each element of the
 * "result" array becomes an ActivityTypeEntity, and the data list keeps the array's order. The
 * message and time are copied into the ApiResult first.
 */
package com.garretro.app.service.parser;

import android.util.Log;

import com.garretro.app.service.entity.ActivityTypeEntity;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.BaseEntity;
import com.garretro.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivitysTypeParser extends BaseParser {

	@Override
	public ApiResult executeToObject(String jsonStr) throws ServiceException {

		ApiResult result = new ApiResult();

		Log.d(TAG, "jsonStr : " + jsonStr);
		
		try {
			JSONObject o = new JSONObject(jsonStr);
			
			errorCode = o.optString("code");
			message = o.optString("msg");
			
			checkCode();
			
			result.setMessage(message);
			result.setTime(o.optString("time"));
			
			JSONArray array = o.optJSONArray("result");
			// An empty array still stores an empty list. Only a missing or non-array "result"
			// leaves setDataList uncalled.
			if(array != null){
				List<BaseEntity> dataLists = new ArrayList<BaseEntity>();
				for(int i=0;i<array.length();i++){
					// optJSONObject returns null for an element that is not an object, and that
					// null is passed straight to parseJson.
					dataLists.add(new ActivityTypeEntity().parseJson(array.optJSONObject(i)));
				}
				result.setDataList(dataLists);
			}
			
		} catch (Exception e) {
			// Any failure, including a rejected status code or malformed JSON, surfaces as a
			// ServiceException carrying the original message.
			throw new ServiceException(e.getMessage());
		}

		return result;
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
