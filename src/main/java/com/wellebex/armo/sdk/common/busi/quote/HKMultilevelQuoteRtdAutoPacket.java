package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.utils.CommRealTimeDataSenior;

/**
 * Push packet for function 205. Every getter reads realTimeData2; prices are divided by priceUnit,
 * while volumes and amounts are returned as-is.
 */
public class HKMultilevelQuoteRtdAutoPacket extends QuoteRtdAutoPacket {
	public static final int FUNCTION_ID = 205;

	private int decimalDigits;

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

		// Getters require this parse to have succeeded, because realTimeData2 stays null if it
		// fails.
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
			// Any exception is caught and printed to stdout, and false is returned instead of
			// rethrowing.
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

		// The match uses CodeInfo.equals on the whole code info. On a match, the quote's decimal
		// digits are recorded.
		if (realTimeData2.getCodeInfo().equals(codeInfo)) {
			decimalDigits = realTimeData2.getRealTimeData().getDecimalDigits();
			result = true;
		} else {
			result = false;
		}

		return result;

	}

	@Override
	public float getPreClose() {
		// Prices are divided by priceUnit. For example, a raw 12345 with priceUnit 1000 gives
		// 12.345.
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
		return (realTimeData2.getRealTimeData().getSpotPrice1()) / priceUnit;
	}

	@Override
	public float getSpotPrice2() {
		return realTimeData2.getRealTimeData().getSpotPrice2() / priceUnit;
	}

	@Override
	public float getSpotPrice3() {
		return realTimeData2.getRealTimeData().getSpotPrice3() / priceUnit;
	}

	@Override
	public float getSpotPrice4() {
		return realTimeData2.getRealTimeData().getSpotPrice4() / priceUnit;
	}

	@Override
	public float getSpotPrice5() {
		return realTimeData2.getRealTimeData().getSpotPrice5() / priceUnit;
	}

	/**
	 * 取总买量4
	 * 
	 * @return 总买量4
	 */
	public long getTotalVolume4() {
		// Volume is returned unscaled, unlike the prices.
		return realTimeData2.getRealTimeData().getTotalVolume4();
	}

	public long getVolume1() {
		return realTimeData2.getRealTimeData().getVolume1();
	}

	public long getVolume2() {
		return realTimeData2.getRealTimeData().getVolume2();
	}

	/**
	 * 取成交金额(原始单位)
	 * 
	 * @return 成交额
	 */
	public long getRawAmount() {
		// The amount is kept in its original unit and is not divided by priceUnit.
		return realTimeData2.getRealTimeData().getRawAmount();
	}

	/**
	 * 取买一量（原始单位）
	 * 
	 * @return 买一量
	 */
	public long getBid1VolumeRaw() {
		// The raw bid-one volume is returned without conversion.
		return realTimeData2.getRealTimeData().getBid1VolumeRaw();
	}

	public long getVolume5() {
		return realTimeData2.getRealTimeData().getVolume5();
	}

	public long getVolume6() {
		return realTimeData2.getRealTimeData().getVolume6();
	}

	public long getVolume7() {
		return realTimeData2.getRealTimeData().getVolume7();
	}

	public long getVolume8() {
		return realTimeData2.getRealTimeData().getVolume8();
	}

	public long getVolume9() {
		return realTimeData2.getRealTimeData().getVolume9();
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
		return realTimeData2.getRealTimeData().getAsk1Price() / priceUnit;
	}

	@Override
	public float getAsk2Price() {
		return realTimeData2.getRealTimeData().getAsk2Price() / priceUnit;
	}

	@Override
	public float getAsk3Price() {
		return realTimeData2.getRealTimeData().getAsk3Price() / priceUnit;
	}

	@Override
	public float getSpotPrice6() {
		return realTimeData2.getRealTimeData().getSpotPrice6() / priceUnit;
	}

	@Override
	public float getSpotPrice7() {
		return realTimeData2.getRealTimeData().getSpotPrice7() / priceUnit;
	}

	@Override
	public float getSpotPrice8() {
		return realTimeData2.getRealTimeData().getSpotPrice8() / priceUnit;
	}

	@Override
	public float getSpotPrice9() {
		return realTimeData2.getRealTimeData().getSpotPrice9() / priceUnit;
	}

	@Override
	public float getSpotPrice10() {
		return realTimeData2.getRealTimeData().getSpotPrice10() / priceUnit;
	}

	/**
	 * Level volumes 1 to 10 are passed through unscaled.
	 */
	public long getVolumeLevel1() {
		return realTimeData2.getRealTimeData().getVolumeLevel1();
	}

	public long getVolumeLevel2() {
		return realTimeData2.getRealTimeData().getVolumeLevel2();
	}

	public long getVolumeLevel3() {
		return realTimeData2.getRealTimeData().getVolumeLevel3();
	}

	public long getVolumeLevel4() {
		return realTimeData2.getRealTimeData().getVolumeLevel4();
	}

	public long getVolumeLevel5() {
		return realTimeData2.getRealTimeData().getVolumeLevel5();
	}

	public long getVolumeLevel6() {
		return realTimeData2.getRealTimeData().getVolumeLevel6();
	}

	public long getVolumeLevel7() {
		return realTimeData2.getRealTimeData().getVolumeLevel7();
	}

	public long getVolumeLevel8() {
		return realTimeData2.getRealTimeData().getVolumeLevel8();
	}

	public long getVolumeLevel9() {
		return realTimeData2.getRealTimeData().getVolumeLevel9();
	}

	public long getVolumeLevel10() {
		return realTimeData2.getRealTimeData().getVolumeLevel10();
	}

}
