/*
 * Sort for the stocks inside a block, function 5012. It inherits all request and reply handling
 * from QuoteMacsSortPacket and supplies only its function id.
 */
package com.wellebex.armo.sdk.common.busi.quote;

/**
 * 板块成分股排序(5012, 64 位行情 9108): 请求与应答格式同股票排序(5009)
 */
public class QuoteMacsStockBlockPacket extends QuoteMacsSortPacket {

    public static final int FUNCTION_ID = 5012;

    public QuoteMacsStockBlockPacket() {
        super(FUNCTION_ID);
    }

    public QuoteMacsStockBlockPacket(byte[] data) {
        super(data, FUNCTION_ID);
    }
}
