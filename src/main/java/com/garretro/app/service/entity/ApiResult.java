/*
 * Carries the outcome of one server reply as plain get/set fields. Nothing here parses or
 * validates, so each value is whatever a parser stored, and unset fields stay null or false. The
 * list uses a wildcard type so that one holder serves any entity type.
 */
package com.garretro.app.service.entity;

import java.io.Serializable;
import java.util.List;

/**
 * What a parser makes of one server reply: the message and time, the parsed list and its page
 * state, and the few scalar results some calls return. Passed between screens as a Serializable.
 */
public class ApiResult implements Serializable {

	/**
	 * Set explicitly so the stream version does not change with the computed default when members
	 * are added or removed.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Read-only through the wildcard: getDataList yields elements as BaseEntity, and nothing but
	 * null can be added through this type.
	 */
	private List<? extends BaseEntity> dataList;
	private PageEntity pageState;
	private String message;
	private String time;
	/**
	 * Defaults to false, so a result whose parser never calls setSuccess reads as failed.
	 */
	private boolean success;
	private String accessToken;
	private String memberId;
	private String sex;
	private String mobile;
	private String name;
	private String uuid;
	private String orderId;
	private String mobileResult;

	public List<? extends BaseEntity> getDataList() {
		return dataList;
	}

	public void setDataList(List<? extends BaseEntity> dataList) {
		this.dataList = dataList;
	}

	public PageEntity getPageState() {
		return pageState;
	}

	public void setPageState(PageEntity pageState) {
		this.pageState = pageState;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getMobileResult() {
		return mobileResult;
	}

	public void setMobileResult(String mobileResult) {
		this.mobileResult = mobileResult;
	}
}
