/*
 * Builds a query request for function 720 and reads the detail rows it returns. Thirteen setters
 * write filter fields, such as dates, exchange type, account, code, row count and position string,
 * into the inherited dataset, and the getters read named result fields from that same dataset as
 * strings. Several field names are shared by a setter and a getter, so a value read from a result
 * can be written straight back into the next request. Every method does nothing, or returns an
 * empty string, when the dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.margin;

/**
 *融资负债明细查询
 */
public class MarginFinDebitDetailsQuery extends MarginTradePacket {
	/**
	 * The no-argument constructor hands this id directly to the superclass, and the buffer
	 * constructor sets it through setFunctionId after super(inbuffer), so both paths carry the
	 * same id.
	 */
	public static final int FUNCTION_ID = 720;
	public MarginFinDebitDetailsQuery(byte[] inbuffer) {
		super(inbuffer);
		// This is called after the superclass constructor, so this class's id is the one set last,
		// even though the buffer is handed over first.
		setFunctionId(FUNCTION_ID);
	}
	public MarginFinDebitDetailsQuery() {
		super(FUNCTION_ID);
	}
	// 设置 负债来源
	public void setCompactSource(String value) {
		// Writes the same field name that getCompactSource reads, so a source taken from a result
		// can be sent back as a filter.
		if (dataset != null) {
			dataset.insertField("compact_source");
			// Row guard: the first filter written into an empty dataset appends a row, and every
			// later setter sees a count above zero and appends nothing. Setting a start date and
			// then an end date leaves a count of 1, not 2.
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("compact_source", value);
		}
	}
	
	/**
	 * 结束日期
	 * 
	 * @param value
	 */
	public void setEndDate(String value) {
		if (dataset != null) {
			dataset.insertField("end_date");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("end_date", value);
		}
	}
	
	/**
	 * 负债类型
	 * 
	 * @param value
	 */
	public void setEnDebitType(String value) {
		if (dataset != null) {
			dataset.insertField("en_debit_type");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("en_debit_type", value);
		}
	}
	
	/**
	 * 交易市场
	 * 
	 * @param value
	 */
	@Override
	public void setExchangeType(String value) {
		// Overrides the superclass setter with the same null check, row guard and write, on the
		// exchange_type field that getExchangeType reads.
		if (dataset != null) {
			dataset.insertField("exchange_type");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("exchange_type", value);
		}
	}
	
	/**
	 * 定位串
	 * 
	 * @param value
	 */
	public void setPositionStr(String value) {
		// Uses the field name that getPositionStr reads, so the position string in one response
		// can be copied into the next request unchanged.
		if (dataset != null) {
			dataset.insertField("position_str");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("position_str", value);
		}
	}
	
