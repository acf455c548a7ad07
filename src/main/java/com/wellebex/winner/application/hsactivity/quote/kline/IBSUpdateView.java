package com.wellebex.winner.application.hsactivity.quote.kline;

import com.wellebex.winner.model.Stock;

import java.util.List;

/**
 * K线图中的界面刷新接口<br>
 * bs标记更新
 */
public interface IBSUpdateView {

	/**
	 * @return 当前所属股票
	 */
	Stock getStock();
	
	/**
	 * bs标记更新
	 * @param bsList
	 * @param prependList 
	 */
	void updateBsData(List<KlineBSBean> bsList, boolean prependList);
}
