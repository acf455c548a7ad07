/*
 * Decodes one fixed 32-byte ex-rights entry made of eight 4-byte little-endian values.
 */
package com.wellebex.armo.sdk.common.busi.quote.hk;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

public class XRItemHK {
    public static final int SIZE = 32;
    public int date;
    public float dividend;
    public float bonusShares;
    public float allotmentPrice;
    public int sharesBefore;
    public int sharesAfter;
    public int allotmentVolume;
    public float cashPerShare;

    public XRItemHK(byte[] b) {
        this(b, 0);
    }

    public XRItemHK(byte[] b, int offset) {
        // If fewer than 32 bytes remain from offset, every field stays 0, yet getSize still
        // reports 32 so callers still step past the entry.
        if (b != null && offset <= b.length
                && offset + SIZE <= b.length) {
            // Wire order differs from declaration order: dividend, bonus shares, allotment price
            // and volume, shares before and after, date, then cash per share.
            dividend = ByteArrayUtil.readFloatLE(b, offset);
            offset += 4;

            bonusShares = ByteArrayUtil.readFloatLE(b, offset);
            offset += 4;

            allotmentPrice = ByteArrayUtil.readFloatLE(b, offset);
            offset += 4;

            allotmentVolume = ByteArrayUtil.readIntLE(b, offset);
            offset += 4;

            sharesBefore = ByteArrayUtil.readIntLE(b, offset);
            offset += 4;

            sharesAfter = ByteArrayUtil.readIntLE(b, offset);
            offset += 4;

            date = ByteArrayUtil.readIntLE(b, offset);
            offset += 4;

            cashPerShare = ByteArrayUtil.readFloatLE(b, offset);
        }
    }

    public int getSize() {
        return SIZE;
    }
}
