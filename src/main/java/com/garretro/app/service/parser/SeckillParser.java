/*
 * Parses SeckillEntity items. After the code/msg check, each element of the result array is parsed
 * in order into the data list, and message and time are copied to the ApiResult.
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
 * 秒杀解析器
 * 
 */
public class SeckillParser extends BaseParser {
	@Override
	public ApiResult executeToObject(String jsonStr) throws ServiceException {
		ApiResult response = new ApiResult();
		Log.d("httpUtils", "jsonStr : " + jsonStr);
		try{
			JSONObject jsonObject = new JSONObject(jsonStr);		    
			// These are kept in inherited fields, which getErrorCode and getMessage return until
			// the next parse overwrites them.
			errorCode = jsonObject.optString("code");
			message = jsonObject.optString("msg");
			checkCode();
			response.setMessage(message);	
			response.setTime(jsonObject.optString("time"));	
			JSONArray jsonArray = jsonObject.optJSONArray("result");		
			// Only a missing array is skipped; a zero-length array still sets an empty data list,
			// unlike in the other list parsers.
			if (jsonArray != null) {
				List<BaseEntity> dataLists = new ArrayList<BaseEntity>();	
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject indexJson = jsonArray.optJSONObject(i);
					SeckillEntity productList = new SeckillEntity().parseJson(indexJson);
					dataLists.add(productList);	
				}
				response.setDataList(dataLists);	
			}						
		}catch(Exception e){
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
