/*
 * Turns a checkout response into an ApiResult with one entity per cart line, and keeps the order
 * totals on the parser itself for its getters. executeToObject must run first. It fills errorCode
 * and message, then the five total fields. Until then those fields hold null strings and 0.0
 * doubles. Any failure while parsing ends in a ServiceException.
 */
package com.garretro.app.service.parser;

import android.util.Log;

import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.BaseEntity;
import com.garretro.app.service.entity.CheckcartListEntity;
import com.garretro.app.service.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckedListParser extends BaseParser {

	private String goodsCount;
	private double amountPayable;
	private String cardCount;
	private double totalAmount;
	private double freight;

	public String getGoodsCount() {
		return goodsCount;
	}

	public void setGoodsCount(String goodsCount) {
		this.goodsCount = goodsCount;
	}

	public double getAmountPayable() {
		return amountPayable;
	}

	public void setAmountPayable(double amountPayable) {
		this.amountPayable = amountPayable;
	}

	public String getCardCount() {
		return cardCount;
	}

	public void setCardCount(String cardCount) {
		this.cardCount = cardCount;
	}

	public double getFreight() {
		return freight;
	}

	public void setFreight(double freight) {
		this.freight = freight;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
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
			// "result" is read as a string and parsed again. When it holds an object, optString
			// returns that object's JSON text. When it is missing, the empty string makes new
			// JSONObject throw, and that ends in ServiceException.
			String jsonResult = o.optString("result");
			JSONObject jsonObject1 = new JSONObject(jsonResult);
			// optDouble gives NaN for a missing or non-numeric amount, so any of the three amounts
			// can be NaN after a successful parse. The two counts are kept as text and are empty
			// when missing.
			this.amountPayable = jsonObject1.optDouble("amountPayable");
			this.cardCount = jsonObject1.optString("cardCount");
			this.freight = jsonObject1.optDouble("freight");
			this.totalAmount = jsonObject1.optDouble("totalAmount");
			this.goodsCount = jsonObject1.optString("goodsCount");		
			
			JSONArray array = jsonObject1.optJSONArray("cartList");
			// Without a cartList array the data list is never set, but an empty array still sets
			// an empty list. Elements that are not objects reach parseJson as null.
			if (array != null) {
				List<BaseEntity> dataLists = new ArrayList<BaseEntity>();
				for (int i = 0; i < array.length(); i++) {
					CheckcartListEntity entity = new CheckcartListEntity();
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
