package com.tapsdk.tapad;

/**
 * Stand-in for the Tap ad SDK's location (the SDK is not here).
 */
public class TapAdLocation {
    public final double longitude;
    public final double latitude;
    public final double accuracy;

    public TapAdLocation(double longitude, double latitude, double accuracy) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.accuracy = accuracy;
    }
}
