package com.dalrerio.kinsfolk.dto.kinsfolkinfo;

import java.io.Serializable;

/**
 * Profile answer of a kinsfolk: the name and the photo address.
 */
public class OKinsfolkInfo implements Serializable {
	private String kinsfolkName;
	private String kinsfolkPhotoUrl;

	public String getKinsfolkName() {
		return kinsfolkName;
	}

	public void setKinsfolkName(String kinsfolkName) {
		this.kinsfolkName = kinsfolkName;
	}

	public String getKinsfolkPhotoUrl() {
		return kinsfolkPhotoUrl;
	}

	public void setKinsfolkPhotoUrl(String kinsfolkPhotoUrl) {
		this.kinsfolkPhotoUrl = kinsfolkPhotoUrl;
	}
}
