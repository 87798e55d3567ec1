/*
 * Null-safe emptiness checks; a string of spaces counts as not nil.
 */
package com.dalrerio.kinsfolk.util;

/**
 * String checks: a string is nil when it is null or empty.
 */
public class StringUtil {

	public static boolean isNil(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotNil(String str) {
		return !isNil(str);
	}
}
