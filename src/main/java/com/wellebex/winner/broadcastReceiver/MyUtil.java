/*
 * Provides JPush helpers. showCustomNotification passes its arguments into
 * CustomNotificationBuilder, whose show registers a CustomPushNotificationBuilder built on the
 * custom notification layout under the given builder id. isNetworkConnected reports whether an
 * active network is connected, and MyReceiver checks it before retrying an alias.
 */
package com.wellebex.winner.broadcastReceiver;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.wellebex.winner.R;

public class MyUtil {
    
    /**
     * 设置自定义通知样式
     */
    public static void showCustomNotification(Context context, int builderId, int mobileFlow, int statusBarDrawable,
            int layoutIconDrawable, int notificationFlags, int... notificationDefaults) {
        MyUtil.CustomNotificationBuilder builder = new MyUtil.CustomNotificationBuilder(context);
        builder.setReserved(mobileFlow);
        builder.setStatusBarDrawable(statusBarDrawable);
        builder.setLayoutIconDrawable(layoutIconDrawable);
        builder.setBuilderId(builderId);
        builder.setNotificationFlags(notificationFlags);
        builder.addNotificationDefaults(notificationDefaults);
        builder.show();
    }
    
    /**
     * 判断是否有网络
     */
    public static boolean isNetworkConnected(Context context) {
        // A null active network, meaning none is available, counts as not connected.
        ConnectivityManager mConnectivityManager =(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.isConnected();
        }
        return false;
    }
    
    
    /**
     * Collects settings with sentinel values: -1 means unset for the drawables and flags, and 0
     * for defaults. show copies only the values that were set onto the JPush builder.
     */
    public static class CustomNotificationBuilder {
        private int builderId;
        private int statusBarDrawable = -1;
        private int layoutIconDrawable = -1;
        private int notificationFlags = -1;
        /**
         * Accumulates default bits OR-ed together across calls.
         */
        private int notificationDefaults = 0;
        private Context context;

        public CustomNotificationBuilder(Context context) {
            this.context = context;
        }

        public CustomNotificationBuilder setBuilderId(int builderId) {
            this.builderId = builderId;
            return this;
        }

        public CustomNotificationBuilder setReserved(int mobileFlow) {
            return this;
        }

        public CustomNotificationBuilder setLayoutIconDrawable(int layoutIconDrawable) {
            this.layoutIconDrawable = layoutIconDrawable;
            return this;
        }

        public CustomNotificationBuilder setNotificationFlags(int notificationFlags) {
            this.notificationFlags = notificationFlags;
            return this;
        }

        /**
         * ORs each value into the accumulated mask, so 1 and 2 give 3; an empty argument list
         * leaves it unchanged.
         */
        public CustomNotificationBuilder addNotificationDefaults(int... notificationDefaults) {
            for (int i = 0; i < notificationDefaults.length; i++) {
                this.notificationDefaults |= notificationDefaults[i];
            }

            return this;
        }

        /**
         * Must follow the setters: it reads the fields once, leaves the JPush builder's own value
         * for any field still at its sentinel, and registers the style under builderId.
         */
        public void show() {
            CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(context, R.layout.customer_notitfication_layout,
                    R.id.icon, R.id.title, R.id.text);
            if (statusBarDrawable != -1) {
                cBuilder.statusBarDrawable = statusBarDrawable;
            }

            if (layoutIconDrawable != -1) {
                cBuilder.layoutIconDrawable = layoutIconDrawable;
            }

            if (notificationFlags != -1) {
                cBuilder.notificationFlags = notificationFlags;
            }

            if (notificationDefaults != 0) {
                cBuilder.notificationDefaults = notificationDefaults;
            }

            cBuilder.developerArg0 = "2016-07-30";
            JPushInterface.setPushNotificationBuilder(builderId, cBuilder);
        }

        public CustomNotificationBuilder setStatusBarDrawable(int statusBarDrawable) {
            this.statusBarDrawable = statusBarDrawable;
            return this;
        }
    }
}
