/*
 * Builds a request packet for function id 602 from four string columns written into the inherited
 * dataset, and reads back a single entrust number. Each setter ignores a missing dataset, adds its
 * column and appends a row only when the dataset has none, so the setters may be called in any
 * order.
 */
package com.wellebex.armo.sdk.common.busi.trade.other.carbon;

import com.wellebex.armo.sdk.common.busi.trade.other.OtherTradeMarketPacket;

/**
 * 碳交易买家委托买入
 */
public class CarbonDJBuyerBuyEntrustPacket extends OtherTradeMarketPacket {
    public static final int FUNCTION_ID = 602;

    public CarbonDJBuyerBuyEntrustPacket(byte[] bytes) {
        super(bytes);
        // Set after the superclass has taken the bytes, so this id is assigned last.
        setFunctionId(FUNCTION_ID);
    }

    public CarbonDJBuyerBuyEntrustPacket() {
        super(FUNCTION_ID);
    }

    public void setEntrustAmount(String sEntrustAmount) {
        // Without a dataset the value is dropped silently.
        if (dataset != null) {
            dataset.addColumn("entrust_amount");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("entrust_amount", sEntrustAmount);
        }
    }

    public void setEntrustPrice(String sEntrustPrice) {
        if (dataset != null) {
            dataset.addColumn("entrust_price");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("entrust_price", sEntrustPrice);
        }
    }

    public void setStockAccount(String sStockAccount) {
        if (dataset != null) {
            dataset.addColumn("stock_account");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("stock_account", sStockAccount);
        }
    }

    public void setStockCode(String sStockCode) {
        if (dataset != null) {
            dataset.addColumn("stock_code");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("stock_code", sStockCode);
        }
    }

    public String getEntrustNo() {
        // Reads the column once only to test it; a missing dataset, a null or an empty value all
        // lead to an empty string being returned.
        String _error_no_ = (dataset == null) ? "" : dataset.getString("entrust_no");
        if (_error_no_ != null && _error_no_.length() > 0) {
            // Reads the column a second time rather than returning the tested value, so the result
            // comes from a fresh getString call.
            return (dataset == null) ? "" : dataset.getString("entrust_no");
        } else {
            return "";
        }
    }
}
