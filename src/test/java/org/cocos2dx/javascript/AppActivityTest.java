/*
 * Starts AppActivity under Robolectric and checks that its static helpers use the created
 * instance. The package name comes from that instance, and CallBackTS hands its script to the
 * engine's evalString, which the test reads back from the log.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startsAndSendsScriptsToTheEngine() {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);

        assertEquals("org.cocos2dx.javascript", AppActivity.getAppPackageName());
        assertEquals(activity.getPackageName(), AppActivity.getAppPackageName());
        AppActivity.CallBackTS("cc.log('hello')");
        assertEquals("cc.log('hello')", Scripts.sent().get(0));
    }
}
