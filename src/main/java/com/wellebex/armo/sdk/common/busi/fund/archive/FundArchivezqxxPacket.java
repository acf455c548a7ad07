/*
 * Builds a fund archive request that takes a report date as input and reads back one value field.
 * The setter writes only when dataSet exists, so with no dataSet the date is dropped without any
 * error.
 */
package com.wellebex.armo.sdk.common.busi.fund.archive;

import com.wellebex.armo.sdk.common.busi.fund.base.FundArchivePacket;

public class FundArchivezqxxPacket extends FundArchivePacket {
	public FundArchivezqxxPacket(byte[] buff) {
		super(buff);
		setArchiveFunctionName("getfundarchiveczmx");
	}

    public FundArchivezqxxPacket() {
        super();
        setArchiveFunctionName("getfundarchiveczmx");
    }

	public void setReportDate(String reportDate){
		if(dataSet != null)
		{
			dataSet.insertString("reportdate", reportDate);
		}
	}
	
	public String getValue() {
		if (dataSet == null) {
			return "";
		}
		return dataSet.getString("value");
	}

}
