/*
 * Requests and parses extended intraday trend data (function 779). parse builds an
 * AnsTrendExtData, runs updateFromAnswer and then copies the real-time body, other data and
 * price-volume series into the inherited fields. addRequest switches the function id and request
 * count to 4875 for certain code-type groups when the configuration type is 64.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.trend.AnsTrendExtData;
import com.wellebex.armo.sdk.common.config.DtkConfig;

public class QuoteTrendExtPacket extends QuoteTrendPacket{

	public static final int FUNCTION_ID = 779;
	
	public QuoteTrendExtPacket(){
		super(109, FUNCTION_ID, FUNCTION_ID);
	}
	
	/**
	 * Lets subclasses pick other service and packet numbers.
	 */
	public QuoteTrendExtPacket(int serviceNo,int packetType,int subServiceNo){
		super(serviceNo, packetType, subServiceNo);
	}
	
	public QuoteTrendExtPacket(byte[] buffer){
		super(buffer);
		this.setFunctionId(FUNCTION_ID);
		this.parse(buffer);
	}
	
	@Override
	public boolean parse(byte[] buffer){
		boolean result = true;
		try{
			answer = new AnsTrendExtData(buffer);
			// updateFromAnswer runs before the inherited fields are filled, so if it throws, those
			// fields keep their earlier values.
			this.updateFromAnswer();
			realTimeBody = ((AnsTrendExtData)answer).getRealTimeBody();
			otherData = ((AnsTrendExtData)answer).getOtherData();
			this.setPriceVols(((AnsTrendExtData)answer).getPriceVols());
			getRawAmount();
			
		}catch(Exception e){
			this.setErrorInfo("普通股票分时报文解包失败！");
			e.printStackTrace();
			result = false;
		}
		
		return result;
	}
	
	@Override
	public void addRequest(CodeInfo code) {
		super.addRequest(code);
		if(this.request!=null && DtkConfig.getInstance().getType() == 64){
			// Only the high byte of the code type is compared. For example, 0x1105 masks to
			// 0x1100, matches, and switches the function to 4875, while 0x2100 keeps 779.
			int codetype = code.getCodeType() & 0xFF00;
			if(codetype==0x1100
					|| codetype==0x1200
					|| codetype==0x1300
					|| codetype==0x6100)
			{
				setFunctionId(4875);
				setRequestCount(4875);
			}
		}
	}
	
}
