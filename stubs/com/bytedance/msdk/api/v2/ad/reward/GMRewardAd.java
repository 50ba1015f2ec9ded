package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

/**
 * Stand-in for the GroMore ad SDK's reward video (the SDK is not here; no ad is fetched or drawn).
 * A load fails until GMMediationAdSdk is initialised and succeeds after it; its result comes later,
 * on the main thread. Showing plays a loaded ad through the listener at once, on the calling thread.
 */
public class GMRewardAd {
    private final String adUnitId;
    private GMRewardedAdListener listener;
    private boolean ready;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotRewardVideo adSlot, GMRewardedAdLoadCallback callback) {
        boolean initialized = GMMediationAdSdk.isInitialized();
        if (initialized) {
            Log.i("GMRewardAd", "loadAd adUnitId=" + adUnitId);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!initialized) {
                callback.onRewardVideoLoadFail(new AdError(-1, "GMMediationAdSdk is not initialized"));
                return;
            }
            ready = true;
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        if (listener == null) {
            return;
        }
        ready = false;
        listener.onRewardedAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify(new RewardItem());
        listener.onRewardedAdClosed();
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
