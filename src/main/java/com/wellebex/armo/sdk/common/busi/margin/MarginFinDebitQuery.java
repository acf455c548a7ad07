/*
 * Builds a query request for function 721 and reads the rows it returns. Eleven setters write
 * filter fields into the inherited dataset. Six of them are declared beside a getter for the same
 * field name (exchange type, money type, position string, serial number, stock account and stock
 * code), so a value read from a response can be written into the next request. The remaining
 * getters read amounts, balances, dates and statuses as strings. Every method does nothing, or
 * returns an empty string, when the dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.margin;

/**
 *融资负债查询
 */
public class MarginFinDebitQuery extends MarginTradePacket {
	/**
	 * The no-argument constructor hands this id to the superclass, and the buffer constructor
	 * applies it through setFunctionId after super(inbuffer).
	 */
	public static final int FUNCTION_ID = 721;
	public MarginFinDebitQuery(byte[] inbuffer) {
		super(inbuffer);
		setFunctionId(FUNCTION_ID);
	}
	public MarginFinDebitQuery() {
		super(FUNCTION_ID);
	}
	// 设置 结束日期
	public void setEndDate(String value) {
		if (dataset != null) {
			dataset.insertField("end_date");
			// A row is appended only when the dataset is empty. If setStartDate runs first it
			// appends, and this call then sees a count of 1 and adds nothing, so no setter ever
			// adds a second row.
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("end_date", value);
		}
	}
	
	/**
	 * 查询类型
	 * 
	 * @param value
	 */
	public void setQueryType(String value) {
		if (dataset != null) {
			dataset.insertField("query_type");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("query_type", value);
		}
	}
	
	/**
	 * 请求行数
	 * 
	 * @param value
	 */
	public void setRequestNum(String value) {
		// The row count is stored as text exactly as given, with no numeric check in this method.
		if (dataset != null) {
			dataset.insertField("request_num");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("request_num", value);
		}
	}
	
	/**
	 * 排列方向
	 * 
	 * @param value
	 */
	public void setSortDirection(String value) {
		if (dataset != null) {
			dataset.insertField("sort_direction");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("sort_direction", value);
		}
	}
	
	/**
	 * 开始日期
	 * 
	 * @param value
	 */
	public void setStartDate(String value) {
		if (dataset != null) {
			dataset.insertField("start_date");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("start_date", value);
		}
	}
	
	/**
	 * 交易市场
	 */
	public String getExchangeType() {
		// This getter and the setter below it use the same exchange_type field, so a response
		// value can be copied straight into a new request.
		return dataset != null ? dataset.getString("exchange_type") : "";
	}
	/**
	 * Overrides the superclass setter with the same null check and single-row guard as the other
	 * setters.
	 */
	@Override
	public void setExchangeType(String value) {
		if (dataset != null) {
			dataset.insertField("exchange_type");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("exchange_type", value);
		}
	}
	
	/**
	 * 货币类型
	 */
	public String getMoneyType() {
		// Reads money_type, the field that setMoneyType just below writes.
		return dataset != null ? dataset.getString("money_type") : "";
	}
	public void setMoneyType(String value) {
		if (dataset != null) {
			dataset.insertField("money_type");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("money_type", value);
		}
	}
	/**
	 * Reading position_str from one response and passing it to setPositionStr carries that value
	 * into the next request.
	 */
	public String getPositionStr() {
		return dataset != null ? dataset.getString("position_str") : "";
	}
	public void setPositionStr(String value) {
		if (dataset != null) {
			dataset.insertField("position_str");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("position_str", value);
		}
	}
	
	/**
	 * 流水号
	 */
	public String getSerialNo() {
		// Pairs with setSerialNo on the serial_no field.
		return dataset != null ? dataset.getString("serial_no") : "";
	}
	public void setSerialNo(String value) {
		if (dataset != null) {
			dataset.insertField("serial_no");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("serial_no", value);
		}
	}

