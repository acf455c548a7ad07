/*
 * Requests the intraday estimate series for one fund: setCode names the fund, the call goes out as
 * getfundestimateintraday, and each record is read as a timer id, estimated percent, estimated net
 * value and time. The getters return 0, 0.0 or an empty string when dataSet is null.
 */
package com.wellebex.armo.sdk.common.busi.fund.fund;

import com.wellebex.armo.sdk.common.busi.fund.base.FundDataPacket;

public class FundEstimateIntradayPacket extends FundDataPacket {
	public FundEstimateIntradayPacket(byte[] buff) {
		super(buff);
		setFunctionName("getfundestimateintraday");
	}

	public FundEstimateIntradayPacket() {
		super();
		setFunctionName("getfundestimateintraday");
	}
	
	/**
	 * Ignored without error when dataSet is null.
	 */
	public void setCode(String code){
		if(dataSet != null)
		{
			dataSet.insertString("code", code);
		}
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

}
