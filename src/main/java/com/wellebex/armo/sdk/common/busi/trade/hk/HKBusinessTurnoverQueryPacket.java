package com.wellebex.armo.sdk.common.busi.trade.hk;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 功能号[7769] --> 港股通当日成交查询
 */
public class HKBusinessTurnoverQueryPacket extends TradePacket {

	/**
	 * 功能号7769的常量
	 */
	public static final int FUNCTION_ID = 7769;

	/**
	 * 根据buffer构造
	 * 
	 * @param buffer
	 *            电文数据
	 */
	public HKBusinessTurnoverQueryPacket(byte[] buffer) {
		// TradePacket parses the buffer first. 7769 is then assigned as the function id.
		super(buffer);

		setFunctionId(FUNCTION_ID);
	}

	/**
	 * 功能号构造
	 */
	public HKBusinessTurnoverQueryPacket() {
		super(FUNCTION_ID);
	}

	/**
	 * 设置 委托属性列表
	 * 
	 * @param data
	 *            委托属性列表
	 */
	public void setEnEntrustProp(String data) {
		// With a null dataset the value is discarded silently. The column is added before the
		// write, and a row is appended only for an empty dataset, so all setters share one request
		// row.
		if (null != dataset) {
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
	public void setQueryType(String data) {
		if (null != dataset) {
			// Writes query_type. The entrust query packet uses query_kind for a field with the
			// same description.
			dataset.addColumn("query_type");
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("query_type", data);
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
	 * 设置 流水号
	 * 
	 * @param data
	 *            流水号
	 */
	public void setSerialNo(String data) {
		if (null != dataset) {
			// serial_no is only written. No getter in this class reads it back.
			dataset.addColumn("serial_no");
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("serial_no", data);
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
		// All results are returned as strings, or "" when the dataset is null. Prices, amounts and
		// times are not parsed here.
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
	 * 获取 成交编号
	 * 
	 * @return 成交编号
	 */
	public String getBusinessNo() {
		return dataset != null ? dataset.getString("business_no") : "";
	}

	/**
	 * 获取 成交价格
	 * 
	 * @return 成交价格
	 */
	public String getBusinessPrice() {
		return dataset != null ? dataset.getString("business_price") : "";
	}

	/**
	 * 获取 成交时间
	 * 
	 * @return 成交时间
	 */
	public String getBusinessTime() {
		return dataset != null ? dataset.getString("business_time") : "";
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
	 * 获取 定位串
	 * 
	 * @return 定位串
	 */
	public String getPositionStr() {
		return dataset != null ? dataset.getString("position_str") : "";
	}

	/**
	 * 获取 实时状态
	 * 
	 * @return 实时状态
	 */
	public String getRealStatus() {
		// real_status and real_type are returned as stored. Their codes are not interpreted in
		// this class.
		return dataset != null ? dataset.getString("real_status") : "";
	}

	/**
	 * 获取 实时类型
	 * 
	 * @return 实时类型
	 */
	public String getRealType() {
		return dataset != null ? dataset.getString("real_type") : "";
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
	 * 获取 解冻数量
	 * 
	 * @return 解冻数量
	 */
	public String getUnfrozenAmount() {
		// Unfrozen quantity and balance are separate columns, each returned as a string.
		return dataset != null ? dataset.getString("unfrozen_amount") : "";
	}

	/**
	 * 获取 解冻金额
	 * 
	 * @return 解冻金额
	 */
	public String getUnfrozenBalance() {
		return dataset != null ? dataset.getString("unfrozen_balance") : "";
	}

}
