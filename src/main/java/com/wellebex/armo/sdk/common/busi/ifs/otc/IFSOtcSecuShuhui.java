/*
 * Redemption request, function 7857, carrying entrust_amount, fund_account and prod_code through
 * the dataset inherited from TradePacket.
 */
package com.wellebex.armo.sdk.common.busi.ifs.otc;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 柜台理财赎回(7857)
 */
public class IFSOtcSecuShuhui extends TradePacket {

    public static final int FUNCTION_ID = 7857;

    public IFSOtcSecuShuhui() {
        super(FUNCTION_ID);
    }

    public IFSOtcSecuShuhui(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    /**
     * In this packet setInfoData writes entrust_amount, not the entrust_balance it writes in
     * functions 7852, 7855 and 7856.
     */
    public void setInfoData(String value) {
        if (dataset != null) dataset.insertString("entrust_amount", value);
    }

    public void setFundAccount(String value) {
        if (dataset != null) dataset.insertString("fund_account", value);
    }

    public void setInfoBankCode(String value) {
        if (dataset != null) dataset.insertString("prod_code", value);
    }
}
