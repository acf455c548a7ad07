/*
 * Pages through a table of fund net values filtered by investment style and month span: three
 * setters fill the request sent as getfundnetvalue, and the getters read each fund's code, name,
 * report date, net value and rise percent. With no dataSet, the setters do nothing and the getters
 * return an empty string or 0.0.
 */
package com.wellebex.armo.sdk.common.busi.fund.fund;

import com.wellebex.armo.sdk.common.busi.fund.base.FundDataPacket;

/**
 * 获取网格信息(净值信息列表)
 * 
 */
public class FundNetValuePacket extends FundDataPacket {
	public FundNetValuePacket(byte[] buff) {
		super(buff);
		setFunctionName("getfundnetvalue");
	}
	
	public FundNetValuePacket() {
		super();
		setFunctionName("getfundnetvalue");
	}

	/**
	 * Each of the three setters clamps non-positive input to 1, so setInvestStyle(0), setMonth(-2)
	 * and setPage(0) all store 1.
	 */
	public void setInvestStyle(int iInvestStyle) {
		if(dataSet != null)
		{
			if(iInvestStyle <= 0)
			{
				iInvestStyle= 1;
			}
			dataSet.insertInt("investstyle", iInvestStyle);
		}
	}

	public void setMonth(int iMonth) {
		if(dataSet != null)
		{
			if(iMonth <= 0)
			{
				iMonth= 1;
			}
			dataSet.insertInt("month", iMonth);
		}
	}

	public void setPage(int iPage) {
		if(dataSet != null)
		{
			if(iPage <= 0)
			{
				iPage = 1;
			}
			dataSet.insertInt("page", iPage);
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

	public double getRisePercent() {
		if (dataSet == null) {
			return 0.0d;
		}
		return dataSet.getDouble("risepercent");
	}

}
