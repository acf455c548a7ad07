/*
 * Dialog helpers for the video screens. One is a two-button confirm dialog that forwards the
 * choice to a callback. The other keeps at most one non-cancelable progress dialog per activity,
 * tracked in a weak map so it can be shown and dismissed by activity alone.
 */
package com.wellebex.qualerex.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import java.util.WeakHashMap;

/**
 * 对话框工具：确认框与每个页面一个的进度框
 */
public class UITool {

    public interface ConfirmDialogCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * Weak keys let an entry go once its activity is garbage collected; the map is not
     * synchronized, so use it from the main thread.
     */
    private static final WeakHashMap<Activity, ProgressDialog> processDialogs = new WeakHashMap<Activity, ProgressDialog>();

    public static void showConfirmDialog(Activity activity, String message, final ConfirmDialogCallback callback) {
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // callback must be non-null, because it is called without a check.
                        callback.onConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancel();
                    }
                }).show();
    }

    public static void showProcessDialog(Activity activity, String message) {
        // Any earlier dialog for this activity is closed first, so repeated calls never stack two
        // dialogs.
        dismissProcessDialog(activity);
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
        processDialogs.put(activity, dialog);
    }

    public static void dismissProcessDialog(Activity activity) {
        // remove returns null when no dialog was shown, which makes the call a no-op.
        ProgressDialog dialog = processDialogs.remove(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
