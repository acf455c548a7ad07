/*
 * Queries the current day's tick-by-tick trades for one code, using function 1554, and walks the
 * returned ticks. The no-argument constructor installs a ReqCurrDayTick as the request, and the
 * setters fill it in. The byte constructor parses the reply into an AnsStockTickEx and takes its
 * tick list. setPosition selects currentTick, and each getter reads one field from it, dividing
 * price-like values by priceUnit, which loadCode refreshes for a code. The getters must follow
 * setPosition, since currentTick starts null.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.stocktick.StockTick;
import com.wellebex.armo.sdk.common.busi.quote.fields.AnsStockTickEx;
import com.wellebex.armo.sdk.common.busi.quote.fields.ReqCurrDayTick;
import com.wellebex.armo.sdk.common.config.DtkConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * QuoteCurrDayTickQueryPacket 当日成交明细查询包。
 * 
 * 对应的功能号为FUNCTION_ID，参见<code>FUNCTION_ID</code>。
 * 
 * @see QuotePacket
 */
public class QuoteCurrDayTickQueryPacket extends QuotePacket implements
		QuoteTickInterface {
	/**
	 * <b>FunctionId定义:</b> 功能号定义。
	 */
	public final static int FUNCTION_ID = 1554;

	private AnsStockTickEx answer5;

	/**
	 * Starts empty, so getCount is 0 before any parse.
	 */
	protected List<StockTick> tickList = new ArrayList<StockTick>();

	private ReqCurrDayTick request3;

	protected StockTick currentTick; // 当前tick

	/**
	 * 初始化请求包。
	 */
	public QuoteCurrDayTickQueryPacket() {
		super(109, FUNCTION_ID, FUNCTION_ID);

		request3 = new ReqCurrDayTick();
		// request3 is both registered as the request and kept as a typed reference for the setters
		// below.
		setRequest(request3);
	}

	public QuoteCurrDayTickQueryPacket(byte[] rawData) {
		super(rawData);
		setFunctionId(FUNCTION_ID);
		parse(rawData);
	}

	/**
	 * 解包(解析行情服务返回的报文)
	 * 
	 * @param data
	 *            行情服务返回的报文
	 * @return 是否解析成功
	 */
	@Override
	public boolean parse(byte[] data) {
		boolean result = false;
		try {
			answer5 = new AnsStockTickEx(data);
			answer = answer5;// 这里设置通用的Answer对象
			// tickList is replaced only on success. On failure it keeps its earlier contents.
			tickList = answer5.getTicks();
			result = true;
		} catch (Exception e) {
			setErrorInfo("成交明细报文解包失败！");
			e.printStackTrace();
			result = false;
		}

		return result;
	}

	public void setCodeInfo(CodeInfo codes) {
		if (request3 != null) {
			request3.setCode(codes);

			// 配置类型为64时，按市场类型更换功能号
			if (request != null
					&& DtkConfig.getInstance().getType() == 64) {
				// The high byte of the code type identifies the market. Example: 0x1234 masks to
				// 0x1200, which switches both the function id and the request type to 5650.
				int marketID = codes.getCodeType() & 0xFF00;
				if (marketID == 0x1100 || marketID == 0x1200 || marketID == 0x1300) {
					setFunctionId(5650);
					setRequestType(5650);
				}
			}
		}
	}

	public void setMarketFlag(short marketStartFlag) {
		if (request3 != null) {
			// request3 exists only on packets made by the no-argument constructor. On a packet
			// parsed from raw bytes, this and the next two setters do nothing.
			request3.setPageNo(marketStartFlag);
		}
	}

	public void setStartIndex(short startIdx) {
		if (request3 != null) {
			request3.setPageSize(startIdx);
		}
	}

	public void setCount(short cnt) {
		if (request3 != null) {
			request3.setSortType(cnt);
		}
	}

	@Override
	public int getCount() {
		return tickList.size();
	}

	@Override
	public void setPosition(int pos) {
		// There is no range check, so an index outside 0 to getCount minus 1 throws from the list.
		currentTick = tickList.get(pos);
	}

	@Override
	public boolean loadCode(CodeInfo codes) {
		boolean result = false;
		if (null != codes) {
			// Only refreshes priceUnit for the code. Any non-null code returns true.
			updatePriceUnit(codes);
			result = true;
		}

		return result;
	}

	@Override
	public short getFlag() {
		return currentTick.getCode();
	}

	public byte getSide() {
		return currentTick.getTickType();
	}

	public byte getKind() {
		return currentTick.getDirection();
	}

	@Override
	public float getPrice() {
		// Example: a raw price of 10250 with a priceUnit of 100 gives 102.5f.
		return currentTick.getPrice() / priceUnit;
	}

	@Override
	public long getVolume() {
		// Volume is returned unscaled.
		return currentTick.getVolume();
	}

	@Override
	public float getAvgPrice() {
		return currentTick.getHigh() / priceUnit;
	}

	@Override
	public float getPreClosePrice() {
		return currentTick.getAmount() / priceUnit;
	}

	@Override
	public long getAmount() {
		return currentTick.getEntryLength();
	}

	/** 期货的持仓量: 成交明细记录的最后一个字段. */
	public long getChiCang() {
		return currentTick.getAmount();
	}
}
