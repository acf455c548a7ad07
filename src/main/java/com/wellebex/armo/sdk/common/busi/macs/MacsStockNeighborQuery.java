/*
 * Packet for function 218. The request sets stock_code, count and stock_type. The answer rows give
 * stock_code, stock_name and an integer stock_type.
 */
package com.wellebex.armo.sdk.common.busi.macs;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 邻近股票(218)
 */
public class MacsStockNeighborQuery extends TablePacket {

    public static final int FUNCTION_ID = 218;

    public MacsStockNeighborQuery() {
        super(104, FUNCTION_ID);
    }

    public MacsStockNeighborQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setStockCode(String value) {
        if (dataset != null) dataset.insertString("stock_code", value);
    }

    public void setCount(String value) {
        if (dataset != null) dataset.insertString("count", value);
    }

    public String getStockCode() {
        return dataset != null ? dataset.getString("stock_code") : null;
    }

    public String getStockName() {
        return dataset != null ? dataset.getString("stock_name") : null;
    }

    /**
     * stock_type is written from a long, e.g. 1 becomes "1", while getStockType reads the same key
     * back with getInt.
     */
    public void setStockType(long value) {
        if (dataset != null) dataset.insertString("stock_type", String.valueOf(value));
    }

    /**
     * Returns 0 when no dataset exists.
     */
    public int getStockType() {
        return dataset != null ? dataset.getInt("stock_type") : 0;
    }
}
