/*
 * Packet for function 7426 that names a fund by fund_code and fund_company, each set only when the
 * inherited dataset is not null.
 */
package com.wellebex.armo.sdk.common.busi.trade.fund;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 基金交易风险(7426)
 */
public class FundTradeRiskPacket extends TradePacket {

    public static final int FUNCTION_ID = 7426;

    public FundTradeRiskPacket() {
        super(FUNCTION_ID);
    }

    public FundTradeRiskPacket(byte[] data) {
        super(data);
        // Called after super(data) so 7426 is the id set last.
        setFunctionId(FUNCTION_ID);
    }

    public void setFundCode(String value) {
        if (dataset != null) dataset.insertString("fund_code", value);
    }

    public void setFundCompany(String value) {
        if (dataset != null) dataset.insertString("fund_company", value);
    }
}
