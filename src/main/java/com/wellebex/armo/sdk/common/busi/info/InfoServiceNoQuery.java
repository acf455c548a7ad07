/*
 * Table packet for function 20018 carrying one request field, serial_nos. The field is written
 * into the inherited dataset only when that dataset exists; otherwise the call is dropped.
 */
package com.wellebex.armo.sdk.common.busi.info;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 服务号(20018)
 */
public class InfoServiceNoQuery extends TablePacket {

    public static final int FUNCTION_ID = 20018;

    public InfoServiceNoQuery() {
        super(101, FUNCTION_ID);
    }

    public InfoServiceNoQuery(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setSerialNos(String value) {
        if (dataset != null) dataset.insertString("serial_nos", value);
    }
}
