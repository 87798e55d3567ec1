package com.dalrerio.kinsfolk.dto;

import java.io.Serializable;

/**
 * The wrapper of every server answer: {@code code} is "Sucess" on success, and {@code value} is
 * the payload or the message. The server carries a JSON payload as JSON text in a string, so
 * {@code getValue().toString()} gives text that callers parse again or show.
 */
public class Result implements Serializable {
	private String code;
	private Object value;

	public Result(String code, Object value) {
		this.code = code;
		this.value = value;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
