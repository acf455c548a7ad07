/*
 * Requests one security's historical intraday trend and parses the answer into a head record, a
 * list of per-minute StockCompHistoryData items and a parallel list of running average prices.
 * parse fills zero prices and builds priceList from volume increments, and it writes the filled
 * prices back into the item list. The getters read the item at the inherited currentIndex and
 * divide raw values by priceUnit, which selectCode sets together with priceFormat. Several text
 * getters return "--" when pre-close, latest price, open and total volume are all zero.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.trend.AnsHisTrend;
import com.wellebex.armo.quote.trend.ReqHisTrend;
import com.wellebex.armo.quote.trend.StockCompHistoryData;
import com.wellebex.armo.quote.trend.StockHistoryTrendHead;
import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.sdk.common.util.CommUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情历史分时数据解析类
 */
public class QuoteHisTrendPacket extends QuoteTrendAbstractPacket {

	// 普通
	public static final int FUNCTION_ID = 772;

	private StockHistoryTrendHead trendHead;

	private ReqHisTrend reqHisTrend;

	private List<StockCompHistoryData> trendDataList = new ArrayList<StockCompHistoryData>();

	protected List<Float> priceList = new ArrayList<Float>();

	public QuoteHisTrendPacket() {

		super(109, FUNCTION_ID, FUNCTION_ID);

		// With config type 64 the function ID and request type both become 4868; the byte-array
		// constructor sets the function ID to 772 whatever the config.
		if (DtkConfig.getInstance().getType() == 64) {
			// 配置类型为64时改用4868功能号
			setFunctionId(4868);
			setRequestType(4868);
		}

		reqHisTrend = new ReqHisTrend();
		setRequest(reqHisTrend);
	}

	public QuoteHisTrendPacket(byte[] buff) {

		super(buff);

		setFunctionId(FUNCTION_ID);
		parse(buff);
	}

	/**
	 * 解析应答[应答内容]
	 * 
	 * @param buf
	 *            数据
	 * @return boolean 解包是否正确
	 */
	@Override
	public boolean parse(byte[] buf) {

		boolean ret = false;

		try {

			answer = new AnsHisTrend(buf);
			trendHead = ((AnsHisTrend)answer).getHisTrendData().getHead();
			// realTimeBody is taken from the history head, so inherited readers of real-time
			// fields see the head's data.
			realTimeBody = trendHead.getRealTimeData();
			trendDataList = ((AnsHisTrend)answer).getHisTrendData().getItems();
			updateFromAnswer();

			priceList = new ArrayList<Float>();

			long currVol = 0;
			long volDiff = 0;
			// 累计量为0时沿用上一次的成交量
			long lastVol = 0;
			long sumVolume = 0;
			float sumAmount = 0;
			// Worked example with priceUnit 100, cumulative volumes 100 and 300, and prices 1000
			// and 1100. Item 0 adds 100 at 10, giving an average of 10. Item 1 adds the increment
			// of 200 at 11, so the amount becomes 1000 + 2200 = 3200 over a volume of 300, giving
			// about 10.667.
			for (int i = 0; i < getCount(); i++) {

				StockCompHistoryData frontComp = trendDataList.get(i);
				StockCompHistoryData prevComp;
				if (i != 0) {
					prevComp = trendDataList.get(i - 1);
				} else {
					prevComp = null;
				}

				if (prevComp == null) {
					currVol = frontComp.getVolume();
				} else {
					prevComp.getVolume();
					currVol = frontComp.getVolume() - prevComp.getVolume();
				}

				volDiff = frontComp.getVolume();

				// The item's time field is read as its raw price. Earlier items are already
				// filled, so a run of zeros all take the last non-zero value, and a leading zero
				// takes getPreClose() times priceUnit.
				float price = frontComp.getTime();
				if (price == 0) {
					if (i == 0) {
						price = getPreClose();
						price = price * priceUnit;
					} else {
						price = trendDataList.get(i - 1).getTime();
					}

					// 价格为0时用前一值补齐
					StockCompHistoryData tempData = trendDataList.get(i);
					tempData.setTime((int)price);
					// The filled value is written back, so later items and every getter that reads
					// the time field see it instead of 0.
					trendDataList.set(i, tempData);
				}

				// volDiff holds the cumulative volume, not a difference; when it is 0 past the
				// first item, the previous increment is added to the sums again.
				if (volDiff != 0 || prevComp == null) {
					lastVol = currVol;
				}
				sumVolume += lastVol;
				sumAmount += lastVol * price / priceUnit;
				// Before any volume accumulates, or when the average comes out 0, the item's own
				// scaled price is used, so priceList gets exactly one entry per item.
				if (sumVolume == 0) {
					priceList.add(Float.valueOf(price / priceUnit));
				} else {
					float avg = sumAmount / sumVolume;
					if (avg == 0) {
						avg = price / priceUnit;
					}
					priceList.add(Float.valueOf(avg));
				}

			}

			ret = true;

		} catch (Exception ex) {

			setErrorInfo("普通股票历史分时报文解包失败！");
			ex.printStackTrace();
		}
		return ret;
	}

