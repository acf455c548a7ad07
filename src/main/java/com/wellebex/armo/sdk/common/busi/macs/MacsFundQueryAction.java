/*
 * Answer-only packet for function 652 with one string field, result, which getResult returns, or
 * null when the dataset was never built.
 */
package com.wellebex.armo.sdk.common.busi.macs;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 基金查询(652)
 */
public class MacsFundQueryAction extends TablePacket {

    public static final int FUNCTION_ID = 652;

    public MacsFundQueryAction() {
        super(104, FUNCTION_ID);
    }

    public MacsFundQueryAction(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public String getResult() {
        return dataset != null ? dataset.getString("result") : null;
    }
}
