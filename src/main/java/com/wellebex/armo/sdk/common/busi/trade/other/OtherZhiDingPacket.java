/*
 * Builds a request packet for function id 28398 from six string columns written into the inherited
 * dataset, and reads back the entrust number and the error fields. Each setter skips a missing
 * dataset, adds its column and appends a row only when none exists. Each getter returns an empty
 * string when there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.other;

/**
 * 指定
 */
public class OtherZhiDingPacket extends OtherTradeMarketPacket {

    public static final int FUNCTION_ID = 28398;

    public OtherZhiDingPacket(byte[] bytes) {
        super(bytes);
        // Assigned after super(bytes) has run, so this class's id is the last one set.
        setFunctionId(FUNCTION_ID);
    }

    public OtherZhiDingPacket() {
        super(FUNCTION_ID);
    }

    public void setContractCode(String sContractCode) {
        // The first setter called, whichever it is, creates the single row; later setters find a
        // non-zero row count and only add their column and write.
        if (dataset != null) {
            dataset.addColumn("contract_code");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("contract_code", sContractCode);
        }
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

    public void setEntrustBs(String sEntrustBs) {
        if (dataset != null) {
            dataset.addColumn("entrust_bs");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("entrust_bs", sEntrustBs);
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

    public void setFuturesAccount(String sFuturesAccount) {
        if (dataset != null) {
            dataset.addColumn("futures_account");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("futures_account", sFuturesAccount);
        }
    }

    public void setPositionDetailNo(String sPositionDetailNo) {
        if (dataset != null) {
            dataset.addColumn("position_detail_no");
            if (dataset.getRowCount() == 0) {
                dataset.appendRow();
            }
            dataset.updateString("position_detail_no", sPositionDetailNo);
        }
    }

    public String getEntrustNo() {
        return (dataset != null) ? dataset.getString("entrust_no") : "";
    }

    @Override
    public String getErrorInfo() {
        return (dataset != null) ? dataset.getString("error_info") : "";
    }

    public String getErrorNo() {
        // Gives error_no as the raw string from getString, so callers must parse it themselves to
        // compare it as a number.
        return (dataset != null) ? dataset.getString("error_no") : "";
    }
}
