/*
 * Requests and parses historical minute data (function 2306). Parsing only builds an AnsTimeData
 * into timeData; it sets neither the inherited answer nor calls updateFromAnswer. getTotalVolume
 * reads that object and gives 0 before any successful parse.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.AnsTimeData;
import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.IQuoteRequest;

public class QuoteTimePacket extends QuotePacket{
	public static final int FUNCTION_ID  = 2306;
	
	private AnsTimeData timeData;
	
	public QuoteTimePacket(){
		super(109, FUNCTION_ID, FUNCTION_ID);
	}

	public QuoteTimePacket(byte[] buffer){
		super(buffer);
		this.setFunctionId(FUNCTION_ID);
		this.parse(buffer);
	}

	@Override
	public boolean parse(byte[] buffer){
		boolean result = true;
		try{
			// On failure timeData keeps its earlier value, so a failed parse on a new packet
			// leaves it null.
			timeData = new AnsTimeData(buffer);
			
		}catch(Exception e){
			this.setErrorInfo("普通股票历史分时报文解包失败！");
			e.printStackTrace();
			result = false;
		}
		
		return result;
	}
	
		
	/**
	 * 获取总成交量 <br>
	 * @return long
	 */
	public long getTotalVolume(){
		if(timeData == null){
			return 0L;
		}
		// Delegates to the parsed data; the null check above covers a failed or missing parse.
		return this.timeData.getTotalVolume();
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
	
	/**
	 * 根据品种设置请求；
	 * @param chartType 品种标示
	 */
	public void requestByCodeType(int chartType){
		// Builds a request code from the given type and the fixed code string "000000", so the
		// request is keyed by type alone.
		CodeInfo code = new CodeInfo("000000", chartType);
		this.setRequest((IQuoteRequest) code);
		this.requestCode(code);
	}
}
