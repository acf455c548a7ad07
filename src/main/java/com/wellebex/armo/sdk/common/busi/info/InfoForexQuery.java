/*
 * Foreign exchange quote query, function 730013 on subsystem 101. Setters insert paging, currency
 * pair, value and period parameters as strings. Getters read code, name and the latest, bid and
 * ask prices from the selected reply row, or give null when there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.info;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 外汇(730013)
 */
public class InfoForexQuery extends TablePacket {

    public static final int FUNCTION_ID = 730013;

    public InfoForexQuery() {
        super(101, FUNCTION_ID);
    }

    public InfoForexQuery(byte[] data) {
        // The function id is set here because TablePacket's decoding constructor leaves it at 0.
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setStart(String value) {
        // start goes in as a string, while count further down takes an int.
        if (dataset != null) dataset.insertString("start", value);
    }

    public void setCurrencySrcName(String value) {
        if (dataset != null) dataset.insertString("currency_src_name", value);
    }

    public void setCurrencyDestName(String value) {
        if (dataset != null) dataset.insertString("currency_dest_name", value);
    }

    public void setDataValue(String value) {
        if (dataset != null) dataset.insertString("data_value", value);
    }

    public void setPeriod(String value) {
        if (dataset != null) dataset.insertString("period", value);
    }

    public String getAskPrice() {
        // Prices come back as the raw column strings, so the caller must parse them into numbers.
        return dataset != null ? dataset.getString("ask_price") : null;
    }

    public String getBidPrice() {
        return dataset != null ? dataset.getString("bid_price") : null;
    }

    public String getForexCode() {
        return dataset != null ? dataset.getString("forex_code") : null;
    }

    public String getForexName() {
        return dataset != null ? dataset.getString("forex_name") : null;
    }

    public String getLatestPrice() {
        return dataset != null ? dataset.getString("latest_price") : null;
    }

    /**
     * The int is written as its decimal string, so 20 becomes "20".
     */
    public void setCount(int value) {
        if (dataset != null) dataset.insertString("count", String.valueOf(value));
    }
}
