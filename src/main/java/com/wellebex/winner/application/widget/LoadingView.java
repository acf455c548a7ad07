/*
 * Shows a centered loading label whose trailing dots cycle from one to three every 500 ms. The dot
 * cycle and the hiding both run on a Handler bound to the main looper: initView starts the cycle,
 * and hideLoading removes it and then sends a message that sets the view to GONE.
 */
package com.wellebex.winner.application.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

@SuppressLint("InlinedApi")
public class LoadingView extends LinearLayout {
	TextView textView;
	int dotIndex = 0;
	String[] dots = { ".", "..", "..." };

	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Every message hides the view, and the main-looper handler lets hideLoading be called
			// from any thread.
			setVisibility(GONE);
		};
	};

	Runnable dotsRunnable = new Runnable() {

		@Override
		public void run() {
			// Example: dotIndex 2 shows three dots and becomes 3, which is reset to 0, so the next
			// tick shows one dot; the runnable repeats until hideLoading removes it.
			textView.setText("加载中" + dots[dotIndex++ % dots.length]);
			if (dotIndex >= dots.length)
				dotIndex = 0;
			handler.postDelayed(dotsRunnable, 500);
		}
	};

	public LoadingView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		setGravity(Gravity.CENTER);
		textView = new TextView(getContext());
		textView.setText("加载中...");
		textView.setTextColor(Color.parseColor("#666666"));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		textView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addView(textView);
		handler.post(dotsRunnable);
	}

	public void setViewHeight(int height) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height);
		setLayoutParams(params);
		// The same params give the layout and the text the requested height, so the centered text
		// fills it.
		textView.setLayoutParams(params);
		textView.setGravity(Gravity.CENTER);
	}

	public void hideLoading() {
		handler.removeCallbacks(dotsRunnable);
		handler.sendEmptyMessage(0);
	}
}
