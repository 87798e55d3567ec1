/*
 * Serializable result pairing an order code with an Alipay request URL; the only constructor
 * requires both values.
 */
package com.dalrerio.kinsfolk.dto.pay;

import java.io.Serializable;

public class AlipayResponseInfo implements Serializable {
	private String orderCode;
	private String alipayRequestUrl;

	public AlipayResponseInfo(String orderCode, String alipayRequestUrl) {
		this.orderCode = orderCode;
		this.alipayRequestUrl = alipayRequestUrl;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getAlipayRequestUrl() {
		return alipayRequestUrl;
	}

	public void setAlipayRequestUrl(String alipayRequestUrl) {
		this.alipayRequestUrl = alipayRequestUrl;
	}

	/**
	 * Prints both fields in bracketed key=value form after the literal label, with null fields
	 * shown as "null".
	 */
	@Override
	public String toString() {
		return "PayResponseInfo [orderCode=" + orderCode
				+ ", alipayRequestUrl=" + alipayRequestUrl + "]";
	}

}
