/*
 * Queries function 7761 for price levels. The request carries an entrust price and a spread type.
 * The reply gives begin and end prices, lower and upper limits and the step between price levels.
 * All of these are read as strings from the inherited dataset, with an empty string when there is
 * no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.hk;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

public class HKSpreadQueryPacket extends TradePacket {
	public HKSpreadQueryPacket(byte[] bytes) {
		super(bytes);
		setFunctionId(7761);
	}

	public HKSpreadQueryPacket() {
		super(7761);
	}

	public static final int functionId = 7761;

	/**
	 * Stores the price as text in entrust_price; whichever setter is called first also appends the
	 * dataset's only row.
	 */
	public void setEntrustPrice(String value) {
		if (this.dataset != null) {
			this.dataset.addColumn("entrust_price");
			if (this.dataset.getRowCount() == 0) {
				this.dataset.appendRow();
			}
			this.dataset.setString("entrust_price", value);
		}
	}
	/**
	 * Uses the same spread_type column that getSpreadType reads.
	 */
	public void setSpreadType(String value) {
		if (this.dataset != null) {
			this.dataset.addColumn("spread_type");
			if (this.dataset.getRowCount() == 0) {
				this.dataset.appendRow();
			}
			this.dataset.setString("spread_type", value);
		}
	}

	/**
	 * 返回值 : 起始价位
	 */
	public String getBeginPrice() {
		return this.dataset != null ? this.dataset.getString("begin_price") : "";
	}

	/**
	 * 返回值 : 结束价位
	 */
	public String getEndPrice() {
		return this.dataset != null ? this.dataset.getString("end_price") : "";
	}

	/**
	 * 返回值 : 下限价格
	 */
	public String getLowerLimitPrice() {
		return this.dataset != null ? this.dataset.getString("lower_limit_price") : "";
	}

	/**
	 * 返回值 : 点差类型
	 */
	public String getSpreadType() {
		return this.dataset != null ? this.dataset.getString("spread_type") : "";
	}

	/**
	 * 返回值 : 价位步长
	 */
	public String getStepPrice() {
		// Returned as text, so parse it before stepping between the begin and end prices.
		return this.dataset != null ? this.dataset.getString("step_price") : "";
	}

	/**
	 * 返回值 : 上限价格
	 */
	public String getUpperLimitPrice() {
		return this.dataset != null ? this.dataset.getString("upper_limit_price") : "";
	}
}
