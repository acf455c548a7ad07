/*
 * Shows three short product lists (bank finance, service and insurance), each with a button that
 * opens its full list screen. initViews inflates the layout and attaches one click listener to all
 * three buttons. It also switches every embedded list to three rows sized to content. refresh
 * reloads all three lists from offset 0.
 */
package com.wellebex.winner.application.hsactivity.productstore.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.wellebex.winner.R;
import com.wellebex.winner.tools.ForwardUtils;

public class MultiFinanListView extends LinearLayout {
	private ImageButton bankFinanButton;
	private ImageButton serviceButton;
	private ImageButton insuranceButton;

	private BankFinanListView bankFinanList;
	private ServiceListView serviceList;
	private InsuranceListView insuranceList;

	/**
	 * Each button maps to list type "4", "5" or "6". A view with any other id still forwards to
	 * "1-50_3", but with no list type extra.
	 */
	private android.view.View.OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			if (v.getId() == R.id.multifinan_bankfinan_btn) {
				// 银行理财
				intent.putExtra("product_more_list_type", "4");
			} else if (v.getId() == R.id.multifinan_service_btn){
				// 服务
				intent.putExtra("product_more_list_type", "5");
			} else if (v.getId() == R.id.multifinan_insurance_btn){
				// 保险
				intent.putExtra("product_more_list_type", "6");
			}
			ForwardUtils.toActivity(getContext(), "1-50_3", intent);
		}

	};

	public MultiFinanListView(Context context) {
		super(context);
		initViews();
	}

	public MultiFinanListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public void refresh() {
		bankFinanList.refresh();
		serviceList.refresh();
		insuranceList.refresh();
	}

	private void initViews() {
		LayoutInflater service = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		service.inflate(R.layout.product_multifinan_list, this, true);
		bankFinanButton = (ImageButton) findViewById(R.id.multifinan_bankfinan_btn);
		serviceButton = (ImageButton) findViewById(R.id.multifinan_service_btn);
		insuranceButton = (ImageButton) findViewById(R.id.multifinan_insurance_btn);
		bankFinanButton.setOnClickListener(clickListener);
		serviceButton.setOnClickListener(clickListener);
		insuranceButton.setOnClickListener(clickListener);
		// Page size 3 plus needResetHeight makes each list fetch up to three rows. In
		// InsuranceListView this setting skips the page toast and resizes the list to fit its rows
		// instead.
		bankFinanList = (BankFinanListView) findViewById(R.id.bankfinance_list);
		bankFinanList.setNeedResetHeight(true);
		bankFinanList.setPageSize(3);

		serviceList = (ServiceListView) findViewById(R.id.service_list);
		serviceList.setNeedResetHeight(true);
		serviceList.setPageSize(3);

		insuranceList = (InsuranceListView) findViewById(R.id.insurance_list);
		insuranceList.setNeedResetHeight(true);
		insuranceList.setPageSize(3);
	}

}
