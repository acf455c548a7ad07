/*
 * Builds a request for selected quote fields of chosen codes. Callers add codes and field-id
 * bytes. toByteArray then lays out a 16-byte data head, two little-endian 16-bit counts, the codes
 * and the ids.
 */
package com.wellebex.armo.sdk.common.busi.quote.protocol;

import com.wellebex.armo.quote.AskData;
import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.DataHead;
import com.wellebex.armo.quote.IQuoteRequest;

import java.util.ArrayList;

public class QuoteFieldRequest extends AskData implements IQuoteRequest {
	private ArrayList<CodeInfo> codeInfos = new ArrayList<CodeInfo>();
	/**
	 * Field ids in request order; each is written as one raw byte.
	 */
	private ArrayList<Byte> bytes= new ArrayList<Byte>(); 
	public void addCodeInfo(CodeInfo c){
		codeInfos.add(c);
	}
	public void addBytes(byte[] bs){
		for (int i = 0; i < bs.length; i++) {
			bytes.add(bs[i]);
		}
	}
	public void addByte(byte b){
		bytes.add(b);
	}
	
	@Override
	public int getLength() {
		// 16-byte head plus two 2-byte counts makes 20, and each code takes 8 bytes. For example,
		// 2 codes and 3 ids give 20 + 16 + 3 = 39 bytes.
		return 20+codeInfos.size()*8+bytes.size();
	}

	@Override
	public void check() throws Exception {
	}

	@Override
	public byte[] toByteArray() {
		int offset=0;
		byte[] handler =new byte[getLength()];
		//dataHead
		DataHead dataHead = new DataHead();
		dataHead.setSeqNo(0x40f);
		// Only the first 16 bytes of the head's encoding are copied; the body starts at offset 16.
		System.arraycopy(dataHead.toByteArray(),0, handler, 0, 16);
		offset+=16;
		//msg body
		int pos = codeInfos!=null?codeInfos.size():0;
		// Counts are written low byte first, so 300 becomes 0x2C then 0x01; counts above 65535
		// lose their high bits.
		handler[offset] = (byte)(pos&0xFF);offset++;
		handler[offset] = (byte)((pos>>8)&0xFF);offset++;
		pos = bytes.size();
		handler[offset] = (byte)(pos&0xFF);offset++;
		handler[offset] = (byte)((pos>>8)&0xFF);offset++;
		
		if(codeInfos!=null){
			for(int i=0;i<codeInfos.size();i++){
				CodeInfo codeInfo = codeInfos.get(i);
				System.arraycopy(codeInfo.toByteArray(), 0, handler,offset, codeInfo.getLength());
				offset+=codeInfo.getLength();
			}
		}
		for(int i=0;i<bytes.size();i++){
			handler[offset] = (byte)bytes.get(i);
			offset++;
		}
		return handler;
	}

}
