package com.tapsdk.moment;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

/**
 * Stand-in for the TapTap community view, which is not rebuilt here: it draws no view and reaches
 * no server. Each call is logged, and its outcome is reported later, on the main thread, to the
 * callback registered at that time, as the view's events would come. The status codes are this
 * stand-in's own.
 */
public class TapMoment {
    public static final int ORIENTATION_DEFAULT = -1;
    public static final int ORIENTATION_PORTRAIT = 1;

    private static final String TAG = "TapMoment";
    private static final int STATUS_SHOWN = 1;
    private static final int STATUS_CLOSED = 2;
    private static final int STATUS_NEW_NOTIFICATIONS = 3;

    private static TapMomentCallback callback;

    public interface TapMomentCallback {
        void onCallback(int status, String eventId);
    }

    public static void setCallback(TapMomentCallback momentCallback) {
        callback = momentCallback;
    }

    public static void open(int orientation) {
        Log.i(TAG, "open orientation=" + orientation);
        report(STATUS_SHOWN, "moment");
    }

    public static void directlyOpen(int orientation, String path, HashMap<String, String> params) {
        Log.i(TAG, "directlyOpen orientation=" + orientation + " path=" + path + " params=" + params);
        report(STATUS_SHOWN, params.get("scene_id"));
    }

    public static void close() {
        Log.i(TAG, "close");
        report(STATUS_CLOSED, "moment");
    }

    public static void closeWithConfirmWindow(String title, String message) {
        Log.i(TAG, "closeWithConfirmWindow title=" + title + " message=" + message);
        report(STATUS_CLOSED, "moment");
    }

    /**
     * With no server there are no new notifications: the count reported is 0.
     */
    public static void fetchNotification() {
        Log.i(TAG, "fetchNotification");
        report(STATUS_NEW_NOTIFICATIONS, "0");
    }

    private static void report(final int status, final String eventId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onCallback(status, eventId);
            }
        });
    }
}
