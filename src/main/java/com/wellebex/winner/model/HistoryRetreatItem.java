/*
 * Pairs a date with a retreat rate string and orders items by that rate read as a float, so a sort
 * puts them in ascending order.
 */
package com.wellebex.winner.model;

import android.support.annotation.NonNull;

import com.wellebex.winner.tools.Tool;

public class HistoryRetreatItem implements Comparable {

	private String date;
	private String retreatRate;

	@Override
	public int compareTo(@NonNull Object o) {
		return compareByRate((HistoryRetreatItem) o);
	}

	public HistoryRetreatItem(String date, String retreatRate) {
		this.date = date;
		this.retreatRate = retreatRate;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getRetreatRate() {
		return retreatRate;
	}

	public void setRetreatRate(String retreatRate) {
		this.retreatRate = retreatRate;
	}

	public int compareByRate(@NonNull HistoryRetreatItem o) {
		// For rates 3.5 and 1.2 the difference is 2.3, so this item ranks after the other. A null
		// or non-numeric rate throws from Float.parseFloat, and differences that Tool.isZero
		// accepts count as equal.
		float compareValue = Float.parseFloat(this.getRetreatRate()) - Float.parseFloat(o.getRetreatRate());
		if (Tool.isZero(compareValue)) {
			return 0;
		}
		return compareValue > 0 ? 1 : -1;
	}

}
