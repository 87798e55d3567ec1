package com.dalrerio.kinsfolk.dto.login;

import java.io.Serializable;

/**
 * A family the kinsfolk belongs to, as the login answer lists it under "familyinfos".
 * {@code idNo} is the family box's id, which the one-key call dials.
 */
public class FamilyInfo implements Serializable {
	private String id;
	private String name;
	private String idNo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdNo() {
		return idNo;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}
}
