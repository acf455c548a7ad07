/*
 * Holds one dated row of unit value, net value and growth strings. getNetValue returns a numeric
 * marker when no net value is present.
 */
package com.wellebex.winner.model;

public class HistoryNetValueItem {

	private String date;
	private String unitValue;
	private String netValue = "0.0";
	private String growth;
	
	public HistoryNetValueItem(){
		
	}
	
	public HistoryNetValueItem(String date,String unitValue,String netValue,String growth){
		this.date = date;
		this.unitValue = unitValue;
		this.netValue = netValue;
		this.growth = growth;
	};
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getUnitValue() {
		return unitValue;
	}
	public void setUnitValue(String unitValue) {
		this.unitValue = unitValue;
	}
	public String getNetValue() {
		// Both a Java null and the literal text null come back as -999999.0, so parsing the result
		// yields a number instead of failing.
		return "null".equals(netValue) || netValue == null ? "-999999.0": netValue;
	}
	public void setNetValue(String netValue) {
		this.netValue = netValue;
	}
	public String getGrowth() {
		return growth;
	}
	public void setGrowth(String growth) {
		this.growth = growth;
	}
	
	
}
