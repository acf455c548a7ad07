/*
 * Fills one list row's five text cells from a trade query: normalized contract code, a short
 * buy/sell plus open/close label, the entrust price rounded to the contract's quote precision, the
 * entrusted amount, and what Tool.subtractAmount gives for entrusted against traded amount.
 * setState records whether highlighting is on and which position is selected. When it is on and
 * that position equals the inherited rowIndex, applyColors and colorDirection paint the row orange
 * with light text; otherwise the row is charcoal with a per-direction text color. setState must
 * therefore run before setFieldValues for a refresh to show the current selection.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.winner.R;
import com.wellebex.winner.model.CodeMessage;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.Tool;

public class FutureWithdrawSixInfoButtonViewNew extends SixTradeButtonViewNew {

	/**
	 * Position passed to setState; compared with the inherited rowIndex to decide whether this row
	 * is the highlighted one.
	 */
	private int selectdPosition;
	boolean highLighted = false;

	public FutureWithdrawSixInfoButtonViewNew(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void initViews(Context context) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.future_trade_witndraw_item_layout, this,
				true);
		// Indices 0 to 4 map to tv0 to tv4, and setFieldValues relies on that order: 0 code, 1
		// direction, 2 price, 3 entrusted amount, 4 remainder.
		valueViews[0] = (TextView) findViewById(R.id.tv0);
		valueViews[1] = (TextView) findViewById(R.id.tv1);
		valueViews[2] = (TextView) findViewById(R.id.tv2);
		valueViews[3] = (TextView) findViewById(R.id.tv3);
		valueViews[4] = (TextView) findViewById(R.id.tv4);
	}

	private void applyColors() {
		findViewById(R.id.withdraw_item).setBackgroundColor(
				ColorUtils.getLightSlateBackground());
		findViewById(R.id.selector).setBackgroundColor(
				ColorUtils.getSlateTextColor());
		// A row is highlighted only when highlighting is on and this row's index matches the
		// selected position; any other row, including every row while highlighting is off, gets
		// the charcoal cell backgrounds.
		if (highLighted && selectdPosition == rowIndex) {
			((TextView) findViewById(R.id.tv1)).setBackgroundColor(ColorUtils
					.getOrangeAccentColor());
			((TextView) findViewById(R.id.tv0)).setBackgroundColor(ColorUtils
					.getOrangeAccentColor());
			((TextView) findViewById(R.id.tv2)).setBackgroundColor(ColorUtils
					.getOrangeAccentColor());
			((TextView) findViewById(R.id.tv3)).setBackgroundColor(ColorUtils
					.getOrangeAccentColor());
			((TextView) findViewById(R.id.tv4)).setBackgroundColor(ColorUtils
					.getOrangeAccentColor());

			((TextView) findViewById(R.id.tv1))
					.setTextColor(ColorUtils.getLightSlateTextColor());
		} else {
			((TextView) findViewById(R.id.tv1)).setBackgroundColor(ColorUtils
					.getCharcoalTextColor());
			((TextView) findViewById(R.id.tv0)).setBackgroundColor(ColorUtils
					.getCharcoalTextColor());
			((TextView) findViewById(R.id.tv2)).setBackgroundColor(ColorUtils
					.getCharcoalTextColor());
			((TextView) findViewById(R.id.tv3)).setBackgroundColor(ColorUtils
					.getCharcoalTextColor());
			((TextView) findViewById(R.id.tv4)).setBackgroundColor(ColorUtils
					.getCharcoalTextColor());
		}
		((TextView) findViewById(R.id.tv0))
				.setTextColor(ColorUtils.getLightSlateTextColor());
		((TextView) findViewById(R.id.tv1))
				.setTextColor(ColorUtils.getLightSlateTextColor());
		((TextView) findViewById(R.id.tv2))
				.setTextColor(ColorUtils.getLightSlateTextColor());
		((TextView) findViewById(R.id.tv3))
				.setTextColor(ColorUtils.getLightSlateTextColor());
		((TextView) findViewById(R.id.tv4))
				.setTextColor(ColorUtils.getLightSlateTextColor());
	}

	@Override
	public void bindButton(TablePacket table, int dataIndex, String label,
			final View.OnClickListener listener) {
		super.bindButton(table, dataIndex, label, listener);
	}

	@Override
	public void setFieldValues(TradeQuery query, TextView[] tvViews) {

		// The contract code and direction fields come from the inherited dataSet, while price and
		// amounts are read from the query argument.
		String name = dataSet.getString("contract_code");
		valueViews[0].setText(Tool.normalizeContractCode(name));
		String direct = dataSet.getString("entrust_bs");
		String kp = dataSet.getString("futures_direction");
		
		String price =query.getString("futu_entrust_price");
		// The cached quote for the contract sets the display precision: deci is the digit count of
		// its normalized price, and the entrust price below is formatted to that many decimals.
		CodeMessage codeMessage = Tool.getCodeMessage(name);
		String temp = "";
		if (codeMessage != null) {
			temp = Tool.normalizeNumber("" + codeMessage.getPrice());
		}
		int deci = Tool.getDecimalDigits(temp);

		// An empty price is shown unchanged, since Double.parseDouble would throw on an empty
		// string.
		if (!Tool.isEmpty(price)) {
			price = Tool.formatDecimal(
					Double.parseDouble(price), deci);
		}
		
		valueViews[2].setText(price);
		valueViews[3].setText(query.getString("entrust_amount")); 
		String business=query.getString("business_amount");
		String entrust=query.getString("entrust_amount");
		// The remainder cell passes the entrusted and traded amounts to Tool.subtractAmount with a
		// last argument of 0.
		valueViews[4].setText(  Tool.subtractAmount(entrust, business, 0));
		// Colors are applied before the direction cell is colored, because applyColors resets
		// every cell's text to light slate and colorDirection must then override cell 1.
		applyColors();
		valueViews[1].setText(buildDirectText(direct, kp));
		this.colorDirection(direct, valueViews[1]);	
	}

	/**
	 * Maps direction and open/close text to a short label. For example, "买入" with "开仓" gives "买开",
	 * and "卖出" with "平今仓" gives "卖平". A known direction with any other kp gives just "买" or "卖",
	 * and an unknown direction gives "".
	 */
	private String buildDirectText(String direction, String kp) {
		String result = "";
		if (direction.equals("买入")) {
			result = "买";
			if (kp.equals("开仓")) {
				result = "买" + "开";
			} else if (kp.equals("平仓") || kp.equals("平今仓")) {
				result = "买" + "平";
			}
		} else if (direction.equals("卖出")) {
			result = "卖";
			if (kp.equals("开仓")) {
				result = "卖" + "开";
			} else if (kp.equals("平仓") || kp.equals("平今仓")) {
				result = "卖" + "平";
			}
		}
		return result;
	}

	/**
	 * A highlighted row keeps light text. Otherwise buy and sell each get a fixed ARGB int color,
	 * and any other direction keeps the color set by applyColors.
	 */
	private void colorDirection(String direction, TextView view) {
		if (!Tool.isEmpty(direction)) {
			if (direction.equals("买入")) {
				if (this.highLighted && selectdPosition == rowIndex) {
					view.setTextColor(ColorUtils.getLightSlateTextColor());
				} else {
					view.setTextColor(-583913);
				}
			}
			if (direction.equals("卖出")) {
				if (this.highLighted && selectdPosition == rowIndex) {
					view.setTextColor(ColorUtils.getLightSlateTextColor());
				} else {
					view.setTextColor(-14700251);
				}
			}
		}
	}

	/**
	 * Only stores the state; it takes effect on the next setFieldValues call.
	 */
	public void setState(boolean isHighLighted, int position) {
		this.highLighted = isHighLighted;
		this.selectdPosition = position;
	}
}
