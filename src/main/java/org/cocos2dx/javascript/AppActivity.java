package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.javascript.common.JSNativeCommon;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The launcher activity. It keeps the running instance for the static helpers below and hands
 * itself to JSNativeCommon; the scripts call SDKInit themselves later.
 */
public class AppActivity extends Cocos2dxActivity {
    private static AppActivity app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        JSNativeCommon.init(this, Advertiser.TapAD);
    }

    public static String getAppPackageName() {
        return app.getPackageName();
    }

    /**
     * Runs the script on the GL thread, where the script engine runs.
     */
    public static void CallBackTS(final String script) {
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }
}
