/*
 * Table packet for function 20530. The request side writes btypekeys, keylen and skip into the
 * dataset, and the answer side reads back description, market_type, send_date, stock_code and
 * stock_name. Every accessor checks the inherited dataset first: setters then do nothing and
 * getters return null.
 */
package com.wellebex.armo.sdk.common.busi.info;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 个股资讯(20530)
 */
public class StocksInfoPacket extends TablePacket {

    public static final int FUNCTION_ID = 20530;

    public StocksInfoPacket() {
        super(101, FUNCTION_ID);
    }

    public StocksInfoPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setBtypekeys(String value) {
        if (dataset != null) dataset.insertString("btypekeys", value);
    }

    public void setKeylen(String value) {
        if (dataset != null) dataset.insertString("keylen", value);
    }

    public String getDescription() {
        return dataset != null ? dataset.getString("description") : null;
    }

    public String getMarketType() {
        return dataset != null ? dataset.getString("market_type") : null;
    }

    public String getSendDate() {
        return dataset != null ? dataset.getString("send_date") : null;
    }

    public String getStockCode() {
        return dataset != null ? dataset.getString("stock_code") : null;
    }

    public String getStockName() {
        return dataset != null ? dataset.getString("stock_name") : null;
    }

    /**
     * skip is sent as text, so setSkip((short) 30) stores "30".
     */
    public void setSkip(short value) {
        if (dataset != null) dataset.insertString("skip", String.valueOf(value));
    }
}
