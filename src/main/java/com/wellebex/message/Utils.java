/*
 * Low-level helpers for the message codec: a bitmap with 7 bits per byte, little-endian int
 * packing, byte-count estimates for stop-bit integers, and a decoder that fills an HsInt32Item
 * with the value, the bytes consumed and whether the value is present.
 */
package com.wellebex.message;

import com.wellebex.message.fields.HsInt32Item;
import com.wellebex.message.template.HsFieldPresence;

/**
 * 编解码工具。整数按停止位编码：每字节7位，高位在前，最后一字节置0x80；有符号数的首字节0x40为符号位。
 * 可选域的非负值编码时加1，0表示空值。位图每字节7位，0x40为第一位，最后一字节置0x80。
 */
public class Utils {

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean getBitAt(byte[] data, int index, int offset) {
        int pos = offset + index / 7;
        // An index past the end of the data reads as false; index 9 with offset 0 checks byte 1
        // against mask 0x10.
        return pos < data.length && (data[pos] & (0x40 >> (index % 7))) != 0;
    }

    public static void setBitAt(byte[] bitmap, int index) {
        // Unlike getBitAt this has no bounds check, so the caller must size bitmap to cover index.
        bitmap[index / 7] |= (byte) (0x40 >> (index % 7));
    }

    /** 小端4字节 */
    public static byte[] intToBytes(int v) {
        return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }

    public static int bytesToInt(byte[] b, int pos) {
        return (b[pos] & 0xFF) | (b[pos + 1] & 0xFF) << 8 | (b[pos + 2] & 0xFF) << 16 | (b[pos + 3] & 0xFF) << 24;
    }

    /** 非负数按有符号方式编码所需的字节数 */
    public static int getUint32VarintSize(int v) {
        return getUint64VarintSize(v);
    }

    public static int getInt32VarintSize(int v) {
        return getInt64VarintSize(v);
    }

    public static int getUint64VarintSize(long v) {
        int size = 1;
        // Grows until the value fits in 7*size-1 bits, with one bit kept for the sign: 63 needs 1
        // byte and 64 needs 2; the count stops at 10.
        while (size < 10 && v >= (1L << (7 * size - 1))) {
            size++;
        }
        return size;
    }

    /** 负数所需的字节数 */
    public static int getInt64VarintSize(long v) {
        int size = 1;
        // Same as above for negatives: -64 fits in 1 byte and -65 needs 2.
        while (size < 10 && v < -(1L << (7 * size - 1))) {
            size++;
        }
        return size;
    }

    /** 无符号编码所需的字节数 */
    public static int getUint28VarintSize(long v) {
        return getFullUint64VarintSize(v);
    }

    public static int getFullUint64VarintSize(long v) {
        int size = 1;
        // No sign bit is kept: 127 needs 1 byte and 128 needs 2; >>> treats a negative long as a
        // large unsigned value, so -1 needs 10.
        while (size < 10 && (v >>> (7 * size)) != 0) {
            size++;
        }
        return size;
    }

    public static void decodeInt32(byte[] data, int pos, HsFieldPresence presence, HsInt32Item item) {
        decode(data, pos, presence, item, true);
    }

    public static void decodeInt64(byte[] data, int pos, HsFieldPresence presence, HsInt32Item item) {
        decode(data, pos, presence, item, true);
    }

    public static void decodeUint32(byte[] data, int pos, HsFieldPresence presence, HsInt32Item item) {
        decode(data, pos, presence, item, false);
    }

    public static void decodeUint64(byte[] data, int pos, HsFieldPresence presence, HsInt32Item item) {
        decode(data, pos, presence, item, false);
    }

    private static void decode(byte[] data, int pos, HsFieldPresence presence, HsInt32Item item, boolean signed) {
        // Reset first so that any early return reports a length of zero and an absent value.
        item.length = 0;
        item.setPresent(false);
        if (data == null || pos < 0 || pos >= data.length) {
            return;
        }
        // Sign extension: for signed fields, 0x40 set in the first byte starts the value at all
        // ones, so the shifts build a negative number and a lone 0xFF decodes to -1.
        long value = signed && (data[pos] & 0x40) != 0 ? -1 : 0;
        int i = pos;
        boolean stop = false;
        while (i < data.length && !stop) {
            // The byte with 0x80 set ends the value: 0x01 0x80 gives (1<<7)|0 = 128 over 2 bytes.
            stop = (data[i] & 0x80) != 0;
            value = (value << 7) | (data[i] & 0x7F);
            i++;
        }
        item.length = i - pos;
        // Data that ends without a stop byte leaves the item absent, with length counting the
        // bytes that were read.
        if (!stop) {
            return;
        }
        if (HsFieldPresence.optional == presence) {
            // For optional fields 0 means null and positive values shift down by one, so 1 becomes
            // 0 and 5 becomes 4; negative values are left as they are.
            if (value == 0) {
                return;
            }
            if (value > 0) {
                value--;
            }
        }
        item.setLong(value);
    }
}
