/*
 * Plain holder for one list entry. It has display strings for name, code, percent, change and
 * price, a selected flag, and configuration fields for id, enabled state, url, code type and
 * market type. Setters store values as given, without checks.
 */
package com.wellebex.winner.application.hsactivity.quote.main.view;

public class MoreItem {
	private String name;
	private String code;
	private String percent;
	private boolean selected;
	private String change;
	private String price;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPercent() {
		return percent;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getChange() {
		return change;
	}

	public void setChange(String change) {
		this.change = change;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/** Menu entries of the quote configuration (quote_more_item_config) also carry these. */
	private String id;
	/**
	 * Like selected, this primitive flag reads false until it is set.
	 */
	private boolean enabled;
	private String url;
	private String codeType;
	private String marketType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCodeType() {
		return codeType;
	}

	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}

	public void setMarketType(String marketType) {
		this.marketType = marketType;
	}
}