	/**
	 * 股东帐户
	 */
	public String getStockAccount() {
		// Pairs with setStockAccount on the stock_account field.
		return dataset != null ? dataset.getString("stock_account") : "";
	}
	public void setStockAccount(String value) {
		if (dataset != null) {
			dataset.insertField("stock_account");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("stock_account", value);
		}
	}
	/**
	 * Pairs with setStockCode on the stock_code field.
	 */
	public String getStockCode() {
		return dataset != null ? dataset.getString("stock_code") : "";
	}
	public void setStockCode(String value) {
		if (dataset != null) {
			dataset.insertField("stock_code");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("stock_code", value);
		}
	}
	/**
	 * Only getters follow from here. Each returns the named field as text, or an empty string when
	 * there is no dataset.
	 */
	public String getBackDate() {
		return dataset != null ? dataset.getString("back_date") : "";
	}
	
	/**
	 * 发生数量
	 */
	public String getBusinessAmount() {
		return dataset != null ? dataset.getString("business_amount") : "";
	}
	
	/**
	 * 发生金额
	 */
	public String getBusinessBalance() {
		return dataset != null ? dataset.getString("business_balance") : "";
	}
	
	/**
	 * 发生费用
	 */
	public String getBusinessFare() {
		return dataset != null ? dataset.getString("business_fare") : "";
	}
	
	/**
	 * 成交价格
	 */
	public String getBusinessPrice() {
		return dataset != null ? dataset.getString("business_price") : "";
	}
	/**
	 * Overrides the superclass getter to read client_id from the dataset.
	 */
	@Override
	public String getClientId() {
		return dataset != null ? dataset.getString("client_id") : "";
	}
	public String getCompactStatus() {
		return dataset != null ? dataset.getString("compact_status") : "";
	}
	public String getCompactType() {
		return dataset != null ? dataset.getString("compact_type") : "";
	}
	public String getCrdtRatio() {
		return dataset != null ? dataset.getString("crdt_ratio") : "";
	}
	public String getDateClear() {
		return dataset != null ? dataset.getString("date_clear") : "";
	}
	/**
	 * Quantities and money come back unparsed. For example, the caller must convert a returned
	 * debit balance to a number before adding it to the debit interest.
	 */
	public String getDebitAmount() {
		return dataset != null ? dataset.getString("debit_amount") : "";
	}
	
	/**
	 * 融资负债金额
	 */
	public String getDebitBalance() {
		return dataset != null ? dataset.getString("debit_balance") : "";
	}
	
	/**
	 * 期初融资负债数量
	 */
	public String getDebitBeginAmount() {
		// The begin, buy, current, post, return and sell figures each have separate amount and
		// balance getters. None is derived from another here, so a total such as begin plus buy
		// minus return is never computed by this class.
		return dataset != null ? dataset.getString("debit_begin_amount") : "";
	}
	
	/**
	 * 期初融资负债金额
	 */
	public String getDebitBeginBalance() {
		return dataset != null ? dataset.getString("debit_begin_balance") : "";
	}
	
	/**
	 * 买入融资负债数量
	 */
	public String getDebitBuyAmount() {
		return dataset != null ? dataset.getString("debit_buy_amount") : "";
	}
	
	/**
	 * 买入融资负债资金
	 */
	public String getDebitBuyBalance() {
		return dataset != null ? dataset.getString("debit_buy_balance") : "";
	}
	
	/**
	 * 当前融资负债数量
	 */
	public String getDebitCurrentAmount() {
		return dataset != null ? dataset.getString("debit_current_amount") : "";
	}
	
	/**
	 * 当前融资负债资金金额
	 */
	public String getDebitCurrentBalance() {
		return dataset != null ? dataset.getString("debit_current_balance") : "";
	}
	
	/**
	 * 委托买入融资负债数量
	 */
	public String getDebitEntBuyAmount() {
		// These read separate debit_ent_* fields, which are distinct from the debit_buy_* and
		// debit_current_* fields above.
		return dataset != null ? dataset.getString("debit_ent_buy_amount") : "";
	}
	
	/**
	 * 委托买入融资负债资金金额
	 */
	public String getDebitEntBuyBalance() {
		return dataset != null ? dataset.getString("debit_ent_buy_balance") : "";
	}
	
