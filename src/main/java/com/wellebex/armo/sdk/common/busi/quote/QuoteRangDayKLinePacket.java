package com.wellebex.armo.sdk.common.busi.quote;

/**
 * 一个周/月区间内的"真实"日线(日线区间查询 5007 的应答), 供周/月 K 线复权时重算开高低
 */
public class QuoteRangDayKLinePacket extends QuoteSearchKLinePacket {

    /**
     * Used only for parsing; there is no constructor for building a request.
     */
    public QuoteRangDayKLinePacket(byte[] data) {
        super(data);
    }
}
