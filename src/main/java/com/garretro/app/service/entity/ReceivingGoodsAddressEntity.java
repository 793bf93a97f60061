/*
 * Plain holder for one locally stored delivery address, filled and read only through its setters
 * and getters. Unlike the server entities it declares no parseJson, and any string that is never
 * set stays null.
 */
package com.garretro.app.service.entity;

/**
 * A delivery address row of the local database (see ReceivingGoodsAddressDao).
 */
public class ReceivingGoodsAddressEntity extends BaseEntity {

	private String addressId;
	private String name;
	private String phone;
	private String address;
	private String detailAddress;
	/**
	 * Starts at 0 until setDefaultState is called, so a row built without it reads as 0.
	 */
	private int defaultState;

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public int getDefaultState() {
		return defaultState;
	}

	public void setDefaultState(int defaultState) {
		this.defaultState = defaultState;
	}
}
