/*
 * Six-cell trade row with an action button, inflated from a button layout. bindButton asks
 * shouldShowButton, which always allows the button here and is overridden by the filtering
 * subclass. It then wires or disables the button and its enclosing layout, and last fills the
 * cells through the inherited row binding.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.winner.R;

public class SixTradeButtonView extends SixTradeView{
	
	protected Button cancelButton;
	
	public SixTradeButtonView(Context context) {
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
		
		cancelButton = (Button) findViewById(R.id.cancelBtn);
	}
	
	protected boolean shouldShowButton(TablePacket packet){
		return true;
	}
	
	/**
	 * Rows are reused, so each call must fully set or fully clear the button state. The button and
	 * its parent layout both carry the row index as their tag and share one listener, so a tap on
	 * either one reaches the same handler with the same index.
	 */
	public void bindButton(TablePacket packet, int index, String buttonTitle, OnClickListener listener){
		boolean canOP = shouldShowButton(packet);
		if(canOP){
			cancelButton.setText(buttonTitle);
			cancelButton.setTag(index);
			cancelButton.setOnClickListener(listener);
			LinearLayout cancelLayout = (LinearLayout) cancelButton.getParent();
			cancelLayout.setTag(Integer.valueOf(index));
			cancelLayout.setOnClickListener(listener);
			// A disabled button marks a row that an earlier call hid; only then is the button
			// re-enabled and shown again.
			if(!cancelButton.isEnabled()){
				cancelButton.setEnabled(true);
				cancelButton.setVisibility(View.VISIBLE);
			}
		}else{
			cancelButton.setEnabled(false);
			cancelButton.setVisibility(View.GONE);
			LinearLayout cancelLayout = (LinearLayout) cancelButton.getParent();
			cancelLayout.setTag(null);
			// Clearing the listener and the clickable flag stops taps on the empty area. In the
			// show branch, setOnClickListener makes the layout clickable again.
			cancelLayout.setOnClickListener(null);
			cancelLayout.setClickable(false);
		}
		super.setDataSetRow(packet, index);
	}
}
