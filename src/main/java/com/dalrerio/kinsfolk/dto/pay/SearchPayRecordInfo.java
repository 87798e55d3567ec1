/*
 * Serializable query pairing a kinsfolk id with a water level, both required by the only
 * constructor and replaceable through setters.
 */
package com.dalrerio.kinsfolk.dto.pay;

import java.io.Serializable;

public class SearchPayRecordInfo implements Serializable {
	private String kinsfolkId;
	private String waterLevel;

	public SearchPayRecordInfo(String kinsfolkId, String waterLevel) {
		this.kinsfolkId = kinsfolkId;
		this.waterLevel = waterLevel;
	}

	public String getKinsfolkId() {
		return kinsfolkId;
	}

	public void setKinsfolkId(String kinsfolkId) {
		this.kinsfolkId = kinsfolkId;
	}

	public String getWaterLevel() {
		return waterLevel;
	}

	public void setWaterLevel(String waterLevel) {
		this.waterLevel = waterLevel;
	}
}
