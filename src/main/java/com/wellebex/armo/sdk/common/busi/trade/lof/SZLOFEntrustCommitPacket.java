package com.wellebex.armo.sdk.common.busi.trade.lof;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 深圳LOF委托(7441)
 */
public class SZLOFEntrustCommitPacket extends TradePacket {

    public static final int FUNCTION_ID = 7441;

    public SZLOFEntrustCommitPacket() {
        super(FUNCTION_ID);
    }

    public SZLOFEntrustCommitPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setExchangeType(String value) {
        if (dataset != null) dataset.insertString("exchange_type", value);
    }

    public void setStockAccount(String value) {
        if (dataset != null) dataset.insertString("stock_account", value);
    }

    public void setStockCode(String value) {
        if (dataset != null) dataset.insertString("stock_code", value);
    }

    public void setEntrustAmount(String value) {
        if (dataset != null) dataset.insertString("entrust_amount", value);
    }

    public void setEntrustBs(String value) {
        if (dataset != null) dataset.insertString("entrust_bs", value);
    }

    public String getEntrustNo() {
        return dataset != null ? dataset.getString("entrust_no") : null;
    }
}
