package com.wellebex.winner.application.activitycontrol;

/**
 * 页面编号常量 (ActivityMapping 的键).
 */
public class HsActivityId {
    /** 在线客服 (网页). */
    public static final String ACTIVITY_2_60 = "2-60";
    /** 在线客服 (原生). */
    public static final String ONLINE_SERVICE = "2-37";
}
