/*
 * Wraps the result object of the response in one ExpressEntity and returns it as a one-element
 * data list. This happens after errorCode and message have been stored for the getters and
 * checkCode has run.
 */
package com.garretro.app.service.parser;

import android.util.Log;

import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.BaseEntity;
import com.garretro.app.service.entity.ExpressEntity;
import com.garretro.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ExpressParser extends BaseParser {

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
			JSONObject jsonObject = o.optJSONObject("result");
			// When result is absent or not an object, optJSONObject gives null. The ApiResult then
			// comes back with only message and time set.
			if (jsonObject != null) {
				List<BaseEntity> dataLists = new ArrayList<BaseEntity>();
				ExpressEntity goodsTypeEntity = new ExpressEntity();
				dataLists.add(goodsTypeEntity.parseJson(jsonObject));
				result.setDataList(dataLists);
			}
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
