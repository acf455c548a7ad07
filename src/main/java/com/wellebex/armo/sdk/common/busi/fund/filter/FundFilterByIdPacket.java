/*
 * Screens funds by a screening scheme id rather than a condition string: the caller passes the id,
 * the request named getfilterresultbyid is sent, and each matching fund's code, names, report date
 * and value figures are read back. Reads and writes share dataSet; with no dataSet, text getters
 * give an empty string and numeric getters give 0.0.
 */
package com.wellebex.armo.sdk.common.busi.fund.filter;

import com.wellebex.armo.sdk.common.busi.fund.base.FundFilterPacket;

/**
 * 单条件筛选基金
 * 
 */
public class FundFilterByIdPacket extends FundFilterPacket {
	public FundFilterByIdPacket(byte[] buff) {
		super(buff);
		setFunctionName("getfilterresultbyid");
	}

	public FundFilterByIdPacket() {
		super();
		setFunctionName("getfilterresultbyid");
	}

	/**
	 * The id is written under the key schemaid; a null dataSet makes this a silent no-op and
	 * leaves the request without an id.
	 */
	public void setSchemaId(String schemaId) {
		if (dataSet != null) {
			dataSet.insertString("schemaid", schemaId);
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
