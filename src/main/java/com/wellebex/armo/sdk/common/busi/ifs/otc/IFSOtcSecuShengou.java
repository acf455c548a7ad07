/*
 * Purchase request, function 7856, carrying entrust_balance, fund_account and prod_code through
 * the dataset inherited from TradePacket.
 */
package com.wellebex.armo.sdk.common.busi.ifs.otc;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 柜台理财申购(7856)
 */
public class IFSOtcSecuShengou extends TradePacket {

    public static final int FUNCTION_ID = 7856;

    public IFSOtcSecuShengou() {
        super(FUNCTION_ID);
    }

    public IFSOtcSecuShengou(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setInfoData(String value) {
        if (dataset != null) dataset.insertString("entrust_balance", value);
    }

    public void setFundAccount(String value) {
        if (dataset != null) dataset.insertString("fund_account", value);
    }

    /**
     * setInfoBankCode writes prod_code here, not prodta_no.
     */
    public void setInfoBankCode(String value) {
        if (dataset != null) dataset.insertString("prod_code", value);
    }
}
