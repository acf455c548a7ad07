/*
 * Holds one home center-control item: image, text, title, serial number, tag, the evt target, and
 * extra string pairs. CenterControlUtils copies those pairs into the intent when it opens the
 * item. Serializable lets an item travel in an Intent or in a cache. copy() refreshes an item from
 * server data that has the same serial number.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 首页中心控件的一项：图标、文字、标题、跳转地址(evt)及跳转时带上的附加参数。
 */
public class CenterControlData implements Serializable {
    /**
     * Fixed, so items serialized earlier can still be read after the class is recompiled, as long
     * as the fields still match.
     */
    private static final long serialVersionUID = 2518430261773094513L;
    private String img;
    private String evt;
    private String text;
    private String title;
    private String serialNo;
    private String tag;
    /**
     * Never null inside this class: it starts empty, and copy() always replaces it with a new map.
     */
    private HashMap<String, String> intents = new HashMap<String, String>();

    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public String getEvt() { return evt; }
    public void setEvt(String evt) { this.evt = evt; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSerialNo() { return serialNo; }
    public void setSerialNo(String serialNo) { this.serialNo = serialNo; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public HashMap<String, String> getIntents() { return intents; }

    /**
     * A repeated key replaces the earlier value.
     */
    public void addIntent(String key, String value) {
        intents.put(key, value);
    }

    /** 用服务器下发的同一编号的数据更新本项 */
    public void copy(CenterControlData data) {
        img = data.img;
        evt = data.evt;
        text = data.text;
        title = data.title;
        serialNo = data.serialNo;
        tag = data.tag;
        // A new map is used, so later addIntent calls on either item do not change the other.
        intents = new HashMap<String, String>(data.intents);
    }
}
