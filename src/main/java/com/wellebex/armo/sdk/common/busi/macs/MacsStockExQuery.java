/*
 * Extended code lookup for function 217. The request sets stock_code, query_type and count. Each
 * answer row gives exchange_type, stock_code, stock_name and an integer stock_type.
 */
package com.wellebex.armo.sdk.common.busi.macs;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 代码扩展查询(217)
 */
public class MacsStockExQuery extends TablePacket {

    public static final int FUNCTION_ID = 217;

    public MacsStockExQuery() {
        super(104, FUNCTION_ID);
    }

    public MacsStockExQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    /**
     * Stores the value under stock_code, the key getStockCode also reads.
     */
    public void setSize(String value) {
        if (dataset != null) dataset.insertString("stock_code", value);
    }

    public String getExchangeType() {
        return dataset != null ? dataset.getString("exchange_type") : null;
    }

    public String getStockCode() {
        return dataset != null ? dataset.getString("stock_code") : null;
    }

    public String getStockName() {
        return dataset != null ? dataset.getString("stock_name") : null;
    }

    /** 查询类别 (1 合约, 4 证券委托): not a row offset, each caller looks up one code. */
    public void setQueryType(int value) {
        if (dataset != null) dataset.insertString("query_type", String.valueOf(value));
    }

    /**
     * count goes out as decimal text, e.g. 1L becomes "1".
     */
    public void setCount(long value) {
        if (dataset != null) dataset.insertString("count", String.valueOf(value));
    }

    /**
     * Returns 0 when no dataset exists.
     */
    public int getStockType() {
        return dataset != null ? dataset.getInt("stock_type") : 0;
    }
}
