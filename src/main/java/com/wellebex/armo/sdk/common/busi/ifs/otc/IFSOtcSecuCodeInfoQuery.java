/*
 * Counter wealth product code query, function 7851, whose only setter writes the prod_type
 * parameter into the dataset inherited from TradePacket.
 */
package com.wellebex.armo.sdk.common.busi.ifs.otc;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 柜台理财代码(7851)
 */
public class IFSOtcSecuCodeInfoQuery extends TradePacket {

    public static final int FUNCTION_ID = 7851;

    public IFSOtcSecuCodeInfoQuery() {
        super(FUNCTION_ID);
    }

    public IFSOtcSecuCodeInfoQuery(byte[] data) {
        super(data);
        // The function id is set after the TradePacket decoding constructor runs.
        setFunctionId(FUNCTION_ID);
    }

    public void setInfoType(String value) {
        if (dataset != null) dataset.insertString("prod_type", value);
    }
}
