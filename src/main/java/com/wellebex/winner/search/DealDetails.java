package com.wellebex.winner.search;

import java.util.ArrayList;

/** The ticks of one contract as H5DataCenter posts them (code 6005). */
public class DealDetails {

	private ArrayList<StockTickItem> tickItems;

	/**
	 * Keeps the given list itself, without a copy; null is accepted.
	 */
	public void setTickItems(ArrayList<StockTickItem> tickItems) {
		this.tickItems = tickItems;
	}
}
