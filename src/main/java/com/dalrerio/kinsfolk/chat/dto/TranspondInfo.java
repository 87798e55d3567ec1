/*
 * Built by one of two constructors: the three-argument one makes a contact, and the five-argument
 * one also sets the member count and the team flag. TranspondAdapter reads isTeam to decide
 * whether the member count is shown in a row.
 */
package com.dalrerio.kinsfolk.chat.dto;

import java.io.Serializable;

/**
 * A place a message can be forwarded to: a contact, or a team with its member count.
 */
public class TranspondInfo implements Serializable {
	private String id;
	private String name;
	private String portrait;
	private int memberAmount;
	private boolean team;

	/**
	 * Leaves memberAmount at 0 and team false, the field defaults, which together mark a contact.
	 */
	public TranspondInfo(String id, String name, String portrait) {
		this.id = id;
		this.name = name;
		this.portrait = portrait;
	}

	public TranspondInfo(String id, String name, String portrait, int memberAmount, boolean team) {
		this.id = id;
		this.name = name;
		this.portrait = portrait;
		this.memberAmount = memberAmount;
		this.team = team;
	}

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

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public int getMemberAmount() {
		return memberAmount;
	}

	public void setMemberAmount(int memberAmount) {
		this.memberAmount = memberAmount;
	}

	public boolean isTeam() {
		return team;
	}

	public void setTeam(boolean team) {
		this.team = team;
	}
}
