package com.wellebex.winner.search;

/** One trade tick: price, time (HHmmss), sequence index and volume. */
public class StockTickItem {

	private double price;
	/**
	 * HHmmss as an int with no leading zero: 93015 is 09:30:15.
	 */
	private int time;
	private long index;
	private long volume;


	public void setPrice(double price) {
		this.price = price;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public void setIndex(long index) {
		this.index = index;
	}

	public void setVolume(long volume) {
		this.volume = volume;
	}

}
