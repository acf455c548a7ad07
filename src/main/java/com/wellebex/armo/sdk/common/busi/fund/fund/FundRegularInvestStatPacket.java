/*
 * Pages through regular-investment statistics filtered by investment style and year:
 * setInvestStyle, setYear and setPage fill the request sent as getregularinveststat. The getters
 * read each fund's net-value yield and regular-investment yield next to its identifiers, net
 * values and daily change, plus the page count. With no dataSet the setters do nothing and the
 * getters return an empty string, 0 or 0.0.
 */
package com.wellebex.armo.sdk.common.busi.fund.fund;

import com.wellebex.armo.sdk.common.busi.fund.base.FundDataPacket;

public class FundRegularInvestStatPacket extends FundDataPacket {
	public FundRegularInvestStatPacket(byte[] buff) {
		super(buff);
		setFunctionName("getregularinveststat");
	}

	public FundRegularInvestStatPacket() {
		super();
		setFunctionName("getregularinveststat");
	}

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

	/**
	 * As with the other two setters, non-positive input becomes 1, so setYear(0) stores 1 and
	 * setYear(3) stores 3; no upper limit is enforced.
	 */
	public void setYear(int iYear) {
		if(dataSet != null)
		{
			if(iYear <= 0)
			{
				iYear = 1;
			}
			dataSet.insertInt("year", iYear);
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

    /**
     * Page count that bounds setPage; 0 when there is no dataSet.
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
    /**
     * Both yields are read as plain doubles from their own keys; no code here relates one to the
     * other or to netvalue.
     */
    public double getNetValueYield() {
        if (dataSet == null) {
            return 0.0d;
        }
        return dataSet.getDouble("netvalueyield");
    }
    public double getRegularInvestYield() {
        if (dataSet == null) {
            return 0.0d;
        }
        return dataSet.getDouble("regularinvestyield");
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
