/*
 * Market-order sell tab page that reuses the entrust sell page but hides the price row. It sends
 * the order through the inherited seat handler and shows no price warning.
 */
package com.wellebex.winner.trade.bus.stock;

import android.content.Context;
import android.view.View;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.trade.base.model.SellSeatHandler;
import com.wellebex.winner.application.hsactivity.trade.items.TradeMarketEntrustView;
import com.wellebex.winner.views.tab.TabViewPagerController;

public class TradeStockMarketSellPage extends TradeStockEntrustSellPage {
	public TradeStockMarketSellPage(Context context, TabViewPagerController tabViewPagerController) {
		super(context, tabViewPagerController);
	}

	@Override
	protected void inflateView() {
		// The market-buy layout is reused for selling, and the price row is then hidden so the
		// price cannot be edited.
		inflate(getContext(), R.layout.trade_stock_marketbuy_activity, this);
		TradeMarketEntrustView entrustView = (TradeMarketEntrustView) findViewById(R.id.tradenormalentrustview);
		entrustView.setPriceRowVisibility(View.GONE);
	}

	@Override
	protected void sendEntrust(TablePacket packet) {
		// The packet argument is not used here; every order field is read from the entrust view
		// and the sell goes through seatHandler.
		seatHandler.startSell(entrustView.getExchangeType(), entrustView.getCode(), entrustView.getAmount(), entrustView.getPrice(), entrustView.getStockAccount());
		seatHandler.setSuccessListener(new SellSeatHandler.SuccessListener() {

			@Override
			public void onSuccess() {
				resetStock(true);
			}
		});
	}

	@Override
	protected String getPriceWarning(String price) {
		// Returns an empty warning whatever the price, because there is no price row to check.
		return "";
	}
}
