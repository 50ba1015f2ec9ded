package com.tapsdk.tapad;

import android.app.Activity;

/**
 * Stand-in for the Tap ad SDK's loaded reward video (the SDK is not here; nothing is drawn).
 * Showing plays the ad through the listener at once, on the calling thread.
 */
public class TapRewardVideoAd {
    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (listener == null) {
            return;
        }
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify(true, 1, "reward", 0, "");
        listener.onAdClose();
    }

    public interface RewardAdInteractionListener {
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onVideoComplete();

        void onVideoError();

        void onSkippedVideo();

        void onAdShow();

        void onAdClose();
    }
}
