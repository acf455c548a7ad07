/*
 * Holds a code plus paging and sort settings for a trade-by-trade detail query, and packs them
 * into a fixed 16-byte body. The first 8 bytes are the code, then page number, page size, sort
 * type and sort order follow as little-endian shorts.
 */
package com.wellebex.armo.sdk.common.busi.quote.fields;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.IQuoteRequest;

/**
 * 逐笔成交明细请求 <p>
 * 
 */
public class ReqDealDetail implements IQuoteRequest {
    public static final int LENGTH = 16;	
    private CodeInfo code;
	private short pageNo;
	private short pageSize;
    private short sortType;
    private short sortOrder;
    
    
    
	public CodeInfo getCode() {
		return code;
	}
	public void setCode(CodeInfo code) {
		this.code = code;
	}
	
	public void setPageNo(short pageNo) {
		this.pageNo = pageNo;
	}
	public void setPageSize(short pageSize) {
		this.pageSize = pageSize;
	}
	public void setSortType(short sortType) {
		this.sortType = sortType;
	}
	public void setSortOrder(short sortOrder) {
		this.sortOrder = sortOrder;
	}

	@Override
	public void check() throws Exception {
		
	}

	@Override
	public int getLength() {
		return LENGTH;
	}

	@Override
	public byte[] toByteArray() {
		byte[] barray = new byte[LENGTH];
        // Without a code, bytes 0 to 7 stay zero.
        if(code != null){
            System.arraycopy(code.toByteArray(), 0, barray, 0, 8);
        }
        // For example, a page size of 300 goes out as bytes 44 then 1.
        barray[8] = (byte)(pageNo & 0xff);
        barray[9] = (byte)((pageNo >> 8) & 0xff);
        barray[10] = (byte)(pageSize & 0xff);
        barray[11] = (byte)((pageSize >> 8) & 0xff);
        barray[12] = (byte)(sortType & 0xff);
        barray[13] = (byte)((sortType >> 8) & 0xff);
        barray[14] = (byte)(sortOrder & 0xff);
        barray[15] = (byte)((sortOrder >> 8) & 0xff);
        return barray;
	}

}
