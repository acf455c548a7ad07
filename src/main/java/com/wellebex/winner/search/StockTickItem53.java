package com.wellebex.winner.search;

/** One trade tick: price, time (HHmmss), sequence index and volume. */
public class StockTickItem53 {

	private double price;
	/**
	 * HHmmss as an int with no leading zero: 93015 is 09:30:15, and 140000 is 14:00:00.
	 */
	private int time;
	private long index;
	private long volume;
	private long tickCount; // open interest change of the tick

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public long getIndex() {
		return index;
	}

	public void setIndex(long index) {
		this.index = index;
	}

	public long getVolume() {
		return volume;
	}

	public void setVolume(long volume) {
		this.volume = volume;
	}

	public long getTickCount() {
		return tickCount;
	}

	public void setTickCount(long tickCount) {
		this.tickCount = tickCount;
	}
}
