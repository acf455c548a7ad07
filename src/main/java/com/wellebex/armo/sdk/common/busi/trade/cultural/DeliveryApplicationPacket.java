package com.wellebex.armo.sdk.common.busi.trade.cultural;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * Builds function 306, a delivery application filled by eleven setters. Each setter writes one
 * column into a single shared content row, covering the account, code, delivery type, amount,
 * receiver, addresses, fee, unit, contract, date and order number. The reply is read through
 * getErrorNo61 and an overridden getErrorInfo, both taken from the content dataset rather than any
 * base-class field. Setters may be called in any order, since only the first appends the row. With
 * null content every setter is a no-op and both readers return empty strings.
 */
public class DeliveryApplicationPacket extends TradePacket{

	public static final int FUNCTION_ID = 306;
	
	public DeliveryApplicationPacket(byte[]buffer) {
		super(buffer);
		// Stamps 306 after the base parses the buffer.
		super.setFunctionId(FUNCTION_ID);
	}
	
	
	public DeliveryApplicationPacket() {
		super(FUNCTION_ID);
	}
	  
	/**
	  *设置股东账户
	  */
	public void setStockAccount(String stock_account){
		if(content != null) {
			content.addColumn("stock_account");
			// The first of the eleven setters called appends the row, and the other ten write into
			// it.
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
	  *设置交割类型
	  */
	public void setDeliverType(String deliver_type){
		if(content != null) {
			content.addColumn("deliver_type");
			if(content.getRowCount()==0) {
				content.appendRow();
			}
			content.updateString("deliver_type", deliver_type);
		}
	}
	  
	/**
	  *设置交割数量
	  */
	public void setDeliverAmount(String deliver_amount){
		if(content != null) {
			content.addColumn("deliver_amount");
			if(content.getRowCount()==0) {
				content.appendRow();
			}
			// The amount is kept as the caller's string, with no numeric validation.
			content.updateString("deliver_amount", deliver_amount);
		}
	}
	
	/**
	  *设置收货人
	  */
	public void setReceiver(String receiver){
		if(content != null) {
			content.addColumn("receiver");
			if(content.getRowCount()==0) {
				content.appendRow();
			}
			content.updateString("receiver", receiver);
		}
	}
	  
	/**
	  *设置送货地址
	  */
	public void setDeliverAddress(String deliver_address){
		if(content != null) {
			content.addColumn("deliver_address");
			if(content.getRowCount()==0) {
				content.appendRow();
			}
			// deliver_address and express_address are separate columns, so setting one leaves the
			// other unset.
			content.updateString("deliver_address", deliver_address);
		}
	}
	  
	/**
	  *设置快递费用
	  */
	public void setExpressFee(String express_fee){
		if(content != null) {
			content.addColumn("express_fee");
			if(content.getRowCount()==0) {
				content.appendRow();
			}
			// The fee is passed through as text, with no currency or decimal handling.
			content.updateString("express_fee", express_fee);
		}
	}
	  
	/**
	  *设置交提单位
	  */
	public void setDeliverUnit(String deliver_unit){
		if(content != null) {
			content.addColumn("deliver_unit");
			if(content.getRowCount()==0) {
				content.appendRow();
			}
			content.updateString("deliver_unit", deliver_unit);
		}
	}
	  
	/**
	  *设置合约
	  */
	public void setContract(String contract){
		if(content != null) {
			content.addColumn("contract");
			if(content.getRowCount()==0) {
				content.appendRow();
			}
			content.updateString("contract", contract);
		}
	}
	  
	/**
	  *设置交货日期
	  */
	public void setDiliverDate(String diliver_date){
		if(content != null) {
			content.addColumn("diliver_date");
			if(content.getRowCount()==0) {
				content.appendRow();
			}
			// Writes the column named diliver_date exactly as spelled, and DeliveryQueryPacket
			// reads the same name back.
			content.updateString("diliver_date", diliver_date);
		}
	}
	  
	/**
	  *设置快递地址
	  */
	public void setExpressAddress(String express_address){
		if(content != null) {
			content.addColumn("express_address");
			if(content.getRowCount()==0) {
				content.appendRow();
			}
			content.updateString("express_address", express_address);
		}
	}
	  
	/**
	  *设置委托编号
	  */
	public void setStockNo(String stock_no){
		if(content != null) {
			content.addColumn("stock_no");
			if(content.getRowCount()==0) {
				content.appendRow();
			}
			// Stored under stock_no, not under the entrust_no column used by the OTC packets.
			content.updateString("stock_no", stock_no);
		}
	}
	  
	/**
	  * 获得错误代码
	  */
	public String getErrorNo61(){
		// Reads error_no from content. An empty result also comes back when content is null, so it
		// alone does not tell the two cases apart.
		return content != null ? content.getString("error_no"):"";	
	}
	  
	/**
	  * 错误信息描述
	  */
	@Override
	public String getErrorInfo(){
		return content != null ? content.getString("error_info"):"";	
	}
	  
}
