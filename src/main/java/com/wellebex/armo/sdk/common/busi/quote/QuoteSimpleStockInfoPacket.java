/*
 * Requests and parses short per-security base data (function 1035), mostly prices, into a list of
 * BaseData rows. A caller either moves through the rows with setPosition or picks one row by code
 * with selectCode, and then reads it through the value getters. The price getters divide the raw
 * fields by the inherited priceUnit and format them with valueFormat. setPosition takes priceUnit
 * from the shared init packet, while selectCode takes valueFormat from
 * QuoteSimpleInitPacket.getPriceFormat, so the way a row is chosen decides which of the two is
 * refreshed.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.AnsStockBaseData;
import com.wellebex.armo.quote.AnsStockBaseData.BaseData;
import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.IQuoteRequest;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SimpleSecuType;

import java.text.DecimalFormat;
import java.util.List;

public class QuoteSimpleStockInfoPacket extends QuotePacket{
	
	/**
	 * 客户端网络包对应的函数号:1035
	 */
	public static final int FUNCTION_ID = 1035;
	
	/**
	 * Stays null until parse succeeds, and getCount, getAnswer and setPosition all read it, so
	 * they need a parsed answer.
	 */
	private List<BaseData> baseDataList;

	/**当前设置的code*/
	private CodeInfo codeInfo;
	
	/**当前设置的数据*/
	private BaseData 	currentBaseData;
	
	/**根据证券品种确定格式化格式*/
	private DecimalFormat valueFormat = new DecimalFormat();

	/**
	 * 构造方法，设置包类型，主服务号和子服务号 <br>
	 */
	public QuoteSimpleStockInfoPacket(){
		super(109, FUNCTION_ID, FUNCTION_ID);
	}
	
	/**
	 * 构造方法，根据buffer建立包 <br>
	 * @param buffer
	 */
	public QuoteSimpleStockInfoPacket(byte[] buffer){
		super(buffer);
		this.setFunctionId(FUNCTION_ID);
		this.parse(buffer);
	}
	
	/**
	 * 解析应答包 <br>
	 */
	@Override
	public boolean parse(byte[] buffer){
		boolean result = true;
		try{
			answer = new AnsStockBaseData(buffer);
			baseDataList = ((AnsStockBaseData)answer).getBaseDataList();
			// Runs only after the row list is in place, so a failure while building the answer
			// leaves the previous rows untouched.
			updateFromAnswer();
		}catch(Exception e){
			this.setErrorInfo("昨收精简数据报文解包失败！");
			e.printStackTrace();
			result = false;
		}
		
		return result;
	}
	
	/**
	 * 请求数据接口<br>
	 * @param codes
	 */
	public void requestCodes(List<CodeInfo> codes){
		if(codes != null){
			for(CodeInfo code : codes){
				// Only adds each code to the request, while requestCode also records the request
				// code.
				this.setRequest((IQuoteRequest) code);
			}
		}
	}
	
	/**
	 * 请求数据接口<br>
	 * @param code 代码信息
	 */
	public void requestCode(CodeInfo code){
		if(code != null){
			setRequest((IQuoteRequest) code);
			setRequestCode(code);
		}
	}
	
	@Override
	public int getCount() {
		return baseDataList.size();
	}

	@Override
	public Object getAnswer() {
		return baseDataList;
	}

	@Override
	public void setPosition(int rowIndex) {
		// When the row's type is unknown or no init packet exists, priceUnit keeps the value from
		// the row selected before.
		currentBaseData = baseDataList.get(rowIndex);
		if(currentBaseData!=null && QuoteSimpleInitPacket.getInstance()!=null && currentBaseData.code!=null){
			
			SimpleSecuType type=QuoteSimpleInitPacket.getInstance().getSecuType(currentBaseData.code.getCodeType());
			if(type!=null){
				priceUnit = type.priceUnit;
			}
		}
	}

	public CodeInfo getCodeInfo() {
		return codeInfo;
	}

	public boolean selectCode(CodeInfo code) {
		this.codeInfo=code;
		if(code!=null){
			// Casts answer, so this needs a successfully parsed packet. A code that is not found
			// leaves currentBaseData as whatever findBaseData returns, and the getters then give 0
			// if that is null.
			currentBaseData=((AnsStockBaseData)answer).findBaseData(code);
			valueFormat=QuoteSimpleInitPacket.getPriceFormat(code); 
			return true;
		}
		return false;
	}

	public float getFirstValue() {
		if(currentBaseData==null){
			return 0;
		}
		
		// Example: a raw value of 12345 with priceUnit 1000 returns 12.345.
		return currentBaseData.getFirstValue()/priceUnit;
	}

	public String getFirstValueText() {
		return valueFormat.format(getFirstValue());
	}

	/**
	 * 获取第二个值 <br>
	 */
	public float getSecondValue(){
		if(currentBaseData==null){
			return 0;
		}
		
		return currentBaseData.getThirdValue()/priceUnit;
	}
	
	/**
	 * 获取第二个值文本描述 <br>
	 */
	public String getSecondValueText(){
		return valueFormat.format(getSecondValue());
	}

	public float getThirdValue() {
		if(currentBaseData==null){
			return 0;
		}
		
		return currentBaseData.getFourthValue()/priceUnit;
	}

	public String getThirdValueText() {
		return valueFormat.format(getThirdValue());
	}

	public int getVolumeField(){
		if(currentBaseData==null){
			return 0;
		}
		
		// The volume is returned raw and is not divided by priceUnit.
		return currentBaseData.secondValue;
	}
	
	public String getVolumeText(){
		// Plain decimal text with no grouping, for example "15000".
		return "" + getVolumeField();
	}

}
