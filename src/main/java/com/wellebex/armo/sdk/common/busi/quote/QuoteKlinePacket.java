/*
 * Turns a day-data answer into a list of price bars and keeps every derived series in step with
 * it. After decoding, each bar has zero open, high and low values filled in. Bars are then grouped
 * into longer periods when mergeCount is above 1, and moving averages, EMAs and the Kline_
 * indicator objects are rebuilt from the result. Dividend and split adjustments (general and HK
 * variants, forward or backward) edit the bars in place. Before a second adjustment, the bars are
 * rebuilt from the raw answer bytes, so adjustments do not stack. Most getters read the bar at the
 * base class's currentIndex and divide stored int prices by priceUnit. The MA, EMA and ATR period
 * arrays and mergeCount are static, so they are shared by every instance.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.kline.AnsDayData;
import com.wellebex.armo.quote.kline.ReqDataRange;
import com.wellebex.armo.quote.kline.ReqDayData;
import com.wellebex.armo.quote.kline.StockCompDayDataEx;
import com.wellebex.armo.sdk.common.busi.quote.fields.XR.AnsXR;
import com.wellebex.armo.sdk.common.busi.quote.fields.XR.XRItem;
import com.wellebex.armo.sdk.common.busi.quote.hk.AnsXRHK;
import com.wellebex.armo.sdk.common.busi.quote.hk.QuoteSimpleXRHK;
import com.wellebex.armo.sdk.common.busi.quote.hk.XRItemHK;
import com.wellebex.armo.sdk.common.busi.quote.kline.Kline_ASI;
import com.wellebex.armo.sdk.common.busi.quote.kline.Kline_ATR;
import com.wellebex.armo.sdk.common.busi.quote.kline.Kline_BBI;
import com.wellebex.armo.sdk.common.busi.quote.kline.Kline_BIAS;
import com.wellebex.armo.sdk.common.busi.quote.kline.Kline_BOLL;
import com.wellebex.armo.sdk.common.busi.quote.kline.Kline_CCI;
import com.wellebex.armo.sdk.common.busi.quote.kline.Kline_DMA;
import com.wellebex.armo.sdk.common.busi.quote.kline.Kline_DMI;
import com.wellebex.armo.sdk.common.busi.quote.kline.Kline_KDJ;
import com.wellebex.armo.sdk.common.busi.quote.kline.Kline_MACD;
import com.wellebex.armo.sdk.common.busi.quote.kline.Kline_OBV;
import com.wellebex.armo.sdk.common.busi.quote.kline.Kline_PSY;
import com.wellebex.armo.sdk.common.busi.quote.kline.Kline_RSI;
import com.wellebex.armo.sdk.common.busi.quote.kline.Kline_SAR;
import com.wellebex.armo.sdk.common.busi.quote.kline.Kline_TRIX;
import com.wellebex.armo.sdk.common.busi.quote.kline.Kline_VOLHS;
import com.wellebex.armo.sdk.common.busi.quote.kline.Kline_VR;
import com.wellebex.armo.sdk.common.busi.quote.kline.Kline_WR;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/** K线查询返回数据 方法说明:
 * setCode 设置Code setPeriod 设置请求周期 */
public class QuoteKlinePacket extends QuotePacket {

    /** 日线周期 */
    public final static short PERIOD_DAY = (short) 0x0010;
    /** 年线周期 */
    public final static short PERIOD_YEAR = (short) 0x00c0;
    /** 三年线周期 */
    public final static short PERIOD_YEAR_3 = (short) 0x00c1;
    /** 周线周期 */
    public final static short PERIOD_WEEK = (short) 0x0030;
    /** 双周周期 */
    public final static short PERIOD_WEEK_2 = (short) 0x0031;
    /** 月线周期 */
    public final static short PERIOD_MONTH = (short) 0x0040;
    /** 季线周期 */
    public final static short PERIOD_QUARTER = (short) 0x0050;
    /** 分钟线周期 */
    public final static short PERIOD_MINUTE = (short) 0x0060;
    /** 周期 分钟线 由 2 条分钟线合并 */
    public final static short PERIOD_MINUTE_2 = (short) 0x0070;
    /** 周期 分钟线 由 3 条分钟线合并 */
    public final static short PERIOD_MINUTE_3 = (short) 0x0071;
    /** 周期 分钟线 由 4 条分钟线合并 */
    public final static short PERIOD_MINUTE_4 = (short) 0x0072;
    /** 周K */
    public final static short PERIOD_WEEK_RANGE = (short) 0x0080;
    /** 月K */
    public final static short PERIOD_MONTH_RANGE = (short) 0x0090;
    /** 季根据月K线生成 */
    public final static short PERIOD_MONTH_3 = (short) 0x0091;
    /** 年根据月K线生成 */
    public final static short PERIOD_MONTH_12 = (short) 0x0092;

    /** K线类型 */
    public static final int QUOTE_KLINE_TYPE = 1026;

    /**
     * Day-data request built by the constructors. setCode, setPeriod, setRequestNum and
     * setRequestType all write into it, so it must exist before they are called.
     */
    protected ReqDayData request4;

    // 均线周期
    private static int[] maPeriods = { 5, 10, 30 };

    // ATR
    private static int[] atrPeriods = { 26 };

    // EMA
    private static int[] emaPeriods = { 5, 10, 30 };

    // 周期合并条数
    private static int mergeCount = 1;

    /**
     * These indicator objects are created on the first recalcIndicators run over a non-empty bar
     * list and afterwards reset with each new dayList. Until then their getters return null.
     */
    private Kline_MACD macd;// 平滑异同移动平均线

    private Kline_RSI rsi;// 相对强弱指数
    private Kline_WR wr;// 威廉指标
    private Kline_PSY psy;// 心理线
    private Kline_BIAS bias;// /乖离率

    private Kline_ASI asi;// Acculmulation Swing Index 振动升降指数
    private Kline_BOLL boll;// 布林带线

    private Kline_VR vr;// Volatility volumn Ratio 成交量变化率
    private Kline_OBV obv;// 能量潮
    private Kline_DMA dma;// 平行线差
    private Kline_KDJ kdj;// KDJ 随机指标
    private Kline_DMI dmi;// Directional Movement Index 动向指标
    private Kline_VOLHS volhs;// 量比
    private Kline_CCI cci;// Commodity Channel Index 顺势指数
    private Kline_BBI bbi;// 多空指数

    private Kline_TRIX trix;// 三重指数平滑平均线

    private Kline_SAR sar;// Stop and Reverse

    /**
     * Built only after recalcIndicators has pushed atrPeriods into Kline_ATR's static setting.
     */
    private Kline_ATR atr;// Average True Range 平均真实范围

    /**
     * One list per entry of maPeriods, in the same order, with one average per bar in raw price
     * units (not yet divided by priceUnit). An entry stays 0 until its window is full.
     */
    private List<List<Float>> maValues; // ma5,ma10 etc.

    /**
     * Keyed by the EMA period itself, such as 10, not by its position in emaPeriods. The values
     * are already divided by priceUnit.
     */
    private HashMap<Integer, ArrayList<Double>> emaValues; // ema5,ema10 etc.

    /**
     * Per-bar 5- and 10-bar averages of each bar's amount field, built alongside maValues and
     * returned without priceUnit scaling.
     */
    protected List<Float> ma5List, ma10List;// 5日、10日均量

    /**
     * Set once an adjustment has been applied. The adjust methods then reparse the raw answer
     * bytes first, so a new adjustment replaces the old one instead of compounding on it.
     * cancelAdjust uses it to decide whether any reparse is needed.
     */
    private boolean xrApplied = false;

    /**
     * Records the last value passed to setPeriod.
     */
    private short period = PERIOD_DAY;

    /**
     * Either the current answer's record list or, after merging, a new list of merged bars.
     * Adjustments edit its elements in place. The early exits in applyXrInRangeItems and
     * forwardAdjustHk assume it is in ascending date order.
     */
    protected List<StockCompDayDataEx> dayList = new ArrayList<StockCompDayDataEx>();
    /**
     * Read and written only by the deprecated getter and setter; setCode does not touch it.
     */
    @Deprecated
    protected CodeInfo codeInfo;

    /**
     * Formats prices for the *Text getters; only the deprecated setCodeInfo replaces it.
     */
    protected DecimalFormat priceFormat = QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT;

    /**
     * Always creates a fresh ReqDayData and registers it with the base class as the outgoing
     * request.
     */
    protected QuoteKlinePacket(int initType, int packetId, int packetIdRet) {
		super(initType, packetId, packetIdRet);
		this.request4 = new ReqDayData();
		setRequest(request4);
	}

	/**
	 * Lets a subclass supply its own request. When createDefaultRequest is false, request4 stays
	 * null, and a setter that writes into request4 would then throw NullPointerException.
	 */
	protected QuoteKlinePacket(int packetType, int requestId,
			int responseId, boolean createDefaultRequest) {
		super(packetType, requestId, responseId);
		if (createDefaultRequest) {
			this.request4 = new ReqDayData();
			setRequest(request4);
		}
	}

    /**
     * Read only by parse(); the byte-array constructors pass their flag straight to parseBytes
     * instead.
     */
    private boolean decodeFlag = false;

    /**
     * Decodes barr at once, so bars and indicators are ready when construction ends. A decode
     * failure is reported through setErrorInfo rather than thrown.
     */
    public QuoteKlinePacket(byte[] barr, int mode, boolean flag) {
        super(barr);
        setFunctionId(mode);
        parseBytes(barr, flag);
    }

    /**
     * Takes effect at the next parse() call; bytes already decoded are not decoded again.
     */
    public void setDecodeFlag(boolean decodeFlag) {
        this.decodeFlag = decodeFlag;
    }
    
    
    /**
     * Builds a request packet of the kline type with a default ReqDayData, ready for setCode and
     * setPeriod.
     */
    public QuoteKlinePacket() {
        this(109, QUOTE_KLINE_TYPE, QUOTE_KLINE_TYPE);
    }
    
    /**
     * Decodes with flag false, the same as parse() does before setDecodeFlag is called.
     */
    public QuoteKlinePacket(byte[] barr) {
        this(barr, QUOTE_KLINE_TYPE, false);
    }

    /**
     * Puts the source packet's bars in front of this packet's. The source answer first gets this
     * packet's records appended, then this answer takes over the combined list, so the source
     * packet is changed too. Both packets need answer bytes and equal answer codes; otherwise
     * false is returned and nothing is touched. The combined bars then go through filling, period
     * merging and indicator rebuilding in that order.
     */
    public boolean mergeFromPacket(QuoteKlinePacket srcPacket) {
        if (srcPacket == null || getAnswerBytes() == null || srcPacket.getAnswerBytes() == null) {
            return false;
        }

        CodeInfo src = getAnswerCode();
        CodeInfo dest = srcPacket.getAnswerCode();
        if (src == null || dest == null || !src.equals(dest)) {
            return false;
        }
        AnsDayData dayData = (AnsDayData) answer;
        AnsDayData srcAnswer = (AnsDayData) srcPacket.answer;
        // The order of these two calls decides the result: appending onto the source puts its bars
        // first, and the combined records and raw bytes are then copied back here.
        srcAnswer.appendRecords(dayData.getRecords(), dayData.getRawBytes());
        dayData.setRecords(srcAnswer.getRecords(), srcAnswer.getRawBytes());
        answer = dayData;
        dayList = ((AnsDayData) answer).getRecords();
        fillMissingOhlc();// 补全为0的开高低
        parsePeriods();  // 解析不同的周期数据
        recalcIndicators();// 重新计算指标
        return true;
    }

