package com.dalrerio.kinsfolk.dto.forget;

import java.io.Serializable;

/**
 * Asks the server to check a registered phone and send it a verification code.
 */
public class KinsfolkPhoneNumberInfo implements Serializable {
	private String phoneNumber;

	public KinsfolkPhoneNumberInfo(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
