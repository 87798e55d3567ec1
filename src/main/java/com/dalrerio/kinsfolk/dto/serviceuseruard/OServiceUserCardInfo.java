/*
 * Card of one service user's visit data: id, photo URL, visit time, readings named dbp, sbp, glu
 * and hr, pain locations, and notes such as mood, sleep quality and appetite. Unlike the other
 * data classes in this document it does not implement Serializable. It has no explicit
 * constructor, so every field starts null, is filled through setters, and is then read back by
 * getters or dumped by toString.
 */
package com.dalrerio.kinsfolk.dto.serviceuseruard;

import java.util.List;

public class OServiceUserCardInfo {
	private String serviceUserId;
	private String photoUrl;
	private String visitTime;
	/**
	 * All readings, these included, are Strings, so no numeric parsing or range check happens
	 * here.
	 */
	private String dbp;
	private String sbp;
	private String glu;
	/**
	 * Stored and returned by reference and may be null; nothing here copies or checks it.
	 */
	private List<String> painlocations;
	private String mood;
	private String intestinesAndStomach;
	private String constipation;
	private String sleepQuality;
	private String hr;
	private String appetite;

	public List<String> getPainlocations() {
		return painlocations;
	}

	public void setPainlocations(List<String> painlocations) {
		this.painlocations = painlocations;
	}

	public String getAppetite() {
		return appetite;
	}

	public void setAppetite(String appetite) {
		this.appetite = appetite;
	}

	public String getServiceUserId() {
		return serviceUserId;
	}

	public void setServiceUserId(String serviceUserId) {
		this.serviceUserId = serviceUserId;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getVisitTime() {
		return visitTime;
	}

	public void setVisitTime(String visitTime) {
		this.visitTime = visitTime;
	}

	public String getDbp() {
		return dbp;
	}

	public void setDbp(String dbp) {
		this.dbp = dbp;
	}

	public String getSbp() {
		return sbp;
	}

	public void setSbp(String sbp) {
		this.sbp = sbp;
	}

	public String getGlu() {
		return glu;
	}

	public void setGlu(String glu) {
		this.glu = glu;
	}

	public String getMood() {
		return mood;
	}

	public void setMood(String mood) {
		this.mood = mood;
	}

	public String getIntestinesAndStomach() {
		return intestinesAndStomach;
	}

	public void setIntestinesAndStomach(String intestinesAndStomach) {
		this.intestinesAndStomach = intestinesAndStomach;
	}

	public String getConstipation() {
		return constipation;
	}

	public void setConstipation(String constipation) {
		this.constipation = constipation;
	}

	public String getSleepQuality() {
		return sleepQuality;
	}

	public void setSleepQuality(String sleepQuality) {
		this.sleepQuality = sleepQuality;
	}

	public String getHr() {
		return hr;
	}

	public void setHr(String hr) {
		this.hr = hr;
	}

	/**
	 * Lists all thirteen fields in declaration order; the pain list prints in the List's own
	 * bracket form, e.g. [knee, back], and null fields print as "null".
	 */
	@Override
	public String toString() {
		return "OServiceUserCardInfo [serviceUserId=" + serviceUserId + ", photoUrl=" + photoUrl + ", visitTime=" + visitTime + ", dbp=" + dbp + ", sbp=" + sbp
				+ ", glu=" + glu + ", painlocations=" + painlocations + ", mood=" + mood + ", intestinesAndStomach=" + intestinesAndStomach + ", constipation="
				+ constipation + ", sleepQuality=" + sleepQuality + ", hr=" + hr + ", appetite=" + appetite + "]";
	}

}
