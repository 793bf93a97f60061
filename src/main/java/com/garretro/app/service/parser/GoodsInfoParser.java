/*
 * Parses a single goods detail: the result object goes through GoodsDetailEntity and is returned
 * as the only element of the data list.
 */
package com.garretro.app.service.parser;

import android.util.Log;

import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.BaseEntity;
import com.garretro.app.service.entity.GoodsDetailEntity;
import com.garretro.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GoodsInfoParser extends BaseParser {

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
			final JSONObject obj = o.optJSONObject("result");
			// Without a result object nothing is parsed and the data list is not set at all.
			if (obj != null) {
				final GoodsDetailEntity goodsDetailEntity = new GoodsDetailEntity();
				final List<BaseEntity> dataLists = new ArrayList<BaseEntity>();
				dataLists.add(goodsDetailEntity.parseJson(obj));
				result.setDataList(dataLists);
			}
			return result;
		} catch (Exception e) {
			// Every exception from the try block is rethrown as ServiceException with just the
			// message. This covers JSON syntax errors and anything thrown by checkCode.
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
