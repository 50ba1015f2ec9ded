package com.tapsdk.tapad;

import com.tapsdk.tapad.exceptions.AdException;

/**
 * Stand-in for the Tap ad SDK's upload callback (the SDK is not here).
 */
public interface Callback {
    void onError(AdException e);

    void onSuccess();
}
