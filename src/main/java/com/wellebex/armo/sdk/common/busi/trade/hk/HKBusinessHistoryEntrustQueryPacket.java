package com.wellebex.armo.sdk.common.busi.trade.hk;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 功能号[7759] --> 港股通历史委托查询
 */
public class HKBusinessHistoryEntrustQueryPacket extends TradePacket {

	/**
	 * 功能号7759的常量
	 */
	public static final int FUNCTION_ID = 7759;

	/**
	 * 根据buffer构造
	 * 
	 * @param buffer
	 *            电文数据
	 */
	public HKBusinessHistoryEntrustQueryPacket(byte[] buffer) {
		// TradePacket parses the buffer first. 7759 is then assigned as the function id.
		super(buffer);

		setFunctionId(FUNCTION_ID);
	}

	/**
	 * 功能号构造
	 */
	public HKBusinessHistoryEntrustQueryPacket() {
		super(FUNCTION_ID);
	}

	/**
	 * 设置 开始日期
	 * 
	 * @param data
	 *            开始日期
	 */
	public void setBeginDate(String data) {
		if (null != dataset) {
			// The date is stored as the given string. Nothing here checks its format or that it
			// falls on or before the end date.
			dataset.addColumn("begin_date");
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("begin_date", data);
		}
	}

	/**
	 * 设置 结束日期
	 * 
	 * @param data
	 *            结束日期
	 */
	public void setEndDate(String data) {
		if (null != dataset) {
			// Stored as given, with no check against begin_date.
			dataset.addColumn("end_date");
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("end_date", data);
		}
	}

	/**
	 * 设置 委托属性列表
	 * 
	 * @param data
	 *            委托属性列表
	 */
	public void setEnEntrustProp(String data) {
		if (null != dataset) {
			// With a null dataset this does nothing. The column is added first, and a row is
			// appended only when none exists, so every setter writes into the same single request
			// row.
			dataset.addColumn("en_entrust_prop");
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("en_entrust_prop", data);
		}
	}

	/**
	 * 设置 交易市场
	 * 
	 * @param data
	 *            交易市场
	 */
	@Override
	public void setExchangeType(String data) {
		if (null != dataset) {
			// Overrides the TradePacket version and writes exchange_type with the same add-column
			// and single-row steps.
			dataset.addColumn("exchange_type");
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("exchange_type", data);
		}
	}

	/**
	 * 设置 定位串
	 * 
	 * @param data
	 *            定位串
	 */
	public void setPositionStr(String data) {
		if (null != dataset) {
			dataset.addColumn("position_str");
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("position_str", data);
		}
	}

	/**
	 * 设置 request_num
	 * 
	 * @param data
	 *            request_num
	 */
	public void setRequestNum(String data) {
		if (null != dataset) {
			dataset.addColumn("request_num");
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("request_num", data);
		}
	}

	/**
	 * 设置 股东代码
	 * 
	 * @param data
	 *            股东代码
	 */
	public void setStockAccount(String data) {
		if (null != dataset) {
			dataset.addColumn("stock_account");
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("stock_account", data);
		}
	}

	/**
	 * 设置 证券代码
	 * 
	 * @param data
	 *            证券代码
	 */
	public void setStockCode(String data) {
		if (null != dataset) {
			dataset.addColumn("stock_code");
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("stock_code", data);
		}
	}

	/**
	 * 获取 分支机构
	 * 
	 * @return 分支机构
	 */
	public String getBranchNo() {
		// Getters return the dataset's strings unchanged, or "" when the dataset is null.
		// Quantities and prices must be parsed by the caller.
		return dataset != null ? dataset.getString("branch_no") : "";
	}

	/**
	 * 获取 成交数量
	 * 
	 * @return 成交数量
	 */
	public String getBusinessAmount() {
		return dataset != null ? dataset.getString("business_amount") : "";
	}

	/**
	 * 获取 委托数量
	 * 
	 * @return 委托数量
	 */
	public String getEntrustAmount() {
		return dataset != null ? dataset.getString("entrust_amount") : "";
	}

