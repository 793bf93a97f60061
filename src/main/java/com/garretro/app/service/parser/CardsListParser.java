/*
 * Parses a card-list response. It checks the status through BaseParser and copies the message and
 * time into the ApiResult. It then builds a CradsItemInfoEntity from each element of the "result"
 * array into the data list.
 */
package com.garretro.app.service.parser;

import android.util.Log;

import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.BaseEntity;
import com.garretro.app.service.entity.CradsItemInfoEntity;
import com.garretro.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardsListParser extends BaseParser {
	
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
			
			// "result" is reparsed from its string form, and a JSON array converts back through
			// its text. A missing key gives an empty string, and new JSONArray then throws, so the
			// call ends in a ServiceException rather than an empty result.
			JSONArray array = new JSONArray(o.optString("result"));
			// An empty array returns with the message and time set but no data list.
			if(array == null || array.length() == 0){
				return result;
			}
			List<BaseEntity> dataLists = new ArrayList<BaseEntity>();
			for(int i=0;i<array.length();i++){
				// An element that is not an object reaches parseJson as null.
				dataLists.add(new CradsItemInfoEntity().parseJson(array.optJSONObject(i)));
			}
			result.setDataList(dataLists);
			
		} catch (Exception e) {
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
