/*
 * Query packet for function 727. It sets the position string, request count and exchange type, and
 * reads the stock code, stock name and three amount columns, one of them named enable_amount2.
 * Like the other packets, it writes to and reads from the superclass's dataset, creates the first
 * row on demand and returns empty strings when no dataset exists.
 */
package com.wellebex.armo.sdk.common.busi.margin;

/**
 * 融券卖出查询标的券
 */
public class MarginSloTypeQuery extends MarginTradePacket {
	public static final int functionNo = 727;


	public MarginSloTypeQuery(byte[] buffer) {
		super(buffer);
		// Function id set after the buffer has been handed to the superclass.
		setFunctionId(functionNo);
	}


	public MarginSloTypeQuery() {
		super(functionNo);
	}


	/**
	 * 设置定位串
	 */
	public void setPositionStr(String value) {
		// Does nothing when the dataset is null, and appends a row only if there is none.
		if (dataset != null) {
			dataset.addColumn("position_str");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("position_str", value);
		}
	}


	/**
	 * 设置请求行数
	 */
	public void setRequestNum(String value) {
		if (dataset != null) {
			dataset.addColumn("request_num");
			if (dataset.getRowCount() == 0)
				dataset.appendRow();
			dataset.updateString("request_num", value);
		}
	}


	/**
	 * 得到交易市场
	 */
	public String getExchangeType() {
		// Reads the same exchange_type column that the setter below writes.
		return (dataset != null) ? dataset.getString("exchange_type") : "";
	}


	/**
	 * 交易市场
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
	 * 得到可融券卖出数量
	 */
	public String getEnableAmount() {
		return (dataset != null) ? dataset.getString("enable_amount") : "";
	}


	/**
	 * 得到总可用数量
	 */
	public String getEnableAmount2() {
		// Reads enable_amount2, a column separate from the one getEnableAmount returns.
		return (dataset != null) ? dataset.getString("enable_amount2") : "";
	}


	/**
	 * 得到最大可融券数量
	 */
	public String getShortsellMaxAmount() {
		return (dataset != null) ? dataset.getString("shortsell_max_amount") : "";
	}


	/**
	 * 得到股票代码
	 */
	public String getStockCode() {
		return (dataset != null) ? dataset.getString("stock_code") : "";
	}


	/**
	 * 得到证券名称
	 */
	public String getStockName() {
		return (dataset != null) ? dataset.getString("stock_name") : "";
	}

}