	/**
	 * 发送分时请求的证券信息，设置请求
	 * 
	 * @param codeInfo
	 *            证券市场和代码
	 */
	@Override
	public void addRequest(CodeInfo codeInfo) {

		if (reqHisTrend != null) {
			if (codeInfo != null) {
				reqHisTrend.setCodeInfo(codeInfo);
				// 代码
				setRequestCode(codeInfo);
			}
		}
	}

	/**
	 * 设置请求分时日期
	 * 
	 * @param date
	 *            请求的分时日期
	 */
	public void setRequestDate(long date) {

		if (reqHisTrend != null) {
			// The requested date is stored through the request's count field.
			reqHisTrend.setCount(date);
		}
	}

	// 以下为用户读取数据

	@Override
	public int getCount() {

		return trendDataList.size();
	}

	@Override
	public boolean selectCode(CodeInfo info) {

		boolean flag = false;
		if (info != null) {
			codeInfo = info;

			// priceUnit and priceFormat both come from the selected code; the scaled getters and
			// text getters use whatever was last selected.
			updatePriceUnit(info);
			priceFormat = QuoteSimpleInitPacket.getPriceFormat(info);
			flag = true;
		}
		return flag;
	}

	public long getTrendDate() {

		return trendHead.getCount();
	}

	public float getTrendAveragePrice() {
		// The head's time field, divided by priceUnit, is returned as the average price.
		return trendHead.getTime() / priceUnit;
	}

	public String getRawAmount() {

		return priceFormat.format(getTrendAveragePrice());
	}

	// 历史分时的最新价

	@Override
	public float getBid1VolumeRaw() {

		// Returns 0 once currentIndex runs past the end. Otherwise it returns the item's filled
		// price (its time field) divided by priceUnit, and this value serves as the latest price
		// here.
		if (trendDataList.size() < (currentIndex + 1)) {
			return 0;
		} else {
			return (trendDataList.get(currentIndex).getTime()) / priceUnit;
		}
	}

	@Override
	public String getLatestPriceText() {

		if (CommUtil.isAllZero(getPreClose(), getBid1VolumeRaw(), getOpenPrice(), getTotalVolume())) {
			return "--";
		} else {
			return priceFormat.format(getBid1VolumeRaw());
		}
	}

	// 历史分时的成交量

	@Override
	public long getTotalAmount() {
		// The per-item volume is the difference of cumulative volumes; 300 after 100 gives 200.
		if (currentIndex == 0) {
			return trendDataList.get(currentIndex).getVolume();
		} else {
			return trendDataList.get(currentIndex).getVolume() - trendDataList.get(currentIndex - 1).getVolume();
		}
	}

