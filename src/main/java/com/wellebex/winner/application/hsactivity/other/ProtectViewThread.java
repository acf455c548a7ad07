/*
 * Disables a view for a countdown and enables it again, and can show the remaining seconds on a
 * TextView meanwhile. The thread posts messages to its own Handler, created with the constructing
 * thread's Looper, so setEnabled and setText run on that thread, not on this background one; the
 * object must be constructed on a thread that has a Looper, such as the UI thread.
 */
package com.wellebex.winner.application.hsactivity.other;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

/**
 * 防重复点击线程
 */
public class ProtectViewThread extends Thread {
	View view;
	String text;
	static final int MSG_DISABLE = 1;
	static final int MSG_ENABLE = 2;
	static final int MSG_UPDATE_TEXT = 3;
	private int countdown;
	boolean isText;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ProtectViewThread.MSG_DISABLE:
				view.setEnabled(false);
				break;

			// Restores the text captured at construction, removing the countdown suffix, then
			// re-enables the view.
			case ProtectViewThread.MSG_ENABLE:
				if (isText) {
					((TextView) view).setText(text);
				}
				view.setEnabled(true);
				break;

			case ProtectViewThread.MSG_UPDATE_TEXT:
				if (isText) {
					// Shows the label built in run: the original text followed by the remaining
					// seconds in parentheses.
					String text = msg.obj.toString();
					((TextView) view).setText(text);
				}
				break;
			}
		}

	};

	public ProtectViewThread(View v, int countdownTime,
			boolean isTextUpdateFromCount) {
		isText = false;
		view = v;
		countdown = countdownTime;
		if (v != null && (v instanceof TextView) && isTextUpdateFromCount) {
			isText = true;
			text = ((TextView) v).getText().toString();
		}
	}

	/**
	 * With countdownTime 2: disable at once, labels for 2 and 1 each delayed a second, two
	 * one-second sleeps, one more second, then enable about three seconds after start.
	 */
	public void run() {
		if (view != null) {
			handler.sendEmptyMessage(MSG_DISABLE);
			while (countdown > 0) {
				if (isText) {
					Message msg = new Message();
					msg.what = MSG_UPDATE_TEXT;
					msg.obj = (new StringBuilder()).append(text).append("(")
							.append(countdown).append("s后可以点击)").toString();
					handler.sendMessageDelayed(msg, 1000L);
				}
				countdown--;
				try {
					Thread.sleep(1000L);
				} catch (Exception exception) {
				}
			}
			// The undelayed enable message is sent after this extra second, so the last label,
			// delayed one second, arrives first and the original text is what remains.
			try {
				Thread.sleep(1000L);
			} catch (Exception e) {
				e.printStackTrace();
			}
			handler.sendEmptyMessage(MSG_ENABLE);
		}
	}
}
