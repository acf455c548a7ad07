package com.wellebex.armo.quote.initdata;

import com.wellebex.armo.quote.AnswerData;
import com.wellebex.armo.quote.DataHead;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一行情初始化请求应答
 */
public class AnsSecuInit extends AnswerData {

	/**
	 * 市场类型
	 */
	private short marketType;

	/**
	 * 市场代码列表
	 */
	private List<SecuMarketData> markets;
	
	/**
	 * 构造函数
	 * @param marketType	市场类型
	 */
	public AnsSecuInit(short marketType) {
		// Builds an answer to be filled through addMarket. marketType is kept and later selects
		// the format used by toBytes2.
		super(5100);
		this.marketType = marketType;
	}
	
	/**
	 * 构造函数
	 * @param marketType	市场类型
	 * @param data			待解析的数据
	 * @param offset		数据开始偏移
	 */
	public AnsSecuInit(short marketType, byte[] data, int offset) {
		// A failing head parse is only printed. Parsing still continues at offset + 16, with head
		// left unset.
		try {
			this.head = new DataHead(data, offset);
		} catch (Exception e) {
			e.printStackTrace();
		}
		offset += 16;
		
		short count = ByteArrayUtil.readShortLE(data, offset);
		// The count slot is 4 bytes wide but only its first 2 are read, so market records start at
		// byte 20.
		offset += 4;
		
		this.marketType = marketType;
		markets = new ArrayList<SecuMarketData>(count);
		for (int i = 0; i < count; i++) {
			// marketType is passed to each record here and is also stored in the field, so
			// toBytes2 uses the same format for a parsed answer.
			SecuMarketData smd = new SecuMarketData(marketType, data, offset);
			markets.add(smd);
			offset += smd.getLength();
		}
	}

	public byte[] toBytes2(){
		// Bytes 18 and 19 (the unused half of the count slot) stay zero.
		byte[] retbyte = new byte[getByteLength()];
		
		System.arraycopy(this.head.toByteArray(), 0, retbyte, 0, 16);
		System.arraycopy(ByteArrayUtil.shortToBytesLE(getCount()), 0, retbyte, 16, 2);
		int dataIndex = 20;
		for(int i=0;i<getCount();i++){
			byte[] singleMarket = markets.get(i).toBytes(this.marketType);
			System.arraycopy(singleMarket,0,retbyte,dataIndex, singleMarket.length);
			dataIndex += singleMarket.length;
		}
		return retbyte;
	}
	
	/**
	 * 增加证券市场数据
	 * @param smd	证券市场数据
	 */
	public void addMarket(SecuMarketData smd) {
		if (markets == null) {
			markets = new ArrayList<SecuMarketData>();
		}
		markets.add(smd);
	}
	
	/**
	 * 返回此应答包字节数组长度
	 * @return
	 */
	public int getByteLength(){
		// Starts from 20: the 16-byte head plus the 4-byte count slot.
		int nLength = 20;
		int nCount = 0;
		if(this.markets != null && this.markets.size() > 0){
			nCount = this.markets.size();
			for(int i=0;i<nCount;i++){
				nLength += markets.get(i).getLength();
			}
		}
		return nLength;
	}
	
	/**
	 * 返回市场个数
	 * @return
	 */
	public short getCount() {
		// Cast to short, so more than 32767 markets wraps to a negative count.
		return markets != null ? (short)markets.size() : 0;
	}

	/**
	 * 返回市场数据列表
	 * @return
	 */
	public List<SecuMarketData> getMarkets() {
		return markets;
	}
	
	/**
	 * 设置市场数据列表
	 * @param markets	市场数据列表
	 */
	public void setMarkets(List<SecuMarketData> markets) {
		this.markets = markets;
	}
}
