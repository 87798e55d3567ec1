/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which is not served: see HttpUtils.
 */
package com.lidroid.xutils.exception;

/** A failed request, with the HTTP status when there was one (else 0). */
public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(int exceptionCode, String message, Throwable cause) {
        super(message, cause);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
