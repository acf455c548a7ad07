/*
 * Sync request for function 28901 that carries a last trade day and five fields whose keys end in
 * _time, all written into the dataset as plain strings.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 同步(28901)
 */
public class TradeDynSynchronizePacket extends TradePacket {

    public static final int FUNCTION_ID = 28901;

    public TradeDynSynchronizePacket() {
        super(FUNCTION_ID);
    }

    public TradeDynSynchronizePacket(byte[] data) {
        super(data);
        // Forces 28901.
        setFunctionId(FUNCTION_ID);
    }

    /**
     * Each setter is a no-op when the dataset is null, so values given while it is missing are
     * lost.
     */
    public void setLastTradeDay(String value) {
        if (dataset != null) dataset.insertString("last_trade_day", value);
    }

    public void setStkSelfCodeTime(String value) {
        if (dataset != null) dataset.insertString("stk_self_code_time", value);
    }

    public void setMonPosStoreTime(String value) {
        if (dataset != null) dataset.insertString("mon_pos_store_time", value);
    }

    public void setOptSelfCodeTime(String value) {
        if (dataset != null) dataset.insertString("opt_self_code_time", value);
    }

    public void setOptSeatStoreTime(String value) {
        if (dataset != null) dataset.insertString("opt_seat_store_time", value);
    }

    public void setOptPosStoreTime(String value) {
        if (dataset != null) dataset.insertString("opt_pos_store_time", value);
    }
}
