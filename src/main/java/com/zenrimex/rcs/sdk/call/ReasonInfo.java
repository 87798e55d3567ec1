/*
 * Holds two immutable codes that only toString reads. The one-argument constructor sets extraCode
 * to 0, so new ReasonInfo(152) prints ReasonInfo{code=152, extraCode=0}.
 */
package com.zenrimex.rcs.sdk.call;

/**
 * Why a call operation ended or failed: the operation's code (151 start failed, 152 terminated,
 * 153 transfer, 154 update, 155 hold, 156 unhold, 157 extend, 158 merge, 159 invite, 160 kick)
 * and the engine's status code.
 */
public class ReasonInfo {
    private final int code;
    private final int extraCode;

    public ReasonInfo(int code) {
        this(code, 0);
    }

    public ReasonInfo(int code, int extraCode) {
        this.code = code;
        this.extraCode = extraCode;
    }

    @Override
    public String toString() {
        return "ReasonInfo{code=" + code + ", extraCode=" + extraCode + "}";
    }
}
