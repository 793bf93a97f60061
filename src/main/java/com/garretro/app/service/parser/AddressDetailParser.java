/*
 * Parses an address-list response. The status is checked through BaseParser, and the message and
 * time go into the ApiResult. Each element of the "result" array then becomes an
 * AddressDetailEntity in the data list.
 */
package com.garretro.app.service.parser;

import android.util.Log;

import com.garretro.app.service.entity.AddressDetailEntity;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.BaseEntity;
import com.garretro.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressDetailParser extends BaseParser {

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
			// A missing, non-array or empty "result" returns early with the message and time
			// already set but no data list. ActivitysTypeParser instead stores an empty list for
			// an empty array.
			if(array == null || array.length() == 0){
				return result;
			}
			List<BaseEntity> dataLists = new ArrayList<BaseEntity>();
			for(int i=0;i<array.length();i++){
				// An element that is not an object reaches parseJson as null.
				dataLists.add(new AddressDetailEntity().parseJson(array.optJSONObject(i)));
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
