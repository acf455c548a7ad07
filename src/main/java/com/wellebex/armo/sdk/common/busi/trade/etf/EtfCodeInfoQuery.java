/*
 * Function 7406 request and answer: stock_code and etfcode_type are inserted as request columns,
 * and the getters read cash limits, exchange, code and name from the same dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.etf;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * ETF代码信息(7406)
 */
public class EtfCodeInfoQuery extends TradePacket {

    public static final int FUNCTION_ID = 7406;

    public EtfCodeInfoQuery() {
        super(FUNCTION_ID);
    }

    public EtfCodeInfoQuery(byte[] data) {
        super(data);
        // A parsed body is relabelled with function 7406 after the superclass has read it.
        setFunctionId(FUNCTION_ID);
    }

    public void setStockCode(String value) {
        if (dataset != null) dataset.insertString("stock_code", value);
    }

    public void setEtfcodeType(String value) {
        if (dataset != null) dataset.insertString("etfcode_type", value);
    }

    public String getCashMax() {
        // Each getter returns null instead of failing when no dataset exists.
        return dataset != null ? dataset.getString("cash_max") : null;
    }

    public String getCashMin() {
        return dataset != null ? dataset.getString("cash_min") : null;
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
}
