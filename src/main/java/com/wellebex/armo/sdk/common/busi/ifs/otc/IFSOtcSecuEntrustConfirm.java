/*
 * Confirm request for a counter wealth product, function 7853, carrying the fund_account,
 * prod_code and entrust_balance parameters.
 */
package com.wellebex.armo.sdk.common.busi.ifs.otc;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 柜台理财确认(7853)
 */
public class IFSOtcSecuEntrustConfirm extends TradePacket {

    public static final int FUNCTION_ID = 7853;

    public IFSOtcSecuEntrustConfirm() {
        super(FUNCTION_ID);
    }

    public IFSOtcSecuEntrustConfirm(byte[] data) {
        super(data);
        // The function id is set after the TradePacket decoding constructor runs.
        setFunctionId(FUNCTION_ID);
    }

    public void setFundAccount(String value) {
        if (dataset != null) dataset.insertString("fund_account", value);
    }

    public void setInfoCode(String value) {
        // setInfoCode writes prod_code and setInfoData writes entrust_balance, the same keys that
        // function 7852 uses for these names.
        if (dataset != null) dataset.insertString("prod_code", value);
    }

    public void setInfoData(String value) {
        if (dataset != null) dataset.insertString("entrust_balance", value);
    }
}
