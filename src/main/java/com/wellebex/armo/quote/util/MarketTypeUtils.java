/*
 * Masks a market-type int into its top four bits, high byte or low byte; 0x1234 gives 0x1000,
 * 0x1200 and 0x34.
 */
package com.wellebex.armo.quote.util;

/**
 * 		 市场各种状态码的通用转换接口
 */
public class MarketTypeUtils {

	/**
	 *  获取市场位
	 * @param nMarketType
	 * @return 	市场位
	 */
	public static int getMarketBits(int nMarketType)
	{
		return (nMarketType & 0xf000);
	}

	public static int getLowByte(int nMarketType)
	{
		return (nMarketType & 0xff);
	}
	
	public static int getHighByte(int nMarketType)
	{
		return (nMarketType & 0xff00);
	}
}
