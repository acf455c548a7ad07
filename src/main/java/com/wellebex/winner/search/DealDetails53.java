package com.wellebex.winner.search;

import java.util.ArrayList;

/** The ticks of one contract as H5DataCenter posts them (code 6005). */
public class DealDetails53 {

	private ArrayList<StockTickItem53> tickItems;

	/**
	 * Returns the stored list itself, so changes by the caller show here; null until set.
	 */
	public ArrayList<StockTickItem53> getTickItems() {
		return tickItems;
	}

	public void setTickItems(ArrayList<StockTickItem53> tickItems) {
		this.tickItems = tickItems;
	}
}
