/*
 * Runs a two-stage update. A background thread fetches a version JSON from the configured server
 * host and hands it to a Handler, which forces or offers an app download or moves on to the
 * resource-file check done by UpdateAndCheckService. The shared state field tells the service
 * listener which stage failed, so a failed check falls through to a download and a failed download
 * reports -13. A callback must be set before checkUpdate, because results reach it only through
 * onResult: 0 for a listener success and -13 for failures.
 */
package com.wellebex.onlineupdate;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.wellebex.gmubase.R;
import com.wellebex.gmubase.manager.AppConfig;
import com.wellebex.gmubase.network.HttpManager;
import com.wellebex.gmubase.utils.BaseTool;
import com.wellebex.gmubase.utils.LogUtils;
import com.wellebex.hybrid.update.HsCheckUpdateException;
import com.wellebex.hybrid.update.HsCheckUpdateServiceListener;
import com.wellebex.hybrid.update.UpdateAndCheckService;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineUpdateManager {

    static final String TAG = OnlineUpdateManager.class.getSimpleName();
    /**
     * Lazily created process-wide instance; getInstance is synchronized so that concurrent first
     * calls create only one.
     */
    private static OnlineUpdateManager instance;
    private UpdateAndCheckService updateService;
    /**
     * Weak so that a finished activity can be collected; it is replaced on every initUpdateService
     * call and read for resources, dialogs and URL launches.
     */
    WeakReference<Activity> activityRef;
    /**
     * Stage marker read by updateListener.onError: 0 while checking resource files, 1 while
     * downloading.
     */
    int state = 0;
    IOnlineUpdateCallback callback;

    /**
     * Constructed with no Looper, so it delivers on the thread that created this manager; the
     * fetch thread posts the version JSON here so it is handled and dialogs are shown on that
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            LogUtils.debug(TAG, "checkApplicationVersion resp");
            // A null response also fails this instanceof test, so it takes the else branch.
            if (msg.obj instanceof JSONObject) {
                JSONObject retResult = (JSONObject)msg.obj;
                if (retResult != null) {
                    try {
                        // err_no == -1 skips the version check and only checks the resource files
                        if(retResult.has("err_no") && retResult.getInt("err_no") == -1){
                            checkFiles();
                        } else {
                            // Any other err_no, or none, expects a data object holding
                            // last_version, min_version, url and version_desc; a missing key
                            // throws, is only printed, and leaves the callback uncalled.
                            JSONObject data = retResult.getJSONObject("data");
                            handleVersionInfo(data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Without version data the resource check still runs and -13 is reported at once;
                // the check's own listener result may arrive after that.
                checkFiles();
                LogUtils.e(TAG, "checkApplicationVersion error");
                callback.onResult(-13);
            }
        }
    };

    public static synchronized OnlineUpdateManager getInstance() {
        if (instance == null) {
            instance = new OnlineUpdateManager();
        }
        return instance;
    }

    /**
     * Builds a new service on each call, bound to the given activity with the key "www" and this
     * manager's listener, so later checkFiles and downloadUpdate calls use it.
     */
    public void initUpdateService(Activity _activity) {
        activityRef = new WeakReference<>(_activity);
        String wwwConstNumKey = "www";
        updateService = new UpdateAndCheckService(activityRef.get(), wwwConstNumKey, this.updateListener);
        int TIMEOUT = 5000;//网络超时时间
        updateService.setTimeoutInterval(TIMEOUT);
    }

    //此方法用于对外的资源检查调用
    public void checkUpdate(final Activity _activity) {
        // Without a callback no result could be delivered, so nothing starts.
        if(this.callback == null){
            LogUtils.e(TAG, "Please set the callback.");
            return;
        }
        initUpdateService(_activity);
        // The request URL is the hscloudServerHost string resource, then
        // /data/flatservice/nativeapp/version.json, then ?app_id= with the
        // AppConfig.getPackageName2() value and &platform=android.
        String appId = AppConfig.getPackageName2();
        String urlPrefix = activityRef.get().getResources().getString(R.string.hscloudServerHost);
        final String url = urlPrefix + "/data/flatservice/nativeapp/version.json";
        final String queryStr = "?app_id=" + appId + "&platform=android";
        final String finalUrl = url  + queryStr;

        // The blocking HTTP call runs off the calling thread; on an exception, -13 goes to the
        // callback from this worker thread, not through the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonResult = (JSONObject)HttpManager.requestJson(finalUrl);
                    Message msg = handler.obtainMessage();
                    msg.obj = jsonResult;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onResult(-13);
                }
            }
        }).start();
    }

    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activityRef.get().startActivity(intent);
    }

    /**
     * Receives the data object and picks a dialog by the sign of BaseTool.compareVersion between
     * the installed version name and the server's versions, testing min_version first so a
     * required update takes precedence over an optional one.
     */
    private void handleVersionInfo(JSONObject retResult) {
        try {
            if (retResult != null) {
                String appVersion = BaseTool.getVersionName(activityRef.get());
                long lastVersionNo = BaseTool.compareVersion(appVersion, retResult.getString("last_version"));
                long minVersionNo = BaseTool.compareVersion(appVersion, retResult.getString("min_version"));
                final String url = retResult.getString("url");
                String desc = retResult.getString("version_desc");
                // An empty description falls back to fixed text so the dialog body is never blank.
                if(TextUtils.isEmpty(desc)){
                    desc = "暂无";
                }

                // Required update: a single non-cancelable button opens the download url and ends
                // the process; if showDialog skips because a notification is already tracked, no
                // further step runs.
                if (minVersionNo < 0) {
                    OnlineUpdateNotificationHelper.showDialog(activityRef.get(), "更新介绍：\n" + desc, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // open the download page and quit the app
                            openUrl(url);
                            activityRef.get().finish();
                            // exit(0) ends the whole process after the activity is finished.
                            System.exit(0);
                            return;
                        }
                    }, "当前版本过低", "立即更新");
                } else if (lastVersionNo < 0) {
                    OnlineUpdateNotificationHelper.showConfirmDialog(activityRef.get(), "发现新版本",
                                    "更新介绍：\n" + desc, "立即更新",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // open the download page and quit the app
                                    openUrl(url);
                                    activityRef.get().finish();
                                    System.exit(0);
                                    return;
                                }
                             }, "暂不更新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Declining the optional update still continues to the
                                    // resource check; cancelling the dialog with the back key
                                    // clears it without starting the check.
                                    checkFiles();
                                }});
                } else {
                    checkFiles();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets state to 0 before check so that an error from this check triggers downloadUpdate
     * instead of reporting failure.
     */
    final void checkFiles() {
        LogUtils.debug(TAG, "checkFiles start");
        state = 0;
        updateService.setMainfestURL(AppConfig.manifestUrl);
        updateService.check();
    }

    /**
     * Sets state to 1 so that a second error ends with -13 instead of looping back; the service's
     * fullUpdate flag picks AppConfig.updateZipUrl, otherwise AppConfig.resourceUpdateUrl is used.
     */
    final void downloadUpdate() {
        state = 1;
        String url = AppConfig.updateZipUrl;

        //如果不是全量更新的话,就从所有更新路径增量更新
        if(!updateService.fullUpdate){
            url = AppConfig.resourceUpdateUrl;
        }

        // The same URL is set for both incremental and full update, so the service uses it in
        // either mode.
        updateService.setUpdateURL(url);
        updateService.setFullUpdateURL(url);
        updateService.update();
    }

   /**
    * Receives the results of both check and update, since the same service instance runs both.
    */
   private HsCheckUpdateServiceListener updateListener = new HsCheckUpdateServiceListener() {
       @Override
       public void onSuccess(Object o) {
           LogUtils.debug(TAG, "HsCheckUpdateServiceListener onSuccess");
           // Success of either stage reports 0; after a successful check no download is attempted.
           callback.onResult(0);
        }

       @Override
       public void onError(HsCheckUpdateException exception) {
            if (state == 0) {
                if (exception != null) {
                    exception.printStackTrace();
                }
                LogUtils.debug(TAG, "HsCheckUpdateServiceListener onError");
                // A failed check is treated as needing an update, so the download starts.
                downloadUpdate();
            } else if (state == 1) {
                LogUtils.debug(TAG, "HsCheckUpdateServiceListener 下载更新文件失败");
                if (exception != null) {
                    exception.printStackTrace();
                }
                callback.onResult(-13);
            }
       }

       @Override
       public void onProgress(long bytesRead, long contentLength) {
       }
    };

    /**
     * Must be called before checkUpdate; the callback is held on the singleton and reused by later
     * runs.
     */
    public void setCallback(IOnlineUpdateCallback _callback){
        callback = _callback;
    }
}
