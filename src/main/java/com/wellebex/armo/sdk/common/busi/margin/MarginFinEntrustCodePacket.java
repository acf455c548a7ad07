/*
 * Builds a request for function 700 from five filter fields and reads the price, quota and balance
 * fields of the reply. Setters write into the inherited dataset after a null check, appending a
 * first row only when none exists, and getters read fields by name as strings. Exchange type,
 * stock account and stock code are both written and read under the same names, so a reply value
 * can be reused in a later request.
 */
package com.wellebex.armo.sdk.common.busi.margin;

/**
 *融资融券 信用委托证券代码查询
 */
public class MarginFinEntrustCodePacket extends MarginTradePacket {
	/**
	 * The no-argument constructor passes this id to the superclass, and the buffer constructor
	 * applies it through setFunctionId after super(inbuffer).
	 */
	public static final int FUNCTION_ID = 700;
	public MarginFinEntrustCodePacket(byte[] inbuffer) {
		super(inbuffer);
		setFunctionId(FUNCTION_ID);
	}
	public MarginFinEntrustCodePacket() {
		super(FUNCTION_ID);
	}
	// 设置 合约来源
	public void setDebitSource(String value) {
		if (dataset != null) {
			dataset.insertField("debit_source");
			// Only the first setter on an empty dataset appends a row. A second setter sees a
			// count of 1 and appends nothing, so the request never grows past one row.
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("debit_source", value);
		}
	}
	
	/**
	 * 委托属性
	 * 
	 * @param value
	 */
	public void setEntrustProp(String value) {
		if (dataset != null) {
			dataset.insertField("entrust_prop");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("entrust_prop", value);
		}
	}
	
	/**
	 * 交易市场
	 * 
	 * @param value
	 */
	@Override
	public void setExchangeType(String value) {
		// Overrides the superclass setter with the same null check and row guard, on the field
		// that getExchangeType reads.
		if (dataset != null) {
			dataset.insertField("exchange_type");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("exchange_type", value);
		}
	}
	
	/**
	 * 股东帐户
	 * 
	 * @param value
	 */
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
	 * Writes stock_code, the same field that getStockCode reads.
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
	 * Each result getter returns its named field as a string, or an empty string when the dataset
	 * is null.
	 */
	public String getBranchNo() {
		return dataset != null ? dataset.getString("branch_no") : "";
	}
	/**
	 * Prices come back as text. The caller must parse the cost, last, up and down prices before
	 * comparing them numerically.
	 */
	public String getCostPrice() {
		return dataset != null ? dataset.getString("cost_price") : "";
	}
	public String getDownPrice() {
		return dataset != null ? dataset.getString("down_price") : "";
	}
	public String getEnableAmount() {
		return dataset != null ? dataset.getString("enable_amount") : "";
	}
	public String getEnableBalance() {
		return dataset != null ? dataset.getString("enable_balance") : "";
	}

	/**
	 * Overrides the superclass error text getter to read error_info. The getErrorNo method below
	 * reads error_no in the same way.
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
		return dataset != null ? dataset.getString("exchange_type") : "";
	}
	
	/**
	 * 可取资金
	 */
	public String getFetchBalance() {
		return dataset != null ? dataset.getString("fetch_balance") : "";
	}
	public String getFinanceDebit() {
		return dataset != null ? dataset.getString("finance_debit") : "";
	}
	public String getFinanceMaxQuota() {
		return dataset != null ? dataset.getString("finance_max_quota") : "";
	}
	/**
	 * Overrides the superclass getter to read fund_account from this packet's dataset.
	 */
	@Override
	public String getFundAccount() {
		return dataset != null ? dataset.getString("fund_account") : "";
	}
	public String getHandFlag() {
		return dataset != null ? dataset.getString("hand_flag") : "";
	}
	public String getIncomeBalance() {
		return dataset != null ? dataset.getString("income_balance") : "";
	}
	public String getLastPrice() {
		return dataset != null ? dataset.getString("last_price") : "";
	}
    /**
     * 货币类型
     */
	public String getMoneyType() {
		return dataset != null ? dataset.getString("money_type") : "";
	}
	public String getNoticeInfo() {
		return dataset != null ? dataset.getString("notice_info") : "";
	}
	public String getNoticeNo() {
		return dataset != null ? dataset.getString("notice_no") : "";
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
	public String getStockInterest() {
		return dataset != null ? dataset.getString("stock_interest") : "";
	}
	public String getStockName() {
		return dataset != null ? dataset.getString("stock_name") : "";
	}
	public String getStockType() {
		return dataset != null ? dataset.getString("stock_type") : "";
	}
	
	/**
	 * 划转金额
	 */
	public String getTransmitAmount() {
		return dataset != null ? dataset.getString("transmit_amount") : "";
	}
	/**
	 * This is the last getter, and it reads up_price by name like the others.
	 */
	public String getUpPrice() {
		return dataset != null ? dataset.getString("up_price") : "";
	}
}
