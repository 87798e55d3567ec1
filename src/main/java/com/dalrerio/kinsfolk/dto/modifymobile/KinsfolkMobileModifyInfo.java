package com.dalrerio.kinsfolk.dto.modifymobile;

import java.io.Serializable;

/**
 * Changes the login phone: the new phone and the old one it replaces.
 */
public class KinsfolkMobileModifyInfo implements Serializable {
	private String kinsfolkId;
	private String newMobile;
	private String oldMobile;

	public KinsfolkMobileModifyInfo(String kinsfolkId, String newMobile, String oldMobile) {
		this.kinsfolkId = kinsfolkId;
		this.newMobile = newMobile;
		this.oldMobile = oldMobile;
	}

	public String getKinsfolkId() {
		return kinsfolkId;
	}

	public void setKinsfolkId(String kinsfolkId) {
		this.kinsfolkId = kinsfolkId;
	}

	public String getNewMobile() {
		return newMobile;
	}

	public void setNewMobile(String newMobile) {
		this.newMobile = newMobile;
	}

	public String getOldMobile() {
		return oldMobile;
	}

	public void setOldMobile(String oldMobile) {
		this.oldMobile = oldMobile;
	}
}
