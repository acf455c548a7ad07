/*
 * Decodes a simplified Hong Kong ex-rights answer: after the answer header it reads a record count
 * and then that many AnsXRHK records packed back to back, which callers can then look up by
 * security code.
 */
package com.wellebex.armo.sdk.common.busi.quote.hk;

import com.wellebex.armo.quote.AnswerData;
import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;

import java.util.ArrayList;

public class AnsSimpleFileHK extends AnswerData {
    private ArrayList<AnsXRHK> items;
    private short itemCount;

    public AnsSimpleFileHK(byte[] data) throws Exception {
        this(data, 0);
    }

    public AnsSimpleFileHK(byte[] data, int offset) throws Exception {
        super(data);
        if (data != null) {
            offset += 16; //AnswerData的头长度
            itemCount = ByteArrayTool.readShortLE(data, offset);
            offset += 4;//跳过数量(2字节)和2字节保留字段
            items = new ArrayList<>(itemCount);
            // Records vary in length, so each record's own byte length moves the offset to the
            // start of the next one.
            for (int i = 0; i < itemCount; i++) {
                AnsXRHK item = new AnsXRHK(data, offset);
                offset += item.getByteLength();
                items.add(item);
            }
        }
    }

    public short getItemCount() {
        return itemCount;
    }

    /**
     * Scans in order and returns the first record whose code equals the given one; null when
     * nothing was decoded, the code is null or nothing matches.
     */
    public AnsXRHK findItem(CodeInfo code) {
        if (items == null || code == null) {
            return null;
        }

        for (AnsXRHK item : items) {
            if (item.code != null && item.code.equals(code)) {
                return item;
            }
        }

        return null;
    }

}
