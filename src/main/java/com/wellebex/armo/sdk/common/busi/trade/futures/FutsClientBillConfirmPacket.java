/*
 * Confirmation packet for function 1008 carrying only fund_account, written into the inherited
 * dataset when one exists.
 */
package com.wellebex.armo.sdk.common.busi.trade.futures;

/**
 * 账单确认(1008)
 */
public class FutsClientBillConfirmPacket extends FuturesCommBiz {

    public static final int FUNCTION_ID = 1008;

    public FutsClientBillConfirmPacket() {
        super(FUNCTION_ID);
    }

    public FutsClientBillConfirmPacket(byte[] data) {
        super(data);
        // Applied after super(data) so 1008 is set last.
        setFunctionId(FUNCTION_ID);
    }

    public void setFundAccount(String value) {
        if (dataset != null) dataset.insertString("fund_account", value);
    }
}
