package com.tapsdk.tapad;

/**
 * Stand-in for the Tap ad SDK's privacy hooks (the SDK is not here), with the methods the project
 * overrides.
 */
public abstract class TapAdCustomController {
    public abstract boolean isCanUseLocation();

    public abstract TapAdLocation getTapAdLocation();

    public abstract boolean isCanUsePhoneState();

    public abstract String getDevImei();

    public abstract String getDevOaid();

    public abstract boolean isCanUseWifiState();

    public abstract boolean isCanUseWriteExternal();

    public abstract boolean alist();

    public abstract CustomUser provideCustomUser();

    public abstract boolean isCanUseAndroidId();
}
