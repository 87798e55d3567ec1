/*
 * Serializable request carrying only a kinsfolk id, required by the sole constructor and
 * replaceable through its setter.
 */
package com.dalrerio.kinsfolk.dto.serviceuseruard;

import java.io.Serializable;

public class ServiceUserCarInfo implements Serializable {
	private String kinsfolkId;

	public ServiceUserCarInfo(String kinsfolkId) {
		this.kinsfolkId = kinsfolkId;
	}

	public String getKinsfolkId() {
		return kinsfolkId;
	}

	public void setKinsfolkId(String kinsfolkId) {
		this.kinsfolkId = kinsfolkId;
	}
}
