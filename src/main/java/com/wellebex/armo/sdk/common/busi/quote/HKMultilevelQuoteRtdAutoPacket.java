/*
 * Decodes a pushed multi-level real-time quote for function 205 into a CommRealTimeDataSenior and
 * exposes its prices and volumes. The constructor parses at once, and every getter then reads from
 * realTimeData2. Prices are divided by the inherited priceUnit, while volumes and amounts are
 * returned unscaled. selectCode compares the packet's own code with the caller's and, on a match,
 * records the fraction-digit count of the shared price format. The getters dereference
 * realTimeData2 directly, so they need a successful parse; after a failed parse the field stays
 * null.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.utils.CommRealTimeDataSenior;

public class HKMultilevelQuoteRtdAutoPacket extends QuoteRtdAutoPacket {
	public static final int FUNCTION_ID = 205;

	/**
	 * Maximum fraction digits of the selected code's price format. Only a matching selectCode call
	 * sets it.
	 */
	private int decimalDigits;

	/**
	 * Decoded payload. It stays null until parse succeeds.
	 */
	private CommRealTimeDataSenior realTimeData2;

	/**
	 * 解包
	 * 
	 * @param data
	 *            行情底层返回数据
	 */
	public HKMultilevelQuoteRtdAutoPacket(byte[] data) {
		super(data);
		setFunctionId(FUNCTION_ID);

		// The boolean result is discarded here. A failure is only printed and leaves realTimeData2
		// null.
		parse(data);
	}

	/**
	 * 行情包解包。
	 * 
	 * @param data
	 *            行情返回数据
	 * @return 结果
	 */
	@Override
	public boolean parse(byte[] data) {
		boolean result = false;
		try {
			// Any exception from the decoder is caught below, so construction still completes and
			// parse returns false.
			realTimeData2 = new CommRealTimeDataSenior(data, 6);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("五档解析失败。。。");
		}
		return result;
	}

	@Override
	public boolean selectCode(CodeInfo codeInfo) {

		boolean result = false;

		// Compares the whole CodeInfo with equals, unlike a match on the code string alone. This
		// needs a prior successful parse.
		if (realTimeData2.getCodeInfo().equals(codeInfo)) {
			// decimalDigits is refreshed only on a match. A mismatch leaves the previous value in
			// place.
			decimalDigits = QuoteSimpleInitPacket.getPriceFormat(codeInfo).getMaximumFractionDigits();
			result = true;
		} else {
			result = false;
		}

		return result;

	}

	@Override
	public float getPreClose() {
		// Example: a raw pre-close of 123450 with a priceUnit of 1000 gives 123.45f. Every price
		// getter below follows the same division.
		return realTimeData2.getRealTimeData().getPreClose() / priceUnit;
	}

	@Override
	public float getBid1Price() {

		return realTimeData2.getRealTimeData().getBid1Price() / priceUnit;
	}

	@Override
	public float getBid2Price() {
		return realTimeData2.getRealTimeData().getBid2Price() / priceUnit;
	}

	@Override
	public float getBid3Price() {
		return realTimeData2.getRealTimeData().getBid3Price() / priceUnit;
	}

	@Override
	public float getBid4Price() {
		return realTimeData2.getRealTimeData().getBid4Price() / priceUnit;
	}

	@Override
	public float getSpotPrice1() {
		// Spot prices 1 to 5 read bid levels 6 to 10, extending the five bid prices into ten
		// levels.
		return (realTimeData2.getRealTimeData().getBid6Price()) / priceUnit;
	}

	@Override
	public float getSpotPrice2() {
		return realTimeData2.getRealTimeData().getBid7Price() / priceUnit;
	}

	@Override
	public float getSpotPrice3() {
		return realTimeData2.getRealTimeData().getBid8Price() / priceUnit;
	}

	@Override
	public float getSpotPrice4() {
		return realTimeData2.getRealTimeData().getBid9Price() / priceUnit;
	}

	@Override
	public float getSpotPrice5() {
		return realTimeData2.getRealTimeData().getBid10Price() / priceUnit;
	}

	/**
	 * 取总买量4
	 * 
	 * @return 总买量4
	 */
	public long getTotalVolume4() {
		// Returns the total volume as delivered, with no priceUnit scaling.
		return realTimeData2.getRealTimeData().getTotalVolume();
	}

	public long getVolume1() {
		// getVolume1, getVolume2 and getVolume5 to getVolume9 read the ask-side volume at the same
		// level. The getVolumeLevel methods further down read the bid side.
		return realTimeData2.getRealTimeData().getOffer1Volume();
	}

	public long getVolume2() {
		return realTimeData2.getRealTimeData().getOffer2Volume();
	}

	/**
	 * 取成交金额(原始单位)
	 * 
	 * @return 成交额
	 */
	public long getRawAmount() {
		// The amount is not divided by priceUnit, unlike the price getters.
		return realTimeData2.getRealTimeData().getTotalAmount();
	}

	/**
	 * 取买一量（原始单位）
	 * 
	 * @return 买一量
	 */
	public long getBid1VolumeRaw() {
		return realTimeData2.getRealTimeData().getBid1Volume();
	}

	public long getVolume5() {
		return realTimeData2.getRealTimeData().getOffer5Volume();
	}

	public long getVolume6() {
		return realTimeData2.getRealTimeData().getOffer6Volume();
	}

	public long getVolume7() {
		return realTimeData2.getRealTimeData().getOffer7Volume();
	}

	public long getVolume8() {
		return realTimeData2.getRealTimeData().getOffer8Volume();
	}

	public long getVolume9() {
		return realTimeData2.getRealTimeData().getOffer9Volume();
	}

	@Override
	public float getAveragePrice() {
		return realTimeData2.getRealTimeData().getAveragePrice() / priceUnit;
	}

	/*** 五档 ***/

	@Override
	public float getBid5Price() {
		return realTimeData2.getRealTimeData().getBid5Price() / priceUnit;
	}

	/**
	 * 取卖一价
	 * 
	 * @return 卖一价
	 */
	@Override
	public float getAsk1Price() {
		return realTimeData2.getRealTimeData().getOffer1Price() / priceUnit;
	}

	@Override
	public float getAsk2Price() {
		return realTimeData2.getRealTimeData().getOffer2Price() / priceUnit;
	}

	@Override
	public float getAsk3Price() {
		return realTimeData2.getRealTimeData().getOffer3Price() / priceUnit;
	}

	@Override
	public float getSpotPrice6() {
		// Spot prices 6 to 10 read ask levels 6 to 10, continuing the ask prices that getAsk1Price
		// starts.
		return realTimeData2.getRealTimeData().getOffer6Price() / priceUnit;
	}

	@Override
	public float getSpotPrice7() {
		return realTimeData2.getRealTimeData().getOffer7Price() / priceUnit;
	}

	@Override
	public float getSpotPrice8() {
		return realTimeData2.getRealTimeData().getOffer8Price() / priceUnit;
	}

	@Override
	public float getSpotPrice9() {
		return realTimeData2.getRealTimeData().getOffer9Price() / priceUnit;
	}

	@Override
	public float getSpotPrice10() {
		return realTimeData2.getRealTimeData().getOffer10Price() / priceUnit;
	}

	public long getVolumeLevel1() {
		// Bid volumes for levels 1 to 10. Level 1 returns the same raw value as getBid1VolumeRaw.
		return realTimeData2.getRealTimeData().getBid1Volume();
	}

	public long getVolumeLevel2() {
		return realTimeData2.getRealTimeData().getBid2Volume();
	}

	public long getVolumeLevel3() {
		return realTimeData2.getRealTimeData().getBid3Volume();
	}

	public long getVolumeLevel4() {
		return realTimeData2.getRealTimeData().getBid4Volume();
	}

	public long getVolumeLevel5() {
		return realTimeData2.getRealTimeData().getBid5Volume();
	}

	public long getVolumeLevel6() {
		return realTimeData2.getRealTimeData().getBid6Volume();
	}

	public long getVolumeLevel7() {
		return realTimeData2.getRealTimeData().getBid7Volume();
	}

	public long getVolumeLevel8() {
		return realTimeData2.getRealTimeData().getBid8Volume();
	}

	public long getVolumeLevel9() {
		return realTimeData2.getRealTimeData().getBid9Volume();
	}

	public long getVolumeLevel10() {
		return realTimeData2.getRealTimeData().getBid10Volume();
	}

}
