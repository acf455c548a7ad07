/*
 * Base class for other-market packets. The single-id constructor and the byte[] constructor both
 * put the packet on subsystem 103, and the two-argument constructor lets a subclass choose another
 * subsystem.
 */
package com.wellebex.armo.sdk.common.busi.trade.other;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 其他市场（文化、碳排放等）交易业务包（子系统103）。
 */
public class OtherTradeMarketPacket extends TradePacket {

	public OtherTradeMarketPacket(int functionId) {
		super(103, functionId);
	}

	public OtherTradeMarketPacket(int subSystemNo, int functionId) {
		super(subSystemNo, functionId);
	}

	public OtherTradeMarketPacket(byte[] body) {
		super(body);
		subSystemNo = 103;
	}
}
