/*
 * Serializable holder for one kinsfolk id, required at construction and replaceable later through
 * its setter.
 */
package com.dalrerio.kinsfolk.dto.kinsfolkinfo;

import java.io.Serializable;

public class KinsfolkInfo implements Serializable{
	private String kinsfolkId;

	public KinsfolkInfo(String kinsfolkId) {
		this.kinsfolkId = kinsfolkId;
	}

	public String getKinsfolkId() {
		return kinsfolkId;
	}

	public void setKinsfolkId(String kinsfolkId) {
		this.kinsfolkId = kinsfolkId;
	}
	
	
	
}
