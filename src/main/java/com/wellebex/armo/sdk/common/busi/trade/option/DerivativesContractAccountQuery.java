/*
 * Reads the derivatives account reply (function 9100). Because the class extends
 * OptionTradePacket, the no-argument constructor sends the packet to subsystem 103. Each getter
 * returns one account field from the dataset as a raw String, or null when there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.option;

/**
 * 衍生品账户(9100)
 */
public class DerivativesContractAccountQuery extends OptionTradePacket {

    public static final int FUNCTION_ID = 9100;

    public DerivativesContractAccountQuery() {
        super(FUNCTION_ID);
    }

    public DerivativesContractAccountQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public String getExchangeType() {
        return dataset != null ? dataset.getString("exchange_type") : null;
    }

    public String getMainFlag() {
        return dataset != null ? dataset.getString("main_flag") : null;
    }

    public String getOptionAccount() {
        return dataset != null ? dataset.getString("option_account") : null;
    }

    public String getSeatNo() {
        return dataset != null ? dataset.getString("seat_no") : null;
    }

    public String getFundAccount() {
        return dataset != null ? dataset.getString("fund_account") : null;
    }
}
