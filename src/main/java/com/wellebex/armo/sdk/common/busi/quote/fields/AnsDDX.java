/*
 * Parses a DDX answer. After the 16-byte header read by the superclass come a little-endian record
 * count, two padding bytes and count fixed 20-byte DDXData records, which can then be searched by
 * code.
 */
package com.wellebex.armo.sdk.common.busi.quote.fields;

import com.wellebex.armo.quote.AnswerData;
import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.util.ArrayList;

/**
 * DDX应答包
 */
public class AnsDDX extends AnswerData {
    private short count;
    private ArrayList<DDXData> items;

    public AnsDDX(byte[] data) throws Exception {
        this(data, 0);
    }

    public AnsDDX(byte[] data, int offset) throws Exception {
        super(data, offset);
        // The body starts right after the 16-byte header that the superclass parsed.
        int pOffset = offset + 16;

        count = ByteArrayUtil.readShortLE(data, pOffset);
        pOffset += Short.SIZE / 8 + Short.SIZE / 8; // 包含一个空字段2字节

        // A negative count is rejected before it is used as a list capacity.
        if (count < 0) {
            throw new Exception("invalid record count: " + count);
        }
        items = new ArrayList<DDXData>(count);
        // Records are contiguous, so with count 3 they start at offset+20, offset+40 and
        // offset+60.
        for (int i = 0; i < count; i++) {
            DDXData fb = new DDXData(data, pOffset);
            pOffset += fb.getLength();

            if (items != null) {
                items.add(fb);
            }
        }
    }

    /**
     * Linear scan using DDXData.matchesCode; a null code gives false.
     */
    public boolean containsCode(CodeInfo codeInfo) {
        if (codeInfo == null || items == null) {
            return false;
        }

        for (int i = 0; i < count; i++) {
            DDXData item = items.get(i);
            if (item.matchesCode(codeInfo)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the first record whose code equals the given one, or null when none matches or the
     * code is null.
     */
    public DDXData findByCode(CodeInfo codeInfo) {
        if (codeInfo == null || items == null) {
            return null;
        }

        for (int i = 0; i < count; i++) {
            DDXData item = items.get(i);
            if (item.matchesCode(codeInfo)) {
                return item;
            }
        }

        return null;
    }

    /**
     * 获取记录数
     */
    public short getCount() {
        return this.count;
    }
}
