/*
 * Parses presale products. Code and msg are stored and checked; then each element of the result
 * array is parsed with SeckillEntity, the same entity SeckillParser uses, into the data list
 * together with message and time.
 */
package com.garretro.app.service.parser;

import android.util.Log;

import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.BaseEntity;
import com.garretro.app.service.entity.SeckillEntity;
import com.garretro.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 预售解析器
 * 
 */
public class PreSaleParser extends BaseParser {
	@Override
	public ApiResult executeToObject(String jsonStr) throws ServiceException {
		ApiResult response = new ApiResult();
		Log.d("httpUtils", "jsonStr : " + jsonStr);
		try{
			JSONObject jsonObject = new JSONObject(jsonStr);		    
			errorCode = jsonObject.optString("code");
			message = jsonObject.optString("msg");
			checkCode();
			response.setMessage(message);	
			response.setTime(jsonObject.optString("time"));	
			JSONArray jsonArray = jsonObject.optJSONArray("result");		
			// Unlike in SeckillParser, an empty array is treated like a missing one and leaves the
			// data list unset.
			if (jsonArray != null && jsonArray.length() != 0) {
				List<BaseEntity> dataLists = new ArrayList<BaseEntity>();	
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject indexJson = jsonArray.optJSONObject(i);
					SeckillEntity productList = new SeckillEntity().parseJson(indexJson);
					dataLists.add(productList);	
				}
				response.setDataList(dataLists);	
			}						
		}catch(Exception e){
			// Wraps every exception in a ServiceException that carries only the original message,
			// so the original cause and its stack trace are not attached.
			throw new ServiceException(e.getMessage());
		}
		return response;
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
