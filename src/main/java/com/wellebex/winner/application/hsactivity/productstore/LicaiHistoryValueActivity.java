/*
 * Shows the history net value disclosure by adding a HistoryAllNetValueView to the
 * ll_history_value container; back closes the screen.
 */
package com.wellebex.winner.application.hsactivity.productstore;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.wellebex.winner.R;
import com.wellebex.winner.application.widget.HistoryAllNetValueView;

/**
 * 历史净值披露界面
 */
public class LicaiHistoryValueActivity extends Activity implements
		View.OnClickListener {
	private LinearLayout historyContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.licai_history_value);
		initViews();
	}

	private void initViews() {
		findViewById(R.id.back).setOnClickListener(this);
		historyContainer = (LinearLayout) findViewById(R.id.ll_history_value);
		// The view is built in code and added with default layout params, so its content comes
		// from HistoryAllNetValueView itself.
		HistoryAllNetValueView view = new HistoryAllNetValueView(this);
		historyContainer.addView(view);
	}

	@Override
	public void onClick(View v) {
		// Only the back id is handled; other clicks fall through.
		int id = v.getId();
		switch (id) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}
}