	/**
	 * 委托当前融资负债数量
	 */
	public String getDebitEntCurrentAmount() {
		return dataset != null ? dataset.getString("debit_ent_current_amount") : "";
	}
	
	/**
	 * 委托当前融资负债资金金额
	 */
	public String getDebitEntCurrentBalance() {
		return dataset != null ? dataset.getString("debit_ent_current_balance") : "";
	}
	
	/**
	 * 合约融资利息
	 */
	public String getDebitInterest() {
		return dataset != null ? dataset.getString("debit_interest") : "";
	}
	
	/**
	 * 期末融资负债数量
	 */
	public String getDebitPostAmount() {
		return dataset != null ? dataset.getString("debit_post_amount") : "";
	}
	
	/**
	 * 期末融资负债资金金额
	 */
	public String getDebitPostBalance() {
		return dataset != null ? dataset.getString("debit_post_balance") : "";
	}
	
    /**
     * 费率
     */
	public String getDebitRate() {
		return dataset != null ? dataset.getString("debit_rate") : "";
	}
	
	/**
	 * 已还融资负债数量
	 */
	public String getDebitReturnAmount() {
		return dataset != null ? dataset.getString("debit_return_amount") : "";
	}
	
	/**
	 * 已还融资负债资金金额
	 */
	public String getDebitReturnBalance() {
		return dataset != null ? dataset.getString("debit_return_balance") : "";
	}
	
	/**
	 * 已还融资负债利息
	 */
	public String getDebitReturnInterest() {
		return dataset != null ? dataset.getString("debit_return_interest") : "";
	}
	
	/**
	 * 卖出融资负债数量
	 */
	public String getDebitSellAmount() {
		return dataset != null ? dataset.getString("debit_sell_amount") : "";
	}
	
	/**
	 * 卖出融资负债资金返款
	 */
	public String getDebitSellBalanceReturn() {
		return dataset != null ? dataset.getString("debit_sell_balance_return") : "";
	}
	public String getEntrustAmount() {
		return dataset != null ? dataset.getString("entrust_amount") : "";
	}
	public String getEntrustNo() {
		return dataset != null ? dataset.getString("entrust_no") : "";
	}
	public String getEntrustPrice() {
		return dataset != null ? dataset.getString("entrust_price") : "";
	}

	/**
	 * Overrides the superclass error text getter. The getErrorNo method below reads error_no the
	 * same way.
	 */
	@Override
	public String getErrorInfo() {
		return dataset != null ? dataset.getString("error_info") : "";
	}

	public String getErrorNo() {
		return dataset != null ? dataset.getString("error_no") : "";
	}

    /**
     * 交易市场名称
     */
	public String getExchangeName() {
		return dataset != null ? dataset.getString("exchange_name") : "";
	}
	
    /**
     * 合约融资盈亏
     */
	public String getFinanceProfit() {
		return dataset != null ? dataset.getString("finance_profit") : "";
	}
	/**
	 * Overrides the superclass getter to read fund_account from this packet's dataset.
	 */
	@Override
	public String getFundAccount() {
		return dataset != null ? dataset.getString("fund_account") : "";
	}

	/**
	 * 负债起始日
	 */
	public String getInitDate() {
		return dataset != null ? dataset.getString("init_date") : "";
	}

	/**
	 * 开仓日期
	 */
	public String getOpenDate() {
		return dataset != null ? dataset.getString("open_date") : "";
	}
	public String getRealCompactAmount() {
		return dataset != null ? dataset.getString("real_compact_amount") : "";
	}
	public String getRealCompactBalance() {
		return dataset != null ? dataset.getString("real_compact_balance") : "";
	}
	public String getRealCompactFare() {
		return dataset != null ? dataset.getString("real_compact_fare") : "";
	}
	public String getRealCompactInterest() {
		return dataset != null ? dataset.getString("real_compact_interest") : "";
	}
	public String getStockName() {
		return dataset != null ? dataset.getString("stock_name") : "";
	}
	/**
	 * This is the last getter. Like the rest, it reads by field name only, with no row index.
	 */
	public String getUsedBailBalance() {
		return dataset != null ? dataset.getString("used_bail_balance") : "";
	}
}
