/*
 * Base for the response parsers. Subclasses implement executeToObject, store the response code and
 * message in the static fields, then call checkCode, which throws unless the code marks success.
 */
package com.garretro.app.service.parser;

import android.text.TextUtils;

import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.exception.ServiceException;

public abstract class BaseParser {
	
	/**
	 * Both fields are static, so every parser instance on every thread shares one errorCode and
	 * one message. Each parse overwrites them.
	 */
	public static String errorCode;
	public static String message;
	
	protected String date;
	
	protected final String TAG = "httpUtils";
	
	protected final String ENCODE = "UTF-8";
	
	protected boolean isSuccess;
	
	public BaseParser(){
		
	}
	
	public abstract String getErrorCode();
	public abstract String getMessage();
	
	protected void checkCode() throws ServiceException{
		// An empty or null code fails. Any code starting with "N200" passes, so "N200" and "N2001"
		// both succeed. Anything else throws with the server's message.
		if(TextUtils.isEmpty(errorCode))
			throw new ServiceException("errorCode is empty...");
		else if(errorCode.startsWith("N200")){
		}else
			throw new ServiceException(message);
	}

	public abstract ApiResult executeToObject(String jsonStr) throws ServiceException;
}
