/*
 * Builds the request for trade function 28564 and reads its reply. The setters put query filters
 * (a date range, exchange type, message type and stock code) into the inherited dataset as named
 * string columns. The getters read result columns such as message text, dates and stock details
 * back out of that same dataset. The setters write only once a dataset exists, and each getter
 * returns an empty string when it does not.
 */
package com.wellebex.armo.sdk.common.busi.trade.hk;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * Column names are plain string literals repeated in each method, so a misspelling in one setter
 * or getter is not caught at compile time.
 */
public class HKNoticeMessageQueryPacket extends TradePacket {
	/**
	 * Wraps received bytes through the TradePacket constructor and then sets function id 28564,
	 * because the byte-based superclass constructor is not given the id.
	 */
	public HKNoticeMessageQueryPacket(byte[] bytes) {
		super(bytes);
		setFunctionId(28564);
	}

	/**
	 * Creates an outgoing packet and hands the id straight to the superclass constructor.
	 */
	public HKNoticeMessageQueryPacket() {
		super(28564);
	}

	/**
	 * Holds the same value as the literal used in both constructors, so changing one without the
	 * others makes them disagree.
	 */
	public static final int functionId = 28564;

	/**
	 * Declares the start_date column, then appends a row only if the dataset has none. The first
	 * setter called therefore creates the request row, and later setters find it present and add
	 * no more. If the dataset is null, the value is dropped silently.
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
	 * Pairs with setStartDate to bound the query; both dates are plain strings, and no format is
	 * checked here.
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
	 * Overrides the TradePacket version with the same add-column, ensure-row and set-value steps,
	 * so the exchange type lands in this packet's dataset like the other filters.
	 */
	@Override
	public void setExchangeType(String value) {
		if (this.dataset != null) {
			this.dataset.addColumn("exchange_type");
			if (this.dataset.getRowCount() == 0) {
				this.dataset.appendRow();
			}
			this.dataset.setString("exchange_type", value);
		}
	}
	
	/**
	 * The message type is an opaque string; no values are checked before it is stored.
	 */
	public void setMessageType(String value) {
		if (this.dataset != null) {
			this.dataset.addColumn("message_type");
			if (this.dataset.getRowCount() == 0) {
				this.dataset.appendRow();
			}
			this.dataset.setString("message_type", value);
		}
	}
	
	/**
	 * Writes under the stock_code column name, which getStockCode also reads.
	 */
	public void setStockCode(String value) {
		if (this.dataset != null) {
			this.dataset.addColumn("stock_code");
			if (this.dataset.getRowCount() == 0) {
				this.dataset.appendRow();
			}
			this.dataset.setString("stock_code", value);
		}
	}

	/**
	 * 返回值 : 发生日期
	 */
	public String getOccurDate() {
		// A null dataset yields an empty string rather than null on this path, so callers need no
		// null check for that case.
		return this.dataset != null ? this.dataset.getString("occur_date") : "";
	}

	/**
	 * 返回值 : date2
	 */
	public String getDate2() {
		return this.dataset != null ? this.dataset.getString("date2") : "";
	}

	/**
	 * 返回值 : date3
	 */
	public String getDate3() {
		return this.dataset != null ? this.dataset.getString("date3") : "";
	}

	/**
	 * 返回值 : 市场代码
	 */
	public String getExchangeType() {
		// Uses the same exchange_type column name that setExchangeType writes.
		return this.dataset != null ? this.dataset.getString("exchange_type") : "";
	}

	/**
	 * 返回值 : 消息内容
	 */
	public String getMessageDesc() {
		return this.dataset != null ? this.dataset.getString("message_desc") : "";
	}

	/**
	 * 返回值 : 消息日期
	 */
	public String getMessageDate() {
		return this.dataset != null ? this.dataset.getString("message_date") : "";
	}

	/**
	 * 返回值 : 证券代码
	 */
	public String getStockCode() {
		return this.dataset != null ? this.dataset.getString("stock_code") : "";
	}

	/**
	 * 返回值 : 证券名称
	 */
	public String getStockName() {
		return this.dataset != null ? this.dataset.getString("stock_name") : "";
	}

	/**
	 * 返回值 : 证券类别
	 */
	public String getHkdcStockType() {
		return this.dataset != null ? this.dataset.getString("hkdc_stock_type") : "";
	}

	/**
	 * 返回值 : 流通类型
	 */
	public String getHkdcCirculateType() {
		return this.dataset != null ? this.dataset.getString("hkdc_circulate_type") : "";
	}

	/**
	 * 返回值 : 权益类别
	 */
	public String getHkdcAuthorityType() {
		return this.dataset != null ? this.dataset.getString("hkdc_authority_type") : "";
	}

	/**
	 * 返回值 : 辅助代码1
	 */
	public String getAssistCode1() {
		// assist_code1 and assist_code2 each have a matching _desc column, read by the getter that
		// follows each of them.
		return this.dataset != null ? this.dataset.getString("assist_code1") : "";
	}

	/**
	 * 返回值 : 辅助代码1描述
	 */
	public String getAssistCode1Desc() {
		return this.dataset != null ? this.dataset.getString("assist_code1_desc") : "";
	}

	/**
	 * 返回值 : 辅助代码2
	 */
	public String getAssistCode2() {
		return this.dataset != null ? this.dataset.getString("assist_code2") : "";
	}

	/**
	 * 返回值 : 辅助代码2描述
	 */
	public String getAssistCode2Desc() {
		return this.dataset != null ? this.dataset.getString("assist_code2_desc") : "";
	}

	/**
	 * 返回值 : 业务类型
	 */
	public String getHkdcBusinessType() {
		return this.dataset != null ? this.dataset.getString("hkdc_business_type") : "";
	}

	/**
	 * 返回值 : 备注
	 */
	public String getRemark() {
		return this.dataset != null ? this.dataset.getString("remark") : "";
	}
}
