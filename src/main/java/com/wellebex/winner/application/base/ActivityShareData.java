/*
 * Plain holder for a market list and a stock list; public fields plus accessors that store and
 * return the same list references.
 */
package com.wellebex.winner.application.base;

import com.wellebex.winner.model.Market;
import com.wellebex.winner.model.Stock;

import java.util.List;

public class ActivityShareData {
	public List<Market> markets;
	public List<Stock> stocks;
	
	public List<Market> getMarkets() {
		return markets;
	}
	public void setMarkets(List<Market> markets) {
		this.markets = markets;
	}
	public List<Stock> getStocks() {
		return stocks;
	}
	public void setStocks(List<Stock> stocks) {
		this.stocks = stocks;
	}

}
