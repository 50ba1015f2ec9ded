/*
 * Checks that each TapTapMomentManager view call sends one CallBackCCC_TapTapMoment script, with a
 * status code before the underscore. After the main looper idles, the scripts appear in call
 * order: 1 for open, 2 for close, and 3_0 for the notification fetch.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TapTapMomentManagerTest {

    @Before
    public void start() {
        Robolectric.setupActivity(AppActivity.class);
    }

    private static String moment(String argument) {
        return "typeof NativeJavaBridge !== 'undefined' && NativeJavaBridge.instance.CallBackCCC_TapTapMoment('" + argument + "');";
    }

    @Test
    public void eachViewCallSendsItsStatusEventToTheScripts() {
        TapTapMomentManager moment = TapTapMomentManager.Instance();
        moment.OpenTapTapMoment();
        moment.OpenTapTapMomentBySceneID("guild");
        moment.GetTapTapMomentFetchNotification();
        moment.CloseTapTapMoment();
        moment.CloseTapTapMomentByConfirmWindow("Leave?", "Unsaved posts are lost");
        shadowOf(Looper.getMainLooper()).idle();

        // Opening or closing without a scene id reports "moment". A confirm-window close reports
        // the same 2_moment as a plain close, whatever its title and text.
        assertEquals(Arrays.asList(moment("1_moment"), moment("1_guild"), moment("3_0"), moment("2_moment"), moment("2_moment")),
                Scripts.sent());
    }

    @Test
    public void aQuoteInTheEventIdIsEscaped() {
        TapTapMomentManager.Instance().OpenTapTapMomentBySceneID("it's");
        shadowOf(Looper.getMainLooper()).idle();

        // A single quote in the scene id is backslash-escaped, so it cannot end the quoted script
        // argument early.
        assertEquals(Arrays.asList(moment("1_it\\'s")), Scripts.sent());
    }
}