	@Override
	public String getCurrentTime() {

		if (CommUtil.isAllZero(getPreClose(), getBid1VolumeRaw(), getOpenPrice(), getTotalVolume())) {
			return "--";
		} else {
			return "" + getTotalAmount();
		}
	}

	public float getCurrentTrendAmount() {

		return trendDataList.get(currentIndex).getPrice();
	}

	/**
	 * 获取历史分时最高价
	 * 
	 * @return 历史分时最高价
	 */
	public float getMaxPrice() {

		// For an empty list the end index is -1, but getMaxPriceInRange returns 0 before it uses
		// either bound.
		return getMaxPriceInRange(0, getCount() - 1);
	}

	/**
	 * 获取历史分时最高价，不小于0
	 * 
	 * @param startIndex
	 *            范围开始
	 * @param endIndex
	 *            范围结束
	 * @return 历史分时最高价
	 */
	public float getMaxPriceInRange(int startIndex, int endIndex) {

		float ret = 0;

		if (trendDataList != null && trendDataList.size() > 0) {

			// Bounds outside the list are reset to its ends instead of failing; with 5 items, (-1,
			// 9) becomes (0, 4). A start above the end leaves the loop empty.
			if (startIndex < 0 || startIndex >= trendDataList.size()) {
				startIndex = 0;
			}

			if (endIndex < 0 || endIndex >= trendDataList.size()) {
				endIndex = trendDataList.size() - 1;
			}

			// The maximum is seeded with 0, so a range holding only negative values returns 0.
			float max = 0;

			for (int i = startIndex; i <= endIndex; i++) {

				float currentPriceCha = trendDataList.get(i).getPrice();

				if (currentPriceCha > max) {
					max = currentPriceCha;
				}
			}

			ret = max;
		}

		return ret;
	}

	/**
	 * 获取历史分时最低价
	 * 
	 * @return 历史分时最低价
	 */
	public float getMinPrice() {

		return getMinPriceInRange(0, getCount() - 1);
	}

	/** 指数历史分时当前点的领先指标 (相对昨收的万分比), 取自明细记录的第四个字段. */
	public float getHisLeadValue() {
		// An out-of-range currentIndex gives 0 instead of throwing.
		return currentIndex >= 0 && currentIndex < trendDataList.size() ? trendDataList.get(currentIndex).getAmount() : 0;
	}

	/** 领先指标的最大值. */
	public float getHisLeadHigh() {
		float max = 0;
		for (int i = 0; i < trendDataList.size(); i++) {
			// The first item seeds the maximum, so an all-negative list returns its true maximum;
			// an empty list returns 0.
			max = i == 0 ? trendDataList.get(i).getAmount() : Math.max(max, trendDataList.get(i).getAmount());
		}
		return max;
	}

	/** 领先指标的最小值. */
	public float getHisLeadLow() {
		float min = 0;
		for (int i = 0; i < trendDataList.size(); i++) {
			// The first item seeds the minimum, so an all-positive list returns its true minimum;
			// an empty list returns 0.
			min = i == 0 ? trendDataList.get(i).getAmount() : Math.min(min, trendDataList.get(i).getAmount());
		}
		return min;
	}

	/**
	 * 获取历史分时最低价
	 * 
	 * @param startIndex
	 *            范围开始
	 * @param endIndex
	 *            范围结束
	 * @return 历史分时最低价
	 */
	public float getMinPriceInRange(int startIndex, int endIndex) {

		float ret = 0;

		if (trendDataList != null && trendDataList.size() > 0) {

			if (startIndex < 0 || startIndex >= trendDataList.size()) {
				startIndex = 0;
			}

			if (endIndex < 0 || endIndex >= trendDataList.size()) {
				endIndex = trendDataList.size() - 1;
			}

			float min = 0;
			for (int i = startIndex; i <= endIndex; i++) {

				float currentPriceCha = trendDataList.get(i).getPrice();

				// Unlike the maximum, the minimum is seeded from the first item in range, so it
				// can be negative.
				if (i == startIndex) {
					min = currentPriceCha;
				} else {
					if (currentPriceCha < min) {
						min = currentPriceCha;
					}
				}
			}

			ret = min;
		}

		return ret;
	}

