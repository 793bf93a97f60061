/*
 * Reads a result array of goods and builds one GoodsDetailEntity per element, in array order, into
 * the data list. No page state is set here.
 */
package com.garretro.app.service.parser;

import android.util.Log;

import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.BaseEntity;
import com.garretro.app.service.entity.GoodsDetailEntity;
import com.garretro.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsListCouponParser extends BaseParser {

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
			JSONArray array = o.optJSONArray("result");
			// A missing or non-array result skips the list entirely, whereas an empty array yields
			// an empty list. Elements that are not objects reach parseJson as null.
			if (array != null) {
				List<BaseEntity> dataLists = new ArrayList<BaseEntity>();
				for (int i = 0; i < array.length(); i++) {
					GoodsDetailEntity entity = new GoodsDetailEntity();
					dataLists.add(entity.parseJson(array.optJSONObject(i)));
				}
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
