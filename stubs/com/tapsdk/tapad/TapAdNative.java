package com.tapsdk.tapad;

import android.util.Log;

/**
 * Stand-in for the Tap ad SDK's ad loader (the SDK is not here; no ad is fetched). A load fails
 * until TapAdSdk is initialised and succeeds after it, at once, on the calling thread.
 */
public class TapAdNative {

    public void loadRewardVideoAd(AdRequest request, RewardVideoAdListener listener) {
        if (!TapAdSdk.initialized) {
            listener.onError(-1, "TapAdSdk is not initialized");
            return;
        }
        Log.i("TapAdNative", "loadRewardVideoAd spaceId=" + request.spaceId);
        TapRewardVideoAd ad = new TapRewardVideoAd();
        listener.onRewardVideoAdLoad(ad);
        listener.onRewardVideoCached(ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TapRewardVideoAd ad);

        void onRewardVideoCached(TapRewardVideoAd ad);
    }
}
