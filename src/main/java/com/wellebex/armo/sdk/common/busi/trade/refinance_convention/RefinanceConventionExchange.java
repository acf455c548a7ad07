/*
 * Builds a margin-trade packet under function id 9020 that sends a contract id, term, amount and
 * amount flag, and reads back a request id. Setters fill the dataset row, appending it only when
 * the dataset is empty. The getter returns an empty string when there is no dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.refinance_convention;

import com.wellebex.armo.sdk.common.busi.margin.MarginTradePacket;

public class RefinanceConventionExchange extends MarginTradePacket {
	public static final int FUNCTION_ID = 9020;
	
public RefinanceConventionExchange(byte[] aPacketBuffer){
	super(aPacketBuffer);
	// Runs after super so this class's function id is the one the buffer-built packet keeps.
	setFunctionId(FUNCTION_ID);	
}

public RefinanceConventionExchange(){
		super(FUNCTION_ID);
}				

//属性
//设置 合约号
public void  setCashcompactId(String aValue){
	if (dataset != null){
		dataset.addColumn("cashcompact_id");
		if (dataset.getRowCount()==0)
			dataset.appendRow();
		dataset.updateString("cashcompact_id",aValue);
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
		

//设置 额度
public void  setTransAmount(String aValue){
	// The amount is written as a string with no numeric check; setTransFlag writes its flag into a
	// separate column.
	if (dataset != null){
		dataset.addColumn("trans_amount");
		if (dataset.getRowCount()==0)
			dataset.appendRow();
		dataset.updateString("trans_amount",aValue);
		}
}
		

//设置 额度标志
public void  setTransFlag(String aValue){
	if (dataset != null){
		dataset.addColumn("trans_flag");
		if (dataset.getRowCount()==0)
			dataset.appendRow();
		dataset.updateString("trans_flag",aValue);
		}
}
		

//获取 委托序号
public String  getRefpreapplyId(){
	// Reads refpreapply_id, a column that none of this class's setters write.
	return dataset!=null?dataset.getString("refpreapply_id"):"";
}
		

}
