/*
 * Parses a paged coupon response. The result object supplies both the page state, through
 * PageEntity, and a list of coupon items, each built by CouponItemEntity.
 */
package com.garretro.app.service.parser;

import android.util.Log;

import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.BaseEntity;
import com.garretro.app.service.entity.CouponItemEntity;
import com.garretro.app.service.entity.PageEntity;
import com.garretro.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponListParser extends BaseParser {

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

			// result must be an object. When it is missing, obj is null and the later optJSONArray
			// call on it throws, which the catch turns into a ServiceException.
			final JSONObject obj = o.optJSONObject("result");
			final PageEntity pageEntity = new PageEntity();
			result.setPageState(pageEntity.parseJson(obj));
			final JSONArray array = obj.optJSONArray("list");

			// A zero-length list leaves the data list unset, the same as a missing one, so an
			// empty page and an absent list look alike to callers.
			if (array != null && array.length() != 0) {
				List<BaseEntity> dataLists = new ArrayList<BaseEntity>();
				for (int i = 0; i < array.length(); i++) {
					CouponItemEntity entiy = new CouponItemEntity();
					dataLists.add(entiy.parseJson(array.optJSONObject(i)));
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
