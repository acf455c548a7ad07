/*
 * Builds and reads the trade packet for function 13001, which its javadoc calls a query for the
 * quantity that can be bought. A request is filled with price, entrust property, market, account
 * and security code. The enable amount and previous balance are then read from a response packet.
 * All values are Strings in one row of the inherited dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.otc;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * <p>
 * 取可申购数量
 *
 */
public class OTCGainCanBuyCount extends TradePacket {
	/**
	 * Function number applied by both constructors.
	 */
	public static final int functionId = 13001;

	/**
	 * 根据数据包构造
	 */
	public OTCGainCanBuyCount(byte[] sourceData) {
		// Superclass parsing comes first, then this class's function number is set.
		super(sourceData);
		setFunctionId(OTCGainCanBuyCount.functionId);
	}

	/**
	 * 设置功能号
	 */
	public OTCGainCanBuyCount() {
		super(OTCGainCanBuyCount.functionId);
	}

	/**
	 *
	 * 设置属性.委托价格
	 */
	public void setEntrustPrice(String entrust_price) {
		// The price is passed as text, for example "10.50"; this class does not parse or round it.
		if (dataset != null) {
			dataset.addColumn("entrust_price");
			// Appends the row only when none exists, so each setter fills the same single row.
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("entrust_price", entrust_price);
		}
	}

	/**
	 *
	 * 设置属性.委托属性
	 */
	public void setEntrustProp(String entrust_prop) {
		if (dataset != null) {
			dataset.addColumn("entrust_prop");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("entrust_prop", entrust_prop);
		}
	}

	/**
	 *
	 * 设置属性.交易市场
	 */
	@Override
	public void setExchangeType(String exchange_type) {
		// Overrides the superclass setter, so code calling setExchangeType through a TradePacket
		// writes into this dataset's exchange_type column.
		if (dataset != null) {
			dataset.addColumn("exchange_type");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("exchange_type", exchange_type);
		}
	}

	/**
	 *
	 * 设置属性.股东帐号
	 */
	public void setStockAccount(String stock_account) {
		if (dataset != null) {
			dataset.addColumn("stock_account");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("stock_account", stock_account);
		}
	}

	/**
	 *
	 * 设置属性.证券代码
	 */
	public void setStockCode(String stock_code) {
		if (dataset != null) {
			dataset.addColumn("stock_code");
			if (dataset.getRowCount() == 0) {
				dataset.appendRow();
			}
			dataset.updateString("stock_code", stock_code);
		}
	}

	/**
	 *
	 * 获得属性.可用数量
	 */
	public String getEnableAmount() {
		// Returns "" when there is no dataset, which a caller must not mistake for a zero
		// quantity.
		return dataset != null ? dataset.getString("enable_amount") : "";
	}

	/**
	 *
	 * 获得属性.上一日余额
	 */
	public String getPrevBalance() {
		return dataset != null ? dataset.getString("prev_balance") : "";
	}

}
