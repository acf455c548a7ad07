/*
 * Builds a request packet for function id 604 from four string columns written into the inherited
 * dataset, one of them entrust_no, which getEntrustNo also reads back. The setters add their
 * column and append a row only when the dataset is empty. The getter turns a missing dataset, null
 * or empty value into an empty string.
 */
package com.wellebex.armo.sdk.common.busi.trade.other.carbon;

import com.wellebex.armo.sdk.common.busi.trade.other.OtherTradeMarketPacket;

/**
 * 碳交易买家修改报价
 */
public class CarbonDJBuyerModifyReportPacket extends OtherTradeMarketPacket {
    public static final int FUNCTION_ID = 604;

    public CarbonDJBuyerModifyReportPacket(byte[] bytes) {
        super(bytes);
        // Assigned after super(bytes), so this class's id is set last.
        setFunctionId(FUNCTION_ID);
    }

    public CarbonDJBuyerModifyReportPacket() {
        super(FUNCTION_ID);
    }

    public void setEntrustAmount(String sEntrustAmount) {
        if (dataset != null) {
            dataset.addColumn("entrust_amount");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("entrust_amount", sEntrustAmount);
        }
    }

    public void setEntrustNo(String sEntrustNo) {
        if (dataset != null) {
            // Shares the entrust_no column with getEntrustNo, so both methods work on the same
            // column name.
            dataset.addColumn("entrust_no");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("entrust_no", sEntrustNo);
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

    public String getEntrustNo() {
        // For example, a null or empty entrust_no fails the length test and gives an empty string;
        // a value of "7" passes the test and is read again to be returned.
        String _error_no_ = (dataset == null) ? "" : dataset.getString("entrust_no");
        if (_error_no_ != null && _error_no_.length() > 0) {
            return (dataset == null) ? "" : dataset.getString("entrust_no");
        } else {
            return "";
        }
    }
}
