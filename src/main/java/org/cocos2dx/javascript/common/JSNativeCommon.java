/*
 * Connects a Cocos2d-x JavaScript game to one of two rewarded-video ad SDKs, GroMore or TapAD,
 * chosen by the advertiser passed to init. Calls from script reach ShowVideoAd or the Load/Play
 * pairs. These either show an ad already held in a static field or load a new one and show it once
 * it is cached. Each SDK callback becomes a named event that OnRewardVideoAdLoadEvent turns into a
 * call to AppSDKManager.Instance.OnRewardVideoAdLoadEvent, evaluated on the GL thread through
 * executeJS. All state is static: the activity, the chosen advertiser and at most one held ad per
 * SDK, cleared once shown. init must run first, because only executeJS and setScreenLight check
 * for a missing activity.
 */
package org.cocos2dx.javascript.common;

import android.support.annotation.NonNull;
import android.util.Log;
import android.view.WindowManager;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.TapAdNative;
import com.tapsdk.tapad.TapRewardVideoAd;

import java.util.HashMap;

import org.cocos2dx.javascript.Advertiser;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.TTAd.GMAdManagerHolder;
import org.cocos2dx.javascript.TTAd.TAPAdManagerHolder;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class JSNativeCommon {
    /**
     * Set only by init and null until then; used to set up the SDKs, show ads and post work to the
     * GL and UI threads.
     */
    private static AppActivity _appActivity;
    /**
     * GroMore reward slot ID passed to each new GMRewardAd; init replaces it with another ID when
     * the package name equals the test package checked there.
     */
    private static String videoID="102120063";
    /**
     * Decides which branch the switches in InitSDK and ShowVideoAd take; it stays TapAD unless
     * init is given something else.
     */
    private static Advertiser advertiser=Advertiser.TapAD;
    /**
     * The latest GroMore ad made by CreateGMRewardAd. It is set to null after it is shown or after
     * its own load fails, so a non-null value means an ad was created and not yet used up.
     */
    private static GMRewardAd mttRewardAd=null;
    /**
     * Tap ad handed over in onRewardVideoAdLoad and kept until PlayTapAD or ShowVideoAd shows it
     * and sets the field back to null.
     */
    private static TapRewardVideoAd tapRewardAD = null;
    /**
     * Created on the first Tap load and reused for every later request.
     */
    private static TapAdNative tapAdNative = null;
    /**
     * Tap ad space ID sent with every AdRequest.
     */
    private static int TapAdID = 1000280;
    /**
     * Prefixed to each script so that, while AppSDKManager is still undefined, the &&
     * short-circuits and evaluation yields false instead of throwing a ReferenceError.
     */
    private static String js_checkAppSDKMgr = "typeof AppSDKManager !== 'undefined' && ";

    /**
     * Must be called before any other method here. It is the only place that sets the activity and
     * the advertiser, and the only place that can switch videoID.
     */
    public static void init(AppActivity activity,Advertiser _advertiser) {
        Log.i("JSNativeCommon", "初始化JSNativeCommon  ");
        // The constant is on the left, so a null package name compares false instead of throwing.
        if("com.cxgame.ysjdoh_test".equals(AppActivity.getAppPackageName())){
            videoID = "102167397";
          }
        _appActivity = activity;
        advertiser=_advertiser;
    }

   /**
    * Logs and returns false when init has not run or the activity has no window yet. Only
    * executeJS and setScreenLight call it.
    */
   static boolean isValid() {
        if(_appActivity==null || _appActivity.getWindow()==null) {
            Log.e("JSNativeCommon", "错误：没有初始化：JSNativeCommon.init(Activity)");
            return false;
        }
        return true;
    }

    // 初始化SDK

    public static void SDKInit() {

        InitSDK("");
    }

    
    /**
     * Initialises only the holder for the chosen advertiser, so advertiser must already be set by
     * init.
     */
    public static void InitSDK(String string){
        switch (advertiser){
            case GroMore:
                GMAdManagerHolder.init(_appActivity);
                break;
            case TapAD:
                TAPAdManagerHolder.init(_appActivity);
                break;
        }
    }

    /**
     * Side effect: mttRewardAd is replaced by a new GMRewardAd for videoID, and callers then read
     * the new ad from that field. The returned slot is muted, with volume 0, and carries one
     * custom-data entry for each of the keys pangle, gdt and ks.
     */
    public static GMAdSlotRewardVideo CreateGMRewardAd(){
        mttRewardAd = new GMRewardAd(_appActivity, videoID); //广告位id
        HashMap<String, String> extraObject = new HashMap<>();
        extraObject.put("pangle", "pangle media_extra");
        extraObject.put("gdt", "gdt custom data");
        extraObject.put("ks", "ks custom data");
        GMAdSlotRewardVideo adSlotRewardVideo = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) // 腾讯广点通AdSlot控制开关
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) //百度AdSlot控制开关
                .setCustomData(extraObject)
                .setUserID("user123")
                .setOrientation(1)
                .build();
        return adSlotRewardVideo;
    }

    /**
     * Despite its name this also plays: onRewardVideoCached calls PlayTapAD at once. Every stage
     * of the ad is reported to the script through OnRewardVideoAdLoadEvent.
     */
    public static void LoadTapAD(){
        System.out.println("JSNativeCommon LoadTapAD");
        if (tapAdNative == null) {
            tapAdNative = TapAdManager.get().createAdNative(_appActivity);
        }

        AdRequest adRequest = new AdRequest.Builder()
                .withSpaceId(TapAdID)
                .build();
        tapAdNative.loadRewardVideoAd(adRequest, new TapAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Drops any ad held from an earlier load, so a later PlayTapAD reports
                // onVideoError instead of showing it.
                if (tapRewardAD != null) {
                    tapRewardAD = null;
                }
                System.out.println("JSNativeCommon rewardVideoAd onError"+message);
                OnRewardVideoAdLoadEvent("onVideoError",null);

            }

            @Override
            public void onRewardVideoAdLoad(TapRewardVideoAd ad) {
                // Stored before the cached callback arrives, because PlayTapAD reads the field.
                // The listener is attached now so show, close and reward events reach the script.
                tapRewardAD = ad;
                //添加广告的交互监听器
                tapRewardAD.setRewardAdInteractionListener(new TapRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        System.out.println("JSNativeCommon rewardVideoAd onRewardVerify："+"rewardAmount："+rewardAmount+"rewardName"+rewardName );
                        // Sent whatever rewardVerify and errorCode hold; the amount and the name
                        // are only logged.
                        OnRewardVideoAdLoadEvent("onRewardVerify",null);
                    }

                    @Override
                    public void onVideoComplete() {
                        System.out.println("JSNativeCommon rewardVideoAd onVideoComplete");
                        OnRewardVideoAdLoadEvent("onVideoComplete",null);
                    }

                    @Override
                    public void onVideoError() {
                        System.out.println("JSNativeCommon rewardVideoAd onVideoError");
                        OnRewardVideoAdLoadEvent("onVideoError",null);
                    }

                    @Override
                    public void onSkippedVideo() {
                        System.out.println("JSNativeCommon rewardVideoAd onSkippedVideo");
                        OnRewardVideoAdLoadEvent("onSkippedVideo",null);
                    }

                    @Override
                    public void onAdShow() {
                        //这里可以对广告显示后的状态做一些操作
                        System.out.println("JSNativeCommon rewardVideoAd onAdShow");
                        OnRewardVideoAdLoadEvent("onAdShow",null);
                    }

                    @Override
                    public void onAdClose() {
                        System.out.println("JSNativeCommon rewardVideoAd onAdClose");
                        OnRewardVideoAdLoadEvent("onAdClose",null);
                    }
                });
            }

            @Override
            public void onRewardVideoCached(TapRewardVideoAd ad) {
                System.out.println("JSNativeCommon onRewardVideoCached" +ad);
                // Shows the cached ad and clears tapRewardAD; if onRewardVideoAdLoad has not
                // stored an ad, PlayTapAD sends onVideoError instead.
                PlayTapAD("");
            }
        });
    }


    /**
     * Unlike ShowGMAD, the cached callback here does not show the ad, so it waits in mttRewardAd
     * until PlayGMAD or ShowVideoAd shows it.
     */
    public static void LoadGMAD(){
        System.out.println("JSNativeCommon LoadGMAD");
        GMAdSlotRewardVideo adSlotRewardVideo=CreateGMRewardAd();
        // Captured in a local because the field can be replaced by a later CreateGMRewardAd or set
        // to null by PlayGMAD while this load is pending. The callbacks must act on the ad they
        // were registered for.
        final GMRewardAd rewardAd = mttRewardAd;
        rewardAd.loadAd(adSlotRewardVideo,new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
            System.out.println("JSNativeCommon onRewardVideoAdLoad");
                // The listener is attached on load so that events raised while the ad plays are
                // forwarded to the script.
                rewardAd.setRewardAdListener(new GMRewardedAdListener() {
                    @Override
                    public void onRewardedAdShow() {
                        System.out.println("JSNativeCommon rewardVideoAd onRewardedAdShow");
                        OnRewardVideoAdLoadEvent("onAdShow",null);
                    }
                    @Override
                    public void onRewardClick() {
                        System.out.println("JSNativeCommon rewardVideoAd onRewardClick");
                        // A click is reported as onAdVideoBarClick, an event name that only this
                        // SDK's callbacks produce here.
                        OnRewardVideoAdLoadEvent("onAdVideoBarClick",null);
                    }
                    @Override
                    public void onRewardedAdShowFail(@NonNull AdError adError) {
                        System.out.println("JSNativeCommon rewardVideoAd onRewardedAdShowFail");
                        OnRewardVideoAdLoadEvent("onVideoError",null);
                    }
                    @Override
                    public void onRewardedAdClosed() {
                        System.out.println("JSNativeCommon rewardVideoAd onRewardedAdClosed");
                        OnRewardVideoAdLoadEvent("onAdClose",null);
                    }
                    @Override
                    public void onVideoComplete() {
                        System.out.println("JSNativeCommon rewardVideoAd onVideoComplete");
                        OnRewardVideoAdLoadEvent("onVideoComplete",null);
                    }
                    @Override
                    public void onVideoError() {
                        System.out.println("JSNativeCommon rewardVideoAd onVideoError");
                        OnRewardVideoAdLoadEvent("onVideoError",null);
                    }
                    @Override
                    public void onSkippedVideo() {
                        System.out.println("JSNativeCommon rewardVideoAd onSkippedVideo");
                        OnRewardVideoAdLoadEvent("onSkippedVideo",null);
                    }
                    @Override
                    public void onRewardVerify(@NonNull RewardItem rewardItem) {
                        System.out.println("JSNativeCommon rewardVideoAd onRewardVerify");
                        OnRewardVideoAdLoadEvent("onRewardVerify",null);
                    }

                });
            }
            @Override
            public void onRewardVideoCached() {
                System.out.println("JSNativeCommon onAdLoadedSucceed");
            }

            @Override
            public void onRewardVideoLoadFail(@NonNull AdError adError) {
                System.out.println("JSNativeCommon onRewardVideoLoadFail"+adError);
                OnRewardVideoAdLoadEvent("onVideoError",null);
                // The field is cleared only if it still holds this ad, so a newer ad created
                // meanwhile is kept.
                rewardAd.destroy();
                if (mttRewardAd == rewardAd) {
                    mttRewardAd = null;
                }
            }
        });

    }

    /**
     * Both arguments are placed inside single quotes without changes, so null, which every caller
     * passes as string, becomes the text null. For example, name onAdClose gives
     * AppSDKManager.Instance.OnRewardVideoAdLoadEvent('onAdClose','null'). There is no isValid
     * check here, so init must have run.
     */
    public static void OnRewardVideoAdLoadEvent(String name,String string){
        final String js = "AppSDKManager.Instance.OnRewardVideoAdLoadEvent('"+name+"','"+string+"')";
        _appActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // executeJS posts to the GL thread once more before the script is evaluated.
                executeJS(js_checkAppSDKMgr+js);
            }
        });
    }

    /**
     * Shows the ad only when one is held and reports it is ready; otherwise the script gets
     * onVideoError. The field is cleared after the show, so the same ad cannot be shown twice,
     * while the listener attached in LoadGMAD keeps reporting its events.
     */
    public static void PlayGMAD(String string){
        System.out.println("JSNativeCommon PlayVideoAd");
        if (mttRewardAd != null && mttRewardAd.isReady()) {
            mttRewardAd.showRewardAd(_appActivity); //activity上下文
            mttRewardAd = null;
        } else {
            Log.e(JSNativeCommon.class.getSimpleName(),"请先加载广告");
            OnRewardVideoAdLoadEvent("onVideoError",null);
        }
    }

    /**
     * Called with an empty string from onRewardVideoCached. The held ad is shown and cleared; with
     * no ad held, onVideoError is sent.
     */
    public static void PlayTapAD(String string) {
        System.out.println("JSNativeCommon PlayVideoAd Tap" + string);
        if (tapRewardAD != null) {

            tapRewardAD.showRewardVideoAd(_appActivity);

            tapRewardAD = null;
        } else {

            Log.e(JSNativeCommon.class.getSimpleName(), "请先加载广告");
            OnRewardVideoAdLoadEvent("onVideoError",null);
        }

    }

    /**
     * Silently does nothing when init has not run or js is null. evalString is run on the GL
     * thread, where Cocos2d-x drives its script engine.
     */
    public static void executeJS(String js) {
        if(!isValid()) return;
        if(js==null) return;
        _appActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }
    /**
     * The value 1 adds FLAG_KEEP_SCREEN_ON and any other value clears it. Window flags are changed
     * on the UI thread, and isOn must not be null because the runnable calls equals on it.
     */
    static void setScreenLight(String isOn) {
        Log.e(JSNativeCommon.class.getSimpleName(), "js 调用是否开启屏幕常亮");
        if(!isValid()) return;

        _appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isOn.equals("1")) { // 开启屏幕常亮
                    _appActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    _appActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });

    }

    /**
     * Main show entry from the script. The argument only has to parse as a JSON object; if it does
     * not, the JSONException is printed, nothing is shown and no event is sent.
     */
    public static void ShowVideoAd(String string)
    {
        System.out.println("JSNativeCommon ShowVideoAd message:" + string);
        try {
            new JSONObject(string);
            switch (advertiser) {
                case GroMore:
                    // Shows an ad left by LoadGMAD if it is ready. Otherwise ShowGMAD creates and
                    // loads another ad, which replaces the field even when an earlier load is
                    // still pending; that earlier load keeps its own captured callbacks.
                    if (mttRewardAd != null && mttRewardAd.isReady()) {
                        mttRewardAd.showRewardAd(_appActivity); //activity上下文
                        mttRewardAd = null;
                    } else {
                        ShowGMAD();
                    }
                    break;
                case TapAD:
                    // Shows a held Tap ad at once; with none held, ShowTapAD loads one and shows
                    // it when it is cached.
                    if (tapRewardAD != null) {

                        tapRewardAD.showRewardVideoAd(_appActivity);

                        tapRewardAD = null;
                    } else {
                        ShowTapAD();
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same request and registers the same listeners as LoadTapAD, so the cached ad is
     * shown through PlayTapAD and reports the same events.
     */
    private static void ShowTapAD()
    {
        System.out.println("JSNativeCommon ShowTapAD");
        if (tapAdNative == null) {
            tapAdNative = TapAdManager.get().createAdNative(_appActivity);
        }

        AdRequest adRequest = new AdRequest.Builder()
                .withSpaceId(TapAdID)
                .build();
        tapAdNative.loadRewardVideoAd(adRequest, new TapAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Clears any held ad, so the next ShowVideoAd starts a new load instead of trying
                // to show it.
                if (tapRewardAD != null) {
                    tapRewardAD = null;
                }
                System.out.println("JSNativeCommon rewardVideoAd onError" + message);
                OnRewardVideoAdLoadEvent("onVideoError",null);
            }

            @Override
            public void onRewardVideoAdLoad(TapRewardVideoAd ad) {
                tapRewardAD = ad;
                //添加广告的交互监听器
                tapRewardAD.setRewardAdInteractionListener(new TapRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        System.out.println("JSNativeCommon rewardVideoAd onRewardVerify：" + "rewardAmount：" + rewardAmount + "rewardName" + rewardName);
                        OnRewardVideoAdLoadEvent("onRewardVerify",null);
                    }

                    @Override
                    public void onVideoComplete() {
                        System.out.println("JSNativeCommon rewardVideoAd onVideoComplete");
                        OnRewardVideoAdLoadEvent("onVideoComplete",null);
                    }

                    @Override
                    public void onVideoError() {
                        System.out.println("JSNativeCommon rewardVideoAd onVideoError");
                        OnRewardVideoAdLoadEvent("onVideoError",null);
                    }

                    @Override
                    public void onSkippedVideo() {
                        System.out.println("JSNativeCommon rewardVideoAd onSkippedVideo");
                        OnRewardVideoAdLoadEvent("onSkippedVideo",null);
                    }

                    @Override
                    public void onAdShow() {
                        //这里可以对广告显示后的状态做一些操作
                        System.out.println("JSNativeCommon rewardVideoAd onAdShow");
                        OnRewardVideoAdLoadEvent("onAdShow",null);
                    }

                    @Override
                    public void onAdClose() {
                        System.out.println("JSNativeCommon rewardVideoAd onAdClose");
                        OnRewardVideoAdLoadEvent("onAdClose",null);
                    }

                });
            }

            @Override
            public void onRewardVideoCached(TapRewardVideoAd ad) {
                System.out.println("JSNativeCommon onRewardVideoCached" + ad);
                PlayTapAD("");
            }
        });
    }

    /**
     * Loads a new GroMore ad and shows it from onRewardVideoCached.
     */
    private static void ShowGMAD()
    {
        // Replaces mttRewardAd before the load starts, so the field points at this ad while it
        // loads.
        GMAdSlotRewardVideo adSlotRewardVideo=CreateGMRewardAd();
        // Captured for the same reason as in LoadGMAD: the callbacks act on this instance, whatever
        // the field holds by then.
        final GMRewardAd rewardAd = mttRewardAd;
        rewardAd.loadAd(adSlotRewardVideo,new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                System.out.println("JSNativeCommon onRewardVideoAdLoad");
                rewardAd.setRewardAdListener(new GMRewardedAdListener() {
                    @Override
                    public void onRewardedAdShow() {
                        System.out.println("JSNativeCommon rewardVideoAd onRewardedAdShow");
                        OnRewardVideoAdLoadEvent("onAdShow",null);
                    }
                    @Override
                    public void onRewardClick() {
                        System.out.println("JSNativeCommon rewardVideoAd onRewardClick");
                        OnRewardVideoAdLoadEvent("onAdVideoBarClick",null);
                    }
                    @Override
                    public void onRewardedAdShowFail(@NonNull AdError adError) {
                        System.out.println("JSNativeCommon rewardVideoAd onRewardedAdShowFail");
                        OnRewardVideoAdLoadEvent("onVideoError",null);
                    }
                    @Override
                    public void onRewardedAdClosed() {
                        System.out.println("JSNativeCommon rewardVideoAd onRewardedAdClosed");
                        OnRewardVideoAdLoadEvent("onAdClose",null);
                    }
                    @Override
                    public void onVideoComplete() {
                        System.out.println("JSNativeCommon rewardVideoAd onVideoComplete");
                        OnRewardVideoAdLoadEvent("onVideoComplete",null);
                    }
                    @Override
                    public void onVideoError() {
                        System.out.println("JSNativeCommon rewardVideoAd onVideoError");
                        OnRewardVideoAdLoadEvent("onVideoError",null);
                    }
                    @Override
                    public void onSkippedVideo() {
                        System.out.println("JSNativeCommon rewardVideoAd onSkippedVideo");
                        OnRewardVideoAdLoadEvent("onSkippedVideo",null);
                    }
                    @Override
                    public void onRewardVerify(@NonNull RewardItem rewardItem) {
                        System.out.println("JSNativeCommon rewardVideoAd onRewardVerify");
                        OnRewardVideoAdLoadEvent("onRewardVerify",null);
                    }

                });
            }
            @Override
            public void onRewardVideoCached() {
                System.out.println("JSNativeCommon onAdLoadedSucceed");
                // Shows this instance, not the field, which a later CreateGMRewardAd may have
                // replaced with a newer ad that is still loading.
                rewardAd.showRewardAd(_appActivity);
                if (mttRewardAd == rewardAd) {
                    mttRewardAd = null;
                }
            }

            @Override
            public void onRewardVideoLoadFail(@NonNull AdError adError) {
                System.out.println("JSNativeCommon onRewardVideoLoadFail"+adError);
                OnRewardVideoAdLoadEvent("onVideoError",null);

                // The same guarded cleanup as in LoadGMAD: this ad is destroyed, and the field is
                // cleared only if it still refers to it.
                rewardAd.destroy();
                if (mttRewardAd == rewardAd) {
                    mttRewardAd = null;
                }
            }
        });
    }

}
