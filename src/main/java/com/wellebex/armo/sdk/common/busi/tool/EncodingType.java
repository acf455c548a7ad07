/*
 * Wraps a charset used to turn fixed-width, zero-padded byte fields into strings.
 */
package com.wellebex.armo.sdk.common.busi.tool;

import java.nio.charset.Charset;

/**
 * 字节解码所用的字符集
 */
public enum EncodingType {
    UTF_8("UTF-8"), GBK("GBK");

    private final Charset charset;

    EncodingType(String name) {
        charset = Charset.forName(name);
    }

    /**
     * 解码 data[offset, offset+length) ,到第一个 0 字节为止
     */
    public String decodeRange(byte[] data, int offset, int length) {
        int end = offset;
        // Stops at the first zero byte, the range end or the array end, whichever comes first:
        // bytes 'A','B',0,'C' with length 4 decode to "AB".
        while (end < offset + length && end < data.length && data[end] != 0) {
            end++;
        }
        return new String(data, offset, end - offset, charset);
    }
}
