/*
 * Builds a request for trade function 28601 and reads its reply through the inherited content
 * dataset. The four setters write the bank account, bank code, currency and change remark, and the
 * two getters read back an operation remark and a serial number. Each setter adds its own column
 * and appends a row only when the dataset is still empty, so the setters can be called in any
 * order.
 */
package com.wellebex.armo.sdk.common.busi.trade.cultural;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

public class CulturalBankChangePacket extends TradePacket{

	public static final int FUNCTION_ID = 28601;
	
	/**
	 * setFunctionId runs after super(buffer), so a packet built from received bytes is stamped
	 * 28601 whatever the base constructor assigned.
	 */
	public CulturalBankChangePacket(byte[]buffer) {
		super(buffer);
		super.setFunctionId(FUNCTION_ID);
	}
	
	
	public CulturalBankChangePacket() {
		super(FUNCTION_ID);
	}
	
	
	/**
	  *设置银行帐号
	  */
	public void setBankAccount(String bank_account){
		// If content is null the value is silently dropped, with no exception and no flag.
		if(content != null) {
			content.addColumn("bank_account");
			// Only the first setter call appends a row. For example, setBankNo and then setRemark:
			// the first sees 0 rows and appends one, the second sees 1 row and writes into it.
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
	  *设置货币代码
	  */
	public void setMoneyType(String money_type){
		if(content != null) {
			content.addColumn("money_type");
			if(content.getRowCount()==0) {
				content.appendRow();
			}
			content.updateString("money_type", money_type);
		}
	}
	  
	/**
	  *设置银行更变信息
	  */
	public void setRemark(String remark){
		if(content != null) {
			content.addColumn("remark");
			if(content.getRowCount()==0) {
				content.appendRow();
			}
			content.updateString("remark", remark);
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
