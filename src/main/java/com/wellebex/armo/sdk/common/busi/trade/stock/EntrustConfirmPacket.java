/*
 * Builds the order-confirm request (function 302). The setters write the amount, the buy/sell
 * direction, the order number, price, property, exchange, plate flag, seat, account and stock
 * code, each as a String under its own key. getEntrustNo reads entrust_no, the same key that
 * setEntrustNo writes, so before a reply arrives it returns the number the caller set. With no
 * dataset, the writes are skipped and the read returns null.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 委托确认(302)
 */
public class EntrustConfirmPacket extends TradePacket {

    public static final int FUNCTION_ID = 302;

    public EntrustConfirmPacket() {
        super(FUNCTION_ID);
    }

    public EntrustConfirmPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setEntrustAmount(String value) {
        if (dataset != null) dataset.insertString("entrust_amount", value);
    }

    public void setEntrustBs(String value) {
        if (dataset != null) dataset.insertString("entrust_bs", value);
    }

    /**
     * This writes the same entrust_no key that getEntrustNo reads back.
     */
    public void setEntrustNo(String value) {
        if (dataset != null) dataset.insertString("entrust_no", value);
    }

    public void setEntrustPrice(String value) {
        if (dataset != null) dataset.insertString("entrust_price", value);
    }

    public void setEntrustProp(String value) {
        if (dataset != null) dataset.insertString("entrust_prop", value);
    }

    public void setExchangeType(String value) {
        if (dataset != null) dataset.insertString("exchange_type", value);
    }

    public void setPlateFlag(String value) {
        if (dataset != null) dataset.insertString("plate_flag", value);
    }

    public void setSeatNo(String value) {
        if (dataset != null) dataset.insertString("seat_no", value);
    }

    public void setStockAccount(String value) {
        if (dataset != null) dataset.insertString("stock_account", value);
    }

    public void setStockCode(String value) {
        if (dataset != null) dataset.insertString("stock_code", value);
    }

    public String getEntrustNo() {
        return dataset != null ? dataset.getString("entrust_no") : null;
    }
}
