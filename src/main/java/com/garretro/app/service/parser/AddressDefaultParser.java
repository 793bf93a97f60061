/*
 * Parses a response whose "result" is a single address object. The status is stored and checked
 * through BaseParser, and the message and time are copied into an ApiResult. The object then
 * becomes a one-element data list holding an AddressDetailEntity.
 */
package com.garretro.app.service.parser;

import android.util.Log;

import com.garretro.app.service.entity.AddressDetailEntity;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.BaseEntity;
import com.garretro.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddressDefaultParser extends BaseParser {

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
			
			JSONObject obj = o.optJSONObject("result");
			// A missing or non-object "result" leaves setDataList uncalled, so callers get only
			// the message and time.
			if(obj != null){
				List<BaseEntity> dataLists = new ArrayList<BaseEntity>();
				dataLists.add(new AddressDetailEntity().parseJson(obj));
				result.setDataList(dataLists);
			}
			
		} catch (Exception e) {
			// JSON errors and checkCode rejections both end here as a ServiceException with the
			// same message.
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
