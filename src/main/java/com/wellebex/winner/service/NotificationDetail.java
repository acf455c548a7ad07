/*
 * Shows a notification's text and date on a detail screen, reading both from the launching
 * intent's string extras named "content" and "date".
 */
package com.wellebex.winner.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.wellebex.winner.R;

public class NotificationDetail extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail);
		Intent intent = getIntent();
		// A missing extra gives null, which the text view shows as empty text.
		String content = intent.getStringExtra("content");
		String date = intent.getStringExtra("date");
		TextView contentTxt = (TextView) findViewById(R.id.notification_content);
		contentTxt.setText(content);
		TextView dateTxt = (TextView) findViewById(R.id.notification_date);
		dateTxt.setText(date);
	}

}
