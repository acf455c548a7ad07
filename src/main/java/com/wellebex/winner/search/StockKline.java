package com.wellebex.winner.search;

import java.util.ArrayList;

/** K-line bars of one contract, as H5DataCenter.fillKlineItem reads them from a reply. */
public class StockKline {

	public static class Item {
		private long date; // yyyyMMdd
		/**
		 * HHmm as a plain number with no leading zero: 930 is 09:30. All day bars share 0, so the
		 * date alone tells them apart.
		 */
		private long time; // HHmm, 0 for day bars
		private double open;
		private double high;
		private double low;
		private double close;
		private long volume;
		private long money;
		/**
		 * The names do not match the meanings: this field holds the chart's VOL, not volume.
		 */
		private long holdings; // lots traded in the bar (the chart's VOL)
		private long sequence; // open interest at the end of the bar (the chart's OPID)
		private double prevClosePrice;

		public long getDate() {
			return date;
		}

		public void setDate(long date) {
			this.date = date;
		}

		public long getTime() {
			return time;
		}

		public void setTime(long time) {
			this.time = time;
		}

		public double getOpen() {
			return open;
		}

		public void setOpen(double open) {
			this.open = open;
		}

		public double getHigh() {
			return high;
		}

		public void setHigh(double high) {
			this.high = high;
		}

		public double getLow() {
			return low;
		}

		public void setLow(double low) {
			this.low = low;
		}

		public double getClose() {
			return close;
		}

		public void setClose(double close) {
			this.close = close;
		}

		public long getVolume() {
			return volume;
		}

		public void setVolume(long volume) {
			this.volume = volume;
		}

		public long getMoney() {
			return money;
		}

		public void setMoney(long money) {
			this.money = money;
		}

		public long getHoldings() {
			return holdings;
		}

		public void setHoldings(long holdings) {
			this.holdings = holdings;
		}

		public long getSequence() {
			return sequence;
		}

		public void setSequence(long sequence) {
			this.sequence = sequence;
		}

		public double getPrevClosePrice() {
			return prevClosePrice;
		}

		public void setPrevClosePrice(double prevClosePrice) {
			this.prevClosePrice = prevClosePrice;
		}

		/** Takes every value of the other bar (a merged bar starts as a copy of its first bar). */
		public void copyFrom(Item other) {
			// Any field added to Item must also be copied here, or merged bars silently lose it.
			date = other.date;
			time = other.time;
			open = other.open;
			high = other.high;
			low = other.low;
			close = other.close;
			volume = other.volume;
			money = other.money;
			holdings = other.holdings;
			sequence = other.sequence;
			prevClosePrice = other.prevClosePrice;
		}
	}

	private ArrayList<Item> items = new ArrayList<Item>();
}
