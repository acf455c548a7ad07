/*
 * Sends function 9995 carrying one entrust_no and reads entrust_no back from the same dataset
 * column. The setter creates the dataset's row when it is empty and does nothing without a
 * dataset, in which case the getter returns an empty string.
 */
package com.wellebex.armo.sdk.common.busi.trade.hk;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

public class SHUntradeWithdrawPacket extends TradePacket {
	public SHUntradeWithdrawPacket(byte[] bytes) {
		super(bytes);
		setFunctionId(9995);
	}

	public SHUntradeWithdrawPacket() {
		super(9995);
	}

	public static final int functionId = 9995;

	/**
	 * Sets the entrust number that the getter below also reads, for example a value taken from
	 * SHCompanyDeclarationPacket.getEntrustNo.
	 */
	public void setEntrustNo(String value) {
		if (this.dataset != null) {
			this.dataset.addColumn("entrust_no");
			if (this.dataset.getRowCount() == 0) {
				this.dataset.appendRow();
			}
			this.dataset.setString("entrust_no", value);
		}
	}

	/**
	 * 返回值 : 委托编号
	 */
	public String getEntrustNo() {
		return this.dataset != null ? this.dataset.getString("entrust_no") : "";
	}
}
