/*
 * Shows a product's feature text from the fundfeature extra, with a back button that closes the
 * screen.
 */
package com.wellebex.winner.application.hsactivity.productstore;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.tools.Tool;

/**
 * 理财产品特点
 */
public class LicaiProductFeatureActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.licai_product_feature);
		initViews();
	}

	private void initViews() {
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView tv = (TextView) findViewById(R.id.tv_product_feature);
		String feature = getIntent().getStringExtra("fundfeature");
		// A blank extra, as judged by Tool.isBlank, leaves the text the layout defines.
		if (!Tool.isBlank(feature)) {
			tv.setText(feature);
		}
	}
}
