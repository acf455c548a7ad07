/*
 * Wraps function 307. It filters by stock account and stock code, both set into one content row,
 * and reads the delivery details back. The getters cover address, amount, type, application date,
 * delivery date, fee, memo, receiver, status and stock code. Each getter returns an empty string
 * when content is null.
 */
package com.wellebex.armo.sdk.common.busi.trade.cultural;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

public class DeliveryQueryPacket extends TradePacket{

	public static final int FUNCTION_ID = 307;
	
	public DeliveryQueryPacket(byte[]buffer) {
		super(buffer);
		// The function ID is fixed to 307 after parsing.
		super.setFunctionId(FUNCTION_ID);
	}
	
	
	public DeliveryQueryPacket() {
		super(FUNCTION_ID);
	}
	
	
	/**
	  *设置股东帐号
	  */
	public void setStockAccount(String stock_account){
		if(content != null) {
			content.addColumn("stock_account");
			// Appends the single request row only when the dataset is empty.
			if(content.getRowCount()==0) {
				content.appendRow();
			}
			content.updateString("stock_account", stock_account);
		}
	}
	  
	/**
	  *设置证券代码
	  */
	public void setStockCode(String stock_code){
		if(content != null) {
			content.addColumn("stock_code");
			if(content.getRowCount()==0) {
				content.appendRow();
			}
			content.updateString("stock_code", stock_code);
		}
	}
	  
	/**
	  *获得送货地址
	  */
	public String getDeliverAddress(){
		return content != null ? content.getString("deliver_address"):"";	
	}
	  
	/**
	  *获得交割数量
	  */
	public String getDeliverAmount(){
		return content != null ? content.getString("deliver_amount"):"";	
	}
	  
	/**
	  *获得交割方式
	  */
	public String getDeliveryType(){
		// Reads the column delivery_type, a different name from the deliver_type that
		// DeliveryApplicationPacket writes.
		return content != null ? content.getString("delivery_type"):"";	
	}
	  
	/**
	  *获得交割申请日期
	  */
	public String getDiliverApplyDate(){
		return content != null ? content.getString("diliver_apply_date"):"";	
	}
	  
	/**
	  *获得交货日期
	  */
	public String getDiliverDate(){
		return content != null ? content.getString("diliver_date"):"";	
	}
	  
	/**
	  *获得快递费用
	  */
	public String getExpressFee(){
		return content != null ? content.getString("express_fee"):"";	
	}
	  
	/**
	  *获得备注
	  */
	public String getMemo(){
		return content != null ? content.getString("memo"):"";	
	}
	  
	/**
	  *获得收货人
	  */
	public String getReceiver(){
		return content != null ? content.getString("receiver"):"";	
	}
	  
	/**
	  *获得状态类别
	  */
	public String getStatus(){
		// Returns the raw status category string, with no mapping here.
		return content != null ? content.getString("status"):"";	
	}
	  
	/**
	  *获得证券代码
	  */
	public String getStockCode(){
		// Reads the same stock_code column that setStockCode writes.
		return content != null ? content.getString("stock_code"):"";	
	}
	  
}
