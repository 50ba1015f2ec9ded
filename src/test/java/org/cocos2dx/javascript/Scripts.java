package org.cocos2dx.javascript;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/**
 * Reads the Android log: what reached the engine's evalString, and what the stand-in SDKs logged.
 */
public final class Scripts {

    public static List<String> sent() {
        return logged("Cocos2dxJavascriptJavaBridge");
    }

    public static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
