/*
 * Base class for stock-option packets. The function-id constructor and the byte[] constructor both
 * put the packet on subsystem 103, while the two-argument constructor lets a subclass choose a
 * different subsystem.
 */
package com.wellebex.armo.sdk.common.busi.trade.option;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 股票期权交易业务包（子系统103）。
 */
public class OptionTradePacket extends TradePacket {

	public OptionTradePacket(int functionId) {
		super(103, functionId);
	}

	public OptionTradePacket(int subSystemNo, int functionId) {
		super(subSystemNo, functionId);
	}

	public OptionTradePacket(byte[] body) {
		super(body);
		subSystemNo = 103;
	}
}
