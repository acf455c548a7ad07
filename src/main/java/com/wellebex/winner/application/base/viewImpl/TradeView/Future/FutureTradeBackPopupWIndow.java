/*
 * Shows a message in a full-width popup at the top of the current activity's window and dismisses
 * it after SHOW_MILLIS. A new message that arrives while the popup is up replaces the text and
 * restarts the timer.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellebex.winner.application.base.WinnerApplication;

/**
 * The fill notice ("成交(名称,价格,买开2手,委托号123)") shown for a few seconds at the top of the
 * screen in front, when the trade_success_popupwindow setting is on.
 */
public class FutureTradeBackPopupWIndow extends PopupWindow {

    private static final long SHOW_MILLIS = 3000;

    /**
     * Kept in one field so that removeCallbacks can cancel the exact Runnable posted earlier.
     */
    private final Runnable hideTask = this::dismiss;
    private TextView messageView;

    public FutureTradeBackPopupWIndow() {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void showMessage(String message) {
        Context context = WinnerApplication.getAppContext();
        if (!(context instanceof Activity)) {
            return;
        }
        // A view belongs to the context it was made with, so it is rebuilt when the current
        // activity changes.
        if (messageView == null || messageView.getContext() != context) {
            messageView = new TextView(context);
            messageView.setGravity(Gravity.CENTER);
            messageView.setTextColor(Color.WHITE);
            messageView.setBackgroundColor(0xcc333333);
            messageView.setPadding(20, 20, 20, 20);
            setContentView(messageView);
        }
        messageView.setText(message);
        messageView.removeCallbacks(hideTask);
        if (!isShowing()) {
            showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.TOP, 0, 0);
        }
        // Example: messages at 0 s and 2 s keep the popup up until 5 s, because the second call
        // cancels the first hide.
        messageView.postDelayed(hideTask, SHOW_MILLIS);
    }
}
