/*
 * Global stock index quote query, function 730014 on subsystem 101. The request carries start and
 * count paging parameters, and each reply row describes one index. The fourteen en_ getters plus
 * the index code and name read its market, open, close, high, low, change, growth, amplitude,
 * volume, turnover, amount and trade date and time from the selected row.
 */
package com.wellebex.armo.sdk.common.busi.info;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 全球指数(730014)
 */
public class InfoGlobalStockIndexQuery extends TablePacket {

    public static final int FUNCTION_ID = 730014;

    public InfoGlobalStockIndexQuery() {
        super(101, FUNCTION_ID);
    }

    public InfoGlobalStockIndexQuery(byte[] data) {
        // The reply cursor starts before the first row, so loop with moveToNext and call the
        // getters inside the loop once per index.
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setStart(String value) {
        // Does nothing when the dataset is null, as it is after a failed decode.
        if (dataset != null) dataset.insertString("start", value);
    }

    public String getEnAmount() {
        // Every getter returns the raw column string, or null when decoding produced no dataset;
        // none of them converts to a number.
        return dataset != null ? dataset.getString("en_amount") : null;
    }

    public String getEnAmplitude() {
        return dataset != null ? dataset.getString("en_amplitude") : null;
    }

    public String getEnClose() {
        return dataset != null ? dataset.getString("en_close") : null;
    }

    public String getEnMarket() {
        return dataset != null ? dataset.getString("en_market") : null;
    }

    public String getEnMax() {
        return dataset != null ? dataset.getString("en_max") : null;
    }

    public String getEnMin() {
        return dataset != null ? dataset.getString("en_min") : null;
    }

    public String getEnOpen() {
        return dataset != null ? dataset.getString("en_open") : null;
    }

    public String getEnPreClose() {
        return dataset != null ? dataset.getString("en_pre_close") : null;
    }

    public String getEnPriceChange() {
        return dataset != null ? dataset.getString("en_price_change") : null;
    }

    public String getEnPriceGrowth() {
        return dataset != null ? dataset.getString("en_price_growth") : null;
    }

    /**
     * Trade date and time are separate columns, so a caller needing one timestamp must join them.
     */
    public String getEnTradeDate() {
        return dataset != null ? dataset.getString("en_trade_date") : null;
    }

    public String getEnTradeTime() {
        return dataset != null ? dataset.getString("en_trade_time") : null;
    }

    public String getEnTurnover() {
        return dataset != null ? dataset.getString("en_turnover") : null;
    }

    public String getEnVolume() {
        return dataset != null ? dataset.getString("en_volume") : null;
    }

    public String getIndexCode() {
        return dataset != null ? dataset.getString("index_code") : null;
    }

    public String getIndexName() {
        return dataset != null ? dataset.getString("index_name") : null;
    }

    /**
     * count is an int written as its decimal string, whereas start is passed already as a string.
     */
    public void setCount(int value) {
        if (dataset != null) dataset.insertString("count", String.valueOf(value));
    }
}
