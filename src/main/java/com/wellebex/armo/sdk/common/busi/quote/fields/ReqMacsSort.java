/*
 * Packs a sort request body made of a 16-byte header, the codes at 8 bytes each, a 2-byte extra
 * length and then the extra bytes. Header values are written low byte first. setCodes or addCode
 * keeps codeCount equal to the list size, and setExtraBytes keeps extraLength equal to the array
 * length.
 */
package com.wellebex.armo.sdk.common.busi.quote.fields;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.IQuoteRequest;

import java.util.ArrayList;
import java.util.List;

public class ReqMacsSort implements IQuoteRequest {
    private int startIndex;
    private short pageNo;
    private short pageSize;
    private byte sortType;
    private byte sortOrder;
    private short reserved;
    private int timestamp;
    /**
     * Recomputed from the list size and cast to short whenever codes change.
     */
    private short codeCount;
    private List<CodeInfo> codes;
    private short extraLength;
    private byte[] extraBytes;
    
    public void setStartIndex(int startIndex){
    	this.startIndex = startIndex;
    }
    
    public void setPageNo(short pageNo){
    	this.pageNo = pageNo;
    }
    
    public void setPageSize(short pageSize){
    	this.pageSize = pageSize;
    }
    
    public void setSortType(byte sortType){
    	this.sortType = sortType;
    }
    
    public void setTimestamp(int timestamp){
    	this.timestamp = timestamp;
    }
    
    /**
     * 设置新的List<CodeInfo>,codeCount根据codes大小调整
     * @param codes 
     */
    public void setCodes(List<CodeInfo> codes) {
    	if(codes != null){
    		this.codes = codes;
    		this.codeCount = (short)this.codes.size();
    	}
    }
    
    /**
     * 添加一个CodeInfo,codeCount相应增加1
     * @param code 
     */
    public void addCode(CodeInfo code) {
        if(code != null){
        	if(codes == null){
        		codes = new ArrayList<CodeInfo>();
        	}
        	codes.add(code);
        	codeCount = (short)codes.size();
        }
    }
    
    /**
     * Keeps the given array itself, without copying it and without removing duplicates.
     */
    public void setExtraBytes(byte[] extraBytes){
    	if(extraBytes != null){
    		this.extraBytes = extraBytes;
    		this.extraLength = (short)this.extraBytes.length;
    	}
    }
    
	@Override
	public void check() throws Exception {
		
	}

	@Override
	public int getLength() {
		int messageLen = 0;
		// 16 header bytes plus the 2-byte extra length. For example, 2 codes and 3 extra bytes
		// give 18 + 16 + 3 = 37.
		messageLen = 16 + 2;
		messageLen += codeCount*8;
		if(extraBytes != null){
			messageLen += extraBytes.length;
		}
		
		return messageLen;// 2 + 2 + 2 + 1 + 1 + 2 + 4 + 2 + (codeCount*8) + 2 + extraLength
	}

	@Override
	public byte[] toByteArray() {
		byte[] messageBody = new byte[getLength()];
		int index = 0;
		
		// Only the two low bytes of the int are written, so a startIndex of 70000 goes out as
		// 4464.
		messageBody[index++] = (byte)(startIndex&0xff);
		messageBody[index++] = (byte)((startIndex >> 8) & 0xff);
		messageBody[index++] = (byte)(pageNo&0xff);
		messageBody[index++] = (byte)((pageNo >> 8) & 0xff);
		messageBody[index++] = (byte)(pageSize&0xff);
		messageBody[index++] = (byte)((pageSize >> 8) & 0xff);
		messageBody[index++] = (byte)(sortType&0xff);
		messageBody[index++] = (byte)(sortOrder&0xff);
		messageBody[index++] = (byte)(reserved&0xff);
		messageBody[index++] = (byte)((reserved >> 8) & 0xff);
		// The timestamp takes all four bytes, low byte first.
		messageBody[index++] = (byte)(timestamp&0xff);
		messageBody[index++] = (byte)((timestamp >> 8) & 0xff);
		messageBody[index++] = (byte)((timestamp >> 16) & 0xff);
		messageBody[index++] = (byte)((timestamp >> 24) & 0xff);
		messageBody[index++] = (byte)(codeCount&0xff);
		messageBody[index++] = (byte)((codeCount >> 8) & 0xff);
		
		for(int i=0;(codeCount > 0 ) && (i < codeCount);i++){
        	System.arraycopy(codes.get(i).toByteArray(), 0, messageBody, index, 8);
        	index += 8;
        }
		
		// The length field follows the codes and is written as 0 when no extra bytes have been
		// set.
		messageBody[index++] = (byte)(extraLength&0xff);
		messageBody[index++] = (byte)((extraLength >> 8) & 0xff);
		if(extraBytes != null && extraBytes.length > 0){
        	System.arraycopy(extraBytes, 0, messageBody, index, extraBytes.length);
        }
		
		return messageBody;
	}

}
