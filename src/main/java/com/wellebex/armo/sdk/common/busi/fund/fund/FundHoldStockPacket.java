/*
 * Requests a fund's stock holdings: setCode picks the fund, and each returned record gives a stock
 * code, short name, shares held and market value from dataSet. With no dataSet the setter does
 * nothing and the getters return an empty string or 0.0.
 */
package com.wellebex.armo.sdk.common.busi.fund.fund;

import com.wellebex.armo.sdk.common.busi.fund.base.FundDataPacket;

/**
 * 获取基金持有股票
 * 
 */
public class FundHoldStockPacket extends FundDataPacket {
	public FundHoldStockPacket(byte[] buff) {
		super(buff);
		setFunctionName("getfundholdstock");
	}
	
	public FundHoldStockPacket() {
		super();
		setFunctionName("getfundholdstock");
	}

	public void setCode(String code) {
		if(dataSet != null)
		{
			dataSet.insertString("code", code);
		}
	}

	public String getStockCode() {
		if (dataSet == null) {
			return "";
		}
		return dataSet.getString("stockcode");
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

	public String getStockNameAbbr() {
		if (dataSet == null) {
			return "";
		}
		return dataSet.getString("stocknameabbr");
	}

}
