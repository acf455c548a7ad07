/*
 * Request packet for function 5012. block, count and start are written, the two numbers as decimal
 * text: start 0 and count 30 become "0" and "30". The class reads nothing back itself.
 */
package com.wellebex.armo.sdk.common.busi.macs;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 板块成分(5012)
 */
public class MacsQueryBlockStocksPacket extends TablePacket {

    public static final int FUNCTION_ID = 5012;

    public MacsQueryBlockStocksPacket() {
        super(104, FUNCTION_ID);
    }

    public MacsQueryBlockStocksPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setBlock(String value) {
        if (dataset != null) dataset.insertString("block", value);
    }

    public void setCount(long value) {
        if (dataset != null) dataset.insertString("count", String.valueOf(value));
    }

    public void setStart(long value) {
        if (dataset != null) dataset.insertString("start", String.valueOf(value));
    }
}
