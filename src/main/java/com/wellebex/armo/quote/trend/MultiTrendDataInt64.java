/*
 * Parses a multi-stock trend block. A little-endian short count and a short flags field come
 * first, then count variable-length OneTrendDataInt64 entries, each advancing the read position by
 * its own byte size. After parsing, the list is sorted ascending by sort key, so list order is not
 * wire order.
 */
package com.wellebex.armo.quote.trend;

import com.wellebex.armo.t2sdk.common.share.util.ByteArrayUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MultiTrendDataInt64 {
	
	private short	count;//多股数据中填充的条数
	private short	flags;

	private List<OneTrendDataInt64>	items;

	public MultiTrendDataInt64(byte[] infoData, int pos) {
		items = new ArrayList<OneTrendDataInt64>();
		// A zero or negative count yields an empty list, because the loop never runs.
		count = ByteArrayUtil.readShortLE(infoData, pos);
        flags = ByteArrayUtil.readShortLE(infoData, pos + 2);
        pos += 4;
		for (int i = 0; i < count; ++i) {
			OneTrendDataInt64 data = new OneTrendDataInt64(infoData, pos);
			pos += data.getByteSize();
			items.add(data);
		}
		
		Collections.sort(items, new SortComparatorAsc());
	}

	/**
	 * Recomputed from the parsed items as 4 header bytes plus each entry's own size, so it
	 * reflects the items list, not the count field.
	 */
	public int getByteSize() {
		int size = 4;
		for (OneTrendDataInt64 data : items) {
			size += data.getByteSize();
		}
		return size;
	}

	public short getCount() {
		return count;
	}

	public void setCount(short count) {
		this.count = count;
	}

	public short getFlags() {
		return flags;
	}

	public void setFlags(short flags) {
		this.flags = flags;
	}

	public List<OneTrendDataInt64> getItems() {
		return items;
	}

	public void setItems(List<OneTrendDataInt64> items) {
		this.items = items;
	}

	/**
	 * Orders by getSortKey with three explicit comparisons, so equal keys return 0; the sort is
	 * stable, so such entries keep their wire order.
	 */
	public class SortComparatorAsc implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {
			OneTrendDataInt64 s1 = (OneTrendDataInt64) o1;
			OneTrendDataInt64 s2 = (OneTrendDataInt64) o2;
			return (s1.getSortKey() > s2.getSortKey() ? 1 : (s1.getSortKey() < s2.getSortKey() ? -1 : 0));
		}
	}
}
