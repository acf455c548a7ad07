/*
 * Holds tick-by-tick trade details (function 1537, or 5633 when the configuration type is 64) as a
 * list of StockTick records with a cursor. setPosition picks the current tick, loadCode prepares
 * the price format and price unit for a code, and the getters read the current tick and divide
 * price fields by priceUnit. Call loadCode before the getters so that scale and unit match the
 * security, and call setPosition before any getter that reads currentTick.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.IQuoteRequest;
import com.wellebex.armo.quote.stocktick.AnsStockTick;
import com.wellebex.armo.quote.stocktick.StockTick;
import com.wellebex.armo.sdk.common.config.DtkConfig;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class QuoteStockTickPacket extends QuotePacket implements QuoteTickInterface{
	/**客户端定义网络包对应的函数号，1537*/
	public static final int FUNCTION_ID = 1537;
	
	/**成交明细集合*/
	protected List<StockTick> tickList = new ArrayList<StockTick>();
	
	/**当前成交明细*/
	protected StockTick currentTick;
	
	/**根据证券品种确定格式化格式*/
	protected DecimalFormat decimalFormat = QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT;

	/**
	 * 构造方法，设置默认数据 <br>
	 */
	public QuoteStockTickPacket(){
		super(109, FUNCTION_ID, FUNCTION_ID);
		// Under configuration type 64 both the function id and the request count are switched to
		// 5633.
		if(DtkConfig.getInstance().getType()==64)
		{
			setFunctionId(5633);
			setRequestCount(5633);
		}
	}
	
	/**
	 * 构造方法，增加功能信息确定 <br>
	 * @param packetType
	 * @param funcNo
	 * @param subServiceNo
	 */
	protected QuoteStockTickPacket(int packetType, int funcNo, int subServiceNo){
		// For subclasses that supply their own packet type and service numbers, and it skips the
		// type-64 switch.
		super(packetType, funcNo, subServiceNo);
	}
	
	/**
	 * 构造方法，根据buffer建立包 <br>
	 * @param buffer
	 */
	public QuoteStockTickPacket(byte[] buffer){
		super(buffer);
		this.setFunctionId(FUNCTION_ID);
		this.parse(buffer);
	}
	
	/**
	 * 解析包 <br>
	 * @param buffer
	 */
	@Override
	public boolean parse(byte[] buffer){
		boolean result = true;
		try{
			answer = new AnsStockTick(buffer);
			// Replaced only when a new AnsStockTick has been built; a failed parse keeps the
			// previous ticks.
			tickList = ((AnsStockTick)answer).getTicks();
			updateFromAnswer();
			
		}catch(Exception e){
			this.setErrorInfo("成交明细报文解包失败！");
			e.printStackTrace();
			result = false;
		}
		
		return result;
	}
	
	/**
	 * 请求数据接口；
	 * @param code 代码信息
	 */
	public void requestCode(CodeInfo code){
		if(code != null){
			this.setRequest((IQuoteRequest) code);
			this.setRequestCode(code);
		}
	}
	
	
	@Override
	public int getCount() {
		return tickList.size();
	}



	@Override
	public void setPosition(int rowIndex) {
		// rowIndex must be between 0 and getCount() - 1, and currentTick stays null until the
		// first call.
		currentTick=tickList.get(rowIndex);
	}


	@Override
	public boolean loadCode(CodeInfo code) {
		if(code!=null){
			// The scale comes from the shared init packet's type table, and 3 or 2 decimals are
			// used when it has no entry for the code.
			decimalFormat = QuoteSimpleInitPacket.getPriceFormat(code);
			this.updatePriceUnit(code);
			return true;
		}
		return false;
	}


	@Override
	public short getFlag() {
		
		return currentTick.getCode();
	}
	
	/**
	 * 获取TICK类型 <br>
	 * @return byte 类型
	 */
	public byte getTickType(){
		return currentTick.getTickType();
	}
	/**
	 * 获取标记
	 */
	public byte getTickFlag(){
		return currentTick.getDirection();
	}

	@Override
	public float getPrice() {
		// Example: a raw price of 10250 with priceUnit 1000 gives 10.25.
		return currentTick.getPrice()/priceUnit;
	}

	public String getPriceText() {
		return decimalFormat.format(getPrice());
	}

	@Override
	public long getVolume() {
		
		return currentTick.getTime();
	}

	public String getVolumeText() {
		return decimalFormat.format(getVolume());
	}

	@Override
	public float getAvgPrice() {
		
		return currentTick.getVolume()/priceUnit;
	}

	public String getAmountText() {
		return decimalFormat.format(getAvgPrice());
	}

	@Override
	public float getPreClosePrice() {
		
		return currentTick.getHigh()/priceUnit;
	}

	public String getLatestPriceText() {
		return decimalFormat.format(getPreClosePrice());
	}

	@Override
	public long getAmount() {
		return currentTick.getAmount();
	}

	public String getTimeText() {
		return decimalFormat.format(getAmount());
	}

	/** 期货的持仓量: 成交明细记录的最后一个字段. */
	public long getChiCang() {
		// Returns the tick's amount field as is, with no unit division.
		return currentTick.getAmount();
	}

}
