/*
 * Builds the option transfer-quantity request (function 9114) on subsystem 103. Several setter
 * names differ from the keys they write: price goes to entrust_price, the user account to
 * option_account, the option id to option_code and the order business to entrust_bs. The holder
 * setters write the stock account, code and balance keys.
 */
package com.wellebex.armo.sdk.common.busi.trade.option;

/**
 * 期权划转数量(9114)
 */
public class OptionTranferAmountPacket extends OptionTradePacket {

    public static final int FUNCTION_ID = 9114;

    public OptionTranferAmountPacket() {
        super(FUNCTION_ID);
    }

    public OptionTranferAmountPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setPrice(String value) {
        if (dataset != null) dataset.insertString("entrust_price", value);
    }

    public void setHolderAccount(String value) {
        if (dataset != null) dataset.insertString("stock_account", value);
    }

    /**
     * The holder balance is written under entrust_balance.
     */
    public void setHolderBalance(String value) {
        if (dataset != null) dataset.insertString("entrust_balance", value);
    }

    public void setOrderBusiness(String value) {
        if (dataset != null) dataset.insertString("entrust_bs", value);
    }

    public void setUserAccount(String value) {
        if (dataset != null) dataset.insertString("option_account", value);
    }

    public void setOptionId(String value) {
        if (dataset != null) dataset.insertString("option_code", value);
    }

    public void setHolderCode(String value) {
        if (dataset != null) dataset.insertString("stock_code", value);
    }
}
