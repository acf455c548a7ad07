/*
 * Displays a company's profile from intent extras: name, registered capital, setup date, business
 * range and investment strategy. A back button closes the screen. The views are filled once in
 * initViews.
 */
package com.wellebex.winner.application.hsactivity.productstore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.winner.R;

/**
 * 理财公司档案界面
 */
public class LicaiCompanyRecordActivity extends Activity {
	private TextView companyNameTv;
	private TextView registerCapitalTv;
	private TextView establishDateTv;
	private TextView shortIntroduceTv;
	private TextView investIdeaTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.licai_product_company_record);
		initViews();
	}

	private void initViews() {
		companyNameTv = (TextView) findViewById(R.id.tv_company_name);
		registerCapitalTv = (TextView) findViewById(R.id.tv_register_capital);
		establishDateTv = (TextView) findViewById(R.id.tv_establish_date);
		shortIntroduceTv = (TextView) findViewById(R.id.tv_company_short_introduce);
		investIdeaTv = (TextView) findViewById(R.id.tv_invest_idea);

		Intent intent = getIntent();
		companyNameTv.setText(intent.getStringExtra("c_name"));
		// The capital gets the unit 万 appended; a missing extra is concatenated as the text null.
		registerCapitalTv.setText(intent.getStringExtra("l_regcapital") + "万");
		establishDateTv.setText(intent.getStringExtra("d_setuptime"));
		shortIntroduceTv.setText(intent.getStringExtra("c_busirange"));
		investIdeaTv.setText(intent.getStringExtra("c_investstrategy"));
		// Back only finishes this screen.
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
}
