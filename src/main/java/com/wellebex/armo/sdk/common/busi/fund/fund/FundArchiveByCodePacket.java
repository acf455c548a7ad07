/*
 * Looks up fund archive records by code, one page at a time: setCode and setPage fill the request,
 * the call goes out as getfundarchivebycode, and the getters read each record's fund code, name,
 * pinyin code, style, advisor, report date and value figures, plus the page count. All members
 * share dataSet; with none, setters are skipped and getters give an empty string, 0 or 0.0.
 */
package com.wellebex.armo.sdk.common.busi.fund.fund;

import com.wellebex.armo.sdk.common.busi.fund.base.FundDataPacket;

public class FundArchiveByCodePacket extends FundDataPacket {
	public FundArchiveByCodePacket(byte[] buff) {
		super(buff);
		setFunctionName("getfundarchivebycode");
	}

    public FundArchiveByCodePacket() {
        super();
        setFunctionName("getfundarchivebycode");
    }

	/**
	 * The code is stored under the key code; a null dataSet drops it without any error.
	 */
	public void setCode(String code) {
		if(dataSet != null)
		{
			dataSet.insertString("code", code);
		}
	}

	/**
	 * Zero and negative pages become 1, so setPage(0) stores 1 and setPage(2) stores 2; larger
	 * values pass through unchecked.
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
     * Reported page count, the bound a caller can use for setPage; 0 if there is no dataSet.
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
    public String getPinyinCode() {
        if (dataSet == null) {
            return "";
        }
        return dataSet.getString("pinyincode");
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
