/*
 * Holder that fills an entrust_query_item row from an EntrustModel. It covers the contract name,
 * status, direction label, entrust price, entrusted, dealt and withdrawn amounts, and time.
 * bindViews must repoint the eight TextView fields at the current row before bindModel runs.
 * bindModel repaints the default colors before applying the side color. getDirectionColor works
 * separately on a raw TradeQuery record, mapping its side codes or names to the same red and
 * green.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future.view;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.model.EntrustModel;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.model.TModel;
import com.wellebex.winner.model.CodeMessage;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.Tool;

public class EntrustQueryViewHolder extends TViewHolder
{
    TextView nameView;
    TextView statusView;
    TextView directionView;
    TextView priceView;
    TextView entrustAmountView;
    TextView dealAmountView;
    TextView withdrawAmountView;
    TextView timeView;

    View itemView;
    
    private EntrustModel entrustModel;
    
    protected double epsilon = 0.000001;
    
    /**
     * Only the column at matchPosition gets a side color from getDirectionColor; every other
     * position gets black.
     */
    public int matchPosition = 0;
    public int otherPosition = 1;
    
    private TradeQuery query;
	
    @Override
	protected void bindViews(View view) {
		TextView contract = (TextView) view.findViewById(R.id.tv1);
		TextView status = (TextView) view.findViewById(R.id.tv2);
		TextView direction = (TextView) view.findViewById(R.id.tv3);
		TextView price = (TextView) view.findViewById(R.id.tv4);
		TextView entrustAmount = (TextView) view.findViewById(R.id.tv5);
		TextView dealAmount = (TextView) view.findViewById(R.id.tv6);
		TextView withdrawAmount = (TextView) view.findViewById(R.id.tv7);
		TextView time = (TextView) view.findViewById(R.id.tv8);

		this.nameView = contract;
		this.statusView = status;
		this.directionView = direction;
		this.priceView = price;
		this.entrustAmountView = entrustAmount;
		this.dealAmountView = dealAmount;
		this.withdrawAmountView = withdrawAmount;
		this.timeView = time;
		this.itemView = view;
	}
	
    @Override
	protected void bindModel(TModel m)
    {
    	// Repaints defaults first so the side color set at the end is not overwritten, and so a
    	// reused row drops the colors of the previous order.
    	applyColors(itemView);

    	entrustModel = (EntrustModel)m;

	    nameView.setText(Tool.formatStockName(entrustModel.getContractName()));
	
	    statusView.setText(entrustModel.getStatus());
	
	    directionView.setText(buildDirectionLabel(entrustModel,entrustModel.getFuturesDirection()));
	
	    priceView.setText(this.formatPrice(entrustModel.getContractName(),entrustModel.getEntrustPrice()));

	    entrustAmountView.setText(entrustModel.getEntrustAmount());

	    dealAmountView.setText(entrustModel.getDealAmount());

	    withdrawAmountView.setText(entrustModel.getWithdrawAmount());

	   
	    timeView.setText(formatTime(entrustModel.getEntrustTime()));
	
	    this.setDirectionColor(entrustModel.getEntrustBs(),directionView);
    }

    /**
     * Red for 买入, green for 卖出; other values keep the light slate text from applyColors.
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
	
	private void applyColors(View view)
	{
		view.findViewById(R.id.listview_item)
			.setBackgroundColor(ColorUtils.getSlateTextColor());
		view.findViewById(R.id.selector).setBackgroundColor(ColorUtils.getSlateTextColor());
		view.setBackgroundColor(ColorUtils.getSlateTextColor());
		nameView.setBackgroundColor(ColorUtils.getCharcoalTextColor());
		statusView.setBackgroundColor(ColorUtils.getCharcoalTextColor());
		directionView.setBackgroundColor(ColorUtils.getCharcoalTextColor());
		priceView.setBackgroundColor(ColorUtils.getCharcoalTextColor());
		entrustAmountView.setBackgroundColor(ColorUtils.getCharcoalTextColor());
		dealAmountView.setBackgroundColor(ColorUtils.getCharcoalTextColor());
		withdrawAmountView.setBackgroundColor(ColorUtils.getCharcoalTextColor());
		timeView.setBackgroundColor(ColorUtils.getCharcoalTextColor());
		
		nameView.setTextColor(ColorUtils.getLightSlateTextColor());
		statusView.setTextColor(ColorUtils.getLightSlateTextColor());
		directionView.setTextColor(ColorUtils.getLightSlateTextColor());
		priceView.setTextColor(ColorUtils.getLightSlateTextColor());
		entrustAmountView.setTextColor(ColorUtils.getLightSlateTextColor());
		dealAmountView.setTextColor(ColorUtils.getLightSlateTextColor());
		withdrawAmountView.setTextColor(ColorUtils.getLightSlateTextColor());
		timeView.setTextColor(ColorUtils.getLightSlateTextColor());
	}

	 /**
	  * 
	  * @param model
	  *            交易记录
	  * @param future_direction
	  *            开仓或者平仓
	  * @return 买开 买平 卖开 卖平（中文）
	  */
    private String buildDirectionLabel(EntrustModel model,
			    String future_direction)
	{
		// Expects a non-null side and direction because equals is called on both. For example, 买入
		// with 平仓 gives 买平, while an unrecognised side gives an empty string.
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

    public void setQuery(TradeQuery query) {
		this.query = query;
    }

    /**
     * Price digits follow the contract's reference price via Tool.getDecimalDigits. An empty price
     * is returned as-is, and a non-numeric one throws NumberFormatException from
     * Double.parseDouble.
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
	 * Returns black unless position equals matchPosition. The side is read from entrust_bs, then
	 * from bs_name. A code of 1 or text containing 买 becomes 买入; a code of 2 or text containing 卖
	 * becomes 卖出. If both fields are empty, entrust_bs_name is used without that mapping, so it
	 * only colors when it is exactly 买入 or 卖出. For example, entrust_bs 2 gives 卖出 and 0xFF1FB125,
	 * while an unmatched side gives black.
	 */
	public int getDirectionColor(TradeQuery q, int position) {
		
		//需要设置方向颜色的position
		if (position == matchPosition);
		else return Color.BLACK;
		
		String direction = q.getString("entrust_bs");
		if (Tool.isEmpty(direction) ){
			direction = q.getString("bs_name");
		}
		if (!Tool.isEmpty((CharSequence) direction)){
			//为"1" "2" 操作
			if ("1".equals(direction) || direction.contains("买")){
				direction = "买入";
			}
			if ("2".equals(direction) || direction.contains("卖")){
				direction = "卖出";
			}
		}
		else {
				direction = q.getString("entrust_bs_name");
			}
		
		if (!Tool.isEmpty((CharSequence) direction)) {// 普通设置
			// 买入
				if (direction.equals("买入"))
					return 0xFFF71717;
				// 卖出
				if (direction.equals("卖出"))
					return 0xFF1FB125;
			}
		 return Color.BLACK;// 默认黑色
		
	}
	
    /**
     * Unlike the deal holders, a null time or one shorter than five characters becomes 00:00:00
     * instead of null. A value containing a colon is kept as it is. Longer values are padded when
     * exactly five long and then split into pairs, for example 131005 to 13:10:05.
     */
    private static String formatTime(String time)
	{
    	if( time != null && time.contains(":")){
			return time;
		}
		
		if (time != null && time.length() >= 5)
		{
		    if (time.length() == 5)
		    {
			time = "0" + time;
		    }
		    time = time.replaceAll("(.{2})", "$1:"); // 8:10:42:
		    time = time.subSequence(0, time.length() - 1).toString();
		}
		else
		{
		    time = "00:00:00";
		}
	    	return time;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.entrust_query_item;
	}
	
}
