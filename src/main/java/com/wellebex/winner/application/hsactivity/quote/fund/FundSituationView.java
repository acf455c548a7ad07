/*
 * Displays one row of a fund-company table. The constructor inflates the row layout into this view
 * and keeps three text views. setDataSetRow then points the packet at row j and writes that row's
 * company name, fund count and company code into those views, each trimmed.
 */
package com.wellebex.winner.application.hsactivity.quote.fund;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.macs.MacsFundCompnayQuery;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.items.DataSetTableView;

public class FundSituationView extends DataSetTableView{

	private TextView fundCompanyNameView;

	private TextView fundNumView;
	
	private TextView fundCompanyCodeView;

	public FundSituationView(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.fundsituation_list_item, this,true);
		fundCompanyNameView = (TextView)findViewById(R.id.fundcompanynameTv);
		fundNumView = (TextView)findViewById(R.id.fundnumTv);
		fundCompanyCodeView = (TextView)findViewById(R.id.fundcompanycode);
	}

	/**
	 * The packet must be a MacsFundCompnayQuery, or the casts throw ClassCastException.
	 * setRowIndex(j) runs before the getters so that they read row j rather than the packet's
	 * previous row.
	 */
	@Override
	public void setDataSetRow(TablePacket macsFundCompnayQuery, int j) {
		super.setDataSetRow(macsFundCompnayQuery, j);
		((MacsFundCompnayQuery)macsFundCompnayQuery).setRowIndex(j);
		fundCompanyNameView.setText(((MacsFundCompnayQuery)macsFundCompnayQuery).getCompanyName().trim());
		fundNumView.setText(((MacsFundCompnayQuery)macsFundCompnayQuery).getFundCount().trim());
		fundCompanyCodeView.setText(((MacsFundCompnayQuery)macsFundCompnayQuery).getFundCompany().trim());
	}
}
