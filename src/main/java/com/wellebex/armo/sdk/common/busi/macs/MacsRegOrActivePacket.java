/*
 * Packet for function 210. The request carries action_in (a long stored as text), client_version,
 * customer, imei, imsi, mobile_tel, pwd and version, and the answer's certificate field is read
 * back as a string. The setters are independent and may be called in any order; each does nothing
 * while the dataset is null.
 */
package com.wellebex.armo.sdk.common.busi.macs;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 注册激活(210)
 */
public class MacsRegOrActivePacket extends TablePacket {

    public static final int FUNCTION_ID = 210;

    public MacsRegOrActivePacket() {
        super(104, FUNCTION_ID);
    }

    public MacsRegOrActivePacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    /**
     * action_in is sent as decimal text, so setActionIn(1) writes "1".
     */
    public void setActionIn(long value) {
        if (dataset != null) dataset.insertString("action_in", String.valueOf(value));
    }

    public void setClientVersion(String value) {
        if (dataset != null) dataset.insertString("client_version", value);
    }

    public void setCustomer(String value) {
        if (dataset != null) dataset.insertString("customer", value);
    }

    public void setImei(String value) {
        if (dataset != null) dataset.insertString("imei", value);
    }

    public void setImsi(String value) {
        if (dataset != null) dataset.insertString("imsi", value);
    }

    public void setMobileTel(String value) {
        if (dataset != null) dataset.insertString("mobile_tel", value);
    }

    public void setPwd(String value) {
        if (dataset != null) dataset.insertString("pwd", value);
    }

    /**
     * version here and client_version above are two separate keys.
     */
    public void setVersion(String value) {
        if (dataset != null) dataset.insertString("version", value);
    }

    public String getCertificate() {
        return dataset != null ? dataset.getString("certificate") : null;
    }
}
