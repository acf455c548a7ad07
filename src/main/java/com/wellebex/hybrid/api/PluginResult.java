package com.wellebex.hybrid.api;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 插件执行结果：状态与消息，消息以JSON文本交给页面的回调。
 */
public class PluginResult {

    public enum Status {
        NO_RESULT,
        OK,
        CLASS_NOT_FOUND_EXCEPTION,
        ILLEGAL_ACCESS_EXCEPTION,
        INSTANTIATION_EXCEPTION,
        MALFORMED_URL_EXCEPTION,
        IO_EXCEPTION,
        INVALID_ACTION,
        JSON_EXCEPTION,
        ERROR
    }

    private final Status status;
    private final String message;
    private boolean keepCallback = false;

    public PluginResult(Status status) {
        this(status, status.name(), true);
    }

    public PluginResult(Status status, String message) {
        this(status, message, true);
    }

    public PluginResult(Status status, JSONObject message) {
        this(status, String.valueOf(message), false);
    }

    public PluginResult(Status status, JSONArray message) {
        this(status, String.valueOf(message), false);
    }

    public PluginResult(Status status, int i) {
        this(status, String.valueOf(i), false);
    }

    public PluginResult(Status status, boolean b) {
        this(status, String.valueOf(b), false);
    }

    private PluginResult(Status status, String message, boolean quote) {
        this.status = status;
        this.message = quote ? JSONObject.quote(message) : message;
    }

    public Status getStatus() {
        return status;
    }

    public void setKeepCallback(boolean keepCallback) {
        this.keepCallback = keepCallback;
    }

    public String getJSONString() {
        return "{\"status\":" + status.ordinal() + ",\"message\":" + message + ",\"keepCallback\":" + keepCallback + "}";
    }

    public String toSuccessCallbackString(String callbackId) {
        return "Hybrid.callbackSuccess('" + callbackId + "'," + getJSONString() + ");";
    }

    public String toErrorCallbackString(String callbackId) {
        return "Hybrid.callbackError('" + callbackId + "'," + getJSONString() + ");";
    }
}
