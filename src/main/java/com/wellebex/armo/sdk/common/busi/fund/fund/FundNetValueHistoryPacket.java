/*
 * Requests one fund's net-value history over a span of months: setCode and setMonth fill the
 * request sent as getfundnetvaluehistory, and each record gives a date with net and total net
 * value. A null dataSet makes the setters no-ops and the getters return an empty string or 0.0.
 */
package com.wellebex.armo.sdk.common.busi.fund.fund;

import com.wellebex.armo.sdk.common.busi.fund.base.FundDataPacket;

/**
 * 获取基金历史
 * 
 */
public class FundNetValueHistoryPacket extends FundDataPacket {
	public FundNetValueHistoryPacket(byte[] buff) {
		super(buff);
		setFunctionName("getfundnetvaluehistory");
	}
	
	public FundNetValueHistoryPacket() {
		super();
		setFunctionName("getfundnetvaluehistory");
	}

	/**
	 * Non-positive months become 1, so setMonth(0) asks for one month.
	 */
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

	public void setCode(String code){
		if(dataSet != null)
		{
			dataSet.insertString("code", code);
		}
	}
	
	public String getCurrDate() {
		if (dataSet == null) {
			return "";
		}
		return dataSet.getString("currdate");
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
	
}
