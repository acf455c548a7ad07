/*
 * Plain holder for one account's fund figures: total assets, market value, available, frozen,
 * withdrawable and stock value, plus a TypeName. Each amount is a float that stays 0 until it is
 * set, and only the account is fixed at construction.
 */
package com.wellebex.winner.trade.model;

public class TradeMoney {
	/**
	 * Set only in the constructor and has no setter, so an instance stays tied to one account.
	 */
	private String account;
	private float totalAssets;
	private float marketValue;
	private float availableFunds;
	private float frozenFunds;
	private float withdrawable;
	private float stockValue;
	/**
	 * Null unless setTypeName is called.
	 */
	private TypeName typeName;
	
	public TradeMoney(String account) {
		this.account = account;
	}
	
	public float getTotalAssets() {
		return totalAssets;
	}
	
	public void setTotalAssets(float totalAssets) {
		this.totalAssets = totalAssets;
	}
	
	public float getMarketValue() {
		return marketValue;
	}
	
	public void setMarketValue(float marketValue) {
		this.marketValue = marketValue;
	}
	
	public float getAvailableFunds() {
		return availableFunds;
	}
	
	/**
	 * The setter parameter names differ from the fields they fill; here liquidAsset is stored in
	 * availableFunds.
	 */
	public void setAvailableFunds(float liquidAsset) {
		this.availableFunds = liquidAsset;
	}
	
	public float getFrozenFunds() {
		return frozenFunds;
	}

	public void setFrozenFunds(float frozenAsset) {
		this.frozenFunds = frozenAsset;
	}
	
	public float getWithdrawable() {
		return withdrawable;
	}

	public void setWithdrawable(float canbeWithdraw) {
		this.withdrawable = canbeWithdraw;
	}
	
	public void setStockValue(float stockValue) {
		this.stockValue = stockValue;
	}
	
	public float getStockValue() {
		return stockValue;
	}

	public String getAccount() {
		return account;
	}
	
	public void setTypeName(TypeName typeName) {
		this.typeName = typeName;
	}
	
	public TypeName getTypeName() {
		return typeName;
	}
}
