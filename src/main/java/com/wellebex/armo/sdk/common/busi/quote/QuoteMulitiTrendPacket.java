/*
 * Builds a multi-day minute-trend request and decodes its answer into per-day point lists plus one
 * flat list of all points in day order. parse fills the flat list and then calls
 * buildMinuteRatios, which fills in zero prices and computes a running volume-weighted average for
 * each point of each day. The field stockIndex picks the day and the inherited currentIndex picks
 * the point inside it: per-point getters read stockTrends at those two indexes, while range scans
 * walk the flat list. updateFrom appends or replaces the latest point from a real-time packet in
 * both lists and then rebuilds the averages.
 */
package com.wellebex.armo.sdk.common.busi.quote;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.DataHead;
import com.wellebex.armo.quote.trend.AnsMultiTrendInt64;
import com.wellebex.armo.quote.trend.MultiTrendDataInt64;
import com.wellebex.armo.quote.trend.OneTrendDataInt64;
import com.wellebex.armo.quote.trend.ReqMultiTrend;
import com.wellebex.armo.quote.trend.StockCompHistoryInt64Data;
import com.wellebex.armo.sdk.common.util.CommUtil;

import java.util.ArrayList;
import java.util.List;

public class QuoteMulitiTrendPacket extends QuoteTrendAbstractPacket {

    /**
     * Used as both procedure type and request count in the request constructor, and as the
     * function id of answer packets.
     */
    public static final int multiTrendType = 783;

    private ReqMultiTrend trendRequest;
    private AnsMultiTrendInt64 trendAnswer;
    private DataHead head;
    private MultiTrendDataInt64 trendData;
    /**
     * One entry per day from the answer, each with its own point list; updateFrom adds to these
     * lists and to allMinutePoints together, so the two stay in step.
     */
    private List<OneTrendDataInt64> stockTrends = new ArrayList<OneTrendDataInt64>();

    /**
     * Every day's points in day order; flat index i belongs to day i / 241 under the
     * 241-points-per-day rule used in getRatioAt and updateFrom.
     */
    private List<StockCompHistoryInt64Data> allMinutePoints = new ArrayList<StockCompHistoryInt64Data>();
    /**
     * For each day, one running average price per point, in the same order as that day's points;
     * rebuilt from scratch by buildMinuteRatios.
     */
    protected List<List<Float>> minuteRatios = new ArrayList<List<Float>>();

    /**
     * Selected day, package-private; set by toUnsignedLong, getRatioAt and updateFrom. Most
     * getters return 0 or null when it is past the last day.
     */
    int stockIndex = 0;
    /**
     * Stored price, already multiplied by priceUnit, that seeds getAvgPrice when the first point's
     * price is zero.
     */
    private long fallbackPrice = 0;

    /**
     * The ReqMultiTrend is registered as the request record here; addRequest and the setRequestArg
     * methods fill it in before toBytes serializes it.
     */
    public QuoteMulitiTrendPacket() {
        super(packetType, multiTrendType, multiTrendType);
        trendRequest = new ReqMultiTrend();
        setRequest(trendRequest);
    }

    public QuoteMulitiTrendPacket(byte[] bytes) {
        super(bytes);
        setFunctionId(multiTrendType);
        parse(bytes);
    }

