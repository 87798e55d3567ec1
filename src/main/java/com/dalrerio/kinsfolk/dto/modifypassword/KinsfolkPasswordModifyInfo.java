package com.dalrerio.kinsfolk.dto.modifypassword;

import java.io.Serializable;

/**
 * Changes the password: the MD5 of the new password and of the old one.
 */
public class KinsfolkPasswordModifyInfo implements Serializable {
	private String kinsfolkId;
	private String newPassWord;
	private String oldPassWord;

	public KinsfolkPasswordModifyInfo(String kinsfolkId, String newPassWord, String oldPassWord) {
		this.kinsfolkId = kinsfolkId;
		this.newPassWord = newPassWord;
		this.oldPassWord = oldPassWord;
	}

	public String getKinsfolkId() {
		return kinsfolkId;
	}

	public void setKinsfolkId(String kinsfolkId) {
		this.kinsfolkId = kinsfolkId;
	}

	public String getNewPassWord() {
		return newPassWord;
	}

	public void setNewPassWord(String newPassWord) {
		this.newPassWord = newPassWord;
	}

	public String getOldPassWord() {
		return oldPassWord;
	}

	public void setOldPassWord(String oldPassWord) {
		this.oldPassWord = oldPassWord;
	}
}
