/*
 * Builds a margin-trade packet under function id 9012 that sends only a stock code. It reads back
 * available amount, exchange type, term, stock code and stock name from the same dataset. Each
 * getter returns an empty string when there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.refinance_convention;

import com.wellebex.armo.sdk.common.busi.margin.MarginTradePacket;

public class RefinanceConventionCurrentAmountQuery extends MarginTradePacket {
	public static final int FUNCTION_ID = 9012;
	
public RefinanceConventionCurrentAmountQuery(byte[] aPacketBuffer){
	super(aPacketBuffer);
	// Set after super, so the buffer-built packet carries this class's function id.
	setFunctionId(FUNCTION_ID);	
}

public RefinanceConventionCurrentAmountQuery(){
		super(FUNCTION_ID);
}				

//属性
//设置 证券代码
public void  setStockCode(String aValue){
	// The only setter here: exchange type and term appear only as values read back, not sent.
	if (dataset != null){
		dataset.addColumn("stock_code");
		if (dataset.getRowCount()==0)
			dataset.appendRow();
		dataset.updateString("stock_code",aValue);
		}
}
		

//获取 可用额度
public String  getEnableAmount(){
	return dataset!=null?dataset.getString("enable_amount"):"";
}
		

//获取 交易市场
public String  getExchangeType(){
	return dataset!=null?dataset.getString("exchange_type"):"";
}
		

//获取 期限
public String  getRefTerm(){
	return dataset!=null?dataset.getString("ref_term"):"";
}
		

//获取 证券代码
public String  getStockCode(){
	// Reads the stock_code column that setStockCode writes.
	return dataset!=null?dataset.getString("stock_code"):"";
}
		

//获取 证券名称
public String  getStockName(){
	return dataset!=null?dataset.getString("stock_name"):"";
}
		

}
