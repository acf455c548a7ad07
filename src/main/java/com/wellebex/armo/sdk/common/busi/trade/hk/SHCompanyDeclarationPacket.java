/*
 * Builds a request on function 9993 from exchange type, entrust type, hksz_business_type, entrust
 * amount, hkdc_corpbehavior_code, stock account and stock code, and reads back entrust_no. Each
 * setter adds its column and appends the dataset's row only if it has none, so the calls can come
 * in any order. None of them writes when the dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.trade.hk;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * The entrust_no read here is the same column that SHUntradeWithdrawPacket sets and reads.
 */
public class SHCompanyDeclarationPacket extends TradePacket {
	public SHCompanyDeclarationPacket(byte[] bytes) {
		super(bytes);
		setFunctionId(9993);
	}

	public SHCompanyDeclarationPacket() {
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
	public void setEntrustType(String value) {
		if (this.dataset != null) {
			this.dataset.addColumn("entrust_type");
			if (this.dataset.getRowCount() == 0) {
				this.dataset.appendRow();
			}
			this.dataset.setString("entrust_type", value);
		}
	}
	public void setHkszBusinessType(String value) {
		if (this.dataset != null) {
			this.dataset.addColumn("hksz_business_type");
			if (this.dataset.getRowCount() == 0) {
				this.dataset.appendRow();
			}
			this.dataset.setString("hksz_business_type", value);
		}
	}
	/**
	 * The amount travels as a String such as "1000", and it is not checked to be numeric or
	 * positive here.
	 */
	public void setEntrustAmount(String value) {
		if (this.dataset != null) {
			this.dataset.addColumn("entrust_amount");
			if (this.dataset.getRowCount() == 0) {
				this.dataset.appendRow();
			}
			this.dataset.setString("entrust_amount", value);
		}
	}
	/**
	 * The column name is a literal, so a typo would store the value under a different column.
	 */
	public void setHkdcCorpbehaviorCode(String value) {
		if (this.dataset != null) {
			this.dataset.addColumn("hkdc_corpbehavior_code");
			if (this.dataset.getRowCount() == 0) {
				this.dataset.appendRow();
			}
			this.dataset.setString("hkdc_corpbehavior_code", value);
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
	 * 返回值 : 委托编号
	 */
	public String getEntrustNo() {
		// Returns an empty string when there is no dataset.
		return this.dataset != null ? this.dataset.getString("entrust_no") : "";
	}
}
