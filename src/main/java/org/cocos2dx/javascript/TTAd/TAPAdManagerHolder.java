/*
 * Configures and starts the TapAdSdk ad SDK and reports a fixed batch of user actions to it. init
 * forwards to doInit, which builds a TapAdConfig through buildV2Config and passes it to
 * TapAdSdk.init. The config reads the static media identity, channel and debug fields. It also
 * installs a TapAdCustomController whose permission answers come from the four enable flags, all
 * declared false. UpLoadUserAction sends its actions through TapAdManager.get() rather than taking
 * a context.
 */
package org.cocos2dx.javascript.TTAd;

import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;

import com.tapsdk.tapad.Callback;
import com.tapsdk.tapad.CustomUser;
import com.tapsdk.tapad.TapAdConfig;
import com.tapsdk.tapad.TapAdCustomController;
import com.tapsdk.tapad.TapAdLocation;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.TapAdSdk;
import com.tapsdk.tapad.UserAction;
import com.tapsdk.tapad.exceptions.AdException;

public class TAPAdManagerHolder {

    /**
     * The controller reads these four flags each time the SDK asks, not once at build time.
     */
    private static boolean enableGetLocation = false;//是否对获取位置信息开放
    private static boolean enableGetPhoneState = false;//是否对获取设备信息开关
    private static boolean enableGetWifiState = false;//是否对获取wifi信息开关
    private static boolean enableWriteExternal = false;//是否对读写外部存储开关
    private static String App_Channel = "TAP";

    /**
     * These identity fields go to the builder unchanged, with the ID defaulting to 0.
     */
    private static String TapADN_Key = "YOUR_TAPADN_MEDIA_KEY";
    private static String Tap_ClientID = "YOUR_TAP_CLIENT_ID";
    private static String TapADN_Name = "异世界当欧皇";
    private static long TapADN_ID = 0L;
    private static String TapADN_Version = "1";

    /**
     * Passed to enableDebug, so debug mode is on as declared.
     */
    private static boolean isDebug = true;
    private static boolean sInit;

    /**
     * 用户行为上报模块
     */
    public static void UpLoadUserAction() {
        // Builds three actions. Index 0 gives type 0, amount 0 and win 0. Index 1 gives type 1,
        // amount 1000 and win 1. Index 2 gives type 2, amount 2000 and win 0. All three take the
        // current time.
        UserAction[] userActions = new UserAction[3];
        for (int i = 0; i < 3; i++) {
            userActions[i] = new UserAction.Builder()
                    .withActionType(i)//上报的行为类型
                    .withActionTime(System.currentTimeMillis())//上报行为类型产生的实际时间，13位时间戳
                    .withAmount(i * 1000)//付费金额
                    .withWinStatus(i % 2)//输赢状态
                    .build();
        }
        // Both callbacks are empty, so no caller learns whether the upload succeeded.
        TapAdManager.get().uploadUserAction(userActions, new Callback() {
            @Override
            public void onError(AdException e) {
                // 数据上报失败
            }

            @Override
            public void onSuccess() {
                // 数据上报成功
            }
        });
    }


    /**
     * Customizable personal information processing strategy configuration
     * 可个性化展示自有信息处理策略配置
     */
    public static TapAdConfig buildV2Config(Context context) {
        // Builds a fresh config and controller on every call. The controller captures the context
        // for the OAID lookup.
        return new TapAdConfig.Builder()
                .withMediaId(TapADN_ID)//应用id
                .withMediaName(TapADN_Name)//应用名称
                .withMediaKey(TapADN_Key)
                .withMediaVersion(TapADN_Version)//应用版本
                .withTapClientId(Tap_ClientID)
                .enableDebug(isDebug)
                .withGameChannel(App_Channel)
                .withCustomController(new TapAdCustomController() {
                    @Override
                    public boolean isCanUseLocation() {
                        return enableGetLocation;
                    }

                    @Override
                    public TapAdLocation getTapAdLocation() {
                        // Returns a fixed location with all three arguments set to 1, whatever
                        // isCanUseLocation says.
                        return new TapAdLocation(1, 1, 1);
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return enableGetPhoneState;
                    }

                    @Override
                    public String getDevImei() {
                        // Returns the literal text "imei" instead of a device value.
                        return "imei";
                    }

                    @Override
                    public String getDevOaid() {
                        // Answers the OAID with the Android ID lookup. It may be null if that
                        // lookup throws, even though isCanUseAndroidId reports false.
                        return getAndroidId(context);
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return enableGetWifiState;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return enableWriteExternal;
                    }

                    @Override
                    public boolean alist() {
                        return false;
                    }

                    @Override
                    public CustomUser provideCustomUser() {
                        // The same fixed profile is built anew each time the SDK asks for it.
                        return new CustomUser.Builder()
                                .withRealAge(1)// 真实年龄
                                .withRealSex(0)// 真实性别
                                .withAvatarSex(0)// 游戏内角色性别
                                .withAvatarLevel(1)// 游戏内角色等级
                                .withNewUserStatus(0)// 用户是否为新用户
                                .withPayedUserStatus(0)// 用户是否为付费用户
                                .withBeginMissionFinished(1)// 是否完成新手任务
                                .withAvatarPayedToolCnt(0)// 付费道具的数量
                                .build();
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return false;
                    }
                })
                .build();
    }

    /**
     * 初始化 SDK
     */
    private static void doInit(@NonNull Context context) {
        // There is no once-only check here, so each init call runs TapAdSdk.init again with a
        // newly built config.
        TapAdSdk.init(context, buildV2Config(context));
    }

    /**
     * Returns null when the settings lookup throws. The exception is only printed.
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
    public static void init(Context context) {
        // Adds nothing beyond delegating, so repeated calls reinitialize the SDK.
        doInit(context);
    }


}
