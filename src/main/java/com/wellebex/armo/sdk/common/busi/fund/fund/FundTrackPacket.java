/*
 * Tracks a fund's holding in one stock: setFundCode and setStockCode fill the request sent as
 * getfundtrack, and each record gives a report date, shares held and market value. With no dataSet
 * the setters do nothing and the getters return an empty string or 0.0.
 */
package com.wellebex.armo.sdk.common.busi.fund.fund;

import com.wellebex.armo.sdk.common.busi.fund.base.FundDataPacket;

/**
 * 获取基金持股跟踪
 * 
 * 
 */
public class FundTrackPacket extends FundDataPacket {
	
	public FundTrackPacket(byte[] buff) {
		super(buff);
		setFunctionName("getfundtrack");
	}

	public FundTrackPacket() {
		super();
		setFunctionName("getfundtrack");
	}

	public void setFundCode(String fundCode) {
		if (dataSet != null) {
			dataSet.insertString("fundcode", fundCode);
		}
	}

	public void setStockCode(String stockCode) {
		if (dataSet != null) {
			dataSet.insertString("stockcode", stockCode);
		}
	}

	public String getReportDate() {
		if (dataSet == null) {
			return "";
		}
		return dataSet.getString("reportdate");
	}

	public double getSharesHolding() {
		if (dataSet == null) {
			return 0.0d;
		}
		return dataSet.getDouble("sharesholding");
	}

	public double getMarketValue() {
		if (dataSet == null) {
			return 0.0d;
		}
		return dataSet.getDouble("marketvalue");
	}

}
