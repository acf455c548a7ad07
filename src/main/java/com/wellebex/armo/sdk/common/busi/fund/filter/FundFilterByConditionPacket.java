/*
 * Runs a fund screen from a free-form condition string: the caller sets the condition, the request
 * named getfilterresultbycondition is sent, and each result record is read through the getters.
 * The setter and the getters all work on the shared dataSet; with no dataSet the setter does
 * nothing, text getters return an empty string and numeric getters return 0.0.
 */
package com.wellebex.armo.sdk.common.busi.fund.filter;

import com.wellebex.armo.sdk.common.busi.fund.base.FundFilterPacket;

/**
 * 根据条件筛选基金
 * 
 * 
 */
public class FundFilterByConditionPacket extends FundFilterPacket {
	public FundFilterByConditionPacket(byte[] buff) {
		super(buff);
		setFunctionName("getfilterresultbycondition");
	}

	public FundFilterByConditionPacket() {
		super();
		setFunctionName("getfilterresultbycondition");
	}

	/**
	 * Call before sending; when dataSet is null the condition is dropped without any error, so the
	 * request carries no condition at all.
	 */
	public void setCondition(String condition) {
		if (dataSet != null) {
			dataSet.insertString("condition", condition);
		}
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
