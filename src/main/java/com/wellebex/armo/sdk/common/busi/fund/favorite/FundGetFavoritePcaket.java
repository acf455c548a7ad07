/*
 * Wraps the favourite-fund list call: both constructors fix the function name, then the getters
 * read each fund's code, names, report date and value figures from the shared dataSet. Text
 * getters answer an empty string and numeric getters 0.0 when dataSet is null, so a caller cannot
 * tell a missing dataSet from a stored zero.
 */
package com.wellebex.armo.sdk.common.busi.fund.favorite;

import com.wellebex.armo.sdk.common.busi.fund.base.FundFavoritePacket;

/**
 * 获取收藏的基金列表
 * 
 */
public class FundGetFavoritePcaket extends FundFavoritePacket {
	// 构造函数
	public FundGetFavoritePcaket(byte[] buff) {
		// The function name is set after super(buff), so a packet built from received bytes and an
		// empty one end up with the same name.
		super(buff);
		setFunctionName("getfundfavorite");
	}

	public FundGetFavoritePcaket() {
		super();
		setFunctionName("getfundfavorite");
	}

	public String getFundCode() {
		if (dataSet == null) {
			return "";
		}
		return dataSet.getString("fundcode");
	}

	public String getFundNameAbbr() {
		if (dataSet == null) {
			return "";
		}
		return dataSet.getString("fundnameabbr");
	}

	public String getInvestmentStyleName() {
		if (dataSet == null) {
			return "";
		}
		return dataSet.getString("investmentstylename");
	}

	public String getInvestAdvisorName() {
		if (dataSet == null) {
			return "";
		}
		return dataSet.getString("investadvisorname");
	}

	public String getReportDate() {
		if (dataSet == null) {
			return "";
		}
		return dataSet.getString("reportdate");
	}

	public double getNetValue() {
		if (dataSet == null) {
			return 0.0d;
		}
		return dataSet.getDouble("netvalue");
	}

	public double getTotalNetValue() {
		if (dataSet == null) {
			return 0.0d;
		}
		return dataSet.getDouble("totalnetvalue");
	}

	public double getDailyPercent() {
		if (dataSet == null) {
			return 0.0d;
		}
		return dataSet.getDouble("dailypercent");
	}

	public double getDailyValue() {
		if (dataSet == null) {
			return 0.0d;
		}
		return dataSet.getDouble("dailyvalue");
	}

}
