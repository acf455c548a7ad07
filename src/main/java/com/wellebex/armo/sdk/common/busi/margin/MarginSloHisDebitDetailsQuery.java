/*
 * Request and reply packet for function 751, which its class comment names as a query of
 * historical debit contract details. Ten setters fill request columns: exchange type, position
 * string, query mode, request count, serial number, sort direction, the start and end dates, stock
 * account and stock code. The getters read reply columns covering trade, clearing, contract,
 * debit, repayment and entrust figures. Each accessor works through the superclass's dataset:
 * setters create the first row if none exists and then write their column, and getters fall back
 * to an empty string when the dataset is absent. Dates, ratios and amounts are all plain strings,
 * and this class checks none of their formats.
 */
package com.wellebex.armo.sdk.common.busi.margin;

/**
 * 查询融券历史合约明细-751
 */
public class MarginSloHisDebitDetailsQuery extends MarginTradePacket {
	/**
	 * Function number passed to the superclass by the no-argument constructor and set explicitly
	 * after super(buffer) by the other constructor.
	 */
	public static final int functionNo = 751;


	public MarginSloHisDebitDetailsQuery(byte[] buffer)
	{
		super(buffer);
		// Runs after the superclass has received the buffer, so this class's function id is the
		// last one set.
		setFunctionId(functionNo);
	}


	public MarginSloHisDebitDetailsQuery() {
		super(functionNo);
	}


	/**
	 * 设置交易市场
	 */
	@Override
	public void setExchangeType(String value) {
		// Without a dataset the setter returns and nothing is recorded.
		if (dataset != null) {
			dataset.addColumn("exchange_type");
			// Only the first setter call on an empty dataset appends a row, so later calls write
			// into the existing data and the request stays one row.
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("exchange_type", value);
		}
	}

	/**
	 * 设置定位串
	 */
	public void setPositionStr(String value) {
		if (dataset != null) {
			// Stored unchanged; getPositionStr reads this same column.
			dataset.addColumn("position_str");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("position_str", value);
		}
	}

	/**
	 * 设置查询模式
	 */
	public void setQueryMode(String value) {
		// The mode is passed through as text; this class gives it no meaning and checks no range.
		if (dataset != null) {
			dataset.addColumn("query_mode");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("query_mode", value);
		}
	}

	/**
	 * 设置请求行数
	 */
	public void setRequestNum(String value) {
		if (dataset != null) {
			// The row count is written as a string, so no numeric limit is applied here.
			dataset.addColumn("request_num");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("request_num", value);
		}
	}

	/**
	 * 设置流水号
	 */
	public void setSerialNo(String value) {
		if (dataset != null) {
			dataset.addColumn("serial_no");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("serial_no", value);
		}
	}

	/**
	 * 设置排序方向
	 */
	public void setSortDirection(String value) {
		if (dataset != null) {
			// The direction is written as given, with no check against a set of allowed values.
			dataset.addColumn("sort_direction");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("sort_direction", value);
		}
	}

	/**
	 * 设置开始日期
	 */
	public void setStartDate(String value) {
		// The date is written as given, and this class does not compare it with end_date.
		if (dataset != null) {
			dataset.addColumn("start_date");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("start_date", value);
		}
	}

	/**
	 * 设置结束日期
	 */
	public void setEndDate(String value) {
		if (dataset != null) {
			// Stored independently of start_date; any ordering between the two is not enforced
			// here.
			dataset.addColumn("end_date");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("end_date", value);
		}
	}

	/**
	 * 设置股票账户
	 */
	public void setStockAccount(String value) {
		if (dataset != null) {
			dataset.addColumn("stock_account");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("stock_account", value);
		}
	}

	/**
	 * 设置股票代码
	 */
	public void setStockCode(String value) {
		if (dataset != null) {
			dataset.addColumn("stock_code");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("stock_code", value);
		}
	}

	/**
	 * 得到历史成交日期
	 */
	public String getBackDate() {
		// Getters return an empty string rather than null when there is no dataset, and otherwise
		// the dataset's value for the named column.
		return (dataset != null) ? dataset.getString("back_date") : "";
	}

	/**
	 * 得到成交数量
	 */
	public String getBusinessAmount() {
		return (dataset != null) ? dataset.getString("business_amount") : "";
	}

	/**
	 * 得到成交金额
	 */
	public String getBusinessBalance() {
		return (dataset != null) ? dataset.getString("business_balance") : "";
	}

	/**
	 * 得到交易费用
	 */
	public String getBusinessFare() {
		return (dataset != null) ? dataset.getString("business_fare") : "";
	}

	/**
	 * 得到成交价格
	 */
	public String getBusinessPrice() {
		return (dataset != null) ? dataset.getString("business_price") : "";
	}

	/**
	 * 清算金额
	 */
	public String getClearBalance() {
		return (dataset != null) ? dataset.getString("clear_balance") : "";
	}

	/**
	 * 得到清算日期
	 */
	public String getClearDate() {
		return (dataset != null) ? dataset.getString("clear_date") : "";
	}

