/*
 * Holds one contact's id, name and portrait URL as plain fields with getters and setters. It is
 * Serializable, so it can go through Java serialization, for example as an intent extra.
 */
package com.dalrerio.kinsfolk.chat.dto;

import java.io.Serializable;

/**
 * A contact of the user in the IM: the people who share one of the user's families.
 */
public class FriendInfo implements Serializable {
	private String userId;
	private String userName;
	private String portraitUrl;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public void setPortraitUrl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}
}
