/*
 * Builds the buyable-quantity request (function 301) and reads its reply. The setters write the
 * direction, price, property, exchange, account, stock code and a table filter number. The getters
 * read the risk-match flag, enable_amount and the reply's error number. Two pairs of methods share
 * a key: setEntrustBs and setEntrustDirection both write entrust_bs, and getErrorNum and
 * getReturnCode both read error_no. With no dataset, writes are skipped and reads return null.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 可买数量(301)
 */
public class EntrustPricePacket extends TradePacket {

    public static final int FUNCTION_ID = 301;

    public EntrustPricePacket() {
        super(FUNCTION_ID);
    }

    public EntrustPricePacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setEntrustBs(String value) {
        if (dataset != null) dataset.insertString("entrust_bs", value);
    }

    /**
     * This writes the entrust_bs key, the same key as setEntrustBs.
     */
    public void setEntrustDirection(String value) {
        if (dataset != null) dataset.insertString("entrust_bs", value);
    }

    public void setEntrustPrice(String value) {
        if (dataset != null) dataset.insertString("entrust_price", value);
    }

    public void setEntrustProp(String value) {
        if (dataset != null) dataset.insertString("entrust_prop", value);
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

    public void setTableFilterNo(int value) {
        // The int is turned into its decimal String before it is stored; for example, 5 is stored
        // as "5" and -1 as "-1".
        if (dataset != null) dataset.insertString("table_filter_no", String.valueOf(value));
    }

    public String getEligRiskmatchFlag() {
        return dataset != null ? dataset.getString("elig_riskmatch_flag") : null;
    }

    public String getEnableAmount() {
        return dataset != null ? dataset.getString("enable_amount") : null;
    }

    public String getErrorNum() {
        return dataset != null ? dataset.getString("error_no") : null;
    }

    /**
     * This returns the same error_no value as getErrorNum.
     */
    public String getReturnCode() {
        return dataset != null ? dataset.getString("error_no") : null;
    }
}
