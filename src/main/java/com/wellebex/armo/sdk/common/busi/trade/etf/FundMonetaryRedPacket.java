/*
 * Wraps a trade packet with function id 28528. It writes entrust_no, exchange_type and stock_code
 * into the inherited dataset and reads entrust_no back. All four accessors skip their work on a
 * null dataset, and the getter then returns an empty string.
 */
package com.wellebex.armo.sdk.common.busi.trade.etf;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

public class FundMonetaryRedPacket extends TradePacket {
    public static final int functionId = 28528;

    /**
     * Sets the function id to the literal 28528 after super(buffer); this matches functionId.
     */
    public FundMonetaryRedPacket(byte[] buffer) {
        super(buffer);
        setFunctionId(28528);
    }

    public FundMonetaryRedPacket() {
        super(functionId);
    }

    public void setEntrustNo(String entrust_no) {
        if (dataset != null) {
            dataset.addColumn("entrust_no");
            // Only an empty dataset gets a new row, so the three setters together add at most one.
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("entrust_no", entrust_no);
        }
    }

    @Override
    public void setExchangeType(String exchange_type) {
        if (dataset != null) {
            dataset.addColumn("exchange_type");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("exchange_type", exchange_type);
        }
    }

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
     * Returns the entrust_no column, which setEntrustNo also writes.
     */
    public String getEntrustNo() {
        return dataset != null ? dataset.getString("entrust_no") : "";
    }
}
