/*
 * Wraps function 13000. A stock code is written into one content row as the only input. Sixteen
 * getters read the reply: codes, exchange type, name, type, trading units, price limits, amount
 * limits, reference value, rates and a frozen amount. All results are returned as the stored
 * strings, or an empty string when content is null, with no numeric conversion.
 */
package com.wellebex.armo.sdk.common.busi.trade.cultural;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 场外股票权限查询
 */
public class OTCStockRightCodeInfo extends TradePacket{

	public static final int FUNCTION_ID = 13000;
	
	public OTCStockRightCodeInfo(byte[]buffer) {
		super(buffer);
		// Applies 13000 after the base constructor handles the buffer.
		super.setFunctionId(FUNCTION_ID);
	}
	
	
	public OTCStockRightCodeInfo() {
		super(FUNCTION_ID);
	}
	  
	/**
	  *设置证券代码
	  */
	public void setStockCode(String stock_code){
		if(content != null) {
			content.addColumn("stock_code");
			// This is the only setter, so it always finds an empty dataset on first use and
			// appends the row.
			if(content.getRowCount()==0) {
				content.appendRow();
			}
			content.updateString("stock_code", stock_code);
		}
	}
	public String getStockCode(){
		// Reads the same stock_code column the setter writes.
		return content != null ? content.getString("stock_code"):"";	
	}
	public String getInternalCode(){
		return content != null ? content.getString("internal_code"):"";	
	}
	public String getExchangeType(){
		// This class has only a getter for exchange_type and does not set it in the request.
		return content != null ? content.getString("exchange_type"):"";	
	}
	public String getStockName(){
		return content != null ? content.getString("stock_name"):"";	
	}
	public String getStockType(){
		return content != null ? content.getString("stock_type"):"";	
	}
	public String getBuyUnit(){
		return content != null ? content.getString("buy_unit"):"";	
	}
	public String getFloatnum(){
		return content != null ? content.getString("floatnum"):"";	
	}
	public String getStoreUnit(){
		return content != null ? content.getString("store_unit"):"";	
	}
	public String getUpPrice(){
		// The up and down price limits come back as text, and parsing is left to the caller.
		return content != null ? content.getString("up_price"):"";	
	}
	public String getDownPrice(){
		return content != null ? content.getString("down_price"):"";	
	}
	public String getHighAmount(){
		return content != null ? content.getString("high_amount"):"";	
	}
	public String getLowAmount(){
		return content != null ? content.getString("low_amount"):"";	
	}
	public String getRefValue(){
		return content != null ? content.getString("ref_value"):"";	
	}
	public String getMarginRate(){
		return content != null ? content.getString("margin_rate"):"";	
	}
	public String getFineRate(){
		return content != null ? content.getString("fine_rate"):"";	
	}
	public String getOtcfundFrozen(){
		// Reads otcfund_frozen as the raw stored string.
		return content != null ? content.getString("otcfund_frozen"):"";	
	}
}
