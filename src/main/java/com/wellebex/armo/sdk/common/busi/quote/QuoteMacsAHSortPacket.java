/*
 * Builds a sort request for AH pairs and reads back the paired rows. Setters write the sort
 * parameters into one ReqMacsSort registered as the request. After parse, setPosition selects a
 * row, whose A and H codes getCodeInfo and getTargetCodeInfo return.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.fields.AHBean;
import com.wellebex.armo.sdk.common.busi.quote.fields.AnsMacsAHSort;
import com.wellebex.armo.sdk.common.busi.quote.fields.ReqMacsSort;

import java.util.ArrayList;

public class QuoteMacsAHSortPacket extends QuotePacket {

	// AH股报文类型
	public static final int ahSortType = 5020;

	private AnsMacsAHSort ansMacsAHSort;
	private AHBean ahBean;
	private ReqMacsSort reqMacsSort;

	/**
	 * AH股
	 * 
	 */
	public QuoteMacsAHSortPacket() {
		super(109, ahSortType, ahSortType);
		// AH股
		reqMacsSort = new ReqMacsSort();
		setRequest(reqMacsSort);
	}

	public QuoteMacsAHSortPacket(int funcId) {
		super(109, funcId, funcId);
		// AH股
		reqMacsSort = new ReqMacsSort();
		setRequest(reqMacsSort);
	}

	public QuoteMacsAHSortPacket(byte[] data) {
		super(data);

		// 查询类型
		setFuncId(ahSortType);

		parse(data);
	}

	public QuoteMacsAHSortPacket(byte[] data, int funcId) {
		super(data);

		// 查询类型
		setFuncId(funcId);

		parse(data);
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
	 * 获取列表当中的股票个数
	 */
	@Override
	public int getCount() {
		return (ansMacsAHSort == null) ? 0 : (int) ansMacsAHSort.getCount();
	}

	/**
	 * 定位到指定序号的股票信息
	 */
	@Override
	public void setPosition(int index) {
		// An index outside 0..count-1 is ignored, and the previously selected row stays current.
		if (ansMacsAHSort != null && index >= 0
				&& index < ansMacsAHSort.getCount()) {
			ahBean = ansMacsAHSort.getBean(index);
		}
	}

	/**
	 * 获取股票代码
	 */
	public CodeInfo getCodeInfo() {
		if (ansMacsAHSort != null && ahBean != null) {
			return ahBean.getCodeInfoA();
		}

		return null;
	}

	public CodeInfo getTargetCodeInfo() {
		if (ansMacsAHSort != null && ahBean != null) {
			return ahBean.getCodeInfoH();
		}

		return null;
	}

	/**
	 * 解包数据
	 */
	@Override
	public boolean parse(byte[] data) {
		// On failure, the error is set without printing the exception, and no updateFromAnswer
		// call follows a successful decode.
		if (data == null) {
			return false;
		}
		try {
			// 查询信息
			answer = new AnsMacsAHSort(data);
			// 所有信息
			ansMacsAHSort = (AnsMacsAHSort) answer;

		} catch (Exception e) {
			setError("AH sort error");
			return false;
		}

		return true;
	}

	/**
	 * 获取当前的AHBean
	 * 
	 */
	public AHBean getCurrentAHBean() {
		return this.ahBean;
	}
	
	/**
	 * 获取指定序号的bean
	 */
	public AHBean getAHBean(int index) {
		// Requires a successful parse, since ansMacsAHSort is not checked for null here.
		return ansMacsAHSort.getBean(index);
	}

	public void setCodeInfo(CodeInfo codeInfo) {
		if (reqMacsSort != null && codeInfo != null) {
			// Adds the code to the request's code list and also records it as the packet's request
			// code.
			reqMacsSort.addCode(codeInfo);
			setRequestCode(codeInfo);
		}
	}

	/**
	 * 设置请求参数
	 */
	public void setCodeList(ArrayList<CodeInfo> codeList) {
		if (reqMacsSort != null && codeList != null) {
			reqMacsSort.setCodes(codeList);
		}
	}
}
