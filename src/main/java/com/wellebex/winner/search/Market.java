/*
 * Holds the per-type settings that H5DataCenter.parseMarketList fills from the market-list reply
 * and looks up by type code: the divisor for raw integer prices, the display decimals and the
 * trading sessions.
 */
package com.wellebex.winner.search;

import java.util.ArrayList;
import java.util.List;

/** The market types the quote server announces after login, each with its price unit and sessions. */
public class Market {

	public static class TypeItem {
		private String typeCode;
		private String name;
		/**
		 * Kept when the reply's unit is not positive; a raw price of 12345 then reads 12.345.
		 */
		private double priceUnit = 1000;
		private int decimals = 2;
		private List<TradeTime> tradeTimes = new ArrayList<TradeTime>();

		public String getTypeCode() {
			return typeCode;
		}

		public void setTypeCode(String typeCode) {
			this.typeCode = typeCode;
		}

		public void setName(String name) {
			this.name = name;
		}

		public double getPriceUnit() {
			return priceUnit;
		}

		public void setPriceUnit(double priceUnit) {
			this.priceUnit = priceUnit;
		}

		public int getDecimals() {
			return decimals;
		}

		public void setDecimals(int decimals) {
			this.decimals = decimals;
		}

		public List<TradeTime> getTradeTimes() {
			return tradeTimes;
		}
	}

	private final List<TypeItem> types = new ArrayList<TypeItem>();
}
