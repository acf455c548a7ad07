/*
 * Builds a position query for function 7766 and reads its result columns. Six setters load filters
 * into the inherited dataset: exchange type, position string, query mode, request count, stock
 * account and stock code. The getters read holding figures such as amounts, prices, cost, profit
 * and market value back as strings. Every value, counts and prices included, travels as a String,
 * so any numeric parsing is left to the caller.
 */
package com.wellebex.armo.sdk.common.busi.trade.hk;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * getFundAccount overrides a TradePacket method, so calls made through a plain TradePacket
 * reference also reach this column read.
 */
public class HKPositionQueryPacket extends TradePacket {
	/**
	 * Wraps the bytes and then sets id 7766, matching the no-argument constructor so both ways of
	 * building the packet carry the same function.
	 */
	public HKPositionQueryPacket(byte[] bytes) {
		super(bytes);
		setFunctionId(7766);
	}

	public HKPositionQueryPacket() {
		super(7766);
	}

	/**
	 * Mirrors the literal 7766 in both constructors.
	 */
	public static final int functionId = 7766;

	/**
	 * Adds the column, makes sure one row exists, then stores the value. With a null dataset
	 * nothing happens and no error is raised.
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
	 * Writes position_str, the same column that getPositionStr reads, so a value taken from a
	 * reply can be set on a new request with this method.
	 */
	public void setPositionStr(String value) {
		if (this.dataset != null) {
			this.dataset.addColumn("position_str");
			if (this.dataset.getRowCount() == 0) {
				this.dataset.appendRow();
			}
			this.dataset.setString("position_str", value);
		}
	}
	/**
	 * The mode is passed as an opaque string, and no values are checked here.
	 */
	public void setQueryMode(String value) {
		if (this.dataset != null) {
			this.dataset.addColumn("query_mode");
			if (this.dataset.getRowCount() == 0) {
				this.dataset.appendRow();
			}
			this.dataset.setString("query_mode", value);
		}
	}
	/**
	 * Takes the count as a String such as "50" rather than an int; a non-numeric value is not
	 * rejected at this point.
	 */
	public void setRequestNum(String value) {
		if (this.dataset != null) {
			this.dataset.addColumn("request_num");
			if (this.dataset.getRowCount() == 0) {
				this.dataset.appendRow();
			}
			this.dataset.setString("request_num", value);
		}
	}
	/**
	 * Like the other setters, the first call on an empty dataset also appends the row.
	 */
	public void setStockAccount(String value) {
		if (this.dataset != null) {
			this.dataset.addColumn("stock_account");
			if (this.dataset.getRowCount() == 0) {
				this.dataset.appendRow();
			}
			this.dataset.setString("stock_account", value);
		}
	}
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
	 * 返回值 : 费用买入均价
	 */
	public String getAvBuyPrice() {
		// Each getter is one lookup by column name and returns an empty string when there is no
		// dataset.
		return this.dataset != null ? this.dataset.getString("av_buy_price") : "";
	}

	/**
	 * 返回值 : 费用买卖盈亏
	 */
	public String getAvIncomeBalance() {
		return this.dataset != null ? this.dataset.getString("av_income_balance") : "";
	}

	/**
	 * 返回值 : 成本金额
	 */
	public String getCostBalance() {
		return this.dataset != null ? this.dataset.getString("cost_balance") : "";
	}

	/**
	 * 返回值 : 成本价
	 */
	public String getCostPrice() {
		return this.dataset != null ? this.dataset.getString("cost_price") : "";
	}

	/**
	 * 返回值 : 当前拥股
	 */
	public String getCurrentAmount() {
		return this.dataset != null ? this.dataset.getString("current_amount") : "";
	}

	/**
	 * 返回值 : 退市日期
	 */
	public String getDelistDate() {
		return this.dataset != null ? this.dataset.getString("delist_date") : "";
	}

	/**
	 * 返回值 : 退市标志
	 */
	public String getDelistFlag() {
		return this.dataset != null ? this.dataset.getString("delist_flag") : "";
	}

	/**
	 * 返回值 : 可卖数量*/
	public String getEnableAmount() {
		// Read as text, so parse it before comparing it with getCurrentAmount; as strings, "9"
		// sorts after "10".
		return this.dataset != null ? this.dataset.getString("enable_amount") : "";
	}

	/**
	 * 返回值 : 委托卖出
	 */
	public String getEntrustSellAmount() {
		return this.dataset != null ? this.dataset.getString("entrust_sell_amount") : "";
	}

	/**
	 * 返回值 : 交易市场类型
	 */
	public String getExchangeType() {
		return this.dataset != null ? this.dataset.getString("exchange_type") : "";
	}

	/**
	 * 返回值 : 资金账号
	 */
	@Override
	public String getFundAccount() {
		// Reads fund_account from this packet's dataset, with the same empty-string fallback as
		// the other getters.
		return this.dataset != null ? this.dataset.getString("fund_account") : "";
	}

	/**
	 * 返回值 : 持有数量
	 */
	public String getHoldAmount() {
		return this.dataset != null ? this.dataset.getString("hold_amount") : "";
	}

	/**
	 * 返回值 : 盈亏金额
	 */
	public String getIncomeBalance() {
		return this.dataset != null ? this.dataset.getString("income_balance") : "";
	}

	/**
	 * 返回值 : 保本成本价
	 */
	public String getKeepCostPrice() {
		return this.dataset != null ? this.dataset.getString("keep_cost_price") : "";
	}

	/**
	 * 返回值 : 最新价
	 */
	public String getLastPrice() {
		return this.dataset != null ? this.dataset.getString("last_price") : "";
	}

	/**
	 * 返回值 : 市值
	 */
	public String getMarketValue() {
		return this.dataset != null ? this.dataset.getString("market_value") : "";
	}

	/**
	 * 返回值 : 面值
	 */
	public String getParValue() {
		return this.dataset != null ? this.dataset.getString("par_value") : "";
	}

	/**
	 * 返回值 : 持股定位串
	 */
	public String getPositionStr() {
		// Reads the same position_str column that setPositionStr writes.
		return this.dataset != null ? this.dataset.getString("position_str") : "";
	}

	/**
	 * 返回值 : 总买入数量
	 */
	public String getRealBuyAmount() {
		return this.dataset != null ? this.dataset.getString("real_buy_amount") : "";
	}

	/**
	 * 返回值 : 总卖出数量
	 */
	public String getRealSellAmount() {
		return this.dataset != null ? this.dataset.getString("real_sell_amount") : "";
	}

	/**
	 * 返回值 : 股东代码
	 */
	public String getStockAccount() {
		return this.dataset != null ? this.dataset.getString("stock_account") : "";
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

	/**
	 * 返回值 : 证券类别
	 */
	public String getStockType() {
		return this.dataset != null ? this.dataset.getString("stock_type") : "";
	}

	/**
	 * 返回值 : 未成交买入
	 */
	public String getUncomeBuyAmount() {
		return this.dataset != null ? this.dataset.getString("uncome_buy_amount") : "";
	}

	/**
	 * 返回值 : 未成交卖出
	 */
	public String getUncomeSellAmount() {
		return this.dataset != null ? this.dataset.getString("uncome_sell_amount") : "";
	}
}
