/*
 * Decodes a ranked report answer: a 16-byte head, a little-endian short count, a little-endian
 * short total, then count real-time records laid end to end. Each record reports its own length,
 * so records are read strictly in order and may differ in size. findItem then searches the parsed
 * list by code.
 */
package com.wellebex.armo.quote.reportsort;

import com.wellebex.armo.quote.AnswerData;
import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.DataHead;
import com.wellebex.armo.quote.realtime.RealTimeData;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.util.ArrayList;

public class AnsReportData extends AnswerData {
	/**応答数*/
	private short count;
	/**候補数*/
	private short total;

	private ArrayList<RealTimeData> items;


	public ArrayList<RealTimeData> getItems() {
		return items;
	}

	/**
	 * 配列の中のcodeに等し数据项目を取り先
	 */
	public RealTimeData findItem(CodeInfo cinfo) {
		RealTimeData item=null;
		if (cinfo!=null) {
			if (items!=null && items.size()>0) {
				for (int i=0; i<items.size(); i++) {
					item = items.get(i);
					if (cinfo.equals(item.getCodeInfo())) {
						return item;
					}
				}
			}
			// When nothing matched, the loop leaves item pointing at the last element, so it is
			// cleared here to return null.
			item=null;
		}
		return item;
	}

	/**
	 * @return Returns the count.
	 */
	public short getCount() {
		return count;
	}
	/**
	 * @param count The count to set.
	 */
	public void setCount(short count) {
		this.count = count;
	}
	/**
	 * @return Returns the total.
	 */
	public short getTotal() {
		return total;
	}


	public AnsReportData(byte[] bytes) throws Exception {
		this(bytes, 0);
	}


	public AnsReportData(byte[] bytes, int offset) throws Exception {
		int tempos = offset;
		RealTimeData ritem;


		head = new DataHead(bytes, tempos);
		tempos += 16;

		count = ByteArrayUtil.readShortLE(bytes, tempos);
		tempos += 2;

		total = ByteArrayUtil.readShortLE(bytes, tempos);
		tempos += 2;

		items = new ArrayList<>(count);
		for (int i=0; i<count; i++) {
			ritem = new RealTimeData(bytes, tempos);
			// Records vary in size, so the offset moves by each record's own length rather than by
			// a fixed step.
			tempos += ritem.getDataLength();
			items.add(ritem);
		}
	}
}
