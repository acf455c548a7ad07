/*
 * Big K-line packet, function 1041. It reuses QuoteKlinePacket's request and reply handling,
 * passing subsystem 109 and passing 1041 for both id arguments.
 */
package com.wellebex.armo.sdk.common.busi.quote;

/**
 * 大K线(1041): 请求与 K 线(1026)相同, 应答记录为扩展日线(带持仓)
 */
public class QuoteBigKlinePacket extends QuoteKlinePacket {

    public static final int FUNCTION_ID = 1041;

    public QuoteBigKlinePacket() {
        super(109, FUNCTION_ID, FUNCTION_ID);
    }

    public QuoteBigKlinePacket(byte[] data) {
        super(data, FUNCTION_ID, true);
    }
}
