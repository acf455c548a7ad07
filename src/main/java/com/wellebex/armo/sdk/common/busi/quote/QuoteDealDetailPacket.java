/*
 * Builds a deal-detail request for one security and parses the response into a list of StockTick
 * records that callers read through a cursor. The no-arg constructor creates the ReqDealDetail
 * that the request setters fill, and the byte-array constructor parses at once. Every getter reads
 * currentTick, so setPosition must run before any getter. loadCode must run first to set
 * priceUnit, which the price getters divide by.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.stocktick.StockTick;
import com.wellebex.armo.sdk.common.busi.quote.fields.AnsStockTickEx;
import com.wellebex.armo.sdk.common.busi.quote.fields.ReqDealDetail;
import com.wellebex.armo.sdk.common.config.DtkConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情成交明细数据拆包类。
 */
public class QuoteDealDetailPacket extends QuotePacket implements QuoteTickInterface {

	public static final int FUNCTION_ID = 1555;

	private ReqDealDetail reqDealDetail;

	private AnsStockTickEx ansStockTick;

	// 成交明细
	protected List<StockTick> tickList = new ArrayList<StockTick>();

	protected StockTick currentTick;

	/**
	 * 用于上传成交明细请求
	 */
	public QuoteDealDetailPacket() {

		super(109, FUNCTION_ID, FUNCTION_ID);
		// Only this constructor creates reqDealDetail; on a packet built from bytes it stays null,
		// so each request setter does nothing.
		reqDealDetail = new ReqDealDetail();
		setRequest(reqDealDetail);

	}

	/**
	 * 解析成交明细应答后的数据
	 * 
	 * @param buff
	 *            应答后收到的报文
	 */
	public QuoteDealDetailPacket(byte[] buff) {

		super(buff);

		setFunctionId(FUNCTION_ID);
		parse(buff);
	}

	/**
	 * 解析应答[应答内容]
	 * 
	 * @param buf
	 *            数据
	 * @return boolean 解包是否成功
	 */
	@Override
	public boolean parse(byte[] buf) {

		boolean ret = false;

		try {

			ansStockTick = new AnsStockTickEx(buf);
			answer = ansStockTick;

			// The tick list is replaced by the answer's list, so ticks from an earlier parse are
			// dropped and not merged.
			tickList = ansStockTick.getTicks();

			ret = true;

		} catch (Exception ex) {

			setErrorInfo("成交明细报文解包失败！");
			ex.printStackTrace();
		}
		return ret;
	}

	/**
	 * 发送请求(最新成交)
	 * 
	 * @param codeInfo
	 *            证券代码和市场
	 */
	public void setRequestCode2(CodeInfo codeInfo) {

		if (reqDealDetail != null) {
			reqDealDetail.setCode(codeInfo);

			// 配置类型为64且属于以下市场时，改用5650功能号
			if ((request != null) && (DtkConfig.getInstance().getType() == 64)) {

				// The mask keeps the high byte of the code type. For example, 0x1101 & 0xFF00 =
				// 0x1100 matches, so the function ID and the request type both become 5650. 0x2101
				// gives 0x2100 and keeps 1555.
				int market = codeInfo.getCodeType() & 0xFF00;
				if (market == 0x1100 || market == 0x1200 || market == 0x1300) {
					final int newId = 5650;
					setFunctionId(newId);
					setRequestType(newId);
				}
			}
		}
	}

	/**
	 * 设置成交明细排序方式
	 * 
	 * @param sort
	 *            排序方式
	 */
	public void setRequestSort(short sort) {

		if (reqDealDetail != null) {
			// The sort value is written into the request's page-number field.
			reqDealDetail.setPageNo(sort);
		}
	}

	/**
	 * 设置成交数据偏移量
	 * 
	 * @param offset
	 *            偏移量
	 */
	public void setRequestOffset(short offset) {

		if (reqDealDetail != null) {
			// The offset is written into the request's sort-type field.
			reqDealDetail.setSortType(offset);
		}
	}

	/**
	 * 设置成交数据条数
	 * 
	 * @param count
	 *            请求条数
	 */
	public void setRequestCount(short count) {

		if (reqDealDetail != null) {
			reqDealDetail.setPageSize(count);
		}
	}

	// 以下为用户读取数据

	@Override
	public int getCount() {

		// Counts what the last successful parse stored; a packet built for sending reports 0 from
		// its initial empty list.
		return tickList.size();
	}

	@Override
	public void setPosition(int index) {

		// Throws IndexOutOfBoundsException for any index outside 0..getCount()-1; the chosen tick
		// stays current until the next call.
		currentTick = tickList.get(index);
	}

	@Override
	public boolean loadCode(CodeInfo codeInfo) {
		boolean flag = false;
		if (codeInfo != null) {
			// Sets priceUnit from the code. The divided getters below depend on it, so a packet
			// read before this call scales by whatever unit it already held.
			updatePriceUnit(codeInfo);
			flag = true;
		}
		return flag;
	}

	@Override
	public short getFlag() {

		return currentTick.getCode();
	}

	public byte getTickType() {
		return currentTick.getTickType();
	}

	public byte getDirection() {
		return currentTick.getDirection();
	}

	@Override
	public float getPrice() {

		// The raw integer price is divided by priceUnit; raw 1234 with unit 100 gives 12.34.
		return (currentTick.getPrice()) / priceUnit;
	}

	@Override
	public long getVolume() {

		// Returns the tick's time field.
		return currentTick.getTime();
	}

	@Override
	public float getAvgPrice() {
		return currentTick.getVolume() / priceUnit;
	}

	@Override
	public float getPreClosePrice() {

		return (currentTick.getHigh()) / priceUnit;
	}

	@Override
	public long getAmount() {

		return currentTick.getAmount();
	}

}
