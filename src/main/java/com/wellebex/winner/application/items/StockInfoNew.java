/*
 * StockInfo subclass that adds a public stockTypeCode string with a getter and setter; the
 * byte-array constructors pass the bytes and an offset, 0 by default, to StockInfo.
 */
package com.wellebex.winner.application.items;

import com.wellebex.armo.quote.StockInfo;

public class StockInfoNew extends StockInfo {
	public String stockTypeCode; 
	public StockInfoNew(){
	}
	public StockInfoNew (String code, short codeType){
		super(code,codeType);
	}
	public StockInfoNew (byte[] bytes)throws Exception{
		super(bytes,0);
	}
	public StockInfoNew (byte[] bytes,int offset)throws Exception{
		super(bytes,offset);
	}
	public String getStockTypeCode()
	{
		return stockTypeCode;
	}
	public void setStockTypeCode(String stockTypeCode)
	{
		this.stockTypeCode = stockTypeCode;
	}
}
