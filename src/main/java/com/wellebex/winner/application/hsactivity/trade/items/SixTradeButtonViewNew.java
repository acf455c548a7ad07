/*
 * Six-cell trade row that keeps the bindButton signature of SixTradeButtonView but only fills the
 * cells.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.winner.R;

/**
 * Uses the button-row layout, but looks up only the six cells and the row containers. The button
 * is not looked up.
 */
public class SixTradeButtonViewNew extends SixTradeView{
	
	protected Button cancelButton;
	
	public SixTradeButtonViewNew(Context context) {
		super(context);
	}

	@Override
	protected void initViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.trade_sixinfo_list_item_button, this, true);
		
		secondLinear = (LinearLayout) findViewById(R.id.sixinfo_secondlinear);
		thirdLinear = (LinearLayout) findViewById(R.id.sixinfo_thirdlinear);
		
		valueViews[0] = (TextView) findViewById(R.id.tv0);
		valueViews[1] = (TextView) findViewById(R.id.tv1);
		valueViews[2] = (TextView) findViewById(R.id.tv2);
		valueViews[3] = (TextView) findViewById(R.id.tv3);
		valueViews[4] = (TextView) findViewById(R.id.tv4);
		valueViews[5] = (TextView) findViewById(R.id.tv5);
	}
	
	protected boolean shouldShowButton(TablePacket packet){
		return true;
	}
	
	/**
	 * Ignores the title, the listener and shouldShowButton, and only fills the six cells of the
	 * given row. The layout's button keeps whatever state the layout gives it.
	 */
	public void bindButton(TablePacket packet, int index, String buttonTitle, OnClickListener listener){
		super.setDataSetRow(packet, index);
	}
}
