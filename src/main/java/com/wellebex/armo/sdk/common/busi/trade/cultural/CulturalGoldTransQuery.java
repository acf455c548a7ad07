/*
 * Wraps function 28603 with the same filter setters and result getters as the 28389 history query;
 * only the function ID differs. The setters put the dates, transfer type, request count and
 * position string into one shared row. The getters read the bank fields, send status, initiation
 * date, amount, serial number and position string. A null content makes the setters no-ops and the
 * getters return empty strings.
 */
package com.wellebex.armo.sdk.common.busi.trade.cultural;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

public class CulturalGoldTransQuery extends TradePacket{

	public static final int FUNCTION_ID = 28603;
	
	public CulturalGoldTransQuery(byte[]buffer) {
		super(buffer);
		// Applied after parsing, so the packet always carries 28603.
		super.setFunctionId(FUNCTION_ID);
	}
	
	
	public CulturalGoldTransQuery() {
		super(FUNCTION_ID);
	}
	
	
	/**
	  *设置结束日期
	  */
	public void setEndDate(String end_date){
		if(content != null) {
			content.addColumn("end_date");
			// Only an empty dataset gets a new row. For example, setStartDate then setEndDate
			// yields one row, not two.
			if(content.getRowCount()==0) {
				content.appendRow();
			}
			content.updateString("end_date", end_date);
		}
	}
	  
	/**
	  *设置定位串
	  */
	public void setPositionStr(String position_str){
		if(content != null) {
			content.addColumn("position_str");
			if(content.getRowCount()==0) {
				content.appendRow();
			}
			content.updateString("position_str", position_str);
		}
	}
	  
	/**
	  *设置请求数
	  */
	public void setRequestNum(String request_num){
		if(content != null) {
			content.addColumn("request_num");
			if(content.getRowCount()==0) {
				content.appendRow();
			}
			// The request count is kept as text and is neither parsed nor limited here.
			content.updateString("request_num", request_num);
		}
	}
	  
	/**
	  *设置起始日期
	  */
	public void setStartDate(String start_date){
		if(content != null) {
			content.addColumn("start_date");
			if(content.getRowCount()==0) {
				content.appendRow();
			}
			content.updateString("start_date", start_date);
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
	  *获得黄金银行发送状态
	  */
	public String getInbktransStatus(){
		// Returns the status code string unchanged, with no interpretation.
		return content != null ? content.getString("inbktrans_status"):"";	
	}
	  
	/**
	  *获得发起日期
	  */
	public String getInitDate(){
		return content != null ? content.getString("init_date"):"";	
	}
	  
	/**
	  *获得发生金额
	  */
	public String getOccurBalance(){
		return content != null ? content.getString("occur_balance"):"";	
	}
	  
	/**
	  *获得定位串
	  */
	public String getPositionStr(){
		// Uses the same column name as setPositionStr.
		return content != null ? content.getString("position_str"):"";	
	}
	  
	/**
	  *获得流水号
	  */
	public String getSerialNo(){
		return content != null ? content.getString("serial_no"):"";	
	}
	  
}
