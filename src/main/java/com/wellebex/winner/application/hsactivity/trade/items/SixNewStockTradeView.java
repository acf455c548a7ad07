/*
 * Shows one new-share trade record as up to six text cells in three rows, inflated from its own
 * layout. setDataSetRow points the query at the given row and copies its leading column values
 * into the cells. It then calls setColor, which does nothing here and is overridden by subclasses,
 * and paints every cell with textColor. getTextColor turns a record's profit sign or buy/sell
 * direction into 0xfff71717, 0xff1fb125 or black, which subclasses store in textColor. Unlike
 * SixTradeView, a third row that is not needed is removed rather than kept as blank space, and the
 * operation area is always hidden.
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
import com.wellebex.winner.application.hsactivity.base.items.DataSetTableView;
import com.wellebex.winner.tools.Tool;

public class SixNewStockTradeView extends DataSetTableView{

	public static final int COLUMN_COUNT = 6;
	protected TextView[] valueViews;
	protected LinearLayout secondLinear;
	protected LinearLayout thirdLinear;
	
	public static final int TYPE_BUY_SELL = 0;
	public static final int TYPE_INCOME = 1;
	
	private static final double EPSILON = 0.000001D;
	
	/**
	 * Starts black, and setColor overrides may replace it before setDataSetRow applies it to all
	 * six cells; the field keeps its value between rows.
	 */
	protected int textColor = Color.BLACK;
	
	public SixNewStockTradeView(Context context) {
		super(context);
		valueViews = new TextView[COLUMN_COUNT];
		initViews(context);
	}
	
	protected void initViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.trade_newstock_sixinfo_list_item, this, true);
		
		secondLinear = (LinearLayout) findViewById(R.id.sixinfo_secondlinear);
		thirdLinear = (LinearLayout) findViewById(R.id.sixinfo_thirdlinear);
		
		valueViews[0] = (TextView) findViewById(R.id.tv0);
		valueViews[1] = (TextView) findViewById(R.id.tv1);
		valueViews[2] = (TextView) findViewById(R.id.tv2);
		valueViews[3] = (TextView) findViewById(R.id.tv3);
		valueViews[4] = (TextView) findViewById(R.id.tv4);
		valueViews[5] = (TextView) findViewById(R.id.tv5);
	}
	
	protected void setColor(TradeQuery trade){
		
	}

	@Override
	public void setDataSetRow(TablePacket packet, int index){
		super.setDataSetRow(packet, index);
		TradeQuery trade = (TradeQuery) packet;
		// Selects the row first, so that the reads in setFieldValues and getTextColor that follow
		// come from this row.
		trade.setRowIndex(index);
		setFieldValues(trade, valueViews, index);
		// The color has to be chosen before the loop below paints the cells.
		setColor(trade);
		for(TextView tv:valueViews){
			tv.setTextColor(textColor);
		}
	}
	
	public void setFieldValues(TradeQuery query, TextView[] views, int index){
		int cloumn = 0;
		int[] col2Row = query.getColumnIndexes();
		// Copies at most six values, in the order given by getColumnIndexes, each trimmed; cloumn
		// counts the cells given text.
		for (int i = 0; i < COLUMN_COUNT && i < col2Row.length; i++) {
			String str = Tool.nullToEmpty(query.getValue(col2Row[i])).trim();
			if (str != null ) {
					str = str.trim();
					views[i].setText(str);
					cloumn++;
			}	        
            // Only the second cell's size is adjusted, and nothing here sets it back, so a reused
            // row keeps the 16sp size.
            if(i == 1) {
	    		// 第二列取值不以“码”结尾时放大字号
	    		String temp = query.getFieldTitle(col2Row[i]);
	    		if(temp!=null&&!temp.endsWith("码")){
	    			views[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
	    		}
    		}
		}
		
		// The thresholds treat each row as two cells: up to 2 filled cells keep only the first
		// row, 3 or 4 add the second, and 5 or 6 add all three; five columns, for example, give
		// cloumn 5 and show every row.
		if (cloumn <= 2) {
			secondLinear.setVisibility(View.GONE);
			thirdLinear.setVisibility(View.GONE);
		} 
		else if (cloumn <= 4) {
			secondLinear.setVisibility(View.VISIBLE);
			thirdLinear.setVisibility(View.GONE);
		}
		else {
			secondLinear.setVisibility(View.VISIBLE);
			thirdLinear.setVisibility(View.VISIBLE);
		}
		
		// Hidden every time the fields are set, so this row does not show that area.
		findViewById(R.id.newstock_operation_layout).setVisibility(View.GONE);
	}
	
	/**
	 * For TYPE_INCOME the result comes from the sign of income_balance, or hold_profit when
	 * income_balance is empty; for TYPE_BUY_SELL it comes from the trade direction; anything
	 * unmatched gives black.
	 */
	public int getTextColor(TradeQuery trade, int type){
		if (type == TYPE_INCOME) {
			String temp = trade.getString("income_balance");
			if(temp.length() == 0)
			{
				temp = trade.getString("hold_profit");
			}
			if(temp.length() != 0)
			{
				try{
					final double d = Double.parseDouble(temp);
					// A tolerance of one millionth treats tiny values as zero: "0.0000005" gives
					// black, "12.5" gives 0xfff71717 and "-3" gives 0xff1fb125.
					if(d > EPSILON) {
						return 0xfff71717;
					} else if(d < -EPSILON) {
						return 0xff1fb125;
					} else {
						return Color.BLACK;
					}
				} catch(final NumberFormatException e) {
					// Text that does not parse, such as "1,200.00", is judged by its leading minus
					// sign alone, so it never gives black.
					if(temp.startsWith("-") ){
						return 0xff1fb125;
					}else {
						return 0xfff71717;
					}
				}
			}
		} else if (type == TYPE_BUY_SELL) {
			String temp = trade.getString("entrust_bs");
			// Falls back to bs_name when entrust_bs is blank. "1" or text containing the buy
			// character counts as buy, "2" or the sell character counts as sell, and any other
			// value ends in black.
			if (Tool.isBlank(temp))
				temp = trade.getString("bs_name");
			if(!Tool.isEmpty((CharSequence) temp)){
				if("1".equals(temp) || temp.contains("买")){
					return 0xfff71717;
				}else if("2".equals(temp) || temp.contains("卖")){
					return 0xff1fb125;
				}
			}else {
				// Reached only when both direction fields are empty; here only the exact words for
				// buy-in and sell-out are matched.
				final String op_dir = trade.getString("entrust_bs_name");
				if(!Tool.isEmpty((CharSequence) op_dir)){
					if("买入".equals(op_dir)){
						return 0xfff71717;
					}else if("卖出".equals(op_dir)){
						return 0xff1fb125;
					}
				}
			}
		}
		return Color.BLACK;
	}

}
