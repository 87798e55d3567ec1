package com.dalrerio.kinsfolk.dto.aqg;

import java.io.Serializable;

/**
 * Saves one familiarity number of a watch, or removes it when {@code isRemove} is set.
 */
public class DeviceSOSNumbersInfo implements Serializable {
	private String imei;
	private String serialNo;
	private String phoneNumber;
	private String phoneNumberName;
	private boolean isRemove;

	public DeviceSOSNumbersInfo(String imei, String serialNo, String phoneNumber, String phoneNumberName, boolean isRemove) {
		this.imei = imei;
		this.serialNo = serialNo;
		this.phoneNumber = phoneNumber;
		this.phoneNumberName = phoneNumberName;
		this.isRemove = isRemove;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getPhoneNumberName() {
		return phoneNumberName;
	}

	public void setPhoneNumberName(String phoneNumberName) {
		this.phoneNumberName = phoneNumberName;
	}

	public boolean isRemove() {
		return isRemove;
	}

	public void setRemove(boolean isRemove) {
		this.isRemove = isRemove;
	}
}
