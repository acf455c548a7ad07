/*
 * Builds a margin-trade packet under function id 9000 that sends only exchange type and stock
 * code, and exposes a wide read side. That read side covers prices, limits, units, status, names
 * and notice fields. The two setters fill the dataset's row, creating it on first use. The many
 * getters each read one named column as a string, or return an empty string when there is no
 * dataset.
 */
package com.wellebex.armo.sdk.common.busi.trade.refinance_convention;

import com.wellebex.armo.sdk.common.busi.margin.MarginTradePacket;

public class RefinanceConventionCodeConfirm extends MarginTradePacket {
	public static final int FUNCTION_ID = 9000;
	
public RefinanceConventionCodeConfirm(byte[] aPacketBuffer){
	super(aPacketBuffer);
	// Runs after super, so this class's function id is the last one set when the packet is built
	// from a buffer.
	setFunctionId(FUNCTION_ID);	
}

public RefinanceConventionCodeConfirm(){
		super(FUNCTION_ID);
}				

//属性
//设置 交易市场
@Override
public void  setExchangeType(String aValue){
	// Replaces the parent's setExchangeType and writes into this packet's dataset. The column is
	// added and a row is created if the dataset is empty.
	if (dataset != null){
		dataset.addColumn("exchange_type");
		if (dataset.getRowCount()==0)
			dataset.appendRow();
		dataset.updateString("exchange_type",aValue);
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
		

//获取 默认价格
public String  getDefaultPrice(){
	// The price comes back as the column's string form; callers that need a number must parse it
	// themselves.
	return dataset!=null?dataset.getString("default_price"):"";
}
		

//获取 默认价格类型
public String  getDefaultpriceType(){
	return dataset!=null?dataset.getString("defaultprice_type"):"";
}
		

//获取 约转购跌幅限价
public String  getDownPrice(){
	// Returns a price limit, read in the same way as the other price getters from its own column.
	return dataset!=null?dataset.getString("down_price"):"";
}
		

//获取 交易市场
public String  getExchangeType(){
	// Reads the exchange_type column that setExchangeType writes, so the same column serves the
	// request and the response.
	return dataset!=null?dataset.getString("exchange_type"):"";
}
		

//获取 扣款方向
public String  getFundDirection(){
	return dataset!=null?dataset.getString("fund_direction"):"";
}
		

//获取 手标志
public String  getHandFlag(){
	// The flag is read as raw text from hand_flag; this class does not interpret it.
	return dataset!=null?dataset.getString("hand_flag"):"";
}
		

//获取 最新价
public String  getLastPrice(){
	return dataset!=null?dataset.getString("last_price"):"";
}
		

//获取 市值
public String  getMarketValue(){
	return dataset!=null?dataset.getString("market_value"):"";
}
		

//获取 币种
public String  getMoneyType(){
	return dataset!=null?dataset.getString("money_type"):"";
}
		

//获取 公告信息
public String  getNoticeInfo(){
	return dataset!=null?dataset.getString("notice_info"):"";
}
		

//获取 公告编号
public String  getNoticeNo(){
	return dataset!=null?dataset.getString("notice_no"):"";
}
		

//获取 面值金额
public String  getParValue(){
	return dataset!=null?dataset.getString("par_value"):"";
}
		

//获取 价格档位
public String  getPriceStep(){
	return dataset!=null?dataset.getString("price_step"):"";
}
		

//获取 单笔申报单位
public String  getReportUnit(){
	// Two unit columns are read separately: report_unit here and store_unit further down, and
	// neither is derived from the other.
	return dataset!=null?dataset.getString("report_unit"):"";
}
		

//获取 证券状态
public String  getStkcodeStatus(){
	return dataset!=null?dataset.getString("stkcode_status"):"";
}
		

//获取 证券代码
public String  getStockCode(){
	// Reads the stock_code column that setStockCode also writes.
	return dataset!=null?dataset.getString("stock_code"):"";
}
		

//获取 证券方向
public String  getStockDirection(){
	return dataset!=null?dataset.getString("stock_direction"):"";
}
		

//获取 利息
public String  getStockInterest(){
	return dataset!=null?dataset.getString("stock_interest"):"";
}
		

//获取 证券名称
public String  getStockName(){
	return dataset!=null?dataset.getString("stock_name"):"";
}
		

//获取 证券类别
public String  getStockType(){
	return dataset!=null?dataset.getString("stock_type"):"";
}
		

//获取 入库申报单位
public String  getStoreUnit(){
	return dataset!=null?dataset.getString("store_unit"):"";
}
		

//获取 约转购涨幅限价
public String  getUpPrice(){
	return dataset!=null?dataset.getString("up_price"):"";
}
		

}
