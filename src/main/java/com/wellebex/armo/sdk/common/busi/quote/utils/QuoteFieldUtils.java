/*
 * Maps each quote field type byte to a kind through a 256-entry lookup table, then uses that kind
 * both to size a field and to decode its little-endian value. A caller walking a packed field list
 * calls readField for the value and getFieldLength to advance by the same amount from the same
 * position. One static mode, shared by every caller, decides whether the mode-dependent kinds take
 * 4 or 8 bytes, so setMode has to run before the fields of a packet are read.
 */
package com.wellebex.armo.sdk.common.busi.quote.utils;

import com.wellebex.armo.quote.OptionInfo;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.io.UnsupportedEncodingException;

/**
 * 行情字段的读取: 按字段类型定宽度与取值, 与 QuoteFieldBean 的字段表一致(小端).
 * 模式 2(64 位行情的沪深代码)下成交量、金额类字段为 8 字节, 模式 1 下为 4 字节.
 */
public class QuoteFieldUtils {

    /**
     * Kind codes start at 1 so that the table's default of 0 means an unknown type.
     */
    private static final byte STRING = 1, OPTION = 2, MODE_FLOAT = 3, MODE_LONG = 4, BYTE = 5, SHORT = 6,
            LONG = 7, FLOAT = 8, INT = 9;

    /**
     * Indexed by the type read as unsigned, so -18 lands at index 238; it must stay declared above
     * the static block, because static initialisers run in text order and put would otherwise meet
     * a null array.
     */
    private static final byte[] KINDS = new byte[256];

    static {
        put(STRING, -18, -17, 1, 120, 121);
        put(OPTION, 117);
        put(MODE_FLOAT, 51);
        put(MODE_LONG, 50, 53, 55, 57, 59, 61, 63, 65, 67, 69, 71, 100, 101);
        put(BYTE, -35, -16);
        put(SHORT, 93);
        put(LONG, -22, -21, -20, -14, -13, -12, -11, -9, -8, -7, -6, -2, -1);
        put(FLOAT, 4, 5, 7, 8, 9, 10, 11, 12, 13, 14, 15, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 78, 106);
        put(INT, -15, -5, -4, -3, 2, 3, 6, 46, 47, 48, 49, 52, 54, 56, 58, 60, 62, 64, 66, 68, 70, 72, 73, 74, 75, 76, 77, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 91, 92, 98, 118);
    }

    /**
     * Any value other than 2 behaves like 1; being static, a change affects every reader in the
     * process.
     */
    private static byte mode = 1;

    private static void put(byte kind, int... types) {
        for (int t : types) {
            KINDS[t & 0xFF] = kind;
        }
    }

    /** 1: 普通; 2: 数量类字段为 8 字节 */
    public static void setMode(byte m) {
        mode = m;
    }

    /** 字段在 data 的 pos 处所占字节数, 未知字段为 0 */
    public static int getFieldLength(byte type, byte[] data, int pos) {
        switch (KINDS[type & 0xFF]) {
            case STRING:
                // A one-byte unsigned length prefix plus the text, so a prefix of 5 gives 6 bytes.
                return (data[pos] & 0xFF) + 1;
            case OPTION:
                // A two-byte length read as unsigned, plus the two prefix bytes themselves.
                return (ByteArrayUtil.readShortLE(data, pos) & 0xFFFF) + 2;
            case MODE_FLOAT:
            case MODE_LONG:
                return mode == 2 ? 8 : 4;
            case BYTE:
                return 1;
            case SHORT:
                return 2;
            case LONG:
                return 8;
            case FLOAT:
            case INT:
                return 4;
            default:
                // Zero marks an unknown type; a caller stepping by this length would not move past
                // such a field.
                return 0;
        }
    }

    /** 字段值: String、Integer、Long、Float、Short、Byte 或 OptionInfo, 未知字段为 null */
    public static Object readField(byte type, byte[] data, int pos) {
        switch (KINDS[type & 0xFF]) {
            case STRING:
                try {
                    return new String(data, pos + 1, data[pos] & 0xFF, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is supported on every Java platform, so this fallback is not reached
                    // in practice.
                    return "";
                }
            case OPTION:
                return new OptionInfo(data, pos);
            case MODE_FLOAT:
                // The boxed result is a Long in mode 2 and a Float otherwise, so callers see a
                // different type for the same field.
                return mode == 2 ? (Object) ByteArrayTool.readLongLE(data, pos) : (Object) ByteArrayUtil.readFloatLE(data, pos);
            case MODE_LONG:
                return mode == 2 ? ByteArrayTool.readLongLE(data, pos) : ByteArrayUtil.readUIntLE(data, pos);
            case BYTE:
                return data[pos];
            case SHORT:
                return ByteArrayUtil.readShortLE(data, pos);
            case LONG:
                return ByteArrayTool.readLongLE(data, pos);
            case FLOAT:
                return ByteArrayUtil.readFloatLE(data, pos);
            case INT:
                return ByteArrayUtil.readIntLE(data, pos);
            default:
                return null;
        }
    }
}
