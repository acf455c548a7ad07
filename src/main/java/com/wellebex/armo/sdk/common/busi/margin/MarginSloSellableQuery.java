/*
 * Packet for function 703. Its setters take the stock account, exchange type, stock code, debit
 * source, entrust price and entrust prop. Its getters expose the enable amount, enable balance,
 * shortsell debit amount and the error fields. Setters write into the superclass's dataset and
 * append the first row if it is empty; getters read from that dataset and fall back to an empty
 * string when it is null.
 */
package com.wellebex.armo.sdk.common.busi.margin;

/**
 * 融券卖出可卖数量
 */
public class MarginSloSellableQuery extends MarginTradePacket {
	public static final int functionNo = 703;


	public MarginSloSellableQuery(byte[] buffer) {
		super(buffer);
		// Function id fixed to this class's number after the superclass has taken the buffer.
		setFunctionId(functionNo);
	}


	public MarginSloSellableQuery() {
		super(functionNo);
	}


	/**
	 * 设置股票账户
	 */
	public void setStockAccount(String value) {
		// No-op without a dataset, so the account would simply be missing from the request.
		if (dataset != null) {
			dataset.addColumn("stock_account");
			// Appends a row only while the dataset is empty, so all the setters share one row.
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("stock_account", value);
		}
	}


	/**
	 * 设置交易市场
	 */
	@Override
	public void setExchangeType(String value) {
		if (dataset != null) {
			dataset.addColumn("exchange_type");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("exchange_type", value);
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
	 * 设置合约来源
	 */
	public void setDebitSource(String value) {
		if (dataset != null) {
			dataset.addColumn("debit_source");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("debit_source", value);
		}
	}


	/**
	 * 设置委托价格
	 */
	public void setEntrustPrice(String value) {
		if (dataset != null) {
			dataset.addColumn("entrust_price");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			// The price goes in as text, with no numeric or range check in this method.
			dataset.updateString("entrust_price", value);
		}
	}


	/**
	 * 设置委托属性
	 */
	public void setEntrustProp(String value) {
		if (dataset != null) {
			dataset.addColumn("entrust_prop");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("entrust_prop", value);
		}
	}


	/**
	 * 得到可融券卖出数量
	 */
	public String getEnableAmount() {
		// Empty string when there is no dataset, otherwise the dataset's enable_amount value as a
		// string.
		return (dataset != null) ? dataset.getString("enable_amount") : "";
	}


	/**
	 * 得到可用资金
	 */
	public String getEnableBalance() {
		return (dataset != null) ? dataset.getString("enable_balance") : "";
	}


	/**
	 * 得到错误信息
	 */
	@Override
	public String getErrorInfo() {
		// Overrides the superclass accessor to read error_info from this dataset.
		return (dataset != null) ? dataset.getString("error_info") : "";
	}


	/**
	 * 得到错误号
	 */
	public String getErrorNo() {
		return (dataset != null) ? dataset.getString("error_no") : "";
	}


	/**
	 * 得到融券负债数量
	 */
	public String getShortsellDebitAmount() {
		return (dataset != null) ? dataset.getString("shortsell_debit_amount") : "";
	}
}
