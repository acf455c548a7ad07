/*
 * Base activity that starts a NetworksCountly session on every resume and ends it on every pause,
 * each after the matching super call. It then calls the onTrackResume or onTrackPause hook that
 * subclasses may override. isAppInForeground searches the running processes for one named exactly
 * after the package and running at foreground importance.
 */
package com.dorvalia.countly;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 基类Activity，当Activity不想继承该类时， 可以参考对其方法进行调用
 */
public class CountlyBaseActivity extends Activity {

    private NetworksCountly countly = NetworksCountly.getInstance();

    private boolean tracking = true;

    protected void onTrackResume()
    {
    }

    protected void onTrackPause()
    {
    }

    @Override
    protected void onPause() {
        super.onPause();
        countly.endSession(this);
        onTrackPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        countly.startSession(this);
        onTrackResume();
    }

    /**
     * Returns false if the process list is null, or if no process with exactly the package name
     * has IMPORTANCE_FOREGROUND. A separately named process of the same app does not match.
     */
    public boolean isAppInForeground()
    {
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process:processes) {
                if (process.processName.equals(packageName)
                        && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

}
