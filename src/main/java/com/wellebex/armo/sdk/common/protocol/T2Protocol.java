/*
 * Encodes and checks a four-byte value whose first byte is the XOR of the other three, carrying a
 * 24-bit payload; the readers return -1 when the buffer is too short or the check fails.
 */
package com.wellebex.armo.sdk.common.protocol;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

public class T2Protocol {
    public static int readCheckedIntAt(byte[] buf, int pos) {
        int ret = -1;
        int remain = buf.length - pos;

        if(remain >= 4) {
        	if(buf[pos] == (buf[pos + 1] ^ buf[pos + 2] ^ buf[pos + 3])) {
        		// Zeroing the check byte in place changes the caller's buffer and leaves only the
        		// payload for the int read.
        		buf[pos] = 0;
                ret = ByteArrayUtil.readIntBE(buf, pos);
        	}
        }

        return ret;
    }

    public static int readCheckedInt(byte[] buf) {
        int ret = -1;

        if(buf.length >= 4) {
        	if(buf[0] == (buf[1] ^ buf[2] ^ buf[3])) {
        		buf[0] = 0;
                ret = ByteArrayUtil.readIntBE(buf);
        	}
        }

        return ret;
    }

    public static byte[] encodeIntWithChecksum(int nValue) {
        byte hold[] = new byte[4];
        hold[3] = (byte)((nValue >>  0) & 0xFF);
        hold[2] = (byte)((nValue >>  8) & 0xFF);
        hold[1] = (byte)((nValue >> 16) & 0xFF);

        // Bits above the low 24 of nValue are dropped; 0x010203 encodes as 00 01 02 03, since
        // 1^2^3 is 0.
        hold[0] = (byte)(hold[1] ^ hold[2] ^ hold[3]);

        return hold;
    }
}
