/*
 * Requests past vote declarations from function 28561 for a date range set by setStartDate and
 * setEndDate. It then reads each declaration's fields from the reply: request, report, accept,
 * motion, placard and settle ids, timing, approve, oppose and waive amounts, status and result
 * text. Both setters add their column and create the dataset's row if it is empty, and do nothing
 * without a dataset. Getters return an empty string when the dataset is missing.
 */
package com.wellebex.armo.sdk.common.busi.trade.hk;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * Its getters cover the same columns as HKVoteDeclarationQueryPacket except result_code, which
 * only that class reads.
 */
public class HKVoteDeclarationHisQueryPacket extends TradePacket {
	/**
	 * Sets id 28561 after the byte-based superclass constructor runs.
	 */
	public HKVoteDeclarationHisQueryPacket(byte[] bytes) {
		super(bytes);
		setFunctionId(28561);
	}

	public HKVoteDeclarationHisQueryPacket() {
		super(28561);
	}

	/**
	 * Same value as the literal in both constructors.
	 */
	public static final int functionId = 28561;

	/**
	 * The order of the two date setters does not matter. Whichever runs first creates the row, and
	 * the other finds it already there.
	 */
	public void setEndDate(String value) {
		if (this.dataset != null) {
			this.dataset.addColumn("end_date");
			if (this.dataset.getRowCount() == 0) {
				this.dataset.appendRow();
			}
			this.dataset.setString("end_date", value);
		}
	}
	/**
	 * Dates are stored as given, with no format or range check, so an end date before the start
	 * date is not caught here.
	 */
	public void setStartDate(String value) {
		if (this.dataset != null) {
			this.dataset.addColumn("start_date");
			if (this.dataset.getRowCount() == 0) {
				this.dataset.appendRow();
			}
			this.dataset.setString("start_date", value);
		}
	}

	/**
	 * 返回值 : 受理编号
	 */
	public String getAcceptId() {
		return this.dataset != null ? this.dataset.getString("accept_id") : "";
	}

	/**
	 * 返回值 : 受理时间
	 */
	public String getAcceptTime() {
		return this.dataset != null ? this.dataset.getString("accept_time") : "";
	}

	/**
	 * 返回值 : 赞成数量
	 */
	public String getApproveAmount() {
		// approve_amount, oppose_amount and waive_amount are separate string columns. A total
		// needs each one parsed and summed, for example 100 + 20 + 5 = 125.
		return this.dataset != null ? this.dataset.getString("approve_amount") : "";
	}

	/**
	 * 返回值 : 处理状态
	 */
	public String getDealStatus() {
		return this.dataset != null ? this.dataset.getString("deal_status") : "";
	}

	/**
	 * 返回值 : 市场代码
	 */
	public String getExchangeType() {
		return this.dataset != null ? this.dataset.getString("exchange_type") : "";
	}

	/**
	 * 返回值 : 业务类型
	 */
	public String getHkdcBusinessType() {
		return this.dataset != null ? this.dataset.getString("hkdc_business_type") : "";
	}

	/**
	 * 返回值 : ISIN代码
	 */
	public String getIsinCode() {
		return this.dataset != null ? this.dataset.getString("isin_code") : "";
	}

	/**
	 * 返回值 : 动议编号
	 */
	public String getMotionId() {
		return this.dataset != null ? this.dataset.getString("motion_id") : "";
	}

	/**
	 * 返回值 : 反对数量
	 */
	public String getOpposeAmount() {
		return this.dataset != null ? this.dataset.getString("oppose_amount") : "";
	}

	/**
	 * 返回值 : 布告编号
	 */
	public String getPlacardId() {
		return this.dataset != null ? this.dataset.getString("placard_id") : "";
	}

	/**
	 * 返回值 : 备注
	 */
	public String getRemark() {
		return this.dataset != null ? this.dataset.getString("remark") : "";
	}

	/**
	 * 返回值 : 申报日期
	 */
	public String getReportDate() {
		return this.dataset != null ? this.dataset.getString("report_date") : "";
	}

	/**
	 * 返回值 : 申报编号
	 */
	public String getReportId() {
		return this.dataset != null ? this.dataset.getString("report_id") : "";
	}

	/**
	 * 返回值 : 申报时间
	 */
	public String getReportTime() {
		return this.dataset != null ? this.dataset.getString("report_time") : "";
	}

	/**
	 * 返回值 : 指令编号
	 */
	public String getRequestId() {
		// request_id is the column that HKVoteDeclarationPacket reads and that
		// HKVoteDeclarationQueryPacket takes as its filter.
		return this.dataset != null ? this.dataset.getString("request_id") : "";
	}

	/**
	 * 返回值 : 结果信息
	 */
	public String getResultInfo() {
		return this.dataset != null ? this.dataset.getString("result_info") : "";
	}

	/**
	 * 返回值 : 席位号
	 */
	public String getSeatNo() {
		return this.dataset != null ? this.dataset.getString("seat_no") : "";
	}

	/**
	 * 返回值 : 结算编号
	 */
	public String getSettleId() {
		return this.dataset != null ? this.dataset.getString("settle_id") : "";
	}

	/**
	 * 返回值 : 股东代码
	 */
	public String getStockAccount() {
		return this.dataset != null ? this.dataset.getString("stock_account") : "";
	}

	/**
	 * 返回值 : 证券代码
	 */
	public String getStockCode() {
		return this.dataset != null ? this.dataset.getString("stock_code") : "";
	}

	/**
	 * 返回值 : 有效标记
	 */
	public String getValidFlagName() {
		return this.dataset != null ? this.dataset.getString("valid_flag_name") : "";
	}

	/**
	 * 返回值 : 弃权数量
	 */
	public String getWaiveAmount() {
		return this.dataset != null ? this.dataset.getString("waive_amount") : "";
	}
}
