/*
 * Column content request, function 20528 on subsystem 101, sending info_type and reading
 * vc_sub_content from the selected reply row.
 */
package com.wellebex.armo.sdk.common.busi.info;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 栏目内容(20528)
 */
public class InfoSerialsNoContentPacket extends TablePacket {

    public static final int FUNCTION_ID = 20528;

    public InfoSerialsNoContentPacket() {
        super(101, FUNCTION_ID);
    }

    public InfoSerialsNoContentPacket(byte[] data) {
        // The function id is set here because TablePacket's decoding constructor leaves it at 0.
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public void setInfoType(String value) {
        if (dataset != null) dataset.insertString("info_type", value);
    }

    public String getVcSubContent() {
        // After decoding, call moveToNext before this read; it returns null when there is no
        // dataset.
        return dataset != null ? dataset.getString("vc_sub_content") : null;
    }
}
