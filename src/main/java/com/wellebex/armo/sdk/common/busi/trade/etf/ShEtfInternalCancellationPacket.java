/*
 * Builds or reads the Shanghai ETF cancel packet under function 7408, inserting user code, fund
 * account, ETF code type and stock code into the dataset when one exists.
 */
package com.wellebex.armo.sdk.common.busi.trade.etf;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 上海ETF撤单(7408)
 */
public class ShEtfInternalCancellationPacket extends TradePacket {

    public static final int FUNCTION_ID = 7408;

    public ShEtfInternalCancellationPacket() {
        super(FUNCTION_ID);
    }

    public ShEtfInternalCancellationPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setUserCode(String value) {
        // Overrides the inherited setter, writing user_code rather than UserCode.
        if (dataset != null) dataset.insertString("user_code", value);
    }

    public void setInfoFundAccount(String value) {
        // Same fund_account column as the inherited setFundAccount, written through insertString.
        if (dataset != null) dataset.insertString("fund_account", value);
    }

    public void setEtfcodeType(String value) {
        if (dataset != null) dataset.insertString("etfcode_type", value);
    }

    public void setStockCode(String value) {
        if (dataset != null) dataset.insertString("stock_code", value);
    }
}
