/*
 * Mutable holder for the signed-in member's fields, set one by one through setters and read back
 * through getters. It has no parsing and no checks, so any field left unset stays null and any
 * value passed in is stored unchanged.
 */
package com.garretro.app.service.entity;

/**
 * The logged-in member, filled from the login result.
 */
public class UserEntity extends BaseEntity {

	/**
	 * Only replaced by setToken; this class never clears or checks it.
	 */
	private String token;
	private String userId;
	private String sex;
	private String userPhone;
	private String userName;
	private String accountName;
	private String userPass;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getUserPass() {
		return userPass;
	}

	public void setUserPass(String userPass) {
		this.userPass = userPass;
	}
}
