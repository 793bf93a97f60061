/*
 * Reads a response whose result is a plain number and wraps it in a single CoupNumsDetailEntity,
 * so a successful parse always returns a one-element data list.
 */
package com.garretro.app.service.parser;

import android.util.Log;

import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.BaseEntity;
import com.garretro.app.service.entity.CoupNumsDetailEntity;
import com.garretro.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CoupNumsParser extends BaseParser {

	String resultNum;
	
	public String getResult() {
		return resultNum;
	}

	public void setResult(String result) {
		this.resultNum = result;
	}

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
			List<BaseEntity> dataLists = new ArrayList<BaseEntity>();
			
			CoupNumsDetailEntity entity = new CoupNumsDetailEntity();
			// optInt returns 0 when result is missing or not numeric. It also truncates decimals
			// and numeric text, so 2.9 and "2.9" both give 2.
			entity.setNums(o.optInt("result"));
			dataLists.add(entity);
			result.setDataList(dataLists);
			
			return result;
		} catch (Exception e) {
			// Any exception, including one from checkCode, becomes a ServiceException that carries
			// only the original message.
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
