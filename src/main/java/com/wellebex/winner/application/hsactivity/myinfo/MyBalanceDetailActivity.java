/*
 * Shows a money account's balance figures, taken from the static
 * MyFutureAccountActivity.accountPacket. onWellebexCreate binds the TextViews, and onResume
 * refills them from the packet on every resume, so a changed packet shows when the screen returns
 * to the front. While the packet is null, every view keeps its layout text. Each amount shows "--"
 * when empty and otherwise is parsed as a double and formatted to two decimals. The risk rate
 * instead goes through a two-argument formatDecimal overload with a percent suffix.
 */
package com.wellebex.winner.application.hsactivity.myinfo;

import android.os.Bundle;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.tools.Tool;

public class MyBalanceDetailActivity extends AbstractActivity {

	private TextView dateView;
	private TextView coinTypeView;
	private TextView firstProfitView;
	private TextView currentProfitView;
	private TextView enableMoneyView;
	private TextView riskView;
	private TextView totalProfitView;
	private TextView pingcangProfitView;
	private TextView holdProfitView;
	private TextView userMoneyView;
	private TextView guadanMoneyView;
	private TextView enableGetMoneyView;
	
	@Override
	public void onWellebexCreate(Bundle bundle) {
		setContentView(R.layout.myinfo_balance_detail_layout);
		
		dateView = (TextView) findViewById(R.id.myinfo_balance_date);
		coinTypeView = (TextView) findViewById(R.id.myinfo_balance_coin_type);
		firstProfitView = (TextView) findViewById(R.id.myinfo_balance_first_profit);
		currentProfitView = (TextView) findViewById(R.id.myinfo_balance_current_profit);
		enableMoneyView = (TextView) findViewById(R.id.myinfo_balance_enable_money);
		riskView = (TextView) findViewById(R.id.myinfo_balance_risk);
		totalProfitView = (TextView) findViewById(R.id.myinfo_balance_total_profit);
		pingcangProfitView = (TextView) findViewById(R.id.myinfo_balance_pingcang_profit);
		holdProfitView = (TextView) findViewById(R.id.myinfo_balance_hold_profit);
		userMoneyView = (TextView) findViewById(R.id.myinfo_balance_user_money);
		guadanMoneyView = (TextView) findViewById(R.id.myinfo_balance_guadan_money);
		enableGetMoneyView = (TextView) findViewById(R.id.myinfo_balance_enable_get_moeny);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The packet is read in place from the static field on each resume and is not stored here.
		if(MyFutureAccountActivity.accountPacket != null){
			// The date is the device's current date, not a value from the packet.
			dateView.setText(Tool.getCurrentDate());
			String type = MyFutureAccountActivity.accountPacket.getString("money_type");
			// Only codes 0, 1 and 2 map to a currency; any other code leaves the view's previous
			// text.
			if("0".equals(type)){
				coinTypeView.setText("人民币");
			}else if("1".equals(type)){
				coinTypeView.setText("美元");
			}else if("2".equals(type)){
				coinTypeView.setText("港币");
			}
			
			String firstTotal = MyFutureAccountActivity.accountPacket.getString("begin_total_balance");
			// Tool.isEmpty chooses between the placeholder and parsing. A non-empty value that is
			// not numeric makes Double.parseDouble throw NumberFormatException out of onResume,
			// and the fields after it stay unfilled.
			if(Tool.isEmpty(firstTotal)){
				firstProfitView.setText("--");
			}else{
				firstProfitView.setText(Tool.formatDecimal(Double.parseDouble(firstTotal), 2));
			}
			
			String total = MyFutureAccountActivity.accountPacket.getString("total_balance");
			if(Tool.isEmpty(total)){
				currentProfitView.setText("--");
			}else{
				currentProfitView.setText(Tool.formatDecimal(Double.parseDouble(total), 2));
			}
			
			String enableMoney = MyFutureAccountActivity.accountPacket.getString("enable_balance");
			if(Tool.isEmpty(enableMoney)){
				enableMoneyView.setText("--");
			}else{
				enableMoneyView.setText(Tool.formatDecimal(Double.parseDouble(enableMoney), 2));
			}
			
			String userMoney = MyFutureAccountActivity.accountPacket.getString("hold_margin");
			if(Tool.isEmpty(userMoney)){
				userMoneyView.setText("--");
			}else{
				userMoneyView.setText(Tool.formatDecimal(Double.parseDouble(userMoney), 2));
			}
			
			String guadanMoney = MyFutureAccountActivity.accountPacket.getString("entrust_margin");
			if(Tool.isEmpty(guadanMoney)){
				guadanMoneyView.setText("--");
			}else{
				guadanMoneyView.setText(Tool.formatDecimal(Double.parseDouble(guadanMoney), 2));
			}
			
			String enableGetMoney = MyFutureAccountActivity.accountPacket.getString("fetch_balance");
			if(Tool.isEmpty(enableGetMoney)){
				enableGetMoneyView.setText("--");
			}else{
				enableGetMoneyView.setText(Tool.formatDecimal(Double.parseDouble(enableGetMoney), 2));
			}
			
			String riskRate = MyFutureAccountActivity.accountPacket.getString("client_risk_rate");
			// Unlike the amounts, an empty risk rate shows no placeholder and leaves the view
			// unchanged; the raw string is passed to formatDecimal after the 2.
			if(!Tool.isEmpty(riskRate)){
				riskView.setText(Tool.formatDecimal(2, riskRate)+"%");
			}
			
			// hold_income_float fills totalProfitView, while hold_income below fills
			// holdProfitView.
			String holdIncome = MyFutureAccountActivity.accountPacket.getString("hold_income_float");
			if(Tool.isEmpty(holdIncome)){
				totalProfitView.setText("--");
			}else{
				totalProfitView.setText(Tool.formatDecimal(Double.parseDouble(holdIncome), 2));
			}
			
			String pingcangIncome = MyFutureAccountActivity.accountPacket.getString("drop_income");
			if(Tool.isEmpty(pingcangIncome)){
				pingcangProfitView.setText("--");
			}else{
				pingcangProfitView.setText(Tool.formatDecimal(Double.parseDouble(pingcangIncome), 2));
			}
			
			String holdProfit = MyFutureAccountActivity.accountPacket.getString("hold_income");
			if(Tool.isEmpty(holdProfit)){
				holdProfitView.setText("--");
			}else{
				holdProfitView.setText(Tool.formatDecimal(Double.parseDouble(holdProfit), 2));
			}
		}
	}
	
	@Override
	public CharSequence getCustomeTitle() {
		return "资金详情";
	}
}
