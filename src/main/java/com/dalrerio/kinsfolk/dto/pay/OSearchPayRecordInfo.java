/*
 * Serializable row describing one pay record: its time, family name, money and water level, all
 * held as Strings set at construction and changeable by setters.
 */
package com.dalrerio.kinsfolk.dto.pay;

import java.io.Serializable;

public class OSearchPayRecordInfo implements Serializable {
	private String payTime;
	private String familyName;
	/**
	 * Kept as text, so no arithmetic or rounding happens here and the value shows exactly as
	 * supplied.
	 */
	private String money;
	private String waterLevel;

	public OSearchPayRecordInfo(String payTime, String familyName,
			String money, String waterLevel) {
		this.payTime = payTime;
		this.familyName = familyName;
		this.money = money;
		this.waterLevel = waterLevel;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getFamilyName() {
		return familyName;
	}

	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getWaterLevel() {
		return waterLevel;
	}

	public void setWaterLevel(String waterLevel) {
		this.waterLevel = waterLevel;
	}

}
