/*
 * Asks function 391 for a quote on one security, which is chosen with the exchange type and stock
 * code setters. Getters expose the reply: open, close, high, low, last and nominal prices, the
 * first bid and ask level, traded amount and value, and the security's name. Setters store strings
 * into the inherited dataset and add its row on first use. Getters return an empty string when no
 * dataset exists.
 */
package com.wellebex.armo.sdk.common.busi.trade.hk;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * Only the first bid and ask level columns (buy_price1, sale_price1 and their amounts) are read
 * here.
 */
public class HKQuoteQueryPacket extends TradePacket {
	/**
	 * Sets id 391 after the byte-based superclass constructor has run.
	 */
	public HKQuoteQueryPacket(byte[] bytes) {
		super(bytes);
		setFunctionId(391);
	}

	public HKQuoteQueryPacket() {
		super(391);
	}

	/**
	 * Same value as the literal in the constructors.
	 */
	public static final int functionId = 391;

	/**
	 * Overrides TradePacket's setter. It adds the exchange_type column and, when the dataset is
	 * empty, the row that the value is written to.
	 */
	@Override
	public void setExchangeType(String value) {
		if (this.dataset != null) {
			this.dataset.addColumn("exchange_type");
			if (this.dataset.getRowCount() == 0) {
				this.dataset.appendRow();
			}
			this.dataset.setString("exchange_type", value);
		}
	}
	/**
	 * Writes stock_code, the same column name that getStockCode reads.
	 */
	public void setStockCode(String value) {
		if (this.dataset != null) {
			this.dataset.addColumn("stock_code");
			if (this.dataset.getRowCount() == 0) {
				this.dataset.appendRow();
			}
			this.dataset.setString("stock_code", value);
		}
	}

	/**
	 * 返回值 : 成交数量
	 */
	public String getBusinessAmount() {
		// business_amount and business_balance come back as strings. Convert them before doing
		// arithmetic: a balance of 1000 over an amount of 200 gives an average price of 5.
		return this.dataset != null ? this.dataset.getString("business_amount") : "";
	}

	/**
	 * 返回值 : 成交金额
	 */
	public String getBusinessBalance() {
		return this.dataset != null ? this.dataset.getString("business_balance") : "";
	}

	/**
	 * 返回值 : 买一量
	 */
	public String getBuyAmount1() {
		return this.dataset != null ? this.dataset.getString("buy_amount1") : "";
	}

	/**
	 * 返回值 : 买一价
	 */
	public String getBuyPrice1() {
		return this.dataset != null ? this.dataset.getString("buy_price1") : "";
	}

	/**
	 * 返回值 : 收盘价
	 */
	public String getClosePrice() {
		return this.dataset != null ? this.dataset.getString("close_price") : "";
	}

	/**
	 * 返回值 : 行情序号
	 */
	public String getExchangeIndex() {
		return this.dataset != null ? this.dataset.getString("exchange_index") : "";
	}

	/**
	 * 返回值 : 交易市场类型
	 */
	public String getExchangeType() {
		return this.dataset != null ? this.dataset.getString("exchange_type") : "";
	}

	/**
	 * 返回值 : 最高价
	 */
	public String getHighPrice() {
		return this.dataset != null ? this.dataset.getString("high_price") : "";
	}

	/**
	 * 返回值 : 最新价
	 */
	public String getLastPrice() {
		return this.dataset != null ? this.dataset.getString("last_price") : "";
	}

	/**
	 * 返回值 : 最低价
	 */
	public String getLowPrice() {
		return this.dataset != null ? this.dataset.getString("low_price") : "";
	}

	/**
	 * 返回值 : 标准价
	 */
	public String getNominalPrice() {
		return this.dataset != null ? this.dataset.getString("nominal_price") : "";
	}

	/**
	 * 返回值 : 开盘价
	 */
	public String getOpenPrice() {
		return this.dataset != null ? this.dataset.getString("open_price") : "";
	}

	/**
	 * 返回值 : 卖一量
	 */
	public String getSaleAmount1() {
		return this.dataset != null ? this.dataset.getString("sale_amount1") : "";
	}

	/**
	 * 返回值 : 卖一价
	 */
	public String getSalePrice1() {
		return this.dataset != null ? this.dataset.getString("sale_price1") : "";
	}

	/**
	 * 返回值 : 控制字串*/
	public String getStkcodeCtrlstr() {
		// Returned as it stands; the control string is not parsed here.
		return this.dataset != null ? this.dataset.getString("stkcode_ctrlstr") : "";
	}

	/**
	 * 返回值 : 证券代码
	 */
	public String getStockCode() {
		return this.dataset != null ? this.dataset.getString("stock_code") : "";
	}

	/**
	 * 返回值 : 证券名称
	 */
	public String getStockName() {
		return this.dataset != null ? this.dataset.getString("stock_name") : "";
	}
}
