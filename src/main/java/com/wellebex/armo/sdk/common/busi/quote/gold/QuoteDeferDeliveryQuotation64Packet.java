/*
 * Requests and decodes a deferred-delivery quotation answer that holds a list of records, then
 * exposes one record at a time. parse builds an AnsDeferDelivery, takes its data list and rebuilds
 * a map from each code to its index. setPosition picks a record and calls close, which loads that
 * record's quotation, other-data, code, trading sessions, price unit and format. The getters read
 * those fields and return 0 until a record is loaded.
 */
package com.wellebex.armo.sdk.common.busi.quote.gold;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.IQuoteRequest;
import com.wellebex.armo.quote.StockOtherData;
import com.wellebex.armo.quote.gold.AnsDeferDelivery;
import com.wellebex.armo.quote.gold.DeferDeliveryQuotation;
import com.wellebex.armo.quote.gold.HSDeferDeliveryData;
import com.wellebex.armo.quote.initdata.SecuTypeTime;
import com.wellebex.armo.sdk.common.busi.quote.QuotePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuoteDeferDeliveryQuotation64Packet extends QuotePacket {

	public static final int MSG_TYPE = 556;

	protected CodeInfo code;
	protected StockOtherData otherData;
	private HSDeferDeliveryData current;
	private DeferDeliveryQuotation quotation;
	private List<HSDeferDeliveryData> items = new ArrayList<HSDeferDeliveryData>();
	/** 代码到记录序号 */
	private Map<CodeInfo, Integer> idMap = new HashMap<CodeInfo, Integer>();
	protected DecimalFormat format = QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT;

	/**
	 * Default session bounds, stored as open/close pairs. They are kept until loadSessionTimes
	 * finds trade times for the record's code type.
	 */
	protected short[] sessionTimes = { 570, 690, 780, 900 };

	public QuoteDeferDeliveryQuotation64Packet() {
		// Builds an outgoing request, passing 109 as the top function id and MSG_TYPE as both the
		// function and sub-function id.
		super(109, MSG_TYPE, MSG_TYPE);
	}

	protected QuoteDeferDeliveryQuotation64Packet(int topFunctionId,
			int functionId, int subFunctionId) {
		super(topFunctionId, functionId, subFunctionId);
	}

	public QuoteDeferDeliveryQuotation64Packet(byte[] data) {
		super(data);
		setFunctionId(MSG_TYPE);
		parse(data);
	}

	@Override
	public boolean parse(byte[] data) {
		boolean result = false;
		try {
			// If decoding throws, items and idMap keep their previous contents, and the method
			// returns false with the error text set.
			answer = new AnsDeferDelivery(data);
			items = ((AnsDeferDelivery) answer).getDataList();

			// 设置idMap
			initIdMap();
			result = true;
		} catch (Exception ex) {
			setErrorInfo("递延交收行情报文解包失败！");
			ex.printStackTrace();
		}
		return result;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public void setPosition(int position) {
		// Positions at or past the end are ignored, and the current record stays as it was.
		if (position < getCount()) {
			currentIndex = position;
			close();
		}
	}

	public void addCodes(List<CodeInfo> codes) {
		if (codes != null) {
			for (CodeInfo code : codes) {
				// Each code must also implement IQuoteRequest, or the cast throws
				// ClassCastException. Unlike addCode, this does not call setRequestCode.
				setRequest((IQuoteRequest) code);
			}
		}
	}

	public void addCode(CodeInfo code) {
		if (code != null) {
			setRequest((IQuoteRequest) code);
			setRequestCode(code);
		}
	}

	@Override
	public void close() {
		if (items != null) {
			if (currentIndex < items.size()) {
				current = items.get(currentIndex);
				quotation = current.getQuotation();
				otherData = current.getOtherData();
				code = current.getCodeInfo();
				// 获得交易时间
				loadSessionTimes(code.getCodeType());
				updatePriceUnit(code);
				format = QuoteSimpleInitPacket.getPriceFormat(code);
			}
		}
	}

	protected void loadSessionTimes(int type) {

		// If there is no init instance or the code type is zero, the previous session times stay.
		if (QuoteSimpleInitPacket.getInstance() != null && type != 0) {

			List<SecuTypeTime> secuTypeTime = QuoteSimpleInitPacket
					.getInstance().getTradeTimes(type);
			if (secuTypeTime.size() > 0) {
				// Makes one open slot and one close slot per session, and the loop stops at the
				// first session whose open time is -1. For example, with three sessions and the
				// third marked -1, the array has 6 slots and the last two stay 0.
				sessionTimes = new short[2 * secuTypeTime.size()];
				for (int i = 0; i < secuTypeTime.size(); i++) {
					if (secuTypeTime.get(i).getOpenTime() != -1) {
						sessionTimes[2 * i] = secuTypeTime.get(i).getOpenTime();
						sessionTimes[2 * i + 1] = secuTypeTime.get(i)
								.getCloseTime();
					} else {
						break;
					}

				}
			}
		}
	}

	public CodeInfo getCode() {
		if (current != null) {
			return current.getCodeInfo();
		} else {
			return code;
		}
	}

	public long getOpenInterest() {
		return quotation == null ? 0 : quotation.getOpenInterest();
	}

	public String getOpenInterestText() {
		// Each Text getter prints the raw number by string concatenation; the format field is not
		// used.
		return getOpenInterest() + "";
	}

	public long getTurnover() {
		return quotation == null ? 0 : quotation.getTurnover();
	}

	public String getTurnoverText() {
		return getTurnover() + "";
	}

	public long getSettlePrice() {
		return quotation == null ? 0 : quotation.getSettlePrice();
	}

	public String getSettlePriceText() {
		return getSettlePrice() + "";
	}

	public long getHighPrice() {
		return quotation == null ? 0 : quotation.getHighPrice();
	}

	public String getHighPriceText() {
		return getHighPrice() + "";
	}

	public float getChangeRatio() {
		// Divides the raw ratio by the price unit that close set for the current code.
		return quotation == null ? 0 : quotation.getChangeRatio() / priceUnit;
	}

	public String getChangeRatioText() {
		return getChangeRatio() + "";
	}

	public byte getStatus() {
		// Needs a loaded record, because otherData is null before setPosition.
		return (byte) otherData.getStatus();
	}

	public StockOtherData getOtherData() {
		return otherData;
	}

	private void initIdMap() {
		// Rebuilt on every successful parse. If a code appears twice, the later index replaces the
		// earlier one.
		idMap.clear();
		for (int i = 0; i < items.size(); i++) {
			idMap.put(items.get(i).getCodeInfo(), i);
		}
	}
}
