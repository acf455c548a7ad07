/*
 * Shows a short toast on the activity that the hybrid page manager reports as current; it can be
 * called from any thread, and it does nothing when no activity is current.
 */
package com.wellebex.obmbase.util;

import android.app.Activity;
import android.widget.Toast;

import com.wellebex.hybrid.manager.HybridCore;

/**
 * 在当前页面上提示
 */
public class ToastUtil {

    public static void showToast(final String text) {
        final Activity activity = HybridCore.getInstance().getPageManager().getCurrentActivity();
        if (activity == null) {
            return;
        }
        // runOnUiThread runs the toast at once when already on the UI thread and otherwise queues
        // it there, because a toast needs a looper thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
