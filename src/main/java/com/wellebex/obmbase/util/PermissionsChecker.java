/*
 * Checks runtime permissions against a context, requests only the missing ones, and opens this
 * app's system settings page. Requests and the settings screen use fixed request codes so the
 * calling activity can recognise the results.
 */
package com.wellebex.obmbase.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * 动态权限：检查缺少的权限并申请，打开应用设置页
 */
public class PermissionsChecker {
    /** 申请权限与打开设置页的请求码，PermissionsActivity按它们处理结果 */
    public static final int REQUEST_CODE = 600;
    public static final int SETTINGS_REQUEST_CODE = 601;

    private final Context context;

    public PermissionsChecker(Context context) {
        this.context = context;
    }

    /**
     * Returns true as soon as one permission is not granted; an empty list gives false.
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /** 申请还没有的权限 */
    public void checkPermissions(String... permissions) {
        ArrayList<String> lacks = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                lacks.add(permission);
            }
        }
        // Nothing is requested when every permission is granted, or when the context is not an
        // Activity, since requesting needs an Activity.
        if (!lacks.isEmpty() && context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, lacks.toArray(new String[lacks.size()]), REQUEST_CODE);
        }
    }

    public void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI points the settings screen at this app's details page.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // From an Activity the result returns under SETTINGS_REQUEST_CODE; from any other context
        // the screen is started without a result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, SETTINGS_REQUEST_CODE);
        } else {
            context.startActivity(intent);
        }
    }
}
