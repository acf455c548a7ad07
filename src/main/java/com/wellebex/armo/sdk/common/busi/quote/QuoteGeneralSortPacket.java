/*
 * Builds a general ranking request from a start index, sort type and flags, and parses the ranked
 * answer into a list of GeneralSortData rows read through a cursor. setPosition picks a row and
 * uses its code to set the price format and priceUnit. The value and ratio getters divide by that
 * unit and format with that format. getAnswer is overridden to return the row list instead of the
 * parsed answer object.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.generalsort.AnsGeneralSort;
import com.wellebex.armo.quote.generalsort.GeneralSortData;
import com.wellebex.armo.quote.generalsort.ReqGeneralSort;

import java.text.DecimalFormat;
import java.util.List;

public class QuoteGeneralSortPacket extends QuotePacket {

	public static final short SORT_TYPE_1 = 10057;
	
	public static final short SORT_TYPE_2 = 10060;
	
	public static final short SORT_TYPE_3 = 10067;
	
	public static final short SORT_TYPE_4 = 10068;
	
	public static final short SORT_TYPE_5 = 10070;
	
	public static final short SORT_TYPE_6 = 10071;

	public static final int FUNCTION_ID = 5003;

	private List<GeneralSortData> sortDataList;

	private GeneralSortData currentSortData;

	private CodeInfo currentCode;

	private DecimalFormat decfm = QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT;

	private ReqGeneralSort reqGeneralSort;
	
	/**
	 * 用于上传综合排名请求
	 */
	public QuoteGeneralSortPacket() {

		super(109, FUNCTION_ID, FUNCTION_ID);
		// Only this constructor creates reqGeneralSort, so the request setters throw
		// NullPointerException on a packet built from bytes.
		reqGeneralSort = new ReqGeneralSort();
		setRequest(reqGeneralSort);
	}

	public QuoteGeneralSortPacket(byte[] buff) {

		super(buff);

		parse(buff);
	}

	/**
	 * 解析应答[应答内容]
	 * 
	 * @param buf
	 *            数据
	 * @return boolean 解包是否正确
	 */
	@Override
	public boolean parse(byte[] buf) {

		boolean ret = false;

		try {

			answer = new AnsGeneralSort(buf);
			// sortDataList stays null until this line succeeds, so getCount and setPosition need a
			// successful parse first.
			sortDataList = ((AnsGeneralSort)answer).getSortDataList();
			updateFromAnswer();
			ret = true;

		} catch (Exception ex) {

			setErrorInfo("综合排名报文解包失败！");
			ex.printStackTrace();
		}
		return ret;
	}
	
	
	
	/**
	 * 设置请求排序起始点
	 * 
	 * @param start
	 *            排序起始点位置
	 */
	public void setRequestStart(int start) {

		reqGeneralSort.setStartIndex((short) start);
	}
	
	/**
	 * 设置排序类型
	 * @param type
	 * SORT_TYPE_1,SORT_TYPE_2,SORT_TYPE_3,SORT_TYPE_4,SORT_TYPE_5,SORT_TYPE_6
	 */
	public void setRequestSortType(short type) {

		reqGeneralSort.setSortType(type);
	}
	
	/**
	 * 设置上传排序参数
	 * 
	 * @param sortOrder
	 *            排序参数
	 */
	public void setRequestSortOrder(short sortOrder) {
		// This writes the same start-index field as setRequestStart, so whichever of the two runs
		// later decides the value sent.
		reqGeneralSort.setStartIndex(sortOrder);
	}
	
	/**
	 * 设置请求标志
	 * @param flag
	 *            请求标志
	 */
	public void setRequestFlag(short flag) {

		reqGeneralSort.setFlags(flag);
	}

	// 以下为用户读取数据
	@Override
	public int getCount() {

		return sortDataList.size();
	}

	@Override
	public void setPosition(int index) {

		// Throws IndexOutOfBoundsException outside the list. The current row, its code and the
		// format all change together here.
		currentSortData = sortDataList.get(index);

		currentCode = currentSortData.getCodeInfo();

		if (currentCode != null) {
			decfm = QuoteSimpleInitPacket.getPriceFormat(currentCode);
		}

		// priceUnit changes only when the singleton and the code's security type are both
		// available; otherwise the unit from an earlier row or code stays in effect.
		if ((currentCode != null) && (QuoteSimpleInitPacket.getInstance() != null)
				&& (QuoteSimpleInitPacket.getInstance().getSecuType(currentCode.getCodeType()) != null)) {

			priceUnit = QuoteSimpleInitPacket.getInstance().getSecuType(currentCode.getCodeType()).priceUnit;
		}
	}

	@Override
	public Object getAnswer() {
		return sortDataList;
	}

	public String getCurrentName() {

		return currentSortData.getName();
	}

	public CodeInfo getCurrentCode() {

		return currentSortData.getCodeInfo();
	}

	public float getCurrentValue() {

		if ((QuoteSimpleInitPacket.getInstance() != null) && (getCurrentCode() != null)
				&& (QuoteSimpleInitPacket.getInstance().getSecuType(getCurrentCode().getCodeType()) != null)) {

			// priceUnit is refreshed from the current row's type before dividing; raw value1 1550
			// with unit 100 gives 15.5.
			priceUnit = QuoteSimpleInitPacket.getInstance().getSecuType(getCurrentCode().getCodeType()).priceUnit;
		}

		return (currentSortData.getValue1()) / priceUnit;
	}

	public String getCurrentValueText() {

		return decfm.format(getCurrentValue());
	}

	public float getCurrentRatio() {

		if ((QuoteSimpleInitPacket.getInstance() != null) && (getCurrentCode() != null)
				&& (QuoteSimpleInitPacket.getInstance().getSecuType(getCurrentCode().getCodeType()) != null)) {

			priceUnit = QuoteSimpleInitPacket.getInstance().getSecuType(getCurrentCode().getCodeType()).priceUnit;
		}

		// value2 is scaled by the same priceUnit as value1; raw 325 with unit 100 gives 3.25.
		return (currentSortData.getValue2()) / priceUnit;
	}

	public String getCurrentRatioText() {

		return decfm.format(getCurrentRatio());
	}

	public long getCurrentVolume() {

		// The third value is returned raw, without priceUnit scaling.
		return currentSortData.getValue3();
	}

	public String getCurrentVolumeText() {

		// Concatenation gives the plain integer, with no grouping and no decimals.
		return "" + getCurrentVolume();
	}
}
