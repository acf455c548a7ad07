/*
 * Buy page for market orders. It inflates its own layout with the price row hidden, sends the buy
 * price query with entrustType "1" each time a stock is updated, and returns an empty price
 * warning.
 */
package com.wellebex.winner.trade.bus.stock;

import android.content.Context;
import android.view.View;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.trade.items.TradeMarketEntrustView;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.views.tab.TabViewPagerController;

public class TradeStockMarketBuyPage extends TradeStockEntrustBuyPage {

	public TradeStockMarketBuyPage(Context context,
			TabViewPagerController tabViewPagerController) {
		super(context, tabViewPagerController);
	}

	@Override
	protected void inflateView() {
		inflate(getContext(), R.layout.trade_stock_marketbuy_activity, this);

		// This local variable hides the inherited entrustView; its only use is to hide the price
		// row.
		TradeMarketEntrustView entrustView = (TradeMarketEntrustView) findViewById(R.id.tradenormalentrustview);
		entrustView.setPriceRowVisibility(View.GONE);
	}

	@Override
	protected void updateStock(Stock stock) {
		super.updateStock(stock);
		// Because "1" is numeric, the query is sent with price "1" whatever the entrust property
		// is.
		submitEntrust("1");
	}

	@Override
	protected String getPriceWarning(String price) {
		return "";
	}

}
