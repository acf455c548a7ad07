/*
 * Builds and reads the packet for function number 7763 on top of the trade packet base. Each
 * setter adds its column to the inherited dataset, appends a row only if the dataset is empty, and
 * writes the string there; each getter reads a column back, or returns an empty string when there
 * is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.hk;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 功能号[7763] --> 港股通可买入数量
 */
public class HKAboutCanBuyPacket extends TradePacket {

	/**
	 * 功能号7763的常量
	 */
	public static final int FUNCTION_ID = 7763;

	/**
	 * 根据buffer构造
	 * 
	 * @param buffer
	 *            电文数据
	 */
	public HKAboutCanBuyPacket(byte[] buffer) {
		// After the base takes the buffer, the function number is set to 7763.
		super(buffer);

		setFunctionId(FUNCTION_ID);
	}

	/**
	 * 功能号构造
	 */
	public HKAboutCanBuyPacket() {
		super(FUNCTION_ID);
	}

	/**
	 * 设置 委托价格
	 * 
	 * @param data
	 *            委托价格
	 */
	public void setEntrustPrice(String data) {
		if (null != dataset) {
			dataset.addColumn("entrust_price");
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("entrust_price", data);
		}
	}

	/**
	 * 设置 委托属性
	 * 
	 * @param data
	 *            委托属性
	 */
	public void setEntrustProp(String data) {
		if (null != dataset) {
			dataset.addColumn("entrust_prop");
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("entrust_prop", data);
		}
	}

	/**
	 * 设置 交易市场
	 * 
	 * @param data
	 *            交易市场
	 */
	@Override
	public void setExchangeType(String data) {
		// Overrides the base setExchangeType with the same add-column, ensure-row, update sequence
		// used by the other setters here.
		if (null != dataset) {
			dataset.addColumn("exchange_type");
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("exchange_type", data);
		}
	}

	/**
	 * 设置 股东代码
	 * 
	 * @param data
	 *            股东代码
	 */
	public void setStockAccount(String data) {
		if (null != dataset) {
			dataset.addColumn("stock_account");
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("stock_account", data);
		}
	}

	/**
	 * 设置 证券代码
	 * 
	 * @param data
	 *            证券代码
	 */
	public void setStockCode(String data) {
		if (null != dataset) {
			dataset.addColumn("stock_code");
			if (0 == dataset.getRowCount()) {
				dataset.appendRow();
			}
			dataset.updateString("stock_code", data);
		}
	}

	/**
	 * 获取 每手数量
	 * 
	 * @return 每手数量
	 */
	public String getAmountPerHand() {
		// Both response values come back as unparsed strings; with no dataset the caller gets an
		// empty string, not null.
		return dataset != null ? dataset.getString("amount_per_hand") : "";
	}

	/**
	 * 获取 可买入数量
	 * 
	 * @return 可买入数量
	 */
	public String getEnableAmount() {
		return dataset != null ? dataset.getString("enable_amount") : "";
	}

}
