/*
 * Base for quote packets, with a request side built on AskData, whose head carries the record
 * count and code, and an answer side decoded into AnswerData. Request packets come from the
 * protected type constructor, are filled through setRequest and setRequestCode, and are serialized
 * by toBytes; answer packets use the body constructor and then parse. It also keeps a cursor,
 * currentIndex, over the records that subclasses count through getCount, and a price unit
 * refreshed from the shared simple-init packet for a code's type.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.AnswerData;
import com.wellebex.armo.quote.AskData;
import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.DataHead;
import com.wellebex.armo.quote.IQuoteRequest;
import com.wellebex.armo.sdk.common.busi.CommonBizPacket;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SimpleSecuType;

public class QuotePacket extends CommonBizPacket {

	/**
	 * Data type passed by subclasses' request constructors.
	 */
	protected static final int packetType = 0x6D;

	protected AnswerData answer;
	protected AskData request;
	protected int currentIndex;
	/**
	 * Divisor from stored to displayed prices; stays 1000 until updatePriceUnit finds a security
	 * type.
	 */
	protected float priceUnit = 1000;
	protected int bufferSize = 0x20;

	/**
	 * 创建行情请求报文，使用AskData组织请求报文头和请求记录。
	 * 
	 * @param aReqCount
	 *            ：请求记录数量
	 */
	protected QuotePacket(int aDataType, int aProcedureType, int aReqCount) {
		super(aDataType, aProcedureType);
		// 初始化请求报文体。
		request = new AskData();
		request.setHead(new DataHead());
		request.setLengthComputed(true);
		// 设置请求记录的数量
		setRequestCount(aReqCount);
	}

	/**
	 * 获取该报文请求体的字节数据。
	 * 
	 * @return 请求体字节数据，出错时为null
	 */
	@Override
	final public byte[] toBytes() {
		byte[] data = null;
		try {
			// 刷新报文查询Count和报文主体的长度
			request.computeCount();
			data = request.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 用于应答报文。
	 * 
	 * @param body
	 *            ：应答报文的body
	 */
	protected QuotePacket(byte[] body) {
		super(body);
	}

	@Override
	public boolean parse(byte[] body) {
		boolean result = true;
		try {
			answer = new AnswerData(body);
			updateFromAnswer();
		} catch (Exception e) {
			setErrorInfo("行情报文解包失败！");
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	public void updateFromAnswer() {
		if (answer != null) {
			// Reads the code from the answer head, so the unit follows the answered security.
			updatePriceUnit(answer.getHead().getCodeInfo());
		}
	}

	/**
	 * Leaves priceUnit unchanged for a null code, before the simple-init packet exists, or when
	 * its type is unknown.
	 */
	public void updatePriceUnit(CodeInfo aCodeInfo) {
		if (aCodeInfo != null && QuoteSimpleInitPacket.getInstance() != null) {
			SimpleSecuType secu = QuoteSimpleInitPacket.getInstance().getSecuType(aCodeInfo.getCodeType());
			if (secu != null) {
				priceUnit = secu.priceUnit;
			}
		}
	}

	/**
	 * 设置该次查询的具体记录数量
	 * 
	 * @param aReqCount
	 *            ：请求数量
	 */
	protected void setRequestCount(int aReqCount) {
		// The head's sequence number carries the record count, which getRequestCount reads back.
		request.getHead().setSeqNo(aReqCount);
	}

	public int getRequestCount() {
		return request.getHead().getSeqNo();
	}

	/**
	 * 设置请求的股票代码
	 * 
	 * @param aCodeInfo
	 *            ：代码信息
	 */
	protected void setRequestCode(CodeInfo aCodeInfo) {
		if (request != null && aCodeInfo != null) {
			request.getHead().setCodeInfo(aCodeInfo);
		}
	}

	public CodeInfo getRequestCode() {
		return request.getHead().getCodeInfo();
	}

	/**
	 * 在请求体的body中加入请求结构：由于不同报文有不同的请求结构，对于详细的请求结构字段，使用该方法传入
	 * 
	 * @param aReq
	 *            :请求结构
	 */
	protected void setRequest(IQuoteRequest aReq) {
		if (aReq != null) {
			request.addRequest(aReq);
		}
	}

	/**
	 * 获取当前报文的请求体
	 * 
	 * @return 请求体的对象
	 */
	protected AskData buildRequest() {
		// toBytes is called only to refresh count and length inside request; its bytes are
		// discarded.
		toBytes();
		return request;
	}

	/**
	 * 获取应答数量。
	 * 
	 * @return int ：应答数量。
	 */
	public int getAnswerCount() {
		// Reads the head's sequence number; answer is null until a parse has built it.
		return answer.getHead().getSeqNo();
	}

	/**
	 * 获取应答的代码。
	 * 
	 * @return CodeInfo ：代码信息。
	 */
	public CodeInfo getAnswerCode() {
		return answer.getHead().getCodeInfo();
	}

	public byte[] getAnswerBytes() {
		return answer.getRawBytes();

	}

	public Object getAnswer() {
		return answer;
	}

	/**
	 * Zero here; subclasses return their record count, which drives setPosition and hasNext.
	 */
	public int getCount() {
		return 0;
	}

	/**
	 * Clamps to 0..count - 1, and to 0 when count is 0: with count 5, position 9 gives 4 and -3
	 * gives 0.
	 */
	public void setPosition(int pos) {
		if (pos > getCount() - 1) {
			currentIndex = getCount() - 1;
		} else {
			currentIndex = pos;
		}
		if (currentIndex < 0) {
			currentIndex = 0;
		}
	}

	public void reset() {
		// -1 so that the first close moves to record 0.
		currentIndex = -1;
	}

	/**
	 * Advances one record; at the end it stays on the last, because setPosition clamps the index.
	 */
	public void close() {
		currentIndex++;
		setPosition(currentIndex);
	}

	public boolean hasNext() {
		// After reset with count 3 this is true at -1, 0 and 1, and false at 2.
		return currentIndex < getCount() - 1;
	}

	public float getPriceUnit() {
		return this.priceUnit;
	}
}
