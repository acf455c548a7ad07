/*
 * Builds a request for function 710 that carries only a money type, and reads the balance, date,
 * quota and error fields of the returned dataset by name.
 */
package com.wellebex.armo.sdk.common.busi.margin;

/**
 *融资预约额度查询
 */
public class MarginFinBookQuotaQuery extends MarginTradePacket {
	public static final int FUNCTION_ID = 710;
	public MarginFinBookQuotaQuery(byte[] inbuffer) {
		super(inbuffer);
		setFunctionId(FUNCTION_ID);
	}
	public MarginFinBookQuotaQuery() {
		super(FUNCTION_ID);
	}
	// 设置 货币类型
	public void setMoneyType(String value) {
		if (dataset != null) {
			dataset.insertField("money_type");
			// A row is appended only if none exists, so this single setter never grows the dataset
			// past one row.
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("money_type", value);
		}
	}
	
	/**
	 * Balances come back as strings, so converting them to numbers is the caller's job. A null
	 * dataset yields an empty string.
	 */
	public String getCurrentBalance() {
		return dataset != null ? dataset.getString("current_balance") : "";
	}
	public String getEnableBalance() {
		return dataset != null ? dataset.getString("enable_balance") : "";
	}
	public String getEndDate() {
		return dataset != null ? dataset.getString("end_date") : "";
	}

	@Override
	public String getErrorInfo() {
		return dataset != null ? dataset.getString("error_info") : "";
	}

	public String getErrorNo() {
		return dataset != null ? dataset.getString("error_no") : "";
	}


	public String getFinanceCurrentBookedQuota() {
		return dataset != null ? dataset.getString("finance_current_booked_quota") : "";
	}
}
