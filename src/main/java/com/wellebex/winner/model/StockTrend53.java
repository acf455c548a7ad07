/*
 * Simple holders for a series of time-stamped market points. Item carries one point's time, latest
 * price, average price, holdings, cumulative volume and amount, plus a position value. Data
 * collects Items in a list and keeps a separate count.
 */
package com.wellebex.winner.model;

import java.util.ArrayList;

/**  53.资金协议
 */
public class StockTrend53 {
    /** 
     * 资金
     */
	public static class Item{
		protected long time;	// 当前时间
		protected double price = 0;		// 3 最新价
		protected double avgPrice = 0;	// 4 均价
		protected double holdings = 0;	//  5 持仓量
		protected long volume = 0;		//7 累积成交量（手）
		protected double amount = 0;	//  10 累积成交额

        protected long position;

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getAvgPrice() {
            return avgPrice;
        }

        public void setAvgPrice(double avgPrice) {
            this.avgPrice = avgPrice;
        }

        public double getHoldings() {
            return holdings;
        }

        public void setHoldings(double holdings) {
            this.holdings = holdings;
        }

        public long getVolume() {
            return volume;
        }

        public void setVolume(long volume) {
            this.volume = volume;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public long getPosition() {
            return position;
        }

        public void setPosition(long position) {
            this.position = position;
        }
    }
	public static class Data{

		/**
		 * Starts as an empty list; setItems stores the caller's list itself, so later changes made
		 * through either reference are seen by both.
		 */
		private ArrayList<Item> items = new ArrayList<Item>();
		/**
		 * Kept apart from items.size(): nothing here ties the two together, so whoever fills the
		 * list must set the count as well.
		 */
		private int count = 0;
		
		
		public ArrayList<Item> getItems() {
			return items;
		}
		public void setItems(ArrayList<Item> items) {
			this.items = items;
		}
		public int getCount() {
			return count;
		}
		public void setCount(int count) {
			this.count = count;
		}
		
	}
}
