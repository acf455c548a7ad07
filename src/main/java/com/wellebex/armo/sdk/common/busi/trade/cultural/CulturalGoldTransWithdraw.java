/*
 * Builds function 28369 from an initiation date and a source serial number, written to one row of
 * the content dataset. It reads back an operation remark and a new serial number. serial_no_t is
 * the input column and serial_no the output column, so the two never overwrite each other.
 */
package com.wellebex.armo.sdk.common.busi.trade.cultural;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

public class CulturalGoldTransWithdraw extends TradePacket{

	public static final int FUNCTION_ID = 28369;
	
	public CulturalGoldTransWithdraw(byte[]buffer) {
		super(buffer);
		// Overrides any parsed ID with 28369.
		super.setFunctionId(FUNCTION_ID);
	}
	
	
	public CulturalGoldTransWithdraw() {
		super(FUNCTION_ID);
	}
	
	
	/**
	  *设置发起日期
	  */
	public void setBuildDate(String build_date){
		if(content != null) {
			content.addColumn("build_date");
			// The row is appended only for the first value written.
			if(content.getRowCount()==0) {
				content.appendRow();
			}
			content.updateString("build_date", build_date);
		}
	}
	  
	/**
	  *设置源流水号
	  */
	public void setSerialNoT(String serial_no_t){
		if(content != null) {
			content.addColumn("serial_no_t");
			if(content.getRowCount()==0) {
				content.appendRow();
			}
			content.updateString("serial_no_t", serial_no_t);
		}
	}
	  
	/**
	  *获得操作备注
	  */
	public String getOpRemark(){
		return content != null ? content.getString("op_remark"):"";	
	}
	  
	/**
	  *获得流水号
	  */
	public String getSerialNo(){
		return content != null ? content.getString("serial_no"):"";	
	}
	  
}
