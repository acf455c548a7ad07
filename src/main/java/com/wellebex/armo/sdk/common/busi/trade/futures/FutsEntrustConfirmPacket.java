/*
 * Order packet for function 1004: thirteen setters fill contract, quantity, price, side, account,
 * exchange, seat and hedge fields in the inherited dataset, and two getters read back entrust_no
 * and error_no, returning null without a dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.futures;

/**
 * 期货委托(1004)
 */
public class FutsEntrustConfirmPacket extends FuturesCommBiz {

    public static final int FUNCTION_ID = 1004;

    public FutsEntrustConfirmPacket() {
        super(FUNCTION_ID);
    }

    public FutsEntrustConfirmPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setAccountId(String value) {
        // setAccountId and setFuturesAccount write the same futures_account key, so callers need
        // only one of them.
        if (dataset != null) dataset.insertString("futures_account", value);
    }

    public void setContractCode(String value) {
        if (dataset != null) dataset.insertString("contract_code", value);
    }

    public void setEntrustAmount(String value) {
        // Quantity is sent as text; no parsing or lot check occurs here.
        if (dataset != null) dataset.insertString("entrust_amount", value);
    }

    public void setEntrustBs(String value) {
        if (dataset != null) dataset.insertString("entrust_bs", value);
    }

    public void setEntrustPrice(String value) {
        // Same key as setFutuEntrustPrice: futu_entrust_price.
        if (dataset != null) dataset.insertString("futu_entrust_price", value);
    }

    public void setEntrustSeatNo(String value) {
        // entrust_seat_no is a separate key from the seat_no written by setSeatNo.
        if (dataset != null) dataset.insertString("entrust_seat_no", value);
    }

    public void setExchangeType(String value) {
        // Same key as setFutuExchType: futu_exch_type.
        if (dataset != null) dataset.insertString("futu_exch_type", value);
    }

    public void setFutuEntrustPrice(String value) {
        if (dataset != null) dataset.insertString("futu_entrust_price", value);
    }

    public void setFutuExchType(String value) {
        if (dataset != null) dataset.insertString("futu_exch_type", value);
    }

    public void setFuturesAccount(String value) {
        if (dataset != null) dataset.insertString("futures_account", value);
    }

    public void setFuturesDirection(String value) {
        if (dataset != null) dataset.insertString("futures_direction", value);
    }

    public void setHedgeType(String value) {
        if (dataset != null) dataset.insertString("hedge_type", value);
    }

    public void setSeatNo(String value) {
        if (dataset != null) dataset.insertString("seat_no", value);
    }

    public String getEntrustNo() {
        return dataset != null ? dataset.getString("entrust_no") : null;
    }

    public String getResultCode() {
        // Returns error_no unparsed; the caller decides what counts as success.
        return dataset != null ? dataset.getString("error_no") : null;
    }
}
