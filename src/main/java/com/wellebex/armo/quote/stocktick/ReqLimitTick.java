package com.wellebex.armo.quote.stocktick;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.IQuoteRequest;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

/**
 * 分时限价单明细请求
 * 
 */
public class ReqLimitTick implements IQuoteRequest {
	/**
	 * The count is written right after the code, so twelve bytes hold it only when the code
	 * serializes to 8 bytes.
	 */
	public static final int LENGTH = 12;
	/**
	 * 股票代码
	 */
	private CodeInfo code;
	/**
	 * 返回数量
	 */
	private int count;
	
	public ReqLimitTick() {
		super();
	}
	
	/* (非 Javadoc)
	 * @see com.wellebex.armo.quote.IQuoteRequest#getLength()
	 */
	public int getLength() {
		return LENGTH;
	}
	
	
	/* (非 Javadoc)
	 * @see com.wellebex.armo.quote.IQuoteRequest#toByteArray()
	 */
	public byte[] toByteArray() {
		byte[] buffer = new byte[LENGTH];
		int pos = 0;
		// code must be set first; a null code makes this throw NullPointerException.
		System.arraycopy(code.toByteArray(), 0, buffer, pos, code.getLength());
		pos += code.getLength();
		// The count goes out as a 4-byte little-endian int.
		System.arraycopy(ByteArrayUtil.intToBytesLE(count), 0, buffer, pos,
				4);
		return buffer;
	}
	
	/**
	 * @return Returns the code.
	 */
	public CodeInfo getCode() {
		return code;
	}
	/**
	 * @param code The code to set.
	 */
	public void setCode(CodeInfo code) {
		this.code = code;
	}
	/**
	 * @return Returns the count.
	 */
	public int getCount() {
		return count;
	}
	/**
	 * @param count The count to set.
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/* (非 Javadoc)
	 * @see com.wellebex.armo.quote.IQuoteRequest#check()
	 */
	public void check() throws Exception {
		
	}

}
