/*
 * Holds one fund's listing data as plain strings: code, name, net value, daily growth, risk level,
 * category, company, establish date and remark. It also has a favorite flag. Nothing here parses
 * the numeric-looking strings, so callers convert net value and growth themselves.
 */
package com.wellebex.winner.model;

public class FundProduct {

	private String fundCode;
	private String fundName;
	/**
	 * Kept as text, so the value read back is exactly what was set, including null.
	 */
	private String netValue;
	private String dailyGrowth;
	private String riskLevel;
	private String category;
	private String company;
	private String establishDate;
	private String remark;
	
	/**
	 * Starts false and changes only through setFavorite; it is separate from the string data.
	 */
	private boolean favorite;
	
	public void setFavorite(boolean favorite){
		this.favorite = favorite;
	}
	
	public boolean getFavorite(){
		return this.favorite;
	}
	
	public String getRiskLevel() {
		return riskLevel;
	}

	public void setRiskLevel(String riskLevel) {
		this.riskLevel = riskLevel;
	}

	public String getFundCode() {
		return fundCode;
	}

	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}

	public String getFundName() {
		return fundName;
	}

	public void setFundName(String fundName) {
		this.fundName = fundName;
	}

	public String getNetValue() {
		return netValue;
	}

	public void setNetValue(String netValue) {
		this.netValue = netValue;
	}

	public String getDailyGrowth() {
		return dailyGrowth;
	}

	public void setDailyGrowth(String dailyGrowth) {
		this.dailyGrowth = dailyGrowth;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getEstablishDate() {
		return establishDate;
	}

	public void setEstablishDate(String establishDate) {
		this.establishDate = establishDate;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	
}
