/*
 * Getter-only view of one security's quote fields, with prices and rates as floats, total volume
 * and amount as longs, and up to six code-name variants.
 */
package com.wellebex.armo.sdk.common.busi.quote.fields;

import com.wellebex.armo.quote.CodeInfo;

/**
 * 通用行情字段包接口
 */
public interface CommonFieldsPacket {

	CodeInfo getCodeInfo();

	int getStatus();

	String getCodeName();

	float getPreClosePrice();

	float getNewPrice();

	long getTotalVolume();

	long getTotalAmount();

	float getOpenPrice();

	float getHighPrice();

	float getAmplitude();

	float getVolumeRatio();

	float getTurnoverRate();

	float getChangeRate();

	String getCodeNameSecond();

	String getCodeNameThird();

	String getCodeNameFourth();

	String getCodeNameFifth();

	String getCodeNameSixth();

}
