/*
 * Decodes one security's ex-rights block: an 8-byte CodeInfo, a 2-byte little-endian count, 2
 * reserved bytes, then that many fixed-size XRItemHK entries.
 */
package com.wellebex.armo.sdk.common.busi.quote.hk;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;

import java.util.ArrayList;
import java.util.List;

public class AnsXRHK {
    public short sequence;
    public CodeInfo code;
    public short itemCount;
    private int byteLength;
    public List<XRItemHK> items;

    public AnsXRHK(byte[] b) throws Exception {
        this(b, 0);
    }

    public AnsXRHK(byte[] b, int nOffset) throws Exception {
        if (b != null && nOffset < b.length) {
            code = new CodeInfo(b, nOffset);
            nOffset += 8;//CodeInfo长度
            itemCount = ByteArrayTool.readShortLE(b, nOffset);
            nOffset += 4;//跳过数量(2字节)和2字节保留字段

            // byteLength starts at the 12 header bytes and grows by 32 per entry, so 3 entries
            // give 108; it stays 0 when b is null or nOffset is past the end.
            byteLength = 12;
            items = new ArrayList<>(itemCount);
            XRItemHK item;
            for (int i = 0; i < itemCount; i++) {
                item = new XRItemHK(b, nOffset);
                nOffset += item.getSize();
                byteLength += item.getSize();
                items.add(item);
            }
        }
    }

    public int getByteLength() {
        return byteLength;
    }
}
