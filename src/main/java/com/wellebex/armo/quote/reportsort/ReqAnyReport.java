package com.wellebex.armo.quote.reportsort;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.IQuoteRequest;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.util.ArrayList;

/**
 * 并び替え项目要求分析
 */
public class ReqAnyReport implements IQuoteRequest {
	/** 并び替え项目 */
	private short sortType;
	/** デフォルト値 */
	private short sortOrder;
	/**開始位置 */
	private short startIndex;
	/**レポジトリ属性   1:マッチしていない方式 */
	private byte reportFlag;
	/**要求号  */
	private int sequence;
	/*Codeの数量*/
	private short codeCount;
	/*代码内容集合*/
	ArrayList<CodeInfo> codes = null;
	
	/**
	 * @return Returns the sortType.
	 */
	public short getSortType() {
		return sortType;
	}
	/**
	 * @param sortType The sortType to set.
	 */
	public void setSortType(short sortType) {
		this.sortType = sortType;
	}
	/**
	 * @return Returns the sortOrder.
	 */
	public short getSortOrder() {
		return sortOrder;
	}
	/**
	 * @param sortOrder The sortOrder to set.
	 */
	public void setSortOrder(short sortOrder) {
		this.sortOrder = sortOrder;
	}
	/**
	 * @return Returns the startIndex.
	 */
	public short getStartIndex() {
		return startIndex;
	}
	/**
	 * @param startIndex The startIndex to set.
	 */
	public void setStartIndex(short startIndex) {
		this.startIndex = startIndex;
	}
	/**
	 * @return Returns the reportFlag.
	 */
	public byte getReportFlag() {
		return reportFlag;
	}
	/**
	 * @param reportFlag The reportFlag to set.
	 */
	public void setReportFlag(byte reportFlag) {
		this.reportFlag = reportFlag;
	}
	/**
	 * @return Returns the sequence.
	 */
	public int getSequence() {
		return sequence;
	}
	/**
	 * @param sequence The sequence to set.
	 */
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	/**
	 * @return Returns the codeCount.
	 */
	public short getCodeCount() {
		return codeCount;
	}
	/**
	 * @return Returns the codes.
	 */
	public ArrayList<CodeInfo> getCodes() {
		return codes;
	}
	/**
	 * @param ccode The ccode to add.
	 */
	public void addCode(CodeInfo ccode) {
		// The list is created on the first add. codeCount changes only here, so it equals
		// codes.size() as long as codes are added through this method.
		if (codes==null) {
			codes = new ArrayList<CodeInfo>();
		}
		codes.add(ccode);
		codeCount++;
	}
	/* (非 Javadoc)
	 * @see com.wellebex.armo.quote.IQuoteRequest#check()
	 */
	public void check() throws Exception {
		
	}
	/* (非 Javadoc)
	 * @see com.wellebex.armo.quote.IQuoteRequest#getLength()
	 */
	public int getLength() {
		int total;

		// With codes, the size is the 16-byte fixed part plus each code's own length, e.g. two
		// 8-byte codes give 32. With no codes the request is a fixed 24 bytes.
		if (codes!=null) {
			total = 16;

			for (int k=0; k<codes.size(); k++) {
				total+=codes.get(k).getLength();
			}

		} else {
			total = 24;
		}

		
		return total;
	}
	/* (非 Javadoc)
	 * @see com.wellebex.armo.quote.IQuoteRequest#toByteArray()
	 */
	public byte[] toByteArray() {
		// Layout, all little-endian: sortType at 0, sortOrder at 2, startIndex at 4, reportFlag at
		// 6, a zero byte at 7, sequence at 8, codeCount at 12, then two zero bytes and the codes
		// from 16.
		byte[] buffer = new byte[getLength()];
		int pos=0;
		// 2 : 并び替え项目 
		buffer[pos++] = (byte)(this.sortType&0xFF);
		buffer[pos++] = (byte)(this.sortType>>8&0xFF);
		//2 : デフォルト値 
		buffer[pos++] = (byte)(this.sortOrder&0xFF);
		buffer[pos++] = (byte)(this.sortOrder>>8&0xFF);
		//2 : 開始位置 
		buffer[pos++] = (byte)(this.startIndex&0xFF);
		buffer[pos++] = (byte)(this.startIndex>>8&0xFF);
		//1 : レポジトリ属性   1:マッチしていない方式 2:マッチング方式
		buffer[pos++] = this.reportFlag;
		//1 : NULL 
		pos++;
		//4 : 要求号 
		System.arraycopy(ByteArrayUtil.intToBytesLE(this.sequence), 0, buffer, pos, 4);
		pos += 4;
		
		//Codeの数量
		buffer[pos++] = (byte)(this.codeCount&0xFF);
		buffer[pos++] = (byte)(this.codeCount>>8&0xFF);

		
		// The two padding bytes are skipped only when codes exist. Without codes the buffer is 24
		// bytes and bytes 14 to 23 stay zero.
		if (codes!=null) {
			
			//2 : NULL
			pos+=2;
			for (int k=0; k<codes.size(); k++) {
				CodeInfo tinfo = codes.get(k);
				
				// Each code is copied at its reported length, so getLength must match the size of
				// that code's toByteArray result.
				System.arraycopy(tinfo.toByteArray(), 0, buffer, pos, tinfo.getLength());
				pos += tinfo.getLength();
				
			}
			
		}
		
		return buffer;
	}

	
}
