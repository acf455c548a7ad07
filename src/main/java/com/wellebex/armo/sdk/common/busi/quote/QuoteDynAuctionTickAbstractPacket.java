/*
 * Parses a dynamic-auction tick answer into a list of DynAuctionTick records and exposes them
 * through a cursor, with price scaling and a price format chosen per security. Subclasses can pass
 * their own header and IDs through the protected constructor and override parse and requestByCode.
 * Callers run loadCodeInfo to set priceUnit and decfm, then setPosition, then the getters.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.IQuoteRequest;
import com.wellebex.armo.quote.tick.AnsDynAuctionTick;
import com.wellebex.armo.quote.tick.DynAuctionTick;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 成交明细sdk
 */
public class QuoteDynAuctionTickAbstractPacket extends QuotePacket implements QuoteDynAuctionTickInterface{

	public static final int FUNCTION_ID = 538;

	protected List<DynAuctionTick> tickList = new ArrayList<DynAuctionTick>();
	
	protected DynAuctionTick currentTick;
	
	protected DecimalFormat decfm = QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT;
	
	public QuoteDynAuctionTickAbstractPacket() {

		super(109, FUNCTION_ID, FUNCTION_ID);
	}
	
	protected QuoteDynAuctionTickAbstractPacket(int headerLength, int functionNo,int packetType) {

		super(headerLength, functionNo, packetType);
	}
	
	public QuoteDynAuctionTickAbstractPacket(byte[] buff) {

		super(buff);

		setFunctionId(FUNCTION_ID);
		// Java dispatches this call to a subclass override of parse, even though the subclass
		// constructor body has not run yet.
		parse(buff);
	}

	/**
	 * 解析应答[应答内容]
	 * 
	 * @param buf 数据
	 * @return boolean 解包是否成功
	 */
	@Override
	public boolean parse(byte[] buf) {
		
		boolean ret = false;

		try {
			// 解析[成交明细]数据
			answer = new AnsDynAuctionTick(buf);
			tickList = ((AnsDynAuctionTick)answer).getTickList();
			
			updateFromAnswer();
			
			ret = true;

		} catch (Exception ex) {

			setErrorInfo("成交明细报文解包失败！");
			ex.printStackTrace();
		}
		return ret;	
	}

	public void requestByCode(CodeInfo codeInfo){
		
		// A null code is ignored; otherwise the code object is installed as the request body, so
		// it must implement IQuoteRequest or the cast throws ClassCastException.
		if (codeInfo != null) {
			//请求内容
			setRequest((IQuoteRequest) codeInfo);
			// 设置code
			setRequestCode(codeInfo);
		}
	}
	
	// 以下为用户读取数据
	
	@Override
	public int getCount() {
		return tickList.size();
	}
	
	@Override
	public void setPosition(int index) {
		// Throws IndexOutOfBoundsException for any index outside the list; every getter reads the
		// tick chosen here.
		currentTick = tickList.get(index);
	}

	/**
	 * 按证券代码更新价格格式和价格单位
	 * 
	 * @param codeInfo CodeInfo
	 * @return boolean 代码是否有效
	 */
	@Override
	public boolean loadCodeInfo(CodeInfo codeInfo) {
		boolean flag = false;
		if (codeInfo != null) {
			// decfm starts as the two-decimal format and is replaced here by the format for this
			// code.
			decfm = QuoteSimpleInitPacket.getPriceFormat(codeInfo);
			updatePriceUnit(codeInfo);
			flag = true;
		}
		return flag;
	}
	
	@Override
	public long getTime() {
		return currentTick.getTime();
	}
	
	@Override
	public long getVolume() {
		return currentTick.getVolume();
	}
	
	@Override
	public float getPrice() {
		// The raw price is divided by the unit set in loadCodeInfo; raw 995 with unit 100 gives
		// 9.95.
		return (currentTick.getPrice()) / priceUnit;
	}
	
	
	
}
