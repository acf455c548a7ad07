/*
 * Wraps function 314. It sets a stock account and a version into one content row and reads back a
 * delivery address. Both setters create the row only when none exists, and the getter returns an
 * empty string when content is null.
 */
package com.wellebex.armo.sdk.common.busi.trade.cultural;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

public class DeliveryAddressQuery extends TradePacket{

	public static final int FUNCTION_ID = 314;
	
	public DeliveryAddressQuery(byte[]buffer) {
		super(buffer);
		super.setFunctionId(FUNCTION_ID);
	}
	
	
	public DeliveryAddressQuery() {
		super(FUNCTION_ID);
	}
	
	
	/**
	  *设置股东帐号
	  */
	public void setStockAccount(String stock_account){
		if(content != null) {
			content.addColumn("stock_account");
			if(content.getRowCount()==0) {
				content.appendRow();
			}
			content.updateString("stock_account", stock_account);
		}
	}
	
	/**
	  *设置版本号
	  */
	@Override
	public void setVersion(String version){
		if(content != null) {
			content.addColumn("version");
			if(content.getRowCount()==0) {
				content.appendRow();
			}
			content.updateString("version", version);
		}
	}
	  
	/**
	  *获得送货地址
	  */
	public String getDeliverAddress(){
		return content != null ? content.getString("deliver_address"):"";	
	}
	  
}
