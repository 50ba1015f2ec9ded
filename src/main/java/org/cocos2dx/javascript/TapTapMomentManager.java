/*
 * Opens and closes the TapMoment community screen and fetches its notifications on behalf of the
 * JS layer. A single SDK callback is registered after the first open, whichever open method is
 * used. The callback forwards each status and event ID to JS as an escaped "status_eventId" string
 * through AppActivity.CallBackTS.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.tapsdk.moment.TapMoment;

import java.util.HashMap;

public class TapTapMomentManager {

    private static TapTapMomentManager instance;
    private static String TAG = "=================jswrapper TapTapMoment============";
    /**
     * This flag keeps setCallback to a single call per manager, even after repeated opens.
     */
    private boolean isRegistrEvent = false;
    private static final String js_checkNJBridge = "typeof NativeJavaBridge !== 'undefined' && ";

    public static TapTapMomentManager Instance() {
        if (instance == null) {
            instance = new TapTapMomentManager();
        }
        return instance;
    }

    /**
     * 注册回调，只注册一次。
     */
    private void TapTapMomentSetCallback()
    {
        if (isRegistrEvent)
            return;
        isRegistrEvent = true;
        TapMoment.setCallback(new TapMoment.TapMomentCallback() {
            @Override
            public void onCallback(int status, String eventId) {
                Log.d(TAG,status+ "===>:"+eventId);
                CallBackCCC_TapTapMoment(status,eventId);
            }
        });
    }

    public void OpenTapTapMoment()
    {
        Log.d(TAG, "OpenTapTapMoment: 打开社区");
        TapMoment.open(TapMoment.ORIENTATION_PORTRAIT);
        TapTapMomentSetCallback();
    }


    public void OpenTapTapMomentBySceneID(String sceneId)
    {
        Log.d(TAG, "OpenTapTapMomentBySceneID: 打开社区===>:"+sceneId);
        HashMap<String, String> params = new HashMap<>();
        params.put("scene_id", sceneId);
        // Opens the scene route directly, with the scene ID passed as the "scene_id" parameter.
        TapMoment.directlyOpen(TapMoment.ORIENTATION_DEFAULT, "tap://moment/scene/", params);
        TapTapMomentSetCallback();
    }


    public void CloseTapTapMoment()
    {
        TapMoment.close();
    }

    public void CloseTapTapMomentByConfirmWindow(String messageTitle,String messageInfo)
    {
        /**
         * messageTitle 提示框标题 messageInfo 提示框内容
         */
        TapMoment.closeWithConfirmWindow(messageTitle,messageInfo);
    }


    /**
     * 获取社区消息通知
     */
    public void GetTapTapMomentFetchNotification()
    {
        TapMoment.fetchNotification();
    }


    private void CallBackCCC_TapTapMoment(int status,String eventId)
    {
        // For example, status 2 with event ID "abc" gives "2_abc".
        String arg = status+"_"+eventId;
        String callCCBack =  js_checkNJBridge + "NativeJavaBridge.instance.CallBackCCC_TapTapMoment('" + escapeJsString(arg) + "');";
        AppActivity.CallBackTS(callCCBack);
    }

    /**
     * This applies the same escaping rules as the save manager, so the argument cannot end the
     * single-quoted JS literal.
     */
    private static String escapeJsString(String value)
    {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\') {
                sb.append("\\\\");
            } else if (c == '\'') {
                sb.append("\\'");
            } else if (c == '"') {
                sb.append("\\\"");
            } else if (c == '\n') {
                sb.append("\\n");
            } else if (c == '\r') {
                sb.append("\\r");
            } else if (c < 0x20 || c == 0x2028 || c == 0x2029 || c == '<' || c == '>') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
