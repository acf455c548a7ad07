/*
 * Builds the function 9120 request and reads its per-entrust reply columns, all through the
 * dataset inherited from OptionTradePacket. Setters cover the filters, including action_in,
 * locate_entrust_no, query_type and report_no. Each setter stores its value as a string column and
 * adds a first row when the dataset is empty. Getters return reply columns such as amounts,
 * prices, statuses, and withdraw and cancel fields as strings. When dataset is null the setters
 * have no effect and every getter returns an empty string.
 */
package com.wellebex.armo.sdk.common.busi.trade.option;

/**
 * 期权委托查询。<br>
 */
public class OptionEntrustQuery extends OptionTradePacket {
	/**
	 * This value must be kept equal by hand to the 9120 literals in the constructors below, which
	 * do not refer to this field.
	 */
	public static final int FUNCTION_ID = 9120;

	public OptionEntrustQuery(byte[] bytes) {
		super(bytes);
		// Placed after super(bytes) so that 9120 is the last function id applied to a packet built
		// from bytes.
		setFunctionId(9120);
	}

	public OptionEntrustQuery() {
		// An empty request gets its id from the superclass constructor argument rather than from a
		// later setFunctionId call.
		super(9120);
	}

	/**
	 * Set action_in.Type:string.<br>
	 */
	public void setActionIn(String value) {
		// A null dataset makes this a no-op. Nothing is thrown, so an unset filter is not
		// reported.
		if (dataset != null) {
			dataset.addColumn("action_in");
			// Setters can be called in any order. Whichever runs first on an empty dataset appends
			// the single row, and later ones find one row and skip the append.
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("action_in", value);
		}
	}

	/**
	 * Set exchange_type.Type:string.<br>
	 */
	@Override
	public void setExchangeType(String value) {
		// Overrides the inherited setter so the exchange type is written as a dataset column like
		// the other filters.
		if (dataset != null) {
			dataset.addColumn("exchange_type");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("exchange_type", value);
		}
	}

	/**
	 * Set locate_entrust_no.Type:string.<br>
	 */
	public void setLocateEntrustNo(String value) {
		// locate_entrust_no, report_no and position_str are separate columns, and setting one does
		// not touch the others.
		if (dataset != null) {
			dataset.addColumn("locate_entrust_no");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("locate_entrust_no", value);
		}
	}

	/**
	 * Set option_account.Type:string.<br>
	 */
	public void setOptionAccount(String value) {
		if (dataset != null) {
			dataset.addColumn("option_account");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("option_account", value);
		}
	}

	/**
	 * Set option_code.Type:string.<br>
	 */
	public void setOptionCode(String value) {
		if (dataset != null) {
			dataset.addColumn("option_code");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("option_code", value);
		}
	}

	/**
	 * Set position_str.Type:string.<br>
	 */
	public void setPositionStr(String value) {
		if (dataset != null) {
			dataset.addColumn("position_str");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("position_str", value);
		}
	}

	/**
	 * Set query_type.Type:string.<br>
	 */
	public void setQueryType(String value) {
		// query_type takes whatever string is passed; no value is checked here.
		if (dataset != null) {
			dataset.addColumn("query_type");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("query_type", value);
		}
	}

	/**
	 * Set report_no.Type:string.<br>
	 */
	public void setReportNo(String value) {
		if (dataset != null) {
			dataset.addColumn("report_no");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("report_no", value);
		}
	}

	/**
	 * Set request_num.Type:string.<br>
	 */
	public void setRequestNum(String value) {
		if (dataset != null) {
			dataset.addColumn("request_num");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("request_num", value);
		}
	}

	/**
	 * Set stock_code.Type:string.<br>
	 */
	public void setStockCode(String value) {
		if (dataset != null) {
			dataset.addColumn("stock_code");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("stock_code", value);
		}
	}

	/**
	 * Get batch_no.Type:string.<br>
	 */
	public String getBatchNo() {
		// Falls back to the empty string here, whereas OptionEntrustPacket.getBatchNo falls back
		// to "0" for the same column.
		return dataset != null ? dataset.getString("batch_no") : "";
	}

	/**
	 * Get business_amount.Type:string.<br>
	 */
	public String getBusinessAmount() {
		// Amount, balance and price columns are returned as text. Callers parse them and must
		// treat the empty-string fallback as no data before parsing.
		return dataset != null ? dataset.getString("business_amount") : "";
	}

	/**
	 * Get business_balance.Type:string.<br>
	 */
	public String getBusinessBalance() {
		return dataset != null ? dataset.getString("business_balance") : "";
	}

	/**
	 * Get business_price.Type:string.<br>
	 */
	public String getBusinessPrice() {
		return dataset != null ? dataset.getString("business_price") : "";
	}

	/**
	 * Get cancel_info.Type:string.<br>
	 */
	public String getCancelInfo() {
		// Like every getter here, this gives "" when there is no dataset, so an empty result alone
		// does not show that a dataset exists.
		return dataset != null ? dataset.getString("cancel_info") : "";
	}

