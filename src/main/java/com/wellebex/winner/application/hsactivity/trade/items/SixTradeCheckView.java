/*
 * Six-cell trade row with a selection checkbox. setDataSetWithCheck restores the box's visibility,
 * checked state and row index for a reused row, then fills the cells. setCheck and toggleCheck
 * change the box afterwards.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.winner.R;

public class SixTradeCheckView extends SixTradeView{
	
	protected CheckBox checkBox;
	
	/**
	 * The last checkable flag passed to setDataSetWithCheck; false until the first bind.
	 */
	private boolean checkable;
	
	public boolean isCheckable() {
		return checkable;
	}

	public SixTradeCheckView(Context context) {
		super(context);
	}

	@Override
	protected void initViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.multi_bank_list_check, this, true);

		secondLinear = (LinearLayout) findViewById(R.id.sixinfo_secondlinear);
		thirdLinear = (LinearLayout) findViewById(R.id.sixinfo_thirdlinear);
		
		valueViews[0] = (TextView) findViewById(R.id.tv0);
		valueViews[1] = (TextView) findViewById(R.id.tv1);
		valueViews[2] = (TextView) findViewById(R.id.tv2);
		valueViews[3] = (TextView) findViewById(R.id.tv3);
		valueViews[4] = (TextView) findViewById(R.id.tv4);
		valueViews[5] = (TextView) findViewById(R.id.tv5);
		
		checkBox = (CheckBox) findViewById(R.id.selectBtn);
	}
	
	@Override
	public void setDataSetWithCheck(TablePacket packet, int index, boolean isChecked, CompoundButton.OnCheckedChangeListener listener,boolean checkable){
		if (!checkable) {
			checkBox.setVisibility(View.INVISIBLE);// 设置checkbox不可见，但仍占位
		} else {
			checkBox.setVisibility(View.VISIBLE);
		}
		this.checkable = checkable;
		// The listener is detached before setChecked, so restoring a reused row's state does not
		// report a change the user never made. It is then reattached, with the row index in the
		// tag.
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setChecked(isChecked);
		checkBox.setTag(index);
		checkBox.setOnCheckedChangeListener(listener);
		super.setDataSetRow(packet, index);
	}
	/**
	 * Unlike the bind, these go through the attached listener, so any change of state is reported
	 * to it.
	 */
	public void setCheck(boolean b){
		checkBox.setChecked(b);
	}
	public void toggleCheck(){
		checkBox.setChecked(!checkBox.isChecked());
	}
}
