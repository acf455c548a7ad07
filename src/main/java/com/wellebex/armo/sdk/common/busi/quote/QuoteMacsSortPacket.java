/*
 * Builds a stock sort request and reads the sorted rows by column key. Setters fill one
 * ReqMacsSort registered as the request. parse decodes a reply, using the packet's function id and
 * bufferSize, into ansMacsSort. setPosition then picks a row, and getField or setField map a
 * column key to its index through indexOfKey.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.fields.AnsMacsSort;
import com.wellebex.armo.sdk.common.busi.quote.fields.MacsSortData;
import com.wellebex.armo.sdk.common.busi.quote.fields.ReqMacsSort;
import com.wellebex.armo.sdk.common.config.DtkConfig;

import java.util.ArrayList;

/**
 * 股票排序
 */
public class QuoteMacsSortPacket extends QuotePacket {

	// 股票排序报文类型
	public static final int sortType = 5009;

	private AnsMacsSort ansMacsSort;
	private MacsSortData sortData;
	private ReqMacsSort reqMacsSort;

	/**
	 * 股票排序
	 * 
	 */
	public QuoteMacsSortPacket() {
		super(109, sortType, sortType);
		
		// Under quote type 64, the default request goes out as function id 9105 instead of 5009.
		if(DtkConfig.getInstance().getType() == 64){
			setFuncId(9105);
			setRequestCount(9105);
		}

		reqMacsSort = new ReqMacsSort();
		setRequest(reqMacsSort);
	}

	public QuoteMacsSortPacket(int funcId) {
		super(109, funcId, funcId);

		reqMacsSort = new ReqMacsSort();
		setRequest(reqMacsSort);
	}

	public QuoteMacsSortPacket(byte[] data) {
		super(data);

		// 查询类型
		setFuncId(sortType);

		parse(data);
	}

	public QuoteMacsSortPacket(byte[] data, int funcId) {
		super(data);

		// 查询类型
		setFuncId(funcId);

		parse(data);
	}

	public QuoteMacsSortPacket(byte[] data, int funcId, int bufferSize) {
		super(data);
		// bufferSize must be set before parse, which passes it to AnsMacsSort. The other
		// byte-array constructors leave the inherited value as it is.
		this.bufferSize = bufferSize;
		// 查询类型
		setFuncId(funcId);

		parse(data);
	}

	/**
	 * 设置刷新所用的协议号(如 5009、5011), 请求头随之改变
	 */
	public void setDataType(int dataType) {
		// Also changes the id that parse later passes to AnsMacsSort.
		setFuncId(dataType);
		setRequestCount(dataType);
	}

	/**
	 * 设置排序字段ID
	 */
	public void setSortFieldId(int sortFieldId) {
		if (reqMacsSort != null) {
			// The setters write into ReqMacsSort fields under other names: the field id goes to
			// start index, the market to page number, the direction to page size, the key to sort
			// type and the page start to timestamp.
			reqMacsSort.setStartIndex(sortFieldId);
		}
	}

	/**
	 * 设置市场类型
	 */
	public void setMarketType(short marketType) {
		if (reqMacsSort != null) {
			reqMacsSort.setPageNo(marketType);
		}
	}

	/**
	 * 设置排序方向
	 */
	public void setSortDirection(short sortDirection) {
		if (reqMacsSort != null) {
			reqMacsSort.setPageSize(sortDirection);
		}
	}

	/**
	 * 设置排序键值
	 */
	public void setSortKey(byte sortKey) {
		if (reqMacsSort != null) {
			reqMacsSort.setSortType(sortKey);
		}
	}

	/**
	 * 设置分页的起始记录位置
	 */
	public void setPageStart(int pageStart) {
		if (reqMacsSort != null) {
			reqMacsSort.setTimestamp(pageStart);
		}
	}

	/**
	 * 设置证券列表
	 */
	public void setCodeList(ArrayList<CodeInfo> codeList) {
		if (reqMacsSort != null && codeList != null) {
			reqMacsSort.setCodes(codeList);
		}
	}

	/**
	 * 添加单个证券
	 */
	public void setCodeInfo(CodeInfo codeInfo) {
		if (reqMacsSort != null && codeInfo != null) {
			// Adds the code to the request's code list and also records it as the packet's request
			// code; a null code is ignored.
			reqMacsSort.addCode(codeInfo);
			setRequestCode(codeInfo);
		}
	}

	/**
	 * 设置排序过滤
	 */
	public void setFilterBytes(byte[] filterBytes) {
		if (reqMacsSort != null && filterBytes != null) {
			reqMacsSort.setExtraBytes(filterBytes);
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
		// An out-of-range index is ignored, and the previous row stays current.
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
		Object data = null;
		int index = -1;
		// Returns null when no reply has been parsed, no row is selected, or keyID is not among
		// the reply's keys.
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
		try {
			// 查询信息
			answer = new AnsMacsSort(data, getFuncId(), bufferSize);
			// 所有信息
			ansMacsSort = (AnsMacsSort) answer;
			updateFromAnswer();
		} catch (Exception e) {
			setError("DDX查询数据报文解包失败！");
			e.printStackTrace();
			return false;
		}

		return true;
	}
}
