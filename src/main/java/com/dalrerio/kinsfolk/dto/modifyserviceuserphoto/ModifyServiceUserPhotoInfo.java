/*
 * Serializable pair of a service user id and that user's photo URL, built empty for setter use or
 * with both values through the two-argument constructor.
 */
package com.dalrerio.kinsfolk.dto.modifyserviceuserphoto;

import java.io.Serializable;

public class ModifyServiceUserPhotoInfo implements Serializable {
	private String serviceUserId;
	private String serviceUserPhotoUrl;

	public ModifyServiceUserPhotoInfo() {

	}

	/**
	 * The id comes first and the photo URL second; both are Strings, so the order is unchecked.
	 */
	public ModifyServiceUserPhotoInfo(String serviceUserId, String serviceUserPhotoUrl) {
		this.serviceUserId = serviceUserId;
		this.serviceUserPhotoUrl = serviceUserPhotoUrl;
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

}