	/**
	 * 获取 委托方向
	 * 
	 * @return 委托方向
	 */
	public String getEntrustBs() {
		return dataset != null ? dataset.getString("entrust_bs") : "";
	}

	/**
	 * 获取 委托序号
	 * 
	 * @return 委托序号
	 */
	public String getEntrustNo() {
		return dataset != null ? dataset.getString("entrust_no") : "";
	}

	/**
	 * 获取 委托价格
	 * 
	 * @return 委托价格
	 */
	public String getEntrustPrice() {
		return dataset != null ? dataset.getString("entrust_price") : "";
	}

	/**
	 * 获取 委托属性
	 * 
	 * @return 委托属性
	 */
	public String getEntrustProp() {
		return dataset != null ? dataset.getString("entrust_prop") : "";
	}

	/**
	 * 获取 委托状态
	 * 
	 * @return 委托状态
	 */
	public String getEntrustStatus() {
		return dataset != null ? dataset.getString("entrust_status") : "";
	}

	/**
	 * 获取 委托时间
	 * 
	 * @return 委托时间
	 */
	public String getEntrustTime() {
		return dataset != null ? dataset.getString("entrust_time") : "";
	}

	/**
	 * 获取 委托类型
	 * 
	 * @return 委托类型
	 */
	public String getEntrustType() {
		return dataset != null ? dataset.getString("entrust_type") : "";
	}

	/**
	 * 获取 汇率
	 * 
	 * @return 汇率
	 */
	public String getExchangeRate() {
		return dataset != null ? dataset.getString("exchange_rate") : "";
	}

	/**
	 * 获取 交易市场
	 * 
	 * @return 交易市场
	 */
	public String getExchangeType() {
		return dataset != null ? dataset.getString("exchange_type") : "";
	}

	/**
	 * 获取 资金账户
	 * 
	 * @return 资金账户
	 */
	@Override
	public String getFundAccount() {
		// Overrides the TradePacket getter and keeps the "" fallback used by the other getters.
		return dataset != null ? dataset.getString("fund_account") : "";
	}

	/**
	 * 获取 初始日期
	 * 
	 * @return 初始日期
	 */
	public String getInitDate() {
		return dataset != null ? dataset.getString("init_date") : "";
	}

	/**
	 * 获取 零股标志
	 * 
	 * @return 零股标志
	 */
	public String getOddFlag() {
		return dataset != null ? dataset.getString("odd_flag") : "";
	}

	/**
	 * 获取 定位串
	 * 
	 * @return 定位串
	 */
	public String getPositionStr() {
		return dataset != null ? dataset.getString("position_str") : "";
	}

	/**
	 * 获取 申报时间
	 * 
	 * @return 申报时间
	 */
	public String getReportTime() {
		return dataset != null ? dataset.getString("report_time") : "";
	}

	/**
	 * 获取 结算币种
	 * 
	 * @return 结算币种
	 */
	public String getSettleMoneyType() {
		return dataset != null ? dataset.getString("settle_money_type") : "";
	}

	/**
	 * 获取 股东代码
	 * 
	 * @return 股东代码
	 */
	public String getStockAccount() {
		return dataset != null ? dataset.getString("stock_account") : "";
	}

	/**
	 * 获取 证券代码
	 * 
	 * @return 证券代码
	 */
	public String getStockCode() {
		return dataset != null ? dataset.getString("stock_code") : "";
	}

	/**
	 * 获取 证券名称
	 * 
	 * @return 证券名称
	 */
	public String getStockName() {
		return dataset != null ? dataset.getString("stock_name") : "";
	}

	/**
	 * 获取 交易币种
	 * 
	 * @return 交易币种
	 */
	public String getTradeMoneyType() {
		return dataset != null ? dataset.getString("trade_money_type") : "";
	}

	/**
	 * 获取 交易时间类型
	 * 
	 * @return 交易时间类型
	 */
	public String getTradeTimeType() {
		return dataset != null ? dataset.getString("trade_time_type") : "";
	}

}
