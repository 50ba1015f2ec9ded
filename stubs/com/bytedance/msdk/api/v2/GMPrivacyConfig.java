package com.bytedance.msdk.api.v2;

import android.location.Location;

/**
 * Stand-in for the GroMore ad SDK's privacy hooks (the SDK is not here), with the methods the
 * project overrides.
 */
public abstract class GMPrivacyConfig {
    public abstract String getMacAddress();

    public abstract boolean isCanUseLocation();

    public abstract Location getLocation();

    public abstract GMLocation getTTLocation();

    public abstract boolean isCanUsePhoneState();
}
