/*
 * Base type for one real-time quote record, holding the price, volume and amount fields that the
 * concrete decoders fill in their constructors. The static parse method is the entry point. It
 * picks a subclass from the CodeInfo market value, then from the kind or the high byte of the code
 * type, and then from the extended flag. The chosen subclass reads its own layout from the buffer
 * at pos. Callers step past the record with getRecordSize, which each subclass reports for itself.
 */
package com.wellebex.armo.quote.realtime;

import com.wellebex.armo.quote.CodeInfo;

/**
 * 股票实时数据抽象类
 */
public abstract class AbstractRealTimeData {
	/**
	 * The subclasses here report their own sizes through getRecordSize rather than using this
	 * constant.
	 */
	public static final int RECORD_SIZE = 112; //实时行情记录大小112字节

	/**
	 * 今日开盘价，扩大PriceFactor倍，量纲为分
	 */
	protected int openPrice;

	/**
	 * 今日最高价，扩大PriceFactor倍，量纲为分
	 */
	protected int highPrice;

	/**
	 * 今日最低价，扩大PriceFactor倍，量纲为分
	 */
	protected int lowPrice;

	/**
	 * 最近成交价，扩大PriceFactor倍，量纲为分
	 */
	protected int latestPrice;

	/**
	 * 上日收盘价，扩大PriceFactor倍，量纲为分
	 */
	protected int preClose;

	/**
	 * 自开盘到现在总成交量
	 */
	protected int totalVolume;

	/**
	 * 自开盘到现在总成交金额：元
	 */
	protected long totalAmount;

	/**
	 * 自开盘到现在持仓量：手(适用于期权)/ 总买量(适用于A股成交量用的是long型)
	 */
	protected long holdings;

	/**
	 * 最近成交量（1~5位信息）
	 */
	protected long tradeVolume;

	/**
	 * 涨跌幅，量纲为千分之一
	 */
	protected float ratio;

	protected int status;

	/**
	 * Stays zero unless a subclass assigns it.
	 */
	protected int flag = 0;

	public int getPreClose() {
		return preClose;
	}

	public int getTotalVolume() {
		return totalVolume;
	}

	public long getTotalAmount() {
		return totalAmount;
	}

	public long getHoldings() {
		return holdings;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * 设置状态
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public int getOpenPrice() {
		return openPrice;
	}

	public int getHighPrice() {
		return highPrice;
	}

	public int getLowPrice() {
		return lowPrice;
	}

	public int getLatestPrice() {
		return latestPrice;
	}

	public long getTradeVolume() {
		return tradeVolume;
	}

	public int getFlag() {
		return flag;
	}

	/**
	 * 数据解析
	 * 
	 * @throws Exception
	 */
	public static AbstractRealTimeData parse(CodeInfo code, byte[] bytes, int pos) throws Exception {
		// Delegates with the extended flag off, so only the non-extended record types are
		// produced.
		return parse(code, bytes, pos, false);
	}

	public static AbstractRealTimeData parse(CodeInfo code, byte[] bytes, int pos, boolean b_Ext) throws Exception {
		AbstractRealTimeData data = null;
		// The market branches are tested in order and the first match wins. isFuturesType is
		// reached only after every specific market has failed, so a futures code type in market
		// 4096 still goes to the stock or index decoder.
		if (code.getMarket() == 4096) {
			switch (code.getKind()) {
			// Kinds 0 and 14 share the index decoder in this market, while market 12288 maps only
			// kind 0 to it.
			case 0:
			case 14:
				if (b_Ext == true) {
					data = new IndexRealTimeExt(bytes, pos);
				} else {
					data = new HSIndexRealTimeData(bytes, pos);
				}
				break;

			default:
				if (b_Ext == true) {
					data = new StockRealTimeExt(bytes, pos);
				} else {
					data = new HSStockRealTimeData(bytes, pos);
				}
				break;
			}
		} else if (code.getMarket() == 12288) {
			switch (code.getKind()) {
			case 0:
				if (b_Ext == true) {
					data = new IndexRealTimeExt(bytes, pos);
				} else {
					data = new HSIndexRealTimeData(bytes, pos);
				}
				break;
			default:
				if (b_Ext == true) {
					data = new StockRealTimeExt(bytes, pos);
				} else {
					data = new HSStockRealTimeData(bytes, pos);
				}
				break;
			}
		} else if (code.getMarket() == 16384) {
			data = new HSQHRealTimeData(bytes, pos);
		} else if (code.getMarket() == 8192) {
			if (b_Ext == true) {
				data = new HKStockRealTimeExt(bytes, pos);
			} else {
				data = new HSHKStockRealTimeData(bytes, pos);
			}
		} else if (code.getMarket() == 20480) {
			// The mask keeps the high byte of the code type; for example, 0x5123 & 0xff00 is
			// 0x5100, which is 20736 and selects the index decoder. A code type that matches none
			// of the three values leaves data null, and parse returns null.
			if ((code.getCodeType() & 0xff00) == 20736) {
				data = new HSIndexRealTimeData(bytes, pos);
			} else if ((code.getCodeType() & 0xff00) == 21248 || (code.getCodeType() & 0xff00) == 21504) {
				data = new HSQHRealTimeData(bytes, pos);
			}

		} else if (code.getMarket() == 24576) {
			if ((code.getCodeType() & 0xff00) == 24832) {
				data = new HSSpotRealTime(bytes, pos);
			} else {
				data = new SpotRealTime(bytes, pos);
			}
		} else if (code.getMarket() == 32768) {
			data = new HSForexRealTimeData(bytes, pos);
		} else if(code.getMarket() == 40960) {
			if (b_Ext == true) {
				data = new BlockIndexRealTimeExt(bytes, pos);
			} else {
				data = new HSIndexRealTimeData(bytes, pos);
			}
		}else if (isFuturesType(code.getCodeType())) {
			// Reached only when the market matched none of the branches above.
			data = new HSFTSOPTRealTimeData(bytes, pos);
		} else if (code.getMarket() == 28672) {
			data = new HSOPTRealTimeData(bytes, pos);
		} else {
			// Any other market falls back to the stock decoder instead of returning null.
			data = new HSStockRealTimeData(bytes, pos);
		}
		return data;
	}

	/**
	 * @return the ratio
	 */
	public float getRatio() {
		return ratio;
	}

	public void setLatestPrice(int latestPrice) {
		this.latestPrice = latestPrice;
	}
	
	/**
	 * The int argument is widened into the long field.
	 */
	public void setTradeVolume(int tradeVolume) {
		this.tradeVolume = tradeVolume;
	}

	/**
	 * 获取数据结构大小
	 * @return
	 */
	public abstract int getRecordSize();
	
	/**
	 * 判断品种类型是否为期货/期权/股指期货/商品期权/期货黄金
	 * @param nCodeType
	 * @return
	 */
	public static boolean isFuturesType(int nCodeType) {
		// The mask keeps only the high byte. The four accepted values are the consecutive high
		// bytes 0x73 to 0x76; for example, 0x7301 & 0xff00 is 0x7300, which is 29440, so the
		// method returns true.
		int nTmp = nCodeType & 0xff00;
		boolean b = (nTmp == 29440 || nTmp == 29696
				|| nTmp == 29952 || nTmp == 30208);
		return b;
	}

}
