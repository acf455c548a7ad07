/*
 * Bridge between H5 pages and native video calls: startVideo reads connection settings from a JSON
 * request and hands them to the VideoManager singleton, giving it this object for replies. Results
 * and errors go back as broadcasts with action videoBroadcastReceiver, so setContext must run
 * before any send. State lives in static fields shared by all callers.
 */
package com.wellebex.obmanychat.JSAPI;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.wellebex.gmubase.manager.GmuManager;
import com.wellebex.hybrid.manager.HybridCore;
import com.wellebex.obmanychat.video.VideoManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description 用于跟h5交互
 */


public class AnyChatJSAPI {

    public static AnyChatJSAPI instance;
    private static final String LOCK = "obmanychat AnyChatJSAPI---";
    public static Context context;
    public static String type = "";
    public static String appId = "";

    /**
     * h5调用此方法获取连接实例
     */
    public static AnyChatJSAPI getInstance() {
        // Locking on a constant string makes the null check and the creation atomic, so concurrent
        // callers get one instance.
        synchronized (LOCK) {
            if (instance == null) {
                instance = new AnyChatJSAPI();
            }
        }
        return instance;
    }

    /**
     * 设置用于发送广播的上下文
     */
    public void setContext(Context mContext) {
        context = mContext;
    }

    /**
     * h5调用此方法初始化视频
     */
    public void startVideo(JSONObject result) {
        Log.e("tag","进入接口。。");
        try {
            // type and appId are static, so each startVideo call overwrites them for every reader.
            type = result.optString("type");
            appId = result.optString("appId");

            String userName = result.optString("userName");
            String userPwd = result.optString("userPwd");
            String serverIp = result.optString("serverIp");

            String port = result.optString("port");

            JSONArray videoStatements;
            videoStatements = result.optJSONArray("videoStatement");
            String virtualBox = result.optString("virtual_box");
            String text = "";
            // Statements are numbered from 1 and joined by <br> for HTML display: contents A and B
            // give 1.A<br>2.B, and a missing or empty array leaves text empty.
            if (videoStatements != null && videoStatements.length() > 0) {
                for (int i = 0; i < videoStatements.length(); i++) {
                    JSONObject videoStatement = videoStatements.getJSONObject(i);
                    String content = videoStatement.optString("state_content");
                    // 序号从1开始
                    int index = i + 1;
                    if (index == 1) {
                        text = index + "." + content;
                    } else {
                        text += "<br>" + index + "." + content;
                    }
                }
            }

            // 8906 is used when port is missing or not a number, because optString then returns an
            // empty or non-numeric string and parseInt throws.
            int int_port = 8906;
            try {
                int_port = Integer.parseInt(port);
            } catch (Exception e) {
                e.printStackTrace();
            }

            VideoManager videoManager = VideoManager.getInstance();
            videoManager.setJsApi(this);
            videoManager.connect(serverIp, int_port, userName, userPwd, text, virtualBox);
        } catch (Exception e) {
            e.printStackTrace();
            sendError(e.getMessage());
        }
    }

    /**
     * h5调用此方法断开视频
     */
    public void disconnect(JSONObject result) {
        sendResult("0", "断开成功");
    }

    public void openVideoPage() {
        try {
            JSONObject jsobj = new JSONObject();
            GmuManager.getInstance().openUrl(HybridCore.getInstance().getPageManager().getCurrentActivity(), "gmu://twovideo", jsobj, null);
        } catch (Exception e2) {
            e2.printStackTrace();
            sendError(e2.getMessage());
        }
    }

    public void sendError(String errorCode) {
        // Errors carry resultType 0, an empty code and status 0, with the message in info.
        sendBroadcast("", errorCode, 0, "0");
    }

    public void sendBroadcast(String code, String msg, int callStatus, String resultType) {
        Intent intent = new Intent("videoBroadcastReceiver");
        intent.putExtra("resultType", resultType);
        intent.putExtra("code", code);
        intent.putExtra("info", msg);
        intent.putExtra("status", callStatus + "");
        context.sendBroadcast(intent);
    }

    public void sendResult(String code, String msg) {
        // Results report the VideoManager's current call state as status, with resultType 1.
        int callState = VideoManager.getInstance().callState;
        sendBroadcast(code, msg, callState, "1");
    }
}
