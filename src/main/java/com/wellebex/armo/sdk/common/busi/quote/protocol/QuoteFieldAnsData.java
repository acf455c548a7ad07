/*
 * Decodes a quote answer that carries selected fields. The base AnswerData constructor handles the
 * buffer first. Then a field-id list is read, and one QuoteFieldBean is built per record until the
 * buffer ends; records can then be looked up by code type and code.
 */
package com.wellebex.armo.sdk.common.busi.quote.protocol;

import com.wellebex.armo.quote.AnswerData;
import com.wellebex.armo.quote.CodeInfo;

import java.util.ArrayList;
import java.util.List;

public class QuoteFieldAnsData extends AnswerData{
	private List<QuoteFieldBean> beans = new ArrayList<QuoteFieldBean>();
	public QuoteFieldAnsData(byte[] handler) throws Exception{
		super(handler);
		// handler[16] is a signed byte, so a count above 127 reads as negative and, like zero,
		// leaves beans empty.
		int idsLength = handler[16];
		
		//解析现价行情
		if(idsLength>0){
			// Each bean returns the bytes it consumed, which moves pos to the start of the next
			// record.
			int pos = 16+2;//offset+dataHead.getLength()
			byte[] ids = new byte[idsLength];
			System.arraycopy(handler, pos, ids, 0, ids.length);
			pos+=ids.length;
			while(pos<handler.length){
				QuoteFieldBean nowbean =new QuoteFieldBean(ids,handler,pos);
				pos+=nowbean.getLength();
				beans.add(nowbean);
			}
			
		}
	}
	/**
	 * Linear scan that returns the first record whose code type and code both match c, or null
	 * when none does.
	 */
	public QuoteFieldBean findBean(CodeInfo c){
		QuoteFieldBean r = null;
		for(QuoteFieldBean bean:beans){
			if(bean.getCodeInfo().getCodeType()==c.getCodeType()&&bean.getCodeInfo().getCode().equals(c.getCode())){
				r = bean;
				break;
			}
		}
		return r;
	}
	
	public List<QuoteFieldBean> getBeans() {
		return beans;
	}
	
}
