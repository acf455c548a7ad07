/*
 * Passes a broadcast result on to the web page through LightJSAPI. A resultType of "1" calls the
 * page function with code, info and status, and any other or missing resultType reports code and
 * info as an error.
 */
package com.wellebex.obmbase.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.wellebex.obmbase.JSAPI.LightJSAPI;

/**
 * 视频见证结果（广播videoBroadcastReceiver）交给页面：resultType为"1"是结果，否则是错误
 */
public class VideoBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String code = intent.getStringExtra("code");
        String info = intent.getStringExtra("info");
        if ("1".equals(intent.getStringExtra("resultType"))) {
            LightJSAPI.getInstance().callJSFunc(code, info, intent.getStringExtra("status"));
        } else {
            LightJSAPI.getInstance().callError(code, info);
        }
    }
}
