/*
 * Sends a sort request keyed by a list of marker values and reads the sorted rows column by
 * column. Setters fill the ReqMacsSortByMarker registered as the request. parse decodes the reply
 * into ansMacsSort, after which setPosition picks a row, and getField or setField resolve a column
 * key through indexOfKey into that row.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.fields.AnsMacsSort;
import com.wellebex.armo.sdk.common.busi.quote.fields.MacsSortData;
import com.wellebex.armo.sdk.common.busi.quote.fields.ReqMacsSortByMarker;
import com.wellebex.armo.sdk.common.config.DtkConfig;

import java.util.List;

public class QuoteMacsSortByMarkerPacket extends QuotePacket {

	// Marker排序报文类型
	public static final int sortByMarkerType = 5021;

	private AnsMacsSort ansMacsSort;
	private MacsSortData sortData;
	private ReqMacsSortByMarker reqMacsSortByMarker;

	/**
	 * Marker排序
	 * 
	 */
	public QuoteMacsSortByMarkerPacket() {
		super(109, sortByMarkerType, sortByMarkerType);

		// Marker排序
		reqMacsSortByMarker = new ReqMacsSortByMarker();

		setRequest(reqMacsSortByMarker);
	}

	public QuoteMacsSortByMarkerPacket(int funcId) {
		super(109, funcId, funcId);

		reqMacsSortByMarker = new ReqMacsSortByMarker();

		setRequest(reqMacsSortByMarker);

	}

	public QuoteMacsSortByMarkerPacket(byte[] data) {
		super(data);

		// 查询类型
		setFuncId(sortByMarkerType);

		parse(data);
	}

	public QuoteMacsSortByMarkerPacket(byte[] data, int funcId) {
		super(data);

		// 查询类型
		setFuncId(funcId);

		parse(data);
	}

	/**
	 * 设置Marker列表
	 */
	public void setMarkers(List<Short> markers) {
		// Each setter passes its value to a differently named request field: markers to setCodes,
		// the sort key to setOrder, the page start to setSequence. Nothing happens when the
		// request was never built, as in packets made from bytes.
		if (reqMacsSortByMarker != null) {
			reqMacsSortByMarker.setCodes(markers);
		}
	}

	/**
	 * 设置市场类型
	 */
	public void setMarketType(short marketType) {
		if (reqMacsSortByMarker != null) {
			reqMacsSortByMarker.setMarketCode(marketType);
		}
	}

	/**
	 * 设置排序方向
	 */
	public void setSortDirection(short sortDirection) {
		if (reqMacsSortByMarker != null) {
			reqMacsSortByMarker.setDirection(sortDirection);
		}
	}

	/**
	 * 设置排序键值
	 */
	public void setSortKey(byte sortKey) {
		if (reqMacsSortByMarker != null) {
			reqMacsSortByMarker.setOrder(sortKey);
		}
	}

	/**
	 * 设置分页的起始记录位置
	 */
	public void setPageStart(int pageStart) {
		if (reqMacsSortByMarker != null) {
			reqMacsSortByMarker.setSequence(pageStart);
		}
	}

	/**
	 * 设置排序过滤
	 */
	public void setFilterBytes(byte[] filterBytes) {
		if (reqMacsSortByMarker != null && filterBytes != null) {
			reqMacsSortByMarker.setData(filterBytes);
		}
	}

	/**
	 * 设置排序标记
	 */
	public void setFlag(byte flag) {
		if (reqMacsSortByMarker != null) {
			reqMacsSortByMarker.setType(flag);
		}
	}

	/**
	 * 设置排序类型
	 */
	public void setTag(long tag) {
		if (reqMacsSortByMarker != null) {
			reqMacsSortByMarker.setSortKey(tag);
		}
	}

	/**
	 * 获取列表当中的股票个数
	 */
	@Override
	public int getCount() {
		return (ansMacsSort == null) ? 0 : (int) ansMacsSort.getCount();
	}

	/**
	 * 定位到指定序号的股票信息
	 */
	@Override
	public void setPosition(int index) {
		// An out-of-range index is ignored, and the previous row stays selected.
		if (ansMacsSort != null && index >= 0
				&& index < ansMacsSort.getCount()) {
			sortData = ansMacsSort.getItem(index);
		}
	}

	/**
	 * 获取指定列的数值
	 */
	public long getLongValue() {
		return (sortData == null) ? 0 : sortData.getAmount();
	}

	/**
	 * 获取股票代码
	 */
	public CodeInfo getCodeInfo() {
		return (sortData == null) ? null : sortData.getCodeInfo();
	}

	/**
	 * 获取指定列的字符串
	 */
	public String getStringField(byte keyID) {
		Object value = getField(keyID);

		return (value == null) ? null : value.toString();
	}

	/**
	 * 获取指定列的数据
	 */
	public Object getField(byte keyID) {
		// Returns null when nothing has been parsed, no row is selected, or the reply has no
		// column for keyID.
		Object data = null;
		int index = -1;
		if (ansMacsSort != null && sortData != null) {
			index = ansMacsSort.indexOfKey(keyID);
			if (index >= 0) {
				data = sortData.getField(index);
			}
		}
		return data;
	}

	/**
	 * 更改指定列的数据
	 */
	public void setField(byte keyID, Object newValue) {
		int index = -1;
		if (ansMacsSort != null && sortData != null) {
			index = ansMacsSort.indexOfKey(keyID);
			if (index >= 0) {
				// Writes into the row object returned by getItem; a missing key or row changes
				// nothing.
				sortData.setField(index, newValue);
			}
		}
	}

	public byte[] getBytes() {
		return (ansMacsSort == null) ? null : ansMacsSort.getKeys();
	}

	/**
	 * 解包数据
	 */
	@Override
	public boolean parse(byte[] data) {
		if (data == null) {
			return false;
		}
		// 解包期间临时切换行情类型，解包后恢复
		short preType = DtkConfig.getInstance().getType();
		// AnsMacsSort is built while the global type reads 64, and always with id 5021 whatever
		// funcId the packet holds. The finally block restores the previous type even when decoding
		// throws. Any other reader of DtkConfig during the parse sees 64.
		try {
			DtkConfig.getInstance().setType((short) 64);
			
			// 查询信息
			answer = new AnsMacsSort(data, 5021);
			// 所有信息
			ansMacsSort = (AnsMacsSort) answer;

			updateFromAnswer();
		} catch (Exception e) {
			setError("DDX查询数据报文解包失败！");
			e.printStackTrace();
			return false;
		} finally {
			DtkConfig.getInstance().setType(preType);
		}

		return true;
	}
}
