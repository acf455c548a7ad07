package com.wellebex.armo.sdk.common.busi.trade.hk;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 功能号[7768] --> 港股通当日委托查询
 */
public class HKBusinessEntrustQueryPacket extends TradePacket {

	/**
	 * 功能号7768的常量
	 */
	public static final int FUNCTION_ID = 7768;

	/**
	 * 根据buffer构造
	 * 
	 * @param buffer
	 *            电文数据
	 */
	public HKBusinessEntrustQueryPacket(byte[] buffer) {
		// TradePacket parses the buffer first. 7768 is then assigned as the function id.
		super(buffer);

		setFunctionId(FUNCTION_ID);
	}

	/**
	 * 功能号构造
	 */
	public HKBusinessEntrustQueryPacket() {
		super(FUNCTION_ID);
	}

	/**
	 * 设置 委托属性列表
	 * 
	 * @param data
	 *            委托属性列表
	 */
	public void setEnEntrustProp(String data) {
		// With a null dataset the value is dropped silently. The column is added before the write.
		// A row is appended only when the dataset is empty, so setters called in any order fill
		// one request row.
		if (null != dataset) {
			dataset.addColumn("en_entrust_prop");
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("en_entrust_prop", data);
		}
	}

	/**
	 * 设置 委托序号
	 * 
	 * @param data
	 *            委托序号
	 */
	public void setEntrustNo(String data) {
		if (null != dataset) {
			// entrust_no is written here and read back by getEntrustNo. position_str is likewise
			// shared by setPositionStr and getPositionStr.
			dataset.addColumn("entrust_no");
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("entrust_no", data);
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
		// Overrides the TradePacket version and writes exchange_type with the add-column and
		// single-row steps. getExchangeType reads the same column.
		if (null != dataset) {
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
	 * 设置 查询类别
	 * 
	 * @param data
	 *            查询类别
	 */
	public void setQueryKind(String data) {
		if (null != dataset) {
			// Writes query_kind. HKBusinessTurnoverQueryPacket.setQueryType writes query_type
			// instead, though both carry the same description.
			dataset.addColumn("query_kind");
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("query_kind", data);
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
	 * 获取 分支机构
	 * 
	 * @return 分支机构
	 */
	public String getBranchNo() {
		// Every getter returns a String, including amounts, prices and the exchange rate. Each
		// returns "" when there is no dataset, and parsing is left to the caller.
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
	 * 获取 成交金额
	 * 
	 * @return 成交金额
	 */
	public String getBusinessBalance() {
		return dataset != null ? dataset.getString("business_balance") : "";
	}

	/**
	 * 获取 成交均价
	 * 
	 * @return 成交均价
	 */
	public String getBusinessPrice() {
		return dataset != null ? dataset.getString("business_price") : "";
	}

	/**
	 * 获取 当前日期
	 * 
	 * @return 当前日期
	 */
	public String getCurrDate() {
		return dataset != null ? dataset.getString("curr_date") : "";
	}

	/**
	 * 获取 当前时间
	 * 
	 * @return 当前时间
	 */
	public String getCurrTime() {
		return dataset != null ? dataset.getString("curr_time") : "";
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
	 * 获取 委托类型
	 * 
	 * @return 委托类型
	 */
	public String getEntrustType() {
		return dataset != null ? dataset.getString("entrust_type") : "";
	}

	/**
	 * 获取 委托方式
	 * 
	 * @return 委托方式
	 */
	public String getEntrustWay() {
		return dataset != null ? dataset.getString("entrust_way") : "";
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
	 * 获取 冻结金额
	 * 
	 * @return 冻结金额
	 */
	public String getFrozenBalance() {
		return dataset != null ? dataset.getString("frozen_balance") : "";
	}

	/**
	 * 获取 资金账户
	 * 
	 * @return 资金账户
	 */
	@Override
	public String getFundAccount() {
		// Overrides the TradePacket getter. It reads fund_account with the same "" fallback as the
		// other getters here.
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
	 * 获取 申报序号
	 * 
	 * @return 申报序号
	 */
	public String getReportNo() {
		return dataset != null ? dataset.getString("report_no") : "";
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

	/**
	 * 获取 撤单数量
	 * 
	 * @return 撤单数量
	 */
	public String getWithdrawAmount() {
		// The withdrawn quantity is read from withdraw_amount here. FutsTodayEntrustQuery reads
		// cancel_amount under the same description.
		return dataset != null ? dataset.getString("withdraw_amount") : "";
	}

	/**
	 * 获取 改撤标志
	 * 
	 * @return 改撤标志
	 */
	public String getWithdrawFlag() {
		return dataset != null ? dataset.getString("withdraw_flag") : "";
	}

}
