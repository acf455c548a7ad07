/*
 * Holder that fills a deal_query_item row from a DealModel for TAdapter. bindViews must run first
 * so the TextView fields and itemView point at the current row. bindModel then repaints the row
 * colors and writes the contract name, a short direction label such as 买开, the rounded price, the
 * amount and a colon-separated time. Last, it colors the direction by side. One instance can serve
 * many rows because each bindViews call repoints the fields.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future.view;

import android.view.View;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.model.DealModel;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.model.TModel;
import com.wellebex.winner.model.CodeMessage;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.Tool;

public class DealQueryViewHolder extends TViewHolder
{
    TextView nameView;
    TextView directionView;
    TextView priceView;
    TextView amountView;
    TextView timeView;
    
    View itemView;
    
    private DealModel model;
	
    @Override
	protected void bindViews(View view) {
		TextView contract = (TextView) view.findViewById(R.id.tv1);
		TextView direction = (TextView) view.findViewById(R.id.tv2);
		TextView price = (TextView) view.findViewById(R.id.tv3);
		TextView amount = (TextView) view.findViewById(R.id.tv4);
		TextView time = (TextView) view.findViewById(R.id.tv5);

		this.nameView = contract;
		this.directionView = direction;
		this.priceView = price;
		this.amountView = amount;
		this.timeView = time;
		this.itemView = view;
    }
	
	/**
	 * Resets the row, list item and selector backgrounds and every cell's background and text
	 * color, so a reused row keeps no color from a previous record.
	 */
	private void applyColors(View view)
	{
		view.setBackgroundColor(ColorUtils.getSlateTextColor());
		view.findViewById(R.id.listview_item)
				.setBackgroundColor(ColorUtils.getSlateTextColor());
		view.findViewById(R.id.selector).setBackgroundColor(ColorUtils.getSlateTextColor());
		nameView.setBackgroundColor(ColorUtils.getCharcoalTextColor());
		directionView.setBackgroundColor(ColorUtils.getCharcoalTextColor());
		priceView.setBackgroundColor(ColorUtils.getCharcoalTextColor());
		amountView.setBackgroundColor(ColorUtils.getCharcoalTextColor());
		timeView.setBackgroundColor(ColorUtils.getCharcoalTextColor());
		
		nameView.setTextColor(ColorUtils.getLightSlateTextColor());
		directionView.setTextColor(ColorUtils.getLightSlateTextColor());
		priceView.setTextColor(ColorUtils.getLightSlateTextColor());
		amountView.setTextColor(ColorUtils.getLightSlateTextColor());
		timeView.setTextColor(ColorUtils.getLightSlateTextColor());
	}

    @Override
	protected void bindModel(TModel m)
    {
    	// applyColors must come before setDirectionColor; otherwise the light slate text color
    	// would overwrite the red or green side color.
    	applyColors(itemView);
    	model = (DealModel)m;
	
	    nameView.setText(Tool.formatStockName(model.getContractName()));
	
	    directionView.setText(buildDirectionLabel(model,model.getFuturesDirection()));
	
	    priceView.setText(this.formatPrice(model.getContractName(),model.getDealPrice()));
	
	    amountView.setText(model.getDealAmount());
	
	    timeView.setText(formatTime(model.getEntrustTime()));
	
	    this.setDirectionColor(model.getEntrustBs(),directionView);
    }
    
    /**
     * Only 买入 and 卖出 change the color; other values keep the light slate text set by applyColors.
     */
    private void setDirectionColor(String entrustBs,TextView dir) {
    	if (!Tool.isEmpty(entrustBs)) {// 普通设置
		    // 买入
		    if (entrustBs.equals("买入"))
		    	dir.setTextColor(0xFFF71717);
		    // 卖出
		    if (entrustBs.equals("卖出"))
		    	dir.setTextColor(0xFF1FB125);
		}
    }

	 /**
	  * 
	  * @param model
	  *            交易记录
	  * @param future_direction
	  *            开仓或者平仓
	  * @return 买开 买平 卖开 卖平（中文）
	  */
    private String buildDirectionLabel(DealModel model,
			    String future_direction)
	{
		// Both entrustBs and future_direction must be non-null because equals is called on them.
		// 买入 with 开仓 gives 买开, and 卖出 with 平今仓 gives 卖平. An unknown direction leaves just 买 or 卖,
		// and an unknown side gives an empty label.
		String label = "";
		if (model.getEntrustBs().equals("买入"))
		{
		    label = "买";
		    if (future_direction.equals("开仓")) label = label + "开";
		    else if (future_direction.equals("平仓")
			     || future_direction.equals("平今仓")) label = label
			    + "平";
		}
		else if (model.getEntrustBs().equals("卖出"))
		{
		    label = "卖";
		    if (future_direction.equals("开仓")) label = label + "开";
		    else if (future_direction.equals("平仓")
			     || future_direction.equals("平今仓")) label = label
			    + "平";
		}
	    	return label;
	}

	/**
	 * Decimal digits come from the contract's reference price via Tool.getDecimalDigits. Empty
	 * prices pass through unchanged, and non-numeric ones throw NumberFormatException.
	 */
	public String formatPrice(String code, String price)
	{
		CodeMessage codeMessage = Tool.getCodeMessage(code);

		String numCode = "";
		if (codeMessage != null)
		{
		    numCode = Tool.normalizeNumber("" + codeMessage.getPrice());
		}

		int numberPrecision = Tool.getDecimalDigits(numCode);

		String format = "";
		if (Tool.isEmpty(price))
		{
		    format = price;
		}
		else
		{
		    double p = Double.parseDouble(price);
		    format = Tool.formatDecimal(p ,
			    numberPrecision);
		}
	
		return format;
	}

    /**
     * A time containing a colon is returned unchanged, and an empty one as null. Otherwise a
     * five-digit value is zero-padded and split into pairs, for example 84500 to 084500 to
     * 08:45:00.
     */
    private static String formatTime(String time)
	{
    	if( !Tool.isEmpty(time) && time.contains(":")){
    		return time;
		}
    	if (Tool.isEmpty(time))
	    {
			return null;
	    }
		else
		{
			if (time.length() == 5)
			{
			    time = "0" + time;
			}
			time = time.replaceAll("(.{2})", "$1:"); // 8:10:42:
			time = time.subSequence(0, time.length() - 1).toString();
	    	return time;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.deal_query_item;
	}

}
