package com.tapsdk.tapad.exceptions;

/**
 * Stand-in for the Tap ad SDK's error (the SDK is not here).
 */
public class AdException extends Exception {
    public AdException(String message) {
        super(message);
    }
}
