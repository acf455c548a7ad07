/*
 * Parses an A/H pair list: a 16-byte header, a little-endian count and two padding bytes, then
 * count consecutive 152-byte AHBean records.
 */
package com.wellebex.armo.sdk.common.busi.quote.fields;

import com.wellebex.armo.quote.AnswerData;
import com.wellebex.armo.quote.DataHead;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.util.ArrayList;

/**
 * ah股行情数据
 */
public class AnsMacsAHSort extends AnswerData {
    private short count; // 个数
    private ArrayList<AHBean> items; // 行内容

    public AnsMacsAHSort(byte[] data) throws Exception {
        this(data, 0);
    }

    /**
     * Returns null for an out-of-range index instead of throwing.
     */
    public AHBean getBean(int index) {
        if (items == null || index < 0 || index >= items.size()) {
            return null;
        }

        return items.get(index);
    }

    public AnsMacsAHSort(byte[] data, int offset) throws Exception {
        head = new DataHead(data, offset);
        int pOffset = offset + 16;

        count = ByteArrayUtil.readShortLE(data, pOffset);
        pOffset += Short.SIZE / 8 + Short.SIZE / 8; // 包含一个空字段2字节

        // A negative count is rejected before it sizes the list.
        if (count < 0) {
            throw new Exception("invalid record count: " + count);
        }
        items = new ArrayList<AHBean>(count);
        for (int i = 0; i < count; i++) {
            // Records have a fixed length, so with count 2 they start at offset+20 and offset+172.
            AHBean fb = new AHBean(data, pOffset);
            pOffset += fb.getSize();

            items.add(fb);
        }
    }

    /**
     * 获取记录数
     */
    public short getCount() {
        return this.count;
    }
}
