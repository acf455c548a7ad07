/*
 * Holds one day's intraday trend as a list of price/volume points decoded from an AnsTrendData
 * answer, and derives running averages per point. parse, or the byte-array constructor, fills
 * priceVols and then calls getRawAmount, which rebuilds avgPrices and avgVolumes with one entry
 * per point. updateFrom, updateFromRealTime and setBasePrice change the points or the base price
 * and rerun getRawAmount. The per-index accessors read the point at the inherited currentIndex and
 * divide raw prices by priceUnit or volumes by getVolumeUnit. They return 0 or "--" when the index
 * is out of range or the quote reads as all zero.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.trend.AnsTrendData;
import com.wellebex.armo.quote.trend.PriceVolExtItem;
import com.wellebex.armo.quote.trend.PriceVolItem;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;
import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.sdk.common.util.CommUtil;

import java.util.ArrayList;
import java.util.List;

public class QuoteTrendPacket extends QuoteTrendAbstractPacket {
	/**
	 * Function id of trend answers; the factory routes both this id and 4865 to this class.
	 */
	public final static int TREND_TYPE = 769;

	/*
	 * ////////////////////////////////////////////////////////////////////////
	 * // fields
	 * ///////////////////////////////////////////////////////////////////
	 */
	private List<PriceVolItem> priceVols = new ArrayList<PriceVolItem>();
	/**
	 * Running volume-weighted average price for each point, in raw price units (not yet divided by
	 * priceUnit), rebuilt by getRawAmount.
	 */
	protected List<Float> avgPrices = new ArrayList<Float>();
	/**
	 * Sum of volume increments up to each point divided by the point count, truncated to a whole
	 * number before it is stored as a float.
	 */
	protected List<Float> avgVolumes = new ArrayList<Float>();
	/**
	 * Raw-unit price given to the first point when it arrives with price 0; later zero-price
	 * points copy the previous point instead.
	 */
	protected float basePrice = 0.0f;

	/*
	 * ////////////////////////////////////////////////////////////////////////
	 * //
	 * 
	 * constructors //
	 * /////////////////////////////////////////////////////////////////
	 */

	public QuoteTrendPacket() {
		// Packet type 109, with function id and answer type both set to TREND_TYPE.
		super(109, TREND_TYPE, TREND_TYPE);
	}

	public QuoteTrendPacket(int packetType, int functionId, int answerType) {
		super(packetType, functionId, answerType);
	}

	public QuoteTrendPacket(byte[] data) {
		super(data);
		// The function id is forced to TREND_TYPE even when the answer arrived as 4865; parse
		// reports failures through setErrorMessage rather than throwing.
		setFunctionId(TREND_TYPE);
		parse(data);
	}

	/*
	 * ////////////////////////////////////////////////////////////////////////
	 * //
	 * 
	 * public methods // ///////////////////////////////////////////////////////
	 * //////////
	 */

	@Override
	public boolean parse(byte[] data) {
		boolean result = false;
		try {
			// priceVols must be replaced before getRawAmount runs, since the averages are rebuilt
			// from it; priceUnit and otherData come from the same answer.
			answer = new AnsTrendData(data);
			updateFromAnswer();

			priceUnit = ((AnsTrendData) answer).getPriceScale();
			otherData = ((AnsTrendData) answer).getOtherData();
			this.priceVols = ((AnsTrendData) answer).getPriceVols();
			getRawAmount();
			result = true;
		} catch (Exception e) {
			// Any exception leaves result false, and fields already assigned from the new answer
			// keep those values.
			setErrorMessage("普通股票分时报文解包失败！");
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * @param pricevols the priceVols
	 */
	public void setPriceVols(List<PriceVolItem> pricevols) {
		// Does not rerun getRawAmount, so avgPrices and avgVolumes keep the values built from the
		// previous list until the next parse, update or setBasePrice.
		this.priceVols = pricevols;
	}

	/**
	 * Treats item volumes as cumulative totals and item prices as raw units. Each point's volume
	 * increment is added to sumVols, and the increment times the price to sPrices, which gives a
	 * volume-weighted average. When nothing has traded yet, the point's own price or the previous
	 * average is used instead.
	 */
	protected void getRawAmount() {

		avgPrices = new ArrayList<Float>();
		avgVolumes = new ArrayList<Float>();
		long sumVols = 0;
		float sPrices = 0;
		long volume_add = 0;// 累加量
		for (int i = 0; i < getCount(); i++) {

			PriceVolItem pi = priceVols.get(i);
			PriceVolItem prePI = null;
			if (i != 0) {
				prePI = priceVols.get(i - 1);
			}// 上一条数据
			long vol = pi.getVolume() + volume_add;
			float price = pi.getPrice();
			// Zero prices are filled in place, so a run of zero prices after 10500 all become
			// 10500: each filled value is written back before the next point reads it as prePI.
			if (price == 0.0f) {
				if (i == 0) {
					price = basePrice;// 第一个点不带价格时使用基准价
				} else {
					price = prePI.getPrice();// 报文中不带价格，则默认上一个点的价格
				}
				// PI is the same list element as pi, so the price changes in place and the (int)
				// cast truncates any fraction of basePrice; set keeps the list size unchanged.
				PriceVolItem PI = priceVols.get(i);
				PI.setPrice((int) price);
				PI.setVolume(pi.getVolume());
				priceVols.set(i, PI);
			}

			// For every point after the first, vol becomes the increment over the previous
			// cumulative volume; the first point's cumulative volume is used as it stands.
			if (prePI != null) {
				long preVol = prePI.getVolume() + volume_add;
				if (vol == 0) {
					vol = 0;
				} else {
					// 本次累计量小于上次累计量时，补上 2^32 的溢出量
					if (vol < preVol) {
						// Example: previous 4294967000 and current 200 give vol 200 < preVol, so
						// volume_add becomes 4294967296, vol becomes 4294967496 and the increment
						// is 496. volume_add stays raised for all later points.
						volume_add += 65536l * 65536l;
						vol = pi.getVolume() + volume_add;
					}
					vol = (vol - preVol);
				}
			}
			sumVols += vol;
			sPrices += (vol * price);

			float amount;
			// With no volume traded so far, the average falls back to the point's price at index 0
			// or to the previous average, so avgPrices gets exactly one entry per point.
			if (sumVols == 0) {
				if (i == 0) {
					amount = price;
				} else {
					amount = avgPrices.get(avgPrices.size() - 1);
				}
			} else {
				// Example: increments of 100 at 10000 and 300 at 10400 give (1000000 + 3120000) /
				// 400 = 10300.
				amount = sPrices / sumVols;
				if (amount == 0) {
					if (i == 0) {
						amount = price;
					} else {
						amount = avgPrices.get(avgPrices.size() - 1);
					}
				}
			}
			// sumVols / (i + 1) is long division, so a sum of 7 over 2 points gives 3, not 3.5.
			float avgVol = sumVols / (i + 1);
			avgVolumes.add(avgVol);
			avgPrices.add(amount);
		}

	}

	@Override
	public void addRequest(CodeInfo codeInfo) {
		super.addRequest(codeInfo);

		if (request != null) {

			// Applies only when the configuration type is 64. Masking with 0xff00 keeps the upper
			// byte of the code type, and for the three listed values both the function id and the
			// request count become 4865, which the factory also maps to this class.
			if (DtkConfig.getInstance().getType() == 64) {
				switch (codeInfo.getCodeType() & 0xff00) {
				case 4352:
				case 4608:
				case 4864:
					setFunctionId(4865);
					setRequestCount(4865);
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.wellebex.armo.sdk.common.busi.quote.QuoteTrendAbstractPacket#
	 * getCount()
	 */
	@Override
	public int getCount() {

		// A null list counts as empty, which also makes getRawAmount do nothing.
		return (priceVols == null ? 0 : priceVols.size());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.wellebex.armo.sdk.common.busi.quote.QuoteTrendAbstractPacket#
	 * selectCode(com.wellebex.armo.quote.CodeInfo)
	 */
	@Override
	public boolean selectCode(CodeInfo codeInfo) {

		boolean result = false;
		// A null code returns false and leaves codeInfo, the trading times, the price format and
		// the price unit as they were.
		if (codeInfo != null) {
			this.codeInfo = codeInfo;
			loadTradingTimes(codeInfo.getCodeType());
			this.priceFormat = QuoteSimpleInitPacket.getPriceFormat(codeInfo);
			updatePriceUnit(codeInfo);
			result = true;
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.wellebex.armo.sdk.common.busi.quote.QuoteTrendAbstractPacket#
	 * getBid1VolumeRaw()
	 */
	@Override
	public float getBid1VolumeRaw() {

		// Returns the price of the point at currentIndex divided by priceUnit, e.g. 10500 with
		// unit 1000 gives 10.5; the instanceof test also rejects a null element.
		if (priceVols != null && priceVols.size() > 0 && currentIndex >= 0
				&& currentIndex < priceVols.size()
				&& priceVols.get(currentIndex) instanceof PriceVolItem) {
			return priceVols.get(currentIndex).getPrice() / priceUnit;
		} else {
			return 0.0f;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.wellebex.armo.sdk.common.busi.quote.QuoteTrendAbstractPacket#getLatestPriceText
	 * ()
	 */
	@Override
	public String getLatestPriceText() {
		// Shows "--" when CommUtil.isAllZero reports the four values as zero; otherwise it formats
		// the current point's price.
		if (CommUtil.isAllZero(getLastPrice(), getBid1VolumeRaw(),
				getPreClose(), getAveragePrice())) {
			return "--";
		} else {
			return priceFormat.format(getBid1VolumeRaw());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.wellebex.armo.sdk.common.busi.quote.QuoteTrendAbstractPacket#
	 * getTotalAmount()
	 */
	@Override
	public long getTotalAmount() {

		if (priceVols != null && priceVols.size() > 0 && currentIndex >= 0
				&& currentIndex < priceVols.size()
				&& priceVols.get(currentIndex) instanceof PriceVolItem) {

			long totalAmountDiff = 0;
			// Item volumes are cumulative, so at index 1 with volumes 1000 then 1500 the result is
			// 500; index 0 returns its own volume.
			if (currentIndex == 0) {
				totalAmountDiff = priceVols.get(currentIndex).getVolume();
			} else {
				totalAmountDiff = priceVols.get(currentIndex).getVolume()
						- priceVols.get(currentIndex - 1).getVolume();
			}
			return totalAmountDiff;
		} else {
			return 0;
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.wellebex.armo.sdk.common.busi.quote.QuoteTrendAbstractPacket#getCurrentTime
	 * ()
	 */
	@Override
	public String getCurrentTime() {
		if (CommUtil.isAllZero(getLastPrice(), getBid1VolumeRaw(),
				getPreClose(), getAveragePrice())) {
			return "--";

		} else {

			// Returns the current point's volume increment from getTotalAmount as decimal text.
			return getTotalAmount() + "";
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.wellebex.armo.sdk.common.busi.quote.QuoteTrendAbstractPacket#
	 * getVolume4()
	 */
	@Override
	public long getVolume4() {

		// getVolumeUnit must be integral for this to return long, so the division truncates: 550
		// with unit 100 gives 5. A unit of 0 returns 0 instead of dividing.
		if (getVolumeUnit() == 0) {
			return 0;
		}
		return getTotalAmount() / getVolumeUnit();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.wellebex.armo.sdk.common.busi.quote.QuoteTrendAbstractPacket#getAmountText
	 * ()
	 */
	@Override
	public String getAmountText() {
		if (CommUtil.isAllZero(getLastPrice(), getBid1VolumeRaw(),
				getPreClose(), getAveragePrice())) {
			return "--";
		} else {
			return getVolume4() + "";
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.wellebex.armo.sdk.common.busi.quote.QuoteTrendAbstractPacket#
	 * getPriceHigh()
	 */
	@Override
	public float getPriceHigh() {

		// Largest per-point volume increment over the whole list, taken from getPriceAt.
		return getPriceAt(0, getCount() - 1);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.wellebex.armo.sdk.common.busi.quote.QuoteTrendAbstractPacket#
	 * getPriceLow()
	 */
	@Override
	public float getPriceLow() {

		float price = 0.0f;

		float min = 0.0f;
		int j = getCount() - 1;

		// Finds the smallest cumulative item volume among all points and divides it by
		// getVolumeUnit; j already equals the last index here, so the clamp is only a guard.
		if (priceVols != null && priceVols.size() > 0) {
			if (j < 0 || j >= priceVols.size()) {
				j = priceVols.size() - 1;
			}

			for (int i = 0; i <= j; i++) {
				PriceVolItem pi = priceVols.get(i);

				if (pi instanceof PriceVolItem) {
					price = pi.getVolume();
				} else {
					price = 0.0f;
				}

				if (i == 0) {
					min = price;
				}
				min = (min > price ? price : min);

			}

			return min / getVolumeUnit();
		} else {
			return 0;
		}

	}
	
	

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.wellebex.armo.sdk.common.busi.quote.QuoteTrendAbstractPacket#
	 * getPriceAt(int, int)
	 */
	@Override
	public float getPriceAt(int start, int end) {

		// Returns the largest volume increment in [start, end] divided by getVolumeUnit. An
		// out-of-range start becomes 0 and an out-of-range end becomes the last index. Because the
		// running maximum starts at 0, the result is never negative. Example: volumes 100, 250,
		// 300 give increments 100, 150, 50, so 150.
		float price = 0.0f;

		float min = 0.0f;
		int j = end;

		if (priceVols != null && priceVols.size() > 0) {

			int i = 0;
			if (start < 0 || start >= priceVols.size()) {
				i = 0;
			} else {
				i = start;
			}

			if (j < 0 || j >= priceVols.size()) {
				j = priceVols.size() - 1;
			}

			for (; i <= j; i++) {
				PriceVolItem pi = priceVols.get(i);
				PriceVolItem prePI = null;
				if (i != 0) {
					prePI = priceVols.get(i - 1);
				}

				if (pi instanceof PriceVolItem) {
					if (prePI == null) {
						// The first list element has no predecessor, so its whole volume counts as
						// its increment.
						price = pi.getVolume();
					} else {
						price = pi.getVolume() - prePI.getVolume();
					}

				} else {
					price = 0.0f;
				}

				min = (min < price ? price : min);

			}

		} else {
			return 0;
		}
		return min / getVolumeUnit();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.wellebex.armo.sdk.common.busi.quote.QuoteTrendAbstractPacket#
	 * getPriceOpen()
	 */
	@Override
	public float getPriceOpen() {

		float price = 0.0f;

		float max = 0.0f;
		// A null or empty list returns 0 without consulting the open price.
		if (priceVols != null && priceVols.size() > 0) {
			for (int i = 0; i < getCount(); i++) {
				price = priceVols.get(i).getPrice();
				if (i == 0) {
					max = price;
				}
				if (price > max) {
					max = price;
				}
			}
			// The open price is scaled to raw units, compared with the highest point price, and
			// the larger is divided back: with unit 1000, a highest point of 10800 and an open of
			// 10.9 give 10900, so 10.9.
			float open = getOpenPrice() * priceUnit;
			max = ((open > max) ? open : max) / priceUnit;
		}

		return max;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.wellebex.armo.sdk.common.busi.quote.QuoteTrendAbstractPacket#getAvgPriceText
	 * ()
	 */
	@Override
	public String getAvgPriceText() {

		return priceFormat.format(getPriceOpen());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.wellebex.armo.sdk.common.busi.quote.QuoteTrendAbstractPacket#
	 * getAvgPrice()
	 */
	@Override
	public float getAvgPrice() {

		float price = 0;

		float min = 0.0f;
		if (priceVols != null && priceVols.size() > 0) {

			// Finds the smallest raw price and divides it by priceUnit. The first point with a
			// nonzero price or nonzero volume seeds min, and the result stays 0 if no point
			// qualifies.
			boolean isInitMin = false;

			for (int i = 0; i < getCount(); i++) {
				price = priceVols.get(i).getPrice();
				if (!isInitMin) {
					if (!QuoteTool.isZero(price)
							|| priceVols.get(i).getVolume() != 0) {
						min = price;
						isInitMin = true;
					}
					continue;
				}

				if (price < min) {
					// A lower price is still skipped when it is zero with zero volume, so empty
					// minutes do not pull the minimum to 0; a zero price that carries volume does.
					if (QuoteTool.isZero(price)
							&& priceVols.get(i).getVolume() == 0) {
						continue;
					}
					min = price;
				}
			}

			min = min / priceUnit;
		}

		return min;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.wellebex.armo.sdk.common.busi.quote.QuoteTrendAbstractPacket#
	 * getChangeText()
	 */
	@Override
	public String getChangeText() {

		return priceFormat.format(getAvgPrice());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.wellebex.armo.sdk.common.busi.quote.QuoteTrendAbstractPacket#getPriceDiffText
	 * (float)
	 */
	@Override
	public String getChangeText(float preClose) {
		if (CommUtil.isAllZero(getLastPrice(), getBid1VolumeRaw(),
				getPreClose(), getAveragePrice())) {
			return "--";
		}
		// Difference between the current point's price and the given preClose, formatted to two
		// decimals.
		return QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
				.format(getBid1VolumeRaw() - preClose);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.wellebex.armo.sdk.common.busi.quote.QuoteTrendAbstractPacket#getChangeRatioText
	 * (float)
	 */
	@Override
	public String getChangePercentText(float preClose) {
		if (CommUtil.isAllZero(getLastPrice(), getBid1VolumeRaw(),
				getPreClose(), getAveragePrice())) {
			return "--";
		}
		// Example: current 10.5 and preClose 10 give (0.5 * 100) / 10 = 5, formatted with
		// TWO_DECIMAL_FORMAT.
		return QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
				.format((getBid1VolumeRaw() - preClose) * 100 / preClose);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.wellebex.armo.sdk.common.busi.quote.QuoteTrendAbstractPacket#
	 * getChangeRate2()
	 */
	@Override
	public float getChangeRate2() {

		if (avgPrices != null && avgPrices.size() > 0 && currentIndex >= 0
				&& currentIndex < avgPrices.size()) {
			// Running average at currentIndex, converted from raw units by priceUnit.
			return avgPrices.get(currentIndex) / priceUnit;
		} else {
			return 0.0f;
		}

	}

	public float getCurrentAvgVolume() {
		if (avgVolumes != null && avgVolumes.size() > 0 && currentIndex >= 0
				&& currentIndex < avgVolumes.size()) {
			// Returned as stored, without dividing by the volume unit.
			return avgVolumes.get(currentIndex);
		} else {
			return 0.0f;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.wellebex.armo.sdk.common.busi.quote.QuoteTrendAbstractPacket#getVolumeText2
	 * ()
	 */
	@Override
	public String getVolumeText2() {

		return priceFormat.format(getChangeRate2());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.wellebex.armo.sdk.common.busi.quote.QuoteTrendAbstractPacket#updateFrom(
	 * com.wellebex.armo.sdk.common.busi.quote.QuoteRtdAutoPacket)
	 */
	@Override
	public void updateFrom(QuoteRtdAutoPacket rtd) {
		// Accepts the push only when its minute is at or beyond the last point's index. An equal
		// minute replaces the last point; a greater one appends a single point at the end,
		// whatever the gap. Example: 241 points and minute 240 replace index 240, while minute 245
		// is appended as index 241. The price is scaled to raw units and truncated to int, the
		// volume is the cumulative total, and the averages are then rebuilt.
		if (priceVols != null && getCount() - 1 <= rtd.getTradeMinutes()) {

			if (getCount() - 1 == rtd.getTradeMinutes()) {
				priceVols.remove(getCount() - 1);
			}

			if (priceVols != null) {
				PriceVolItem pi = new PriceVolItem();
				pi.setPrice((int) (rtd.getLastPrice() * priceUnit));
				pi.setVolume(rtd.getTotalVolume());

				priceVols.add(pi);
				getRawAmount();
			}
		}
	}

	public long getCurrentExtValue() {

		// Returns getExt1 only when the current point is a PriceVolExtItem; points appended by the
		// update methods are built with new PriceVolItem().
		if (priceVols != null && priceVols.size() > 0 && currentIndex >= 0
				&& currentIndex < priceVols.size()
				&& priceVols.get(currentIndex) instanceof PriceVolExtItem) {
			return ((PriceVolExtItem) priceVols.get(currentIndex)).getExt1();
		} else {
			return 0;
		}
	}

	public void updateFromRealTime(QuoteRealTimePacket rtd) {
		// Same rules as updateFrom, with the minute, last price and total volume taken from a
		// QuoteRealTimePacket.
		if (priceVols != null && getCount() - 1 <= rtd.getTradeMinutes()) {

			if (getCount() - 1 == rtd.getTradeMinutes()) {
				priceVols.remove(getCount() - 1);
			}

			if (priceVols != null) {
				PriceVolItem pi = new PriceVolItem();
				pi.setPrice((int) (rtd.getLastPrice() * priceUnit));
				pi.setVolume(rtd.getTotalVolume());

				priceVols.add(pi);
				getRawAmount();
			}
		}

	}

	public void setBasePrice(float basePrice) {
		this.basePrice = basePrice;
		// Rebuilds the averages so that a first point still priced 0 takes the new base price; a
		// point already filled with a nonzero price keeps it.
		getRawAmount();
	}

}
