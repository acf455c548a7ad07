/*
 * Fetches real-time estimates tied to a mobile number: setMobile fills the request sent as
 * getfundrealtimeestimateintraday, and each record is read as a fund code, timer id, estimate
 * percent, estimated net value and time, plus the latest reported net value, report date and fund
 * descriptors. The getters return an empty string, 0 or 0.0 when dataSet is null.
 */
package com.wellebex.armo.sdk.common.busi.fund.fund;

import com.wellebex.armo.sdk.common.busi.fund.base.FundDataPacket;

public class FundRealtimeEstimateIntradayPacket extends FundDataPacket {
	public FundRealtimeEstimateIntradayPacket(byte[] buff) {
		super(buff);
		setFunctionName("getfundrealtimeestimateintraday");
	}

	public FundRealtimeEstimateIntradayPacket() {
		super();
		setFunctionName("getfundrealtimeestimateintraday");
	}

	/**
	 * The number is stored under the key mobile; if dataSet is null it is dropped without error.
	 */
	public void setMobile(String mobile) {
		if(dataSet != null)
		{
			dataSet.insertString("mobile", mobile);
		}
	}

	public String getFundCode() {
		if (dataSet == null) {
			return "";
		}
		return dataSet.getString("fundcode");
	}

    /**
     * Timer id comes back as an int; 0 can mean either no dataSet or a stored zero.
     */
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
