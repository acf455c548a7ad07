/*
 * Submits one vote declaration through function 284. Nine setters fill the request row with ISIN
 * and stock code, stock account, placard, motion and settle ids, and approve, oppose and waive
 * amounts. The one getter reads request_id from the dataset. Each setter adds its column and
 * creates the row on first use, and nothing is written when the dataset is absent.
 */
package com.wellebex.armo.sdk.common.busi.trade.hk;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * The request_id read here can be passed to HKVoteDeclarationQueryPacket.setRequestId, which
 * writes the same column name.
 */
public class HKVoteDeclarationPacket extends TradePacket {
	/**
	 * Sets id 284 after the byte-based superclass constructor runs.
	 */
	public HKVoteDeclarationPacket(byte[] bytes) {
		super(bytes);
		setFunctionId(284);
	}

	public HKVoteDeclarationPacket() {
		super(284);
	}

	/**
	 * Same value as the literal in both constructors.
	 */
	public static final int functionId = 284;

	/**
	 * The amount is stored as a string, and no numeric check is done here.
	 */
	public void setApproveAmount(String value) {
		if (this.dataset != null) {
			this.dataset.addColumn("approve_amount");
			if (this.dataset.getRowCount() == 0) {
				this.dataset.appendRow();
			}
			this.dataset.setString("approve_amount", value);
		}
	}
	/**
	 * isin_code and stock_code are set independently; nothing here checks that they agree.
	 */
	public void setIsinCode(String value) {
		if (this.dataset != null) {
			this.dataset.addColumn("isin_code");
			if (this.dataset.getRowCount() == 0) {
				this.dataset.appendRow();
			}
			this.dataset.setString("isin_code", value);
		}
	}
	public void setMotionId(String value) {
		if (this.dataset != null) {
			this.dataset.addColumn("motion_id");
			if (this.dataset.getRowCount() == 0) {
				this.dataset.appendRow();
			}
			this.dataset.setString("motion_id", value);
		}
	}
	public void setOpposeAmount(String value) {
		if (this.dataset != null) {
			this.dataset.addColumn("oppose_amount");
			if (this.dataset.getRowCount() == 0) {
				this.dataset.appendRow();
			}
			this.dataset.setString("oppose_amount", value);
		}
	}
	public void setPlacardId(String value) {
		if (this.dataset != null) {
			this.dataset.addColumn("placard_id");
			if (this.dataset.getRowCount() == 0) {
				this.dataset.appendRow();
			}
			this.dataset.setString("placard_id", value);
		}
	}
	public void setSettleId(String value) {
		if (this.dataset != null) {
			this.dataset.addColumn("settle_id");
			if (this.dataset.getRowCount() == 0) {
				this.dataset.appendRow();
			}
			this.dataset.setString("settle_id", value);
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
	 * Like every setter here, it makes sure the single row exists before writing, so the order of
	 * setter calls does not matter.
	 */
	public void setWaiveAmount(String value) {
		if (this.dataset != null) {
			this.dataset.addColumn("waive_amount");
			if (this.dataset.getRowCount() == 0) {
				this.dataset.appendRow();
			}
			this.dataset.setString("waive_amount", value);
		}
	}

	/**
	 * 返回值 : 申报代码
	 */
	public String getRequestId() {
		// Returns an empty string when there is no dataset; otherwise it returns whatever the
		// dataset holds for request_id.
		return this.dataset != null ? this.dataset.getString("request_id") : "";
	}
}
