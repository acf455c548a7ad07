/*
 * List adapter that renders one fund account summary per TradeMoney item into the
 * trade_hold_money_item layout. Each amount is formatted with FormatUtils, and total assets and
 * stock value are also coloured by their sign.
 */
package com.wellebex.winner.trade.bus.stock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.adapter.HsBaseListAdapter;
import com.wellebex.winner.application.hsactivity.quote.colligate.FormatUtils;
import com.wellebex.winner.trade.model.TradeMoney;

public class TradeStockHoldMoneyAdapter extends HsBaseListAdapter {

	public TradeStockHoldMoneyAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A recycled row is reused as is; a new row is inflated only when none is passed in.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.trade_hold_money_item, null);
		}
		final LinearLayout moreLayout = (LinearLayout) convertView.findViewById(R.id.more_data);
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.trade_checkbox);
		// The listener is set again on every bind, so it always refers to this row's moreLayout:
		// checking the box hides the extra data and unchecking shows it.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					moreLayout.setVisibility(View.GONE);
				}else {
					moreLayout.setVisibility(View.VISIBLE);
				}
			}
		});
		
		TextView textView1 = (TextView) convertView.findViewById(R.id.hold_value_1);
		TextView textView3 = (TextView) convertView.findViewById(R.id.hold_value_3);
		TextView textView4 = (TextView) convertView.findViewById(R.id.hold_value_4);
		TextView textView5 = (TextView) convertView.findViewById(R.id.hold_value_5);
		TextView textView6 = (TextView) convertView.findViewById(R.id.hold_value_6);
		
		// Items must be TradeMoney objects, or this cast throws.
		TradeMoney money = (TradeMoney) getItem(position);
		
		textView1.setText(FormatUtils.formatAmount(money.getTotalAssets()));
		textView1.setTextColor(colorForValue(money.getTotalAssets()));
		textView3.setText(FormatUtils.formatAmount(money.getAvailableFunds()));
		textView4.setText(FormatUtils.formatAmount(money.getFrozenFunds()));
		textView5.setText(FormatUtils.formatAmount(money.getWithdrawable()));
		textView6.setText(FormatUtils.formatAmount(money.getStockValue()));
		textView6.setTextColor(colorForValue(money.getStockValue()));
		
		return convertView;
	}
	
	/**
	 * Chooses the colour by sign: positive gives stock_up_color, negative gives stock_down_color
	 * and zero gives main_textcolor. E.g. -3.5 gets the down colour.
	 */
	private int colorForValue(float value){
		int colorId = R.color.main_textcolor;
		if (value > 0) {
			colorId = R.color.stock_up_color;
		}else if (value < 0) {
			colorId = R.color.stock_down_color;
		}
		return context.getResources().getColor(colorId);
	}
}
