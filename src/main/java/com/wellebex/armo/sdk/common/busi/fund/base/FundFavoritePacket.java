/*
 * Fund favorites packet with no members of its own, so it is addressed by function_name on
 * subsystem 27.
 */
package com.wellebex.armo.sdk.common.busi.fund.base;

/**
 * 基金自选业务包，按服务名请求。
 */
public class FundFavoritePacket extends FundDataPacket {

	public FundFavoritePacket() {
		super();
	}

	public FundFavoritePacket(byte[] body) {
		super(body);
	}
}
