/*
 * Shows a 59-second countdown on a TextView. Before it starts, the view is greyed and disabled. A
 * background thread then posts the remaining seconds once per second, and at the end the caller's
 * label is restored with the blue color and the view re-enabled. setTextView must be called before
 * execute, because every callback uses mTextView.
 */
package com.wellebex.winner.userinfo;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;

public class TimeCount extends AsyncTask {

	private TextView mTextView;
	private String mstr;

	@Override
	protected Object doInBackground(Object[] values) {
		// Starts at 58 because onPreExecute already shows 59s. Sixty one-second sleeps bring the
		// display to 0s before the label returns.
		for (int i = 58; i >= 0; i--) {
			SystemClock.sleep(1000);
			publishProgress(i);
		}
		return null;
	}

	protected void onProgressUpdate(Object[] values) {
		String time = values[0] + "s";
		mTextView.setText(time);
	}

	protected void onPreExecute() {
		mTextView.setText("59s");
		mTextView.setTextColor(WinnerApplication.getAppContext().getResources()
				.getColor(R.color._89898b));
		mTextView.setFocusable(false);
		mTextView.setEnabled(false);
	};

	protected void onPostExecute(Object result) {
		mTextView.setText(mstr);
		mTextView.setTextColor(WinnerApplication.getAppContext().getResources()
				.getColor(R.color._328deb));
		mTextView.setFocusable(true);
		mTextView.setEnabled(true);
	};

	protected void onCancelled() {
		// A cancelled AsyncTask skips onPostExecute, so the view keeps its last countdown text and
		// stays disabled.
		mTextView = null;
	};

	/**
	 * str is the text put back when the countdown finishes.
	 */
	public void setTextView(TextView textview, String str) {
		mTextView = textview;
		mstr = str;
	};

}
