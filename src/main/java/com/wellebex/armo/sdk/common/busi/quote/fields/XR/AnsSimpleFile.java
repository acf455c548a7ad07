/*
 * Parses an answer that holds a count of security records followed by that many AnsXR records
 * packed back to back. Callers can then look a record up by its CodeInfo.
 */
package com.wellebex.armo.sdk.common.busi.quote.fields.XR;

import com.wellebex.armo.quote.AnswerData;
import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayTool;

import java.util.ArrayList;

public class AnsSimpleFile extends AnswerData {

	/**
	 * 个数
	 */
	private short count;

	/**
	 * 简单资料
	 */
	private ArrayList<AnsXR> items;

	public AnsSimpleFile(byte[] data) throws Exception {
		this(data, 0);
	}
	public AnsSimpleFile(byte[] data, int offset) throws Exception {

		super(data);
		if (data != null)
		{

			// The count sits 16 bytes past offset, and five more bytes are skipped before the
			// first record.
			int off = offset + 16;
			count = ByteArrayTool.readShortLE(data, off);

			off += 2 + 1 + 2;

			// 创建IO集合
			items = new ArrayList<AnsXR>(count);

			// 解析每一个资料
			for (int i = 0; i < count; i++)
			{

				AnsXR item = new AnsXR(data, off);

				// Records vary in size, so each record's parsed length decides where the next one
				// begins.
				off += item.getLength();
				// 添加该单资料
				items.add(item);

			}

		}
	}
	
	
	
	public short getCount()
	{
		return count;
	}

	/**
	 * 根据证券查找XR结果
	 * @param code
	 * @return
	 */
	public AnsXR findByCode(CodeInfo code) {
        // Returns null when data was null at construction (so items was never created) or when
        // code is null. Otherwise returns the first record whose code equals the argument.
        if (items == null || code == null) {
            return null;
        }
        for (AnsXR item : items) {
            if(item.code!=null&&item.code.equals(code)){
            	return item;
            }
        }
        return null;
	}
}
