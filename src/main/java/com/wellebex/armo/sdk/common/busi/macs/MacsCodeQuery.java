/*
 * Code lookup packet for function 200. The request fields stock_code, start and count are written
 * as strings. Answer rows expose stock_code, stock_name, stock_py and an integer stock_type.
 */
package com.wellebex.armo.sdk.common.busi.macs;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 代码查询(200)
 */
public class MacsCodeQuery extends TablePacket {

    public static final int FUNCTION_ID = 200;

    public MacsCodeQuery() {
        super(104, FUNCTION_ID);
    }

    public MacsCodeQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setSize(String value) {
        if (dataset != null) dataset.insertString("stock_code", value);
    }

    public String getStockCode() {
        return dataset != null ? dataset.getString("stock_code") : null;
    }

    public String getStockName() {
        return dataset != null ? dataset.getString("stock_name") : null;
    }

    public String getStockPy() {
        return dataset != null ? dataset.getString("stock_py") : null;
    }

    public void setStart(long value) {
        if (dataset != null) dataset.insertString("start", String.valueOf(value));
    }

    /**
     * count is converted with String.valueOf, e.g. 50 becomes "50".
     */
    public void setCount(int value) {
        if (dataset != null) dataset.insertString("count", String.valueOf(value));
    }

    /**
     * Returns 0 when there is no dataset, so here 0 cannot be told apart from a real stock_type of
     * 0.
     */
    public int getStockType() {
        return dataset != null ? dataset.getInt("stock_type") : 0;
    }
}
