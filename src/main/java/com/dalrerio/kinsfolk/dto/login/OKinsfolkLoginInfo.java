/*
 * Serializable login result gathering a kinsfolk id, two tokens, a portrait URL, a user id and
 * name, two further account strings and a list of family entries. It has no explicit constructor,
 * so every field starts null and is filled only through setters.
 */
package com.dalrerio.kinsfolk.dto.login;

import java.io.Serializable;
import java.util.List;

public class OKinsfolkLoginInfo implements Serializable {
	private String kinsfolkId;
	private String token;
	private String rongyunToken;
	private String portraitUrl;
	private String userId;
	private String userName;
	private String justPassword;
	private String justAccountNo;
	/**
	 * Stored and returned by reference, so later changes to the caller's list show up here;
	 * serializing this object also needs every FamilyInfo element to be serializable.
	 */
	private List<FamilyInfo> familyinfos;

	
	

	public List<FamilyInfo> getFamilyinfos() {
		return familyinfos;
	}

	public void setFamilyinfos(List<FamilyInfo> familyinfos) {
		this.familyinfos = familyinfos;
	}

	public String getKinsfolkId() {
		return kinsfolkId;
	}

	public void setKinsfolkId(String kinsfolkId) {
		this.kinsfolkId = kinsfolkId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getRongyunToken() {
		return rongyunToken;
	}

	public void setRongyunToken(String rongyunToken) {
		this.rongyunToken = rongyunToken;
	}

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

	public String getJustPassword() {
		return justPassword;
	}

	public void setJustPassword(String justPassword) {
		this.justPassword = justPassword;
	}

	public String getJustAccountNo() {
		return justAccountNo;
	}

	public void setJustAccountNo(String justAccountNo) {
		this.justAccountNo = justAccountNo;
	}
}
