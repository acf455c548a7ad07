package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;

/**
 * Row access through a current position. loadCode sets the code's formatting, and the row getters
 * read the current row.
 */
public interface QuoteTickInterface {

	/**
	 * 获取成交明细个数 <br>
	 * @return int
	 */
	public int getCount();
	
	/**
	 * 将当前位置重设到第一笔 <br>
	 */
	public void reset();
	
	/**
	 * 是否包含下一个元素 。
	 * @return boolean
	 */
	public boolean hasNext();
	
	/**
	 * 获取当前成交明细的代码标记<br>
	 */
	public short getFlag();
	
	/**
	 * 加载指定代码并查询相应的结果<br>
	 */
	public boolean loadCode(CodeInfo code);

	/**
	 * 获取对应的成交明细成交价<br>
	 */
	public float getPrice();
	
	/**
	 * 获取对应的成交明细成交量<br>
	 */
	public long getVolume();
	
	/**
	 * 获取对应的成交明细均价<br>
	 */
	public float getAvgPrice();
	
	/**
	 * 获取对应的成交明细昨收<br>
	 */
	public float getPreClosePrice();
	
	/**
	 * 获取对应的成交明细成交额<br>
	 */
	public long getAmount();
	
	/**
	 * 关闭时调用 <br>
	 */
	public void close();
}
