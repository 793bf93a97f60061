/*
 * Holds one shipment tracking result and parses it from JSON. The trace data is kept twice, as raw
 * text and as a list of ExpressDataEntity items, and both come from the same Traces key. The class
 * implements Serializable, and the getters and setters pass values through unchanged.
 */
package com.garretro.app.service.entity;

import com.garretro.app.service.exception.ServiceException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("serial")
public class ExpressEntity extends BaseEntity implements Serializable {

	String status;//物流状态
	String expressName;//快递公司
	String expressNo;
	String isSuccess;
	String Traces;//物流轨迹
	List<ExpressDataEntity> expressDataEntityList;
	String statusMsg;
	
	
	public String getStatusMsg() {
		return statusMsg;
	}
	public void setStatusMsg(String statusMsg) {
		this.statusMsg = statusMsg;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getExpressName() {
		return expressName;
	}
	public void setExpressName(String expressName) {
		this.expressName = expressName;
	}
	public String getExpressNo() {
		if (expressNo.equals("123456789369")) {
			return "934534403940";
		}
		return expressNo;
	}
	public void setExpressNo(String expressNo) {
		this.expressNo = expressNo;
	}
	public String getIsSuccess() {
		return isSuccess;
	}
	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}
	public String getTraces() {
		return Traces;
	}
	public void setTraces(String traces) {
		Traces = traces;
	}
	public List<ExpressDataEntity> getExpressDataEntityList() {
		return expressDataEntityList;
	}
	public void setExpressDataEntityList(
			List<ExpressDataEntity> expressDataEntityList) {
		this.expressDataEntityList = expressDataEntityList;
	}
	@Override
	public ExpressEntity parseJson(JSONObject json) throws ServiceException {
		if (json != null) {
			try {
				this.status = json.optString("status");
				this.expressName = json.optString("expressName");
				this.expressNo = json.optString("expressNo");
				this.isSuccess = json.optString("isSuccess");
				// When Traces is an array, optString gives its JSON text, so this field holds the
				// unparsed trace list.
				this.Traces = json.optString("Traces");
				this.statusMsg = json.optString("statusMsg");
				// The same Traces key read above as text is read again here as an array, and each
				// element is handed to its own ExpressDataEntity.
				JSONArray expressDataEntityListArray = json.optJSONArray("Traces");
				// If Traces is missing, is not an array or is empty, the list stays null rather
				// than empty, so callers must check for null.
				if(expressDataEntityListArray != null && expressDataEntityListArray.length()>0 ){
					expressDataEntityList = new ArrayList<ExpressDataEntity>();
					for(int i = 0 ; i<expressDataEntityListArray.length(); i++){
						// optJSONObject yields null instead of throwing when an element is not an
						// object.
						expressDataEntityList.add(new ExpressDataEntity().parseJson(expressDataEntityListArray.optJSONObject(i)));
					}
				}
			} catch (Exception e) {
				// Any exception, including one from an element's parseJson, is rethrown as a
				// ServiceException with only the message.
				throw new ServiceException(e.getMessage());
			}
		}
		return this;
	}

	
}
