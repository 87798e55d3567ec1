package com.dalrerio.kinsfolk.dto.aqg;

import java.io.Serializable;

/**
 * Asks whether a device bind code is valid.
 */
public class DeviceValidateInfo implements Serializable {
	private String validateNo;

	public DeviceValidateInfo(String validateNo) {
		this.validateNo = validateNo;
	}

	public String getValidateNo() {
		return validateNo;
	}

	public void setValidateNo(String validateNo) {
		this.validateNo = validateNo;
	}
}