    @Override
    public boolean parse(byte[] body) {
        boolean result = true;
        try {
            // Starts from an empty flat list so that parsing again does not append to points from
            // an earlier body.
            allMinutePoints = new ArrayList<StockCompHistoryInt64Data>();
            trendAnswer = new AnsMultiTrendInt64(body);
            head = trendAnswer.getHead();
            trendData = trendAnswer.getTrendData();
            stockTrends = trendData.getItems();
            for (int i = 0; i < stockTrends.size(); i++) {
                List<StockCompHistoryInt64Data> points = stockTrends.get(i)
                        .getPoints();
                for (int j = 0; j < points.size(); j++) {
                    StockCompHistoryInt64Data point = points.get(j);
                    allMinutePoints.add(point);
                }
            }
            // updateFromAnswer runs first so that buildMinuteRatios divides by the price unit
            // taken from the answer head.
            updateFromAnswer();
            buildMinuteRatios();
        } catch (Exception e) {
            setErrorInfo("普通股票历史分时报文解包失败！");
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Only stores the day index that later getters read; it is not range-checked here.
     */
    public void toUnsignedLong(int stockIndex) {
        this.stockIndex = stockIndex;
    }

    /**
     * For each day the minute volume is the change in cumulative total volume from the previous
     * point (the first point uses its own total), and any negative change counts as 0. Money grows
     * by volume * price / priceUnit, and the average is money / volume, falling back to price /
     * priceUnit while volume or the average is zero. Example with priceUnit 1000: totals 100 and
     * 300 at stored prices 10000 and 11000 give volumes 100 and 200, money 1000 and 3200, and
     * averages 10.0 and 10.67.
     */
    public void buildMinuteRatios() {
        minuteRatios = new ArrayList<List<Float>>();
        long totalVolume = 0;
        for (int i = 0; i < stockTrends.size(); i++) {
            // Volume and money restart for each day, so each day's averages do not depend on
            // earlier days.
            totalVolume = 0;
            // This local list shadows the field; it holds one day's averages and is appended to
            // this.minuteRatios after the inner loop.
            List<Float> minuteRatios = new ArrayList<Float>();
            List<StockCompHistoryInt64Data> points = stockTrends.get(i).getPoints();
            float totalM = 0;
            for (int j = 0; j < points.size(); j++) {
                StockCompHistoryInt64Data point = points.get(j);
                StockCompHistoryInt64Data previousPoint = null;
                if (j != 0) {
                    previousPoint = points.get(j - 1);
                }
                long diffVolume = 0;
                if (previousPoint == null) {
                    diffVolume = point.getTotalVolume();
                } else {
                    diffVolume = point.getTotalVolume()
                            - previousPoint.getTotalVolume();
                }
                // The local priceUnit holds this point's stored price, while this.priceUnit is the
                // field used as the divisor.
                float priceUnit = point.getPrice();
                if (priceUnit == 0) {
                    if (j == 0) {
                        // getLastPrice is multiplied by the unit so that it is on the same scale
                        // as stored point prices, which are later divided by it.
                        priceUnit = getLastPrice() * this.priceUnit;
                    } else {
                        priceUnit = points.get(j - 1).getPrice();
                    }
                    point = points.get(j);
                    // The filled price is truncated to a whole stored unit before it is written
                    // back, but the untruncated local value is still used in this point's sums.
                    point.setPrice((float) (int) priceUnit);
                    points.set(j, point);
                }
                // A drop in cumulative volume adds nothing instead of reducing the day's totals.
                if (diffVolume <= 0) {
                    diffVolume = 0;
                }
                totalVolume += diffVolume;
                totalM += (diffVolume * priceUnit / this.priceUnit);
                float avgPrice;
                if (totalVolume == 0) {
                    avgPrice = priceUnit / this.priceUnit;
                } else {
                    avgPrice = totalM / totalVolume;
                    if (avgPrice == 0)
                        avgPrice = priceUnit / this.priceUnit;
                }
                minuteRatios.add(avgPrice);
            }
            this.minuteRatios.add(minuteRatios);
        }
    }

    /**
     * Sets the code on both the multi-trend record and the request head; a null code, or no
     * request as on an answer packet, is ignored.
     */
    @Override
    public void addRequest(CodeInfo aCodeInfo) {
        if (trendRequest != null && aCodeInfo != null) {
            trendRequest.setCodeInfo(aCodeInfo);
            setRequestCode(aCodeInfo);
        }
    }

    /**
     * The argument is stored as the record's count.
     */
    public void setRequestArg(short aType) {
        if (trendRequest != null) {
            trendRequest.setCount(aType);
        }
    }

    /**
     * The argument is widened to int and stored as the record's position.
     */
    public void setRequestArgInt(short aType) {
        if (trendRequest != null) {
            trendRequest.setPosition((int) aType);
        }
    }

    /**
     * Indexes the flat list across all days; returns null when the index is out of range.
     */
    public StockCompHistoryInt64Data getPoint(int pos) {
        StockCompHistoryInt64Data result = null;
        if (pos >= 0 && pos < allMinutePoints.size()) {
            result = allMinutePoints.get(pos);
        }
        return result;
    }

    public int getPointCount() {
        return allMinutePoints.size();
    }

    /**
     * Counts only the selected day's points, so the base setPosition clamps currentIndex within
     * that day.
     */
    @Override
    public int getCount() {
        if (stockIndex >= stockTrends.size()) {
            return 0;
        } else {
            return stockTrends.get(stockIndex).getPoints().size();
        }
    }

    /**
     * Does not search the answer: it adopts the code, loads its trading times, format and price
     * unit, and returns true for any non-null code.
     */
    @Override
    public boolean selectCode(CodeInfo aCodeInfo) {
        boolean result = false;
        if (aCodeInfo != null) {
            codeInfo = aCodeInfo;
            loadTradingTimes(codeInfo.getCodeType());
            priceFormat = QuoteSimpleInitPacket.getPriceFormat(codeInfo);
            updatePriceUnit(codeInfo);
            result = true;
        }
        return result;
    }

    /**
     * Returns the current point's stored price divided by priceUnit, for example 11000 with unit
     * 1000 gives 11.0; returns 0 when the day or point index is out of range.
     */
    @Override
    public float getBid1VolumeRaw() {
        float result = 0;
        if (stockIndex >= stockTrends.size()) {
            return 0;
        }
        List<StockCompHistoryInt64Data> points = stockTrends.get(stockIndex).getPoints();
        if (points.size() < currentIndex + 1) {
            return 0;
        }
        result = points.get(currentIndex).getPrice() / priceUnit;
        return result;
    }

    /**
     * Shows -- when CommUtil.isAllZero reports last price, this value, pre-close and average price
     * all as zero.
     */
    @Override
    public String getLatestPriceText() {
        return CommUtil.isAllZero(getLastPrice(), getBid1VolumeRaw(), getPreClose(), getAveragePrice())
                ? "--" : priceFormat.format(getBid1VolumeRaw());
    }

    /**
     * Both branches read the current point's total amount; currentIndex must lie inside the
     * selected day's points.
     */
    @Override
    public long getTotalAmount() {
        if (stockIndex >= stockTrends.size()) {
            return 0;
        }
        List<StockCompHistoryInt64Data> points = stockTrends.get(stockIndex).getPoints();
        return currentIndex == 0 ? points.get(currentIndex).getTotalAmount() : (points.get(currentIndex).getTotalAmount());
    }

    @Override
    public String getCurrentTime() {
        // Returns the current point's total amount as decimal text, or -- under the same all-zero
        // test.
        return CommUtil.isAllZero(getLastPrice(), getBid1VolumeRaw(), getPreClose(), getAveragePrice()) ? "--" : "" + getTotalAmount();
    }

    /**
     * Reads the current point's raw amount; currentIndex must lie inside the selected day's
     * points.
     */
    public float getRawAmount() {
        if (stockIndex >= stockTrends.size()) {
            return 0;
        }
        List<StockCompHistoryInt64Data> points = stockTrends.get(stockIndex).getPoints();
        return points.get(currentIndex).getRawAmount();
    }

    /**
     * Scans the whole flat list, across all days.
     */
    public float getMaxValue() {
        return getMaxInRange(0, allMinutePoints.size() - 1);
    }

    /**
     * Each bound that is out of range falls back to its own end of the list, so (-1, 5) on 10
     * points scans 0 to 5. The result starts at 0, so a range of only negative values returns 0,
     * and start > end returns 0.
     */
    public float getMaxInRange(int aStart, int aEnd) {
        float result = 0;
        if (allMinutePoints == null || allMinutePoints.size() <= 0) {
            return result;
        }
        int start = 0;
        int end = allMinutePoints.size() - 1;
        if (aStart >= 0 && aStart < allMinutePoints.size()) {
            start = aStart;
        }
        if (aEnd >= 0 && aEnd < allMinutePoints.size()) {
            end = aEnd;
        }
        for (int i = start; i <= end; i++) {
            float temp = allMinutePoints.get(i).getRawAmount();
            if (temp > result) {
                result = temp;
            }
        }
        return result;
    }

    public float getMinValue() {
        return getMinInRange(0, allMinutePoints.size() - 1);
    }

    /**
     * The first value scanned seeds the result, so negative values are kept here, unlike in the
     * max scan; start > end returns 0.
     */
    public float getMinInRange(int aStart, int aEnd) {
        float result = 0;
        if (allMinutePoints == null || allMinutePoints.size() <= 0) {
            return result;
        }
        int start = 0;
        int end = allMinutePoints.size() - 1;
        if (aStart >= 0 && aStart < allMinutePoints.size()) {
            start = aStart;
        }
        if (aEnd >= 0 && aEnd < allMinutePoints.size()) {
            end = aEnd;
        }
        for (int i = start; i <= end; i++) {
            float temp = allMinutePoints.get(i).getRawAmount();
            if (i == start) {
                result = temp;
            } else if (temp < result) {
                result = temp;
            }
        }
        return result;
    }

    public String getFormattedCurrentValue() {
        return CommUtil.isAllZero(getLastPrice(), getBid1VolumeRaw(), getPreClose(), getAveragePrice())
                ? "--" : priceFormat.format(getRawAmount());
    }

    public long getCurrentVolume() {
        if (stockIndex >= stockTrends.size()) {
            return 0;
        }
        List<StockCompHistoryInt64Data> points = stockTrends.get(stockIndex).getPoints();
        return points.get(currentIndex).getVolume();
    }

    public String getFormattedCurrentVolume() {
        return priceFormat.format(getCurrentVolume());
    }

    /**
     * No day check here; stockIndex must name an existing day.
     */
    public long getCurrentTurnover() {
        List<StockCompHistoryInt64Data> points = stockTrends.get(stockIndex).getPoints();
        return points.get(currentIndex).getTurnover();
    }

    public String getFormattedCurrentTurnover() {
        return priceFormat.format(getCurrentTurnover());
    }

    /**
     * Largest per-point volume increase over the whole flat list, taken from getPriceAt.
     */
    @Override
    public float getPriceHigh() {
        return this.getPriceAt(0, allMinutePoints.size() - 1);
    }

    /**
     * Smallest total amount over the flat list, seeded by the first point; an empty list gives 0
     * and a null entry counts as 0.
     */
    @Override
    public float getPriceLow() {
        float result = 0;
        float price = 0;
        int end = allMinutePoints.size() - 1;
        StockCompHistoryInt64Data point = null;
        for (int i = 0; i <= end; i++) {
            point = allMinutePoints.get(i);
            if (point instanceof StockCompHistoryInt64Data) {
                price = point.getTotalAmount();
            } else {
                price = 0;
            }
            if (i == 0) {
                result = price;
            }
            if (result > price) {
                result = price;
            }
        }
        return result;
    }

    /**
     * Largest increase in cumulative total volume between neighbouring flat-list points in
     * aStart..aEnd, divided by getVolumeUnit; index 0 uses its own total. aEnd is capped at the
     * last index, while aStart must be a valid index. The result starts at 0, so negative steps
     * never count. Example: totals 100, 300, 350 give steps 100, 200, 50, so the result is 200 /
     * volume unit.
     */
    @Override
    public float getPriceAt(int aStart, int aEnd) {
        float result = 0;
        float price = 0;
        StockCompHistoryInt64Data previousPoint = null;
        if (aEnd >= allMinutePoints.size()) {
            aEnd = allMinutePoints.size() - 1;
        }
        StockCompHistoryInt64Data point = null;
        for (int i = aStart; i <= aEnd; i++) {
            point = allMinutePoints.get(i);
            if (i != 0) {
                previousPoint = allMinutePoints.get(i - 1);
            }
            if (point instanceof StockCompHistoryInt64Data) {
                if (previousPoint == null) {
                    price = point.getTotalVolume();
                } else {
                    price = point.getTotalVolume()
                            - previousPoint.getTotalVolume();
                }
            } else {
                price = 0;
            }
            if (result < price) {
                result = price;
            }
        }
        return result / getVolumeUnit();
    }

    /**
     * Highest stored price over every day, divided by priceUnit; an empty list gives 0.
     */
    @Override
    public float getPriceOpen() {
        float result = 0;
        if (allMinutePoints == null || allMinutePoints.size() <= 0) {
            return result;
        }
        float max = 0;
        for (int i = 0; i < allMinutePoints.size(); i++) {
            float temp = allMinutePoints.get(i).getPrice();
            if (i == 0) {
                max = temp;
            } else {
                if (temp > max) {
                    max = temp;
                }
            }
        }
        result = max / priceUnit;
        return result;
    }

    /**
     * Same scan as getPriceOpen but only over the selected day.
     */
    public float getMaxOfCurrentStock() {
        float result = 0;
        if (stockIndex >= stockTrends.size()) {
            return result;
        }
        List<StockCompHistoryInt64Data> points = stockTrends.get(stockIndex).getPoints();
        if (points == null || points.size() <= 0) {
            return result;
        }
        float max = 0;
        for (int i = 0; i < points.size(); i++) {
            float temp = points.get(i).getPrice();
            if (i == 0) {
                max = temp;
            } else {
                if (temp > max) {
                    max = temp;
                }
            }
        }
        result = max / priceUnit;
        return result;
    }

    @Override
    public String getAvgPriceText() {
        return priceFormat.format(getPriceOpen());
    }

    /**
     * Lowest non-zero stored price over the flat list, divided by priceUnit; a zero first price is
     * replaced by fallbackPrice as the seed, and later zeros are skipped. Example with unit 1000:
     * prices 0, 10500, 10200 with fallback 11000 give 10.2, but with fallback 0 the seed 0 is
     * never beaten and the result is 0.
     */
    @Override
    public float getAvgPrice() {
        float result = 0;

        float output = 0;
        for (int i = 0; i < allMinutePoints.size(); i++) {
            float temp = allMinutePoints.get(i).getPrice();
            if (i == 0) {
                if (temp == 0) {
                    temp = fallbackPrice;
                }
                output = temp;
            } else {
                if (temp < output && temp != 0) {
                    output = temp;
                }
            }
        }
        result = output / priceUnit;
        return result;
    }

    /**
     * Minimum over the selected day, zeros included; stockIndex must name an existing day, and an
     * empty day gives 0.
     */
    public float getMinOfCurrentStock() {
        float result = 0;
        List<StockCompHistoryInt64Data> points = stockTrends.get(stockIndex).getPoints();
        float min = 0;
        for (int i = 0; i < points.size(); i++) {
            float temp = points.get(i).getPrice();
            if (i == 0) {
                min = temp;
            } else {
                if (temp < min) {
                    min = temp;
                }
            }
        }
        result = min / priceUnit;
        return result;
    }

    @Override
    public String getChangeText() {
        return priceFormat.format(getAvgPrice());
    }

    /**
     * Current point price (from getBid1VolumeRaw) minus value, or -- under the all-zero test.
     */
    @Override
    public String getChangeText(float value) {
        String res = "--";
        if (!CommUtil.isAllZero(getLastPrice(), getBid1VolumeRaw(), getPreClose(), getAveragePrice())) {
            res = QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(getBid1VolumeRaw() - value);
        }
        return res;
    }

    @Override
    public String getChangePercentText(float value) {
        String res = "--";
        if (!CommUtil.isAllZero(getLastPrice(), getBid1VolumeRaw(), getPreClose(), getAveragePrice())) {
            // Change in percent: price 10.5 against value 10 gives 5 before formatting.
            res = QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format((getBid1VolumeRaw() - value) * 100f / value);
        }
        return res;
    }

    /**
     * Running average at the selected day and point; any index error is caught and 0 is returned.
     */
    @Override
    public float getChangeRate2() {
        float result = 0;
        try {
            result = minuteRatios.get(stockIndex).get(currentIndex);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Maps a flat index onto day and point, so 500 gives day 2 and point 18; stockIndex is left
     * set to that day.
     */
    public float getRatioAt(int itemIndex) {
        float result = 0;
        // 每个交易日 241 个分时点
        stockIndex = itemIndex / 241;
        int pointIndex = itemIndex - stockIndex * 241;
        try {
            result = minuteRatios.get(stockIndex).get(pointIndex);
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public String getVolumeText2() {
        return priceFormat.format(getChangeRate2());
    }

    /**
     * tradingTimes holds start and end pairs, and minutes adds up the lengths of sessions already
     * passed. currentIndex is matched in the first session where it lies between minutes and
     * minutes + (end - start), inclusive, and becomes start + offset. Example: sessions 570-690
     * and 780-900 with index 130 skip the first (0 to 120), then match the second, giving 780 + 10
     * = 790. Returns 00:00 when there are no trading times or no match.
     */
    @Override
    public String formatCurrentTime() {
        String result = "00:00";

        if (tradingTimes != null) {
            int times = tradingTimes.length / 2;
            int start = 0;
            int end = 0;
            int minutes = 0;
            for (int i = 0; i < times; i++) {
                start = tradingTimes[i * 2];
                end = tradingTimes[i * 2 + 1];
                int total = start;

                if (minutes <= currentIndex
                        && currentIndex <= (end - total) + minutes) {
                    minutes = currentIndex - minutes + start;
                    result = CommUtil.formatMinutesOfDay(minutes);
                    break;
                }

                int totalTime = (end - start);
                minutes += totalTime;
            }
        }
        return result;
    }

    /**
     * Current point's total amount divided by getVolumeUnit.
     */
    @Override
    public long getVolume4() {
        return getTotalAmount() / getVolumeUnit();
    }

    @Override
    public String getAmountText() {
        return CommUtil.isAllZero(getLastPrice(), getBid1VolumeRaw(), getPreClose(), getAveragePrice()) ? "--" :
                "" + getVolume4();
    }

    /**
     * Acts only while the last flat index is at most (days - 1) * 241 + getTradeMinutes; if it is
     * equal, the last point is removed from both lists first, so that minute is replaced rather
     * than added twice. Example: 2 days and 10 trade minutes give a limit of 251; at 252 points
     * the last is replaced, and with fewer points a new one is appended. At least one point must
     * already exist, since the previous point supplies the sequence.
     */
    @Override
    public void updateFrom(QuoteRtdAutoPacket quoteAutoPacket) {
        if (allMinutePoints != null) {
            int trendsSize = stockTrends.size() - 1;
            if (getPointCount() - 1 <= trendsSize * 241 + quoteAutoPacket.getTradeMinutes()) {
                if (getPointCount() - 1 == trendsSize * 241 + quoteAutoPacket.getTradeMinutes()) {
                    allMinutePoints.remove(getPointCount() - 1);

                    // The field is pointed at the last day here so that getCount on the next line
                    // counts that day's points.
                    stockIndex = trendsSize;
                    List<StockCompHistoryInt64Data> points = stockTrends.get(stockIndex).getPoints();
                    points.remove(getCount() - 1);
                }
                StockCompHistoryInt64Data prePoint = allMinutePoints.get(allMinutePoints.size() - 1);
                StockCompHistoryInt64Data point = new StockCompHistoryInt64Data();
                // This local shadows the field; the field changes only on the replace branch
                // above.
                int stockIndex = stockTrends.size() - 1;
                point.setPrice(quoteAutoPacket.getLastPrice() * priceUnit);
                point.setTotalVolume(quoteAutoPacket.getTotalVolume());
                // A flat size that is a multiple of 241 means the new point opens a new day.
                if (allMinutePoints.size() % 241 == 0) {
                    // 新交易日的第一个点，直接取总成交量
                    point.setMinuteVolume(quoteAutoPacket.getTotalVolume());
                } else {
                    point.setMinuteVolume(quoteAutoPacket.getTotalVolume()
                            - prePoint.getTotalVolume());
                }
                point.setSequence(prePoint.getSequence() + 1);
                point.setDate(stockTrends.get(stockIndex).getDate());
                point.setBuyCount(quoteAutoPacket.getTotalBidVolume());
                point.setSellCount(quoteAutoPacket.getTotalAskVolume());
                point.setAvgPrice(quoteAutoPacket.getChangeRate());
                allMinutePoints.add(point);
                stockTrends.get(stockIndex).getPoints().add(point);
                // Rebuilding covers the new point, and fills in its price if that price is zero.
                buildMinuteRatios();
            }
        }
    }

    public StockCompHistoryInt64Data getCurrentPoint() {
        StockCompHistoryInt64Data result = null;
        if (stockIndex < stockTrends.size()) {
            List<StockCompHistoryInt64Data> list = stockTrends.get(stockIndex).getPoints();
            if (list.size() >= currentIndex + 1) {
                result = list.get(currentIndex);
            }
        }
        return result;
    }

    public List<Float> getCurrentRatios() {
        List<Float> result = null;
        if (stockIndex < minuteRatios.size()) {
            result = minuteRatios.get(stockIndex);
        }
        return result;
    }

    /**
     * Stores the price in stored units using the priceUnit in effect at call time, so 10.5 with
     * unit 1000 gives 10500; set it after the unit is known.
     */
    public void setFallbackPrice(float price) {
        fallbackPrice = (long) (priceUnit * price);
    }

    public OneTrendDataInt64 getCurrentTrend() {
        if (stockIndex < stockTrends.size()) {
            return stockTrends.get(stockIndex);
        }
        return null;
    }

    public int getTrendCount() {
        if (stockTrends != null)
            return stockTrends.size();
        return 0;
    }

}
