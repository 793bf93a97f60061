/*
 * Maps a login response onto the ApiResult. After checkCode runs, token, mobile, memberId, sex and
 * name are copied from the result object into their own fields.
 */
package com.garretro.app.service.parser;

import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.exception.ServiceException;

import org.json.JSONObject;

public class LoginParser extends BaseParser {

	@Override
	public ApiResult executeToObject(String jsonStr) throws ServiceException {
		ApiResult result = new ApiResult();
		// The raw response carries the access token, so it is not logged.
		try {
			JSONObject o = new JSONObject(jsonStr);
			errorCode = o.optString("code");
			message = o.optString("msg");
			checkCode();
			result.setMessage(message);
			result.setTime(o.optString("time"));
			JSONObject obj = o.optJSONObject("result");
			// A missing result object leaves obj null and makes this line throw, which surfaces as
			// ServiceException. Any missing key just gives the empty string.
			result.setAccessToken(obj.optString("token"));
			result.setMobile(obj.optString("mobile"));
			result.setMemberId(obj.optString("memberId"));
			result.setSex(obj.optString("sex"));
			result.setName(obj.optString("name"));
			return result;
		} catch (Exception e) {
			throw new ServiceException(e.getMessage());
		}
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
