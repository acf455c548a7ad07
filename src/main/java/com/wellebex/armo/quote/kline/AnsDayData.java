/*
 * Parses a day-line answer packet into StockCompDayDataEx records and keeps the whole packet as
 * raw bytes for getRawBytes. The packet is a DataHead, a little-endian record count at byte 16,
 * then fixed-size records from byte 20: 32 bytes each, or 40 when the extended format is chosen.
 * appendRecords merges a later packet with the same record size into both the list and the raw
 * bytes.
 */
package com.wellebex.armo.quote.kline;

import com.wellebex.armo.quote.AnswerData;
import com.wellebex.armo.quote.DataHead;
import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.util.ArrayList;

/**
 * <p>
 * 日线数据应答类。
 * </p>
 * <p>
 * 响应 <code>ReqDayData</code>。包含一系列日线数据
 * </p>
 * 
 */
public class AnsDayData extends AnswerData {

	/**
	 * 日线数据的条数
	 */
	private int count;

	private ArrayList<StockCompDayDataEx> records;

	private byte[] rawData;

	public int getCount() {
		return count;
	}

	public ArrayList<StockCompDayDataEx> getRecords() {
		return records;
	}

	/**
	 * records must not be null, because the count is taken from its size; the raw bytes are stored
	 * as given.
	 */
	public void setRecords(ArrayList<StockCompDayDataEx> records, byte[] rawData) {
		this.records = records;
		this.count = records.size();
		this.rawData = rawData;
	}

	@Override
	public byte[] getRawBytes() {
		return rawData;
	}

	/**
	 * 
	 * @param data
	 *            应答数据
	 * @throws Exception
	 */
	public AnsDayData(byte data[]) throws Exception {
		this(data, false);
	}

	/**
	 * 
	 * @param data
	 *            应答数据
	 * @param isEx
	 *            当数据应答包为 ANS_DAY_DATA_EX 时，传入 true。
	 * @throws Exception
	 */
	public AnsDayData(byte data[], boolean isEx) throws Exception {
		this(data, 0, isEx);
	}

	/**
	 * The head is always read at byte 0 and the count at byte 16. pos only shifts where records
	 * start, and both public constructors pass 0.
	 */
	private AnsDayData(byte data[], int pos, boolean isEx) throws Exception {

		head = new DataHead(data, 0);
		count = ByteArrayUtil.readIntLE(data, 16);

		int offset = pos + 16 + 4;

		int recordSize = isEx ? 40 : 32;
		// Rejects a negative count, or one larger than the bytes after the header can hold. For
		// example, 340 bytes in the plain format allow (340 - 20) / 32 = 10 records.
		if (count < 0 || count > (data.length - offset) / recordSize) {
			throw new Exception("Invalid day data count: " + count);
		}

		records = new ArrayList<StockCompDayDataEx>(count);
		long preDate = 0;
		for (int i = 0; i < count; ++i) {
			StockCompDayDataEx elem = new StockCompDayDataEx(data, offset,
					isEx);
			offset += elem.getRecordSize();

			// 这里过滤日期无效、重复的数据
			if (elem.getDate() > 0) {
				// Only a record whose date equals the last kept one is dropped, so duplicates
				// separated by a different date are both kept.
				if (!(preDate > 0 && elem.getDate() == preDate)) {
					preDate = elem.getDate();
					if (records != null) {
						records.add(elem);
					}
				}
			}
		}
		// The count becomes the number of records kept, while rawData still holds every record as
		// received, including filtered ones.
		count = records.size();
		rawData = data;

	}

	public void appendRecords(ArrayList<StockCompDayDataEx> records,
			byte[] rawData) {
		if (this.records == null || records == null || rawData == null)
			return;
		if (this.records.size() <= 0 || records.size() <= 0)
			return;
		if (this.records.get(0).getRecordSize() != records.get(0)
				.getRecordSize())
			return;
		this.records.addAll(records);
		this.count = this.records.size();
		byte[] countBytes = ByteArrayUtil.intToBytesLE(count);
		// The result keeps a single 20-byte header. For example, 84 + 52 bytes give 116 = 20 + 3 ×
		// 32, with the new count written at bytes 16–19.
		byte[] newRawData = new byte[this.rawData.length + rawData.length - 20];
		System.arraycopy(this.rawData, 0, newRawData, 0, 16);
		System.arraycopy(countBytes, 0, newRawData, 16, 4);
		System.arraycopy(this.rawData, 20, newRawData, 20, this.rawData.length
				- 16 - 4);
		System.arraycopy(rawData, 20, newRawData, this.rawData.length,
				rawData.length - 16 - 4);
		this.rawData = newRawData;
	}
}
