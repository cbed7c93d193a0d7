package com.branelin.sdk.network;

import com.branelin.core.info.BranelinSDKError;

/**
 * What the real-name service answered. Success means that it answered with a state; the state's
 * own code is the caller's to read, and getError describes a non-zero one.
 */
public class NetworkResponse<T> {
    private final boolean success;
    private final T data;
    private final BranelinSDKError error;

    NetworkResponse(boolean success, T data, BranelinSDKError error) {
        this.success = success;
        this.data = data;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * The answer as the callback's type asks: the raw text for String, else a response model
     * made from the text. Null on failure.
     */
    public T getData() {
        return data;
    }

    /**
     * The failure, or the service's non-zero state; null for state 0.
     */
    public BranelinSDKError getError() {
        return error;
    }
}
