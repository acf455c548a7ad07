/*
 * Builds a margin-trade packet under function id 9010 that sends exchange type, mode, term and
 * stock code, and reads a high amount and a low amount back. Each setter adds its column, appends
 * a row only if the dataset is empty, and writes the string value. Each getter returns an empty
 * string when the packet has no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.refinance_convention;

import com.wellebex.armo.sdk.common.busi.margin.MarginTradePacket;

public class RefinanceConventionAmountQuery extends MarginTradePacket {
	public static final int FUNCTION_ID = 9010;
	
public RefinanceConventionAmountQuery(byte[] aPacketBuffer){
	super(aPacketBuffer);
	// The id is set after the parent constructor has processed the buffer, so this class's id is
	// the one left on the packet.
	setFunctionId(FUNCTION_ID);	
}

public RefinanceConventionAmountQuery(){
		super(FUNCTION_ID);
}				

//属性
//设置 交易市场
@Override
public void  setExchangeType(String aValue){
	// With no dataset the value is silently dropped; there is no error and no return value to
	// check.
	if (dataset != null){
		dataset.addColumn("exchange_type");
		if (dataset.getRowCount()==0)
			dataset.appendRow();
		dataset.updateString("exchange_type",aValue);
		}
}
		

//设置 约转购方式
public void  setRefpreapplyMode(String aValue){
	if (dataset != null){
		dataset.addColumn("refpreapply_mode");
		if (dataset.getRowCount()==0)
			dataset.appendRow();
		dataset.updateString("refpreapply_mode",aValue);
		}
}
		

//设置 期限
public void  setRefTerm(String aValue){
	if (dataset != null){
		dataset.addColumn("ref_term");
		if (dataset.getRowCount()==0)
			dataset.appendRow();
		dataset.updateString("ref_term",aValue);
		}
}
		

//设置 证券代码
public void  setStockCode(String aValue){
	if (dataset != null){
		dataset.addColumn("stock_code");
		if (dataset.getRowCount()==0)
			dataset.appendRow();
		dataset.updateString("stock_code",aValue);
		}
}
		

//获取 最高数量
public String  getHighAmount(){
	return dataset!=null?dataset.getString("high_amount"):"";
}
		

//获取 最低数量
public String  getLowAmount(){
	return dataset!=null?dataset.getString("low_amount"):"";
}
		

}
