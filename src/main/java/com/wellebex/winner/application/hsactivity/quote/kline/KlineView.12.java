package com.wellebex.winner.application.hsactivity.quote.kline;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import com.wellebex.armo.sdk.common.busi.quote.QuoteKlinePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligateComponent;
import com.wellebex.winner.data.runtimeconfig.RuntimeConfig;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.search.StockKline;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.Tool;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * K-line chart view. Draws the EMA overlay and its legend on top of the price area described by
 * maxPrice, minPrice and the visible window.
 */
public class KlineView extends View implements ColligateComponent, IBSUpdateView {

    public static final int CODE_9999 = 9999;
    public static final int CODE_9997 = 9997;
    public static final int CODE_9996 = 9996;
    public static final int CODE_9995 = 9995;
    public static final String KEY_PREV_SETTLEMENT_PRICE = "prevSettlementPrice";
    public static final String KEY_OPEN_PRICE = "openPrice";
    public static final String KEY_OPEN_PRICE_COLOR = "openPriceColor";

    private Stock stock;

    // 文字大小
    private int textSize = 14;

    // 起始索引
    int startIndex = -1;

    // 当前左右间距
    int barSpacing = 5;

    // 显示数量
    private int visibleCount;

    /**
     * When false, drawing is shifted right by leftOffset.
     */
    public boolean isLeftAligned = true;

    // 需要重新绘制图表的左侧的偏移像素值。
    private int leftOffset = 0;

    /**
     * Local bar data, read when useLocalData is true.
     */
    ArrayList<StockKline.Item> klineItems = new ArrayList<StockKline.Item>();

    private int topMargin;

    // 曲线所能达到的最大值
    float maxPrice = 0;
    // 曲线所能达到的最小值
    float minPrice = 0;

    private QuoteKlinePacket klinePacket;
    /**
     * Selects the data source: the local cache when true, klinePacket when false.
     */
    boolean useLocalData = true;
    /**
     * Cached EMA series keyed by period. Each list is indexed like klineItems.
     */
    private HashMap<Integer, ArrayList<Double>> emaValues = new HashMap<Integer, ArrayList<Double>>();

    /**
     * Largest of maxPrice and the cached EMA values for period ma in [start, end), clipped to the
     * list size, with negative indices skipped. Returns 0, not maxPrice, when no values are cached
     * for that period. For example, maxPrice 10, values [9, 12, 11], start -1 and end 2 give 12.
     */
    private float getMaxEmaValue(int ma, int start, int end) {

        ArrayList<Double> atr = emaValues.get(ma);
        if (atr == null) {
            return 0;
        }
        float max = maxPrice;

        for (int i = start; i < end && i < atr.size(); i++) {
            if (i > -1 && max < atr.get(i)) {
                max = atr.get(i).floatValue();

            }

        }
        return max;
    }

    /**
     * Smallest of minPrice and the cached EMA values for period ma in [start, end), clipped to the
     * list size, with negative indices skipped. Returns 0 when no values are cached for that
     * period. For example, minPrice 10, values [11, 7, 9], start 0 and end 2 give 7.
     */
    private float getMinEmaValue(int ma, int start, int end) {

        ArrayList<Double> atr = emaValues.get(ma);
        if (atr == null) {
            return 0;
        }
        float min = minPrice;

        for (int i = start; i < end && i < atr.size(); i++) {
            if (i > -1 && min > atr.get(i)) {
                min = atr.get(i).floatValue();
            }
        }
        return min;
    }

    /**
     * Draws the EMA legend and up to eight EMA lines over the price area. x and y are the top-left
     * of the area, rx is the right limit for label wrapping, and sh is the pixel height that
     * maxPrice..minPrice maps onto. When useLocalData is false, values come from klinePacket.
     * Otherwise they come from the local EMA cache, which may also widen maxPrice and minPrice.
     */
    private void drawEmaIndicator(int x, int y, int rx, int sh, Canvas c, Paint paint) {
        new LinkedHashMap<>();

        // Width in pixels of a bar body. Added to barSpacing, it gives the horizontal step per
        // bar.
        int stockUnit = 1;
        float ema1 = 0, ema2 = 0, ema3 = 0, ema4 = 0, ema5 = 0, ema6 = 0, ema7 = 0, ema8 = 0;

        paint.setColor(ColorUtils.getLineColor(0));
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);

        // In right-aligned mode the chart is shifted right by leftOffset, and the labels and lines
        // are shifted with it.
        if (!isLeftAligned) {
            x += leftOffset;
        }

        // EMA periods from the runtime config. A period of 0 hides that line and its label. When
        // all eight are 0, a single placeholder label is drawn instead.
        int ema1count = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("kline_set_expma1");

        int ema2count = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("kline_set_expma2");

