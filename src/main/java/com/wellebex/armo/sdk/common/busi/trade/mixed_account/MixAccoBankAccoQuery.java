/*
 * Reads the multi-bank account reply (function 9601). Each getter returns one bank or account
 * field of the reply as a raw String from the dataset inherited from TradePacket, or null when
 * there is no dataset. The byte[] constructor wraps a received body and then sets the function id
 * to 9601.
 */
package com.wellebex.armo.sdk.common.busi.trade.mixed_account;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 多银行账户(9601)
 */
public class MixAccoBankAccoQuery extends TradePacket {

    public static final int FUNCTION_ID = 9601;

    public MixAccoBankAccoQuery() {
        super(FUNCTION_ID);
    }

    public MixAccoBankAccoQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public String getBankName() {
        return dataset != null ? dataset.getString("bank_name") : null;
    }

    public String getBankNo() {
        return dataset != null ? dataset.getString("bank_no") : null;
    }

    public String getBankAccount() {
        return dataset != null ? dataset.getString("bank_account") : null;
    }

    public String getMoneyType() {
        return dataset != null ? dataset.getString("money_type") : null;
    }

    public String getFundAccount() {
        return dataset != null ? dataset.getString("fund_account") : null;
    }

    /**
     * main_flag is passed back unchanged; this class does not interpret its value.
     */
    public String getMainFlag() {
        return dataset != null ? dataset.getString("main_flag") : null;
    }
}
