/*
 * Shared constants: share-target keys paired with display labels, an app code, the "true" and
 * "false" strings kept in preferences, market statistic labels, numbered mode and level values,
 * and a dash placeholder.
 */
package com.wellebex.winner.application.base;

public class ApplicationConstants {
    /**
     * 分享类型
     */
    public static final String SHARE_QQ = "QQ";
    public static final String SHARE_WEIXIN = "WEIXIN";
    public static final String SHARE_WEIXIN_LABEL = "微信";
    public static final String SHARE_WEIXIN_CIRCLE = "WEIXIN_CIRCLE";
    public static final String SHARE_WEIXIN_CIRCLE_LABEL = "朋友圈";
    public static final String SHARE_SINA = "SINA";
    public static final String SHARE_SINA_LABEL = "新浪微博";
    public static final String SHARE_QZONE = "QZONE";
    public static final String SHARE_QZONE_LABEL = "QQ空间";
    
    public static final String APP_CODE = "tzyjqhysb";
    
    /**
     * UiManager compares the GUIDE_TRADE preference with TRUE_STRING and writes FALSE_STRING once
     * the trade guide has been shown.
     */
    public static final String TRUE_STRING = "true";
    public static final String FALSE_STRING = "false";
    
    public static final String HOLDING_VOLUME = "持仓量";
    public static final String TRADE_VOLUME = "成交量";
    public static final String DAILY_POSITION_INCREASE = "日增仓";
    public static final String POSITION_DIFF_RATE = "仓差幅";
    
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int MODE_4 = 4;
    
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    
    public static final String PLACEHOLDER_DASH = "--";

    public static final int TYPE_2_DEFAULT = 2;
}
