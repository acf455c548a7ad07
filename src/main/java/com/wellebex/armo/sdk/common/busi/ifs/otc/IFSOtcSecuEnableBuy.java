/*
 * Buyable-amount request for a counter wealth product, function 7852. Its setters write
 * fund_account, prod_code, entrust_balance and prodta_no into the dataset inherited from
 * TradePacket.
 */
package com.wellebex.armo.sdk.common.busi.ifs.otc;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 柜台理财可买(7852)
 */
public class IFSOtcSecuEnableBuy extends TradePacket {

    public static final int FUNCTION_ID = 7852;

    public IFSOtcSecuEnableBuy() {
        super(FUNCTION_ID);
    }

    public IFSOtcSecuEnableBuy(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setFundAccount(String value) {
        // Each setter does nothing when the dataset is null.
        if (dataset != null) dataset.insertString("fund_account", value);
    }

    public void setInfoCode(String value) {
        if (dataset != null) dataset.insertString("prod_code", value);
    }

    public void setInfoData(String value) {
        if (dataset != null) dataset.insertString("entrust_balance", value);
    }

    /**
     * In this packet setInfoBankCode writes prodta_no; in other packets of this group the same
     * method name writes prod_code.
     */
    public void setInfoBankCode(String value) {
        if (dataset != null) dataset.insertString("prodta_no", value);
    }
}
