/*
 * Holds a minute-by-minute trend of a lead index, where each StockLeadData entry carries a scaled
 * price, a cumulative volume and counts of suspended, rising and falling stocks. parse fills
 * stockLeadDataList from an AnsLeadData reply, and updateFrom and appendFromRealTime replace or
 * append the latest minute. After each of these changes, computeLeadValues rebuilds leadValues, a
 * running volume-weighted average per minute. Getters read the entry at the inherited
 * currentIndex, and several inherited getters return other quantities: getBid1VolumeRaw returns
 * the index value and getTotalAmount returns a minute volume.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.trend.AnsLeadData;
import com.wellebex.armo.quote.trend.StockLeadData;
import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.sdk.common.util.CommUtil;

import java.util.ArrayList;
import java.util.List;

public class QuoteLeadTrendPacket extends QuoteTrendAbstractPacket {

	// 报文类型
	public static final int leadTrendType = 1794;

	private List<StockLeadData> stockLeadDataList = new ArrayList<StockLeadData>();
	/** 应答所含交易分钟数 */
	private short stateCount;

	/**
	 * Holds one running average per minute, at the same index as stockLeadDataList;
	 * computeLeadValues replaces the whole list each time it runs.
	 */
	protected List<Float> leadValues = new ArrayList<Float>();
	
	public QuoteLeadTrendPacket() {
		super(109, leadTrendType, leadTrendType);
		
		// When the global quote type is 64, the packet is sent under function id 5890 instead of
		// 1794.
		if(DtkConfig.getInstance().getType() == 64){
			setFuncId(5890);
			setRequestCount(5890);
		}
	}

	public QuoteLeadTrendPacket(byte[] b) {
		super(b);
		// The function id is fixed at 1794 before parse, whatever the global quote type is.
		setFuncId(leadTrendType);
		parse(b);
	}

	@Override
	public boolean parse(byte[] data) {
		// computeLeadValues runs last because it walks the freshly assigned list. On failure, any
		// fields already assigned keep their new values and false is returned.
		try {
			// 解析应答对象
			answer = new AnsLeadData(data);
			// 更新公共数据
			updateFromAnswer();
			// 领先指数分时报文包含的交易分钟数
			stateCount = ((AnsLeadData) answer).getStateCount();
			// 每个交易分钟对应的数据列表
			stockLeadDataList = ((AnsLeadData) answer).getLeadDataList();

			// 计算分时值
			computeLeadValues();
		} catch (Exception e) {
			setError("领先指数分时报文解包失败！");
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Computes a running volume-weighted average price. With priceUnit 1000, minute 0 at price
	 * 10500 and total volume 100 gives 100*10.5/100 = 10.5. Minute 1 at price 10700 and total
	 * volume 300 adds a volume of 200, giving (1050 + 2140)/300 ≈ 10.63.
	 */
	private void computeLeadValues() {
		leadValues = new ArrayList<Float>();
		StockLeadData stockData = null;
		StockLeadData lastStockData = null;
		long diff = 0;
		long cum_diff = 0;
		long cum_vol = 0;
		long minute_vol = 0;
		float price_vol = 0;
		float price = 0;
		
		for (int i = 0; i < this.getCount(); i++) {
			stockData = stockLeadDataList.get(i);
			if (i == 0)
				lastStockData = null;
			else
				lastStockData = stockLeadDataList.get(i - 1);

			if (lastStockData == null) {
				diff = stockData.getTotalVolume();
			} else {
				diff = stockData.getTotalVolume() - lastStockData.getTotalVolume();
			}

			cum_diff = stockData.getTotalVolume();
			price = stockData.getPrice();
			// A zero price takes the previous minute's price, or for the first minute getLastPrice
			// scaled by priceUnit. The result is written back into the list, truncated to int, so
			// later getPrice calls see the filled value.
			if(price== 0){
				if (i == 0) {
					price = getLastPrice() * this.priceUnit;
				}else{
					price = stockLeadDataList.get(i-1).getPrice();
				}
				StockLeadData stockLeadData = stockLeadDataList.get(i);
				stockLeadData.setPrice((int)price);
				stockLeadDataList.set(i, stockLeadData);
			}
			// 总成交量为0时沿用上一分钟的成交量
			if (cum_diff != 0 || lastStockData == null)
				minute_vol = diff;

			cum_vol += minute_vol;
			price_vol += minute_vol * price / this.priceUnit;
			float temp = 0;
			// With no volume yet, or a weighted sum of 0, the minute's own price divided by
			// priceUnit is used, which avoids dividing by zero.
			if (cum_vol == 0) {
				temp = price / priceUnit;
			} else{
				temp = price_vol / cum_vol;
				if(temp == 0)
					temp = price / priceUnit;
			}
			
			leadValues.add(temp);
		}
	}

	/**
	 * 获取交易分钟数
	 */
	@Override
	public int getCount() {
		return (stockLeadDataList == null) ? 0 : stockLeadDataList.size();
	}

	/**
	 * 选中的股票信息
	 */
	@Override
	public boolean selectCode(CodeInfo codeInfo) {
		boolean flag = false;
		if (codeInfo != null) {
			// 选中的代码
			this.codeInfo = codeInfo;

			// 设置选中代码的类型
			loadTradingTimes(codeInfo.getCodeType());

			// 更新价格单位
			priceFormat = QuoteSimpleInitPacket.getPriceFormat(codeInfo);

			// 更新精度单位
			updatePriceUnit(codeInfo);
			flag = true;
		}
		return flag;
	}

	/**
	 * 获取当前交易分钟的领先指数值
	 */
	@Override
	public float getBid1VolumeRaw() {
		// Returns the current minute's stored price divided by priceUnit, or 0 when currentIndex
		// lies outside the list.
		return (stockLeadDataList != null && stockLeadDataList.size() > 0
				&& currentIndex >= 0 && currentIndex < stockLeadDataList.size() && stockLeadDataList
				.get(currentIndex) instanceof StockLeadData) ? stockLeadDataList
				.get(currentIndex).getPrice()
				/ priceUnit : 0;
	}

	/**
	 * 获取当前交易分钟的领先指数的格式化字符串
	 */
	@Override
	public String getLatestPriceText() {
		// Returns "--" when CommUtil.isAllZero holds for the last price, the current value, the
		// previous close and the average price. The text getters below use the same guard.
		return CommUtil.isAllZero(getLastPrice(), getBid1VolumeRaw(),getPreClose(), getAveragePrice()) ? "--" : priceFormat.format(getBid1VolumeRaw());
	}

	/**
	 * 获取当前交易分钟对应的成交量
	 */
	@Override
	public long getTotalAmount() {
		if (stockLeadDataList == null || stockLeadDataList.size() <= 0
				|| currentIndex < 0
				|| currentIndex >= stockLeadDataList.size()
				|| !(stockLeadDataList.get(currentIndex) instanceof StockLeadData)) {
			return 0;
		}
		// Minute volume is the difference between consecutive cumulative totals: totals of 300 and
		// 450 give 150 for the second minute. The first minute returns its own total.
		if (currentIndex == 0) {
			return stockLeadDataList.get(currentIndex).getTotalVolume();
		} else {
			return stockLeadDataList.get(currentIndex).getTotalVolume()
					- stockLeadDataList.get(currentIndex - 1).getTotalVolume();
		}
	}

	@Override
	public String getCurrentTime() {
		// Returns the current minute volume from getTotalAmount as text, or "--".
		return CommUtil.isAllZero(getLastPrice(), getBid1VolumeRaw(),getPreClose(), getAveragePrice()) ? "--" : "" + getTotalAmount();
	}

	/**
	 * 获取当前交易分钟对应的按成交量单位换算后的成交量
	 */
	@Override
	public long getVolume4() {
		// The division is integral and truncates, so 250 with a unit of 100 gives 2.
		return getTotalAmount() / getVolumeUnit();
	}

	@Override
	public String getAmountText() {
		return CommUtil.isAllZero(getLastPrice(), getBid1VolumeRaw(),getPreClose(), getAveragePrice()) ? "--" : "" + getVolume4();
	}

	/**
	 * 获取当前交易分钟对应的总停牌家数
	 */
	public short getCurrentStateCode() {
		return (stockLeadDataList != null && stockLeadDataList.size() > 0
				&& currentIndex >= 0
				&& currentIndex < stockLeadDataList.size() && stockLeadDataList
				.get(currentIndex) instanceof StockLeadData) ? stockLeadDataList
				.get(currentIndex).getSuspendCount() : 0;
	}

	/**
	 * 获取当前交易分钟对应的总上涨家数
	 */
	public short getCurrentStateD() {
		return (stockLeadDataList != null && stockLeadDataList.size() > 0
				&& currentIndex >= 0
				&& currentIndex < stockLeadDataList.size() && stockLeadDataList
				.get(currentIndex) instanceof StockLeadData) ? stockLeadDataList
				.get(currentIndex).getRiseCount() : 0;
	}

	/**
	 * 获取当前交易分钟对应的总下跌家数
	 */
	public short getRawAmount() {
		return (stockLeadDataList != null && stockLeadDataList.size() > 0
				&& currentIndex >= 0
				&& currentIndex < stockLeadDataList.size() && stockLeadDataList
				.get(currentIndex) instanceof StockLeadData) ? stockLeadDataList
				.get(currentIndex).getFallCount() : 0;
	}

	/**
	 * 获取整个交易分钟内的总停牌家数的最大值
	 */
	public short getMaxStateCode() {
		return maxStateCodeInRange(0, getCount() - 1);
	}

	/**
	 * 获取整个交易分钟内的总停牌家数的最小值
	 */
	public short getMinStateCode() {
		return minStateCodeInRange(0, getCount() - 1);
	}

	/**
	 * Out-of-range bounds are clamped: an invalid start becomes 0 and an invalid end becomes the
	 * last index, so (-3, 20) on ten entries scans 0..9. The maximum is seeded with 0, so the
	 * result is never negative, and a start above the end skips the loop and returns 0.
	 */
	public short maxStateCodeInRange(int indexFrom, int indexTo) {
		short ret = 0;
		if (stockLeadDataList == null || stockLeadDataList.size() <= 0) {
			return ret;
		}
		int min = 0, max = 0;

		min = (indexFrom >= 0 && indexFrom < stockLeadDataList.size()) ? indexFrom
				: 0;
		max = (indexTo < 0 || indexTo >= stockLeadDataList.size()) ? stockLeadDataList
				.size() - 1 : indexTo;

		StockLeadData stockData = null;
		for (int i = min; i <= max; i++) {
			stockData = stockLeadDataList.get(i);
			ret = (stockData.getSuspendCount() > ret ? stockData.getSuspendCount() : ret);
		}

		return ret;
	}

	/**
	 * Clamps the bounds the same way as maxStateCodeInRange, but seeds the minimum from the first
	 * scanned entry instead of 0.
	 */
	public short minStateCodeInRange(int indexFrom, int indexTo) {
		short ret = 0;
		if (stockLeadDataList == null || stockLeadDataList.size() <= 0) {
			return ret;
		}
		int min = 0, max = 0;

		min = (indexFrom >= 0 && indexFrom < stockLeadDataList.size()) ? indexFrom
				: 0;
		max = (indexTo < 0 || indexTo >= stockLeadDataList.size()) ? stockLeadDataList
				.size() - 1 : indexTo;

		StockLeadData stockData = null;
		for (int i = min; i <= max; i++) {
			stockData = stockLeadDataList.get(i);
			ret = (i == min) ? stockData.getSuspendCount()
					: (stockData.getSuspendCount() < ret ? stockData.getSuspendCount() : ret);
		}

		return ret;
	}

	/**
	 * 获取整个交易分钟内的分钟成交量的最大值
	 */
	@Override
	public float getPriceHigh() {
		// Returns the largest per-minute volume over the whole list divided by getVolumeUnit.
		return getPriceAt(0, getCount() - 1);
	}

	/**
	 * 获取整个交易分钟内的累计成交量的最小值
	 */
	@Override
	public float getPriceLow() {
		// Finds the smallest cumulative volume, not the per-minute difference, and divides it by
		// getVolumeUnit; an empty list gives 0.
		int max = getCount() - 1;
		float minValue = 0;
		if (stockLeadDataList != null && stockLeadDataList.size() > 0) {
			int size = stockLeadDataList.size();
			int temp = max;
			int min = 0;
			max = (temp >= 0 && temp < size) ? temp : (size - 1);

			StockLeadData stockData = null;
			float diff = 0;
			minValue = 0;
			for (int i = min; i <= max; i++) {
				stockData = stockLeadDataList.get(i);
				diff = (stockData instanceof StockLeadData) ? stockData.getTotalVolume()
						: 0;
				minValue = (i == min) ? diff : (diff < minValue ? diff
						: minValue);
			}
			minValue = minValue / getVolumeUnit();
		}

		return minValue;
	}

	@Override
	public float getPriceAt(int temp1, int temp2) {
		// The per-minute volume at index i is its total minus the total at i-1, even when i-1 lies
		// before the range start; only index 0 uses its total directly. The maximum is seeded with
		// 0 and divided by getVolumeUnit at the end.
		float maxValue = 0;
		if (stockLeadDataList != null && stockLeadDataList.size() > 0) {
			int min = temp1;
			int max = temp2;

			min = (min >= 0 && min < stockLeadDataList.size()) ? min : 0;
			max = (max < 0 || max >= stockLeadDataList.size()) ? stockLeadDataList
					.size() - 1 : max;

			StockLeadData stockData = null;
			StockLeadData preStockData = null;
			float diff = 0;
			maxValue = 0;
			for (int i = min; i <= max; i++) {
				stockData = stockLeadDataList.get(i);
				preStockData = (i == 0) ? null : stockLeadDataList.get(i - 1);
				diff = (stockData instanceof StockLeadData) ? (preStockData == null ? 
						stockData.getTotalVolume() : stockData.getTotalVolume() - preStockData.getTotalVolume()) : 0;
				maxValue = (maxValue < diff ? diff : maxValue);
			}
			maxValue = maxValue / getVolumeUnit();
		}
		return maxValue;
	}

	/**
	 * 获取整个交易分钟内的领先指数的最大值
	 */
	@Override
	public float getPriceOpen() {
		// Compares the raw scaled prices with getOpenPrice scaled up by priceUnit, then divides
		// the larger back down. Prices 10500 and 10700 with an open of 10.6 and priceUnit 1000
		// give 10.7.
		float avgOpen = 0;
		if (stockLeadDataList != null) {
			float price = 0;
			float maxPrice = 0;
			for (int i = 0; i < getCount(); i++) {
				price = stockLeadDataList.get(i).getPrice();
				maxPrice = (i == 0) ? price : ((price > maxPrice) ? price
						: maxPrice);
			}

			float open = getOpenPrice() * priceUnit;
			avgOpen = (((open > maxPrice) ? open : maxPrice) / priceUnit);
		}

		return avgOpen;
	}

	/**
	 * 领先指数最大值的格式化字符串
	 */
	@Override
	public String getAvgPriceText() {
		return priceFormat.format(getPriceOpen());
	}

	/**
	 * 获取整个交易分钟内的领先指数的最小值
	 */
	@Override
	public float getAvgPrice() {
		// Mirrors getPriceOpen for the minimum, using getLowPrice. With an empty list, minPrice
		// stays 0, so the result is the smaller of getLowPrice and 0.
		float avgLow = 0;
		if (stockLeadDataList != null) {
			float price = 0;
			float minPrice = 0;
			for (int i = 0; i < getCount(); i++) {
				price = stockLeadDataList.get(i).getPrice();
				minPrice = (i == 0) ? price : ((price < minPrice) ? price
						: minPrice);
			}

			float low = getLowPrice() * priceUnit;
			avgLow = (((low < minPrice) ? low : minPrice) / priceUnit);
		}

		return avgLow;
	}

	/**
	 * 领先指数最小值的格式化字符串
	 */
	@Override
	public String getChangeText() {
		return priceFormat.format(getAvgPrice());
	}
	
	/**
	 * 当前分钟领先指数与给定值的差值的格式化字符串
	 * @param firstPrice 参照值
	 */
	@Override
	public String getChangeText(float firstPrice) {
		return CommUtil.isAllZero(getLastPrice(), getBid1VolumeRaw(),getPreClose(), getAveragePrice()) ? "--" : 
			QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(getBid1VolumeRaw() - firstPrice);
	}

	/**
	 * 当前分钟领先指数相对给定值的涨跌百分比的格式化字符串
	 * @param firstPrice 参照值
	 */
	@Override
	public String getChangePercentText(float firstPrice) {
		// A firstPrice of 0 makes the float division yield Infinity or NaN rather than throw.
		return CommUtil.isAllZero(getLastPrice(), getBid1VolumeRaw(),getPreClose(), getAveragePrice()) ? "--" :
			QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format((getBid1VolumeRaw() - firstPrice) * 100 / firstPrice);
	}

	/**
	 * 获取领先值
	 */
	@Override
	public float getChangeRate2() {
		// Returns the running average computed for currentIndex, or 0 outside the list.
		return (leadValues != null && leadValues.size() > 0 && currentIndex >= 0 && currentIndex < leadValues
				.size()) ? leadValues.get(currentIndex) : 0;
	}
	
	@Override
	public String getVolumeText2() {
		return priceFormat.format(getChangeRate2());
	}

	/**
	 * 根据实时推送包更新
	 */
	@Override
	public void updateFrom(QuoteRtdAutoPacket pkt) {

		// Only a push for the last stored minute or a later one is applied. A trade minute equal
		// to the last index replaces that entry, and a later minute appends one entry at the end.
		// With five entries, trade minute 4 replaces index 4, while trade minute 7 becomes index 5
		// with no gap entries in between. Earlier minutes are ignored.
		if (stockLeadDataList != null && getCount() - 1 <= pkt.getTradeMinutes()) {

			// 如果在最后一分钟上进行更新
			if (getCount() - 1 == pkt.getTradeMinutes()) {
				// 删除最后一个结点
				stockLeadDataList.remove(getCount() - 1);
			}

			if (stockLeadDataList != null) {
				// 添加新的结点
				StockLeadData stockLeadData = new StockLeadData();
				// The latest price is stored as the minute price, scaled by priceUnit and truncated
				// to int.
				stockLeadData.setPrice((int) (pkt.getLastPrice() * priceUnit));
				stockLeadData.setTotalVolume(pkt.getTotalVolume());
				stockLeadData.setSuspendCount(pkt.getSuspendedStocks());
				stockLeadData.setRiseCount(pkt.getRisingStocks());
				stockLeadData.setFallCount(pkt.getFallingStocks());		
				stockLeadDataList.add(stockLeadData);

				// 计算平均指数
				computeLeadValues();
			}
		}
	}

	/**
	 * 根据实时行情包更新
	 */
	public void appendFromRealTime(QuoteRealTimePacket pkt) {

		// Applies the same replace-or-append rule as updateFrom, fed from a real-time packet.
		if (stockLeadDataList != null && getCount() - 1 <= pkt.getTradeMinutes()) {

			// 需要删除最后一个交易分钟上的已有数据
			if (getCount() - 1 == pkt.getTradeMinutes()) {
				// 删除最后一个结点
				stockLeadDataList.remove(getCount() - 1);
			}

			if (stockLeadDataList != null) {
				// 添加新的结点
				StockLeadData stockLeadData = new StockLeadData();
				// The price is stored scaled by priceUnit and truncated to int, matching the
				// parsed entries.
				stockLeadData.setPrice((int) (pkt.getLastPrice() * priceUnit));
				stockLeadData.setTotalVolume(pkt.getTotalVolume());
				stockLeadData.setSuspendCount(pkt.getSuspendedStocks());
				stockLeadData.setRiseCount(pkt.getRisingStocks());
				stockLeadData.setFallCount(pkt.getFallingStocks());
				stockLeadDataList.add(stockLeadData);

				// 计算平均指数
				computeLeadValues();
			}
		}
	}

}
