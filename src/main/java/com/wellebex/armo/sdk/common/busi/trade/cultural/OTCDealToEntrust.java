/*
 * Builds function 13019, an order built from a deal. The setters place the exchange type, account,
 * stock code, amount, price, order property, seat number, two promise numbers and batch number in
 * one content row. The reply is read back as a batch number, entrust number, initiation date,
 * entrust time and enabled balance. Each setter appends the row only when the dataset is empty, so
 * any call order gives one row. Null content turns the setters into no-ops and the getters into
 * empty-string returns.
 */
package com.wellebex.armo.sdk.common.busi.trade.cultural;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

public class OTCDealToEntrust extends TradePacket{

	public static final int FUNCTION_ID = 13019;
	
	public OTCDealToEntrust(byte[]buffer) {
		super(buffer);
		// Forces 13019 after the base parses the bytes.
		super.setFunctionId(FUNCTION_ID);
	}
	
	
	public OTCDealToEntrust() {
		super(FUNCTION_ID);
	}
	  
	/**
	  *获得申报序号
	  */
	public String getBatchNo(){
		// Reads the same batch_no column that setBatchNo writes.
		return content != null ? content.getString("batch_no"):"";	
	}
	
	public String getEntrustNo(){
		// Returns entrust_no from content, or an empty string when content is null.
		return content != null ? content.getString("entrust_no"):"";	
	}
	
	/**
	 * 委托日期
	 */
	public String getInitDate(){
		return content != null ? content.getString("init_date"):"";	
	}
	
	/**
	 * 委托时间
	 */
	public String getEntrustTime(){
		return content != null ? content.getString("entrust_time"):"";	
	}
	
	public String getEnableBalance(){
		// Returns enable_balance as text, and parsing is left to the caller.
		return content != null ? content.getString("enable_balance"):"";	
	}
	  /**
	  *设置交易市场
	  */
	@Override
	public void setExchangeType(String exchange_type){
		if(content != null) {
			content.addColumn("exchange_type");
			if(content.getRowCount()==0) {
				content.appendRow();
			}
			content.updateString("exchange_type", exchange_type);
		}
	}
	  
	/**
	  *设置股东账户
	  */
	public void setStockAccount(String stock_account){
		if(content != null) {
			content.addColumn("stock_account");
			// The first setter called appends the row, and the rest update it.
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
	  *设置委托数量
	  */
	public void setEntrustAmount(String entrust_amount){
		if(content != null) {
			content.addColumn("entrust_amount");
			if(content.getRowCount()==0) {
				content.appendRow();
			}
			// The amount and the price below are stored as strings, unvalidated.
			content.updateString("entrust_amount", entrust_amount);
		}
	}
	  
	/**
	  *设置委托价格
	  */
	public void setEntrustPrice(String entrust_price){
		if(content != null) {
			content.addColumn("entrust_price");
			if(content.getRowCount()==0) {
				content.appendRow();
			}
			content.updateString("entrust_price", entrust_price);
		}
	}
	  
	/**
	  *设置委托属性
	  */
	public void setEntrustProp(String entrust_prop){
		if(content != null) {
			content.addColumn("entrust_prop");
			if(content.getRowCount()==0) {
				content.appendRow();
			}
			content.updateString("entrust_prop", entrust_prop);
		}
	}

	/**
	  *设置席位号
	  */
	public void setPropSeatNo(String prop_seat_no){
		if(content != null) {
			content.addColumn("prop_seat_no");
			if(content.getRowCount()==0) {
				content.appendRow();
			}
			content.updateString("prop_seat_no", prop_seat_no);
		}
	}
	
	/**
	  *设置一码通可用预受要约号码
	  */
	public void setInvPromiseNo(String inv_promise_no){
		if(content != null) {
			content.addColumn("inv_promise_no");
			if(content.getRowCount()==0) {
				content.appendRow();
			}
			// inv_promise_no and otc_promise_no are independent columns, and setting one does not
			// clear the other.
			content.updateString("inv_promise_no", inv_promise_no);
		}
	}
	
	/**
	  *设置传统版预受要约可用编号
	  */
	public void setOtcPromiseNo(String otc_promise_no){
		if(content != null) {
			content.addColumn("otc_promise_no");
			if(content.getRowCount()==0) {
				content.appendRow();
			}
			content.updateString("otc_promise_no", otc_promise_no);
		}
	}
	
	/**
	  *设置预受要约批号
	  */
	public void setBatchNo(String batch_no){
		if(content != null) {
			content.addColumn("batch_no");
			if(content.getRowCount()==0) {
				content.appendRow();
			}
			content.updateString("batch_no", batch_no);
		}
	}
}
