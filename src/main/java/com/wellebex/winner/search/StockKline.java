package com.wellebex.winner.search;

import java.util.ArrayList;

/** K-line bars of one contract, as H5DataCenter.fillKlineItem reads them from a reply. */
public class StockKline {

	public static class Item {
		private long date; // yyyyMMdd
		private long time; // HHmm, 0 for day bars
		private double open;
		private double high;
		private double low;
		private double close;
		private long volume;
		private double money;
		private double holdings;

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

		public double getMoney() {
			return money;
		}

		public void setMoney(double money) {
			this.money = money;
		}

		public double getHoldings() {
			return holdings;
		}

		public void setHoldings(double holdings) {
			this.holdings = holdings;
		}
	}

	private ArrayList<Item> items = new ArrayList<Item>();

	public ArrayList<Item> getItems() {
		return items;
	}

	public void setItems(ArrayList<Item> items) {
		this.items = items;
	}
}
