/*
 * Builds and reads the trade packet for function 13013, which its javadoc calls a historical trade
 * (deal) query. A request is filled with a start and end date, market, position string, query
 * type, request count, account and security code. The response is read through getters for the
 * trade fields: price, amount, fees, balances, serial and contract numbers, and security details.
 * Setters and getters share the inherited dataset, a single row of String columns. Each getter
 * returns an empty string if that dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.trade.otc;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * <p>
 * 历史成交查询
 *
 */
public class OTCHistoryDealInfoQuery extends TradePacket {
	/**
	 * Function number set by both constructors; the historical entrust query in this package uses
	 * 13012.
	 */
	public static final int functionId = 13013;

	/**
	 * 根据数据包构造
	 */
	public OTCHistoryDealInfoQuery(byte[] sourceData) {
		// The superclass parses the bytes, then setFunctionId assigns 13013 to the packet.
		super(sourceData);
		setFunctionId(OTCHistoryDealInfoQuery.functionId);
	}

	/**
	 * 设置功能号
	 */
	public OTCHistoryDealInfoQuery() {
		super(OTCHistoryDealInfoQuery.functionId);
	}

	/**
	 *
	 * 设置属性.截至日期
	 */
	public void setEndDate(String end_date) {
		// With no dataset the end date is lost silently; the start date, set separately, is not
		// compared with it.
		if (dataset != null) {
			dataset.addColumn("end_date");
			// Only the first setter on an empty dataset appends a row; all later setters update
			// that row.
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
		// Overrides the superclass setter, so calls through a TradePacket reference store
		// exchange_type in this dataset.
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
	 * 设置属性.查询类型
	 */
	public void setQueryType(String query_type) {
		// The query type is stored as an opaque String; this class gives its values no meaning.
		if (dataset != null) {
			dataset.addColumn("query_type");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("query_type", query_type);
		}
	}

	/**
	 *
	 * 设置属性.请求数
	 */
	public void setRequestNum(String request_num) {
		// The count is passed as text, such as "30", without validation.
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
	 * 获得属性.成交金额
	 */
	public String getBusinessBalance() {
		// All amounts here, including fees and balances, come back as Strings, so callers must
		// parse them before doing arithmetic.
		return dataset != null ? dataset.getString("business_balance") : "";
	}

	/**
	 *
	 * 获得属性.业务标志
	 */
	public String getBusinessFlag() {
		return dataset != null ? dataset.getString("business_flag") : "";
	}

	/**
	 *
	 * 获得属性.业务名称
	 */
	public String getBusinessName() {
		return dataset != null ? dataset.getString("business_name") : "";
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
	 * 获得属性.成交时间
	 */
	public String getBusinessTime() {
		return dataset != null ? dataset.getString("business_time") : "";
	}

	/**
	 *
	 * 获得属性.成交笔数
	 */
	public String getBusinessTimes() {
		return dataset != null ? dataset.getString("business_times") : "";
	}

	/**
	 *
	 * 获得属性.委托方向
	 */
	public String getEntrustBs() {
		return dataset != null ? dataset.getString("entrust_bs") : "";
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
	 * 获得属性.交易市场
	 */
	public String getExchangeType() {
		// Reads the same exchange_type column that setExchangeType writes, so on a request packet
		// it returns the market just set.
		return dataset != null ? dataset.getString("exchange_type") : "";
	}

	/**
	 *
	 * 获得属性.费用0
	 */
	public String getFare0() {
		return dataset != null ? dataset.getString("fare0") : "";
	}

	/**
	 *
	 * 获得属性.费用1
	 */
	public String getFare1() {
		return dataset != null ? dataset.getString("fare1") : "";
	}

	/**
	 *
	 * 获得属性.费用2
	 */
	public String getFare2() {
		return dataset != null ? dataset.getString("fare2") : "";
	}

	/**
	 *
	 * 获得属性.费用3
	 */
	public String getFare3() {
		return dataset != null ? dataset.getString("fare3") : "";
	}

	/**
	 *
	 * 获得属性.其他费用
	 */
	public String getFarex() {
		// Read from the farex column, separate from fare0 to fare3; this class does not sum the
		// fee columns.
		return dataset != null ? dataset.getString("farex") : "";
	}

	/**
	 *
	 * 获得属性.业务日期
	 */
	public String getInitDate() {
		return dataset != null ? dataset.getString("init_date") : "";
	}

	/**
	 *
	 * 获得属性.变动数量
	 */
	public String getOccurAmount() {
		return dataset != null ? dataset.getString("occur_amount") : "";
	}

	/**
	 *
	 * 获得属性.变动金额
	 */
	public String getOccurBalance() {
		return dataset != null ? dataset.getString("occur_balance") : "";
	}

	/**
	 *
	 * 获得属性.定位串
	 */
	public String getPositionStr() {
		// Shares its column with setPositionStr, so a request packet returns the value it was
		// given.
		return dataset != null ? dataset.getString("position_str") : "";
	}

	/**
	 *
	 * 获得属性.证券余额
	 */
	public String getPostAmount() {
		return dataset != null ? dataset.getString("post_amount") : "";
	}

	/**
	 *
	 * 获得属性.资金余额
	 */
	public String getPostBalance() {
		return dataset != null ? dataset.getString("post_balance") : "";
	}

	/**
	 *
	 * 获得属性.备注
	 */
	public String getRemark() {
		return dataset != null ? dataset.getString("remark") : "";
	}

	/**
	 *
	 * 获得属性.合同序号
	 */
	public String getReportNo() {
		return dataset != null ? dataset.getString("report_no") : "";
	}

	/**
	 *
	 * 获得属性.流水号
	 */
	public String getSerialNo() {
		// Returns "" when the dataset is null, otherwise getString's result for serial_no.
		return dataset != null ? dataset.getString("serial_no") : "";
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

}
