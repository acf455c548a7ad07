/*
 * Wraps setup of the Umeng analytics and social SDKs in static helpers. Keys and the on/off switch
 * are read from the app's parameter config. init and trackEvent do nothing unless the
 * mobclick_agent flag is true, so clearing it silences them without touching callers.
 * initPlatformConfig registers WeChat, Sina Weibo and QQ credentials.
 */
package com.wellebex.winner.utils;

import android.content.Context;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.tools.Tool;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class MobclickAgentUtils {

    public static void init(Context context) {
        if (isAnalyticsEnabled()) {
            // Turns off the SDK's automatic per-activity duration tracking.
            MobclickAgent.openActivityDurationTrack(false);
            String appKey = WinnerApplication.getInstance().getParamConfig()
                    .getValue("umeng_tzyj_appkey");
            UMConfigure.setLogEnabled(false);
            // Tags statistics with the channel from Tool.getChannel. The last argument, the push
            // secret, is passed as null.
            UMConfigure.init(context, appKey, Tool.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, null);
        }
    }

    public static void trackEvent(Context ctx, String eventId) {
        if (isAnalyticsEnabled()) {
            MobclickAgent.onEvent(ctx, eventId);
        }
    }

    public static void profileSignIn(String userId) {
        // Not guarded by isAnalyticsEnabled, unlike init and trackEvent.
        MobclickAgent.onProfileSignIn(userId);
    }

    public static void initPlatformConfig() {
        PlatformConfig.setWeixin(WinnerApplication.getInstance()
                .getParamConfig().getValue("wx_app_key"), WinnerApplication
                .getInstance().getParamConfig().getValue("wx_app_secret"));
        // The third argument is the Weibo OAuth callback address.
        PlatformConfig.setSinaWeibo(WinnerApplication.getInstance()
                .getParamConfig().getValue("wb_app_key"), WinnerApplication
                .getInstance().getParamConfig().getValue("wb_app_secret"),
                "http://sns.whalecloud.com/sina2/callback");
        PlatformConfig.setQQZone(WinnerApplication.getInstance()
                .getParamConfig().getValue("qq_app_id"), WinnerApplication
                .getInstance().getParamConfig().getValue("qq_app_key"));
    }

    /**
     * Reads the config on every call, so each guarded call sees the flag's current value.
     */
    public static boolean isAnalyticsEnabled() {
        return WinnerApplication.getInstance()
                .getParamConfig().getBoolean("mobclick_agent");
    }

}
