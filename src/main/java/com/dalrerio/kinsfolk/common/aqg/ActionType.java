/*
 * Lowercase string keys for five actions: ring, record, restart, restore and power off.
 */
package com.dalrerio.kinsfolk.common.aqg;

public interface ActionType {

	public static final String RING = "ring";
	public static final String RECORD = "record";
	public static final String RESTART = "restart";
	public static final String RESTORE = "restore";
	public static final String POWEROFF = "poweroff";
}
