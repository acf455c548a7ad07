/*
 * Position query for function 403: the caller sets stock code and exchange type, and the getters
 * read enable_amount, seat_no and stock_code from the same dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 持仓查询(403)
 */
public class StockPositionQuery extends TradePacket {

    public static final int FUNCTION_ID = 403;

    public StockPositionQuery() {
        super(FUNCTION_ID);
    }

    public StockPositionQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setStockCode(String value) {
        if (dataset != null) dataset.insertString("stock_code", value);
    }

    public void setExchangeType(String value) {
        if (dataset != null) dataset.insertString("exchange_type", value);
    }

    /**
     * The amount comes back as text; callers must parse it.
     */
    public String getEnableAmount() {
        return dataset != null ? dataset.getString("enable_amount") : null;
    }

    /**
     * Named getSeat but reads the seat_no key.
     */
    public String getSeat() {
        return dataset != null ? dataset.getString("seat_no") : null;
    }

    /**
     * Reads the same stock_code key that setStockCode writes.
     */
    public String getStockCode() {
        return dataset != null ? dataset.getString("stock_code") : null;
    }
}
