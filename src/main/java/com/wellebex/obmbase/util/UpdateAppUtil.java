/*
 * Checks for a newer app build and, once the user agrees, hands the download to DownLoadService
 * while a progress dialog tracks it. init either compares a given AppVersion at once or fetches
 * one as JSON on a background thread and posts the comparison back to the UI thread. check prompts
 * only when the remote versionCode, read as an integer, is above the installed one and a download
 * URL exists. The static appContext, progressDialog and observer tie the calls together: init must
 * run before obServer, setProgress moves the dialog, and closeProgress unregisters the observer
 * and drops the dialog.
 */
package com.wellebex.obmbase.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.wellebex.obmbase.entity.AppVersion;
import com.wellebex.obmbase.service.DownLoadService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 版本升级：服务端版本号大于本机时提示升级，确认后由DownLoadService下载安装并显示进度
 */
public class UpdateAppUtil {
    /**
     * Application context kept from the last init with a non-null activity; obServer returns early
     * while it is null.
     */
    private static Context appContext;
    /**
     * Created when the user confirms the upgrade; it is null before that and after closeProgress,
     * which makes setProgress a no-op.
     */
    private static ProgressDialog progressDialog;
    private static DownloadObserver observer;

    public static void init(Activity activity, AppVersion version) {
        init(activity, version, null, null);
    }

    /**
     * 给出版本时直接比较；否则从versionUrl取版本（JSON：versionCode、versionName、downLoadUrl、description），
     * 没有下载地址时用installUrl
     */
    public static void init(final Activity activity, final AppVersion version, final String versionUrl, final String installUrl) {
        // With a null activity nothing is checked and appContext keeps its earlier value.
        if (activity == null) {
            return;
        }
        appContext = activity.getApplicationContext();
        if (version != null) {
            check(activity, version);
            return;
        }
        // Network I/O cannot run on the main thread, so the fetch runs on a new thread and only
        // check is posted back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(get(versionUrl));
                    // Accepts both a wrapped object under the key data and a flat object; the
                    // fields are read from data whenever that key holds an object.
                    JSONObject data = json.optJSONObject("data") != null ? json.optJSONObject("data") : json;
                    final AppVersion v = new AppVersion();
                    // optString yields an empty string for a missing key, and check treats an
                    // empty versionCode as no update.
                    v.versionCode = data.optString("versionCode");
                    v.versionName = data.optString("versionName");
                    v.description = data.optString("description");
                    // installUrl is used only when the key is absent; if both are missing the URL
                    // is null and check shows nothing.
                    v.downLoadUrl = data.optString("downLoadUrl", installUrl);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            check(activity, v);
                        }
                    });
                } catch (Exception e) {
                    // Any failure, such as a bad versionUrl, a timeout or invalid JSON, only
                    // reaches the log; the user sees no dialog.
                    LogFileUtils.writeLog("--- checkVersion --- " + e.getMessage());
                }
            }
        }).start();
    }

    private static void check(final Activity activity, final AppVersion version) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            // Example: a remote code of " 12 " trims to 12 and the installed code is 11, so the
            // dialog shows; a remote code of 11, or an empty download URL, returns instead. A
            // non-numeric code throws NumberFormatException, which is caught below, and the method
            // also returns silently.
            if (TextUtils.isEmpty(version.versionCode) || Integer.parseInt(version.versionCode.trim()) <= info.versionCode
                    || TextUtils.isEmpty(version.downLoadUrl)) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle("发现新版本 " + (version.versionName == null ? "" : version.versionName))
                .setMessage(version.description)
                .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog cannot be cancelled and has a maximum of 100, so setProgress
                        // takes a percent; it stays open until closeProgress.
                        progressDialog = new ProgressDialog(activity);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setMessage("正在下载新版本");
                        progressDialog.setCancelable(false);
                        progressDialog.setMax(100);
                        progressDialog.show();
                        Intent intent = new Intent(activity, DownLoadService.class);
                        // DownLoadService reads the URL under the extra key downloadurl.
                        intent.putExtra("downloadurl", version.downLoadUrl);
                        activity.startService(intent);
                    }
                })
                .setNegativeButton("以后再说", null).show();
    }

    /** 下载开始后观察进度 */
    public static void obServer(long downId) {
        if (appContext == null) {
            return;
        }
        // Observer callbacks are posted to the main looper, so the observer can update the dialog
        // on the UI thread.
        observer = new DownloadObserver(new Handler(Looper.getMainLooper()), appContext, downId);
        // Passing true also registers for descendant URIs, so changes to individual download rows
        // under this URI are reported.
        appContext.getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, observer);
    }

    static void setProgress(int percent) {
        if (progressDialog != null) {
            progressDialog.setProgress(percent);
        }
    }

    public static void closeProgress() {
        if (observer != null && appContext != null) {
            appContext.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The field is cleared even when the dialog is not showing, so later setProgress calls do
        // nothing.
        progressDialog = null;
    }

    /**
     * Reads the whole response body in 4 KB chunks and decodes it as UTF-8. A 10 second connect
     * timeout and read timeout bound each wait, and an HTTP error status makes getInputStream
     * throw to the caller.
     */
    private static String get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
