package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;

/**
 * 集合竞价成交明细(538)的读取接口
 */
public interface QuoteDynAuctionTickInterface {

	/** 明细条数 */
	public int getCount();

	/** 选中第 index 条明细 */
	public void setPosition(int index);

	/** 按代码设置价格格式和价格单位, 代码有效时返回 true */
	public boolean loadCodeInfo(CodeInfo codeInfo);

	/**
	 * These getters read the entry last selected with setPosition.
	 */
	public long getTime();

	public long getVolume();

	public float getPrice();
}
