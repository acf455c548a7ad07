/*
 * Specializes the dynamic-auction tick packet so that it carries a ReqDynAuctionTick request,
 * whose code and paging fields the setters fill. Ticks are still read through the inherited cursor
 * and getters.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.tick.AnsDynAuctionTick;
import com.wellebex.armo.quote.tick.ReqDynAuctionTick;

/**
 * 行情动态竞价数据拆包类。
 */
public class QuoteDynAuctionTickPacket extends QuoteDynAuctionTickAbstractPacket {

	public static final int FUNCTION_ID2 = 538;

	private ReqDynAuctionTick reqAuctionTick;

	/**
	 * 用于上传动态竞价请求
	 */
	public QuoteDynAuctionTickPacket() {
		
		super(109, FUNCTION_ID2, FUNCTION_ID2);
		// Only this constructor creates reqAuctionTick; on a packet built from bytes it is null,
		// and requestByCode and the setters then throw NullPointerException.
		reqAuctionTick = new ReqDynAuctionTick();
		setRequest(reqAuctionTick);
		
	}
	
	/**
	 * 解析动态竞价应答后的数据
	 * 
	 * @param buff
	 *            应答后收到的报文
	 */
	public QuoteDynAuctionTickPacket(byte[] buff) {
		
		super(buff);
		
		setFunctionId(FUNCTION_ID2);
		// The base byte-array constructor has already dispatched to this parse, so this call
		// rebuilds the answer and the tick list a second time from the same buffer.
		parse(buff);
	}
	
	@Override
	public boolean parse(byte[] buff) {
		
		boolean ret = false;
		
		try {
			
			answer = new AnsDynAuctionTick(buff);
			tickList = ((AnsDynAuctionTick)answer).getTickList();
			ret = true;
			
		} catch (Exception ex) {

			setErrorInfo("动态竞价报文解包失败！");
			ex.printStackTrace();
		}
		return ret;
	}
	
	@Override
	public void requestByCode(CodeInfo codeInfo) {

		// Overrides the base behaviour: the code is stored in the request body instead of the code
		// object being installed as the request.
		reqAuctionTick.setCode(codeInfo);
	}

	/**
	 * 设置排序方式
	 * 
	 * @param sort
	 *            排序方式
	 */
	public void setRequestSort(short sort) {

		reqAuctionTick.setPageNo(sort);
	}

	/**
	 * 设置请求偏移量
	 * 
	 * @param offset
	 *            偏移量
	 */
	public void setRequestOffset(short offset) {

		reqAuctionTick.setPageSize(offset);
	}

}
