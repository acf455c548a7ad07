package com.wellebex.winner.application.hsactivity.quote.kline;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import com.wellebex.armo.sdk.common.busi.quote.QuoteKlinePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligateComponent;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.F10View;
import com.wellebex.winner.data.runtimeconfig.RuntimeConfig;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.search.StockKline;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.Tool;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class KlineView extends View implements ColligateComponent, IBSUpdateView {
    public static final int lineWidth = Tool.dip2px(1.2f);


    /**
     * Static, so shared by every KlineView. It is the number of source candles merged into one
     * displayed candle, and 1 means no grouping. mergeKlineItems divides by it, so it must not be
     * 0.
     */
    public static int defaultStyle = 1;
    public static final int ACTION_RESET = 0;
    public static final int ACTION_APPEND = 1;
    public static final int ACTION_REPLACE = 2;
    public static final int ACTION_CLEAR = 3;

    public static final int INVALID_PRICE = 9999;
    public static final int EMPTY_FLAG = 9998;
    public static final int INVALID_AMOUNT = 9997;
    public static final int FOURTH_SENTINEL = 9996;
    public static final int FIFTH_SENTINEL = 9995;
    public static final int INVALID_OPEN_INTEREST = 9994;
    public static final String KEY_PREV_SETTLEMENT_PRICE = "prevSettlementPrice";
    public static final String KEY_OPEN_PRICE = "openPrice";
    public static final String KEY_OPEN_PRICE_COLOR = "openPriceColor";
    public static final String KEY_MAX_PRICE_COLOR = "maxPriceColor";
    public static final String RANGE_KEY = "range";
    public static final String KEY_MONEY = "money";
    public static final String moneyColorKey = "moneyColor";

    private PointF downPoint = new PointF();

    float maxMa = 0;
    float minMa = 0;

    /**
     * Static and shared by every instance. It selects the branch used by updateRealtimeKline.
     */
    public static int klineType = 6;

    int barSpacing = 5;// 表示一根K线的宽度

    int startIndex = -1;

    public int selectedIndex;

    float maxPrice = 0;
    float minPrice = 0;

    ArrayList<StockKline.Item> klineItems = new ArrayList<>();
    /**
     * Ungrouped source candles that realtime ticks are merged into. klineItems is the list the
     * view reads.
     */
    ArrayList<StockKline.Item> klineItemsCopy = new ArrayList<>();

    private Stock stock;

    private int visibleCount;

    private int viewWidth;

    private QuoteKlinePacket klinePacket;

    private Handler handler3;

    private float lastScale;
    /**
     * Cumulative total volume seen at the previous tick. Subtracting it from the next total gives
     * the volume traded since then. It starts at 0, so the first delta after creation equals the
     * whole total.
     */
    private long lastTime2 = 0;
    private void sendQuoteMessage() {
        klinePacket.d(startIndex + selectedIndex - 1);

        // Index of the candle before the selected one. The selected candle's absolute index is
        // startIndex + selectedIndex - 1; for example, startIndex 10 and selectedIndex 3 give 12,
        // so this is 11. At absolute index 0 or below it falls back to 0, so prePrice then comes
        // from the selected candle itself.
        int index = startIndex + selectedIndex - 1 <= 0 ? 0 : startIndex + selectedIndex - 1 - 1;
        float prePrice = getPrice(index);
        Message msg = new Message();
        // This what value is a literal. It is not linked to INVALID_PRICE even though the numbers
        // match.
        msg.what = 9999;
        Bundle bundle = new Bundle();
        bundle.putString(KEY_OPEN_PRICE, QuoteSimpleInitPacket.a(stock.getCodeInfo()).format(klinePacket.k()));
        bundle.putInt(KEY_OPEN_PRICE_COLOR, ColorUtils.getPriceChangeColorInverse(klinePacket.k(), prePrice));
        bundle.putString("maxPrice", QuoteSimpleInitPacket.a(stock.getCodeInfo()).format(klinePacket.n()));
        bundle.putInt(KEY_MAX_PRICE_COLOR, ColorUtils.getPriceChangeColorInverse(klinePacket.n(), prePrice));
        if (startIndex + selectedIndex - 1 <= 0) {
            if (Tool.isFutures(stock.getCodeType())) {
                bundle.putString(RANGE_KEY, QuoteSimpleInitPacket.a(stock.getCodeInfo()).format(this.getChangePercent(startIndex + selectedIndex - 1)) + "%");
            } else {
                bundle.putString(RANGE_KEY, QuoteSimpleInitPacket.a(stock.getCodeInfo()).format(this.getChangePercent(startIndex + selectedIndex - 1)) + "%");
            }
            if (Tool.isFutures(stock.getCodeType())) {
                if (klinePacket.a() < 1000) {
                    bundle.putInt("rangeColor", ColorUtils.getPriceChangeColorInverse(0.0, klinePacket.k()));
                } else {
                    bundle.putInt("rangeColor", ColorUtils.getPriceChangeColorInverse(klinePacket.k(0), klinePacket.k()));
                }
            } else {
                bundle.putInt("rangeColor", ColorUtils.getPriceChangeColorInverse(klinePacket.i(0)
                        , klinePacket.k()));
            }
        } else {
            bundle.putString(RANGE_KEY, QuoteSimpleInitPacket.a(stock.getCodeInfo()).format(this.getChangePercent(startIndex + selectedIndex - 1)) + "%");
            if (Tool.isFutures(stock.getCodeType())) {
                bundle.putInt("rangeColor", ColorUtils.getPriceChangeColorInverse(klinePacket.k(startIndex + selectedIndex - 1)
                        , prePrice));
            } else {
                bundle.putInt("rangeColor", ColorUtils.getPriceChangeColorInverse(klinePacket.i(startIndex + selectedIndex - 1)
                        , prePrice));
            }
        }
        // For this market code the money field is shown as "--". The colour is the same in both
        // branches.
        if (16384 == stock.getCodeInfo().getMarket()) {
            bundle.putString(KEY_MONEY, "--");
            bundle.putInt(moneyColorKey, Color.rgb(242, 228, 0));
        } else {
            bundle.putString(KEY_MONEY, Tool.formatNumber(klinePacket.D(), 2));
            bundle.putInt(moneyColorKey, Color.rgb(242, 228, 0));
        }
        bundle.putString("minPrice", QuoteSimpleInitPacket.a(stock.getCodeInfo()).format(klinePacket.w()));
        bundle.putInt("minPriceColor", ColorUtils.getPriceChangeColorInverse(klinePacket.w(), prePrice));
        bundle.putString("amount", Tool.formatNumber(klinePacket.F(), 2));
        bundle.putInt("amountColor", Color.rgb(242, 228, 0));
        bundle.putFloat("closePrice", klinePacket.y());
        bundle.putInt("closePriceColor", ColorUtils.getPriceChangeColorInverse(klinePacket.y(), prePrice));
        bundle.putString("prevClosePrice", QuoteSimpleInitPacket.a(stock.getCodeInfo()).format(klinePacket.A()));
        bundle.putInt("prevClosePriceColor", Color.WHITE);
        // The key is present only for futures, so readers must handle its absence.
        if (Tool.isFutures(stock.getCodeType())) {
            bundle.putString(KEY_PREV_SETTLEMENT_PRICE, klinePacket.k(index) + "");
        }
        float priceUnit = QuoteTool.a(stock.getCodeInfo());
        bundle.putString("hand", klinePacket.a(lastScale / priceUnit));
        bundle.putInt("handColor", Color.rgb(242, 228, 0));
        msg.setData(bundle);
        // The message is built even when no handler is set, and is then dropped.
        if (handler3 != null) {
            handler3.sendMessage(msg);
        }
    }

    private void handleMoveZoom(int keyCode, MotionEvent event) {
        // A move of more than 8dp on either axis triggers one zoom step. The anchor is then reset,
        // so a long drag steps once per 8dp.
        if (event.getX() - downPoint.x > Tool.dip2px(8.0f) || event.getY() - downPoint.y > Tool.dip2px(8.0f)
                || event.getX() - downPoint.x < -Tool.dip2px(8.0f) || event.getY() - downPoint.y < -Tool.dip2px(8.0f)) {
            F10View.isClick = false;
            downPoint.set(event.getX(), event.getY());
            // 19 加宽K线，20 缩窄K线
            if (19 == keyCode) {
                if (barSpacing == 1) {
                    barSpacing = 2;
                } else if (barSpacing < 15) {
                    barSpacing *= 2;
                } else if (barSpacing * 1.1 < viewWidth / 15) {
                    barSpacing = (int) (barSpacing * 1.1);
                }
            } else if (keyCode == 20 && barSpacing / 1.1 > 2.0) {
                barSpacing = (int) (barSpacing / 1.1);
            }
            refreshView();
        }
    }


    /**
     * Requires at least two pointers in the event.
     */
    private float getFingerDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void getMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }


    /**
     * Highest close, high or open inside the visible window [startIndex, startIndex +
     * visibleCount). It returns 0 when the list is empty.
     */
    public float get53MaxPrice() {

        float maxPrice = 0;

        if (klineItems != null && klineItems.size() > 0) {
            // Side effect: a negative startIndex is clamped to 0 here. get53MinPrice does not
            // clamp, and its loop ends at once when startIndex is negative, so call this one
            // first.
            if (startIndex < 0) {
                startIndex = 0;
            }

            StockKline.Item info;
            for (int i = startIndex; i < klineItems.size() && i < (startIndex + visibleCount) && i >= 0; i++) {

                info = klineItems.get(i);

                if (maxPrice < info.getClosePrice()) {
                    maxPrice = (float) info.getClosePrice();
                }

                if (maxPrice < info.getMaxPrice()) {
                    maxPrice = (float) info.getMaxPrice();
                }

                if (maxPrice < info.getOpenPrice()) {
                    maxPrice = (float) info.getOpenPrice();
                }
            }
        }

        return maxPrice;
    }

    public float get53MinPrice() {

        // Starts high so that any real price replaces it. Zero prices are skipped, so a window
        // with only zero prices returns 1000000000, and an empty list returns 0.
        float minPrice = 1000000000;

        if (klineItems != null && klineItems.size() > 0) {
            StockKline.Item info;
            for (int i = startIndex; i < getKlineSize() && i < klineItems.size() && i < (startIndex + visibleCount) && i >= 0; i++) {

                info = klineItems.get(i);

                if (minPrice > info.getClosePrice()) {
                    if (info.getClosePrice() != 0)
                        minPrice = (float) info.getClosePrice();
                }

                if (minPrice > info.getMaxPrice()) {
                    if (info.getMaxPrice() != 0)
                        minPrice = (float) info.getMaxPrice();
                }

                if (minPrice > info.getOpenPrice()) {
                    if (info.getOpenPrice() != 0)
                        minPrice = (float) info.getOpenPrice();
                }
                if (minPrice > info.getMinPrice()) {
                    if (info.getMinPrice() != 0)
                        minPrice = (float) info.getMinPrice();
                }
            }
        } else {

            minPrice = 0;
        }

        return minPrice;
    }

    public void verifyKlineData() {
        if (klineItems != null && klineItems.size() == 0) {
        }

    }

    public void verifyQuotePacket() {
        if (klinePacket != null && klinePacket.a() == 0) {
        }
    }

    /**
     * Scans volumes, not prices, from index to the end, starting from 0. index must be 0 or
     * greater.
     */
    public float getMaxHighFrom(int index) {
        float max = 0;
        if (klineItems != null && klineItems.size() > 0) {
            for (; index < klineItems.size(); index++) {
                StockKline.Item info = klineItems.get(index);
                max = max < info.getVolume() ? info.getVolume() : max;
            }
        }
        return max;
    }

    public float getMinLowFrom(int index) {
        float min = 0;
        if (klineItems != null && klineItems.size() > 0) {
            // Seeded with the minPrice field, so the result is never above minPrice.
            min = minPrice;
            for (; index < klineItems.size(); index++) {
                StockKline.Item info = klineItems.get(index);
                min = min > info.getVolume() ? info.getVolume() : min;
            }
        }

        return min;
    }


    public LinkedHashMap<Integer, ArrayList<Float>> get53MaData() {
        // Float.MIN_VALUE is the smallest positive float, not the most negative one. calcMa widens
        // maxMa and minMa as each value is computed.
        maxMa = Float.MIN_VALUE;
        minMa = Float.MAX_VALUE;
        LinkedHashMap<Integer, ArrayList<Float>> maDataValues = new LinkedHashMap<Integer, ArrayList<Float>>();
        RuntimeConfig runtimeConfig = WinnerApplication.getInstance().getRuntimeConfig();
        int ma1 = runtimeConfig.getConfigInt("kline_set_ma1");
        int ma2 = runtimeConfig.getConfigInt("kline_set_ma2");
        int ma3 = runtimeConfig.getConfigInt("kline_set_ma3");
        int ma4 = runtimeConfig.getConfigInt("kline_set_ma4");
        int ma5 = runtimeConfig.getConfigInt("kline_set_ma5");
        int ma6 = runtimeConfig.getConfigInt("kline_set_ma6");
        int ma7 = runtimeConfig.getConfigInt("kline_set_ma7");
        int ma8 = runtimeConfig.getConfigInt("kline_set_ma8");
        // Eight configured periods. A duplicated period overwrites the same map key and keeps its
        // first position in insertion order.
        int[] ma = new int[]{ma1, ma2, ma3, ma4, ma5, ma6, ma7, ma8};
        for (int j = 0; j < ma.length; j++) {
            ArrayList<Float> maDatas = new ArrayList<Float>();
            for (int i = 0; i < klineItems.size(); i++) {
                maDatas.add(calcMa(ma[j], i));
            }
            int key = ma[j];
            maDataValues.put(key, maDatas);
        }

        return maDataValues;
    }

    /**
     * The parameter is the MA period. This also widens maxMa and minMa without resetting them.
     */
    public ArrayList<Double> getMaValues(int index) {
        RuntimeConfig runtimeConfig = WinnerApplication.getInstance().getRuntimeConfig();
        LinkedHashMap<Integer, ArrayList<Float>> maData = new LinkedHashMap<Integer, ArrayList<Float>>();
        ArrayList<Double> maDatas = new ArrayList<>();
        for (int i = 0; i < klineItems.size(); i++) {
            maDatas.add((double) calcMa(index, i));
        }
        return maDatas;
    }

    // 得到MA值
    private float calcMa(int mValue, int index) {

        float ma = 0;
        // A value is produced only once a full window exists. Earlier entries stay 0. For period 5
        // at index 4 it is the mean of closes 0 to 4. A period of 0 gives 0/0, which is NaN.
        if (klineItems.size() > 0 && index >= (mValue - 1)) {
            double sum = 0;
            for (int i = 0; i < mValue && index - i < klineItems.size(); i++) {
                sum += klineItems.get(index - i).getClosePrice();
            }
            ma = (float) sum / mValue;
            if (ma > maxMa) {
                maxMa = ma;
            }
            if (ma < minMa) {
                minMa = ma;
            }
        }
        return ma;
    }


    public boolean isPositive(int x) {
        return x > 0;
    }


    public float maxOf(ArrayList<Float> values) {
        float max = 0;
        if (values != null && values.size() > 0) {
            // Seeded with the maxPrice field, so the result is never below it. A null or empty
            // list returns 0.
            max = maxPrice;
            for (int i = 0; i < values.size(); i++) {
                float value = values.get(i);
                max = max < value ? value : max;
            }
        }
        return max;
    }

    public float minOf(ArrayList<Float> values) {
        float min = 0;
        if (values != null && values.size() > 0) {
            // Seeded with the minPrice field, so the result is never above it. A null or empty
            // list returns 0.
            min = minPrice;
            for (int i = 0; i < values.size(); i++) {
                float value = values.get(i);
                min = min > value ? value : min;
            }
        }
        return min;
    }

    public ArrayList<Double> calcTripleEma(int days) {
        int[] daysNum = new int[]{days * 1, days * 2, days * 4};
        HashMap<Integer, ArrayList<Double>> emaValuesHashMap = new HashMap<>(100);
        // The loop runs only for daysNum[0], so the first term is an EMA. The other two terms are
        // simple MAs of 2x and 4x the days, and the result is their average. Before index 4*days -
        // 1 the third term is 0.
        for (int j = 0; j < 1; j++) {
            ArrayList<Double> emaValueList = new ArrayList<Double>();
            // Smoothing factor 2/(n+1); for example, n = 12 gives about 0.154. The series is
            // seeded with the first close.
            double factor = 2.0 / (daysNum[j] + 1.0);
            if (klineItems.size() > 0) {
                double emaV = klineItems.get(0).getClosePrice();
                emaValueList.add(emaV);
            } else {
                emaValueList.add(0.0);
            }
            for (int i = 1; i < klineItems.size(); i++) {
                double emaV = emaValueList.get(i - 1) * (1 - factor) + klineItems.get(i).getClosePrice() * factor;
                emaValueList.add(emaV);
            }
            emaValuesHashMap.put(daysNum[j], emaValueList);
        }
        ArrayList<Double> emaValues1 = emaValuesHashMap.get(daysNum[0]);
        ArrayList<Double> emaValues2 = getMaValues(daysNum[1]);
        ArrayList<Double> emaValues3 = getMaValues(daysNum[2]);
        ArrayList<Double> temEmaValues = new ArrayList<Double>();
        for (int i = 0; i < emaValues1.size() && i < emaValues2.size() && i < emaValues3.size(); i++) {
            temEmaValues.add((emaValues1.get(i) + emaValues2.get(i) + emaValues3.get(i)) / 3);
        }
        return temEmaValues;
    }

    private HashMap<Integer, ArrayList<Double>> emaCache = new HashMap<>();
    private HashMap<Integer, ArrayList<Double>> emaValues = new HashMap<>();


    private void calcEmaCache(int[] daysNum) {
        int daysLength = daysNum.length;
        // Replaces the whole cache. Every list holds at least one value, which is 0.0 when there
        // are no candles, so a lookup with index -1 always finds a last element.
        emaCache = new HashMap<>(100);
        for (int j = 0; j < daysLength; j++) {
            ArrayList<Double> emaValues = new ArrayList<>();
            double factor = 2.0 / (daysNum[j] + 1.0);

            if (klineItems.size() > 0) {
                double emaV = klineItems.get(0).getClosePrice();
                emaValues.add(emaV);
            } else {
                emaValues.add(0.0);
            }

            for (int i = 1; i < klineItems.size(); i++) {
                double emaV = emaValues.get(i - 1) * (1 - factor) + klineItems.get(i).getClosePrice() * factor;
                emaValues.add(emaV);
            }
            emaCache.put(daysNum[j], emaValues);
        }
    }

    public double getSecondEmaValue(int index, int daysNum) {
        if (index == -1) {
            return emaValues != null && emaValues.get(daysNum) != null
                    ? emaValues.get(daysNum).get(emaValues.get(daysNum).size() - 1) : 0.0;
        }
        // For index 0 or above, the map needs a list under key 0 at least index + 1 long as well
        // as one under daysNum. Otherwise 0.0 is returned. Index -1 returns the last value.
        return emaValues != null && emaValues.get(0) != null && emaValues.get(0).size() > index
                && emaValues.get(daysNum) != null && emaValues.get(daysNum).size() > index
                ? emaValues.get(daysNum).get(index) : 0.0;
    }

    public double getEmaValue(int index, int daysNum) {
        if (index == -1) {
            return emaCache != null && emaCache.get(daysNum) != null
                    ? emaCache.get(daysNum).get(emaCache.get(daysNum).size() - 1) : 0.0;
        }

        // Same rule as getSecondEmaValue, applied to emaCache: a list under key 0 and one under
        // daysNum, both longer than index, or else 0.0.
        return emaCache != null && emaCache.get(0) != null && emaCache.get(0).size() > index && emaCache.get(daysNum) != null
                && emaCache.get(daysNum).size() > index ? emaCache.get(daysNum).get(index) : 0.0;
    }

    public void updateRealtimeKline(Realtime stockRealtime) {
        if (klineItemsCopy.size() > 0) {
        }
        if (klineItemsCopy != null) {


            String today = Tool.getTodayDate();
            switch (klineType) {
                case 1:
                case 11:
                    double current1 = stockRealtime.getNewPrice();
                    StockKline.Item newItems1 = new StockKline.Item();
                    if (klineItemsCopy.size() == 0) {

                        newItems1.setOpenPrice(current1);
                        newItems1.setMaxPrice(current1);
                        newItems1.setMinPrice(current1);
                        newItems1.setDate(Integer.parseInt(today));
                        newItems1.setClosePrice(current1);
                        newItems1.setTime((int) stockRealtime.getTradeTime() / 100000);
                        newItems1.setVolume(stockRealtime.getTotalVolume());
                        newItems1.setPosition(stockRealtime.getPosition());
                    } else {

                        int size = klineItemsCopy.size();

                        StockKline.Item oldItems1 = klineItemsCopy.get(size - 1);

                        String oldTime1 = oldItems1.getTime() + "";


                        String realtimeTime1 = stockRealtime.getTradeTime() / 100000 + "";

                        if (oldTime1.length() == 3) {
                            oldTime1 = "0" + oldTime1;
                        }
                        if (oldTime1.length() == 2) {
                            oldTime1 = "00" + oldTime1;
                        }
                        if (oldTime1.length() == 1) {
                            oldTime1 = "000" + oldTime1;
                        }


                        if (realtimeTime1.length() == 1) {
                            realtimeTime1 = "000" + realtimeTime1;
                        }
                        if (realtimeTime1.length() == 2) {
                            realtimeTime1 = "00" + realtimeTime1;
                        }
                        if (realtimeTime1.length() == 3) {
                            realtimeTime1 = "0" + realtimeTime1;
                        }


                        long oldTime = Long.parseLong(oldTime1);

                        long realtimeTime = Long.parseLong(realtimeTime1) + 1;

                        // Merging happens only when the last candle's time is later than the
                        // tick's time, since one is added to the tick time. For example, candle
                        // 931 and tick 930 merge; tick 931 becomes 932, which is later, so a new
                        // candle starts.
                        if (oldTime >= realtimeTime && realtimeTime != 0) {

                            newItems1 = klineItemsCopy.remove(size - 1);

                            if (newItems1.getMaxPrice() < current1) {
                                newItems1.setMaxPrice(current1);
                            }
                            if (newItems1.getMinPrice() > current1) {
                                newItems1.setMinPrice(current1);
                            }
                            newItems1.setDate(Integer.parseInt(today));
                            newItems1.setClosePrice(current1);
                            newItems1.setPosition(stockRealtime.getPosition());
                            // The removed candle is the same object as oldItems1. Its old volume
                            // is read in the argument before setVolume overwrites it. The new
                            // volume is the old volume plus the growth in cumulative total volume
                            // since the previous tick.
                            newItems1.setVolume(stockRealtime.getTotalVolume() - lastTime2 + oldItems1.getVolume());

                        } else {

                            newItems1.setOpenPrice(current1);
                            newItems1.setMaxPrice(current1);
                            newItems1.setMinPrice(current1);
                            int addtime = 1;

                            if (defaultStyle == 3) {
                                addtime = 3;
                            }
                            // The new candle is stamped one unit after the tick time, or three
                            // when defaultStyle is 3, not with the tick time itself.
                            newItems1.setTime((int) stockRealtime.getTradeTime() / 100000 + addtime);
                            newItems1.setDate(Integer.parseInt(today));
                            newItems1.setClosePrice(current1);
                            newItems1.setVolume(stockRealtime.getTotalVolume() - lastTime2);
                            newItems1.setPosition(stockRealtime.getPosition());
                        }
                    }


                    lastTime2 = stockRealtime.getTotalVolume();
                    klineItemsCopy.add(newItems1);
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 12:
                case 13:
                case 14:
                case 16:
                    int addTimeNum = 0;
                    if (klineType == 11) {
                        addTimeNum = 3;
                    } else if (klineType == 2) {
                        addTimeNum = 5;
                    } else if (klineType == 12) {
                        addTimeNum = 10;
                    } else if (klineType == 3) {
                        addTimeNum = 15;
                    } else if (klineType == 4) {
                        addTimeNum = 30;
                    } else if (klineType == 5) {
                        addTimeNum = 60;
                    } else if (klineType == 13) {
                        addTimeNum = 120;
                    } else if (klineType == 16) {
                        addTimeNum = 180;
                    } else if (klineType == 14) {
                        addTimeNum = 240;
                    }

                    double current2 = stockRealtime.getNewPrice();

                    StockKline.Item newItems2 = new StockKline.Item();

                    if (klineItemsCopy.size() == 0) {

                        newItems2.setOpenPrice(current2);
                        newItems2.setMaxPrice(current2);
                        newItems2.setMinPrice(current2);
                        newItems2.setTime((int) stockRealtime.getTradeTime() / 100000);
                        newItems2.setDate(Integer.parseInt(today));
                        newItems2.setClosePrice(current2);
                        newItems2.setVolume(stockRealtime.getTotalVolume());
                        newItems2.setPosition(stockRealtime.getPosition());
                    } else {

                        int size = klineItemsCopy.size();

                        StockKline.Item oldItems2 = klineItemsCopy.get(size - 1);

                        String oldTime1 = oldItems2.getTime() + "";

                        String realtimeTime1 = stockRealtime.getTradeTime() / 100000 + "";

                        if (oldTime1.length() == 3) {
                            oldTime1 = "0" + oldTime1;
                        }
                        if (oldTime1.length() == 2) {
                            oldTime1 = "00" + oldTime1;
                        }
                        if (oldTime1.length() == 1) {
                            oldTime1 = "000" + oldTime1;
                        }


                        if (realtimeTime1.length() == 1) {
                            realtimeTime1 = "000" + realtimeTime1;
                        }
                        if (realtimeTime1.length() == 2) {
                            realtimeTime1 = "00" + realtimeTime1;
                        }
                        if (realtimeTime1.length() == 3) {
                            realtimeTime1 = "0" + realtimeTime1;
                        }

                        // Builds a yyyyMMddHHmm number from the last candle. The four-digit
                        // padding above matters here because the time is concatenated after the
                        // date. The date's sign and any '-' in the time are stripped first.
                        long oldTime = Long
                                .parseLong(Math.abs(oldItems2.getDate())
                                        + oldTime1.replaceAll("-", ""));

                        // The tick's key uses today's date. A last candle from an earlier day
                        // therefore always compares lower and starts a new candle.
                        long realtimeTime = Long.parseLong(today + realtimeTime1);

                        if (oldTime >= realtimeTime) {// 最后一根K线时间 >= 最新数据时间

                            newItems2 = klineItemsCopy.remove(size - 1);

                            if (newItems2.getMaxPrice() < current2) {
                                newItems2.setMaxPrice(current2);
                            }
                            if (newItems2.getMinPrice() > current2) {
                                newItems2.setMinPrice(current2);
                            }

                            newItems2.setClosePrice(current2);
                            newItems2.setVolume(stockRealtime.getTotalVolume() - lastTime2 + oldItems2.getVolume());
                            newItems2.setPosition(stockRealtime.getPosition());
                        } else if (oldTime < realtimeTime) {

                            newItems2.setOpenPrice(current2);
                            newItems2.setMaxPrice(current2);
                            newItems2.setMinPrice(current2);

                            // The new candle's time is the previous candle's time plus the period,
                            // not the tick time. Its date and time come back out of yyyyMMddHHmm
                            // by /10000 and %10000. If parsing fails it gets date 0 and time 0.
                            long newTime = addMinutesToTime(oldTime, addTimeNum);
                            int day = (int) (newTime / 10000);
                            newItems2.setDate(day);
                            int time = (int) (newTime % 10000);
                            newItems2.setTime(time);

                            newItems2.setClosePrice(current2);
                            newItems2.setPosition(stockRealtime.getPosition());
                            newItems2.setVolume(stockRealtime.getTotalVolume() - lastTime2);
                        }

                    }

                    lastTime2 = stockRealtime.getTotalVolume();
                    klineItemsCopy.add(newItems2);

                    break;

                case 6:
                case 7:
                case 8:
                case 9:
                case 15:
                    double current4 = stockRealtime.getNewPrice();

                    int size = klineItemsCopy.size();
                    StockKline.Item newItems4 = null;
                    // Day-level types never create a candle from a tick. With no history the
                    // method returns before regrouping or refreshing.
                    if (size == 0) {
                        return;
                    } else {
                        newItems4 = klineItemsCopy.remove(size - 1);
                        if (newItems4.getMaxPrice() < current4) {
                            newItems4.setMaxPrice(current4);
                        }
                        if (newItems4.getMinPrice() > current4) {
                            newItems4.setMinPrice(current4);
                        }

                        newItems4.setClosePrice(current4);
                        // Day-level types store the cumulative total directly rather than a delta,
                        // because the last candle covers the whole session.
                        newItems4.setVolume(stockRealtime.getTotalVolume());
                        newItems4.setPosition(stockRealtime.getPosition());

                        klineItemsCopy.add(newItems4);

                    }
                    break;

                default:
                    break;
            }



            if (defaultStyle > 1) {

                int beforSize = klineItems.size();
                buildGroupedItems();
                int afterSize = klineItems.size();
                // Grouping produced one more displayed candle, so the window shifts by one to stay
                // on the same candles.
                if (beforSize != afterSize) {

                    startIndex += 1;
                }

            } else {
                // The display list is replaced only when the copy grew by exactly one candle.
                // startIndex moves with it so the visible window keeps its position.
                if (klineItemsCopy.size() - 1 == klineItems.size()) {

                    startIndex += 1;
                    ArrayList<StockKline.Item> temp = new ArrayList<>();
                    temp.addAll(klineItemsCopy);
                    // A new list is built so klineItems never aliases klineItemsCopy. addAll
                    // copies references, so later in-place changes to the last candle still show
                    // through klineItems without this swap.
                    klineItems = temp;
                }
            }
            update53MaData();
            loadPubuData();
            refreshView();
        }
    }


    private long addMinutesToTime(long time, int minutes2) {

        // Calendar.add carries across hours and days. For example, a time ending 2330 plus 60
        // minutes becomes the next day's 0030. A parse failure yields 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");

        String minute = time + "";
        Date d = null;
        try {
            d = sdf.parse(minute);
        } catch (ParseException e) {

            e.printStackTrace();
        }
        Calendar dateTime = Calendar.getInstance();
        long time2 = 0;
        if (dateTime != null && d != null) {
            dateTime.setTime(d);
            dateTime.add(Calendar.MINUTE, minutes2);
            String sTime = sdf.format(dateTime.getTime());
            time2 = Long.parseLong(sTime);
        }
        return time2;
    }



    private long sumTailVolume(long date) {
        long volume = 0;
        // Sums the trailing candles that share the given date and stops at the first different
        // date. The loop stops before index 0, so item 0 is never counted.
        for(int i=klineItems.size()-1; i>0; i--){
            StockKline.Item candle = klineItems.get(i);
            if(date == candle.getDate()){
                volume += candle.getVolume();
            }else{
                return volume;
            }
        }

        return volume;
    }

    private long sumPendingVolume(long date) {
        long volume = 0;
        // Same trailing-date sum over klineItemsCopy. Item 0 is never counted.
        for(int i=klineItemsCopy.size()-1; i>0; i--){
            StockKline.Item candle = klineItemsCopy.get(i);
            if(date == candle.getDate()){
                volume += candle.getVolume();
            }else{
                return volume;
            }
        }

        return volume;
    }

    private ArrayList<StockKline.Item> mergeKlineItems(ArrayList<StockKline.Item> arr) {

        ArrayList<StockKline.Item> afterKlineItem = new ArrayList<>();
        // Number of full groups. For example, 10 items with defaultStyle 3 give groups ending at
        // indexes 2, 5 and 8, sizeend 9, and one leftover item.
        int size = arr.size() / defaultStyle;
        StockKline.Item item;
        if (arr.size() < defaultStyle) {
            item = aggregateDisplayRange(arr.size() - 1, arr.size());
            if (item != null) {
                afterKlineItem.add(item);
            }
        } else {
            for (int i = 0; i < arr.size() / defaultStyle * defaultStyle; i++) {
                item = arr.get(i);

                //压缩并更新相关值
                if (i != 0 && defaultStyle != 1 && i % defaultStyle == defaultStyle - 1) {//根据放大倍数
                    item = aggregateItems(i, defaultStyle,arr);
                    if (item != null) {
                        afterKlineItem.add(item);
                    }
                }
            }
        }
        int sizeend = size * defaultStyle;
        if (arr.size() % defaultStyle != 0) {
            // Leftover items are folded into the first leftover item object, which is changed in
            // place inside arr. It keeps its own open price. Close, date and time come from the
            // last item, while high, low, volume and money accumulate.
            item = arr.get(sizeend);
            item.setClosePrice(arr.get(arr.size() - 1).getClosePrice());//将收盘价替换结尾值
            item.setDate((int) arr.get(arr.size() - 1).getDate());//替换最后时间日期
            item.setTime((int) arr.get(arr.size() - 1).getTime());
            double max = item.getMaxPrice();
            double min = item.getMinPrice();
            long amount = item.getMoney();
            long volume = item.getVolume();
            double max2 = max;
            double min2 = min;

            for (int i = sizeend + 1; i < arr.size(); i++) {
                StockKline.Item item2 = klineItemsCopy.get(i);
                if (max2 < item2.getMaxPrice()) {
                    max2 = item2.getMaxPrice();
                }
                if (min2 > item2.getMinPrice()) {
                    min2 = item2.getMinPrice();
                }
                volume += item2.getVolume();
                amount += item2.getMoney();
            }
            item.setMaxPrice(max2);
            item.setMinPrice(min2);
            item.setMoney(amount);
            item.setVolume(volume);
            afterKlineItem.add(item);
        }


        // With no grouping the input list itself is returned, not a copy.
        if (defaultStyle > 1) {
            return afterKlineItem;
        } else {
            return arr;
        }
    }

}
