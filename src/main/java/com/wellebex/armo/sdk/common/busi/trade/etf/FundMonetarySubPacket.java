/*
 * Wraps a trade packet with function id 28526. It writes entrust_balance, exchange_type,
 * stock_account and stock_code into the inherited dataset and reads only entrust_no back. Every
 * setter adds its column and appends a row only when the dataset is empty, and does nothing on a
 * null dataset. The getter then returns an empty string.
 */
package com.wellebex.armo.sdk.common.busi.trade.etf;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

public class FundMonetarySubPacket extends TradePacket {
    public static final int functionId = 28526;

    /**
     * Sets the function id to the literal 28526 after super(buffer), the same number as
     * functionId.
     */
    public FundMonetarySubPacket(byte[] buffer) {
        super(buffer);
        setFunctionId(28526);
    }

    public FundMonetarySubPacket() {
        super(functionId);
    }

    /**
     * entrust_balance is stored as a string with no numeric check, so any formatting must be done
     * by the caller.
     */
    public void setEntrustBalance(String entrust_balance) {
        if (dataset != null) {
            dataset.addColumn("entrust_balance");
            // With the zero-row check, calling all four setters adds at most one row.
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("entrust_balance", entrust_balance);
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

    public void setStockAccount(String stock_account) {
        if (dataset != null) {
            dataset.addColumn("stock_account");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("stock_account", stock_account);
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
     * Reads entrust_no, a column none of this class's setters write.
     */
    public String getEntrustNo() {
        return dataset != null ? dataset.getString("entrust_no") : "";
    }
}
