/*
 * Parses a boot-loader list response. After the shared status check, each element of the "result"
 * array becomes a BootLoaderEntity in the ApiResult's data list. Unlike the sibling parsers, it
 * does not copy the message or time into the ApiResult.
 */
package com.garretro.app.service.parser;

import android.util.Log;

import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.BaseEntity;
import com.garretro.app.service.entity.BootLoaderEntity;
import com.garretro.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BootLoaderParser extends BaseParser {
	

	@Override
	public ApiResult executeToObject(String jsonStr) throws ServiceException {

		ApiResult result = new ApiResult();
		Log.d(TAG, "jsonStr : " + jsonStr);

		try {
			JSONObject o = new JSONObject(jsonStr);
			errorCode = o.optString("code");
			message = o.optString("msg");

			// The code and message must be stored before this call, because checkCode reads the
			// shared static fields.
			checkCode();

			JSONArray array = o.optJSONArray("result");
			
			// A missing, non-array or empty "result" returns an ApiResult with no data list,
			// message or time.
			if(array == null || array.length() == 0){
				return result;
			}
			
			List<BaseEntity> dataLists = new ArrayList<BaseEntity>();
			for (int i = 0; i < array.length(); i++) {
				dataLists.add(new BootLoaderEntity().parseJson(array
						.optJSONObject(i)));
			}
			result.setDataList(dataLists);
			
		} catch (Exception e) {
			// Malformed JSON, a rejected code and entity failures all end as a ServiceException
			// with the original message.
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
