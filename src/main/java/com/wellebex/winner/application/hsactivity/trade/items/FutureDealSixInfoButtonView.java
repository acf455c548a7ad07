/*
 * Renders one futures deal row as a six-cell item. The cancel button is reused as a grey "已成"
 * status label instead of an action. bindButton may flip the row index so rows appear in reverse
 * order, then defers to SixTradeButtonView. setFieldValues reads column positions from
 * FutureTradeDealView.getIndexList and fills cells 0 to 4 from the TradeQuery: kind, time, price
 * scaled to the contract's price step, volume, and a two-letter direction code. Cell 5 is always
 * hidden.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FutureTradeDealView;
import com.wellebex.winner.model.CodeMessage;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;

/**
 * 期货成交显示
 */
public class FutureDealSixInfoButtonView extends SixTradeButtonView {

	public FutureDealSixInfoButtonView(Context context) {
		super(context);
	}

	@Override
	protected void initViews(Context context) {
		// Inflates the shared six-info row layout into this view and wires its widgets into the
		// base class's valueViews, secondLinear, thirdLinear and cancelButton.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.future_trade_sixinfo_list_item_button, this , true);

		secondLinear = (LinearLayout) findViewById(R.id.sixinfo_secondlinear);
		thirdLinear = (LinearLayout) findViewById(R.id.sixinfo_thirdlinear);
		valueViews[0] = (TextView) findViewById(R.id.tv0);
		valueViews[1] = (TextView) findViewById(R.id.tv1);
		valueViews[2] = (TextView) findViewById(R.id.tv2);
		valueViews[3] = (TextView) findViewById(R.id.tv3);

		valueViews[4] = (TextView) findViewById(R.id.tv4);
		valueViews[5] = (TextView) findViewById(R.id.tv5);
		cancelButton = (Button) findViewById(R.id.cancelBtn);
		// Both start visible; setFieldValues later hides valueViews[5] for every bound row.
		valueViews[5].setVisibility(View.VISIBLE);
		cancelButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void bindButton(TablePacket packet, int position, String jsName, View.OnClickListener listener) {

		// Unless the session counter is "3", rows are shown in reverse order: with 10 rows,
		// position 0 binds row 9.
		if(!WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getCounter().equals("3")){
			position = packet.getRowCount() - 1 - position;
		}
		super.bindButton(packet, position, jsName, listener);
		// The button is styled as static grey "已成" text after the base binding runs, so it
		// overrides whatever the base set.
		cancelButton.setTextColor(getResources().getColor(R.color._333333));
		cancelButton.setText("已成");
	}

	@Override
	public void setFieldValues(TradeQuery tQuery, TextView[] views){
		// Each entry is a column index into tQuery for one cell. A value greater than 0 means the
		// column exists, so index 0 is treated as absent.
		ArrayList<Integer> columnIndexs = FutureTradeDealView.getIndexList();
		// The deal view keeps no column index list (getIndexList gives null), so nothing is filled.
		if (columnIndexs == null) return;

		String contractCode = dataSet.getFieldValue("contract_code");
		// This kind from contract_code is replaced when column 0 is present, and the variable is
		// not used afterward.
		String varietyCode = Tool.getStockKind(contractCode);
		if(columnIndexs.get(0) > 0){
			int columnIndex = columnIndexs.get(0);
			String entrustTime = tQuery.getValue(columnIndex);
			StringBuffer sbEntrustTime = new StringBuffer(Tool.nullToEmpty(entrustTime).trim());
			varietyCode = Tool.getStockKind(sbEntrustTime.toString());
			this.valueViews[0].setText(varietyCode);
		}

		if(columnIndexs.get(1) > 0){
			int columnIndex = columnIndexs.get(1);
			String realTime = tQuery.getValue(columnIndex);
			// Times that already contain a colon are shown unchanged; otherwise the trimmed digits
			// go through formatTime.
			if(realTime.indexOf(":") != -1){
				this.valueViews[1].setText(realTime);
			}else{
				StringBuffer sbRealTime = new StringBuffer(Tool.nullToEmpty(tQuery.getValue(columnIndex)).trim());
				realTime = formatTime(sbRealTime.toString());
				this.valueViews[1].setText(realTime);
			}

		}

		if(columnIndexs.get(2) > 0){
			CodeMessage message = Tool.getCodeMessage(contractCode);
			// With no CodeMessage for the contract, the raw price is shown; the rest of the row is
			// filled as usual.
			if (message == null) {
				int columnIndex = columnIndexs.get(2);
				String price = tQuery.getValue(columnIndex);
				StringBuffer sbPrice = new StringBuffer(Tool.nullToEmpty(price).trim());
				price = sbPrice.toString();
				this.valueViews[2].setText(price);
			}else{
				String decimal = Tool.normalizeNumber("" + message.getPrice());
				// The decimal places come from the CodeMessage's price step, not from contract_code.
				int begin = Tool.getDecimalDigits(decimal);
				int columnIndex = columnIndexs.get(2);
				String price = tQuery.getValue(columnIndex);// 成交价
				// formatDecimal applies the digit count derived from the price step to the raw
				// deal price.
				price = Tool.formatDecimal(begin, price);
				this.valueViews[2].setText(price);
			}
		}
		if(columnIndexs.get(3) > 0){
			int columnIndex = columnIndexs.get(3);
			String amount = tQuery.getValue(columnIndex);// 成交量
			StringBuffer sbAmount = new StringBuffer(Tool.nullToEmpty(amount).trim());
			amount = sbAmount.toString();
			this.valueViews[3].setText(amount);
		}

		// Needs both columns. The cell shows the first character of each value joined, e.g. "买入"
		// and "开仓" give "买开"; an empty value contributes nothing.
		if(columnIndexs.get(4) > 0 && columnIndexs.get(5) > 0){
			int columnIndex1 = columnIndexs.get(4);// 买卖
			int columnIndex2 = columnIndexs.get(5);// 开平
			String Entrust_bs = tQuery.getValue(columnIndex1);
			String Entrust_bs_str = "";
			String Entrust_oc = tQuery.getValue(columnIndex2);
			String Entrust_oc_str = "";
			if("".equals(Entrust_bs)){
				Entrust_bs_str = Entrust_bs;
			}else{
				Entrust_bs_str = Entrust_bs.substring(0, 1);
			}
			if("".equals(Entrust_oc)){
				Entrust_oc_str = Entrust_oc;
			}else{
				Entrust_oc_str = Entrust_oc.substring(0, 1);
			}
			this.valueViews[4].setText(Entrust_bs_str + Entrust_oc_str);
		}

		// Cell 5 is hidden here, and both direction-related cells take the colour getTextColor
		// derives from the row.
		valueViews[5].setVisibility(View.GONE);
		valueViews[4].setTextColor(getTextColor(tQuery,0));
		valueViews[5].setTextColor(getTextColor(tQuery,0));
	}

	// 将 5 位或 6 位的数字时间格式化为 h:mm:ss / hh:mm:ss，其余显示 "--"
	private String formatTime(String time){
		StringBuffer sbRealTime = new StringBuffer(time);
		// Example: "93015" gets colons at 1 then 4 (shifted by the first insert), giving
		// "9:30:15"; "143005" gets colons at 2 and 5, giving "14:30:05".
		if(sbRealTime.length() == 5){
			sbRealTime.insert(1, ":");
			sbRealTime.insert(4, ":");
		}else if(sbRealTime.length() == 6){
			sbRealTime.insert(2, ":");
			sbRealTime.insert(5, ":");
		}else{
			sbRealTime = new StringBuffer("--");
		}
		time = sbRealTime.toString();
		return time;
	}

}
