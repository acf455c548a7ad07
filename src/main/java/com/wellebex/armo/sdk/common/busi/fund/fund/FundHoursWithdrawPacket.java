/*
 * Builds a trade request with function id 7607 that names an order to cancel by entrust number,
 * exchange type and fund code, and reads back the entrust number and initial trade date. Unlike
 * the fund data packets, its setters write into a row of dataSet instead of inserting keyed
 * values.
 */
package com.wellebex.armo.sdk.common.busi.fund.fund;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

public class FundHoursWithdrawPacket extends TradePacket {
	public static final int FUNCTION_ID = 7607;
	
	/**
	 * The id is set after super(buff) so a packet built from bytes carries it; the no-argument
	 * form passes it to the base constructor.
	 */
	public FundHoursWithdrawPacket(byte[] buff) {
		super(buff);
		setFunctionId(FUNCTION_ID);
	}

	public FundHoursWithdrawPacket() {
		super(FUNCTION_ID);
	}
	
	/**
	 * 设置需要撤单的委托序号
	 */
	public void setEntrustNo(String EntrustNo) {
		if(dataSet != null)
		{
			// A row is appended only when none exists, so repeated or combined calls to the three
			// setters never add a second row.
			dataSet.addColumn("entrust_no");
			if (dataSet.getRowCount() == 0)
				dataSet.appendRow();

			dataSet.updateString("entrust_no", EntrustNo);
		}
	}
	
	/**
	 * 交易所代码，沪市必须填写，可填值: 1-上证，深市可不填写，可填值:2-深证，委托时不填写，可填写A或B，表示将两个交易所卖出的份额汇总出来，按照首先D日卖出的A换B的份额，其次卖D日卖出的B收益多的份额，由计算机自动判别的原则产生委托，买出时不填写
	 */
	@Override
	public void setExchangeType(String exchangeType) {
		if(dataSet != null)
		{
			dataSet.addColumn("exchange_type");
			if (dataSet.getRowCount() == 0)
				dataSet.appendRow();

			dataSet.updateString("exchange_type", exchangeType);
		}
	}
	
	/**
	 * 输入基金的代码，沪深基金代码不同
	 */
	public void setStockCode(String StockCode) {
		if(dataSet != null)
		{
			dataSet.addColumn("stock_code");
			if (dataSet.getRowCount() == 0)
				dataSet.appendRow();

			dataSet.updateString("stock_code", StockCode);
		}
	}
	
	/**
	 * 返回用来做撤单的委托序号
	 */
	public String getEntrustNo() {
		if (dataSet == null)
			return "";
		return dataSet.getString("entrust_no");
	}
	
	/**
	 * 初始交易日期
	 */
	public String getInitDate() {
		if (dataSet == null)
			return "";
		return dataSet.getString("init_date");
	}
	
}
