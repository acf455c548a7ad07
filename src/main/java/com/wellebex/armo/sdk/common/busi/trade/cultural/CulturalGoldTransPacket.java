/*
 * Builds function 28602, a gold transfer request. The setters write the bank account, bank code,
 * amount and transfer type into a single row of the content dataset. The reply's operation remark
 * and serial number are read back, with empty strings when content is null. Each setter creates
 * the row only if none exists, so the call order does not matter.
 */
package com.wellebex.armo.sdk.common.busi.trade.cultural;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

public class CulturalGoldTransPacket extends TradePacket{

	public static final int FUNCTION_ID = 28602;
	
	public CulturalGoldTransPacket(byte[]buffer) {
		super(buffer);
		// Re-stamps 28602 after super(buffer), overriding whatever ID the base parsing set.
		super.setFunctionId(FUNCTION_ID);
	}
	
	
	public CulturalGoldTransPacket() {
		super(FUNCTION_ID);
	}
	
	
	/**
	  *设置银行帐号
	  */
	public void setBankAccount(String bank_account){
		if(content != null) {
			content.addColumn("bank_account");
			// The first setter call appends the only row, and later calls reuse it.
			if(content.getRowCount()==0) {
				content.appendRow();
			}
			content.updateString("bank_account", bank_account);
		}
	}
	  
	/**
	  *设置银行代码
	  */
	public void setBankNo(String bank_no){
		if(content != null) {
			content.addColumn("bank_no");
			if(content.getRowCount()==0) {
				content.appendRow();
			}
			content.updateString("bank_no", bank_no);
		}
	}
	  
	/**
	  *设置出入金额
	  */
	public void setOccurBalance(String occur_balance){
		if(content != null) {
			content.addColumn("occur_balance");
			if(content.getRowCount()==0) {
				content.appendRow();
			}
			// The amount is stored exactly as the caller's string, with no numeric check or
			// formatting.
			content.updateString("occur_balance", occur_balance);
		}
	}
	  
	/**
	  *设置黄金出入金类型
	  */
	public void setTransType(String trans_type){
		if(content != null) {
			content.addColumn("trans_type");
			if(content.getRowCount()==0) {
				content.appendRow();
			}
			content.updateString("trans_type", trans_type);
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
