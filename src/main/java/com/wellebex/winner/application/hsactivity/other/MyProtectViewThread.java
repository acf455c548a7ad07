/*
 * Counts down on a background thread and drives a caller-supplied Handler: it sends what code 1
 * first, then once per second an optional code 3 message whose obj is the label text, then code 2
 * after a final one-second pause. The Handler does all view work; this thread only sends messages.
 */
package com.wellebex.winner.application.hsactivity.other;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

/**
 * 防重复点击线程
 */
public class MyProtectViewThread extends Thread {
	static final int MSG_DISABLE = 1;
	static final int MSG_ENABLE = 2;
	static final int MSG_UPDATE_TEXT = 3;
	/**
	 * This field is static, so all instances share one value; each thread counts down its own
	 * remaining time.
	 */
	public static int countdown;
	private int remaining;
	private View view;
	private Handler handler;
	private String text;
	private boolean isText;

	/**
	 * Labels are turned on only for a TextView with the flag set; its current text is captured
	 * here as the base of each countdown label.
	 */
	public MyProtectViewThread(View v, int countdownTime,
			boolean isTextUpdateFromCount, Handler handler) {
		isText = false;
		view = v;
		countdown = countdownTime;
		remaining = countdownTime;
		this.handler = handler;
		if (v != null && (v instanceof TextView) && isTextUpdateFromCount) {
			isText = true;
			text = ((TextView) v).getText().toString();
		}
	}

	public void run() {
		if (view != null) {
			handler.sendEmptyMessage(MSG_DISABLE);
			// With countdownTime 3, labels carry 3, 2 and 1, each delayed one second; a value of 0
			// or less sends no label.
			while (remaining > 0) {
				if (isText) {
					Message msg = new Message();
					msg.what = MSG_UPDATE_TEXT;
					msg.obj = (new StringBuilder()).append(text).append("(")
							.append(remaining).append("s后可以点击)").toString();
					handler.sendMessageDelayed(msg, 1000L);
				}
				remaining--;
				try {
					Thread.sleep(1000L);
				} catch (Exception exception) {
				}
			}
			// Without this pause the undelayed code 2 message could arrive before the last label,
			// which is delayed one second.
			try {
				Thread.sleep(1000L);
			} catch (Exception e) {
				e.printStackTrace();
			}
			handler.sendEmptyMessage(MSG_ENABLE);
		}
	}

}
