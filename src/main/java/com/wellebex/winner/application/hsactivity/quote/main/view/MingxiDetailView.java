/*
 * Shows one trade-detail row of time, price and amount by inflating quote_tick_list_item into
 * itself. setData takes raw numbers and picks the amount color from a flag. setDetailData takes
 * preformatted strings and caller-supplied colors, and shrinks long prices.
 */
package com.wellebex.winner.application.hsactivity.quote.main.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;

public class MingxiDetailView extends LinearLayout {

	private TextView timeView;
	private TextView priceView;
	private TextView amountView;

	public MingxiDetailView(Context context) {
		super(context);
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLayoutInflater.inflate(R.layout.quote_tick_list_item, this, true);
		timeView = (TextView) findViewById(R.id.time_tv);
		priceView = (TextView) findViewById(R.id.price_tv);
		amountView = (TextView) findViewById(R.id.amount_tv);
	}

	public void setData(String timeStr, float price, int amount, Integer timeColor) {
		timeView.setText(timeStr);
		priceView.setText( price+"");
		amountView.setText(amount + "");
		// timeColor is unboxed, so it must not be null; 1 selects 0xFFEB3349 and any other value
		// 0xFF02AE65.
		if (timeColor.intValue() == 1) {
			amountView.setTextColor(0xFFEB3349);
		} else {
			amountView.setTextColor(0xFF02AE65);
		}

	}

	public void setDetailData(String timeStr, String price, String amount,
							  Integer softTickColor, Integer hardTickColor) {
		timeView.setText(timeStr);
		// Prices over six characters, such as "12345.678", drop to 10dip; shorter or empty ones
		// use 12dip.
		if(!TextUtils.isEmpty(price) && price.length()>6) {
			priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		}else {
			priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		}
		priceView.setText( price);
		priceView.setTextColor(hardTickColor);
		amountView.setText( amount);
		amountView.setTextColor(softTickColor);
	}
}
