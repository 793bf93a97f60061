/*
 * Parses a shopping-cart response. The status is checked through BaseParser and the message and
 * time are copied. The "cartList" array inside the "result" object then becomes a list of
 * ShoopingCartEntity objects in the ApiResult.
 */
package com.garretro.app.service.parser;

import android.util.Log;

import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.BaseEntity;
import com.garretro.app.service.entity.ShoopingCartEntity;
import com.garretro.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CartListParser extends BaseParser {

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

			String jsonResult = o.optString("result");

			// The object is rebuilt from the text of "result". If the key is missing, the empty
			// string fails to parse and the whole call throws a ServiceException.
			JSONObject jsonObj = new JSONObject(jsonResult);

			JSONArray array = jsonObj.optJSONArray("cartList");

			// A missing or non-array "cartList" leaves setDataList uncalled, while an empty array
			// stores an empty list.
			if (array != null) {
				List<BaseEntity> dataLists = new ArrayList<BaseEntity>();
				for (int i = 0; i < array.length(); i++) {
					// An element that is not an object reaches parseJson as null.
					dataLists.add(new ShoopingCartEntity().parseJson(array
							.optJSONObject(i)));
				}

				result.setDataList(dataLists);
			}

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