	/**
	 * Get covered_flag.Type:string.<br>
	 */
	public String getCoveredFlag() {
		return dataset != null ? dataset.getString("covered_flag") : "";
	}

	/**
	 * Get entrust_amount.Type:string.<br>
	 */
	public String getEntrustAmount() {
		return dataset != null ? dataset.getString("entrust_amount") : "";
	}

	/**
	 * Get entrust_balance.Type:string.<br>
	 */
	public String getEntrustBalance() {
		return dataset != null ? dataset.getString("entrust_balance") : "";
	}

	/**
	 * Get entrust_bs.Type:string.<br>
	 */
	public String getEntrustBs() {
		return dataset != null ? dataset.getString("entrust_bs") : "";
	}

	/**
	 * Get entrust_date.Type:string.<br>
	 */
	public String getEntrustDate() {
		return dataset != null ? dataset.getString("entrust_date") : "";
	}

	/**
	 * Get entrust_no.Type:string.<br>
	 */
	public String getEntrustNo() {
		// Reads entrust_no from the reply. The setters above write locate_entrust_no, a different
		// column, so this does not return that filter value.
		return dataset != null ? dataset.getString("entrust_no") : "";
	}

	/**
	 * Get entrust_oc.Type:string.<br>
	 */
	public String getEntrustOc() {
		return dataset != null ? dataset.getString("entrust_oc") : "";
	}

	/**
	 * Get entrust_price.Type:string.<br>
	 */
	public String getEntrustPrice() {
		return dataset != null ? dataset.getString("entrust_price") : "";
	}

	/**
	 * Get entrust_prop.Type:string.<br>
	 */
	public String getEntrustProp() {
		return dataset != null ? dataset.getString("entrust_prop") : "";
	}

	/**
	 * Get entrust_src.Type:string.<br>
	 */
	public String getEntrustSrc() {
		return dataset != null ? dataset.getString("entrust_src") : "";
	}

	/**
	 * Get entrust_status.Type:string.<br>
	 */
	public String getEntrustStatus() {
		return dataset != null ? dataset.getString("entrust_status") : "";
	}

	/**
	 * Get entrust_time.Type:string.<br>
	 */
	public String getEntrustTime() {
		return dataset != null ? dataset.getString("entrust_time") : "";
	}

	/**
	 * Get entrust_type.Type:string.<br>
	 */
	public String getEntrustType() {
		return dataset != null ? dataset.getString("entrust_type") : "";
	}

	/**
	 * Get exchange_type.Type:string.<br>
	 */
	public String getExchangeType() {
		return dataset != null ? dataset.getString("exchange_type") : "";
	}

	/**
	 * Get fund_account.Type:string.<br>
	 */
	@Override
	public String getFundAccount() {
		// Overrides the inherited getter so fund_account comes from this packet's dataset column.
		return dataset != null ? dataset.getString("fund_account") : "";
	}

	/**
	 * Get init_date.Type:string.<br>
	 */
	public String getInitDate() {
		return dataset != null ? dataset.getString("init_date") : "";
	}

	/**
	 * Get optcontract_id.Type:string.<br>
	 */
	public String getOptcontractId() {
		return dataset != null ? dataset.getString("optcontract_id") : "";
	}

	/**
	 * Get option_account.Type:string.<br>
	 */
	public String getOptionAccount() {
		return dataset != null ? dataset.getString("option_account") : "";
	}

	/**
	 * Get option_code.Type:string.<br>
	 */
	public String getOptionCode() {
		return dataset != null ? dataset.getString("option_code") : "";
	}

	/**
	 * Get option_name.Type:string.<br>
	 */
	public String getOptionName() {
		return dataset != null ? dataset.getString("option_name") : "";
	}

	/**
	 * Get position_str.Type:string.<br>
	 */
	public String getPositionStr() {
		return dataset != null ? dataset.getString("position_str") : "";
	}

	/**
	 * Get report_no.Type:string.<br>
	 */
	public String getReportNo() {
		return dataset != null ? dataset.getString("report_no") : "";
	}

	/**
	 * Get report_time.Type:string.<br>
	 */
	public String getReportTime() {
		return dataset != null ? dataset.getString("report_time") : "";
	}

	/**
	 * Get stock_code.Type:string.<br>
	 */
	public String getStockCode() {
		return dataset != null ? dataset.getString("stock_code") : "";
	}

	/**
	 * Get trade_name.Type:string.<br>
	 */
	public String getTradeName() {
		return dataset != null ? dataset.getString("trade_name") : "";
	}

	/**
	 * Get withdraw_amount.Type:string.<br>
	 */
	public String getWithdrawAmount() {
		// withdraw_amount and withdraw_flag are separate columns, each read on its own with the
		// same empty-string fallback.
		return dataset != null ? dataset.getString("withdraw_amount") : "";
	}

	/**
	 * Get withdraw_flag.Type:string.<br>
	 */
	public String getWithdrawFlag() {
		return dataset != null ? dataset.getString("withdraw_flag") : "";
	}
}
