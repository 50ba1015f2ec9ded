package com.tapsdk.tapad;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Tap ad SDK's entry point (the SDK is not here). It remembers that it was
 * initialised and logs what it was given.
 */
public class TapAdSdk {
    static boolean initialized;

    public static void init(Context context, TapAdConfig config) {
        Log.i("TapAdSdk", "init mediaId=" + config.mediaId + " mediaName=" + config.mediaName);
        initialized = true;
    }
}
