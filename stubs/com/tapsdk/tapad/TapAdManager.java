package com.tapsdk.tapad;

import android.content.Context;
import android.util.Log;

import com.tapsdk.tapad.exceptions.AdException;

/**
 * Stand-in for the Tap ad SDK's manager (the SDK is not here). Uploaded user actions are logged,
 * not sent; before TapAdSdk is initialised an upload fails.
 */
public class TapAdManager {
    private static final TapAdManager INSTANCE = new TapAdManager();

    public static TapAdManager get() {
        return INSTANCE;
    }

    public TapAdNative createAdNative(Context context) {
        return new TapAdNative();
    }

    public void uploadUserAction(UserAction[] userActions, Callback callback) {
        if (!TapAdSdk.initialized) {
            callback.onError(new AdException("TapAdSdk is not initialized"));
            return;
        }
        for (UserAction userAction : userActions) {
            Log.i("TapAdManager", "uploadUserAction " + userAction);
        }
        callback.onSuccess();
    }
}
