/*
 * Builds and reads request 20529 of the info service. Each setter writes one string field
 * (category_code, start, sort) into the inherited dataset, and does nothing while that dataset is
 * null.
 */
package com.wellebex.armo.sdk.common.busi.info;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 服务内容(20529)
 */
public class InfoServiceNoContentPacket extends TablePacket {

    public static final int FUNCTION_ID = 20529;

    public InfoServiceNoContentPacket() {
        super(101, FUNCTION_ID);
    }

    public InfoServiceNoContentPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setCategoryCode(String value) {
        if (dataset != null) dataset.insertString("category_code", value);
    }

    public void setStart(String value) {
        if (dataset != null) dataset.insertString("start", value);
    }

    public void setSort(String value) {
        if (dataset != null) dataset.insertString("sort", value);
    }
}
