package com.bytedance.msdk.api;

/**
 * Stand-in for the GroMore ad SDK's error (the SDK is not here): a code and a message.
 */
public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
