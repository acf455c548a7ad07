/*
 * Decodes one deferred delivery record by walking an offset through the code info, the short other
 * data and the quotation, in that order.
 */
package com.wellebex.armo.quote.gold;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.StockOtherData;

/**
 * 递延交收数据: 类型(2) 子类型(2) 代码(8) 其它信息(24) 递延行情(20), 共 56 字节
 */
public class HSDeferDeliveryData {
	/**
	 * Sum of all the parts; AnsDeferDelivery uses it as the stride between records.
	 */
	public static final int SIZE = 2 + 2 + CodeInfo.LENGTH + StockOtherData.SHORT_LENGTH + DeferDeliveryQuotation.SIZE;

	private CodeInfo codeInfo;
	private StockOtherData otherData;
	private DeferDeliveryQuotation quotation;

	public HSDeferDeliveryData(byte[] data, int offset) throws Exception {
		// Skips the 2-byte type and the 2-byte subtype, which are not kept.
		offset += 4;
		codeInfo = new CodeInfo(data, offset);
		offset += CodeInfo.LENGTH;
		otherData = new StockOtherData(data, offset, false);
		offset += StockOtherData.SHORT_LENGTH;
		quotation = new DeferDeliveryQuotation(data, offset);
	}

	public CodeInfo getCodeInfo() {
		return codeInfo;
	}

	public StockOtherData getOtherData() {
		return otherData;
	}

	public DeferDeliveryQuotation getQuotation() {
		return quotation;
	}
}
