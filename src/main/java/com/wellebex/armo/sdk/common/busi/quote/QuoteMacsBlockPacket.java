/*
 * Block sort packet, function 5011. It inherits all request and reply handling from
 * QuoteMacsSortPacket and supplies only its function id.
 */
package com.wellebex.armo.sdk.common.busi.quote;

/**
 * 板块排序(5011, 64 位行情 9107): 请求与应答格式同股票排序(5009), 每行是一个板块
 */
public class QuoteMacsBlockPacket extends QuoteMacsSortPacket {

    public static final int FUNCTION_ID = 5011;

    public QuoteMacsBlockPacket() {
        super(FUNCTION_ID);
    }

    public QuoteMacsBlockPacket(byte[] data) {
        super(data, FUNCTION_ID);
    }
}
