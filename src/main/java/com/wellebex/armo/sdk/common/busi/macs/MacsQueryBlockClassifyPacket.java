/*
 * Request packet for function 5011 that writes one classify string into the dataset; this class
 * has no answer accessor.
 */
package com.wellebex.armo.sdk.common.busi.macs;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 板块分类(5011)
 */
public class MacsQueryBlockClassifyPacket extends TablePacket {

    public static final int FUNCTION_ID = 5011;

    public MacsQueryBlockClassifyPacket() {
        super(104, FUNCTION_ID);
    }

    public MacsQueryBlockClassifyPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setClassify(String value) {
        if (dataset != null) dataset.insertString("classify", value);
    }
}