	public String getCurrentTrendAmountText() {

		if (CommUtil.isAllZero(getPreClose(), getBid1VolumeRaw(), getOpenPrice(), getTotalVolume())) {
			return "--";
		} else {
			return priceFormat.format(getCurrentTrendAmount());
		}
	}

	public long getCurrentTrendVolume() {

		return trendDataList.get(currentIndex).getAmount();
	}

	public String getCurrentTrendVolumeText() {

		return priceFormat.format(getCurrentTrendVolume());
	}

	public long getCurrentTrendTurnover() {

		return trendDataList.get(currentIndex).getTurnover();
	}

	public String getCurrentTrendTurnoverText() {

		return priceFormat.format(getCurrentTrendTurnover());
	}

	@Override
	public float getPriceHigh() {

		// Scans the whole list through getPriceAt, which returns the largest per-item volume
		// increment.
		return getPriceAt(0, getCount() - 1);
	}

	@Override
	public float getPriceLow() {

		float ret = 0;

		int endIndex = getCount() - 1;

		// Reads the cumulative volume field, not the increment, and divides the smallest one by
		// getVolumeUnit().
		for (int i = 0; i <= endIndex; i++) {

			float volume = 0;

			StockCompHistoryData currentVolume = trendDataList.get(i);

			if (currentVolume instanceof StockCompHistoryData) {

					volume = currentVolume.getVolume();
			}

			if (i == 0) {
				ret = volume;
			} else {
				if (ret > volume) {
					ret = volume;
				}
			}
		}

		return ret / getVolumeUnit();

	}

	@Override
	public float getPriceAt(int startTime, int endTime) {

		float ret = 0;

		// startTime and endTime are item indexes, and each item is compared by its increment over
		// the previous one. Cumulative volumes 100, 300 and 350 give increments 100, 200 and 50,
		// so the result is 200 divided by getVolumeUnit(). An index outside the list throws.
		for (int i = startTime; i <= endTime; i++) {

			float max = 0;

			StockCompHistoryData currentVolume = trendDataList.get(i);

			StockCompHistoryData frontVolume = null;
			if (i != 0) {
				frontVolume = trendDataList.get(i - 1);
			}

			if (currentVolume instanceof StockCompHistoryData) {
				if (frontVolume == null) {
					max = currentVolume.getVolume();
				} else {
					max = currentVolume.getVolume() - frontVolume.getVolume();
				}
			}

			if (ret < max) {
				ret = max;
			}
		}

		return ret / getVolumeUnit();
	}

	/**
	 * 获取历史分时价格最大值与上限价格中的较大者
	 * 
	 * @return 较大的价格
	 */
	@Override
	public float getPriceOpen() {

		float ret = 0.0f;

		if (trendDataList != null && trendDataList.size() > 0) {

			// 历史分时价格
			float maxHisPrice = 0;

			for (int i = 0; i < getCount(); i++) {

				float currentPrice = trendDataList.get(i).getTime();

				if (i == 0) {
					maxHisPrice = currentPrice;
				} else {
					if (currentPrice > maxHisPrice) {
						maxHisPrice = currentPrice;
					}
				}

			}

			// 化成原始价格
			float backClosePrice = getPreClose() * priceUnit;

			// Pre-close is compared in raw units before scaling back. With unit 100, a highest raw
			// price of 1050 and a pre-close of 10.80 (raw 1080), the result is 10.8.
			if (backClosePrice > maxHisPrice) {
				ret = backClosePrice;
			} else {
				ret = maxHisPrice;
			}

			ret = ret / priceUnit;
		}

		return ret;
	}

