/*
 * Serializable record pairing a service user's id, photo URL and name with a kinship name, filled
 * either through the four-argument constructor or field by field through setters.
 */
package com.dalrerio.kinsfolk.dto.kinsfolkinfo;

import java.io.Serializable;

public class OKinsfolkInfoKinship implements Serializable {
	private String serviceUserId;
	private String serviceUserPhotoUrl;
	private String serviceUserName;
	private String kinshipName;

	/**
	 * Leaves all four fields null until setters fill them.
	 */
	public OKinsfolkInfoKinship() {
	}

	/**
	 * All parameters are Strings, so swapping two arguments still compiles; keep the order id,
	 * photo URL, name, kinship name.
	 */
	public OKinsfolkInfoKinship(String serviceUserId, String serviceUserPhotoUrl, String serviceUserName, String kinshipName) {
		this.serviceUserId = serviceUserId;
		this.serviceUserPhotoUrl = serviceUserPhotoUrl;
		this.serviceUserName = serviceUserName;
		this.kinshipName = kinshipName;
	}

	public String getServiceUserId() {
		return serviceUserId;
	}

	public void setServiceUserId(String serviceUserId) {
		this.serviceUserId = serviceUserId;
	}

	public String getServiceUserPhotoUrl() {
		return serviceUserPhotoUrl;
	}

	public void setServiceUserPhotoUrl(String serviceUserPhotoUrl) {
		this.serviceUserPhotoUrl = serviceUserPhotoUrl;
	}

	public String getServiceUserName() {
		return serviceUserName;
	}

	public void setServiceUserName(String serviceUserName) {
		this.serviceUserName = serviceUserName;
	}

	public String getKinshipName() {
		return kinshipName;
	}

	public void setKinshipName(String kinshipName) {
		this.kinshipName = kinshipName;
	}
}
