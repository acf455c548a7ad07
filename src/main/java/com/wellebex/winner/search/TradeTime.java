package com.wellebex.winner.search;

/** One trading session of a market type, open and close as HHmm. */
public class TradeTime {

	private int openTime;
	private int closeTime;

	public TradeTime(int openTime, int closeTime) {
		// Both times are HHmm with no leading zero (930 is 09:30). They are set only here and
		// never change.
		this.openTime = openTime;
		this.closeTime = closeTime;
	}

	public int getOpenTime() {
		return openTime;
	}

	public int getCloseTime() {
		return closeTime;
	}
}
