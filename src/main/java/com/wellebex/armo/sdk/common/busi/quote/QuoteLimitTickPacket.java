/*
 * Requests and decodes a limited list of trade ticks for one security, reusing
 * QuoteStockTickPacket's tick handling. The no-arg constructor builds a ReqLimitTick that
 * requestCode and setTickCount fill. The byte-array constructor decodes a reply into tickList.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.stocktick.AnsStockTick;
import com.wellebex.armo.quote.stocktick.ReqLimitTick;
import com.wellebex.armo.sdk.common.config.DtkConfig;

public class QuoteLimitTickPacket extends QuoteStockTickPacket {

	// 报文类型
	public static final int limitTickType = 1539;

	protected ReqLimitTick reqLimitTick;

	public QuoteLimitTickPacket() {
		super(109, limitTickType, limitTickType);

		reqLimitTick = new ReqLimitTick();

		setRequest(reqLimitTick);
	}

	public QuoteLimitTickPacket(byte[] data) {
		super(data);

		setFuncId(limitTickType);

		parse(data);

	}

	@Override
	public boolean parse(byte[] bytes) {

		try {
			answer = new AnsStockTick(bytes);
			tickList = ((AnsStockTick) answer).getTicks();
		} catch (Exception e) {
			setError("成交明细报文解包失败！");
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * 设置请求代码，新版行情下部分市场改用另一功能号
	 */
	@Override
	public void requestCode(CodeInfo codeInfo) {	
		reqLimitTick.setCode(codeInfo);
		
		if (request != null && DtkConfig.getInstance().getType() == 64) {
			int codeType = codeInfo.getCodeType();
		
			// Masking keeps only the high byte of the code type: 4353 masks to 4352, which under
			// quote type 64 switches the request to function id 5635. Other markets keep the id
			// already set.
			int market = codeType & 0xFF00;
		
			if(market == 4352	|| market == 4608|| market == 4864){
				setFuncId(5635);
				setRequestCount(5635);
			}
		}
	}

	public void setTickCount(int count) {
		// reqLimitTick exists only on packets built with the no-arg constructor; on a parsed
		// packet it is null.
		reqLimitTick.setCount(count);
	}

	/**
	 * 当前笔的卖价(明细的卖出参考价)
	 */
	public float getSellPrice() {
		return currentTick == null ? 0 : currentTick.getAmount() / priceUnit;
	}
}
