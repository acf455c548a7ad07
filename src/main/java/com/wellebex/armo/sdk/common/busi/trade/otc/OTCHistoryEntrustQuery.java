/*
 * Builds and reads the trade packet for function 13012, which its javadoc calls a historical
 * entrust (order) query. A request carries a date range, market, position string, request count,
 * account and security code, set through the setters. The response getters expose the order's
 * batch and entrust numbers, amounts, prices, status, timing and seat. Setters and getters use the
 * inherited dataset's single row of String columns, falling back to "" when there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.otc;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * <p>
 * 历史委托查询
 *
 */
public class OTCHistoryEntrustQuery extends TradePacket {
	/**
	 * Function number applied by both constructors; the historical trade query in this package
	 * uses 13013.
	 */
	public static final int functionId = 13012;

	/**
	 * 根据数据包构造
	 */
	public OTCHistoryEntrustQuery(byte[] sourceData) {
		// Bytes are parsed by the superclass before setFunctionId gives the packet 13012.
		super(sourceData);
		setFunctionId(OTCHistoryEntrustQuery.functionId);
	}

	/**
	 * 设置功能号
	 */
	public OTCHistoryEntrustQuery() {
		super(OTCHistoryEntrustQuery.functionId);
	}

	/**
	 *
	 * 设置属性.截至日期
	 */
	public void setEndDate(String end_date) {
		// A null dataset makes this setter do nothing, and the end date is dropped without notice.
		if (dataset != null) {
			dataset.addColumn("end_date");
			// Creates the row on the first write to an empty dataset; later setters update it
			// rather than adding rows.
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("end_date", end_date);
		}
	}

	/**
	 *
	 * 设置属性.交易市场
	 */
	@Override
	public void setExchangeType(String exchange_type) {
		// Overrides the superclass setter, so writes made through a TradePacket reference land in
		// this dataset.
		if (dataset != null) {
			dataset.addColumn("exchange_type");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("exchange_type", exchange_type);
		}
	}

	/**
	 *
	 * 设置属性.定位串
	 */
	public void setPositionStr(String position_str) {
		if (dataset != null) {
			dataset.addColumn("position_str");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("position_str", position_str);
		}
	}

	/**
	 *
	 * 设置属性.请求记录数
	 */
	public void setRequestNum(String request_num) {
		// Sent as a String, for example "25", with no check that it is a positive number.
		if (dataset != null) {
			dataset.addColumn("request_num");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("request_num", request_num);
		}
	}

	/**
	 *
	 * 设置属性.开始日期
	 */
	public void setStartDate(String start_date) {
		// Stored as given; nothing in this class checks that it precedes end_date.
		if (dataset != null) {
			dataset.addColumn("start_date");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("start_date", start_date);
		}
	}

	/**
	 *
	 * 设置属性.股东帐号
	 */
	public void setStockAccount(String stock_account) {
		if (dataset != null) {
			dataset.addColumn("stock_account");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("stock_account", stock_account);
		}
	}

	/**
	 *
	 * 设置属性.证券代码
	 */
	public void setStockCode(String stock_code) {
		if (dataset != null) {
			dataset.addColumn("stock_code");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("stock_code", stock_code);
		}
	}

	/**
	 *
	 * 获得属性.批次号
	 */
	public String getBatchNo() {
		return dataset != null ? dataset.getString("batch_no") : "";
	}

	/**
	 *
	 * 获得属性.成交数量
	 */
	public String getBusinessAmount() {
		return dataset != null ? dataset.getString("business_amount") : "";
	}

	/**
	 *
	 * 获得属性.成交金额
	 */
	public String getBusinessBalance() {
		return dataset != null ? dataset.getString("business_balance") : "";
	}

	/**
	 *
	 * 获得属性.成交价格
	 */
	public String getBusinessPrice() {
		return dataset != null ? dataset.getString("business_price") : "";
	}

	/**
	 *
	 * 获得属性.当前时间毫秒部分
	 */
	public String getCurrMilltime() {
		// Holds only the millisecond part of a time, as a String separate from entrust_time; this
		// class does not combine the two.
		return dataset != null ? dataset.getString("curr_milltime") : "";
	}

	/**
	 *
	 * 获得属性.委托数量
	 */
	public String getEntrustAmount() {
		return dataset != null ? dataset.getString("entrust_amount") : "";
	}

	/**
	 *
	 * 获得属性.委托日期
	 */
	public String getEntrustDate() {
		return dataset != null ? dataset.getString("entrust_date") : "";
	}

	/**
	 *
	 * 获得属性.委托编号
	 */
	public String getEntrustNo() {
		return dataset != null ? dataset.getString("entrust_no") : "";
	}

	/**
	 *
	 * 获得属性.委托价格
	 */
	public String getEntrustPrice() {
		return dataset != null ? dataset.getString("entrust_price") : "";
	}

	/**
	 *
	 * 获得属性.委托属性
	 */
	public String getEntrustProp() {
		return dataset != null ? dataset.getString("entrust_prop") : "";
	}

	/**
	 *
	 * 获得属性.委托状态
	 */
	public String getEntrustStatus() {
		return dataset != null ? dataset.getString("entrust_status") : "";
	}

	/**
	 *
	 * 获得属性.委托时间
	 */
	public String getEntrustTime() {
		return dataset != null ? dataset.getString("entrust_time") : "";
	}

	/**
	 *
	 * 获得属性.交易市场
	 */
	public String getExchangeType() {
		// Reads the column setExchangeType writes, so on a request packet it returns the market
		// just set.
		return dataset != null ? dataset.getString("exchange_type") : "";
	}

	/**
	 *
	 * 获得属性.冻结金额
	 */
	public String getFrozenBalance() {
		return dataset != null ? dataset.getString("frozen_balance") : "";
	}

	/**
	 *
	 * 获得属性.定位串
	 */
	public String getPositionStr() {
		return dataset != null ? dataset.getString("position_str") : "";
	}

	/**
	 *
	 * 获得属性.申报时间毫秒部分
	 */
	public String getReportMilltime() {
		// Like curr_milltime, this holds only a millisecond part and is returned apart from
		// report_time.
		return dataset != null ? dataset.getString("report_milltime") : "";
	}

	/**
	 *
	 * 获得属性.合同号
	 */
	public String getReportNo() {
		return dataset != null ? dataset.getString("report_no") : "";
	}

	/**
	 *
	 * 获得属性.申报时间
	 */
	public String getReportTime() {
		return dataset != null ? dataset.getString("report_time") : "";
	}

	/**
	 *
	 * 获得属性.交易席位
	 */
	public String getSeatNo() {
		return dataset != null ? dataset.getString("seat_no") : "";
	}

	/**
	 *
	 * 获得属性.股东帐号
	 */
	public String getStockAccount() {
		return dataset != null ? dataset.getString("stock_account") : "";
	}

	/**
	 *
	 * 获得属性.证券代码
	 */
	public String getStockCode() {
		return dataset != null ? dataset.getString("stock_code") : "";
	}

	/**
	 *
	 * 获得属性.证券名称
	 */
	public String getStockName() {
		return dataset != null ? dataset.getString("stock_name") : "";
	}

	/**
	 *
	 * 获得属性.证券类别
	 */
	public String getStockType() {
		return dataset != null ? dataset.getString("stock_type") : "";
	}

	/**
	 *
	 * 获得属性.撤单数量
	 */
	public String getWithdrawAmount() {
		// Returns "" when the dataset is null, which callers should not read as a zero withdrawn
		// amount.
		return dataset != null ? dataset.getString("withdraw_amount") : "";
	}

}
