/*
 * Shows short messages through one shared Toast, updating its text when it already exists and
 * cancelling it two seconds after the most recent call.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import android.os.Handler;
import android.widget.Toast;

import com.wellebex.winner.application.base.WinnerApplication;

/**
 * 期货智能自定义toast
 *
 */
public class CustomToast {

	static Toast toast;
	private static Handler handler = new Handler();
	private static Runnable dismissRunnable = new Runnable() {
		@Override
		public void run() {
			toast.cancel();
		}
	};

	/**
	 * Removing the pending dismissal before reposting means repeated calls restart the two-second
	 * timer rather than cutting the newest message short.
	 */
	public static void show(String str) {
		// 去掉之前的runnable
		handler.removeCallbacks(dismissRunnable);
		// toast非空时直接改变内容
		if (toast == null) {
			toast = Toast.makeText(
					WinnerApplication.getInstance(),
					str, Toast.LENGTH_SHORT);
		} else {
			toast.setText(str);
		}
		// 自动消失
		handler.postDelayed(dismissRunnable, 2000);
		toast.show();
	}
}
