/*
 * Builds a sort request for quote data and turns it into a byte block. Setters fill the fields,
 * and setData and setCodes also set the dataLength and count prefixes from the arrays they
 * describe. getLength must give the same total that toByteArray writes, so a field added to one
 * must be added to the other.
 */
package com.wellebex.armo.sdk.common.busi.quote.fields;

import com.wellebex.armo.quote.IQuoteRequest;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 用途：分类排序请求
 *
 */
public class ReqMacsSortByMarker implements IQuoteRequest {

	/**
	 * 条件过滤数据长度
	 */
	private short dataLength;
	/**
	 * 条件过滤数据
	 */
	private byte[] data;
	/**
	 * 市场类别
	 */
	private short sortType;
	/**
	 * 序号
	 */
	private int sequence;
	/**
	 * 市场代码
	 */
	private short marketCode;
	/**
	 * 排序字段
	 */
	private short direction;
	/**
	 * 排序类型 0：降序，1：升序
	 */
	private byte order;
	/**
	 * 开始位 从0开始
	 */
	private byte type;
	/**
	 * 数量
	 */
	private short count;
	/**
	 * 最新同步键
	 */
	private long sortKey;
	/**
	 * 
	 * 保留
	 */
	private List<Short> codes;

	public ReqMacsSortByMarker() {
        codes = new ArrayList<Short>();
	}
	
	@Override
	public int getLength() {
		// The fixed part is 24 bytes: the 2-byte data length prefix, then 2+4+2+2+1+1+2+8 for the
		// scalar fields. For example, 10 filter bytes and 3 codes give 10 + 24 + 3*2 = 40.
		int length = dataLength + 2 + 2 + 4 + 2 + 2 + 1 + 1 + 2 + 8;
		// Adds 2 bytes per code, using count rather than codes.size(). Only setCodes sets count,
		// so the list should keep that size until it is serialized.
		for (int i = 0; i < count; i++) {
			length += 2;
		}
		return length;
	}

	@Override
	public byte[] toByteArray() {
		// The order of the writes is the wire order. The shorts and the long go through the
		// little-endian helpers, and sequence goes through intToBytes.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			// 字段长度
			out.write(ByteArrayUtil.shortToBytesLE(dataLength));
			// 字段
			if (data != null && data.length > 0) {
				out.write(data);
			}
			// 市场代码
			out.write(ByteArrayUtil.shortToBytesLE(sortType));
			// 序号
			out.write(ByteArrayUtil.intToBytes(sequence));
			// 市场类别
			out.write(ByteArrayUtil.shortToBytesLE(marketCode));
			// 排序字段
			out.write(ByteArrayUtil.shortToBytesLE(direction));
			// 排序方式
			out.write(order);
			// 开始位
			out.write(type);
			// 数量
			out.write(ByteArrayUtil.shortToBytesLE(count));
			// 最新同步钥
			out.write(ByteArrayUtil.longToBytesLE(sortKey));
			// 保留
			for (Short code : codes) {
				out.write(ByteArrayUtil.shortToBytesLE(code.shortValue()));
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return out.toByteArray();
	}

	@Override
	public void check() throws Exception {
	
	}
	/**
	 * 
	 * 条件过滤数据
	 */
	public void setData(byte[] data) {
		
		// A null argument is ignored, and the previous data and length stay. The length is cast to
		// short, so arrays longer than 32767 bytes wrap it.
		if (data != null) 
		{
			this.data = data;
			this.dataLength = (short)data.length;
		}
		
	}
	/**
	 * 
	 * 市场类别
	 */
	public void setSortType(short sortType) {
		this.sortType = sortType;
	}
	/**
	 * 
	 * 序号
	 */
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	/**
	 * 
	 * 市场代码
	 */
	public void setMarketCode(short marketCode) {
		this.marketCode = marketCode;
	}
	/**
	 * 
	 * 排序字段
	 */
	public void setDirection(short direction) {
		this.direction = direction;
	}
	/**
	 * 
	 * 排序类型 0：降序，1：升序
	 */
	public void setOrder(byte order) {
		this.order = order;
	}
	/**
	 * 
	 * 开始位 从0开始
	 */
	public void setType(byte type) {
		this.type = type;
	}
	/**
	 * 
	 * 最新同步键
	 */
	public void setSortKey(long sortKey) {
		this.sortKey = sortKey;
	}
	/**
	 * 
	 * 保留
	 */
	public void setCodes(List<Short> codes)
    {
		// Follows the same null rule as setData, and count takes the list size at the time of the
		// call.
		if (codes != null) 
        {
            this.codes = codes;
            this.count = (short) codes.size();
        }
    }
}
