/*
 * Reads the multi-account fund reply (function 9602). Each getter returns one account, bank,
 * balance or currency field as a raw String from the inherited dataset, or null when there is no
 * dataset. The byte[] constructor sets the function id to 9602 after the body has been handled.
 */
package com.wellebex.armo.sdk.common.busi.trade.mixed_account;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 多账户资金(9602)
 */
public class MixAccoFundInfoQuery extends TradePacket {

    public static final int FUNCTION_ID = 9602;

    public MixAccoFundInfoQuery() {
        super(FUNCTION_ID);
    }

    public MixAccoFundInfoQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public String getBankAccount() {
        return dataset != null ? dataset.getString("bank_account") : null;
    }

    public String getBankName() {
        return dataset != null ? dataset.getString("bank_name") : null;
    }

    public String getCurrentBalance() {
        return dataset != null ? dataset.getString("current_balance") : null;
    }

    public String getFundAccount() {
        return dataset != null ? dataset.getString("fund_account") : null;
    }

    public String getMoneyType() {
        return dataset != null ? dataset.getString("money_type") : null;
    }
}
