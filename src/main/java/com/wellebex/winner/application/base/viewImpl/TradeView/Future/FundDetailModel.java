/*
 * Holds one fund row's display values as the strings received. The name, net value, shares and
 * total asset come from the list reply. The manager name is overwritten when that row's detail
 * reply arrives, so the row shows the list reply's value (or none) until then.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

/**
 * 基金详情
 */
public class FundDetailModel {
	/** 基金名称 */
	private String fundName;
	/** 最新净值 */
	private String netValue;
	/** 资产总值 */
	private String totalAsset;
	/** 份额 */
	private String shares;
	/** 管理人 */
	private String managerName;
	/**
	 * Set only by the detail reply handler, from a field read there.
	 */
	private String fundCategory;

	public String getTotalAsset() {
		return totalAsset;
	}

	public void setTotalAsset(String totalAsset) {
		this.totalAsset = totalAsset;
	}

	public String getNetValue() {
		return netValue;
	}

	public void setNetValue(String netValue) {
		this.netValue = netValue;
	}

	public String getFundCategory() {
		return fundCategory;
	}

	public void setFundCategory(String fundCategory) {
		this.fundCategory = fundCategory;
	}

	public String getShares() {
		return shares;
	}

	public void setShares(String shares) {
		this.shares = shares;
	}

	public String getManagerName() {
		return managerName;
	}

	public void setManagerName(String managerName) {
		this.managerName = managerName;
	}

	public String getFundName() {
		return fundName;
	}

	public void setFundName(String fundName) {
		this.fundName = fundName;
	}

}
