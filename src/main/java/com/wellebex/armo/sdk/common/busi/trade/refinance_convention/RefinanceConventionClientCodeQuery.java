/*
 * Builds a margin-trade packet under function id 9002 that sends exchange type, position string,
 * request count and stock code, and reads back exchange type, position string, stock code, stock
 * name and underlying type. Setters and getters share one dataset, and several getters read the
 * same columns the setters write.
 */
package com.wellebex.armo.sdk.common.busi.trade.refinance_convention;

import com.wellebex.armo.sdk.common.busi.margin.MarginTradePacket;

public class RefinanceConventionClientCodeQuery extends MarginTradePacket {
	public static final int FUNCTION_ID = 9002;
	
public RefinanceConventionClientCodeQuery(byte[] aPacketBuffer){
	super(aPacketBuffer);
	// Runs after super, so the function id from this class is applied on top of whatever the
	// parent derived from the buffer.
	setFunctionId(FUNCTION_ID);	
}

public RefinanceConventionClientCodeQuery(){
		super(FUNCTION_ID);
}				

//属性
//设置 交易市场
@Override
public void  setExchangeType(String aValue){
	if (dataset != null){
		// The column is added before it is written; a row is appended only when none exists, so
		// setters after the first add no further rows.
		dataset.addColumn("exchange_type");
		if (dataset.getRowCount()==0)
			dataset.appendRow();
		dataset.updateString("exchange_type",aValue);
		}
}
		

//设置 定位串
public void  setPositionStr(String aValue){
	if (dataset != null){
		dataset.addColumn("position_str");
		if (dataset.getRowCount()==0)
			dataset.appendRow();
		dataset.updateString("position_str",aValue);
		}
}
		

//设置 请求行数
public void  setRequestNum(String aValue){
	// The row count is passed as a string and written unchanged.
	if (dataset != null){
		dataset.addColumn("request_num");
		if (dataset.getRowCount()==0)
			dataset.appendRow();
		dataset.updateString("request_num",aValue);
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
		

//获取 交易市场
public String  getExchangeType(){
	// The empty string covers only a missing dataset; with a dataset present, the result is
	// whatever getString returns for this column.
	return dataset!=null?dataset.getString("exchange_type"):"";
}
		

//获取 定位串
public String  getPositionStr(){
	// Reads the same position_str column that setPositionStr writes, so one column carries both
	// the value sent and the value read.
	return dataset!=null?dataset.getString("position_str"):"";
}
		

//获取 证券代码
public String  getStockCode(){
	return dataset!=null?dataset.getString("stock_code"):"";
}
		

//获取 证券名称
public String  getStockName(){
	return dataset!=null?dataset.getString("stock_name"):"";
}
		

//获取 品种类别
public String  getUnderlyType(){
	return dataset!=null?dataset.getString("underly_type"):"";
}
		

}
