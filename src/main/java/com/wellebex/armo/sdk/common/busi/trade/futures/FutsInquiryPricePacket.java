/*
 * Inquiry packet for function 1603 with one input written when the inherited dataset exists.
 */
package com.wellebex.armo.sdk.common.busi.trade.futures;

/**
 * 询价(1603)
 */
public class FutsInquiryPricePacket extends FuturesCommBiz {

    public static final int FUNCTION_ID = 1603;

    public FutsInquiryPricePacket() {
        super(FUNCTION_ID);
    }

    public FutsInquiryPricePacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setFuturesCode(String value) {
        // setFuturesCode stores under contract_code, the key other futures packets set through
        // setContractCode.
        if (dataset != null) dataset.insertString("contract_code", value);
    }
}
