/*
 * Parses a multi-table ranking answer. After the 16-byte header come a little-endian row count,
 * two padding bytes, a key length and that many key type bytes, then count MacsSortData rows
 * decoded against those keys. The key list decides which fields each row holds and in what order,
 * so indexOfKey gives the index for MacsSortData.getField.
 */
package com.wellebex.armo.sdk.common.busi.quote.fields;

import com.wellebex.armo.quote.AnswerData;
import com.wellebex.armo.quote.DataHead;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.util.ArrayList;

/**
 * 多码表排名
 */
public class AnsMacsSort extends AnswerData {
    private short count; // 个数
    private short keyLength = 0; // 键值识别长度
    private byte[] keys; // 键值识别码位图
    private ArrayList<MacsSortData> items; // 行内容

    public AnsMacsSort(byte[] data, int version) throws Exception {
        // Without an explicit mode the rows use mode 32, under which each row's amount is 4 bytes
        // unless the global config type is 64.
        this(data, 0, version, 32);
    }

    public AnsMacsSort(byte[] data, int version, int mode) throws Exception {
        this(data, 0, version, mode);
    }

    public AnsMacsSort(byte[] data, int offset, int version, int mode) throws Exception {
        head = new DataHead(data, offset);
        int pOffset = offset + 16;

        count = ByteArrayUtil.readShortLE(data, pOffset);
        pOffset += Short.SIZE / 8 + Short.SIZE / 8; // 包含一个空字段2字节

        // A negative count is rejected before it sizes the row list.
        if (count < 0) {
            throw new Exception("invalid record count: " + count);
        }

        keyLength = ByteArrayUtil.readShortLE(data, pOffset);
        pOffset += Short.SIZE / 8;
        // The key list must fit in the bytes left after the length field.
        if (keyLength < 0 || keyLength > data.length - pOffset) {
            throw new Exception("invalid key length: " + keyLength);
        }
        keys = new byte[keyLength];
        System.arraycopy(data, pOffset, keys, 0, keyLength);
        pOffset += keyLength;

        items = new ArrayList<MacsSortData>(count);
        for (int i = 0; i < count; i++) {
            // Row size depends on the keys and the mode, so the cursor moves by each row's
            // getSize.
            MacsSortData fb = new MacsSortData(data, pOffset, keys, version, mode);
            pOffset += fb.getSize();

            items.add(fb);
        }
    }

    public byte[] getKeys() {
        return keys;
    }

    /**
     * Returns the position of the first key equal to b, which indexes the matching field in every
     * row, or -1.
     */
    public int indexOfKey(byte b) {
        if (this.keys == null) {
            return -1;
        }

        for (int i = 0; i < keys.length; i++) {
            if (keys[i] == b) {
                return i;
            }
        }

        return -1;
    }

    public MacsSortData getItem(int index) {
        if (items == null || index < 0 || index >= items.size()) {
            return null;
        }

        return items.get(index);
    }

    /**
     * 获取记录数
     */
    public short getCount() {
        return this.count;
    }

}
