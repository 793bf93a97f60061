/*
 * Parses the result object of the config response into a single InitConfigEntity and returns it as
 * the only element of the data list.
 */
package com.garretro.app.service.parser;

import android.util.Log;

import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.BaseEntity;
import com.garretro.app.service.entity.InitConfigEntity;
import com.garretro.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InitConfigParser extends BaseParser {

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
			List<BaseEntity> dataLists = new ArrayList<BaseEntity>();
			// The entity is built and added even when result is absent, in which case parseJson is
			// passed null. Any exception that causes becomes a ServiceException in the catch.
			InitConfigEntity goodsTypeEntity = new InitConfigEntity();
			dataLists.add(goodsTypeEntity.parseJson(jsonObject));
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
