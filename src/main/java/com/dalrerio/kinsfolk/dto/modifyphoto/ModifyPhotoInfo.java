/*
 * Serializable pair of a kinsfolk id and a kinsfolk photo URL, built empty and filled by setters
 * or given both values at once.
 */
package com.dalrerio.kinsfolk.dto.modifyphoto;

import java.io.Serializable;

public class ModifyPhotoInfo implements Serializable {
	private String kinsfolkId;
	private String kinsfolkPhotoUrl;

	/**
	 * Both fields stay null until set.
	 */
	public ModifyPhotoInfo() {

	}

	public ModifyPhotoInfo(String kinsfolkId, String kinsfolkPhotoUrl) {
		this.kinsfolkId = kinsfolkId;
		this.kinsfolkPhotoUrl = kinsfolkPhotoUrl;
	}

	public String getKinsfolkId() {
		return kinsfolkId;
	}

	public void setKinsfolkId(String kinsfolkId) {
		this.kinsfolkId = kinsfolkId;
	}

	public String getKinsfolkPhotoUrl() {
		return kinsfolkPhotoUrl;
	}

	public void setKinsfolkPhotoUrl(String kinsfolkPhotoUrl) {
		this.kinsfolkPhotoUrl = kinsfolkPhotoUrl;
	}

}
