/*
 * Describes a fund archive request whose result records carry a display name, report date and
 * report type. Both constructors fix the same archive function name, and every getter returns an
 * empty string when dataSet is null instead of reading it.
 */
package com.wellebex.armo.sdk.common.busi.fund.archive;

import com.wellebex.armo.sdk.common.busi.fund.base.FundArchivePacket;

/**
 * 基金周期报告日期列表
 * 
 */
public class FundArchivezqjbrqPacket extends FundArchivePacket {
	public FundArchivezqjbrqPacket(byte[] buff) {
		super(buff);
		setArchiveFunctionName("getfundarchiveczmx");
	}
	
	public FundArchivezqjbrqPacket() {
		super();
		setArchiveFunctionName("getfundarchiveczmx");
	}

	public String getDisplayName() {
		if (dataSet == null) {
			return "";
		}
		return dataSet.getString("displayname");
	}

	public String getReportDate() {
		if (dataSet == null) {
			return "";
		}
		return dataSet.getString("reportdate");
	}

    /**
     * @return 返回报告类型
     * */
    public String getReportType() {
        if (dataSet == null) {
            return "";
        }
        return dataSet.getString("reporttype");
	}

}
