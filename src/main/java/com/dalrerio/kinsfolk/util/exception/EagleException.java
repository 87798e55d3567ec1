/*
 * A checked exception with a message and, optionally, a cause; it adds no fields of its own.
 */
package com.dalrerio.kinsfolk.util.exception;

/**
 * A request to the server that failed: its message is readable and is shown to the user.
 */
public class EagleException extends Exception {

	public EagleException(String message) {
		super(message);
	}

	public EagleException(String message, Throwable cause) {
		super(message, cause);
	}
}
