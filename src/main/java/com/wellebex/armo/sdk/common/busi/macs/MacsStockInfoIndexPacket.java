/*
 * Info index packet for function 207. The request carries money_type, count, message_id and start.
 * Each answer row exposes filepath, group, send_date, title and serial_no as strings.
 */
package com.wellebex.armo.sdk.common.busi.macs;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 资讯索引(207)
 */
public class MacsStockInfoIndexPacket extends TablePacket {

    public static final int FUNCTION_ID = 207;

    public MacsStockInfoIndexPacket() {
        super(104, FUNCTION_ID);
    }

    public MacsStockInfoIndexPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setMoneyType(String value) {
        if (dataset != null) dataset.insertString("money_type", value);
    }

    /**
     * count takes a string while start takes a long, so only start goes through String.valueOf.
     */
    public void setCount(String value) {
        if (dataset != null) dataset.insertString("count", value);
    }

    public void setMessageId(String value) {
        if (dataset != null) dataset.insertString("message_id", value);
    }

    public String getFilepath() {
        return dataset != null ? dataset.getString("filepath") : null;
    }

    public String getGroup() {
        return dataset != null ? dataset.getString("group") : null;
    }

    public String getSendDate() {
        return dataset != null ? dataset.getString("send_date") : null;
    }

    public String getTitle() {
        return dataset != null ? dataset.getString("title") : null;
    }

    /**
     * setStart(0) stores "0".
     */
    public void setStart(long value) {
        if (dataset != null) dataset.insertString("start", String.valueOf(value));
    }

    public String getSerialNo() {
        return dataset != null ? dataset.getString("serial_no") : null;
    }
}
