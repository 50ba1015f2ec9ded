package com.tapsdk.tapad;

/**
 * Stand-in for the Tap ad SDK's location (the SDK is not here); the stand-in SDK reads none of it.
 */
public class TapAdLocation {
    public TapAdLocation(double longitude, double latitude, double accuracy) {
    }
}
