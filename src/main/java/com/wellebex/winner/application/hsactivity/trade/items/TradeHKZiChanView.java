/*
 * Shows a Hong Kong trading fund summary and lets the user cycle through its currencies.
 * requestFundInfo sends an HKFundInfoQueryPacket, and the handler parses the 7767 reply, records
 * each row's money type in currencyNames and shows the first one. Tapping the total area advances
 * currentIndex and calls setMoneyInfo, which posts view updates through the same handler and reads
 * figures from the row whose money type matches. fundInfoPacket, currencyNames and currentIndex
 * are shared by the handler, the click listener and the display code.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.trade.hk.HKFundInfoQueryPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.CurrencyFormat;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;

public class TradeHKZiChanView extends LinearLayout {
	
	TextView totalLabel, totalMoney, yueMoney, aShareAvailable,
	 		hkAvailable, hkFrozen, canGet, hkMarketValue;
	View totalLayout, moneyUnit;
	LinearLayout hkFrozenLayout;
	String[] currencyNames;
	/**
	 * Index into currencyNames; reset to 0 on each reply that has rows.
	 */
	int currentIndex = 0;
	HKFundInfoQueryPacket fundInfoPacket;
	private Context context;
	
	public TradeHKZiChanView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public TradeHKZiChanView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	private void initViews(){
		inflate(this.context, R.layout.trade_hk_zichan_view, this);
		totalLayout = findViewById(R.id.total_layout);
		// The listener returns early until a reply has set fundInfoPacket, so taps before that do
		// nothing.
		totalLayout.setOnClickListener(clickListener);
		totalLabel = (TextView) findViewById(R.id.money_total_label);
		totalMoney = (TextView) findViewById(R.id.money_total);
		yueMoney = (TextView) findViewById(R.id.money_yue);
		aShareAvailable = (TextView) findViewById(R.id.money_a_keyong);
		hkAvailable = (TextView) findViewById(R.id.money_hk_keyong);
		hkFrozen = (TextView) findViewById(R.id.money_hk_dongjie);
		canGet = (TextView) findViewById(R.id.can_get);
		findViewById(R.id.yinzheng_btn).setVisibility(View.GONE);
		moneyUnit = findViewById(R.id.money_unit);
		hkFrozenLayout = (LinearLayout) findViewById(R.id.money_hk_dongjie_layout);
		hkMarketValue = (TextView) findViewById(R.id.money_hk_shizhi);
	}
	
	public void requestFundInfo(){
		RequestAPI.sendRequest(new HKFundInfoQueryPacket(), handler, false);
	}

	final void setMoneyInfo(final String currencyCode) {
		// With no data, the fields keep whatever they last showed.
		if(fundInfoPacket == null || fundInfoPacket.getRowCount() == 0){
			return;
		}
		// Posting puts the view updates on the handler's thread, whether the call comes from a
		// click or from the reply handler.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				String code = currencyCode;
				// A null or empty code is treated as "0".
				if (TextUtils.isEmpty(code)) {
					code = "0";
				}
				
				// Rows are scanned from the start until one's money type equals the code, and the
				// getters below read that current row.
				fundInfoPacket.moveFirst();
				while(fundInfoPacket.moveToNext()){
					if(code.equals(fundInfoPacket.getMoneyType())){
						break;
					}
				}
				
				String currencyName = "人民币";

				// Codes other than "0", "1" and "2" keep the default label name.
				if ("0".equals(code)) {
					currencyName = "人民币";
				} else if("1".equals(code)){
					currencyName = "美元";
				}else if ("2".equals(code)) {
					currencyName = "港币";
				}
				totalLabel.setText("总资产(" + currencyName + "):");
				CurrencyFormat.FormatedNumber f = CurrencyFormat.formatAmount(fundInfoPacket
						.getAssetBalance());
				totalMoney.setText(f.getValue());
				if (f.getUnit() == "亿") {
					moneyUnit.setVisibility(View.VISIBLE);
				} else {
					moneyUnit.setVisibility(View.GONE);
				}
				yueMoney.setText(CurrencyFormat.format(fundInfoPacket
						.getCurrentBalance()));
				aShareAvailable.setText(CurrencyFormat.format(fundInfoPacket
						.getEnableBalance()));
				hkAvailable.setText(CurrencyFormat.format(fundInfoPacket
						.getEnableBalanceG()));
				// The frozen-balance row is made visible only when that field has text.
				if (!Tool.isBlank((CharSequence) fundInfoPacket.getEntrustFrozenBalance())) {
					hkFrozen.setText(CurrencyFormat.format(fundInfoPacket
							.getEntrustFrozenBalance()));
					hkFrozenLayout.setVisibility(View.VISIBLE);
				}
				hkMarketValue.setText(CurrencyFormat.format(fundInfoPacket
						.getMarketValue()));
				canGet.setText(CurrencyFormat.format(fundInfoPacket
						.getFetchBalance()));
			}
		});
	}
	
	public void clearMoneyInfo(){
		// Only the displayed fields are reset. The packet and currency list are kept, so a later tap refills
		// the fields.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				totalLabel.setText("总资产(CNY):");
				totalMoney.setText("");
				moneyUnit.setVisibility(View.GONE);
				yueMoney.setText("0.00");
				aShareAvailable.setText("0.00");
				hkAvailable.setText("0.00");
				hkFrozen.setText("0.00");
				hkMarketValue.setText("0.00");
				canGet.setText("0.00");
			}
		});
		
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(fundInfoPacket == null || currencyNames.length == 0){
				return;
			}
			// 循环切换币种
			currentIndex++;
			// Example with three currencies: the index goes 0, 1, 2 and then wraps back to 0.
			if (currencyNames.length <= currentIndex) {
				currentIndex = 0;
			}
			setMoneyInfo(currencyNames[currentIndex]);
		}
	};
	
	HsHandler handler = new HsHandler() {
		@Override
		public void errorResult() {
		};

		@Override
		public void hsHandleMessage(Message msg) {
			INetworkEvent networkEvent = (INetworkEvent) msg.obj;
			int functionId = networkEvent.getFunctionId();
			byte[] data = networkEvent.getMessageBody();
			if (data == null) {
				return;
			}
			// Replies with any other function id are ignored.
			if (7767 == functionId) {
				fundInfoPacket = new HKFundInfoQueryPacket(data);
				int recordCount = fundInfoPacket.getRowCount();
				// Holds one entry per row in row order, so taps follow the reply's order. Zero
				// rows leave an empty array, and the click listener then returns at once.
				currencyNames = new String[recordCount];
				for (int i = 0; i < recordCount; i++) {
					fundInfoPacket.setRowIndex(i);
					String moneyType = fundInfoPacket.getMoneyType();
					currencyNames[i] = moneyType;
				}
				if (recordCount > 0) {
					totalLayout.setClickable(true);
					currentIndex = 0;
					setMoneyInfo(currencyNames[currentIndex]);
				}
			}
		}
	};
}
