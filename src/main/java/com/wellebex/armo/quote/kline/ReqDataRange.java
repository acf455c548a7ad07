/*
 * Immutable pair of start and end day numbers; the constructor does not check that start comes
 * before end.
 */
package com.wellebex.armo.quote.kline;

/**
 * 日期区间 [start, end], 日期为 yyyyMMdd 整数
 */
public class ReqDataRange {
    private final int start;
    private final int end;

    public ReqDataRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
