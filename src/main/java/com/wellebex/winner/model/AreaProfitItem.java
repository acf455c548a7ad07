/*
 * Holds one row of area figures as strings. Label, code and amount come through the constructor;
 * ratio, profit, cost and share stay null until their setters run. A selected flag starts false
 * and marks whether the row is picked. Nothing here parses or checks the string values.
 */
package com.wellebex.winner.model;

public class AreaProfitItem {
	
	/**
	 * The constructor leaves these four fields null, so only their setters fill them.
	 */
	private String ratio;
	private String profit;
	private String cost;
	private String share;
	
	
	private boolean selected;
	private String label;
	private String code;
	private String amount;
	
	public AreaProfitItem(String label,String code,String amount){
		this.label = label;
		this.code = code;
		this.amount = amount;
	}
	
	public void setSelected(boolean selected){
		this.selected = selected;
	}
	
	public boolean getSelected(){
		return this.selected;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getRatio() {
		return ratio;
	}

	public void setRatio(String ratio) {
		this.ratio = ratio;
	}

	public String getProfit() {
		return profit;
	}

	public void setProfit(String profit) {
		this.profit = profit;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getShare() {
		return share;
	}

	public void setShare(String share) {
		this.share = share;
	}

}
