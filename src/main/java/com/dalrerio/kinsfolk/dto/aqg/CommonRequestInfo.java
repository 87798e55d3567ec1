package com.dalrerio.kinsfolk.dto.aqg;

import java.io.Serializable;

/**
 * Request naming one device by its IMEI.
 */
public class CommonRequestInfo implements Serializable {
	private String imei;

	public CommonRequestInfo(String imei) {
		this.imei = imei;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}
}
