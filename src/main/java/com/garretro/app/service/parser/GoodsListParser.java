/*
 * Parses a paged goods response. Page state comes from the result object through PageEntity, and
 * its list array becomes GoodsDetailEntity items in array order.
 */
package com.garretro.app.service.parser;

import android.util.Log;

import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.BaseEntity;
import com.garretro.app.service.entity.GoodsDetailEntity;
import com.garretro.app.service.entity.PageEntity;
import com.garretro.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsListParser extends BaseParser {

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

			JSONObject obj = o.optJSONObject("result");
			// Page state is parsed before the list, and obj is used without a null check. A
			// missing result object therefore ends in ServiceException, at the latest when
			// optJSONArray is called on it.
			result.setPageState(new PageEntity().parseJson(obj));
			JSONArray array = obj.optJSONArray("list");
			// Only a missing list skips the data list; an empty array still sets an empty one.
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
