package com.dalrerio.kinsfolk.chat.dto;

import java.io.Serializable;

/**
 * An IM team the user belongs to: one a family, with its picture and member count.
 */
public class UserTeamInfo implements Serializable {
	private String id;
	private String name;
	private String imageUrl;
	private int memberAmount;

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

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getMemberAmount() {
		return memberAmount;
	}

	public void setMemberAmount(int memberAmount) {
		this.memberAmount = memberAmount;
	}
}
