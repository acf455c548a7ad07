/*
 * Cancel packet for function 1005 that sets entrust_no, futu_exch_type, seat_no and fund_account
 * and reads entrust_no back; all accessors skip or return null while the inherited dataset is
 * null.
 */
package com.wellebex.armo.sdk.common.busi.trade.futures;

/**
 * 期货撤单(1005)
 */
public class FutsEntrustCancelPacket extends FuturesCommBiz {

    public static final int FUNCTION_ID = 1005;

    public FutsEntrustCancelPacket() {
        super(FUNCTION_ID);
    }

    public FutsEntrustCancelPacket(byte[] data) {
        super(data);
        // Applied after super(data) so 1005 is set last.
        setFunctionId(FUNCTION_ID);
    }

    public void setEntrustNo(String value) {
        if (dataset != null) dataset.insertString("entrust_no", value);
    }

    public void setFutuExchType(String value) {
        if (dataset != null) dataset.insertString("futu_exch_type", value);
    }

    public void setSeatNo(String value) {
        if (dataset != null) dataset.insertString("seat_no", value);
    }

    public void setFundAccount(String value) {
        if (dataset != null) dataset.insertString("fund_account", value);
    }

    public String getEntrustNo() {
        // Reads the same key setEntrustNo writes.
        return dataset != null ? dataset.getString("entrust_no") : null;
    }
}
