/*
 * Renders one futures position row with trade buttons. The inherited cancel button is used to
 * display the floating profit, while tv5 is filled but hidden. The caller stores the profit
 * through setProfitState before setFieldValues paints the row read at rowIndex. bindButton lets
 * the parent bind, then forces the cancel button visible and disabled and the cover button hidden,
 * so the row's buttons accept no taps.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.winner.R;
import com.wellebex.winner.model.CodeMessage;
import com.wellebex.winner.tools.Tool;

public class ChicangSixTradeButtonView extends SixTradeButtonView {
	/**
	 * Looked up in initViews; bindButton always hides and disables it.
	 */
	private Button coverButton;
	private static final int NO_VALUE = -1;
	private boolean hasData = false;
	private double profit;

	public ChicangSixTradeButtonView(Context context) {
		super(context);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev){	
		return super.dispatchTouchEvent(ev);		
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev){
		switch(ev.getAction()){
		default:
			return super.onInterceptTouchEvent(ev);
		}
	}
	
	/**
	 * Besides the six columns, shows the cancel button and right_button and hides tv5, so the
	 * profit appears only on the cancel button.
	 */
	@Override
	protected void initViews(Context context) {
		LayoutInflater inflater = 
			(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.future_trade_sixinfo_list_item_button_chicang, this, true);
		
		secondLinear = (LinearLayout)findViewById(R.id.sixinfo_secondlinear);
		thirdLinear = (LinearLayout)findViewById(R.id.sixinfo_thirdlinear);
		
		valueViews[0] = (TextView)findViewById(R.id.tv0);
		valueViews[1] = (TextView)findViewById(R.id.tv1);
		valueViews[2] = (TextView)findViewById(R.id.tv2);
		valueViews[3] = (TextView)findViewById(R.id.tv3);
		valueViews[4] = (TextView)findViewById(R.id.tv4);
		valueViews[5] = (TextView)findViewById(R.id.tv5);
		cancelButton = (Button)findViewById(R.id.cancelBtn);
		cancelButton.setVisibility(View.VISIBLE);
		valueViews[5].setVisibility(View.GONE);
		findViewById(R.id.right_button).setVisibility(View.VISIBLE);
		coverButton = (Button)findViewById(R.id.buttoncoyp);
	}

	/**
	 * Turns off the inherited button-showing decision for this row type.
	 */
	@Override
	protected boolean shouldShowButton(TablePacket packet) {
		return false;
	}
	
	@Override
	public void setFieldValues(TradeQuery dataSet, TextView[] values){
		// Sets the cursor before any getString so every field comes from this row.
		dataSet.setRowIndex(rowIndex);

		String contractCode = dataSet.getString("contract_code");
		
		String code = Tool.getContractDisplayCode(contractCode);
		// No fallback to the raw code here, so a contract without a display code shows whatever
		// Tool.getContractDisplayCode returns.
		this.valueViews[0].setText(code);
		
		this.valueViews[1].setText(dataSet.getString("entrust_bs"));
		//可用持仓
		String enableAmount = dataSet.getString("enable_amount");
		this.valueViews[2].setText(enableAmount);
		//实际持仓
		this.valueViews[3].setText(dataSet.getString("real_amount"));
		
		String avPricePosition = dataSet.getString("av_position_price");
		
		int commUnit = 0;
		if(!Tool.isEmpty(contractCode))
			commUnit = Tool.getCommodityUnit(contractCode);
		
		CodeMessage codeMsg = null;
		// Decimal places for the average price come from the normalised tick price of the
		// contract's CodeMessage. A non-numeric, non-empty av_position_price makes
		// Double.parseDouble throw.
		codeMsg = Tool.getCodeMessage(contractCode);
		String preci = "";
		
		if (null != codeMsg) {
			preci = Tool.normalizeNumber("" + codeMsg.getPrice());
		}
		int price_precision = Tool.getDecimalDigits(preci);		
		
		if(!Tool.isEmpty(avPricePosition)){

			avPricePosition = Tool.formatDecimal(Double.parseDouble(avPricePosition), price_precision);
		}
		this.valueViews[4].setText(avPricePosition);
		// commUnit stays 0 when the contract code is empty before it is passed to
		// Tool.formatByUnit.
		this.valueViews[5].setText(Tool.formatByUnit(commUnit,dataSet.getString("hold_profit")));
		//设置显示的文字
		if(!hasData){
			cancelButton.setTextColor(Color.BLACK);
			cancelButton.setText("--");
		}else{
			
			if(profit > 0){
				cancelButton.setTextColor(0xFFF71717);
			}else if(profit == 0){
				cancelButton.setTextColor(Color.BLACK);
			}else{
			   cancelButton.setTextColor(0xFF1FB125);
			}
			cancelButton.setText(Tool.formatWithUnit("" + profit, 0));	
		}
		// Overrides the direction column's text colour with the inherited colour rule for column 0
		// of this row.
		this.valueViews[1].setTextColor(this.getTextColor(dataSet, 0));
	}
	

	@Override
	public void bindButton(TablePacket packet, int row,
			String direction, View.OnClickListener listener) {
		
		// The overrides below run after the parent's binding so that they win over whatever
		// visibility or enabled state it set.
		super.bindButton(packet, row, direction, listener);
		
		cancelButton.setVisibility(View.VISIBLE);
		coverButton.setVisibility(View.GONE);
		
		//不可用
		cancelButton.setEnabled(false);
		coverButton.setEnabled(false);
	}


	/**
	 * 设置浮动盈亏显示文字和文字的颜色
	 * @param hasData 是否有数据
	 * @param singleProfit 盈亏
	 */
	public void setProfitState(boolean hasData, Double singleProfit) {
		
		// Only stored; nothing is repainted until the next setFieldValues. Auto-unboxing means a
		// null singleProfit throws NullPointerException.
		this.hasData = hasData;
		this.profit = singleProfit;
	}
}