        int ema3count = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("kline_set_expma3");

        int ema4count = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("kline_set_expma4");

        int ema5count = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("kline_set_expma5");

        int ema6count = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("kline_set_expma6");

        int ema7count = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("kline_set_expma7");

        int ema8count = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("kline_set_expma8");

        if (!useLocalData) {
            if (klinePacket != null && klinePacket.getCount() > 0) {

                // Positions the packet on the focused bar, so the legend values below are read at
                // that bar. A negative focus leaves the packet where it is.
                int focusIndex = getFocusIndex();
                if (focusIndex >= 0) {
                    klinePacket.setPosition(focusIndex);
                }

                RuntimeConfig config = WinnerApplication.getInstance().getRuntimeConfig();
                int[] emacount = new int[]{
                        config.getConfigInt("kline_set_expma1"),
                        config.getConfigInt("kline_set_expma1"),
                        config.getConfigInt("kline_set_expma2"),
                        config.getConfigInt("kline_set_expma3"),
                        config.getConfigInt("kline_set_expma4"),
                        config.getConfigInt("kline_set_expma5"),
                        config.getConfigInt("kline_set_expma6"),
                        config.getConfigInt("kline_set_expma7"),
                        config.getConfigInt("kline_set_expma8"),};

                // The periods must be set and the indicators recalculated before any getEmaValue
                // call, or the values read belong to the old periods.
                klinePacket.setEmaPeriods(emacount);
                klinePacket.recalcIndicators();

                ema1 = (float) klinePacket.getEmaValue(config.getConfigInt("kline_set_expma1"));

                ema2 = (float) klinePacket.getEmaValue(config.getConfigInt("kline_set_expma2"));

                ema3 = (float) klinePacket.getEmaValue(config.getConfigInt("kline_set_expma3"));
                // Lines 4 to 8 are read only for a positive period. Otherwise their legend value
                // stays 0.
                if (config.getConfigInt("kline_set_expma4") > 0) {
                    ema4 = (float) klinePacket.getEmaValue(config.getConfigInt("kline_set_expma4"));
                }
                if (config.getConfigInt("kline_set_expma5") > 0) {
                    ema5 = (float) klinePacket.getEmaValue(config.getConfigInt("kline_set_expma5"));
                }
                if (config.getConfigInt("kline_set_expma6") > 0) {
                    ema6 = (float) klinePacket.getEmaValue(config.getConfigInt("kline_set_expma6"));
                }
                if (config.getConfigInt("kline_set_expma7") > 0) {
                    ema7 = (float) klinePacket.getEmaValue(config.getConfigInt("kline_set_expma7"));
                }
                if (config.getConfigInt("kline_set_expma8") > 0) {
                    ema8 = (float) klinePacket.getEmaValue(config.getConfigInt("kline_set_expma8"));
                }

            }

            // Labels use the decimal format of this stock's code info, so they match its price
            // precision.
            DecimalFormat format = QuoteSimpleInitPacket.getDecimalFormat(stock.getCodeInfo());
            float bias = 0;

            // Legend layout. Each label advances by its measured width plus a 12 px gap. When the
            // next label would pass the right limit, it goes to x on a second row, one font height
            // lower. bias then restarts at that label's width, so the labels after it follow on
            // the second row. For example, with x 0, rx 200, label 1 taking 90 + 12 = 102 and
            // label 2 taking 110: 0 + 102 + 110 > 200, so label 2 starts row two at x and bias
            // becomes 110.
            if (ema1count != 0 || ema2count != 0 || ema3count != 0 || ema4count != 0 || ema5count != 0
                    || ema6count != 0 || ema7count != 0 || ema8count != 0) {
                if (ema1count > 0) {
                    paint.setColor(ColorUtils.getLineColor(0));
                    c.drawText("EMA" + ema1count + "  " + format.format(ema1), x, y, paint);
                    bias += paint.measureText("EMA" + ema1count + "  " + format.format(ema1)) + 12;
                }
                // 标签是否已换到第二行
                boolean firstRow = false;

                if (ema2count > 0) {
                    paint.setColor(ColorUtils.getLineColor(1));
                    float width = paint.measureText("EMA" + ema2count + "  " + format.format(ema2)) + 12;
                    // Labels 2 and 3 wrap against rx. Labels 4 to 8 wrap against the view width.
                    if (x + bias + width > rx) {
                        c.drawText("EMA" + ema2count + "  " + format.format(ema2), x, y + Tool.getFontHeight(paint), paint);
                        firstRow = true;
                        bias = width;
                    } else {
                        c.drawText("EMA" + ema2count + "  " + format.format(ema2), x + bias, y, paint);
                        bias += width;
                    }

                }
                if (ema3count > 0) {
                    paint.setColor(ColorUtils.getLineColor(2));
                    float width = paint.measureText("EMA" + ema3count + "  " + format.format(ema3)) + 12;
                    if (x + bias + width > rx) {
                        c.drawText("EMA" + ema3count + "  " + format.format(ema3), x, y + Tool.getFontHeight(paint), paint);
                        firstRow = true;
                        bias = width;
                    } else {
                        if (firstRow) {
                            c.drawText("EMA" + ema3count + "  " + format.format(ema3), x + bias, y + Tool.getFontHeight(paint), paint);
                        } else {
                            c.drawText("EMA" + ema3count + "  " + format.format(ema3), x + bias, y, paint);
                        }
                        bias += width;
                    }

                }
                if (ema4count > 0) {
                    paint.setColor(ColorUtils.getLineColor(3));
                    float width = paint.measureText("EMA" + ema4count + "  " + format.format(ema4)) + 12;
                    if (x + bias + width > getWidth()) {
                        c.drawText("EMA" + ema4count + "  " + format.format(ema4), x, y + Tool.getFontHeight(paint), paint);
                        firstRow = true;
                        bias = width;
                    } else {
                        if (firstRow) {
                            c.drawText("EMA" + ema4count + "  " + format.format(ema4), x + bias, y + Tool.getFontHeight(paint), paint);
                        } else {
                            c.drawText("EMA" + ema4count + "  " + format.format(ema4), x + bias, y, paint);
                        }
                        bias += width;
                    }

                }
                if (ema5count > 0) {
                    paint.setColor(ColorUtils.getLineColor(4));
                    float width = paint.measureText("EMA" + ema5count + "  " + format.format(ema5)) + 12;
                    if (x + bias + width > getWidth()) {
                        c.drawText("EMA" + ema5count + "  " + format.format(ema5), x, y + Tool.getFontHeight(paint), paint);
                        firstRow = true;
                        bias = width;
                    } else {
                        if (firstRow) {
                            c.drawText("EMA" + ema5count + "  " + format.format(ema5), x + bias, y + Tool.getFontHeight(paint), paint);
                        } else {
                            c.drawText("EMA" + ema5count + "  " + format.format(ema5), x + bias, y, paint);
                        }
                        bias += width;
                    }
                }
                if (ema6count > 0) {
                    paint.setColor(ColorUtils.getLineColor(5));
                    float width = paint.measureText("EMA" + ema6count + "  " + format.format(ema6)) + 12;
                    if (x + bias + width > getWidth()) {
                        c.drawText("EMA" + ema6count + "  " + format.format(ema6), x, y + Tool.getFontHeight(paint), paint);
                        firstRow = true;
                        bias = width;
                    } else {
                        if (firstRow) {
                            c.drawText("EMA" + ema6count + "  " + format.format(ema6), x + bias, y + Tool.getFontHeight(paint), paint);
                        } else {
                            c.drawText("EMA" + ema6count + "  " + format.format(ema6), x + bias, y, paint);
                        }
                        bias += width;
                    }
                }
                if (ema7count > 0) {
                    paint.setColor(ColorUtils.getLineColor(6));
                    float width = paint.measureText("EMA" + ema7count + "  " + format.format(ema7)) + 12;
                    if (x + bias + width > getWidth()) {
                        c.drawText("EMA" + ema7count + "  " + format.format(ema7), x, y + Tool.getFontHeight(paint), paint);
                        firstRow = true;
                        bias = width;
                    } else {
                        if (firstRow) {
                            c.drawText("EMA" + ema7count + "  " + format.format(ema7), x + bias, y + Tool.getFontHeight(paint), paint);
                        } else {
                            c.drawText("EMA" + ema7count + "  " + format.format(ema7), x + bias, y, paint);
                        }
                        bias += width;
                    }
                }
                if (ema8count > 0) {
                    paint.setColor(ColorUtils.getLineColor(7));

                    // The last label does not advance bias, since nothing is placed after it.
                    if (paint.measureText("EMA" + ema8count + "  " + format.format(ema8)) + 12 + (x + bias) > getWidth()) {
                        c.drawText("EMA" + ema8count + "  " + format.format(ema8), x, y + Tool.getFontHeight(paint), paint);
                    } else {
                        if (firstRow) {
                            c.drawText("EMA" + ema8count + "  " + format.format(ema8), x + bias, y + Tool.getFontHeight(paint), paint);
                        } else {
                            c.drawText("EMA" + ema8count + "  " + format.format(ema8), x + bias, y, paint);
                        }
                    }
                }

                // Line pass over the visible bars. Each line keeps its previous bar's value so it
                // can be joined to the current one.
                int i = startIndex;
                float ptema1 = 0;
                float ptema2 = 0;
                float ptema3 = 0;
                float ptema4 = 0;
                float ptema5 = 0;
                float ptema6 = 0;
                float ptema7 = 0;
                float ptema8 = 0;
                // Walks the visible window, clipped to the packet size. setPosition moves the
                // packet to bar i before its EMA values are read.
                for (; i < startIndex + visibleCount && i < klinePacket.getCount(); i++) {
                    klinePacket.setPosition(i);
                    int pos = i - startIndex;
                    // Centre x of the bar at window slot pos. For example, with barSpacing 5, each
                    // step is 6 px and slot 0 is centred at x + 3.
                    int ix = (barSpacing + stockUnit) * pos + x + (barSpacing + stockUnit) / 2;

                    float temp1ma1 = (float) klinePacket.getEmaValue(ema1count);
                    float temp1ma2 = (float) klinePacket.getEmaValue(ema2count);
                    float temp1ma3 = (float) klinePacket.getEmaValue(ema3count);
                    float temp1ma4 = (float) klinePacket.getEmaValue(ema4count);
                    float temp1ma5 = (float) klinePacket.getEmaValue(ema5count);
                    float temp1ma6 = (float) klinePacket.getEmaValue(ema6count);
                    float temp1ma7 = (float) klinePacket.getEmaValue(ema7count);
                    float temp1ma8 = (float) klinePacket.getEmaValue(ema8count);

                    // The first visible bar only records its values. Each later bar draws a
                    // segment back to the previous bar's centre: ix - barSpacing - 1 equals ix
                    // minus one bar step, because stockUnit is 1.
                    if (i != startIndex) {
                        paint.setStrokeWidth((float) 2);

                        // A value of 0 is treated as "no value". A segment is drawn only when both
                        // ends are non-zero, so a line begins at the first bar that has a value.
                        if (0 != ptema1 && 0 != temp1ma1) {
                            paint.setColor(ColorUtils.getLineColor(0));
                            // Price to pixel mapping: py = y + sh * (maxPrice - v) / (maxPrice -
                            // minPrice), so maxPrice maps to y and minPrice to y + sh. For
                            // example, maxPrice 12, minPrice 8, sh 200, y 10 and v 11 give 10 +
                            // 200 * 1 / 4 = 60. The mapping assumes maxPrice > minPrice.
                            c.drawLine(ix - barSpacing - 1, (int) ((maxPrice - ptema1) * sh / (maxPrice - minPrice) + y),
                                    ix, (int) (y + sh * (maxPrice - temp1ma1) / (maxPrice - minPrice)),
                                    paint);

                        }
                        if (0 != ptema2 && 0 != temp1ma2) {
                            paint.setColor(ColorUtils.getLineColor(1));
                            c.drawLine(ix - barSpacing - 1, (int) (y + sh * (maxPrice - ptema2) / (maxPrice - minPrice)),
                                    ix, (int) (y + sh * (maxPrice - temp1ma2) / (maxPrice - minPrice)),
                                    paint);

                        }

                        if (0 != ptema3 && 0 != temp1ma3) {
                            paint.setColor(ColorUtils.getLineColor(2));
                            c.drawLine(ix - barSpacing - 1, (int) (y + sh * (maxPrice - ptema3) / (maxPrice - minPrice)),
                                    ix, (int) (y + sh * (maxPrice - temp1ma3) / (maxPrice - minPrice)),
                                    paint);

                        }

                        if (ema4count > 0) {
                            if (0 != ptema4 && 0 != temp1ma4) {
                                paint.setColor(ColorUtils.getLineColor(3));
                                c.drawLine(ix - barSpacing - 1, (int) (y + sh * (maxPrice - ptema4) / (maxPrice - minPrice)),
                                        ix, (int) (y + sh * (maxPrice - temp1ma4) / (maxPrice - minPrice)),
                                        paint);

                            }

                        } else {
                            // When this period is off, the previous value is carried forward, so
                            // ptema4 never changes and no segment is drawn.
                            temp1ma4 = ptema4;
                        }
                        if (ema5count > 0) {
                            temp1ma5 = (float) klinePacket.getEmaValue(ema5count);
                            if (0 != ptema5 && 0 != temp1ma5) {
                                paint.setColor(ColorUtils.getLineColor(4));
                                c.drawLine(ix - barSpacing - 1, (int) (y + sh * (maxPrice - ptema5) / (maxPrice - minPrice)),
                                        ix, (int) (y + sh * (maxPrice - temp1ma5) / (maxPrice - minPrice)),
                                        paint);

                            }

                        } else {
                            temp1ma5 = ptema5;
                        }

                        if (ema6count > 0) {
                            temp1ma6 = (float) klinePacket.getEmaValue(ema6count);
                            if (0 != ptema6 && 0 != temp1ma6) {
                                paint.setColor(ColorUtils.getLineColor(5));
                                c.drawLine(ix - barSpacing - 1, (int) (y + sh * (maxPrice - ptema6) / (maxPrice - minPrice)),
                                        ix, (int) (y + sh * (maxPrice - temp1ma6) / (maxPrice - minPrice)),
                                        paint);

                            }

                        } else {
                            temp1ma6 = ptema6;
                        }
                        if (ema7count > 0) {
                            temp1ma7 = (float) klinePacket.getEmaValue(ema7count);
                            if (0 != ptema7 && 0 != temp1ma7) {
                                paint.setColor(ColorUtils.getLineColor(6));
                                c.drawLine(ix - barSpacing - 1, (int) (y + sh * (maxPrice - ptema7) / (maxPrice - minPrice)),
                                        ix, (int) (y + sh * (maxPrice - temp1ma7) / (maxPrice - minPrice)),
                                        paint);

                            }

                        } else {
                            temp1ma7 = ptema7;
                        }
                        if (ema8count > 0) {
                            temp1ma8 = (float) klinePacket.getEmaValue(ema8count);
                            if (0 != ptema8 && 0 != temp1ma8) {
                                paint.setColor(ColorUtils.getLineColor(7));
                                c.drawLine(ix - barSpacing - 1, (int) (y + sh * (maxPrice - ptema8) / (maxPrice - minPrice)),
                                        ix, (int) (y + sh * (maxPrice - temp1ma8) / (maxPrice - minPrice)),
                                        paint);

                            }

                        } else {
                            temp1ma8 = ptema8;
                        }

                    }

                    ptema1 = temp1ma1;
                    ptema2 = temp1ma2;
                    ptema3 = temp1ma3;
                    ptema4 = temp1ma4;
                    ptema5 = temp1ma5;
                    ptema6 = temp1ma6;
                    ptema7 = temp1ma7;
                    ptema8 = temp1ma8;
                }
            } else {
                // All periods are 0: draw only the placeholder label, and no lines.
                paint.setColor(ColorUtils.getLineColor(0));
                c.drawText("EMA(0,0,0,0,0,0,0,0)", x, y, paint);
            }
        } else {
            //以下为本地算法
            verifyKlineData();
            if (klineItems != null && klineItems.size() > 0) {
                int focusIndex = getFocusIndex();
                WinnerApplication.getInstance().getRuntimeConfig();
                // ema的时间参数
                int[] emacount = new int[]{
                        ema1count,
                        ema2count,
                        ema3count,
                        ema4count,
                        ema5count,
                        ema6count,
                        ema7count,
                        ema8count
                };

                /**
                 * 计算EMA线的值
                 */
                calcEmaCache(emacount);

                if (isPositive(ema4count)) {
                    // 获取focus对应的ema的值
                    ema1 = (float) getEmaValue(focusIndex, ema1count);
                    // The visible window is [startIndex, startIndex + visibleCount), the same
                    // window the drawing loop walks.
                    int to_ = startIndex + visibleCount;
                    // 有效范围内最大值
                    float max = maxInRange(startIndex, to_, ema1count);
                    // 有效范围内最小值
                    float min = minInRange(startIndex, to_, ema1count);
                    // The price range only grows, never shrinks, so each EMA line in the visible
                    // window stays inside the band from y to y + sh. These fields stay widened
                    // after this call returns.
                    if (maxPrice < max) {
                        maxPrice = max;
                    }

                    if (minPrice > min) {
                        minPrice = min;
                    }
                }

                if (isPositive(ema4count)) {
                    // 获取focus对应的ema的值
                    ema2 = (float) getEmaValue(focusIndex, ema2count);
                    int to_ = startIndex + visibleCount;
                    // 有效范围内最大值
                    float max = maxInRange(startIndex, to_, ema2count);
                    // 有效范围内最小值
                    float min = minInRange(startIndex, to_, ema2count);
                    if (maxPrice < max) {
                        maxPrice = max;
                    }

                    if (minPrice > min) {
                        minPrice = min;
                    }
                }

                if (isPositive(ema4count)) {
                    // 获取focus对应的ema的值
                    ema3 = (float) getEmaValue(focusIndex, ema3count);
                    int to_ = startIndex + visibleCount;
                    // 有效范围内最大值
                    float max = maxInRange(startIndex, to_, ema3count);
                    // 有效范围内最小值
                    float min = minInRange(startIndex, to_, ema3count);
                    if (maxPrice < max) {
                        maxPrice = max;
                    }

                    if (minPrice > min) {
                        minPrice = min;
                    }
                }
                if (isPositive(ema4count)) {
                    // 获取focus对应的ema的值
                    ema4 = (float) getEmaValue(focusIndex, ema4count);
                    int to_ = startIndex + visibleCount;
                    // 有效范围内最大值
                    float max = maxInRange(startIndex, to_, ema4count);
                    // 有效范围内最小值
                    float min = minInRange(startIndex, to_, ema4count);
                    if (maxPrice < max) {
                        maxPrice = max;
                    }

                    if (minPrice > min) {
                        minPrice = min;
                    }
                }
                if (isPositive(ema5count)) {
                    // 获取focus对应的ema的值
                    ema5 = (float) getEmaValue(focusIndex, ema5count);
                    int to_ = startIndex + visibleCount;
                    // 有效范围内最大值
                    float max = maxInRange(startIndex, to_, ema5count);
                    // 有效范围内最小值
                    float min = minInRange(startIndex, to_, ema5count);
                    if (maxPrice < max) {
                        maxPrice = max;
                    }

                    if (minPrice > min) {
                        minPrice = min;
                    }
                }
                if (isPositive(ema6count)) {
                    // 获取focus对应的ema的值
                    ema6 = (float) getEmaValue(focusIndex, ema6count);
                    int to_ = startIndex + visibleCount;
                    // 有效范围内最大值
                    float max = maxInRange(startIndex, to_, ema6count);
                    // 有效范围内最小值
                    float min = minInRange(startIndex, to_, ema6count);
                    if (maxPrice < max) {
                        maxPrice = max;
                    }

                    if (minPrice > min) {
                        minPrice = min;
                    }
                }
                if (isPositive(ema7count)) {
                    // 获取focus对应的ema的值
                    ema7 = (float) getEmaValue(focusIndex, ema7count);
                    int to_ = startIndex + visibleCount;
                    // 有效范围内最大值
                    float max = maxInRange(startIndex, to_, ema7count);
                    // 有效范围内最小值
                    float min = minInRange(startIndex, to_, ema7count);
                    if (maxPrice < max) {
                        maxPrice = max;
                    }

                    if (minPrice > min) {
                        minPrice = min;
                    }
                }
                if (isPositive(ema8count)) {
                    // 获取focus对应的ema的值
                    ema8 = (float) getEmaValue(focusIndex, ema8count);
                    int to_ = startIndex + visibleCount;
                    // 有效范围内最大值
                    float max = maxInRange(startIndex, to_, ema8count);
                    // 有效范围内最小值
                    float min = minInRange(startIndex, to_, ema8count);
                    if (maxPrice < max) {
                        maxPrice = max;
                    }

                    if (minPrice > min) {
                        minPrice = min;
                    }
                }
            }

            // Legend layout as in the remote path: the same wrap rules and the same 12 px gap.
            DecimalFormat format = QuoteSimpleInitPacket.getDecimalFormat(stock.getCodeInfo());
            float bias = 0;

            if (ema1count != 0 || ema2count != 0 || ema3count != 0 || ema4count != 0 || ema5count != 0
                    || ema6count != 0 || ema7count != 0 || ema8count != 0) {
                if (ema1count > 0) {
                    paint.setColor(ColorUtils.getLineColor(0));
                    c.drawText("EMA" + ema1count + "  " + format.format(ema1), x, y, paint);
                    bias += paint.measureText("EMA" + ema1count + "  " + format.format(ema1)) + 12;
                }
                // 标签是否已换到第二行
                boolean firstRow = false;
                if (ema2count > 0) {
                    paint.setColor(ColorUtils.getLineColor(1));
                    float width = paint.measureText("EMA" + ema2count + "  " + format.format(ema2)) + 12;
                    if (x + bias + width > rx) {
                        c.drawText("EMA" + ema2count + "  " + format.format(ema2), x, y + Tool.getFontHeight(paint), paint);
                        firstRow = true;
                        bias = width;
                    } else {
                        c.drawText("EMA" + ema2count + "  " + format.format(ema2), x + bias, y, paint);
                        bias += width;
                    }

                }
                if (ema3count > 0) {
                    paint.setColor(ColorUtils.getLineColor(2));
                    float width = paint.measureText("EMA" + ema3count + "  " + format.format(ema3)) + 12;
                    if (x + bias + width > rx) {
                        c.drawText("EMA" + ema3count + "  " + format.format(ema3), x, y + Tool.getFontHeight(paint), paint);
                        firstRow = true;
                        bias = width;
                    } else {
                        if (firstRow) {
                            c.drawText("EMA" + ema3count + "  " + format.format(ema3), x + bias, y + Tool.getFontHeight(paint), paint);
                        } else {
                            c.drawText("EMA" + ema3count + "  " + format.format(ema3), x + bias, y, paint);
                        }
                        bias += width;
                    }

                }
                if (ema4count > 0) {
                    paint.setColor(ColorUtils.getLineColor(3));
                    float width = paint.measureText("EMA" + ema4count + "  " + format.format(ema4)) + 12;
                    if (x + bias + width > getWidth()) {
                        c.drawText("EMA" + ema4count + "  " + format.format(ema4), x, y + Tool.getFontHeight(paint), paint);
                        firstRow = true;
                        bias = width;
                    } else {
                        if (firstRow) {
                            c.drawText("EMA" + ema4count + "  " + format.format(ema4), x + bias, y + Tool.getFontHeight(paint), paint);
                        } else {
                            c.drawText("EMA" + ema4count + "  " + format.format(ema4), x + bias, y, paint);
                        }
                        bias += width;
                    }

                }
                if (ema5count > 0) {
                    paint.setColor(ColorUtils.getLineColor(4));
                    float width = paint.measureText("EMA" + ema5count + "  " + format.format(ema5)) + 12;
                    if (x + bias + width > getWidth()) {
                        c.drawText("EMA" + ema5count + "  " + format.format(ema5), x, y + Tool.getFontHeight(paint), paint);
                        firstRow = true;
                        bias = width;
                    } else {
                        if (firstRow) {
                            c.drawText("EMA" + ema5count + "  " + format.format(ema5), x + bias, y + Tool.getFontHeight(paint), paint);
                        } else {
                            c.drawText("EMA" + ema5count + "  " + format.format(ema5), x + bias, y, paint);
                        }
                        bias += width;
                    }
                }
                if (ema6count > 0) {
                    paint.setColor(ColorUtils.getLineColor(5));
                    float width = paint.measureText("EMA" + ema6count + "  " + format.format(ema6)) + 12;
                    if (x + bias + width > getWidth()) {
                        c.drawText("EMA" + ema6count + "  " + format.format(ema6), x, y + Tool.getFontHeight(paint), paint);
                        firstRow = true;
                        bias = width;
                    } else {
                        if (firstRow) {
                            c.drawText("EMA" + ema6count + "  " + format.format(ema6), x + bias, y + Tool.getFontHeight(paint), paint);
                        } else {
                            c.drawText("EMA" + ema6count + "  " + format.format(ema6), x + bias, y, paint);
                        }
                        bias += width;
                    }
                }
                if (ema7count > 0) {
                    paint.setColor(ColorUtils.getLineColor(6));
                    float width = paint.measureText("EMA" + ema7count + "  " + format.format(ema7)) + 12;
                    if (x + bias + width > getWidth()) {
                        c.drawText("EMA" + ema7count + "  " + format.format(ema7), x, y + Tool.getFontHeight(paint), paint);
                        firstRow = true;
                        bias = width;
                    } else {
                        if (firstRow) {
                            c.drawText("EMA" + ema7count + "  " + format.format(ema7), x + bias, y + Tool.getFontHeight(paint), paint);
                        } else {
                            c.drawText("EMA" + ema7count + "  " + format.format(ema7), x + bias, y, paint);
                        }
                        bias += width;
                    }
                }
                if (ema8count > 0) {
                    paint.setColor(ColorUtils.getLineColor(7));

                    if (paint.measureText("EMA" + ema8count + "  " + format.format(ema8)) + 12 + (x + bias) > getWidth()) {
                        c.drawText("EMA" + ema8count + "  " + format.format(ema8), x, y + Tool.getFontHeight(paint), paint);
                    } else {
                        if (firstRow) {
                            c.drawText("EMA" + ema8count + "  " + format.format(ema8), x + bias, y + Tool.getFontHeight(paint), paint);
                        } else {
                            c.drawText("EMA" + ema8count + "  " + format.format(ema8), x + bias, y, paint);
                        }
                    }
                }

                int i;

                // startIndex -1 means no window start is set, and drawing begins at bar 0. Then i
                // != startIndex already holds on the first pass, but every previous value is still
                // 0, so the first bar draws nothing and only seeds the previous values.
                if (startIndex == -1) {
                    i = 0;
                } else {
                    i = startIndex;
                }
                float ptema1v = 0;
                float ptema2v = 0;
                float ptema3v = 0;
                float ptema4v = 0;
                float ptema5v = 0;
                float ptema6v = 0;
                float ptema7v = 0;
                float ptema8v = 0;
                // topMargin is added only after the labels are drawn, so it moves the lines but
                // not the legend.
                y = y + topMargin;

                // Same window as the remote path, clipped to the local item count.
                for (; i < startIndex + visibleCount && i < klineItems.size(); i++) {
                    int position = i - startIndex;
                    // Centre x of the bar, computed as in the remote path.
                    int index = (barSpacing + stockUnit) * position + x + (barSpacing + stockUnit) / 2;

                    float temp1 = (float) getEmaValue(i, ema1count);
                    float temp2 = (float) getEmaValue(i, ema2count);
                    float temp3 = (float) getEmaValue(i, ema3count);
                    float temp4 = (float) getEmaValue(i, ema4count);
                    float temp5 = (float) getEmaValue(i, ema5count);
                    float temp6 = (float) getEmaValue(i, ema6count);
                    float temp7 = (float) getEmaValue(i, ema7count);
                    float temp8 = (float) getEmaValue(i, ema8count);
                    // Segments are drawn with a stroke width of 2, from the previous bar's centre
                    // to this bar's centre.
                    if (i != startIndex) {
                        paint.setStrokeWidth((float) 2);
                        if (0 != ptema1v && 0 != temp1) {
                            paint.setColor(ColorUtils.getLineColor(0));
                            c.drawLine(index - barSpacing - 1, (int) ((maxPrice - ptema1v) * sh / (maxPrice - minPrice) + y),
                                    index, (int) (y + sh * (maxPrice - temp1) / (maxPrice - minPrice)),
                                    paint);

                        }
                        if (0 != ptema2v && 0 != temp2) {
                            paint.setColor(ColorUtils.getLineColor(1));
                            c.drawLine(index - barSpacing - 1, (int) (y + sh * (maxPrice - ptema2v) / (maxPrice - minPrice)),
                                    index, (int) (y + sh * (maxPrice - temp2) / (maxPrice - minPrice)),
                                    paint);

                        }
                        if (0 != ptema3v && 0 != temp3) {
                            paint.setColor(ColorUtils.getLineColor(2));
                            c.drawLine(index - barSpacing - 1, (int) (y + sh * (maxPrice - ptema3v) / (maxPrice - minPrice)),
                                    index, (int) (y + sh * (maxPrice - temp3) / (maxPrice - minPrice)),
                                    paint);

                        }
                        // Lines 4 to 8 draw and update their previous value only while their
                        // period is positive.
                        if (ema4count > 0) {
                            if (0 != ptema4v && 0 != temp4) {
                                paint.setColor(ColorUtils.getLineColor(3));
                                c.drawLine(index - barSpacing - 1, (int) (y + sh * (maxPrice - ptema4v) / (maxPrice - minPrice)),
                                        index, (int) (y + sh * (maxPrice - temp4) / (maxPrice - minPrice)),
                                        paint);

                            }
                            ptema4v = temp4;
                        }
                        if (ema5count > 0) {
                            if (0 != ptema5v && 0 != temp5) {
                                paint.setColor(ColorUtils.getLineColor(4));
                                c.drawLine(index - barSpacing - 1, (int) (y + sh * (maxPrice - ptema5v) / (maxPrice - minPrice)),
                                        index, (int) (y + sh * (maxPrice - temp5) / (maxPrice - minPrice)),
                                        paint);

                            }
                            ptema5v = temp5;
                        }
                        if (ema6count > 0) {
                            if (0 != ptema6v && 0 != temp6) {
                                paint.setColor(ColorUtils.getLineColor(5));
                                c.drawLine(index - barSpacing - 1, (int) (y + sh * (maxPrice - ptema6v) / (maxPrice - minPrice)),
                                        index, (int) (y + sh * (maxPrice - temp6) / (maxPrice - minPrice)),
                                        paint);

                            }
                            ptema6v = temp6;
                        }
                        if (ema7count > 0) {
                            if (0 != ptema7v && 0 != temp7) {
                                paint.setColor(ColorUtils.getLineColor(6));
                                c.drawLine(index - barSpacing - 1, (int) (y + sh * (maxPrice - ptema7v) / (maxPrice - minPrice)),
                                        index, (int) (y + sh * (maxPrice - temp7) / (maxPrice - minPrice)),
                                        paint);

                            }
                            ptema7v = temp7;
                        }
                        if (ema8count > 0) {
                            if (0 != ptema8v && 0 != temp8) {
                                paint.setColor(ColorUtils.getLineColor(7));
                                c.drawLine(index - barSpacing - 1, (int) (y + sh * (maxPrice - ptema8v) / (maxPrice - minPrice)),
                                        index, (int) (y + sh * (maxPrice - temp8) / (maxPrice - minPrice)),
                                        paint);

                            }
                            ptema8v = temp8;
                        }
                    } else {
                        ptema4v = temp4;
                        ptema5v = temp5;
                        ptema6v = temp6;
                        ptema7v = temp7;
                        ptema8v = temp8;
                    }

                    // Lines 1 to 3 update their previous value on every bar, whatever their
                    // period.
                    ptema1v = temp1;
                    ptema2v = temp2;
                    ptema3v = temp3;

                }
            } else {
                paint.setColor(ColorUtils.getLineColor(0));
                c.drawText("EMA(0,0,0,0,0,0,0,0)", x, y, paint);
            }
        }

    }
}
