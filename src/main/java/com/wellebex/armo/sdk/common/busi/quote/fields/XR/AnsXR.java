/*
 * Parses one security's record: an 8-byte CodeInfo, a little-endian item count, two skipped bytes,
 * then that many fixed-size XRItem entries. It keeps the total bytes it consumed so a caller can
 * step to the next record.
 */
package com.wellebex.armo.sdk.common.busi.quote.fields.XR;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;

import java.util.ArrayList;
import java.util.List;

public class AnsXR {
	/**
	 * 序号
	 */
	public short seqNo;

	/**
	 *证券代码
	 */
	public CodeInfo code;

	/**
	 * 数据条数
	 */
	public short itemCount;
	
	private int length;

	public List<XRItem> items;

	/**
	 * 构造含行情的资料
	 * 
	 * @param data
	 *            　包含行情资料的字节数组
	 * @throws Exception
	 */
	public AnsXR(byte[] data) throws Exception {
		this(data, 0);
	}

	/**
	 * 构造含行情的资料
	 * 
	 * @param data
	 *            　包含行情资料的字节数组
	 * @param offset
	 *            　偏移量
	 * @throws Exception
	 */
	public AnsXR(byte[] data, int offset) throws Exception {

		// If data is null or offset is past its end, every field stays null or zero and getLength
		// returns 0.
		if (data != null && offset < data.length) {
			code = new CodeInfo(data, offset);
			offset += 8;

			itemCount = ByteArrayTool.readShortLE(data, offset);

			offset += 2 + 2;
			// Counts 8 code bytes, 2 count bytes and 2 skipped bytes. With 3 items the length
			// becomes 12 + 3*20 = 72.
			length = 12;
			// 创建IO集合
			items = new ArrayList<XRItem>(itemCount);

			// 将数据包中的多个行情数据对象写入到到集合中

			for (int i = 0; i < itemCount; i++) {
				XRItem ms = new XRItem(data, offset);
				offset += ms.getSize();
				length += ms.getSize();
				items.add(ms);
			}
		}

	}

	
	/**
	 * 解析所占的字节数
	 */
	public int getLength() {
		return length;
	}
}
