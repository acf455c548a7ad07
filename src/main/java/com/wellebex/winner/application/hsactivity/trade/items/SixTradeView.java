/*
 * Base row view that shows one trade record as up to six text cells in three rows of two.
 * setDataSetRow takes the TablePacket as a TradeQuery, copies the leading column values into the
 * cells and shows only as many rows as are filled. It then calls setColor, which does nothing
 * here. Subclasses change the inflated layout by overriding initViews, which the constructor calls
 * after it allocates the cell array. They choose a color through setColor and getTextColor and
 * keep it in textColor.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.items.DataSetTableView;
import com.wellebex.winner.tools.Tool;

/**
 * 此view 为各种显示项目的基础类，分为六个cell，三行
 * 
 */
public class SixTradeView extends DataSetTableView {

	public static final int COLUMN_COUNT = 6;
	protected TextView[] valueViews;
	protected LinearLayout secondLinear;
	protected LinearLayout thirdLinear;

	public static final int TYPE_BUY_SELL = 0;
	public static final int TYPE_INCOME = 1;

	protected static final double EPSILON = 0.000001D;

	protected int textColor = Color.BLACK;

	public SixTradeView(Context context) {
		super(context);
		valueViews = new TextView[COLUMN_COUNT];
		// Subclass field initializers run after this call, so a field that an initViews override
		// assigns must not also have an initializer, or that initializer would overwrite it.
		initViews(context);
	}

	protected void initViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.trade_sixinfo_list_item, this, true);

		secondLinear = (LinearLayout) findViewById(R.id.sixinfo_secondlinear);
		thirdLinear = (LinearLayout) findViewById(R.id.sixinfo_thirdlinear);

		valueViews[0] = (TextView) findViewById(R.id.tv0);
		valueViews[1] = (TextView) findViewById(R.id.tv1);
		valueViews[2] = (TextView) findViewById(R.id.tv2);
		valueViews[3] = (TextView) findViewById(R.id.tv3);
		valueViews[4] = (TextView) findViewById(R.id.tv4);
		valueViews[5] = (TextView) findViewById(R.id.tv5);
	}

	protected void setColor(TradeQuery trade) {

	}

	@Override
	public void setDataSetRow(TablePacket packet, int index) {
		super.setDataSetRow(packet, index);
		TradeQuery trade = (TradeQuery) packet;
		// Unlike SixNewStockTradeView, this does not call setRowIndex, and textColor is not
		// applied to the cells here.
		setFieldValues(trade, valueViews);
		setColor(trade);
	}

	public void setFieldValues(TradeQuery query, TextView[] views) {
		int cloumn = 0;
		int[] col2Row = query.getColumnIndexes();
		// Bounded by both the view count and the column count, so a query with fewer than six
		// columns leaves the remaining cells with their previous text.
		for (int i = 0; i < views.length && i < col2Row.length; i++) {
			String str = Tool.nullToEmpty(query.getValue(col2Row[i])).trim();
			if (str != null) {
				str = str.trim();
				views[i].setText(str);
				cloumn++;
			}

			if (i == 1) {
				// 第二列取值不以“码”结尾时放大字号
				String temp = query.getFieldTitle(col2Row[i]);
				if (temp != null && !temp.endsWith("码")) {
					views[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				}
			}
		}

		// For example, four columns give cloumn 4: the second row is shown and the third is made
		// INVISIBLE, so it keeps its height. Two or fewer columns collapse both extra rows.
		if (cloumn <= 2) {
			secondLinear.setVisibility(View.GONE);
			thirdLinear.setVisibility(View.GONE);
		} else if (cloumn <= 4) {
			secondLinear.setVisibility(View.VISIBLE);
			thirdLinear.setVisibility(View.INVISIBLE);
		} else {
			secondLinear.setVisibility(View.VISIBLE);
			thirdLinear.setVisibility(View.VISIBLE);
		}
	}

	public int getTextColor(TradeQuery trade, int type) {
		if (type == TYPE_INCOME) {
			String temp = trade.getString("income_balance");
			// For the future app type, a non-empty hold_profit_float is used ahead of hold_profit
			// when income_balance is empty; other app types use hold_profit.
			if (temp.length() == 0) {
				if(trade.getString("hold_profit_float") != null
						&& !"".equals(trade.getString("hold_profit_float"))
						&& WinnerApplication.getInstance().getRequirmentConfig().getAppType().equals("future")){
					temp = trade.getString("hold_profit_float");
				}else{
					temp = trade.getString("hold_profit");
				}
			}
			if (temp.length() != 0) {
				try {
					// Values within one millionth of zero give black; "12.5" gives 0xfff71717 and
					// "-3" gives 0xff1fb125.
					final double d = Double.parseDouble(temp);
					if (d > EPSILON) {
						return 0xfff71717;
					} else if (d < -EPSILON) {
						return 0xff1fb125;
					} else {
						return Color.BLACK;
					}
				} catch (final NumberFormatException e) {
					// Text that does not parse, such as "+1,200", is judged only by a leading
					// minus sign.
					if (temp.startsWith("-")) {
						return 0xff1fb125;
					} else {
						return 0xfff71717;
					}
				}
			}
		} else if (type == TYPE_BUY_SELL) {
			String temp = trade.getString("entrust_bs");
			if (Tool.isBlank(temp))
				temp = trade.getString("bs_name");
			// A non-empty direction such as "1", or text containing the buy character, gives
			// 0xfff71717. "2", or the sell character, gives 0xff1fb125. Anything else, such as
			// "3", gives black without checking entrust_bs_name.
			if (!Tool.isEmpty((CharSequence) temp)) {
				if ("1".equals(temp) || temp.contains("买")) {
					return 0xfff71717;
				} else if ("2".equals(temp) || temp.contains("卖")) {
					return 0xff1fb125;
				}
			} else {
				final String op_dir = trade.getString("entrust_bs_name");
				if (!Tool.isEmpty((CharSequence) op_dir)) {
					if ("买入".equals(op_dir)) {
						return 0xfff71717;
					} else if ("卖出".equals(op_dir)) {
						return 0xff1fb125;
					}
				}
			}
		}
		return Color.BLACK;
	}
}