    // 解析不同的周期数据
	private void parsePeriods() {
		// Collapses dayList into bars made of mergeCount source bars each. With mergeCount 1
		// nothing is built and dayList is left as it is.
		List<StockCompDayDataEx> mergeDataList = new ArrayList<StockCompDayDataEx>();// 合并后

		// When there are fewer bars than mergeCount, all of them fold into one bar; for example, 2
		// monthly bars with mergeCount 12 become a single bar. An empty list makes buildPeriodBar
		// return null, so the result is empty.
		if (dayList.size() < mergeCount) {
			StockCompDayDataEx data = buildPeriodBar(dayList.size() - 1, dayList.size());
			if (data != null) {
				mergeDataList.add(data);
			}
		}
		else {
			// Index 0 is skipped here, but that bar still joins the first group as its first
			// member, because the group ending at mergeCount - 1 starts at 0.
			for (int i = 0; i < dayList.size(); i++) {
				StockCompDayDataEx dayData = dayList.get(i);

				if (i == 0) {
					// 第一条不要
					continue;
				}

				// Groups end at indices where i % mergeCount == mergeCount - 1, so with mergeCount
				// 3 the groups are bars 0-2, 3-5 and 6-8. Only whole groups are built, so with 10
				// bars, bar 9 is left out.
				if ((mergeCount != 1) && (i % mergeCount == mergeCount - 1)) {
					// 整除 则需要进行合并
					StockCompDayDataEx data = buildPeriodBar(i, mergeCount);
					if (data != null) {
						mergeDataList.add(data);
					}
				}
			}
		}
		
		// 合并周期大于 1 直接使用合并的数据
		if (mergeCount > 1) {
			// From here on, dayList is a new list rather than the answer's record list. Each
			// merged bar is still the answer's record object for the first bar of its group,
			// edited in place.
			dayList = mergeDataList;
		}
	}

	/**
	 * Folds the mergeCount bars ending at lastIndex into the first of them and returns that same
	 * object. Its date and open stay, close comes from the last bar, high and low become the
	 * extremes, and volume and amount are summed. Example: (open 10, high 12, low 9, close 11) and
	 * (open 11, high 14, low 10, close 13) give open 10, high 14, low 9, close 13.
	 */
	private StockCompDayDataEx buildPeriodBar(int lastIndex, int mergeCount) {
		// A negative lastIndex, as for an empty list, or one past the end returns null, and
		// callers skip it. lastIndex - mergeCount + 1 must also be non-negative, or subList
		// throws.
		if (lastIndex < 0 || dayList.size() - 1 < lastIndex) {
			return null;
		}

		// subList is a view, so the setters below change the StockCompDayDataEx objects that
		// dayList itself holds.
		List<StockCompDayDataEx> mergeArr = dayList.subList(lastIndex - mergeCount + 1, lastIndex + 1);// 需要合并的数据
		
		StockCompDayDataEx data = mergeArr.get(0); // 以第一条为基础合并
		data.setClose(mergeArr.get(mergeArr.size() - 1).getClose());  // 取时间段中 最后一天 收盘
		// 数据合并初始化
		int maxHigh = data.getHigh();
		int	minLow  = data.getLow();// 最大最小
		long volume = data.getVolume();// 成交量
		long amount = data.getAmount();// 成交额

		for (int j = 1; j < mergeArr.size(); j++) {
			StockCompDayDataEx d = mergeArr.get(j);

			/// 先作 最高 最低 成交量 成交额
			if (maxHigh < d.getHigh()) {
				maxHigh = d.getHigh(); // 最大值
			}
			if (minLow > d.getLow()) {
				minLow = d.getLow();// 最小值
			}
			amount += d.getAmount();// 成交额
			volume += d.getVolume();// 成交量

		}

		data.setHigh(maxHigh); /// 赋值
		data.setLow(minLow);
		data.setVolume(volume);
		data.setAmount(amount);
		return data;
	}
	
	/**
	 * Same checks as mergeFromPacket, but the source packet's bars are appended after this
	 * packet's own. The bars are then refilled, regrouped and the indicators rebuilt.
	 */
	public boolean updateFromPacket(QuoteKlinePacket srcPacket){
		if(srcPacket==null || getAnswerBytes()==null || srcPacket.getAnswerBytes()==null){
			return false;
		}
		CodeInfo src = getAnswerCode();
		CodeInfo dest = srcPacket.getAnswerCode();
		if(src==null || dest==null || src.equals(dest)==false){
			return false;
		}
		AnsDayData dayData = (AnsDayData)answer;
		AnsDayData srcAnswer = (AnsDayData)srcPacket.answer;
		dayData.appendRecords(srcAnswer.getRecords(), srcAnswer.getRawBytes());
		answer = dayData;
		dayList = ((AnsDayData)answer).getRecords();
        fillMissingOhlc();// 补全为0的开高低
        parsePeriods();
		recalcIndicators();
		return true;
	}

    /**
     * Adjusts prices in two passes. applyXrInRangeItems first rebuilds open, high and low of the
     * week or month bars that contain each ex-date, using the daily bars in result.
     * forwardAdjustItems then runs the whole-list forward adjustment and rebuilds the indicators.
     * The first pass does nothing unless period is PERIOD_WEEK_RANGE or PERIOD_MONTH_RANGE, and
     * without XR data for this answer code nothing changes.
     */
    public void applyXrInRange(QuoteSimpleXR simpleXRVector, QuoteRangDayKLinePacket result, short period) {
        if (simpleXRVector == null) {// 没有XR数据
            return;
        }
        AnsXR vOneStockXR = null;
        if (getAnswerCode() != null) {
            vOneStockXR = simpleXRVector.getXR(getAnswerCode());// 到Map中获得对应股票的XR
        }
        if (vOneStockXR == null || vOneStockXR.items == null) {
            return;
        }

        // An adjustment is already active, so the bars are rebuilt from the raw answer bytes and
        // this one starts from unadjusted prices. This path does not rerun parsePeriods as
        // cancelAdjust does. If reparsing throws, the method returns with the current bars and
        // xrApplied left as they were.
        if (xrApplied) {
            // 先恢复原始数据
            try {
                answer = new AnsDayData(getAnswerBytes());
                dayList = ((AnsDayData)answer).getRecords();
                fillMissingOhlc();
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
        }
        xrApplied = true;

        applyXrInRangeItems(vOneStockXR, result, period);

        forwardAdjustItems(vOneStockXR);
    }

	/**
	 * Applies the XR items in list order. Each item rescales all bars dated strictly before its
	 * ex-date with p' = (p - close*priceUnit + low*priceUnit*A) / (1 + A), where A = open + high
	 * of the item, so earlier items compound. Example with priceUnit 100, close 0.5, low 0 and A
	 * 0.5: an open of 1000 becomes (1000 - 50) / 1.5 = 633 after truncation. The indicators are
	 * rebuilt at the end, and at least one bar must exist.
	 */
	private void forwardAdjustItems(AnsXR vOneStockXR) {
		Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < vOneStockXR.items.size(); i++) {
            XRItem xr = vOneStockXR.items.get(i);// XR

            // XR times are epoch seconds turned into yyyyMMdd in GMT+8 so they compare directly
            // with getYmd. A conversion failure gives 0, which lies before every bar, so that item
            // is skipped.
            int nDate = toDateInt(calendar, xr.time, 0);// 时间
            // XR 的时间需要大于或等于K线开始时间
            if (nDate >= dayList.get(0).getYmd()) {
                // 遍历所有K线
                for (StockCompDayDataEx stockCompDayData : dayList) {
                    // 除权日的价格不用改
                    if (stockCompDayData.getYmd() < nDate) {
                    	// Each price field is rescaled from its own current value with the same A,
                    	// and the int cast truncates toward zero.
                    	float A = (xr.open + xr.high);
                        stockCompDayData.setOpen(((int)(((stockCompDayData.getOpen() - xr.close * priceUnit + xr.low * priceUnit * A))
                                / (1 + A))));
                        stockCompDayData.setClose((int)(((stockCompDayData.getClose() - xr.close * priceUnit + xr.low * priceUnit * A))
                                / (1 + A)));
                        
                        stockCompDayData.setHigh((int)(((stockCompDayData.getHigh() - xr.close * priceUnit + xr.low * priceUnit * A))
                                / (1 + A)));
                        stockCompDayData.setLow((int)(((stockCompDayData.getLow() - xr.close * priceUnit + xr.low * priceUnit * A))
                                /(A + 1)));
                    }
                }
            }
        }
        recalcIndicators();
	}


    /**
     * Whole-list forward adjustment without the week/month pass. Bars on or after each ex-date
     * keep their prices, and earlier bars are rescaled by forwardAdjustItems.
     */
    public void forwardAdjust(QuoteSimpleXR simpleXR) {
        if (simpleXR == null) {// 没有XR数据
            return;
        }
        AnsXR vOneStockXR=null;
        if (getAnswerCode() != null) {
            vOneStockXR = simpleXR.getXR(getAnswerCode());// 到Map中获得对应股票的XR
        }        
        if (vOneStockXR == null || vOneStockXR.items == null) {
            return;
        }

        if (xrApplied) {
            // 先恢复原始数据
            try {
                answer = new AnsDayData(getAnswerBytes());
                dayList = ((AnsDayData)answer).getRecords();
                fillMissingOhlc();
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
        }
        xrApplied = true;
        
        forwardAdjustItems(vOneStockXR);
    }

    /**
     * For each XR item on or after the first bar, finds the week or month that holds the ex-date.
     * The open, high and low of the bars in that span are rebuilt from result's daily bars; close
     * is left unchanged. Highs and lows from days before the ex-date are forward-adjusted when the
     * ex-date is reached, while the ex-date and later days add their raw values.
     */
    private void applyXrInRangeItems(AnsXR vOneStockXR, QuoteRangDayKLinePacket result, short period) {
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < vOneStockXR.items.size(); i++) {
            XRItem xr = vOneStockXR.items.get(i);// XR
            int nDate = toDateInt(calendar, xr.time, 0);// 时间
            // XR 的时间需要大于或等于K线开始时间
            if (nDate < dayList.get(0).getYmd()) {
                continue;
            }
            // Null for any period other than the two range periods. Because this is a return, not
            // a continue, it also ends processing of all remaining items.
            ReqDataRange reqDatarang = getRangeOfPeriod(nDate, period);// 区间
            if (reqDatarang == null) {
                return;
            }
            for (StockCompDayDataEx stockCompDayData : dayList) {
                int tempData = stockCompDayData.getYmd();
                if (tempData >= reqDatarang.getStart() && tempData <= reqDatarang.getEnd()) {
                    float A = (xr.open + xr.high);// 复权参数
                    List<StockCompDayDataEx> na = result.getDayList();//"真实"数据集合
                    int oldOpen = stockCompDayData.getOpen();// 该周期内"复权前"的开盘价
                    int startDate = reqDatarang.getStart();
                    int isHave = -1;
                    int endDate = reqDatarang.getEnd();
                    // high starts at 0 and low at Integer.MAX_VALUE, so the first daily bar found
                    // sets both.
                    int open = 0, high = 0, low = Integer.MAX_VALUE;//复权后的开高低收
                    // Steps through the span as plain yyyyMMdd integers, so across a month end it
                    // passes values that are not calendar dates; those match no bar and are
                    // skipped.
                    for (int ii = startDate; ii <= endDate; ii++) {
                    	boolean nowBoolean = false;
                        // Linear search of result's daily bars for day ii; the first match wins.
                        for (int j = 0; j < na.size(); j++) {
                            StockCompDayDataEx realData = na.get(j);
                            int Date = realData.getYmd();
                            if (Date == ii) {
                                int realHigh = realData.getHigh();
                                int realLow = realData.getLow();
                                // On reaching the ex-date, the high and low gathered from earlier
                                // days of the span are forward-adjusted with the formula from
                                // forwardAdjustItems, and only then is this day's raw value folded
                                // in. Example with priceUnit 100, close 0.5, low 0 and A 0.5: an
                                // accumulated high of 1200 becomes (1200 - 50) / 1.5 = 766.
                                if(Date==nDate){
                                    isHave = j;//该周期内"除权日交易"
                                    // 除权日之前累计的最高/最低价按复权调整
                                    high = (int)(((high - xr.close * priceUnit + xr.low * priceUnit * A))
                                            / (1 + A));
                                    low = (int)(((low - xr.close * priceUnit + xr.low * priceUnit * A))
                                            / (1 + A));
                                }
                                high = (high > realHigh) ? high : realHigh;
                                low = (low < realLow) ? low : realLow;
                                nowBoolean = true;
                                break;
                            }
                        }
                        // When the ex-date has no daily bar and is not the first day of the span,
                        // the earlier high and low are still adjusted, and isHave takes the day
                        // offset ii - startDate.
                        if (!nowBoolean && ii!=startDate && ii==nDate) {//非区间第一天且除权日无数据
                            isHave = ii - startDate;//该周期内"除权日交易"
                            high = (int)(((high - xr.close * priceUnit + xr.low * priceUnit * A))
                                    / (1 + A));
                            low = (int)(((low - xr.close * priceUnit + xr.low * priceUnit * A))
                                    / (1 + A));
                        }
                    }
                    
                    // isHave!=-1 表示该周期内"可能存在除权日交易"
                    if (isHave==-1 ||isHave>=na.size() || na.get(isHave).getYmd()!=startDate) {// 除权日在区间第一天以后 ,复权前开盘的除权的开盘
                        // The old open is kept only when result's bar at position isHave falls on
                        // the span's first day. In every other case the open is forward-adjusted
                        // with the same formula.
                        open = (int)(((oldOpen - xr.close * priceUnit + xr.low * priceUnit * A))
                                / (1 + A));
                    }else if(isHave<na.size() && na.get(isHave).getYmd()==startDate){//除权日是在区间第一天
                    	open=oldOpen;//跟"真实"数据集合中的开盘一样
                    }
                    stockCompDayData.setOpen(open);//复权后的开盘
                    stockCompDayData.setHigh(high);//复权后的最高
                    stockCompDayData.setLow(low);//复权后的 最低   
                }else if(tempData>reqDatarang.getEnd()){
                	// The bars are in ascending order, so the first bar past the span ends the
                	// scan for this XR item.
                	break;
                }
            }
        }
    }

