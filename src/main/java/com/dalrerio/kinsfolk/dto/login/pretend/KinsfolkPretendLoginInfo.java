package com.dalrerio.kinsfolk.dto.login.pretend;

import java.io.Serializable;

/**
 * Demo ("pretend") login request: asks for the demo account.
 */
public class KinsfolkPretendLoginInfo implements Serializable {
	private boolean pretend;
	private String terminalType;

	public KinsfolkPretendLoginInfo(boolean pretend, String terminalType) {
		this.pretend = pretend;
		this.terminalType = terminalType;
	}

	public boolean isPretend() {
		return pretend;
	}

	public void setPretend(boolean pretend) {
		this.pretend = pretend;
	}

	public String getTerminalType() {
		return terminalType;
	}

	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}
}
