/*
 * Queries new-stock orders (function 107). The setter writes stock_code into the request, and
 * getLastPrice reads last_price from the reply as a String. Both do nothing, or return null, when
 * there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.rzdx;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 新股委托(107)
 */
public class NewStockEntrustQueryPacket extends TradePacket {

    public static final int FUNCTION_ID = 107;

    public NewStockEntrustQueryPacket() {
        super(FUNCTION_ID);
    }

    public NewStockEntrustQueryPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setStockCode(String value) {
        if (dataset != null) dataset.insertString("stock_code", value);
    }

    public String getLastPrice() {
        return dataset != null ? dataset.getString("last_price") : null;
    }
}
