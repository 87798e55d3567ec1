package com.dalrerio.kinsfolk.dto.forget;

import java.io.Serializable;

/**
 * Answer of a password change by verification code: the account's login name.
 */
public class OVerifyVerificationCodeAndModifyPasswordInfo implements Serializable {
	private String userName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