	/**
	 * 查询模式
	 * 
	 * @param value
	 */
	public void setQueryMode(String value) {
		if (dataset != null) {
			dataset.insertField("query_mode");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("query_mode", value);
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
		// The row count is passed as text and is not checked as a number here, so any string,
		// including an empty one, is stored as given.
		if (dataset != null) {
			dataset.insertField("request_num");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("request_num", value);
		}
	}
	
	/**
	 * 流水号
	 * 
	 * @param value
	 */
	public void setSerialNo(String value) {
		// Shares the serial_no field with getSerialNo, so a serial number read from a result can
		// be fed back as a filter.
		if (dataset != null) {
			dataset.insertField("serial_no");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("serial_no", value);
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
	 * 股东代码
	 * 
	 * @param value
	 */
	public void setStockAccount(String value) {
		// Writes stock_account, the same field name that getStockAccount reads back.
		if (dataset != null) {
			dataset.insertField("stock_account");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("stock_account", value);
		}
	}
	/**
	 * Follows the same pattern for stock_code, the field that getStockCode reads.
	 */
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
	 * The result getters start here. Each reads one named field and returns it as a string, or an
	 * empty string when the dataset is null, so the return value alone cannot tell a missing
	 * dataset from an empty field.
	 */
	public String getBackDate() {
		return dataset != null ? dataset.getString("back_date") : "";
	}
	/**
	 * Amounts, balances, fares and prices all come back as text. A caller must turn a returned
	 * business balance string into a decimal before doing any arithmetic with it.
	 */
	public String getBusinessAmount() {
		return dataset != null ? dataset.getString("business_amount") : "";
	}
	public String getBusinessBalance() {
		return dataset != null ? dataset.getString("business_balance") : "";
	}
	public String getBusinessFare() {
		return dataset != null ? dataset.getString("business_fare") : "";
	}
	public String getBusinessPrice() {
		return dataset != null ? dataset.getString("business_price") : "";
	}
	public String getClearBalance() {
		return dataset != null ? dataset.getString("clear_balance") : "";
	}
	/**
	 * Overrides the superclass getter to read client_id from the dataset, and returns an empty
	 * string when there is no dataset.
	 */
	@Override
	public String getClientId() {
		return dataset != null ? dataset.getString("client_id") : "";
	}
	public String getCompactSource() {
		return dataset != null ? dataset.getString("compact_source") : "";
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
	 * 融资负债数量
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
	 * 显性负债金额
	 */
	public String getDebitBalanceExplicit() {
		return dataset != null ? dataset.getString("debit_balance_explicit") : "";
	}
	public String getDebitBalanceSell() {
		return dataset != null ? dataset.getString("debit_balance_sell") : "";
	}
	
	/**
	 * 合约融资利息
	 */
	public String getDebitInterest() {
		return dataset != null ? dataset.getString("debit_interest") : "";
	}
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
	 * 已还融资负债利息金额
	 */
	public String getDebitReturnInterest() {
		return dataset != null ? dataset.getString("debit_return_interest") : "";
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
	 * Overrides the superclass error text getter to read error_info from this dataset. The
	 * getErrorNo method beside it reads error_no the same way.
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
     * 交易市场
     */
	public String getExchangeType() {
		// Reads the exchange_type field that setExchangeType writes.
		return dataset != null ? dataset.getString("exchange_type") : "";
	}
	public String getFareDebitBalance() {
		return dataset != null ? dataset.getString("fare_debit_balance") : "";
	}
	public String getFareDebitInterest() {
		return dataset != null ? dataset.getString("fare_debit_interest") : "";
	}
	public String getFareRealDropBalance() {
		return dataset != null ? dataset.getString("fare_real_drop_balance") : "";
	}
	public String getFareRealDropInterest() {
		return dataset != null ? dataset.getString("fare_real_drop_interest") : "";
	}
	public String getFareRealDropStatus() {
		return dataset != null ? dataset.getString("fare_real_drop_status") : "";
	}
	public String getFinanceMarketValue() {
		return dataset != null ? dataset.getString("finance_market_value") : "";
	}
	public String getFinancePenalty() {
		return dataset != null ? dataset.getString("finance_penalty") : "";
	}
	/**
	 * Overrides the superclass getter and reads fund_account the same way as the other result
	 * fields.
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
	public String getLastDate() {
		return dataset != null ? dataset.getString("last_date") : "";
	}

    /**
     * 货币类型
     */
	public String getMoneyType() {
		return dataset != null ? dataset.getString("money_type") : "";
	}
	/**
	 * This value is the one to pass to setPositionStr when building a follow-up request.
	 */
	public String getPositionStr() {
		return dataset != null ? dataset.getString("position_str") : "";
	}
	public String getRealCompactAmount() {
		return dataset != null ? dataset.getString("real_compact_amount") : "";
	}
	
	/**
	 * 实际归还资金
	 */
	public String getRealCompactBalance() {
		return dataset != null ? dataset.getString("real_compact_balance") : "";
	}
	public String getRealCompactFare() {
		return dataset != null ? dataset.getString("real_compact_fare") : "";
	}
	
	/**
	 * 实际归还利息
	 */
	public String getRealCompactInterest() {
		return dataset != null ? dataset.getString("real_compact_interest") : "";
	}
	public String getRealDropAmount() {
		return dataset != null ? dataset.getString("real_drop_amount") : "";
	}
	public String getRealDropBalance() {
		return dataset != null ? dataset.getString("real_drop_balance") : "";
	}
	
	/**
	 * 实际利息金额
	 */
	public String getRealDropInterest() {
		return dataset != null ? dataset.getString("real_drop_interest") : "";
	}
	public String getRealDropStatus() {
		return dataset != null ? dataset.getString("real_drop_status") : "";
	}
	public String getReportNo() {
		return dataset != null ? dataset.getString("report_no") : "";
	}
	public String getReturnPenalty() {
		return dataset != null ? dataset.getString("return_penalty") : "";
	}

	/**
	 * 流水号
	 */
	public String getSerialNo() {
		return dataset != null ? dataset.getString("serial_no") : "";
	}

	/**
	 * 股东帐户
	 */
	public String getStockAccount() {
		return dataset != null ? dataset.getString("stock_account") : "";
	}
	public String getStockCode() {
		return dataset != null ? dataset.getString("stock_code") : "";
	}
	public String getStockName() {
		return dataset != null ? dataset.getString("stock_name") : "";
	}
	
	/**
	 * 占用保证金金额
	 */
	public String getUsedBailBalance() {
		// This is the last of the result getters. Like the others, it reads by field name only and
		// takes no row index, so which row it reads is decided by the dataset.
		return dataset != null ? dataset.getString("used_bail_balance") : "";
	}
}
