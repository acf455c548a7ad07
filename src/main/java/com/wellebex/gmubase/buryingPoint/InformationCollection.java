/*
 * Defines an abstract tracking contract and two static slots: one registered implementation and a
 * shared map of string parameters. Callers register an implementation with setInstance, then reach
 * it through getInstance to initialize, start and stop tracking and to record page views, events
 * and incidents.
 */
package com.wellebex.gmubase.buryingPoint;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public abstract class InformationCollection {

    /**
     * Kept by reference rather than copied, so later changes by the caller are seen by every
     * reader; null until set.
     */
    private static HashMap<String, String> sharedParams;

    public static HashMap<String, String> getSharedParams() {
        return sharedParams;
    }

    public static void setSharedParams(HashMap<String, String> sharedParams) {
        InformationCollection.sharedParams = sharedParams;
    }


    /**
     * 初始化方法
     *
     * @param context
     */
    public abstract void initialize(Context context);

    /**
     * 开始收集
     *
     * @param context
     */
    public abstract void startTracking(Context context);


    /**
     * 页面访问量
     *
     * @param pageId
     * @param params
     */
    public abstract void recordPageView(String pageId, Map<String, String> params);


    /**
     * 事件消息上报， 带参数
     *
     * @param eventId
     * @param eventAtrs
     */
    public abstract void recordEvent(String eventId, Map eventAtrs);

    /**
     * 停止收集
     *
     * @param context
     */
    public abstract void stopTracking(Context context);

    /**
     * 应用崩溃过程中的异常止位
     *
     * @param eventId
     */
    public abstract void recordIncident(String eventId);

    /**
     * 应用崩溃过程中的异常止位,带参数
     *
     * @param eventId
     * @param params
     */
    public abstract void recordIncidentWithParams(String eventId, Map params);


    private static InformationCollection instance;

    /**
     * A later call replaces the previous implementation for all callers.
     */
    public static void setInstance(InformationCollection instance) {
        InformationCollection.instance = instance;
    }

    /**
     * Returns null until setInstance has been called, so an implementation must be registered
     * first.
     */
    public static InformationCollection getInstance() {
        return instance;
    }
}
