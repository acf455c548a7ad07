/*
 * Renders one futures order row in the withdraw list as a six-cell item on SixTradeButtonViewNew.
 * Its cancel button shows only a right-side icon on a white background. Rows bind in the order
 * given, and after the base binding the button text is cleared. setFieldValues reads column
 * positions from FutureWithdrawView.getColumnIndexes and fills cells 0 to 4 from the TradeQuery:
 * kind, time, price scaled to the contract's price step, amount, and a two-letter direction code.
 * Cell 5 is hidden.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FutureWithdrawView;
import com.wellebex.winner.model.CodeMessage;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;

/**
 * 期货撤单列表项
 */
public class FutureWithdrawSixInfoButtonView extends SixTradeButtonViewNew {

	public FutureWithdrawSixInfoButtonView(Context context) {
		super(context);
	}

	@Override
	protected void initViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Same row layout as the deal list; the widgets are stored into the base class's
		// valueViews, linear containers and cancelButton.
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
		valueViews[5].setVisibility(View.VISIBLE);
		// The button gets a plain white background with the cancel icon drawn on its right, so it
		// reads as an icon rather than a text button.
		cancelButton.setBackgroundResource(R.color._ffffff);
		Drawable cancelDra = getResources().getDrawable(R.drawable.cancel_pmg);
		cancelDra.setBounds(0, 0, cancelDra.getMinimumWidth(), cancelDra.getMinimumHeight());
		cancelButton.setCompoundDrawablesWithIntrinsicBounds(null, null, cancelDra, null);
	}

	@Override
	public void bindButton(TablePacket packet, int position, String jsName, View.OnClickListener listener) {
		super.bindButton(packet, position, jsName, listener);
		// Clears any text the base binding set, leaving only the icon visible.
		cancelButton.setText("");
	}

	@Override
	public void setFieldValues(TradeQuery tQuery, TextView[] views){
		// Six column indexes, one per cell; each cell is filled only when its index is greater
		// than 0.
		ArrayList<Integer> columnIndexs = FutureWithdrawView.getColumnIndexes();

		String contractCode = dataSet.getFieldValue("contract_code");
		if(columnIndexs.get(0) > 0){
			int columnIndex = columnIndexs.get(0);
			String entrustTime = tQuery.getValue(columnIndex);
			StringBuffer sbEntrustTime = new StringBuffer(Tool.nullToEmpty(entrustTime).trim());
			// Column 0 is trimmed, null becomes empty, and the result is reduced to its kind code
			// for display.
			String varietyCode = Tool.getStockKind(sbEntrustTime.toString());
			this.valueViews[0].setText(varietyCode);
		}

		if(columnIndexs.get(1) > 0){
			int columnIndex = columnIndexs.get(1);
			String realTime = tQuery.getValue(columnIndex);
			// Times already containing a colon pass through; bare digit strings are formatted by
			// formatTime.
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
			// With no CodeMessage, the raw trimmed price is shown; the rest of the row is filled as
			// usual.
			if (message == null) {
				int columnIndex = columnIndexs.get(2);
				String price = tQuery.getValue(columnIndex);
				StringBuffer sbPrice = new StringBuffer(Tool.nullToEmpty(price).trim());
				price = sbPrice.toString();
				this.valueViews[2].setText(price);
			}else{
				// The digit count comes from the contract's CodeMessage price, normalised first,
				// so the displayed price matches the instrument's tick precision.
				int begin = 0;
				// The decimal places follow the contract's quoted price step.
				begin = Tool.getDecimalDigits(Tool.normalizeNumber("" + message.getPrice()));
				int columnIndex = columnIndexs.get(2);
				String price = tQuery.getValue(columnIndex);
				price = Tool.formatDecimal(begin, price);
				// The formatted price is trimmed again before display, with null treated as empty.
				StringBuffer sbPrice = new StringBuffer(Tool.nullToEmpty(price).trim());
				price = sbPrice.toString();
				this.valueViews[2].setText(price);
			}
		}
		if(columnIndexs.get(3) > 0){
			int columnIndex = columnIndexs.get(3);
			String amount = tQuery.getValue(columnIndex);
			StringBuffer sbAmount = new StringBuffer(Tool.nullToEmpty(amount).trim());
			amount = sbAmount.toString();
			this.valueViews[3].setText(amount);
		}

		// Both columns are required; the cell joins the first character of each, e.g. "卖出" and
		// "平仓" give "卖平".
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

		// Cell 5 is hidden, and only cell 4 gets the row colour from getTextColor.
		valueViews[5].setVisibility(View.GONE);
		valueViews[4].setTextColor(getTextColor(tQuery,0));
	}

	// 将 5 位或 6 位的数字时间格式化为 h:mm:ss / hh:mm:ss，其余显示 "--"
	private String formatTime(String time){
		StringBuffer sbRealTime = new StringBuffer(time);
		// Five digits such as "93015" become "9:30:15" (colons at 1 and 4); six such as "101500"
		// become "10:15:00"; any other length shows "--".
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
