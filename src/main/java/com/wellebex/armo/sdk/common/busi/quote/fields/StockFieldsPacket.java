/*
 * Stock extension of the shared quote view. It adds order-book levels, average buy and sell
 * prices, turnover, volume ratio, par value and trading-state fields.
 */
package com.wellebex.armo.sdk.common.busi.quote.fields;

/**
 * 股票行情字段(1039)视图: 盘口各档、换手、量比、面值
 */
public interface StockFieldsPacket extends FinanceFieldsPacket {
	public float getTurnoverRate();

	public float getAvgBuyPrice();

	public float getAvgSellPrice();

	/**
	 * getPrice1 to getPrice6 are separate from the sell2 to sell5 prices. Every book value,
	 * including volumes and counts, is returned as a float.
	 */
	public float getPrice1();

	public float getPrice2();

	public float getPrice3();

	public float getPrice4();

	public float getPrice5();

	public float getPrice6();

	public float getSell2Price();

	public float getSell3Price();

	public float getSell4Price();

	public float getSell5Price();

	public float getBuy1Volume();

	public float getBuy2Volume();

	public float getBuy3Volume();

	public float getBuy4Volume();

	public float getBuy5Volume();

	public float getSell1Volume();

	public float getSell2Volume();

	public float getSell3Volume();

	public float getSell4Volume();

	public float getSell5Volume();

	public float getBuy1Count();

	public float getBuy2Count();

	public float getBuy3Count();

	public float getBuy4Count();

	public float getBuy5Count();

	public float getSell1Count();

	public float getSell2Count();

	public float getSell3Count();

	public float getSell4Count();

	public float getSell5Count();

	/**
	 * Only the five buy levels have an amount getter; there is no sell-side amount getter.
	 */
	public float getBuy1Amount();

	public float getBuy2Amount();

	public float getBuy3Amount();

	public float getBuy4Amount();

	public float getBuy5Amount();

	public float getVolumeRatio();

	public float getPar();

	public String getParText();

	/**
	 * Deal count, trade flag, trade mode and trade days are ints.
	 */
	public int getDealCount();

	public int getTradeFlag();

	public int getTradeMode();

	public int getTradeDays();
}
