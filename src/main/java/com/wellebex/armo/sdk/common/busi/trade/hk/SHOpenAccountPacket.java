/*
 * Sends function 9993 with an exchange type, a stock account and an asset balance, and reads back
 * a serial number and an operation remark. Setters use the add-column, ensure-row and set-value
 * steps on the inherited dataset. Getters fall back to an empty string when there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.hk;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

public class SHOpenAccountPacket extends TradePacket {
	public SHOpenAccountPacket(byte[] bytes) {
		super(bytes);
		setFunctionId(9993);
	}

	public SHOpenAccountPacket() {
		super(9993);
	}

	public static final int functionId = 9993;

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
	 * The balance is a string such as "50000.00", and no numeric check is made before it is
	 * stored.
	 */
	public void setAssetBalance(String value) {
		if (this.dataset != null) {
			this.dataset.addColumn("asset_balance");
			if (this.dataset.getRowCount() == 0) {
				this.dataset.appendRow();
			}
			this.dataset.setString("asset_balance", value);
		}
	}

	/**
	 * 返回值 : 业务流水号
	 */
	public String getSerialNo() {
		// Reads the same serial_no and op_remark columns that SHCancleAccountPacket reads.
		return this.dataset != null ? this.dataset.getString("serial_no") : "";
	}

	/**
	 * 返回值 : 操作备注
	 */
	public String getOpRemark() {
		return this.dataset != null ? this.dataset.getString("op_remark") : "";
	}
}
