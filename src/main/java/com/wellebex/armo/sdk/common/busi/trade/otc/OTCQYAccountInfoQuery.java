/*
 * Builds and reads the share-transfer account query (function 9711). setStockAccount and
 * getStockAccount use the same stock_account key, so before a reply arrives the getter reads back
 * what the setter wrote. The other getters read exchange, main-flag and seat fields, and return
 * null when there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.otc;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 股转账户(9711)
 */
public class OTCQYAccountInfoQuery extends TradePacket {

    public static final int FUNCTION_ID = 9711;

    public OTCQYAccountInfoQuery() {
        super(FUNCTION_ID);
    }

    public OTCQYAccountInfoQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setStockAccount(String value) {
        if (dataset != null) dataset.insertString("stock_account", value);
    }

    public String getExchangeType() {
        return dataset != null ? dataset.getString("exchange_type") : null;
    }

    public String getMainFlag() {
        return dataset != null ? dataset.getString("main_flag") : null;
    }

    public String getSeatNo() {
        return dataset != null ? dataset.getString("seat_no") : null;
    }

    public String getStockAccount() {
        return dataset != null ? dataset.getString("stock_account") : null;
    }
}
