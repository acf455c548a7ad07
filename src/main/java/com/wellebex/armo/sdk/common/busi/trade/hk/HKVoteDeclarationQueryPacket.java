/*
 * Looks up vote declarations through function 285 using a single request_id filter. It reads back
 * their details: ids, report and accept times, vote amounts, status, result code and result text.
 * The one setter adds its column and creates the dataset's row when it is empty. Every getter
 * returns an empty string when the dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.trade.hk;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * setRequestId and getRequestId both name the request_id column.
 */
public class HKVoteDeclarationQueryPacket extends TradePacket {
	/**
	 * Sets id 285 after the byte-based superclass constructor runs.
	 */
	public HKVoteDeclarationQueryPacket(byte[] bytes) {
		super(bytes);
		setFunctionId(285);
	}

	public HKVoteDeclarationQueryPacket() {
		super(285);
	}

	/**
	 * Same value as the literal in both constructors.
	 */
	public static final int functionId = 285;

	/**
	 * With no dataset the id is dropped silently, and no error tells the caller.
	 */
	public void setRequestId(String value) {
		if (this.dataset != null) {
			this.dataset.addColumn("request_id");
			if (this.dataset.getRowCount() == 0) {
				this.dataset.appendRow();
			}
			this.dataset.setString("request_id", value);
		}
	}

	/**
	 * Each getter reads the column named in its body, with the shared empty-string fallback.
	 */
	public String getAcceptId() {
		return this.dataset != null ? this.dataset.getString("accept_id") : "";
	}

	public String getAcceptTime() {
		return this.dataset != null ? this.dataset.getString("accept_time") : "";
	}

	/**
	 * Vote amounts come back as strings, so parse them before summing or comparing.
	 */
	public String getApproveAmount() {
		return this.dataset != null ? this.dataset.getString("approve_amount") : "";
	}

	public String getDealStatus() {
		return this.dataset != null ? this.dataset.getString("deal_status") : "";
	}

	public String getExchangeType() {
		return this.dataset != null ? this.dataset.getString("exchange_type") : "";
	}

	public String getHkdcBusinessType() {
		return this.dataset != null ? this.dataset.getString("hkdc_business_type") : "";
	}

	public String getIsinCode() {
		return this.dataset != null ? this.dataset.getString("isin_code") : "";
	}

	public String getMotionId() {
		return this.dataset != null ? this.dataset.getString("motion_id") : "";
	}

	public String getOpposeAmount() {
		return this.dataset != null ? this.dataset.getString("oppose_amount") : "";
	}

	public String getPlacardId() {
		return this.dataset != null ? this.dataset.getString("placard_id") : "";
	}

	public String getRemark() {
		return this.dataset != null ? this.dataset.getString("remark") : "";
	}

	public String getReportDate() {
		return this.dataset != null ? this.dataset.getString("report_date") : "";
	}

	public String getReportId() {
		return this.dataset != null ? this.dataset.getString("report_id") : "";
	}

	public String getReportTime() {
		return this.dataset != null ? this.dataset.getString("report_time") : "";
	}

	/**
	 * Reads the same request_id column that setRequestId writes.
	 */
	public String getRequestId() {
		return this.dataset != null ? this.dataset.getString("request_id") : "";
	}

	/**
	 * Among the vote packets, only this class reads result_code; HKVoteDeclarationHisQueryPacket
	 * offers result_info alone.
	 */
	public String getResultCode() {
		return this.dataset != null ? this.dataset.getString("result_code") : "";
	}

	public String getResultInfo() {
		return this.dataset != null ? this.dataset.getString("result_info") : "";
	}

	public String getSeatNo() {
		return this.dataset != null ? this.dataset.getString("seat_no") : "";
	}

	public String getSettleId() {
		return this.dataset != null ? this.dataset.getString("settle_id") : "";
	}

	public String getStockAccount() {
		return this.dataset != null ? this.dataset.getString("stock_account") : "";
	}

	public String getStockCode() {
		return this.dataset != null ? this.dataset.getString("stock_code") : "";
	}

	public String getValidFlagName() {
		return this.dataset != null ? this.dataset.getString("valid_flag_name") : "";
	}

	public String getWaiveAmount() {
		return this.dataset != null ? this.dataset.getString("waive_amount") : "";
	}
}