    /**
     * Runs the week/month range pass first, then the whole-list backward adjustment, which also
     * rebuilds the indicators. The no-data and reparse rules are the same as in applyXrInRange.
     */
    public void applyXrRangeAndBackward(QuoteSimpleXR simpleXR,QuoteRangDayKLinePacket result, short period) {
        if (simpleXR == null) {// 没有XR数据
            return;
        }
        AnsXR vOneStockXR = null;
        if (getAnswerCode() != null) {
            vOneStockXR = simpleXR.getXR(getAnswerCode());// 到Map中获得对应股票的XR
        }
        if (vOneStockXR == null || vOneStockXR.items == null) {
            return;
        }

        if (xrApplied) {
            // 先恢复原始数据
            try {
                answer = new AnsDayData(getAnswerBytes());
                dayList = ((AnsDayData) answer).getRecords();
                
                fillMissingOhlc();
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
        }
        xrApplied = true;
        
        applyXrInRangeItems(vOneStockXR, result, period);
        
        backwardAdjustItems(vOneStockXR);
    }

	/**
	 * Whole-list backward adjustment. Bars before each ex-date keep their prices, and bars on or
	 * after it are rescaled by backwardAdjustItems.
	 */
	public void backwardAdjust(QuoteSimpleXR simpleXR) {
        if (simpleXR == null) {// 没有XR数据
            return;
        }
        AnsXR vOneStockXR = null;
        if (getAnswerCode() != null) {
            vOneStockXR = simpleXR.getXR(getAnswerCode());// 到Map中获得对应股票的XR
        }
        if (vOneStockXR == null || vOneStockXR.items == null) {
            return;
        }

        if (xrApplied) {
            // 先恢复原始数据
            try {
                answer = new AnsDayData(getAnswerBytes());
                dayList = ((AnsDayData) answer).getRecords();
                fillMissingOhlc();
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
        }
        xrApplied = true;

		backwardAdjustItems(vOneStockXR);
    }
	
	/**
	 * Walks the XR items from last to first. Each one rescales the bars dated on or after its
	 * ex-date with p' = p*(1 + A) - low*priceUnit*A + close*priceUnit, the inverse of the forward
	 * formula. Example with priceUnit 100, close 0.5, low 0 and A 0.5: 633 becomes 633*1.5 + 50 =
	 * 999 after truncation, so a forward then backward round trip can lose a unit. The indicators
	 * are rebuilt at the end.
	 */
	private void backwardAdjustItems(AnsXR vOneStockXR) {
		Calendar calendar = Calendar.getInstance();
        for (int i = vOneStockXR.items.size() - 1; i >= 0; i--) {
            XRItem xr = vOneStockXR.items.get(i);// XR

            int nDate = toDateInt(calendar, xr.time, 0);// 时间
            // XR 的时间需要大于或等于K线开始时间
            if (nDate >= dayList.get(0).getYmd()) {
                // 遍历所有K线
                for (StockCompDayDataEx stockCompDayData : dayList) {
                    // 除权日及之后的价格调整
                    if (nDate <= stockCompDayData.getYmd()) {
                    	float A = (xr.open + xr.high);
                        stockCompDayData.setOpen((int)(stockCompDayData.getOpen() * (1 + A) - xr.low * priceUnit * A + xr.close * priceUnit));
                        stockCompDayData.setClose((int)(stockCompDayData.getClose() * (1 + A) - xr.low * priceUnit * A + xr.close * priceUnit));
                        stockCompDayData.setHigh((int)(stockCompDayData.getHigh() * (1 + A) - xr.low * priceUnit * A + xr.close * priceUnit));
                        stockCompDayData.setLow((int)(stockCompDayData.getLow() * (1 + A) - A * (xr.low * priceUnit) + xr.close * priceUnit));
                    }
                }
            }
        }
        recalcIndicators();
	}
	
    /**
     * 指定起始日期的后复权
     *
     * @param simpleXR
     *                  复权信息
     * @param start
     *                  复权开始日期(yyyyMMdd)
     */
    public void backwardAdjustFrom(QuoteSimpleXR simpleXR, int start) {
        if (simpleXR == null) {// 没有XR数据
            return;
        }
        AnsXR vOneStockXR = null;
        if (getAnswerCode() != null) {
            vOneStockXR = simpleXR.getXR(getAnswerCode());// 到Map中获得对应股票的XR
        }
        if (vOneStockXR == null || vOneStockXR.items == null) {
            return;
        }

        if (xrApplied) {
            // 先恢复原始数据
            try {
                answer = new AnsDayData(getAnswerBytes());
                dayList = ((AnsDayData) answer).getRecords();
                fillMissingOhlc();
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
        }
        xrApplied = true;

        // Treats start as a boundary between two zones. Bars on or after start get the backward
        // formula when they are on or after the ex-date. Bars before start get the forward formula
        // when they are before the ex-date. Bars from start on but before the ex-date, and bars
        // before start but on or after it, are not changed.
        Calendar calendar = Calendar.getInstance();
        for (XRItem xr : vOneStockXR.items) {
            // XR时间
            calendar.setTimeInMillis(xr.time * 1000L);
            // Calendar months count from 0, hence the + 1. Example: year Y, month index 2 and day
            // 5 give Y*10000 + 300 + 5.
            long nDate = (calendar.get(Calendar.YEAR) * 10000) + ((calendar.get(Calendar.MONTH) + 1) * 100)
                    + calendar.get(Calendar.DAY_OF_MONTH);
            // XR 的时间需要大于或等于K线开始时间
            if (nDate >= dayList.get(0).getYmd()) {
                // 遍历所有K线
                for (StockCompDayDataEx stockCompDayData : dayList) {
                    long Ymd = stockCompDayData.getYmd();
                    float A = (xr.open + xr.high);
                    // 指定位置后的数据处理
                    if (Ymd >= start) {
                        // 除权日之前的价格不用改
                        if (Ymd >= nDate) {
                            stockCompDayData.setOpen((int) (stockCompDayData.getOpen() * (1 + A) - xr.low * priceUnit * A + xr.close
                                    * priceUnit));
                            stockCompDayData.setClose((int) (stockCompDayData.getClose() * (1 + A)
                                    - xr.low * priceUnit * A + xr.close * priceUnit));
                            stockCompDayData.setHigh((int) (stockCompDayData.getHigh() * (1 + A)
                                    - xr.low * priceUnit * A + xr.close * priceUnit));
                            stockCompDayData.setLow((int) (stockCompDayData.getLow() * (1 + A)
                                    - A * (xr.low * priceUnit) + xr.close * priceUnit));
                        }
                    }
                    // 指定位置前的数据处理
                    else if (Ymd < nDate) {
                        stockCompDayData.setOpen(((int) (((((stockCompDayData.getOpen() - xr.close * priceUnit + xr.low
                                * priceUnit * A))
                                / (1 + A))))));
                        stockCompDayData.setClose(((int) (((((stockCompDayData.getClose() - xr.close * priceUnit + xr.low
                                * priceUnit * A))
                                / (1 + A))))));
                        stockCompDayData.setHigh(((int) (((((stockCompDayData.getHigh() - xr.close * priceUnit + xr.low
                                * priceUnit * A))
                                / (1 + A))))));
                        stockCompDayData.setLow(((int) (((((stockCompDayData.getLow() - xr.close * priceUnit + xr.low
                                * priceUnit * A))
                                / (A + 1))))));
                    }
                }
            }
        }

        recalcIndicators();
    }

    /** 还原复权(不复权) */
    public void cancelAdjust() {
        // Does nothing when no adjustment is active. Otherwise it rebuilds the bars from the raw
        // answer bytes and repeats filling, period merging and indicator rebuilding, the same
        // steps as parsing. xrApplied is cleared before the reparse, so it stays false even if
        // reparsing throws.
        if (!xrApplied) {
            return;
        }

        xrApplied = false;
        try {
            answer = new AnsDayData(getAnswerBytes());
            dayList = ((AnsDayData) answer).getRecords();
            fillMissingOhlc();
            parsePeriods();
            recalcIndicators();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Decodes the answer, lets the base class update itself from it, then runs fillMissingOhlc,
     * parsePeriods and recalcIndicators. The order matters: merging reads the filled prices, and
     * the indicators read the merged bars. Any exception is caught and reported with setErrorInfo,
     * and false is returned.
     */
    private boolean parseBytes(byte[] barr, boolean flag) {
        try {
            answer = new AnsDayData(barr, flag);
            updateFromAnswer();
            dayList = ((AnsDayData) answer).getRecords();
            fillMissingOhlc();
            parsePeriods();
            recalcIndicators();
            return true;
        } catch (Exception ex) {
            setErrorInfo("K线报文解包失败！");
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Decodes with whatever decodeFlag was last set.
     */
    @Override
    public boolean parse(byte[] barr) {
        return parseBytes(barr, decodeFlag);
    }

    /**
     * Rebuilds every derived series from the current dayList. A null or empty list returns early
     * and leaves the previous results in place. Indicator objects are created once and reset with
     * the new list on later calls. The method is synchronized, so two rebuilds on the same
     * instance never interleave.
     */
    public synchronized void recalcIndicators() {
        if (dayList == null || dayList.size() <= 0) {
            return;
        }

        if (kdj == null) {
            kdj = new Kline_KDJ(dayList);
        } else {
            kdj.setData(dayList);
        }

        if (macd == null) {
            macd = new Kline_MACD(dayList);
        } else {
            macd.setData(dayList);
        }
        // MACD and DMA receive the price unit after their data has been set.
        macd.setScale(getPriceUnit());

        // maValues is rebuilt from maPeriods as it is at this moment, so after setMaPeriods the
        // getters match the new periods only once this has run.
        int size = maPeriods.length;
        maValues = new ArrayList<List<Float>>();
        for (int i = 0; i < size; i++) {
            maValues.add(new ArrayList<Float>());
        }

        ma5List = new ArrayList<Float>();
        ma10List = new ArrayList<Float>();

        // One pass over the bars fills every MA list and both amount averages at the same index,
        // so each list ends with getCount() entries.
        int count = getCount();
        for (int j = 0; j < count; j++) {
            for (int i = 0; i < size; i++) {
                int period = maPeriods[i];
                maValues.get(i).add(computeMa(period, j));
            }
            ma5List.add(computeVolumeMa(5, j));
            ma10List.add(computeVolumeMa(10, j));
        }

        computeEma();

        if (rsi == null) {
            rsi = new Kline_RSI(dayList);
        } else {
            rsi.setData(dayList);
        }

        if (wr == null) {
            wr = new Kline_WR(dayList);
        } else {
            wr.setDayData(dayList);
        }

        if (psy == null) {
            psy = new Kline_PSY(dayList);
        } else {
            psy.setData(dayList);
        }

        if (bias == null) {
            bias = new Kline_BIAS(dayList);
        } else {
            bias.setBars(dayList);
        }

        if (boll == null) {
            boll = new Kline_BOLL(dayList);
        } else {
            boll.setBars(dayList);
        }

        if (dma == null) {
            dma = new Kline_DMA(dayList);
        } else {
            dma.setData(dayList);
        }
        dma.setScale(getPriceUnit());

        if (asi == null) {
            asi = new Kline_ASI(dayList);
        } else {
            asi.setBars(dayList);
        }

        if (vr == null) {
            vr = new Kline_VR(dayList);
        } else {
            vr.setDayData(dayList);
        }

        if (obv == null) {
            obv = new Kline_OBV(dayList);
        } else {
            obv.setData(dayList);
        }

        if (volhs == null) {
            volhs = new Kline_VOLHS(dayList);
        } else {
            volhs.setDayData(dayList);
        }

        if (dmi == null) {
            dmi = new Kline_DMI(dayList);
        } else {
            dmi.setData(dayList);
        }

        if (cci == null) {
            cci = new Kline_CCI(dayList);
        } else {
            cci.setData(dayList);
        }
        if (bbi == null) {
            bbi = new Kline_BBI(dayList);

        } else {
            bbi.setBars(dayList);

        }

        if (trix == null) {
            trix = new Kline_TRIX(dayList);
        } else {
            trix.setDayData(dayList);
        }
        System.out.println("-------trixData------>" + trix.toString());

        if (sar == null) {
            sar = new Kline_SAR(dayList);
        } else {
            sar.setDayData(dayList);
        }

        // atrPeriods lives only in this class, so it is pushed into Kline_ATR's static setting
        // before the ATR object is built or reset.
        Kline_ATR.setPeriods(atrPeriods);

        if (atr == null) {
            atr = new Kline_ATR(dayList);
        } else {
            atr.setBars(dayList);
        }
    }

    public Kline_KDJ getKdj() {
        return kdj;
    }

    public Kline_MACD getMacd() {
        return macd;
    }

    // 设置RSI的
    public static void setRsiPeriods(int[] rsiAr) {
        // Forwards to a static setting of Kline_RSI, so every packet is affected. The other static
        // setters here that call a Kline_ class do the same for that class.
        Kline_RSI.setParameters(rsiAr);
    }

    // 设置SAR参数
    public static void setSarPeriods(int[] sarAr) {
        Kline_SAR.setSarParams(sarAr);
    }

    // 设置WR参数
    public static void setWrPeriods(int[] wrAr) {
        Kline_WR.setPeriods(wrAr);
    }

    // 设置PSY参数
    public static void setPsyPeriods(int[] psyAr) {
        Kline_PSY.setPeriods(psyAr);
    }

    /**
     * As with setMaPeriods and setAtrPeriods, null is ignored and the array reference is stored as
     * given for all instances. The new periods apply at the next recalcIndicators.
     */
    public static void setEmaPeriods(int[] emaFieldVec) {
        if (emaFieldVec != null) {
            emaPeriods = emaFieldVec;
        }
    }

    /**
     * getMaForDays(d) returns 0 for any d not in this array, so with the default array 20 and 60
     * read as 0.
     */
    public static void setMaPeriods(int[] maFieldVec) {
        if (maFieldVec != null) {
            maPeriods = maFieldVec;
        }
    }

    public static void setAtrPeriods(int[] atrFieldVec) {
        if (atrFieldVec != null) {
            atrPeriods = atrFieldVec;
        }
    }

    public static void setMacdPeriods(int[] macdAr) {
        Kline_MACD.setParameters(macdAr);
    }

    public static void setKdjPeriods(int[] kdjAr) {
        Kline_KDJ.setParameters(kdjAr);
    }

    // 设置BIAS
    public static void setBiasPeriods(int[] biasAr) {
        Kline_BIAS.setPeriods(biasAr);
    }

    // 设置BOLL
    public static void setBollPeriods(int[] bollAr) {
        Kline_BOLL.setParams(bollAr);
    }

    // 设置DMA
    public static void setDmaPeriods(int[] dmaAr) {
        Kline_DMA.setPeriods(dmaAr);
    }

    // 设置VR
    public static void setVrPeriods(int[] vrAr) {
        Kline_VR.setPeriods(vrAr);
    }

    // 设置VOLHS
    public static void setVolhsPeriods(int[] volhsAr) {
        Kline_VOLHS.setPeriods(volhsAr);
    }

    // 设置DMI
    public static void setDmiPeriods(int[] dmiAr) {
        Kline_DMI.setPeriods(dmiAr);
    }

    // 设置CCI
    public static void setCciPeriods(int[] cciAr) {
        Kline_CCI.setPeriods(cciAr);
    }

    // 设置BBI
    public static void setBbiPeriods(int[] bbiAr) {
        Kline_BBI.setPeriods(bbiAr);
    }

    // 设置TRIX
    public static void setTrixPeriods(int[] trixAr) {
        Kline_TRIX.setPeriods(trixAr);
    }

    /**
     * Builds one EMA series per entry of emaPeriods, seeded with the first close, then E = E*(1 -
     * a) + close*a with a = 2 / (n + 1). Example: n 5 gives a = 1/3, so from E 10.0 a next close
     * of 13.0 gives 10*2/3 + 13/3 = 11.0. It is only called from recalcIndicators after the empty
     * check, so dayList.get(0) exists.
     */
    private void computeEma() {// 循环计算所有均线的值

        int size = emaPeriods.length;

        emaValues = new HashMap<Integer, ArrayList<Double>>();

        for (int i = 0; i < size; i++) {// 外层循环是各EMA周期,内层循环是数据的EMA

            ArrayList<Double> eList = new ArrayList<Double>();

            int count = emaPeriods[i];
            double a = (double) 2 / (count + 1);
            double E = dayList.get(0).getClose() / priceUnit;
            eList.add(E);
            for (int j = 1; j < dayList.size(); j++) {
                E = E * (1 - a) + dayList.get(j).getClose() / priceUnit * a;
                eList.add(E);
            }
            emaValues.put(emaPeriods[i], eList);
        }
    }

    /**
     * 返回当前位置指定周期的EMA值
     *
     * @param idx EMA周期
     */

    public double getEmaValue(int idx) {
        // idx is the EMA period used as the map key, such as 10, not a position. A period absent
        // from emaPeriods, or a currentIndex past the end of the series, returns 0.
        if (emaValues == null || emaValues.get(idx) == null || emaValues.get(idx).size() <= currentIndex) {
            return 0;
        }
        return emaValues.get(idx).get(currentIndex);

    }

    /**
     * 计算 num、2*num、4*num 三条EMA的平均值
     *
     * @param num
     * @return
     */
    public ArrayList<Double> getAverageEma(int num) {
        // Computes fresh EMAs over num, 2*num and 4*num bars, with the same seeding as computeEma,
        // and averages them bar by bar. For example, num 3 averages the 3-, 6- and 12-bar EMAs.
        // Nothing is cached, and dayList must hold at least one bar, or get(0) throws.
        int[] fixInteger = { 1 * num, 2 * num, 4 * num };
        HashMap<Integer, ArrayList<Double>> fixValues = new HashMap<Integer, ArrayList<Double>>();

        int size = fixInteger.length;

        for (int i = 0; i < size; i++) {// 外层循环是各EMA周期,内层循环是数据的EMA

            ArrayList<Double> fixList = new ArrayList<Double>();

            int count = fixInteger[i];
            double a = (double) 2 / (count + 1);
            double E = dayList.get(0).getClose() / priceUnit;
            fixList.add(E);
            for (int j = 1; j < dayList.size(); j++) {
                E = E * (1 - a) + dayList.get(j).getClose() / priceUnit * a;
                fixList.add(E);
            }
            fixValues.put(fixInteger[i], fixList);
        }
        ArrayList<Double> up = fixValues.get(fixInteger[0]);
        ArrayList<Double> down = fixValues.get(fixInteger[1]);
        ArrayList<Double> middle = fixValues.get(fixInteger[2]);
        ArrayList<Double> end = new ArrayList<Double>();
        for (int i = 0; i < up.size(); i++) {
            end.add(((up.get(i) + down.get(i) + middle.get(i)) / 3));
        }
        return end;
    }

    public Kline_RSI getRsi() {
        return rsi;
    }

    public Kline_WR getWr() {
        return wr;
    }

    public Kline_PSY getPsy() {
        return psy;
    }

    /**
     * The value is written to the request's start date field.
     */
    public void setRequestNum(int nRequestNum) {
        request4.setStartDate(nRequestNum);
    }

    /**
     * The value is written to the request's count field.
     */
    public void setRequestType(short nRequestType) {
        request4.setCount(nRequestType);
    }

    /**
     * Derived periods ask the server for their base period and merge bars on the client.
     * PERIOD_WEEK_2 requests weekly bars with 2 per bar, PERIOD_YEAR_3 yearly bars with 3 per bar,
     * PERIOD_MINUTE_2 to PERIOD_MINUTE_4 minute bars with 2 to 4 per bar, and PERIOD_MONTH_3 and
     * PERIOD_MONTH_12 request PERIOD_MONTH_RANGE with 3 and 12 per bar. The new mergeCount takes
     * effect at the next parse, merge or update, not on bars already loaded.
     */
    public void setPeriod(short period) {
        // setPeriod rewrites the static mergeCount, so the grouping it selects applies to every
        // instance.
        this.period = period;

        switch (period) {
            case PERIOD_DAY:
                mergeCount = 1;// 不合并
                request4.setFlags(PERIOD_DAY);
                break;
            case PERIOD_WEEK:
                mergeCount = 1;
                request4.setFlags(PERIOD_WEEK);
                break;
            case PERIOD_WEEK_2:
                mergeCount = 2;
                request4.setFlags(PERIOD_WEEK);
                break;
            case PERIOD_MONTH:
                mergeCount = 1;
                request4.setFlags(PERIOD_MONTH);
                break;
            case PERIOD_QUARTER:
                mergeCount = 1;
                request4.setFlags(PERIOD_QUARTER);
                break;
            case PERIOD_YEAR:
                mergeCount = 1;
                request4.setFlags(PERIOD_YEAR);
                break;
            case PERIOD_YEAR_3:
                mergeCount = 3;
                request4.setFlags(PERIOD_YEAR);
                break;
            case PERIOD_MINUTE:
                mergeCount = 1;
                request4.setFlags(PERIOD_MINUTE);
                break;
            case PERIOD_MINUTE_2:
                mergeCount = 2;
                request4.setFlags(PERIOD_MINUTE);
                break;
            case PERIOD_MINUTE_3:
                mergeCount = 3;
                request4.setFlags(PERIOD_MINUTE);
                break;
            case PERIOD_MINUTE_4:
                mergeCount = 4;
                request4.setFlags(PERIOD_MINUTE);
                break;
            case PERIOD_WEEK_RANGE:
                mergeCount = 1;
                request4.setFlags(PERIOD_WEEK_RANGE);
                break;
            case PERIOD_MONTH_RANGE:
                mergeCount = 1;
                request4.setFlags(PERIOD_MONTH_RANGE);
                break;
            case PERIOD_MONTH_3:
                mergeCount = 3;
                request4.setFlags(PERIOD_MONTH_RANGE);
                break;
            case PERIOD_MONTH_12:
                mergeCount = 12;
                request4.setFlags(PERIOD_MONTH_RANGE);
                break;
            // A period not listed above leaves mergeCount and the request flags as they were.
            default:
                break;
        }
    }

    /**
     * Sets the code on the day-data request body and also as the base packet's request code.
     */
    public void setCode(CodeInfo pCode) {
        request4.setCodeInfo(pCode);
        setRequestCode(pCode);
    }

    @Override
    public int getCount() {
        // Null-safe. After merging, this counts merged bars, and every index-based getter checks
        // against it.
        return null==dayList ? 0 : dayList.size();
    }

    /**@Deprecated
     * 请使用 {@link #setCode(CodeInfo)}*/
    @Deprecated
    public CodeInfo getCodeInfo() {
        return codeInfo;
    }

    /**@Deprecated
     * 请使用 {@link #setCode(CodeInfo)}*/
    @Deprecated
    public void setCodeInfo(CodeInfo codeInfo) {
        // Also picks the price format for the code; a null code keeps the previous format.
        this.codeInfo = codeInfo;
        if (codeInfo != null) {
            this.priceFormat = QuoteSimpleInitPacket.getPriceFormat(codeInfo);
        }
    }

    public long getCurrentAmount() {
        return getAmountAt(currentIndex);
    }

    public long getAmountAt(int idx) {
        if (idx < 0 || idx >= getCount()) {
            return 0l;
        }
        return dayList.get(idx).getDate();
    }

    public float getCurrentOpen() {
        // currentIndex comes from the base class, and an index out of range gives 0. Stored int
        // prices are divided by priceUnit, so with priceUnit 100 a stored 1234 reads as 12.34.
        if (currentIndex < 0 || currentIndex >= getCount()) {
            return 0l;
        }
        return dayList.get(currentIndex).getOpen() / priceUnit;
    }

    public String getCurrentOpenText() {
        return priceFormat.format(getCurrentOpen());
    }

    public float getCurrentHigh() {
        if (currentIndex < 0 || currentIndex >= getCount()) {
            return 0l;
        }
        return dayList.get(currentIndex).getHigh() / priceUnit;
    }

    public String getCurrentHighText() {
        return priceFormat.format(getCurrentHigh());
    }

    public float getCurrentLow() {
        if (currentIndex < 0 || currentIndex >= getCount()) {
            return 0l;
        }
        return dayList.get(currentIndex).getLow() / priceUnit;
    }

    public String getCurrentLowText() {
        return priceFormat.format(getCurrentLow());
    }

    public float getCurrentClose() {
        return getCloseAt(currentIndex);
    }

    public String getCurrentCloseText() {
        return priceFormat.format(getCurrentClose());
    }

    public float getPreviousClose() {
        // On the first bar the index is -1, which getCloseAt turns into 0.
        return getCloseAt(currentIndex - 1);
    }

    public String getPreviousCloseText() {
        return priceFormat.format(getCloseAt(currentIndex - 1));
    }

    /**
     * Despite the throws clause, an index out of range returns 0 instead of throwing.
     */
    public float getCloseAt(int idx) throws IndexOutOfBoundsException {
        float fval = 0F;
        if (idx >= 0 && idx < getCount()) {
            fval = dayList.get(idx).getClose() / priceUnit;
        }
        return fval;
    }

    public String getCloseTextAt(int idx) throws IndexOutOfBoundsException {
        return priceFormat.format(getCloseAt(idx));
    }

    public long getCurrentVolume() {
        if (currentIndex < 0 || currentIndex >= getCount()) {
            return 0l;
        }
        return dayList.get(currentIndex).getVolume();
    }

    public String getCurrentVolumeText() {
        return "" + getCurrentVolume();
    }

    public long getCurrentTurnover() {
        if (currentIndex < 0 || currentIndex >= getCount()) {
            return 0l;
        }
        return dayList.get(currentIndex).getAmount();
    }

    public String getCurrentTurnoverText() {
        return "" + getCurrentTurnover();
    }

    public int getCurrentOpenInterest() {
        if (currentIndex < 0 || currentIndex >= getCount()) {
            return 0;
        }
        // Returns the bar's aux value unscaled, whereas getOpenInterestAt divides the same field
        // by priceUnit.
        return dayList.get(currentIndex).getAuxValue();
    }

    public float getOpenInterestAt(int idx) throws IndexOutOfBoundsException {
        float fval = 0F;
        if (idx >= 0 && idx < getCount()) {
            fval = dayList.get(idx).getAuxValue() / priceUnit;
        }
        return fval;
    }

    public String getCurrentOpenInterestText() {
        return "" + getCurrentOpenInterest();
    }

    public float getChange() {
        // Needs a previous bar, so index 0 and indexes out of range give 0. Example with priceUnit
        // 100: closes 1000 then 1050 give 0.5.
        if (currentIndex < 0 || currentIndex >= getCount() || currentIndex <= 0) {
            return 0f;
        }
        return (dayList.get(currentIndex).getClose() - dayList.get(currentIndex - 1).getClose()) / priceUnit;
    }

    public String getChangeText() {
        // Shows -- on the first bar; other indexes out of range format the 0 that getChange
        // returns.
        return currentIndex == 0 ? "--" : priceFormat.format(getChange());
    }

    public double getChangePercent() {
        double fval = 0f;
        if (currentIndex >= 0 && currentIndex < getCount()) {
            if (currentIndex > 0) {
                // Works in hundredths of a percent before dividing by 100: closes 1000 then 1050
                // give 10500 - 10000 = 500, then 5.0. A zero previous close makes this double
                // division give infinity or NaN rather than throw.
                fval = dayList.get(currentIndex).getClose() * 10000.0 / dayList.get(currentIndex - 1).getClose() - 10000.0;
            }
            fval /= 100;
        }
        return fval;
    }

    public String getChangePercentText() {
        return currentIndex == 0 ? "--" : priceFormat.format(getChangePercent());
    }

    /**
     * Simple average of the closes of the days bars ending at idx, in raw price units. It returns
     * 0 until idx reaches days - 1, so the 5-bar MA is 0 at indexes 0 to 3. The sum is kept in a
     * long.
     */
    private float computeMa(int days, int idx) {

        float fval = 0;
        int count = getCount();
        if (count <= 0 || idx < days - 1) {
            return fval;
        }
        long lval = 0;
        for (int i = 0; i < days; i++) {
            lval += dayList.get(idx - i).getClose();
        }
        fval = (float) lval / days;
        return fval;
    }

    /**@Deprecated
     * 请使用 {@link #getMaForDays(int)}*/
    @Deprecated
    public float getMaValue(int index) {
        float fval = 0;
        if (maPeriods == null || maValues == null || index < 0 || index >= maPeriods.length) {
            return fval;
        }
        // Turns a position in maPeriods into its period; with the default array, index 1 means the
        // 10-bar MA.
        int days = maPeriods[index];
        return getMaForDaysAt(days, currentIndex);
    }

    /**@Deprecated
     * 请使用 {@link #getMaForDaysAt(int, int)}*/
    @Deprecated
    public float getMaValueAt(int index, int idx) {
        float fval = 0;
        if (maPeriods == null || maValues == null || index < 0 || index >= maPeriods.length) {
            return fval;
        }
        int days = maPeriods[index];
        return getMaForDaysAt(days, idx);
    }

    /**
     * 得到指定天数的均线
     *
     * @param days
     * @return
     */
    public float getMaForDays(int days) {
        return getMaForDaysAt(days, currentIndex);
    }

    /**
     * 得到指定天数的均线
     *
     * @param days
     * @param idx
     * @return
     */
    public float getMaForDaysAt(int days, int idx) {
        float fval = 0f;
        // The bound check uses the first MA list's length, which after recalcIndicators equals the
        // length of every list. Only periods present in maPeriods are found, and the stored raw
        // value is divided by priceUnit.
        if (maPeriods == null || maPeriods.length <= 0 || maValues == null || maValues.size() <= 0 || idx < 0
                || maValues.get(0) == null || idx >= maValues.get(0).size()) {
            return fval;
        }

        for (int i = 0; i < maPeriods.length; i++) {
            if (days == maPeriods[i] && maValues.get(i) != null && idx >= 0 && idx < maValues.get(i).size()) {
                fval = maValues.get(i).get(idx) / priceUnit;
                break;
            }
        }
        return fval;
    }

    /**
     * 指定位置所有均线中最大值，float型
     *
     * @param index
     * @return
     */
    public float getMaMax(int index) {
        // Largest MA at index across all periods, divided by priceUnit. Because it starts from 0
        // and warm-up entries are 0, only MAs with a full window can raise it.
        float fval = 0.0f;
        if (maPeriods == null || maPeriods.length <= 0 || maValues == null || maValues.size() <= 0 || index < 0
                || maValues.get(0) == null || index >= maValues.get(0).size()) {
            return fval;
        }

        for (int i = 0; i < maPeriods.length; i++) {
            if (maValues.get(i) != null && index < maValues.get(i).size()) {

                float fval2 = maValues.get(i).get(index) / priceUnit;

                if (fval2 > fval) {
                    fval = fval2;
                }
            }
        }
        return fval;
    }

    /**
     * 指定位置所有均线中最大值，整形，用于坐标时
     *
     * @param index
     * @return
     */
    public int getMaMaxInt(int index) {
        // The same maximum left in raw units and truncated to int, so getHighestPrice can compare
        // it with raw bar prices.
        int fval = 0;
        if (maPeriods == null || maPeriods.length <= 0 || maValues == null || maValues.size() <= 0 || index < 0
                || maValues.get(0) == null || index >= maValues.get(0).size()) {
            return fval;
        }
        float fval1 = 0;
        for (int i = 0; i < maPeriods.length; i++) {
            if (maValues.get(i) != null && index < maValues.get(i).size()) {

                float fval2 = maValues.get(i).get(index);

                if (fval2 > fval1) {
                    fval1 = fval2;
                }
            }
        }
        fval = (int) fval1;
        return fval;
    }

    /**
     * 指定位置所有均线中最小值, float型
     *
     * @param index
     * @return
     */
    public float getMaMin(int index) {
        // Zero entries are skipped, so the 0 placeholders of MAs still warming up never win. 0
        // comes back only when every MA at index is 0.
        float fval = 0.0f;
        if (maPeriods == null || maPeriods.length <= 0 || maValues == null || maValues.size() <= 0 || index < 0
                || maValues.get(0) == null || index >= maValues.get(0).size()) {
            return fval;
        }
        for (int i = 0; i < maPeriods.length; i++) {
            if (maValues.get(i) != null && index < maValues.get(i).size()) {

                float fval2 = maValues.get(i).get(index) / priceUnit;
                if (fval2 != 0) {
                    if (fval2 < fval || fval == 0) {
                        fval = fval2;
                    }
                }
            }
        }
        return fval;
    }

    /**
     * 指定位置所有均线中最小值, int
     *
     * @param index
     * @return
     */
    public int getMaMinInt(int index) {
        // The same minimum as getMaMin but in raw units truncated to int, for comparison with raw
        // bar prices in getLowestPrice.
        int fval = 0;
        if (maPeriods == null || maPeriods.length <= 0 || maValues == null || maValues.size() <= 0 || index < 0
                || maValues.get(0) == null || index >= maValues.get(0).size()) {
            return fval;
        }
        float fval1 = 0;
        for (int i = 0; i < maPeriods.length; i++) {
            if (maValues.get(i) != null && index < maValues.get(i).size()) {

                float fval2 = maValues.get(i).get(index);
                if (fval2 != 0) {
                    if (fval2 < fval1 || fval1 == 0) {
                        fval1 = fval2;
                    }
                }
            }
        }
        fval = (int) fval1;
        return fval;
    }

    public String getMaText(int days) {
        return priceFormat.format(getMaForDays(days));
    }

    /**@Deprecated
     * 请使用 {@link #getMaForDays(int)}*/
    @Deprecated
    public float getMa5() {
        return getMaForDays(5);
    }

    /**@Deprecated
     * 请使用 {@link #getMaForDays(int)}*/
    @Deprecated
    public String getMa5Text() {
        return priceFormat.format(getMa5());
    }

    /**@Deprecated
     * 请使用 {@link #getMaForDays(int)}*/
    @Deprecated
    public float getMa10() {
        return getMaForDays(10);
    }

    /**@Deprecated
     * 请使用 {@link #getMaForDays(int)}*/
    @Deprecated
    public String getMa10Text() {
        return priceFormat.format(getMa10());
    }

    /**@Deprecated
     * 请使用 {@link #getMaForDays(int)}*/
    @Deprecated
    public float getMa20() {
        return getMaForDays(20);
    }

    /**@Deprecated
     * 请使用 {@link #getMaForDays(int)}*/
    @Deprecated
    public String getMa20Text() {
        return priceFormat.format(getMa20());
    }

    /**@Deprecated
     * 请使用 {@link #getMaForDays(int)}*/
    @Deprecated
    public float getMa30() {
        return getMaForDays(30);
    }

    /**@Deprecated
     * 请使用 {@link #getMaForDays(int)}*/
    @Deprecated
    public String getMa30Text() {
        return priceFormat.format(getMa30());
    }

    /**@Deprecated
     * 请使用 {@link #getMaForDays(int)}*/
    @Deprecated
    public float getMa60() {
        return getMaForDays(60);
    }

    /**@Deprecated
     * 请使用 {@link #getMaForDays(int)}*/
    @Deprecated
    public String getMa60Text() {
        return priceFormat.format(getMa60());
    }

    /**
     * 获取指定ma线在所有数据集中最大的点
     *
     * @param index
     *                均线周期
     * @return
     */
    public float getMaMaxRange(int index) {
        // Here index is an MA period, not a position. Returns the maximum over that MA's whole
        // list, or 0 if the period is not in maPeriods.
        return getMaList(index) == null ? 0f : getMaRangeMax(index, 0, getMaList(index).size() - 1);
    }

    /**@Deprecated
     * 请使用 {@link #getMaRangeMax(int, int, int)}*/
    @Deprecated
    public float getMaMaxRangeIndexed(int index) {
        // Here index is a position in maPeriods. It takes the list length by period, then scans
        // the list at that position.
        return maPeriods == null || maValues == null || index < 0 || index >= maPeriods.length ? 0f
                : getMaMaxIn(index, 0, getMaList(maPeriods[index]).size() - 1);
    }

    /**
     * 获取指定ma线在所有数据集中最小的点
     *
     * @param period
     * @return
     */
    public float getMaMinRange(int period) {
        // Whole-list minimum of the MA with this period. getMaMinRangeFor skips the warm-up zeros.
        return getMaList(period) == null ? 0 : getMaMinRangeFor(period, 0, getMaList(period).size() - 1);
    }

    /**@Deprecated
     * 请使用 {@link #getMaRangeMax(int, int, int)}*/
    @Deprecated
    public float getMaMaxIn(int index, int start, int end) {
        return maPeriods == null || maValues == null || index < 0 || index >= maPeriods.length ? 0
                : maxInListRange(getMaListByIndex(index), start, end);
    }

    /**
     * 获取指定ma线在指定数据集中最大的点
     *
     * @param period
     *                ，指定计算ma的周期
     * @param start
     *                起始位置
     * @param end
     *                最终位置
     * @return
     */
    public float getMaRangeMax(int period, int start, int end) {
        return maxInListRange(getMaList(period), start, end);
    }

    /**@Deprecated
     * 请使用 {@link #getMaMinRangeFor(int, int, int)}*/
    @Deprecated
    public float getMaRangeMin(int index, int start, int end) {
        float fval = 0f;
        if (maPeriods == null || maValues == null || index < 0 || index >= maPeriods.length) {
            return fval;
        }

        int temptStart = start;
        // Moves start past the warm-up entries, so for a 10-bar MA start 3 becomes 9 and the zeros
        // from computeMa are never taken as the minimum.
        if (start < maPeriods[index] - 1) {
            temptStart = maPeriods[index] - 1;
        }
        fval = minInListRange(getMaListByIndex(index), temptStart, end);
        return fval;
    }

    /**
     * 获取指定ma线在指定数据集中最小的点
     *
     * @param period
     *                指定ma的周期
     * @param start
     * @param end
     * @return
     */
    public float getMaMinRangeFor(int period, int start, int end) {
        // The same warm-up skip as getMaRangeMin, but keyed by period. If end is below period - 1,
        // start passes end and minInListRange falls back to end alone.
        int temptStart = start;
        if (start < period - 1) {
            temptStart = period - 1;
        }
        return minInListRange(getMaList(period), temptStart, end);
    }

    /**
     * 获取指定list数据集中最大的数据
     *
     * @param lvf
     * @param index_begin
     * @param index_end
     * @return
     */
    private float maxInListRange(List<Float> lvf, int index_begin, int index_end) {

        float fval = 0f;
        // Both indexes must be non-negative and end must lie inside the list, or the result is 0.
        // A start after end also gives 0, since the loop never runs. The running maximum starts at
        // 0 and is divided by priceUnit at the end.
        if (lvf == null || index_begin < 0 || index_end < 0 || index_end > lvf.size() - 1) {
            return fval;
        }
        int tempStart = index_begin;
        int tempEnd = index_end;

        float fvaltemp = 0;

        while (tempStart <= tempEnd) {
            float fval2 = lvf.get(tempStart);
            if (fval2 > fvaltemp) {
                fvaltemp = fval2;
            }
            tempStart++;
        }
        fval = fvaltemp / priceUnit;
        return fval;
    }

    /**@Deprecated
     * 请使用 {@link #getMaMinRangeFor(int, int, int)}*/
    @Deprecated
    public float getMaMinIndexed(int index) {
        return maPeriods == null || maValues == null || index < 0 || index >= maPeriods.length ? 0
                : getMaRangeMin(index, 0, getMaList(maPeriods[index]).size() - 1);
    }

    /**
     * 从指定的集合lvf中从指定的index_begin->index_end中得到最小的那一个数值
     *
     * @param lvf
     * @param index_begin
     * @param index_end
     * @return
     */
    private float minInListRange(List<Float> lvf, int index_begin, int index_end) {
        float fval = 0f;
        // Same bound rule as maxInListRange, but a start after end is replaced by end, so a single
        // value is returned. The minimum is seeded from the first value in range, not from 0, then
        // divided by priceUnit.
        if (lvf == null || index_begin < 0 || index_end < 0 || index_end > lvf.size() - 1) {
            return fval;
        }
        float fvaltemp = 0;

        int tempStart = index_begin;
        int tempEnd = index_end;

        if (index_begin > index_end) {
            // 起始位置超过结束位置时只取结束位置
            tempStart = index_end;
        }

        int i = tempStart;
        while (true) {
            if (i > tempEnd) {
                break;
            }
            if (i == tempStart) {
                fvaltemp = lvf.get(i);
            } else {
                float fval2 = lvf.get(i);
                if (fval2 < fvaltemp) {
                    fvaltemp = fval2;
                }
            }
            i++;
        }
        fval = fvaltemp / priceUnit;
        return fval;
    }

    /**
     * 以ma的周期为key，得到key所对应的ma线的List
     *
     * @param period
     *                ，指定要查看的ma线
     * @return
     */
    private List<Float> getMaList(int period) {

        // Finds the position of period in maPeriods and returns the list at the same position of
        // maValues. Returns null when the period is absent, or when maValues is shorter, as after
        // maPeriods is replaced but before a rebuild.
        if (maPeriods == null || maValues == null) {
            return null;
        }

        for (int i = 0; i < maPeriods.length; i++) {
            if (period == maPeriods[i]) {
                if (i < maValues.size()) {
                    return maValues.get(i);
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    /**@Deprecated
     * 请使用 {@link #getMaForDaysAt(int, int)}*/
    @Deprecated
    private List<Float> getMaListByIndex(int index) {
        // Returns the list at that position of maValues, or null when there is none.
        return maValues == null || index < 0 || index >= maValues.size() ? null : maValues.get(index);
    }

    /**
     * Same windowing as computeMa, but averages each bar's amount field and gives 0 before the
     * window fills. Example: amounts 10, 20, 30, 40 and 50 give a 5-bar value of 30 at index 4.
     */
    private float computeVolumeMa(int days, int idx) {
        float fval = 0;

        int count = getCount();
        if (count <= 0 || idx < days - 1) {
            return fval;
        }

        long lval = 0;
        for (int i = 0; i < days; i++) {
            lval += dayList.get(idx - i).getAmount();
        }
        fval = (float) lval / days;
        return fval;
    }

    public float getCurrentMa5() {
        // Returns the stored average as is, with no priceUnit scaling.
        if (ma5List == null || ma5List.size() <= 0 || currentIndex < 0 || currentIndex >= ma5List.size()) {
            return 0f;
        }

        return ma5List.get(currentIndex);
    }

    public String getCurrentMa5Text() {
        return priceFormat.format(getCurrentMa5());
    }

    public float getCurrentMa10() {
        if (ma10List == null || ma10List.size() <= 0 || currentIndex < 0 || currentIndex >= ma10List.size()) {
            return 0f;
        }

        return ma10List.get(currentIndex);
    }

    public String getCurrentMa10Text() {
        return priceFormat.format(getCurrentMa10());
    }

    // 获取指定区间内的最高价
    public double getHighestPrice(int start, int end) {
        // An out-of-range start falls back to 0 and an out-of-range end to the last bar, so (-1,
        // -1) scans everything. The maximum covers close, high, open and the largest MA of each
        // bar. It is compared in raw units and divided by priceUnit at the end.
        double fval = 0.0f;
        if (this.dayList == null || this.dayList.size() <= 0) {
            return fval;
        }
        int start2 = start;
        if (start2 < 0 || start2 >= this.dayList.size()) {
            start2 = 0;
        }
        int end2 = end;
        if (end2 < 0 || end2 >= this.dayList.size()) {
            end2 = this.dayList.size() - 1;
        }
        double fvaltemp = 0.0f;

        int i = start2;
        while (i <= end2) {

            if (i >= 0 && i < getCount()) {
                StockCompDayDataEx data = this.dayList.get(i);

                if (fvaltemp < data.getClose()) {
                    fvaltemp = data.getClose();
                }
                if (fvaltemp < data.getHigh()) {
                    fvaltemp = data.getHigh();
                }
                if (fvaltemp < data.getOpen()) {
                    fvaltemp = data.getOpen();
                }

                if (fvaltemp < getMaMaxInt(i)) {
                    fvaltemp = getMaMaxInt(i);
                }
            }
            i++;
        }
        fval = fvaltemp / priceUnit;
        return fval;
    }

    // 获取最低价
    public double getLowestPrice(int start, int end) {
        // Same clamping as getHighestPrice. The search starts from the start bar's low and ignores
        // zero or negative prices and MAs, so missing values never become the minimum.
        double fval = 0.0f;
        if (getCount() <= 0 || this.dayList == null || this.dayList.size() <= 0) {
            return fval;
        }
        int start2 = start;
        if (start2 < 0 || start2 >= this.dayList.size()) {
            start2 = 0;
        }
        int end2 = end;
        if (end2 < 0 || end2 >= this.dayList.size()) {
            end2 = this.dayList.size() - 1;
        }
        double fvaltemp = this.dayList.get(start2).getLow();

        int i = start2;
        while (i <= end2) {
            if (i >= 0 && i < getCount()) {
                StockCompDayDataEx data = this.dayList.get(i);
                if (fvaltemp > data.getClose() && data.getClose() > 0) {
                    fvaltemp = data.getClose();
                }
                if (fvaltemp > data.getLow() && data.getLow() > 0) {
                    fvaltemp = data.getLow();
                }
                if (fvaltemp > data.getHigh() && data.getHigh() > 0) {
                    fvaltemp = data.getHigh();
                }
                if (fvaltemp > data.getOpen() && data.getOpen() > 0) {
                    fvaltemp = data.getOpen();
                }

                if (getMaMinInt(i) > 0) {
                    if (fvaltemp > getMaMinInt(i)) {
                        fvaltemp = getMaMinInt(i);
                    }
                }
            }
            i++;
        }
        fval = fvaltemp / priceUnit;
        return fval;
    }

    public double getHighestPriceAll() {
        return getHighestPrice(0, getCount() - 1);
    }

    public int getLowestIndexAll() {
        return getLowestIndex(0, getCount() - 1);
    }

    /**
     * Unlike the price versions, start and end are not clamped here. With no bars, start itself is
     * returned; otherwise start must be a valid index. The result is the bar where the running
     * minimum was last lowered, or -1 if it never was.
     */
    public int getLowestIndex(int start, int end) {
        int fIndex = -1;
        if (getCount() <= 0) {
            return start;
        }
        float fvaltemp = this.dayList.get(start).getLow();
        int fIndexTemp = -1;
        int i = start;
        while (i <= end) {
            if (i >= 0 && i < getCount()) {
                StockCompDayDataEx data = this.dayList.get(i);
                if (fvaltemp > data.getClose()) {
                    fvaltemp = data.getClose();
                    fIndexTemp = i;
                }
                if (fvaltemp > data.getLow()) {
                    fvaltemp = data.getLow();
                    fIndexTemp = i;
                }
                if (fvaltemp > data.getHigh()) {
                    fvaltemp = data.getHigh();
                    fIndexTemp = i;
                }
                if (fvaltemp > data.getOpen()) {
                    fvaltemp = data.getOpen();
                    fIndexTemp = i;
                }
            }
            i++;
        }
        fIndex = fIndexTemp;
        return fIndex;
    }

    public int getHighestIndexAll() {
        return getHighestIndex(0, getCount() - 1);
    }

    /**
     * Keeps a running maximum from 0 over close, high and open. Ties keep the earlier bar, indexes
     * outside the list are skipped, and -1 means no positive value was found.
     */
    public int getHighestIndex(int start, int end) {
        int fIndex = -1;
        float fvaltemp = 0.0f;
        int fIndexTemp = -1;
        int i = start;
        while (i <= end) {
            if (i >= 0 && i < getCount()) {
                StockCompDayDataEx data = this.dayList.get(i);

                if (fvaltemp < data.getClose()) {
                    fvaltemp = data.getClose();
                    fIndexTemp = i;
                }
                if (fvaltemp < data.getHigh()) {
                    fvaltemp = data.getHigh();
                    fIndexTemp = i;
                }
                if (fvaltemp < data.getOpen()) {
                    fvaltemp = data.getOpen();
                    fIndexTemp = i;
                }

            }
            i++;
        }
        fIndex = fIndexTemp;
        return fIndex;
    }

    public double getLowestPriceAll() {
        return getLowestPrice(0, getCount() - 1);
    }

    public float getMaxVolumeAll() {
        return getMaxVolume(0, getCount() - 1);
    }

    public float getMinVolumeAll() {
        return getMinVolume(0, getCount() - 1);
    }

    /**
     * Compares each bar's amount field, skips indexes outside the list, and returns 0 when none
     * qualify.
     */
    public float getMaxVolume(int start, int end) {
        float fval = 0.0f;
        float fvaltemp = 0;

        int i = start;
        while (i <= end) {
            if (i >= 0 && i < getCount()) {
                StockCompDayDataEx data = this.dayList.get(i);
                if (fvaltemp < data.getAmount()) {
                    fvaltemp = data.getAmount();
                }
            }
            i++;
        }
        fval = fvaltemp;
        return fval;
    }

    /**
     * Start is clamped into the list, and the scan is seeded with that bar's amount, so an end
     * before start returns that single value.
     */
    public float getMinVolume(int start, int end) {

        if (getCount() <= 0) {
            return 0.0f;
        }
        int temtpStart = start;
        if (temtpStart < 0) {
            temtpStart = 0;
        }
        if (temtpStart >= getCount()) {
            temtpStart = getCount() - 1;
        }
        float fvaltemp = this.dayList.get(temtpStart).getAmount();
        int i = temtpStart;
        while (i <= end && i < getCount()) {
            StockCompDayDataEx data = this.dayList.get(i);
            fvaltemp = fvaltemp > data.getAmount() ? data.getAmount() : fvaltemp;
            i++;
        }
        return fvaltemp;
    }

    /**@Deprecated
     * 请使用 {@link #getKdj()} */
    @Deprecated
    public float getKdjK() {
        if (kdj == null) {
            return 0f;
        }
        return kdj.getK(currentIndex);
    }

    /**@Deprecated
     * 请使用 {@link #getKdj()} */
    @Deprecated
    public float getKdjD() {
        if (kdj == null) {
            return 0f;
        }
        return kdj.getD(currentIndex);
    }

    /**@Deprecated
     * 请使用 {@link #getKdj()} */
    @Deprecated
    public float getKdjJ() {
        if (kdj == null) {
            return 0f;
        }
        return kdj.getJ(currentIndex);
    }

    /**@Deprecated
     * 请使用 {@link #getKdj()} */
    @Deprecated
    public float getKdjKAt(int index, int idx) {
        if (kdj == null) {
            return 0f;
        }
        return kdj.getMax(index, idx);
    }

    /**@Deprecated
     * 请使用 {@link #getKdj()} */
    @Deprecated
    public float getKdjDAt(int index, int idx) {
        if (kdj == null) {
            return 0f;
        }
        return kdj.getMin(index, idx);
    }

    /**@Deprecated
     * 请使用 {@link #getMacd()} */
    @Deprecated
    public float getMacdDif() {
        if (macd == null) {
            return 0f;
        }
        return macd.getDif(currentIndex) / priceUnit;
    }

    /**@Deprecated
     * 请使用 {@link #getMacd()} */
    @Deprecated
    public float getMacdDea() {
        if (macd == null) {
            return 0f;
        }
        return macd.getDea(currentIndex) / priceUnit;
    }

    /**@Deprecated
     * 请使用 {@link #getMacd()} */
    @Deprecated
    public float getMacdBar() {
        if (macd == null) {
            return 0f;
        }
        return macd.getHistogram(currentIndex) / priceUnit;
    }

    /**@Deprecated
     * 请使用 {@link #getMacd()} */
    @Deprecated
    public float getMacdDeaAt(int index, int idx) {
        if (macd == null) {
            return 0f;
        }
        return macd.getMin(index, idx) / priceUnit;
    }

    /**@Deprecated
     * 请使用 {@link #getMacd()} */
    @Deprecated
    public float getMacdDifAt(int index, int idx) {
        if (macd == null) {
            return 0f;
        }
        return macd.getMax(index, idx) / priceUnit;
    }

    /**@Deprecated
     * 请使用 {@link #getRsi()} */
    @Deprecated
    public float getRsiAt(int index) {
        if (rsi == null) {
            return 0f;
        }
        return rsi.getRsi(index, currentIndex);
    }

    /**@Deprecated
     * 请使用 {@link #getRsi()} */
    @Deprecated
    public float getRsi6() {
        if (rsi == null) {
            return 0f;
        }
        return rsi.getRsi(6, currentIndex);
    }

    /**@Deprecated
     * 请使用 {@link #getRsi()} */
    @Deprecated
    public float getRsi12() {
        if (rsi == null) {
            return 0f;
        }
        return rsi.getRsi(12, currentIndex);
    }

    /**@Deprecated
     * 请使用 {@link #getRsi()} */
    @Deprecated
    public float getRsi24() {
        if (rsi == null) {
            return 0f;
        }
        return rsi.getRsi(24, currentIndex);
    }

    /**@Deprecated
     * 请使用 {@link #getRsi()} */
    @Deprecated
    public float getRsiMax(int index, int start, int end) {
        // Without an RSI object the maximum defaults to 100, and in getRsiMin the minimum defaults
        // to 0.
        return rsi == null ? 100f : rsi.getMax(index, start, end);
    }

    /**@Deprecated
     * 请使用 {@link #getRsi()} */
    @Deprecated
    public float getRsiMin(int index, int start, int end) {
        return rsi == null ? 0.0f : rsi.getMin(index, start, end);
    }

    /**@Deprecated
     * 请使用 {@link #getWr()} */
    @Deprecated
    public float getWrAt(int index) {
        if (wr == null) {
            return 0f;
        }
        return wr.getWr(index, currentIndex);
    }

    /**@Deprecated
     * 请使用 {@link #getWr()} */
    @Deprecated
    public float getWrMax(int index, int start, int end) {
        return wr == null ? 0.0f : wr.getMaxInRange(index, start, end);
    }

    /**@Deprecated
     * 请使用 {@link #getWr()} */
    @Deprecated
    public float getWrMin(int index, int start, int end) {
        return wr == null ? 0.0f : wr.getMinInRange(index, start, end);
    }

    /**@Deprecated
     * 请使用 {@link #getPsy()} */
    @Deprecated
    public float getPsyValue() {
        if (psy == null) {
            return 0f;
        }
        return psy.getPsy(currentIndex);
    }

    /**@Deprecated
     * 请使用 {@link #getPsy()} */
    @Deprecated
    public float getPsyMa() {
        if (psy == null) {
            return 0f;
        }
        return psy.getPsyMa(currentIndex);
    }

    /**@Deprecated
     * 请使用 {@link #getPsy()} */
    @Deprecated
    public float getPsyAt(int index, int idx) {
        if (psy == null) {
            return 0f;
        }

        return psy.getMin(index, idx);
    }

    /**@Deprecated
     * 请使用 {@link #getPsy()} */
    @Deprecated
    public float getPsyMaAt(int index, int idx) {
        if (psy == null) {
            return 0f;
        }
        return psy.getMax(index, idx);
    }

    /**@Deprecated
     * 请使用 {@link #getPsy()} */
    @Deprecated
    public float getPsyMaxAt(int index, int idx) {
        if (psy == null) {
            return 0f;
        }
        return psy.getMax(index, idx);
    }

    /**@Deprecated
     * 请使用 {@link #getPsy()} */
    @Deprecated
    public float getPsyMinAt(int index, int idx) {
        if (psy == null) {
            return 0f;
        }
        return psy.getMin(index, idx);
    }

    public String formatTurnoverRate(float totalValue) {
        if (totalValue != 0) {
            // Gives the current bar's amount as a percentage of totalValue with two decimals; for
            // example, 2500 over 100000 gives 2.50%. A zero total gives --.
            return QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(((float) getCurrentTurnover() / totalValue * 100)) + "%";
        } else {
            return "--";
        }
    }

    // getters
    public Kline_BIAS getBias() {
        return bias;
    }

    public Kline_ASI getAsi() {
        return asi;
    }

    public Kline_VR getVr() {
        return vr;
    }

    public Kline_BOLL getBoll() {
        return boll;
    }

    public Kline_OBV getObv() {
        return obv;
    }

    public Kline_DMA getDma() {
        return dma;
    }

    public Kline_DMI getDmi() {
        return dmi;
    }

    public Kline_VOLHS getVolhs() {
        return volhs;
    }

    public Kline_CCI getCci() {
        return cci;
    }

    public Kline_BBI getBbi() {
        return bbi;
    }

    public Kline_TRIX getTrix() {
        return trix;
    }

    public Kline_ATR getAtr() {
        return atr;
    }

    public Kline_SAR getSar() {
        return sar;
    }

    public void forwardAdjustHk(QuoteSimpleXRHK simpleXR) {
        if (simpleXR == null) {// 没有XR数据
            return;
        }
        AnsXRHK xr = null;
        if (getAnswerCode() != null) {
            xr = simpleXR.getXRByCode(getAnswerCode());// 到Map中获得对应股票的XR
        }
        if (xr == null || xr.items == null) {
            return;
        }

        if (xrApplied) {
            // 先恢复原始数据
            try {
                answer = new AnsDayData(getAnswerBytes());
                dayList = ((AnsDayData) answer).getRecords();
                fillMissingOhlc();
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
        }
        xrApplied = true;

        // Walks the HK items from last to first and stops at the first one dated before the first
        // bar. allotmentVolume is compared with getYmd as a yyyyMMdd date. Every bar up to and
        // including that date is multiplied by before / a, where a is this item's cashPerShare and
        // before is the previous item's value (1 for the first item). Example: before 1.0 and a
        // 1.25 turn 1000 into 800.
        int total = xr.items.size();
        int dayOff = dayList.size();
        for (int i = total - 1; i >= 0; i--) {
            XRItemHK stock = xr.items.get(i);// XR
            int nTime = stock.allotmentVolume;// 时间
            // XR 的时间需要大于或等于K线开始时间
            if (nTime < dayList.get(0).getYmd()) {
                break;
            }
            // 本次复权因子
            float a = stock.cashPerShare;

            // 上一次复权因子
            float before = 0;
            if (i - 1 == -1) {
                before = 1;
            } else {
                before = xr.items.get(i - 1).cashPerShare;
            }

            // Non-positive factors are replaced by 1, so the divisor is never zero; when before is
            // also 1, such an item leaves prices unchanged.
            if (a <= 0) {// 防止除数为0
                a = 1;
            }

            if (before <= 0) {// 防止被乘数为0
                before = 1;
            }

            for (int day = 0; day < dayOff; day++) {
                final StockCompDayDataEx stockCompDayData = dayList.get(day);
                // The bars are in date order, so the first bar after the item's date ends the
                // scan.
                if (stockCompDayData.getYmd() > nTime) {
                    break;
                }
                stockCompDayData.setOpen((int) (stockCompDayData.getOpen() * before / a));
                stockCompDayData.setClose((int) (stockCompDayData.getClose() * before / a));
                stockCompDayData.setHigh((int) (stockCompDayData.getHigh() * before / a));
                stockCompDayData.setLow((int) (stockCompDayData.getLow() * before / a));

            }
        }
        recalcIndicators();
    }

    /**
     * 港股后复权
     *
     * @param simpleXR
     */
    public void backwardAdjustHk(QuoteSimpleXRHK simpleXR) {
        if (simpleXR == null) {// 没有XR数据
            return;
        }
        AnsXRHK xr = null;
        if (getAnswerCode() != null) {
            xr = simpleXR.getXRByCode(getAnswerCode());// 到Map中获得对应股票的XR
        }
        if (xr == null || xr.items == null) {
            return;
        }

        if (xrApplied) {
            // 先恢复原始数据
            try {
                answer = new AnsDayData(getAnswerBytes());
                dayList = ((AnsDayData) answer).getRecords();
                fillMissingOhlc();
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
        }
        xrApplied = true;

        // Each item dated on or after the first bar multiplies every bar on or after its date by
        // cashPerShare, so the factors of later items compound on the newest bars. Example:
        // factors 1.25 and 1.1 turn 800 into 800 * 1.25 * 1.1 = 1100 for a bar dated after both.
        for (XRItemHK stock : xr.items) {
            int nTime = stock.allotmentVolume;// 时间
            // XR 的时间需要大于或等于K线开始时间
            if (nTime >= dayList.get(0).getYmd()) {
                float a = stock.cashPerShare;// 复权因子

                if (a <= 0) {// 防止除数为0
                    a = 1;
                }

                for (StockCompDayDataEx stockCompDayData : dayList) {
                    // 除权日之前的价格不用改
                    if (stockCompDayData.getYmd() < nTime) {
                        continue;
                    }
                    stockCompDayData.setOpen((int) (stockCompDayData.getOpen() * a));
                    stockCompDayData.setClose((int) (stockCompDayData.getClose() * a));
                    stockCompDayData.setHigh((int) (stockCompDayData.getHigh() * a));
                    stockCompDayData.setLow((int) (stockCompDayData.getLow() * a));
                }
            }
        }
        recalcIndicators();
    }

    /**
     * 指定起始日期的港股后复权
     *
     * @param simpleXR
     *                  复权信息
     * @param start
     *                  复权开始日期(yyyyMMdd)
     */
    public void backwardAdjustHkFrom(QuoteSimpleXRHK simpleXR, int start) {
        if (simpleXR == null) {// 没有XR数据
            return;
        }
        AnsXRHK xr = null;
        if (getAnswerCode() != null) {
            xr = simpleXR.getXRByCode(getAnswerCode());// 到Map中获得对应股票的XR
        }
        if (xr == null || xr.items == null) {
            return;
        }

        if (xrApplied) {
            // 先恢复原始数据
            try {
                answer = new AnsDayData(getAnswerBytes());
                dayList = ((AnsDayData) answer).getRecords();
                fillMissingOhlc();
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
        }
        xrApplied = true;

        // Bars on or after start are multiplied by the item's factor when they are on or after its
        // date. Bars before start and before the date are multiplied by before / a, where before
        // is the previous item's factor, or 1 for the first item. Bars on the other side of either
        // boundary are left as they are.
        List<XRItemHK> items = xr.items;
        int count = items.size();
        for (int i = 0; i < count; i++) {
            XRItemHK stock = items.get(i);
            int nTime = stock.allotmentVolume;// 时间
            // XR 的时间需要大于或等于K线开始时间
            if (nTime >= dayList.get(0).getYmd()) {
                for (StockCompDayDataEx stockCompDayData : dayList) {
                    long Ymd = stockCompDayData.getYmd();
                    float a = stock.cashPerShare;// 复权因子

                    // 指定位置后的数据处理
                    if (Ymd >= start) {
                        // 除权日之前的价格不用改
                        if (Ymd < nTime) {
                            continue;
                        }
                        stockCompDayData.setOpen((int) (stockCompDayData.getOpen() * a));
                        stockCompDayData.setClose((int) (stockCompDayData.getClose() * a));
                        stockCompDayData.setHigh((int) (stockCompDayData.getHigh() * a));
                        stockCompDayData.setLow((int) (stockCompDayData.getLow() * a));
                    }

                    // 指定位置前的数据处理
                    else if (Ymd < nTime) {

                        // 上一次复权因子
                        float before = 1;
                        if (i > 0) {
                            before = items.get(i - 1).cashPerShare;
                        }
                        stockCompDayData.setOpen((int) (stockCompDayData.getOpen() * before / a));
                        stockCompDayData.setClose((int) (stockCompDayData.getClose() * before / a));
                        stockCompDayData.setHigh((int) (stockCompDayData.getHigh() * before / a));
                        stockCompDayData.setLow((int) (before * stockCompDayData.getLow() / a));
                    }
                }
            }
        }
        recalcIndicators();
    }

    /**
     * Returns the list itself, so edits by the caller change the bars that the getters and the
     * next recalcIndicators see.
     */
    public List<StockCompDayDataEx> getDayList() {
        return dayList;
    }

    /**
     * 获取周或月的区间 yyyyMMdd
     *
     * @param nDate
     *                yyyyMMdd格式的日期
     * @param period
     *                QuoteKlinePacket.PERIOD_XXX
     * @return 一周或一个月的区间
     */
    public static ReqDataRange getRangeOfPeriod(int nDate, short period) {
        // Returns the Monday-to-Friday span of a week, or the first-to-last-day span of a month,
        // as yyyyMMdd ints. Any other period, or a date string that will not parse, gives null.
        String dateS = String.valueOf(nDate);
        ReqDataRange _rang = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        try {
            Date date = simpleDateFormat.parse(dateS);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so a Wednesday (4) moves back 2 days,
            // while a Sunday (1) moves forward 1 day to the following Monday.
            if (period == PERIOD_WEEK_RANGE) {
                // 将日期移动到所在周的星期一
                cal.add(Calendar.DATE, 2 - cal.get(Calendar.DAY_OF_WEEK));
                // 获取星期一的日期
                int start = Integer.valueOf(simpleDateFormat.format(cal.getTime()));
                // 星期一的日期加4，得到星期五的日期，此结果可能会出现跨月
                cal.add(Calendar.DATE, 4);
                // 获取星期五的日期
                int end = Integer.valueOf(simpleDateFormat.format(cal.getTime()));
                _rang = new ReqDataRange(start, end);
            } else if (period == PERIOD_MONTH_RANGE) {
                // 先让被查询的日期时间变成当月的第一天
                cal.set(Calendar.DAY_OF_MONTH, 1);
                // 获取当月开始的日期
                int start = Integer.valueOf(simpleDateFormat.format(cal.getTime()));
                // 当在这一天的基础上加1个月，然后在减一天，这样就到了这一个月的末尾
                cal.add(Calendar.MONTH, 1);
                // Adding a month and then stepping back one day lands on the month's last day, 28
                // to 31 as the month requires.
                cal.add(Calendar.DATE, -1);
                // 获取当月末的日期
                int end = Integer.valueOf(simpleDateFormat.format(cal.getTime()));
                _rang = new ReqDataRange(start, end);
            } else {
                // 如果不是周线或者月线就直接返回null
                return null;
            }

        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return _rang;
    }

    /**
     * 时间转换获取int格式 yyyymmdd
     *
     * @param cal
     * @param nTime
     * @param daysOff
     * @return
     */
    public static int toDateInt(Calendar cal, long nTime, int daysOff) {
        // Formats nTime, taken as epoch seconds, as a yyyyMMdd int in GMT+8. Any exception yields
        // 0.
        int nDate = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            TimeZone tz = TimeZone.getTimeZone("GMT+8");
            sdf.setTimeZone(tz);
            nDate = Integer.parseInt(sdf.format(nTime * 1000L));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return nDate;
    }

    // 开高低为0时用开盘/收盘价补全
    private void fillMissingOhlc() {
        // Open is filled from close first, then high and low from the possibly filled open, so a
        // bar with only close 1050 ends with open, high and low all at 1050. This runs before
        // merging and before the indicators, which would otherwise see zero prices.
        for (int i = 0; i < dayList.size(); i++) {
            if (dayList.get(i).getOpen() == 0) {
                dayList.get(i).setOpen(dayList.get(i).getClose());
            }
            if (dayList.get(i).getHigh() == 0) {
                dayList.get(i).setHigh(dayList.get(i).getOpen());
            }
            if (dayList.get(i).getLow() == 0) {
                dayList.get(i).setLow(dayList.get(i).getOpen());
            }
        }
    }

}