	/**
	 * 得到合约来源
	 */
	public String getCompactSource() {
		return (dataset != null) ? dataset.getString("compact_source") : "";
	}

	/**
	 * 得到合约状态
	 */
	public String getCompactStatus() {
		return (dataset != null) ? dataset.getString("compact_status") : "";
	}

	/**
	 * 得到合约类型
	 */
	public String getCompactType() {
		return (dataset != null) ? dataset.getString("compact_type") : "";
	}

	/**
	 * 信用比率
	 */
	public String getCrdtRatio() {
		// The ratio comes back as text, so the caller must parse it before doing any arithmetic.
		return (dataset != null) ? dataset.getString("crdt_ratio") : "";
	}

	/**
	 * 得到清偿日期
	 */
	public String getDateClear() {
		return (dataset != null) ? dataset.getString("date_clear") : "";
	}

	/**
	 * 负债数量
	 */
	public String getDebitAmount() {
		return (dataset != null) ? dataset.getString("debit_amount") : "";
	}

	/**
	 * 负债金额
	 */
	public String getDebitBalance() {
		return (dataset != null) ? dataset.getString("debit_balance") : "";
	}

	/**
	 * 合约利息
	 */
	public String getDebitInterest() {
		return (dataset != null) ? dataset.getString("debit_interest") : "";
	}

	/**
	 * 得到负债利率
	 */
	public String getDebitRate() {
		return (dataset != null) ? dataset.getString("debit_rate") : "";
	}

	/**
	 * 已归还数量
	 */
	public String getDebitReturnAmount() {
		return (dataset != null) ? dataset.getString("debit_return_amount") : "";
	}

	/**
	 * 已归还金额
	 */
	public String getDebitReturnBalance() {
		return (dataset != null) ? dataset.getString("debit_return_balance") : "";
	}

	/**
	 * 得到已归还利息
	 */
	public String getDebitReturnInterest() {
		return (dataset != null) ? dataset.getString("debit_return_interest") : "";
	}

	/**
	 * 得到委托数量
	 */
	public String getEntrustAmount() {
		return (dataset != null) ? dataset.getString("entrust_amount") : "";
	}

	/**
	 * 委托编号
	 */
	public String getEntrustNo() {
		return (dataset != null) ? dataset.getString("entrust_no") : "";
	}

	/**
	 * 得到委托价格
	 */
	public String getEntrustPrice() {
		return (dataset != null) ? dataset.getString("entrust_price") : "";
	}

	/**
	 * 得到错误信息
	 */
	@Override
	public String getErrorInfo() {
		// Overrides the superclass accessor to read error_info from this packet's dataset.
		return (dataset != null) ? dataset.getString("error_info") : "";
	}

	/**
	 * 得到错误号
	 */
	public String getErrorNo() {
		return (dataset != null) ? dataset.getString("error_no") : "";
	}

	/**
	 * 交易市场
	 */
	public String getExchangeType() {
		return (dataset != null) ? dataset.getString("exchange_type") : "";
	}

	/**
	 * 资金账号
	 */
	@Override
	public String getFundAccount() {
		// Overrides the superclass getter and reads fund_account the same way as the other
		// getters.
		return (dataset != null) ? dataset.getString("fund_account") : "";
	}

	/**
	 * 初始日期
	 */
	public String getInitDate() {
		return (dataset != null) ? dataset.getString("init_date") : "";
	}

	/**
	 * 最后日期
	 */
	public String getLastDate() {
		return (dataset != null) ? dataset.getString("last_date") : "";
	}

	/**
	 * 币种
	 */
	public String getMoneyType() {
		return (dataset != null) ? dataset.getString("money_type") : "";
	}

	/**
	 * 得到定位串
	 */
	public String getPositionStr() {
		// Reads the position_str column that setPositionStr writes.
		return (dataset != null) ? dataset.getString("position_str") : "";
	}

	/**
	 * 得到申报序号
	 */
	public String getReportNo() {
		return (dataset != null) ? dataset.getString("report_no") : "";
	}

	/**
	 * 流水号
	 */
	public String getSerialNo() {
		// Reads the serial_no column that setSerialNo writes.
		return (dataset != null) ? dataset.getString("serial_no") : "";
	}

	/**
	 * 股东帐号
	 */
	public String getStockAccount() {
		return (dataset != null) ? dataset.getString("stock_account") : "";
	}

	/**
	 * 股票代码
	 */
	public String getStockCode() {
		return (dataset != null) ? dataset.getString("stock_code") : "";
	}

	/**
	 * 证券名称
	 */
	public String getStockName() {
		return (dataset != null) ? dataset.getString("stock_name") : "";
	}

	/**
	 * 已用保证金
	 */
	public String getUsedBailBalance() {
		// Returns the raw column string. An empty result may simply mean the packet has no
		// dataset.
		return (dataset != null) ? dataset.getString("used_bail_balance") : "";
	}

}
