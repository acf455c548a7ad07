/*
 * Renders one row of a futures position list in six text columns: contract code, long/short
 * direction, real amount, enabled amount, average position price, and floating profit. The caller
 * first stores profit and selection state through setRowState, and setFieldValues then reads the
 * row at rowIndex from a TradeQuery. applyColors resets the background and text colours of every
 * column, after which the direction and profit columns are recoloured. A row is highlighted only
 * when selected is true and the stored click position equals rowIndex.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.winner.R;
import com.wellebex.winner.model.CodeMessage;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.Tool;

public class ChicangItemView extends SixTradeButtonViewNew {
	
	/**
	 * When false, the profit column shows "--" in black and the profit value is ignored.
	 */
	private boolean hasData = false;
	private double profit;
	/**
	 * Together with positionType, marks the highlighted row: a row uses the orange background only
	 * when this is true and positionType equals its rowIndex.
	 */
	boolean selected = false;
	private int positionType;
	
	/**
	 * This row type never shows the inherited button.
	 */
	@Override
	protected boolean shouldShowButton(TablePacket packet) {
		return false;
	}

	public ChicangItemView(Context context) {
		super(context);
	}
	
	@Override
	protected void initViews(Context context) {
		// Fills the inherited valueViews array with the six columns in display order, tv0 through
		// tv5.
		LayoutInflater inflater = 
			(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.future_trade_chicang_item_layout, this, true);
		
		valueViews[0] = (TextView)findViewById(R.id.tv0);
		valueViews[1] = (TextView)findViewById(R.id.tv1);
		valueViews[2] = (TextView)findViewById(R.id.tv2);
		valueViews[3] = (TextView)findViewById(R.id.tv3);
		valueViews[4] = (TextView)findViewById(R.id.tv4);
		valueViews[5] = (TextView)findViewById(R.id.tv5);
		
	}

	@Override
	public void setFieldValues(TradeQuery dataSet, TextView[] values){
		// Moves the query cursor to this row first; every getString below reads from it.
		dataSet.setRowIndex(rowIndex);
		
		String contractCode = dataSet.getString("contract_code");
		String contractName = dataSet.getString("contract_name");
		
		// Falls back to the raw contract code when no display code is found.
		String code = Tool.getContractDisplayCode(contractCode);
		if(!Tool.isEmpty(code))
			valueViews[0].setText(code);
		else
			valueViews[0].setText(contractCode);
		
		String entrustBs = dataSet.getString("entrust_bs");
		String realAmount = dataSet.getString("real_amount");
		valueViews[2].setText(realAmount);
		String enableAmount = dataSet.getString("enable_amount");
		valueViews[3].setText(enableAmount);
		String avPricePosition = dataSet.getString("av_position_price");
		
		int commUnit = 0;
		if(!Tool.isEmpty(contractCode))
			commUnit = Tool.getCommodityUnit(contractCode);
		
		// The price precision comes from the contract's tick price: it is normalised to a string,
		// and Tool.getDecimalDigits of that string sets the decimals of the average price. With no
		// CodeMessage the string stays empty.
		CodeMessage codeMsg = null;
		codeMsg = Tool.getCodeMessage(contractCode);
		String preci = "";
		
		if (null != codeMsg) {
			preci = Tool.normalizeNumber("" + codeMsg.getPrice());
		}
		int price_precision = Tool.getDecimalDigits(preci);
		
		// A non-empty value must parse as a double, or the NumberFormatException from
		// Double.parseDouble propagates out of this method.
		if(!Tool.isEmpty(avPricePosition)){

			avPricePosition = Tool.formatDecimal(Double.parseDouble(avPricePosition), price_precision);
		}
		valueViews[4].setText(avPricePosition);
		
		// applyColors sets all six text colours to light slate, so it must run before the
		// direction and profit colours below or it would overwrite them.
		applyColors();		
		setDirectionText(entrustBs, valueViews[1]);
		
		if(!hasData){
			valueViews[5].setTextColor(Color.BLACK);
			valueViews[5].setText("--");
		}else{
			
			// The highlighted row keeps light slate text. Otherwise the sign picks the colour:
			// positive 0xFFF71717, exactly zero black, negative 0xFF1FB125. The value is then
			// shown with 0 decimals.
			if(selected && positionType == rowIndex){
				valueViews[5].setTextColor(ColorUtils.getLightSlateTextColor());
			}else{
				if(profit > 0){
					valueViews[5].setTextColor(0xFFF71717);
				}else if(profit == 0){
					valueViews[5].setTextColor(Color.BLACK);
				}else{
				   valueViews[5].setTextColor(0xFF1FB125);
				}
			}
			valueViews[5].setText(Tool.formatDecimal(profit, 0));
		}
		
	}
	
	/**
	 * Accepts either the text or the code form: "买入" or "1" shows "多", "卖出" or "2" shows "空". Any
	 * other non-empty value, or an empty one, leaves the view's text and colour untouched.
	 */
	private void setDirectionText(String entrustBs, TextView v) {
		if(!Tool.isEmpty(entrustBs)){
    		if(entrustBs.equals("买入") || entrustBs.equals("1")){
    			v.setText("多");
    			if(selected && positionType == rowIndex){
    				v.setTextColor(ColorUtils.getLightSlateTextColor());
    			}else{
    				v.setTextColor(0xFFF71717);
    			}
    		}
    		if(entrustBs.equals("卖出") || entrustBs.equals("2")){
    			v.setText("空");
    			if(selected && positionType == rowIndex){
    				v.setTextColor(ColorUtils.getLightSlateTextColor());
    			}else{
    				v.setTextColor(0xFF1FB125);
    			}
    		}
    	}
	}

	/**
	 * @param packet
	 * @param row
	 * @param direction string 对应代码表里 entrust_bs
	 * @param listener
	 */
	@Override
	public void bindButton(TablePacket packet, int row, String direction,
			View.OnClickListener listener) {
		
		// Adds nothing to the inherited binding.
		super.bindButton(packet, row, direction, listener);
	}
	
	/**
	 * Paints both container backgrounds, then gives each column an orange background on the
	 * highlighted row or a charcoal background otherwise, and finally resets every column's text
	 * to light slate.
	 */
	private void applyColors() {
		findViewById(R.id.chicang_item).setBackgroundColor(ColorUtils.getLightSlateBackground());
		findViewById(R.id.selector).setBackgroundColor(ColorUtils.getLightSlateBackground());
		if(selected && positionType == rowIndex){
			((TextView)findViewById(R.id.tv0)).setBackgroundColor(ColorUtils.getOrangeAccentColor());
			((TextView)findViewById(R.id.tv1)).setBackgroundColor(ColorUtils.getOrangeAccentColor());
			((TextView)findViewById(R.id.tv2)).setBackgroundColor(ColorUtils.getOrangeAccentColor());
			((TextView)findViewById(R.id.tv3)).setBackgroundColor(ColorUtils.getOrangeAccentColor());
			((TextView)findViewById(R.id.tv4)).setBackgroundColor(ColorUtils.getOrangeAccentColor());
			((TextView)findViewById(R.id.tv5)).setBackgroundColor(ColorUtils.getOrangeAccentColor());
		}else{
			((TextView)findViewById(R.id.tv0)).setBackgroundColor(ColorUtils.getCharcoalTextColor());
			((TextView)findViewById(R.id.tv1)).setBackgroundColor(ColorUtils.getCharcoalTextColor());
			((TextView)findViewById(R.id.tv2)).setBackgroundColor(ColorUtils.getCharcoalTextColor());
			((TextView)findViewById(R.id.tv3)).setBackgroundColor(ColorUtils.getCharcoalTextColor());
			((TextView)findViewById(R.id.tv4)).setBackgroundColor(ColorUtils.getCharcoalTextColor());
			((TextView)findViewById(R.id.tv5)).setBackgroundColor(ColorUtils.getCharcoalTextColor());
		}
		((TextView)findViewById(R.id.tv0)).setTextColor(ColorUtils.getLightSlateTextColor());
		((TextView)findViewById(R.id.tv1)).setTextColor(ColorUtils.getLightSlateTextColor());
		((TextView)findViewById(R.id.tv2)).setTextColor(ColorUtils.getLightSlateTextColor());
		((TextView)findViewById(R.id.tv3)).setTextColor(ColorUtils.getLightSlateTextColor());
		((TextView)findViewById(R.id.tv4)).setTextColor(ColorUtils.getLightSlateTextColor());
		((TextView)findViewById(R.id.tv5)).setTextColor(ColorUtils.getLightSlateTextColor());
	}

	/**
	 * Only stores state; it takes effect on the next setFieldValues. profit is unboxed, so passing
	 * null throws NullPointerException.
	 */
	public void setRowState(boolean hasData, Double profit, boolean selected,
							int clickPosition) {
		this.hasData = hasData;
		this.profit = profit.doubleValue();
		this.selected = selected;
		this.positionType = clickPosition;
		
	}
	
}
