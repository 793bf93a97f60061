/*
 * Holds one home page banner entry (two image strings plus an operation type and item) and fills
 * it from JSON. HomeInitEntity builds its focus list from it.
 */
package com.garretro.app.service.entity;

import com.garretro.app.service.exception.ServiceException;

import org.json.JSONObject;

/**
 * 首页焦点图实体类
 */
public class HomeFocusEntity extends BaseEntity {

	/**
	 * 小图
	 */
	private String smallPic;
	/**
	 * 大图
	 */
	private String bigPic;
	/**
	 * 操作类型
	 */
	private int operationType;
	
	/**
	 * 操作项
	 */
	private int operationItem;

	public String getSmallPic() {
		return smallPic;
	}

	public void setSmallPic(String smallPic) {
		this.smallPic = smallPic;
	}

	public String getBigPic() {
		return bigPic;
	}

	public void setBigPic(String bigPic) {
		this.bigPic = bigPic;
	}

	public int getOperationType() {
		return operationType;
	}

	public void setOperationType(int operationType) {
		this.operationType = operationType;
	}

	public int getOperationItem() {
		return operationItem;
	}

	public void setOperationItem(int operationItem) {
		this.operationItem = operationItem;
	}

	/**
	 * Fills the instance in place and returns it. A null object leaves it unfilled, which happens
	 * for non-object elements of the focus array.
	 */
	@Override
	public HomeFocusEntity parseJson(JSONObject json) throws ServiceException {
		if (json != null) {
			try {
				this.smallPic = json.optString("smallPic");
				this.bigPic = json.optString("bigPic");
				// operationType and operationItem default to 0 when absent, so 0 cannot be told
				// apart from a missing value.
				this.operationType = json.optInt("operationType");
				this.operationItem = json.optInt("operationItem");
			} catch (Exception e) {
				// Any exception is rethrown as a ServiceException with only the message.
				throw new ServiceException(e.getMessage());
			}
		}
		return this;
	}

}
