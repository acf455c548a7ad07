/*
 * Request body for the 1039 quote: a list of codes followed by a list of field bytes. Codes are
 * packed at 8 bytes each and the field bytes follow, with no count or length prefix, so getLength
 * is codeCount times 8 plus the field length. Every change to the field bytes goes through
 * setBytes, which removes repeated values.
 */
package com.wellebex.armo.sdk.common.busi.quote.fields;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.IQuoteRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情  内容 1039 即时行情
 */
public class ReqFields implements IQuoteRequest {
    /**
     * Always equal to the size of codes as a short, because both code setters recompute it.
     */
    private short codeCount = 0;
    private short extraLength = 0;
    private List<CodeInfo> codes;
    private byte[] extraBytes;
    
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
     * 获取codeCount
     * @return 
     */
    public int getCodeCount() {
        return codeCount;
    }
  
    
    /**
     * Keeps the first occurrence of each byte value, in order, so {1, 72, 1, 5} becomes {1, 72,
     * 5}. Null input gives null.
     */
    public byte[] dedupBytes(byte[] bytes){
    	if(bytes == null)
    		return null;
    	List<Byte> list = new ArrayList<Byte>();
    	
    	for(int i=0;i<bytes.length;i++)
    		list.add(bytes[i]);
    	
    	for(int i=0;i<list.size();i++)
    		for(int j=i+1;j<list.size();j++){
    			// Autoboxing uses Byte.valueOf, which caches all 256 values, so == compares these
    			// Bytes by value.
    			if(list.get(i)==(list.get(j)))
    			{
    				list.remove(j);
    				// j steps back so that the element shifted into slot j is checked as well.
    				j--;
    			}
    		}
    	byte[] result = new byte[list.size()]; 
    	for(int i=0;i<result.length;i++)
    		result[i]=list.get(i);
    	return result;
    }
    
    public void appendBytes(byte[] bytes){
    	if(bytes != null){
    		// The old bytes go first and the new ones after, then setBytes removes duplicates from
    		// the whole array. Appending {72, 9} to {1, 72} gives {1, 72, 9}.
    		byte[] temp = new byte[extraLength+bytes.length];
        	if(extraBytes == null){
        		System.arraycopy(bytes, 0, temp, 0, bytes.length);
        	}else{
        		System.arraycopy(extraBytes, 0, temp, 0, extraLength);
        		System.arraycopy(bytes, 0, temp, extraLength, bytes.length);
        	}
        	setBytes(temp);
    	}
    }
    
    public void setBytes(byte[] bytes){
    	if(bytes != null){
    		extraBytes = dedupBytes(bytes);
    		extraLength = (short)extraBytes.length;
    	}
    }
    
    public void appendByte(byte b){
    	if(extraLength < 0)
    		extraLength = 0;
    	// A single byte goes through the same duplicate removal, so appending a value already
    	// present leaves the length unchanged.
    	byte[] temp = new byte[extraLength + 1];
    	if (extraLength == 0)
    		temp[0]=b;
    	else if(extraLength > 0 ){
    		System.arraycopy(extraBytes, 0, temp, 0, extraLength);
    		temp[extraLength]=b;
    	}
    	setBytes(temp);	
    }
    

    public int getExtraLength() {
        return extraLength;
    }

    @Override
    public void check()
                throws Exception{
    }

    @Override
    public int getLength() {
        // For example, 2 codes and 3 field bytes give 19.
        return (0 + (codeCount * 8)+extraLength);
    }

    @Override
    public byte[] toByteArray() {
        byte barray[] = new byte[getLength()];
        int offset = 0;
        for(int i=0;(codeCount > 0 )&& (i < codeCount);i++){
        	// Only the first 8 bytes of each code's array are copied.
        	System.arraycopy(codes.get(i).toByteArray(), 0, barray, offset, 8);
        	offset += 8;
        }
        if(extraBytes != null && extraBytes.length > 0){
        	System.arraycopy(extraBytes, 0, barray, offset, extraBytes.length);
        }
        
        return barray;
    }



}
