/*
 * Turns a failure into an integer code and a message: exceptions of type g report their own code,
 * a socket timeout gives 10001, anything else, null included, gives 10000.
 */
package com.alibaba.sdk.android.httpdns.c;

import android.text.TextUtils;

import com.alibaba.sdk.android.httpdns.g;

import java.net.SocketTimeoutException;

/**
 * 错误码公共
 */
public class b {

    /**
     * 未知错误原因引起的
     */
    public static int a() {
        return 0;
    }

    public static int a(Throwable throwable) {
        if (throwable instanceof g) {
            return ((g) throwable).getErrorCode();
        }

        if (throwable instanceof SocketTimeoutException) {
            return 10001;
        }

        return 10000;
    }

    public static String b(Throwable e) {
        // A timeout without a message gets its own text; null and other message-less throwables
        // get the default text.
        if (e == null || TextUtils.isEmpty(e.getMessage())) {
            if (e instanceof SocketTimeoutException) {
                return "time out exception";
            }

            return "default error";
        }

        return e.getMessage();
    }
}
