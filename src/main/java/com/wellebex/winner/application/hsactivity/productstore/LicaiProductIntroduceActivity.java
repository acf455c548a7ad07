/*
 * Shows the issuing company's introduction from the c_busirange extra, the same key the company
 * profile screen uses for business range, with a back button that closes the screen.
 */
package com.wellebex.winner.application.hsactivity.productstore;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.tools.Tool;

/**
 * 发行公司简介
 */
public class LicaiProductIntroduceActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.licai_product_introduce);
		initViews();
	}

	private void initViews() {
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView tv = (TextView) findViewById(R.id.tv_product_introduce);
		String introduce = getIntent().getStringExtra("c_busirange");
		// A blank extra, as judged by Tool.isBlank, leaves the text the layout defines.
		if (!Tool.isBlank(introduce)) {
			tv.setText(introduce);
		}
	}
}
