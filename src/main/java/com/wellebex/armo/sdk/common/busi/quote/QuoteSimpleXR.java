/*
 * Requests and parses simplified ex-rights data (function 1037). A received buffer is parsed into
 * an AnsSimpleFile, which is then searched by security code. Before a successful parse both
 * lookups return empty results.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.IQuoteRequest;
import com.wellebex.armo.sdk.common.busi.quote.fields.XR.AnsSimpleFile;
import com.wellebex.armo.sdk.common.busi.quote.fields.XR.AnsXR;

import java.util.List;

/** 
 * <p>Description: 简化除权信息 </p> 
 */
public class QuoteSimpleXR  extends QuotePacket{
	/**客户端定义网络包对应的函数号：1037*/
	public static final int FUNCTION_ID = 1037;
	
	private AnsSimpleFile simpleFile;
	
	public QuoteSimpleXR(){
		super(109, FUNCTION_ID, FUNCTION_ID);
	}
	
	public QuoteSimpleXR(byte[] buffer){
		super(buffer);
		this.setFunctionId(FUNCTION_ID);
		this.parse(buffer);
	}
	
	/**
	 * 解析数包<br>
	 * @param buf
	 */
	@Override
	public boolean parse(byte[] buf){
		boolean result = true;
		try{
			// The same object is kept in both answer and simpleFile, so getXR and getCount2 see
			// exactly what updateFromAnswer processed.
			answer = new AnsSimpleFile(buf);
			
			simpleFile=(AnsSimpleFile) answer;
			
			updateFromAnswer();
			
		}catch(Exception e){
			this.setErrorInfo("简化除权数据报文解包失败！");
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
	
	public AnsXR getXR(CodeInfo code){
		if(simpleFile!=null){
			// Returns the record that findByCode finds for the code; with no parsed file the
			// result is null.
			return simpleFile.findByCode(code);
		}
		return null;
	}
	
	public int getCount2(){
		
		// The count is narrowed to int and is 0 when nothing has been parsed.
		return simpleFile==null?0: (int) simpleFile.getCount();
	}
}
