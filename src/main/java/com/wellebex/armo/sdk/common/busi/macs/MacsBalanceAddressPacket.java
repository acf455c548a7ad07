/*
 * Table packet for function 1008 exposing two answer fields, tcp_market and ssl_trade, as strings.
 * With no dataset both getters return null rather than throwing.
 */
package com.wellebex.armo.sdk.common.busi.macs;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 负载均衡地址(1008)
 */
public class MacsBalanceAddressPacket extends TablePacket {

    public static final int FUNCTION_ID = 1008;

    public MacsBalanceAddressPacket() {
        super(104, FUNCTION_ID);
    }

    public MacsBalanceAddressPacket(byte[] data) {
        super(data);
        setFunctionId(FUNCTION_ID);
    }

    public String getTcpMarket() {
        return dataset != null ? dataset.getString("tcp_market") : null;
    }

    public String getSslTrade() {
        return dataset != null ? dataset.getString("ssl_trade") : null;
    }
}
