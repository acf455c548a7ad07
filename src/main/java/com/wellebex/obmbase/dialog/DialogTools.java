/*
 * Static helpers that build and show Android dialogs: a one-button alert with a fixed title, and a
 * non-cancelable spinner progress dialog that the caller keeps and later passes back to be
 * dismissed. One variant also schedules that spinner to close itself after eight seconds.
 */
package com.wellebex.obmbase.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

/**
 * 对话框管理
 */
public class DialogTools {

    private DialogTools() {
    }

    /**
     * 普通提示
     */
    public static void start(Context context, CharSequence text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(text);
        builder.setTitle("提示");
        builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
            }
        });
        AlertDialog alertDialog = builder.create();
        // 确认按钮,默认点击可以关闭提示
        alertDialog.show();
    }

    /**
     * 显示请等待滚动条
     */
    public static ProgressDialog ProgressDialogWithClose(Activity activity, CharSequence text) {
        ProgressDialog m_pDialog = progressDialog(activity, text);
        // The no-argument Handler binds to the calling thread's Looper, so this method has to be
        // called from a thread that has one, normally the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The dialog may already have been closed through closeProgressDialog, so it is
                // dismissed only while it is still showing.
                if (m_pDialog.isShowing()) {
                    m_pDialog.dismiss();
                }
            }
        }, 8000);
        return m_pDialog;
    }


    public static ProgressDialog progressDialog(Activity activity, CharSequence text) {
        ProgressDialog m_pDialog;
        // If building or showing fails, a fresh dialog that was never shown is returned, so
        // callers never receive null.
        try {
            m_pDialog = new ProgressDialog(activity);
            m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            m_pDialog.setMessage(text);
            m_pDialog.setIndeterminate(false);
            m_pDialog.setCancelable(false);
            m_pDialog.show();
        } catch (Exception e) {
            m_pDialog = new ProgressDialog(activity);
        }
        return m_pDialog;
    }

    public static void closeProgressDialog(ProgressDialog m_pDialog) {
        // Null is ignored and exceptions from dismiss are swallowed, so this can be called
        // repeatedly on the same dialog.
        if (null != m_pDialog) {
            try {
                m_pDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }
}
