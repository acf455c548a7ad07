/*
 * Info column request, function 20526 on subsystem 101. It sends info_type, notes and an int
 * result_type, and reads content, dates, serial number and titles from the selected reply row.
 */
package com.wellebex.armo.sdk.common.busi.info;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 资讯栏目(20526)
 */
public class InfoGetSerialNoPacket extends TablePacket {

    public static final int FUNCTION_ID = 20526;

    public InfoGetSerialNoPacket() {
        super(101, FUNCTION_ID);
    }

    public InfoGetSerialNoPacket(byte[] data) {
        // The function id is set here because TablePacket's decoding constructor leaves it at 0.
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setInfoType(String value) {
        // Request setters do nothing when the dataset is null.
        if (dataset != null) dataset.insertString("info_type", value);
    }

    public void setNotes(String value) {
        if (dataset != null) dataset.insertString("notes", value);
    }

    public String getContent() {
        return dataset != null ? dataset.getString("content") : null;
    }

    public String getLSendDate() {
        // Dates and serial numbers are returned as the raw row strings, with no conversion.
        return dataset != null ? dataset.getString("l_send_date") : null;
    }

    public String getLSerialNo() {
        return dataset != null ? dataset.getString("l_serial_no") : null;
    }

    public String getSourceDate() {
        return dataset != null ? dataset.getString("source_date") : null;
    }

    public String getTitle() {
        return dataset != null ? dataset.getString("title") : null;
    }

    public String getVcTitle() {
        return dataset != null ? dataset.getString("vc_title") : null;
    }

    /**
     * result_type is written as the decimal string of the int, so 1 becomes "1".
     */
    public void setResultType(int value) {
        if (dataset != null) dataset.insertString("result_type", String.valueOf(value));
    }
}
