/*
 * Shows asset balances for one currency at a time, from a fund query reply. requestData queues the
 * query with handler. When a non-empty reply with function id 405 arrives, the handler wraps the
 * body in a BankCapitalQuery, collects one currency code per row and shows the first one. Tapping
 * the total area cycles through the codes and moves the point indicator. setMoneyInfo and
 * clearMoneyInfo post their updates through the same handler, so every text change runs on the
 * handler's thread. The transfer button opens the first of two configured screens that exists, or
 * it is hidden.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.trade.stock.BankCapitalQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.items.PointIndicator;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.CurrencyFormat;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsHandler;

public class TradeZiChanView extends LinearLayout {

	TextView titleLabel;
	TextView totalMoney;
	TextView marketValue;
	TextView availableMoney;
	TextView withdrawableMoney;
	View moneyUnitView;

	/**
	 * Null until the first matching reply. It is shared by the handler, the click listener and
	 * setMoneyInfo, which moves its row cursor.
	 */
	BankCapitalQuery capitalQuery;
	/**
	 * Holds the codes in row order, so currentIndex selects both a code and an indicator point.
	 */
	String[] currencyCodes;
	PointIndicator pointIndicator;
	View totalLayout;
	Context context;
	int currentIndex = 0;

	public TradeZiChanView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public TradeZiChanView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	private void initViews() {
		inflate(context, R.layout.trade_zichan_view, this);
		totalLayout = findViewById(R.id.total_layout);

		totalLayout.setOnClickListener(switchCurrencyListener);
		titleLabel = (TextView) findViewById(R.id.money_total_label);
		totalMoney = (TextView) findViewById(R.id.money_total);
		marketValue = (TextView) findViewById(R.id.money_shizhi);
		availableMoney = (TextView) findViewById(R.id.money_keyong);
		withdrawableMoney = (TextView) findViewById(R.id.money_kequ);
		Button button = (Button) findViewById(R.id.yinzheng_btn);

		pointIndicator = (PointIndicator) findViewById(R.id.point_indicator);
		// The indicator always has three points, whatever the row count; it is hidden only when
		// exactly one currency comes back.
		pointIndicator.setCount(3);
		moneyUnitView = findViewById(R.id.money_unit);
		
		// The two config ids are checked in order, so when both exist the first one wins.
		boolean is216 = WinnerApplication.getInstance().getTradeSysConfig().getItemsById().get("1-21-6") != null;
		boolean is217 = WinnerApplication.getInstance().getTradeSysConfig().getItemsById().get("1-21-7") != null;
		if (is216) {
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ForwardUtils.toActivityById(context, "1-21-6");
				}
			});
		} else if (is217) {
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ForwardUtils.toActivityById(context, "1-21-7");
				}
			});
		} else {
			button.setVisibility(View.GONE);
		}
	}

	public void requestData() {
		RequestAPI.queryFundWithQueue(false, handler);
	}

	HsHandler handler = new HsHandler() {
		@Override
		public void hsHandleMessage(Message msg) {
			INetworkEvent event = (INetworkEvent) msg.obj;
			INetworkEvent iNetworkEvent = event;
			int txCode = iNetworkEvent.getFunctionId();
			byte[] bs = iNetworkEvent.getMessageBody();

			// Any other function id, or a null body, is dropped without changing the display.
			if (null != bs && 405 == txCode) {
				capitalQuery = new BankCapitalQuery(bs);
				int count = capitalQuery.getRowCount();
				currencyCodes = new String[count];

				for (int i = 0; i < count; i++) {
					capitalQuery.setRowIndex(i);
					currencyCodes[i] = capitalQuery.getMoneyType();
				}

				// With zero rows nothing is shown, and the previous values stay on screen. A fresh
				// reply always starts again at the first currency.
				if (count > 0) {
					totalLayout.setClickable(true);
					currentIndex = 0;
					setMoneyInfo(currencyCodes[currentIndex]);
				}
				if (currencyCodes.length == 1) {
					pointIndicator.setVisibility(View.GONE);
				}

			}
		}

		@Override
		public void errorResult() {
		};
	};

	private View.OnClickListener switchCurrencyListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// currencyCodes is set in the same reply as capitalQuery, so it is non-null here. With
			// three codes, a tap at index 2 moves to 3, which wraps to 0.
			if (capitalQuery != null && currencyCodes.length > 0) {
				currentIndex++;
				if (currencyCodes.length <= currentIndex) {
					currentIndex = 0;
				}

				setMoneyInfo(currencyCodes[currentIndex]);
				pointIndicator.setCurrent(currentIndex);
			}
		}
	};

	// 设置资金信息
	final void setMoneyInfo(final String currentCurrencyCode) {
		// Returns without posting when there is no reply or it has no rows.
		if (capitalQuery == null || capitalQuery.getRowCount() == 0)
			return;

		handler.post(new Runnable() {
			@Override
			public void run() {
				String code = currentCurrencyCode;
				// An empty code is treated as "0".
				if (TextUtils.isEmpty(code)) {
					code = "0";
				}
				// The scan stops at the row whose money type equals code, and the balances below
				// are read from whichever row the cursor stops on.
				capitalQuery.moveFirst();
				while (capitalQuery.moveToNext()) {
					if (code.equals(capitalQuery.getMoneyType())) {
						break;
					}
				}

				// Any code other than the three listed keeps the default label.
				String currency = "人民币";
				if ("0".equals(code)) {
					currency = "人民币";
				} else if ("1".equals(code)) {
					currency = "美元";
				} else if ("2".equals(code)) {
					currency = "港币";
				}
				titleLabel.setText("总资产(" + currency + "):");
				// formatAmount gives a value and a unit. The separate unit view is shown only for
				// the "亿" unit.
				CurrencyFormat.FormatedNumber num = CurrencyFormat.formatAmount(capitalQuery.getAssetBalance());
				totalMoney.setText(num.getValue());
				if (num.getUnit() == "亿") {
					moneyUnitView.setVisibility(View.VISIBLE);
				} else {
					moneyUnitView.setVisibility(View.GONE);
				}
				marketValue.setText(CurrencyFormat.format(capitalQuery.getMarketValue()));
				availableMoney.setText(CurrencyFormat.format(capitalQuery.getEnableBalance()));
				withdrawableMoney.setText(CurrencyFormat.format(capitalQuery.getFetchBalance()));
			}
		});
	}

	/**
	 * Only the texts change; capitalQuery and currencyCodes are kept, so tapping the total area
	 * still brings back cached balances.
	 */
	public void clearMoneyInfo() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				titleLabel.setText("总资产:");
				totalMoney.setText("");
				marketValue.setText("---");
				availableMoney.setText("---");
				withdrawableMoney.setText("---");
			}
		});
	}

}
