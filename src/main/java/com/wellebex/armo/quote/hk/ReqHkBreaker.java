/*
 * Builds the 8-byte request body for a Hong Kong breaker query, made of the first 8 bytes of the
 * CodeInfo given to setCodeInfo.
 */
package com.wellebex.armo.quote.hk;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.IQuoteRequest;

public class ReqHkBreaker implements IQuoteRequest {
	private CodeInfo codeInfo;
	
	public ReqHkBreaker() {
		
	}
	
	public CodeInfo getCodeInfo() {
		return codeInfo;
	}


	public void setCodeInfo(CodeInfo codeInfo) {
		this.codeInfo = codeInfo;
	}

	/**
	 * 参数校验
	 */
	public void check() {
		if(codeInfo == null)
			throw new NullPointerException("CodeInfo not initialized");
	}
	
	/**
	 * 获取本地包长度
	 * @return 本地包长度
	 */
	public int getLength() {
		return 8;
	}
	
	/**
	 * 组包
	 * @return
	 */
	public byte[] toByteArray() {
		// Without a CodeInfo this throws NullPointerException before any array is built.
		check();
		
		byte[] data = new byte[8];
		byte[] codeInfoBytes = codeInfo.toByteArray();
		System.arraycopy(codeInfoBytes, 0, data, 0, 8);	//复制数组代码信息
		
		return data;
	}

}
