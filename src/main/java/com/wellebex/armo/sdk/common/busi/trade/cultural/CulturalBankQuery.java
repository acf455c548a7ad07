/*
 * Wraps trade function 28600 as a read-only result. The four getters return the bank account, bank
 * name, bank code and account remark from the content dataset, and each returns an empty string
 * when content is null. The buffer constructor re-applies 28600 after the base class parses the
 * bytes.
 */
package com.wellebex.armo.sdk.common.busi.trade.cultural;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

public class CulturalBankQuery extends TradePacket{

	public static final int FUNCTION_ID = 28600;
	
	public CulturalBankQuery(byte[]buffer) {
		super(buffer);
		super.setFunctionId(FUNCTION_ID);
	}
	
	
	public CulturalBankQuery() {
		super(FUNCTION_ID);
	}
	
	
	/**
	  *获得银行帐号
	  */
	public String getBankAccount(){
		return content != null ? content.getString("bank_account"):"";	
	}
	  
	/**
	  *获得银行名称
	  */
	public String getBankName(){
		return content != null ? content.getString("bank_name"):"";	
	}
	  
	/**
	  *获得银行代码
	  */
	public String getBankNo(){
		return content != null ? content.getString("bank_no"):"";	
	}
	  
	/**
	  *获得帐户备注
	  */
	public String getRemark(){
		return content != null ? content.getString("remark"):"";	
	}
	  
}
