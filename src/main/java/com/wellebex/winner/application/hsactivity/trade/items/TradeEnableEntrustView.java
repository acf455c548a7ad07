/*
 * Shows available funds and the Shanghai and Shenzhen rights-issue quotas for the current trade
 * account. isQueryViewVisible picks an account type from the current session's trade type, sends
 * two TradeQuery requests and returns at once. The shared handler later receives each reply by
 * function id and writes into the text views that findViews bound during construction. Replies can
 * arrive in either order, and failed requests leave the views unchanged because both error
 * callbacks are empty.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.common.busi.trade.stock.UserRationQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.base.hsinterface.EnalbeQueryViewAction;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.CurrencyFormat;
import com.wellebex.winner.tools.HsHandler;

public class TradeEnableEntrustView extends FrameLayout implements EnalbeQueryViewAction {

	/**
	 * Bound once in findViews; the handler writes into them, and every constructor runs init
	 * first.
	 */
	protected TextView enableMoneyText, haEnableText, saEnableText;

	public TradeEnableEntrustView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public TradeEnableEntrustView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TradeEnableEntrustView(Context context) {
		super(context);
		init(context);
	}

	protected void init(Context context) {
		inflate(context, R.layout.trade_enable_entrust_view_layout, this);
		findViews();
	}

	protected void findViews() {
		enableMoneyText = (TextView) findViewById(R.id.enable_money);
		haEnableText = (TextView) findViewById(R.id.ha_enable);
		saEnableText = (TextView) findViewById(R.id.sa_enable);
	}

	@Override
	public boolean isQueryViewVisible() {
		// Defaults used when there is no current session, giving account type 103. Example: trade
		// type id 3 gives 112, id 2 gives 111, id 4 gives 18, and any other id keeps 103.
		int accountType = 103;
		int marketId = 1;

		if(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() != null){
			marketId = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getTradeType().getId();
		}

		if (marketId == 3) {
			accountType = 112;
		} else if (marketId == 2) {
			accountType = 111;
		} else if (marketId == 4) {
			accountType = 18;
		}

		// Both queries share the same account type and handler; the return value is true whether
		// or not the requests succeed.
		RequestAPI.sendRequest(new TradeQuery(accountType, 28525),
				handler, false);
		RequestAPI.sendRequest(new TradeQuery(accountType, 405),
				handler, false);
		return true;
	}

	@Override
	public void setViewVisibility(int flag) {
		setVisibility(flag);
	}

	protected Handler handler = new HsHandler() {
		@Override
		public void error(INetworkEvent event) {
		}

		@Override
		public void errorResult() {
		}

		@Override
		public void hsHandleMessage(Message msg) {
			INetworkEvent networkEvent = (INetworkEvent) msg.obj;
			int functionId = networkEvent.getFunctionId();
			byte[] data = networkEvent.getMessageBody();
			if (data != null) {
				if (functionId == 28525) {//查询配股配额
					UserRationQuery rationQuery = new UserRationQuery(data);
					if (rationQuery.getRowCount() > 0) {
						// A later row with the same exchange type overwrites the earlier text, and
						// types other than "1" and "2" are ignored.
						for (int i = 0; i < rationQuery.getRowCount(); i++) {
							rationQuery.setRowIndex(i);
							String market = rationQuery.getExchangeType();
							if ("1".equals(market)) {// 上海A股配股
								haEnableText.setText(rationQuery
										.getEnableAmount());
							} else if ("2".equals(market)) {//深圳A股配股
								saEnableText.setText(rationQuery
										.getEnableAmount());
							}
						}
					}
				}else if (functionId == 405) {   //查询返回
					TradePacket in = new TradePacket(data);
					// The reply is read as a generic TradePacket, and only its enable_balance
					// field is used.
					enableMoneyText.setText(CurrencyFormat.format(in.getString("enable_balance")));
				}
			}
		}
	};

}
