/*
 * A plain bean of four float quote fields, each with a getter and setter named after its
 * snake_case field. Floats keep about seven significant digits.
 */
package com.wellebex.winner.model;

/**
 * 外盘/其他市场合约的 HTTP 快照字段: 开盘价, 涨跌, 涨跌幅 (比例), 成交量.
 */
public class OtherForienStock {
	private float open_price;
	private float px_change;
	/**
	 * A ratio, so 0.0123 means 1.23%.
	 */
	private float px_change_rate;
	private float business_amount;

	public float getOpen_price() {
		return open_price;
	}

	public void setOpen_price(float open_price) {
		this.open_price = open_price;
	}

	public float getPx_change() {
		return px_change;
	}

	public void setPx_change(float px_change) {
		this.px_change = px_change;
	}

	public float getPx_change_rate() {
		return px_change_rate;
	}

	public void setPx_change_rate(float px_change_rate) {
		this.px_change_rate = px_change_rate;
	}

	public float getBusiness_amount() {
		return business_amount;
	}

	public void setBusiness_amount(float business_amount) {
		this.business_amount = business_amount;
	}
}
