/*
 * Tests JSNativeCommon's reward-video flow on both ad networks, plus its small helpers. The
 * scripts sent to AppSDKManager and the SDK calls are read back from the Android log. Each test's
 * onCreate selects TapAD; a test switches to GroMore by calling init again, and SDKInit has to run
 * before a show can succeed. GroMore posts its load results to the main looper, so its tests idle
 * before checking, while the TapAD tests check straight after their calls.
 */
package org.cocos2dx.javascript.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.javascript.Advertiser;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Scripts;
import org.cocos2dx.javascript.TTAd.GMAdManagerHolder;
import org.cocos2dx.javascript.TTAd.TAPAdManagerHolder;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The ad SDKs stay initialised for the rest of the run, so the tests that need them uninitialised
 * come first, by name.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JSNativeCommonTest {
    /**
     * A full play sends these four events in this order, each with 'null' as its second argument.
     */
    private static final List<String> PLAYED = events("onAdShow", "onVideoComplete", "onRewardVerify", "onAdClose");

    private AppActivity activity;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(AppActivity.class);
    }

    private static List<String> events(String... names) {
        List<String> scripts = new ArrayList<>();
        for (String name : names) {
            scripts.add("typeof AppSDKManager !== 'undefined' && AppSDKManager.Instance.OnRewardVideoAdLoadEvent('" + name + "','null')");
        }
        return scripts;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> concat(List<String> first, List<String> second) {
        List<String> all = new ArrayList<>(first);
        all.addAll(second);
        return all;
    }

    @Test
    public void a_showBeforeSdkInitEndsInVideoErrorOnBothNetworks() {
        // The first show goes to TapAD, which onCreate chose, and the second goes to GroMore; with
        // no SDK initialised, each ends in a single onVideoError.
        JSNativeCommon.ShowVideoAd("{}");
        JSNativeCommon.init(activity, Advertiser.GroMore);
        JSNativeCommon.ShowVideoAd("{}");
        // GroMore's load failure is posted to the main looper, so its event arrives only after
        // idling.
        idle();

        assertEquals(events("onVideoError", "onVideoError"), Scripts.sent());
    }

    @Test
    public void b_sdkInitSetsUpTheChosenNetworkAndGroMoreOnlyOnce() {
        // With TapAD chosen, SDKInit initialises only the TapAD SDK, logging media id 0 and a
        // non-empty media name.
        JSNativeCommon.SDKInit();
        List<String> tapInit = Scripts.logged("TapAdSdk");
        assertEquals(1, tapInit.size());
        assertTrue(tapInit.get(0), tapInit.get(0).matches("init mediaId=0 mediaName=\\S+"));

        JSNativeCommon.init(activity, Advertiser.GroMore);
        JSNativeCommon.SDKInit();
        // Two init calls, SDKInit and then InitSDK, leave a single GroMore initialise in the log.
        JSNativeCommon.InitSDK("");
        List<String> groMoreInit = Scripts.logged("GMMediationAdSdk");
        assertEquals(1, groMoreInit.size());
        assertTrue(groMoreInit.get(0), groMoreInit.get(0).matches("initialize appId=YOUR_GROMORE_APP_ID appName=\\S+"));
    }

    @Test
    public void tapShowVideoAdLoadsAndPlaysTheAd() {
        JSNativeCommon.SDKInit();
        // No idle is needed: on TapAD the load and all four play events are sent before
        // ShowVideoAd returns, and the load uses ad space 1000280.
        JSNativeCommon.ShowVideoAd("{\"scene\":\"shop\"}");

        assertEquals(PLAYED, Scripts.sent());
        assertEquals(Arrays.asList("loadRewardVideoAd spaceId=1000280"), Scripts.logged("TapAdNative"));
    }

    @Test
    public void tapLoadPlaysOnceAndPlayWithNothingLoadedGivesVideoError() {
        JSNativeCommon.SDKInit();
        // The expected log is one full play followed by one onVideoError, so only one ad plays
        // across these two calls.
        JSNativeCommon.LoadTapAD();
        JSNativeCommon.PlayTapAD("");

        assertEquals(concat(PLAYED, events("onVideoError")), Scripts.sent());
    }

    @Test
    public void groMoreShowVideoAdLoadsAndPlaysTheAd() {
        JSNativeCommon.init(activity, Advertiser.GroMore);
        JSNativeCommon.SDKInit();
        JSNativeCommon.ShowVideoAd("{}");
        // Idling delivers the posted load result, and the ad then plays, loaded from ad unit
        // 102120063.
        idle();

        assertEquals(PLAYED, Scripts.sent());
        assertEquals(Arrays.asList("loadAd adUnitId=102120063"), Scripts.logged("GMRewardAd"));
    }

    @Test
    public void groMoreShowVideoAdWhileTheAdIsStillLoadingPlaysAnAdOnce() {
        JSNativeCommon.init(activity, Advertiser.GroMore);
        JSNativeCommon.SDKInit();
        JSNativeCommon.LoadGMAD();
        // Showing while the LoadGMAD result is still queued must not play twice; after idling,
        // exactly one full play is sent.
        JSNativeCommon.ShowVideoAd("{}");
        idle();

        assertEquals(PLAYED, Scripts.sent());
    }

    @Test
    public void groMoreLoadThenPlayShowsTheAdOnce() {
        JSNativeCommon.init(activity, Advertiser.GroMore);
        JSNativeCommon.SDKInit();
        JSNativeCommon.LoadGMAD();
        // A finished load sends nothing to the scripts; only playing sends events.
        idle();
        assertEquals(events(), Scripts.sent());

        JSNativeCommon.PlayGMAD("");
        // The first play uses up the loaded ad, so the second sends onVideoError.
        JSNativeCommon.PlayGMAD("");
        assertEquals(concat(PLAYED, events("onVideoError")), Scripts.sent());
    }

    @Test
    public void invalidJsonShowsNothing() {
        JSNativeCommon.SDKInit();
        // Text that is not valid JSON sends no event at all, not even onVideoError.
        JSNativeCommon.ShowVideoAd("not json");

        assertEquals(events(), Scripts.sent());
    }

    @Test
    public void executeJsReachesTheEngineAndScreenLightTogglesKeepScreenOn() {
        JSNativeCommon.executeJS("cc.log(1)");
        assertEquals(Arrays.asList("cc.log(1)"), Scripts.sent());

        JSNativeCommon.setScreenLight("1");
        // "1" sets FLAG_KEEP_SCREEN_ON on the activity's window, and "0" clears it.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        JSNativeCommon.setScreenLight("0");
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void userActionsAreHandedToTheTapAdManager() {
        JSNativeCommon.SDKInit();
        // Three actions are uploaded, one for each i from 0 to 2, with type i, amount i*1000, win
        // status i%2 and a 13-digit millisecond time; for example, i=1 gives type 1, amount 1000
        // and win status 1.
        TAPAdManagerHolder.UpLoadUserAction();

        List<String> uploaded = Scripts.logged("TapAdManager");
        assertEquals(3, uploaded.size());
        for (int i = 0; i < 3; i++) {
            assertTrue(uploaded.get(i), uploaded.get(i).matches("uploadUserAction actionType=" + i
                    + " actionTime=\\d{13} amount=" + i * 1000 + " winStatus=" + i % 2));
        }
    }

    @Test
    public void unityBannerSupportReachesGroMore() {
        // The activity itself is passed on to GroMore's banner hook, which logs its simple class
        // name.
        GMAdManagerHolder.initUnitySdkBanner(activity);

        assertEquals(Arrays.asList("initUnityForBanner AppActivity"), Scripts.logged("GMMediationAdSdk"));
    }
}
