/*
 * Share holdings query for counter wealth products, function 7854, taking only the fund_account
 * parameter.
 */
package com.wellebex.armo.sdk.common.busi.ifs.otc;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 柜台理财份额(7854)
 */
public class IFSOtcSecuFeneQuery extends TradePacket {

    public static final int FUNCTION_ID = 7854;

    public IFSOtcSecuFeneQuery() {
        super(FUNCTION_ID);
    }

    public IFSOtcSecuFeneQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setFundAccount(String value) {
        // Does nothing when the dataset is null, as it is after a failed decode.
        if (dataset != null) dataset.insertString("fund_account", value);
    }
}
