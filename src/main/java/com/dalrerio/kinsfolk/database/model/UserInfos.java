package com.dalrerio.kinsfolk.database.model;

/**
 * A contact in the local contact table: the IM user id (the key), name, portrait and status.
 */
public class UserInfos {
	private String userid;
	private String username;
	private String portrait;
	private String status;

	public UserInfos() {
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
