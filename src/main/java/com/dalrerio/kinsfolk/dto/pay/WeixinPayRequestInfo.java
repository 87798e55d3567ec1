/*
 * Serializable Weixin pay request carrying the paying kinsfolk id, family id, trade fee and
 * terminal type, with imei and open id optionally set afterwards through setters.
 */
package com.dalrerio.kinsfolk.dto.pay;

import java.io.Serializable;

public class WeixinPayRequestInfo implements Serializable{
	private String kinsfolkId;
	private String familyId;
	/**
	 * Held as a double, so amounts such as 0.1 are binary approximations and converting to whole
	 * units needs explicit rounding.
	 */
	private double tradeFee;
	private String terminalType;
	private String imei;
	private String openId;

	public WeixinPayRequestInfo(String kinsfolkId, String familyId, double tradeFee, String terminalType) {
		this.kinsfolkId = kinsfolkId;
		this.familyId = familyId;
		this.tradeFee = tradeFee;
		this.terminalType = terminalType;
		// imei and openId start as empty strings rather than null, so their getters return null
		// only after a setter passes null.
		this.imei = "";
		this.openId = "";
	}
	
	
	
	public String getImei() {
		return imei;
	}



	public void setImei(String imei) {
		this.imei = imei;
	}



	public double getTradeFee() {
		return tradeFee;
	}



	public void setTradeFee(double tradeFee) {
		this.tradeFee = tradeFee;
	}



	public String getOpenId() {
		return openId;
	}



	public void setOpenId(String openId) {
		this.openId = openId;
	}



	public String getTerminalType() {
		return terminalType;
	}

	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}

	public String getKinsfolkId() {
		return kinsfolkId;
	}

	public void setKinsfolkId(String kinsfolkId) {
		this.kinsfolkId = kinsfolkId;
	}

	public String getFamilyId() {
		return familyId;
	}

	public void setFamilyId(String familyId) {
		this.familyId = familyId;
	}

}
