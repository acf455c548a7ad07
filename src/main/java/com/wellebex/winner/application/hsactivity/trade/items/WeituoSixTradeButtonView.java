/*
 * Row view for a futures entrust list, filling six text views and a cancel button from a
 * TradeQuery row. Each field's column position comes from FutureTradeEntrustView.getIndexList.
 * Each slot is filled only when the list is long enough and the index is positive; otherwise that
 * view keeps its previous text. The cancel button is displayed but stays non-clickable and
 * disabled, and shouldShowButton always returns false. bindButton mirrors the row index for some
 * counters before handing off to the parent.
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
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FutureTradeEntrustView;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;

/**
 * 六条委托View
 */
public class WeituoSixTradeButtonView extends SixTradeButtonView {

	public WeituoSixTradeButtonView(Context context) {
		super(context);
	}
	
	@Override
	protected void initViews(Context ctx){
		LayoutInflater layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.future_trade_sixinfo_list_item_button, this,true);
		
		secondLinear = (LinearLayout) findViewById(R.id.sixinfo_secondlinear);
		thirdLinear = (LinearLayout) findViewById(R.id.sixinfo_thirdlinear);
		valueViews[0] = (TextView)findViewById(R.id.tv0);
		valueViews[1] = (TextView)findViewById(R.id.tv1);
		valueViews[2] = (TextView)findViewById(R.id.tv2);
		valueViews[3] = (TextView)findViewById(R.id.tv3);
		valueViews[4] = (TextView)findViewById(R.id.tv4);
		valueViews[5] = (TextView)findViewById(R.id.tv5);
		cancelButton = (Button)findViewById(R.id.cancelBtn);
		cancelButton.setClickable(false);//委托不可以点击
		cancelButton.setTextColor(getResources().getColor(R.color._454545));
	}

	@Override
	protected boolean shouldShowButton(TablePacket tablePacket)
	{
		// Returns false for every packet.
		return false;
	}
	
	@Override
	public void setFieldValues(TradeQuery tradeQuery, TextView[] rowText) {
		// Slot i of indexList holds the column position for field i; a value of zero or less means
		// the column is absent.
		ArrayList<Integer> indexList = FutureTradeEntrustView.getIndexList();
		// The contract code is used only to choose how many decimals the price gets.
		String code  = dataSet.getFieldValue("contract_code");
		if (indexList!=null&&indexList.size()>0&&indexList.get(0)>0) {
			String value = Tool.nullToEmpty(tradeQuery.getValue(indexList.get(0))).trim();
			valueViews[0].setText(Tool.getStockKind(value));
		}
		//委托时间，格式不一样
		if (indexList !=null && indexList.size()>=2 && indexList.get(1)>0) {
			String time = "";
			// Raw times without a colon go through formatTime; values that already contain one are
			// shown unchanged.
			if (Tool.nullToEmpty(tradeQuery.getValue(indexList.get(1))).indexOf(":")==-1) {
				time = Tool.nullToEmpty(tradeQuery.getValue(indexList.get(1))).trim();
				time = formatTime(time);
			}else {
				time = tradeQuery.getValue(indexList.get(1));
			}
			valueViews[1].setText(time);
		}
		//委托价格，需要根据合约代码获取对应的合约小数点数量
		if (indexList !=null && indexList.size()>3 && indexList.get(2)>0) {
			int decimalCount = Tool.getDecimalDigits(code);
			String price = Tool.formatDecimal(decimalCount, (tradeQuery.getValue(indexList.get(2))));
			valueViews[2].setText(price);
		}
		//状态
		if (indexList !=null && indexList.size()>=4 && indexList.get(3)>0) {
			String state = Tool.nullToEmpty(tradeQuery.getValue(indexList.get(3))).trim();
			valueViews[3].setText(state);
		}
		//买卖&买卖开平
		if (indexList !=null && indexList.size()>=6 && indexList.get(4)>0&&indexList.get(5)>0) {
			String entityFlag = tradeQuery.getValue(indexList.get(4));
			String directionFlag =  tradeQuery.getValue(indexList.get(5));
			// Only the first character of each flag is kept. Flags "AB" and "CD" display as "AC",
			// and an empty flag adds nothing.
			if (!"".equals(entityFlag)) {
				entityFlag = entityFlag.substring(0,1);
			}
			if (!"".equals(directionFlag)) {
				directionFlag = directionFlag.substring(0,1);
			}
			String offset = entityFlag+directionFlag;
			valueViews[4].setText(offset);
		}
		//撤单
		if (indexList !=null && indexList.size()>=7 && indexList.get(6)>0) {
			// Slot 6 supplies the button caption, in a darker colour than the initial grey.
			cancelButton.setText(Tool.nullToEmpty(tradeQuery.getValue(indexList.get(6))));
			cancelButton.setTextColor(0xff333333);
		}
		
		// Both views take their colour from getTextColor with argument 0, whether or not their
		// text was set above.
		valueViews[4].setTextColor(getTextColor(tradeQuery, 0));
		valueViews[5].setTextColor(getTextColor(tradeQuery, 0));
	}
	
	/**
	 * 绑定按钮事件
	 */
	@Override
	public void bindButton(final TablePacket tablePacket, int tag,String maxCount, View.OnClickListener cancelButtonClickListener) {
		//逆序显示。
		if (!WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getCounter().equals("3"))
			tag = tablePacket.getRowCount() - 1 - tag;
		// For counters other than "3", the row is mirrored. With 10 rows, tag 0 binds row 9.
		super.bindButton(tablePacket, tag, maxCount,
				cancelButtonClickListener);
		// The button is made visible but disabled, so it shows the slot 6 text without accepting
		// taps, even though a listener is passed to the parent.
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setEnabled(false);
	}
	
	/**
	 * Five digits means the hour has no leading zero: "93000" becomes "9:3000" and then "9:30:00".
	 * Any length other than 5 or 6 gives "--".
	 */
	private String formatTime(String timeString){
		StringBuffer buffer = new StringBuffer(timeString);
		//时间格式：HHmmss 123000，转换：12:30:00
		if (buffer.length() == 5 ) {
			buffer.insert(1, ":");
			buffer.insert(4, ":");
		}else if (buffer.length() == 6){
			buffer.insert(2, ":");
			buffer.insert(5, ":");
		}else {
			buffer = new StringBuffer("--");
		}
		return buffer.toString();
	}
}
