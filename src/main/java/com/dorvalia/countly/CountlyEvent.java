/*
 * User-action record typed INCIDENT, carrying an event key and a duration. duration is a primitive
 * long, so it is serialised as 0 when never set.
 */
package com.dorvalia.countly;

/**
 * 用户行为事件
 */
public class CountlyEvent extends CountlyBase {

    /**
     * 本次事件发生的持续时间
     */
    private long duration;

    /**
     * 用户行为事件Key
     */
    private String key;

    protected CountlyEvent() {
        setType("INCIDENT");
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getDuration()
    {
        return duration;
    }

    public void setDuration(long duration)
    {
        this.duration = duration;
    }
}
