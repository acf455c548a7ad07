/*
 * Sends function 9993 with an exchange type and a stock account, and reads back a serial number
 * and an operation remark. The setters store strings into the inherited dataset and create its row
 * on first use. The getters return an empty string when no dataset exists.
 */
package com.wellebex.armo.sdk.common.busi.trade.hk;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

public class SHCancleAccountPacket extends TradePacket {
	public SHCancleAccountPacket(byte[] bytes) {
		super(bytes);
		setFunctionId(9993);
	}

	public SHCancleAccountPacket() {
		super(9993);
	}

	public static final int functionId = 9993;

	/**
	 * Overrides TradePacket's setter so that exchange_type goes into this packet's dataset
	 * alongside stock_account.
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
	public void setStockAccount(String value) {
		if (this.dataset != null) {
			this.dataset.addColumn("stock_account");
			if (this.dataset.getRowCount() == 0) {
				this.dataset.appendRow();
			}
			this.dataset.setString("stock_account", value);
		}
	}

	/**
	 * 返回值 : 业务流水号
	 */
	public String getSerialNo() {
		// serial_no is returned as text, with no parsing.
		return this.dataset != null ? this.dataset.getString("serial_no") : "";
	}

	/**
	 * 返回值 : 操作备注
	 */
	public String getOpRemark() {
		return this.dataset != null ? this.dataset.getString("op_remark") : "";
	}
}
