package com.dalrerio.kinsfolk.dto.login;

import java.io.Serializable;

/**
 * Login request: the phone, the MD5 of the password and the client type.
 */
public class KinsfolkLoginInfo implements Serializable {
	private String userName;
	private String passWord;
	private String terminalType;

	public KinsfolkLoginInfo(String userName, String passWord, String terminalType) {
		this.userName = userName;
		this.passWord = passWord;
		this.terminalType = terminalType;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public String getTerminalType() {
		return terminalType;
	}

	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}
}
