/*
 * Pages through real-time estimates for all funds: the caller sets a page number, the request goes
 * out as getallrealtimeestimatelist, and the getters read each record's estimate figures and time,
 * its latest reported net value, fund descriptors and the total page count. All members share
 * dataSet; when it is null the setter does nothing and getters return an empty string, 0 or 0.0 by
 * type.
 */
package com.wellebex.armo.sdk.common.busi.fund.fund;

import com.wellebex.armo.sdk.common.busi.fund.base.FundDataPacket;

public class FundAlLEestimateListPacket extends FundDataPacket {
	public FundAlLEestimateListPacket(byte[] buff) {
		super(buff);
		setFunctionName("getallrealtimeestimatelist");
	}

	public FundAlLEestimateListPacket() {
		super();
		setFunctionName("getallrealtimeestimatelist");
	}

	/**
	 * Pages start at 1: zero or negative input is clamped, so setPage(0) and setPage(-3) both
	 * store 1 while setPage(4) stores 4; no upper bound is checked against getPages.
	 */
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

    /**
     * Total page count from the response; a 0 result means either no dataSet or a stored 0.
     */
    public int getPages() {
        if (dataSet == null) {
            return 0;
        }
        return dataSet.getInt("pages");
    }
    public String getFundCode() {
        if (dataSet == null) {
            return "";
        }
        return dataSet.getString("fundcode");
    }
    public int getTimerId() {
        if (dataSet == null) {
            return 0;
        }
        return dataSet.getInt("timerid");
    }
    public double getEstimatePrecent() {
        if (dataSet == null) {
            return 0.0d;
        }
        return dataSet.getDouble("estimateprecent");
    }
    public double getEstimateNetValue() {
        if (dataSet == null) {
            return 0.0d;
        }
        return dataSet.getDouble("estimatenetvalue");
    }
    public String getEstimateTime() {
        if (dataSet == null) {
            return "";
        }
        return dataSet.getString("estimatetime");
    }
    public double getEstimateUpValue() {
        if (dataSet == null) {
            return 0.0d;
        }
        return dataSet.getDouble("estimateupvalue");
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

}
