package com.dalrerio.kinsfolk.dto.pay;

import java.io.Serializable;

/**
 * Creates an Alipay order for a family; the amount is in fen.
 */
public class AlipayRequestInfo implements Serializable {
	private String kinsfolkId;
	private String familyId;
	private int tradeFee;
	private String payType;
	private String terminalType;

	public AlipayRequestInfo(String kinsfolkId, String familyId, int tradeFee, String payType, String terminalType) {
		this.kinsfolkId = kinsfolkId;
		this.familyId = familyId;
		this.tradeFee = tradeFee;
		this.payType = payType;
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

	public int getTradeFee() {
		return tradeFee;
	}

	public void setTradeFee(int tradeFee) {
		this.tradeFee = tradeFee;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getTerminalType() {
		return terminalType;
	}

	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}
}
