/*
 * Withdrawal request, function 7858, naming an order by entrust_no together with fund_account and
 * prod_code.
 */
package com.wellebex.armo.sdk.common.busi.ifs.otc;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 柜台理财撤单(7858)
 */
public class IFSOtcSecuWithdraw extends TradePacket {

    public static final int FUNCTION_ID = 7858;

    public IFSOtcSecuWithdraw() {
        super(FUNCTION_ID);
    }

    public IFSOtcSecuWithdraw(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    /**
     * Here setInfoData carries the entrust_no of the order to withdraw, not an amount.
     */
    public void setInfoData(String value) {
        if (dataset != null) dataset.insertString("entrust_no", value);
    }

    public void setFundAccount(String value) {
        if (dataset != null) dataset.insertString("fund_account", value);
    }

    public void setInfoBankCode(String value) {
        if (dataset != null) dataset.insertString("prod_code", value);
    }
}
