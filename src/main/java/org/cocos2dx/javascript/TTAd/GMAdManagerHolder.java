/*
 * Builds the configuration for the GMMediationAdSdk mediation SDK and initializes that SDK at most
 * once while the class stays loaded. init first picks the app ID. It then calls doInit, which
 * builds a GMAdConfig through buildV2Config and passes it to GMMediationAdSdk.initialize, guarded
 * by the static sInit flag. The config carries fixed segment user info, a GMPangleOption block, a
 * privacy config that withholds MAC address and location but allows phone state, and a fixed local
 * extra map. The publisher device ID comes from getAndroidId.
 */
package org.cocos2dx.javascript.TTAd;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.provider.Settings;
import android.support.annotation.NonNull;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMLocation;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;

public class GMAdManagerHolder {
    /**
     * Read by buildV2Config at build time. init may overwrite it, so it must run before the config
     * is built.
     */
    private static String appID = "YOUR_GROMORE_APP_ID";
    /**
     * Set only after initialize returns. If initialize throws, it stays false and the next doInit
     * tries again.
     */
    private static boolean sInit;

    /**
     * Returns a new config on every call. The context is used only to look up the device ID.
     */
    public static GMAdConfig buildV2Config(Context context) {
        //用户信息管理的示例代码
        GMConfigUserInfoForSegment userInfo = new GMConfigUserInfoForSegment();
        // These segment values are constants, so every install reports the same user profile.
        userInfo.setUserId("msdk-demo");
        userInfo.setGender("male");
        userInfo.setChannel("msdk-channel");
        userInfo.setSubChannel("msdk-sub-channel");
        userInfo.setAge(999);
        userInfo.setUserValueGroup("msdk-demo-user-value-group");
        Map<String, String> customInfos = new HashMap<>();
        customInfos.put("aaaa", "test111");
        customInfos.put("bbbb", "test222");
        userInfo.setCustomInfos(customInfos);

        // Handed to the builder through setLocalExtra. Keys and values are fixed strings.
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("1111", "22222");
        localExtra.put("22222", "33333");
        localExtra.put("44444", "5555");

        return new GMAdConfig.Builder()
                .setAppId(appID)
                .setAppName("代号：欧皇")
                .setDebug(false) // 测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .setPublisherDid(getAndroidId(context)) // 设备唯一标识

                .setOpenAdnTest(false)
                .setConfigUserInfoForSegment(userInfo)
                .setPangleOption(new GMPangleOption.Builder()
                        .setIsPaid(false) // pangle设置是否是/启用付费用户，true代表是，false代表否。
                        .setTitleBarTheme(1) //设置落地页title颜色主题，1：白色主题 0：黑色主题
                        .setAllowShowNotify(true) //设置是否允许sdk展示通知栏提示
                        .setAllowShowPageWhenScreenLock(true) //设置是否在锁屏场景支持展示广告落地页
                        .setDirectDownloadNetworkType(4, 3)//设置允许直接下载的网络状态
                        .setIsUseTextureView(true) // 设置pangle sdk是否使用TextureView
                        .setNeedClearTaskReset()
                        .setKeywords("")
                        .build())

                .setPrivacyConfig(new GMPrivacyConfig() {
                    @Override
                    public String getMacAddress() {
                        // The empty string means no MAC address is offered to the SDK.
                        return "";
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        // Location is switched off, which is consistent with both location getters
                        // returning null.
                        return false;
                    }

                    @Override
                    public Location getLocation() {
                        return null;
                    }

                    @Override
                    public GMLocation getTTLocation() {
                        return null;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {//设置是否使用手机信息(设备硬件标识符)
                        // Phone state is the only device permission this config grants.
                        return true;

                    }
                })
                .setLocalExtra(localExtra)
                .build();

    }


    /**
     * 初始化 SDK，只执行一次
     */
    private static void doInit(@NonNull Context context) {
        // Repeated init calls return here without building another config.
        if (!sInit) {
            GMMediationAdSdk.initialize(context, buildV2Config(context));
            sInit = true;
        }
    }

    /**
     * Returns null when the lookup throws, because the exception is printed and swallowed. Callers
     * must therefore accept a null ID.
     */
    public static String getAndroidId(Context context) {
        String ANDROID_ID = null;
        try {
            ANDROID_ID = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ANDROID_ID;
    }


    /**
     * IMPORTANT, init at first
     */
    public static void init(AppActivity activity) {
        // Switches to the test app ID when the package name matches. Because doInit runs only
        // once, a change made after the first successful init has no effect.
        if ("com.cxgame.ysjdoh_test".equals(AppActivity.getAppPackageName())) {
            appID = "YOUR_GROMORE_TEST_APP_ID";
        }
        doInit(activity);
    }


    /**
     * Unity banner support
     *
     * @param context Activity
     */
    public static void initUnitySdkBanner(Activity context) {
        // Does not check sInit, so it runs independently of init.
        GMMediationAdSdk.initUnityForBanner(context);
    }
}