	@Override
	public String getAvgPriceText() {

		return priceFormat.format(getPriceOpen());
	}

	@Override
	public float getAvgPrice() {
		// 获取历史分时最低价

		float currentPriceCha = 0;

		float minHisPrice = 0;

		for (int i = 0; i < getCount(); i++) {

			currentPriceCha = trendDataList.get(i).getTime();

			if (i == 0) {
				minHisPrice = currentPriceCha;
			} else {
				if (currentPriceCha < minHisPrice) {
					minHisPrice = currentPriceCha;
				}
			}

		}

		// 化成原始价格
		float frontClosePrice = getPreClose() * priceUnit;

		float ret = 0.0f;

		// This mirrors getPriceOpen on the low side: the lower of the lowest filled price and the
		// raw pre-close, divided by priceUnit. With an empty list the minimum stays 0.
		if (frontClosePrice < minHisPrice) {
			ret = frontClosePrice;
		} else {
			ret = minHisPrice;
		}

		return ret / priceUnit;
	}

	@Override
	public String getChangeText() {

		return priceFormat.format(getAvgPrice());
	}

	@Override
	public String getChangeText(float avgPrice) {

		if (CommUtil.isAllZero(getPreClose(), getBid1VolumeRaw(), getOpenPrice(), getTotalVolume())) {
			return "--";
		} else {
			// The argument is the reference price. A latest price of 10.5 against 10 gives a
			// change of 0.5, and the percent version below gives 5.
			return QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(getBid1VolumeRaw() - avgPrice);
		}
	}

	@Override
	public String getChangePercentText(float avgPrice) {

		if (CommUtil.isAllZero(getPreClose(), getBid1VolumeRaw(), getOpenPrice(), getTotalVolume())) {
			return "--";
		} else {
			return QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
					.format((getBid1VolumeRaw() - avgPrice) * 100.0f / avgPrice);
		}
	}

	@Override
	public float getChangeRate2() {

		float ret = 0;

		try {
			// parse added one entry per item, so any in-range currentIndex finds its running
			// average here.
			ret = priceList.get(currentIndex);
		} catch (Exception e) {
			// 越界时返回0
		}

		return ret;
	}

	@Override
	public String getVolumeText2() {

		return priceFormat.format(getChangeRate2());
	}

	@Override
	public String formatCurrentTime() {

		// Without trading sessions the time stays at 00:00, and so does any index past the last
		// session.
		String ret = "00:00";

		if (tradingTimes == null) {
			return ret;
		}

		int offset = 0;

		// tradingTimes holds start and end minutes in pairs; offset advances by end - start per
		// session. With sessions 570–690 and 780–900, index 130 passes the first (offset 120) and
		// maps to minute 790. A boundary index matches the earlier session first, giving its end
		// minute.
		int size = tradingTimes.length;
		size = size / 2;
		for (int i = 0; i < size; i++) {

			int start = tradingTimes[i * 2];
			int end = tradingTimes[i * 2 + 1];

			if (offset <= currentIndex && currentIndex <= (offset + (end - start))) {
				ret = CommUtil.formatMinutesOfDay(start + currentIndex - offset);
				break;
			} else {
				offset += (end - start);
			}
		}

		return ret;
	}


	@Override
	public long getVolume4() {
		// getTotalAmount returns a long and the result must be a long, so this is integer
		// division: an increment of 250 with unit 100 gives 2.
		return this.getTotalAmount() / getVolumeUnit();
	}

	@Override
	public String getAmountText() {
		if (CommUtil.isAllZero(getPreClose(), getBid1VolumeRaw(), getOpenPrice(), getTotalVolume())) {
			return "--";
		} else {
			return "" + getVolume4();
		}
	}
	
	/**
	 * Does nothing, so a live auto-push packet never changes the parsed history.
	 */
	@Override
	public void updateFrom(QuoteRtdAutoPacket packet) {
	}
}
