package com.bytedance.msdk.api.v2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the GroMore ad SDK's entry point (the SDK is not here). It remembers that it was
 * initialised and logs what it was given.
 */
public class GMMediationAdSdk {
    private static final String TAG = "GMMediationAdSdk";
    private static boolean initialized;

    public static void initialize(Context context, GMAdConfig config) {
        Log.i(TAG, "initialize appId=" + config.appId + " appName=" + config.appName);
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initUnityForBanner(Activity activity) {
        Log.i(TAG, "initUnityForBanner " + activity.getClass().getSimpleName());
    }
}
