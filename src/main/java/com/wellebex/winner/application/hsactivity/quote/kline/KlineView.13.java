package com.wellebex.winner.application.hsactivity.quote.kline;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import com.wellebex.armo.sdk.common.busi.quote.QuoteKlinePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.kline.Kline_SAR;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligateComponent;
import com.wellebex.winner.data.runtimeconfig.RuntimeConfig;
import com.wellebex.winner.search.StockKline;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.Tool;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Draws the SAR, DMA and ASI indicator panels of a K-line chart. useLocalData picks the data
 * source: the klineItems list, or the klinePacket.
 */
public class KlineView extends View implements ColligateComponent, IBSUpdateView {

    /**
     * Bar the user has focused. In the local SAR panel, 0 means "show the latest SAR value" rather
     * than bar 0.
     */
    public int selectedIndex;
    private int visibleCount;
    private int textHeight;
    private QuoteKlinePacket klinePacket;
    private int topMargin;
    public boolean isLeftAligned = true;
    /**
     * When true, indicators are computed from klineItems; when false, they are read from
     * klinePacket.
     */
    boolean useLocalData = true;
    public static final int INVALID_PRICE = 9999;
    public static final int EMPTY_FLAG = 9998;

    public static final int INVALID_AMOUNT = 9997;
    public static final int FOURTH_SENTINEL = 9996;
    public static final int FIFTH_SENTINEL = 9995;
    public static final int INVALID_OPEN_INTEREST = 9994;

    public static final String KEY_OPEN_PRICE = "openPrice";
    public static final String KEY_MAX_PRICE = "maxPrice";
    public static final String KEY_MAX_PRICE_COLOR = "maxPriceColor";
    public static final String RANGE_KEY = "range";
    ArrayList<StockKline.Item> klineItems = new ArrayList<StockKline.Item>();
    /**
     * Cached series keyed by period. maxInRange and minInRange read from it and return 0 when a
     * period has no entry.
     */
    private HashMap<Integer, ArrayList<Double>> emaCache = new HashMap<Integer, ArrayList<Double>>();
    //plot SPACE(include a kline and a split line)
    int barSpacing = 5;
    //first bar shown in the plot
    int startIndex = -1;
    /**
     * Width of one character, used to place labels in fixed character columns.
     */
    private float charWidth;

    private int topPadding;

    //starting value when searching the cached series for a maximum
    float maxPrice = 0.0f;

    //starting value when searching the cached series for a minimum
    float minPrice = 0.0f;

    /**
     * The search starts from the maxPrice field, not from the first cached value. So with maxPrice
     * 15 and cached values 10 and 12, the result is 15.
     */
    private float maxInRange(int start, int end, int peroid) {
        double maxPrice = 0.0;
        if (emaCache != null && emaCache.get(peroid) != null) {
            maxPrice = this.maxPrice;
            // Stops at end or at the end of the cached series, whichever comes first, so an end
            // past the data is harmless.
            for (int i = start; i < end && i < emaCache.get(peroid).size(); ++i) {
                maxPrice = maxPrice < emaCache.get(peroid).get(i) ? emaCache.get(peroid).get(i) : maxPrice;
            }
        }

        return (float) maxPrice;
    }

    /**
     * The search starts from the minPrice field. With the default 0 and all-positive values such
     * as 10 and 12, the result stays 0.
     */
    private float minInRange(int start, int end, int peroid) {
        double minPrice = 0.0;
        if (emaCache != null && emaCache.get(peroid) != null) {
            minPrice = this.minPrice;
            for (int i = start; i < end && i < emaCache.get(peroid).size(); ++i) {
                minPrice = minPrice > emaCache.get(peroid).get(i) ? emaCache.get(peroid).get(i) : minPrice;
            }
        }

        return (float) minPrice;
    }

    /**
     * In both branches the panel text goes on the top line and one circle per visible bar is
     * drawn. Each circle is placed on a vertical scale that spans both the price range and the SAR
     * range.
     */
    private void drawSar(int left, int top, int right, int bottom, Canvas canvas, Paint paint) {
        if (useLocalData) {
            verifyKlineData();
            getFocusIndex();
            getEndIndex();

            paint.setColor(ColorUtils.getPaletteColor(0));
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setStyle(Paint.Style.FILL);
            int baseY = top + topPadding + textHeight;

            //kline_sar
            String strSar = null;
            RuntimeConfig rtConfig = WinnerApplication.getInstance().getRuntimeConfig();
            // The three SAR periods come from runtime config on every draw, so a settings change
            // shows up on the next redraw.
            int period[] = {rtConfig.getConfigInt("kline_set_sar1"),
                    rtConfig.getConfigInt("kline_set_sar2"),
                    rtConfig.getConfigInt("kline_set_sar3")};
            // The periods go through a static setter, so they apply class-wide. They are set
            // before the series is built from klineItems.
            Kline_53SAR.setPeriods(period);
            Kline_53SAR sar = new Kline_53SAR(klineItems);
            // For periods 10, 2 and 20 this reads "SAR(10,2,20)", which is 12 characters.
            strSar = "SAR(" + period[0] + "," + period[1] + "," + period[2] + ")";
            canvas.drawText(strSar, left, baseY + textHeight / 2 - topMargin, paint);
            paint.setColor(ColorUtils.getPaletteColor(0));
            String strSarValue = strSar;
            if (klineItems != null && sar != null) {
                // With no bar focused, the label shows the last SAR point; a missing point shows
                // as "0.0".
                if (selectedIndex == 0) {
                    if (sar.getSarObj(sar.getSize() - 1) != null) {
                        strSarValue = QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(sar.getSarObj(sar.getSize() - 1).getSar());
                    } else {
                        strSarValue = "0.0";
                    }
                } else {
                    if (sar.getSarObj(selectedIndex) != null) {
                        strSarValue = QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(sar.getSarObj(selectedIndex).getSar());
                    } else {
                        strSarValue = "0.0";
                    }
                }
            }
            // The value starts one character column after the title. For the 12-character title
            // above, that is left + 13 * charWidth.
            canvas.drawText(strSarValue, left + (strSar.length() + 1) * charWidth, baseY + textHeight / 2 - topMargin, paint);

            float maxprice = 0.0f, minprice = 0.0f;
            if (klineItems != null) {
                maxprice = (float) get53MaxPrice();
                minprice = (float) get53MinPrice();

            }
            // If highest and lowest prices are equal, the low is lowered by 0.01 so the scale has
            // a non-zero height.
            if (Math.abs(maxprice - minprice) < 0.000001) {
                minprice -= 0.01;
            }

            double maxSar = 0.0, minSar = 0.0;
            if (sar != null && sar.getSize() > 0) {
                maxSar = sar.maxIndexInRange(startIndex, startIndex + visibleCount);
                minSar = sar.minIndexInRange(startIndex, startIndex + visibleCount);
                maxSar = Math.max(maxSar, maxprice);
                // A zero SAR minimum counts as "no value" and falls back to the price low.
                // Otherwise the lower of the two is used, so maxSar - minSar is never smaller than
                // the price range.
                minSar = Tool.isZero(minSar) ? minprice : Math.min(minSar, minprice);
            }
            // d is the top of the plot area and brush_size its height in pixels.
            int d = top + topPadding;
            int brush_size = bottom - topPadding;
            float sar_y = 0f;

            paint.setColor(ColorUtils.getPaletteColor(0));

            // A startIndex of -1 (no first bar chosen) makes this loop begin at bar 0. The loop
            // ends at the visible window or the data size, whichever comes first.
            for (int i = startIndex == -1 ? 0 : startIndex; i < visibleCount + startIndex && i < klineItems.size(); ++i) {

                // Each bar takes barSpacing + 1 pixels, and the point sits mid-slot. With
                // barSpacing 5, bar startIndex + 2 lands at left + 12 + 3 = left + 15.
                float j = (barSpacing + 1) * (i - startIndex) + (barSpacing + 1) / 2 + left;

                if (i >= sar.getSize()) {
                    i = sar.getSize() - 1;
                }

                Kline_53SAR.SarObj sarObj = sar.getSarObj(i);
                if (sarObj != null) {

                    sar_y = sarObj.getSar();
                    // The SAR value is clamped into [minSar, maxSar] so circles never leave the
                    // panel. A missing point keeps the previous bar's y, since sar_y lives outside
                    // the loop.
                    sar_y = sar_y > maxSar ? (float) maxSar : sar_y;
                    sar_y = sar_y < minSar ? (float) minSar : sar_y;

                }

                // The first visible bar gets no circle.
                if (i != startIndex) {
                    paint.setStrokeWidth(2);
                    if (sarObj != null && sarObj.isUp()) {
                        paint.setColor(ColorUtils.getUpColor());
                    } else {
                        paint.setColor(ColorUtils.getDownColor());
                    }
                    paint.setStyle(Paint.Style.FILL);
                    // maxSar maps to the top of the plot and minSar to its bottom. With maxSar 12,
                    // minSar 10, height 200 and SAR 11, the circle is at d + 100.
                    canvas.drawCircle(j, (int) (d + brush_size * (maxSar - sar_y) / (maxSar - minSar)), 5, paint);

                }
            }
        } else {
            // The packet path cannot draw anything without a packet.
            if (klinePacket == null) {
                return;
            }

            float maxprice, minprice;
            int index = getFocusIndex();
            int visibleIndex = getEndIndex();

            if (klinePacket != null) {
                klinePacket.setPosition(index);
            }
            paint.setColor(ColorUtils.getPaletteColor(0));
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setStyle(Paint.Style.FILL);
            int baseY = top + topPadding + textHeight;

            //kline_sar
            String strSar;
            RuntimeConfig rtConfig = WinnerApplication.getInstance().getRuntimeConfig();
            int period[] = {rtConfig.getConfigInt("kline_set_sar1"),
                    rtConfig.getConfigInt("kline_set_sar2"),
                    rtConfig.getConfigInt("kline_set_sar3")};
            // Periods are set before recalcIndicators so the SAR series is rebuilt with the
            // configured values.
            QuoteKlinePacket.setSarPeriods(period);
            klinePacket.recalcIndicators();
            strSar = "SAR(" + period[0] + "," + period[1] + "," + period[2] + ")";
            canvas.drawText(strSar, left, baseY + textHeight / 2 - topMargin, paint);
            paint.setColor(ColorUtils.getPaletteColor(0));
            String strSarValue = strSar;
            if (klinePacket != null && klinePacket.getSar() != null) {
                // The label divides the stored value by a fixed 1000, while the plotted points
                // below divide by getPriceUnit().
                strSarValue = QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(klinePacket.getSar().getSarObj(klinePacket.getSar().getCount() - 1).getValue() / 1000.0f);
            }
            canvas.drawText(strSarValue, left + (strSar.length() + 1) * charWidth, baseY + textHeight / 2 - topMargin, paint);

            maxprice = 0.0f;
            minprice = 0.0f;
            if (klinePacket != null) {
                maxprice = (float) klinePacket.getHighestPrice(startIndex, visibleIndex);
                minprice = (float) klinePacket.getLowestPrice(startIndex, visibleIndex);
            }
            // Same 0.01 widening as the local path, so a flat price range still gives a non-zero
            // scale.
            if (Math.abs(maxprice - minprice) < 0.000001) {
                minprice -= 0.01;
            }

            double maxSar = 0.0, minSar = 0.0;
            if (klinePacket != null && klinePacket.getSar() != null) {
                maxSar = klinePacket.getSar().getMaxInRange(startIndex, klinePacket.getSar().getCount()) / klinePacket.getPriceUnit();
                minSar = klinePacket.getSar().getMinInRange(startIndex, visibleIndex) / klinePacket.getPriceUnit();
                maxSar = Math.max(maxSar, maxprice);
                minSar = Tool.isZero(minSar) ? minprice : Math.min(minSar, minprice);
            }
            int d = top + topPadding;
            int brush_size = bottom - topPadding;
            float sar_y = 0f;
            paint.setColor(ColorUtils.getPaletteColor(0));
            // setPosition moves the packet's cursor to each bar before its values are read.
            for (int i = startIndex; i < visibleCount + startIndex && i < klinePacket.getCount(); i++) {

                float j = (barSpacing + 1) * (i - startIndex) + (barSpacing + 1) / 2 + left;
                klinePacket.setPosition(i);
                Kline_SAR.SarObj sarObj = klinePacket.getSar().getSarObj(i);
                if (sarObj != null) {
                    sar_y = sarObj.getValue() / klinePacket.getPriceUnit();
                }

                if (i != startIndex) {
                    paint.setStrokeWidth(2);
                    if (sarObj.getTrend()) {
                        // Fixed ARGB colours for rising and falling trend, instead of the palette
                        // colours used by the local path.
                        paint.setColor(-1363127);
                    } else {
                        paint.setColor(-16601499);
                    }
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(j, (int) (d + brush_size * (maxSar - sar_y) / (maxSar - minSar)), 5, paint);
                }
            }
        }
    }

    /**
     * Plots DDD and its average as two polylines. Both share one vertical scale, and the scale
     * bounds are printed at the panel's top and bottom.
     */
    private void drawDma(int left, int top, int right, int bottom, Canvas canvas, Paint paint) {
        if (useLocalData) {
            int index = getFocusIndex();
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.LEFT);
            // Width of two eight-character labels, used to offset the second value label from the
            // first.
            int width = (int) (2 * paint.measureText("0000000:"));
            paint.setColor(ColorUtils.getFirstPaletteColor());
            paint.setTextAlign(Paint.Align.LEFT);
            int baseY = top + topPadding + 3 * textHeight;
            RuntimeConfig rtConfig = WinnerApplication.getInstance().getRuntimeConfig();
            int period[] = {rtConfig.getConfigInt("kline_index_dma1"),
                    rtConfig.getConfigInt("kline_index_dma2"),
                    rtConfig.getConfigInt("kline_index_dma3")};
            // The static setter applies the configured periods class-wide before the DMA series is
            // built.
            Kline_53DMA.setPeriods(period);
            Kline_53DMA dmaLocal = new Kline_53DMA(klineItems);

            canvas.drawText("DMA(" + period[0] + "," + period[1] + "," + period[2] + ")",
                    left, baseY + textHeight - topMargin, paint);
            paint.setColor(ColorUtils.getPaletteColor(0));
            canvas.drawText("DDD " + QuoteSimpleInitPacket.THREE_DECIMAL_FORMAT.format(dmaLocal.getDiff(index)),
                    left + charWidth * 13, baseY + textHeight - topMargin, paint);
            paint.setColor(ColorUtils.getPaletteColor(1));
            canvas.drawText("DMA " + QuoteSimpleInitPacket.THREE_DECIMAL_FORMAT.format(dmaLocal.getDiffAverage(index)),
                    left + width + charWidth * 11, baseY + textHeight - topMargin, paint);

            int visibleIndex = getEndIndex();
            // The top of the scale is the larger of the two series' maxima over the visible
            // window, so both lines fit.
            float max = (float) dmaLocal.maxDiff(startIndex, visibleIndex);
            if (max < dmaLocal.maxDiffAverage(startIndex, visibleIndex)) {
                max = dmaLocal.maxDiffAverage(startIndex, visibleIndex);
            }
            paint.setColor(ColorUtils.getDimTextColor());
            // Left-aligned labels start at left. Otherwise they are right-aligned so they end 2
            // pixels left of the panel.
            if (isLeftAligned) {
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(max), left, top + topPadding + textHeight, paint);
            } else {
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(max), left - 2, top + topPadding + textHeight, paint);
            }

            // The bottom of the scale is the smaller of the two series' minima.
            float min = (float) dmaLocal.minDiff(startIndex, visibleIndex);
            if (min > dmaLocal.minDiffAverage(startIndex, visibleIndex)) {
                min = (float) dmaLocal.minDiffAverage(startIndex, visibleIndex);
            }
            if (isLeftAligned) {
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(min), left, top + bottom - 3, paint);
            } else {
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(min), left - 2, top + bottom - 3, paint);
            }

            // The paint is shared with the caller, so anti-aliasing stays off after this method
            // returns.
            paint.setAntiAlias(false);

            //Draw line graphic
            float diff = max - min;
            // The value max maps to y = d and min maps to y = d + height. With max 4, min 0,
            // height 100 and value 1, y is d + 75.
            int d = top + topPadding;
            int j;
            int dma_height = bottom - topPadding;
            int graph_height = bottom - topPadding;
            float last_a = 0.0f;
            float el_a = 0.0f;
            float last_b = 0.0f;
            float el_b = 0.0f;

            // The loop ends at the visible window or the list size, whichever comes first.
            for (int i = startIndex; i < visibleCount + startIndex && i < klineItems.size(); i++) {
                j = (barSpacing + 1) * (i - startIndex) + (barSpacing + 1) / 2 + left;

                el_a = (float) dmaLocal.getDiff(i);
                el_b = (float) dmaLocal.getDiffAverage(i);

                // Each segment joins the previous bar's point to this one, so the first visible
                // bar only seeds last_a and last_b.
                if (i != startIndex) {
                    paint.setStrokeWidth(2);
                    paint.setColor(ColorUtils.getPaletteColor(0));

                    // j - barSpacing - 1 is the previous bar's x, one slot of barSpacing + 1
                    // pixels to the left.
                    canvas.drawLine(j - barSpacing - 1, (int) (d + (max - last_a) * dma_height / diff),
                            j, (int) (d + graph_height * (max - el_a) / diff), paint);

                    paint.setColor(ColorUtils.getPaletteColor(1));
                    canvas.drawLine(j - barSpacing - 1, (int) (d + graph_height * (max - last_b) / diff),
                            j, (int) (d + graph_height * (max - el_b) / diff), paint);

                }
                // The current values become the start of the next bar's segment.
                last_b = el_b;
                last_a = el_a;
            }

        } else {
            int index = getFocusIndex();
            klinePacket.setPosition(index);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.LEFT);
            int width = (int) (2 * paint.measureText("0000000:"));
            paint.setColor(ColorUtils.getPaletteColor(0));
            paint.setTextAlign(Paint.Align.LEFT);
            int baseY = top + topPadding + textHeight;
            RuntimeConfig rtConfig = WinnerApplication.getInstance().getRuntimeConfig();
            int period[] = {rtConfig.getConfigInt("kline_index_dma1"),
                    rtConfig.getConfigInt("kline_index_dma2"),
                    rtConfig.getConfigInt("kline_index_dma3")};
            canvas.drawText("DMA(" + period[0] + "," + period[1] + "," + period[2] + ")",
                    left, baseY + textHeight / 2 - topMargin, paint);
            paint.setColor(ColorUtils.getPaletteColor(0));
            canvas.drawText("DDD " + QuoteSimpleInitPacket.THREE_DECIMAL_FORMAT.format(klinePacket.getDma().getDiff(index)),
                    left + charWidth * 13, baseY + textHeight / 2 - topMargin, paint);
            paint.setColor(ColorUtils.getPaletteColor(1));
            canvas.drawText("DMA " + QuoteSimpleInitPacket.THREE_DECIMAL_FORMAT.format(klinePacket.getDma().getDiffAverage(index)),
                    left + width + charWidth * 11, baseY + textHeight / 2 - topMargin, paint);

            int visibleIndex = getEndIndex();
            float max = klinePacket.getDma().maxDiff(startIndex, visibleIndex);
            if (max < klinePacket.getDma().maxDiffAverage(startIndex, visibleIndex)) {
                max = klinePacket.getDma().maxDiffAverage(startIndex, visibleIndex);
            }
            paint.setColor(Color.WHITE);
            if (isLeftAligned) {
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(max), left, top + topPadding + textHeight, paint);
            } else {
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(max), left - 2, top + topPadding + textHeight, paint);
            }

            float min = klinePacket.getDma().minDiff(startIndex, visibleIndex);
            if (min > klinePacket.getDma().minDiffAverage(startIndex, visibleIndex)) {
                min = klinePacket.getDma().minDiffAverage(startIndex, visibleIndex);
            }
            if (isLeftAligned) {
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(min), left, top + bottom - 3, paint);
            } else {
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(min), left - 2, top + bottom - 3, paint);
            }

            paint.setAntiAlias(false);

            //Draw line graphic
            float diff = max - min;
            int d = top + topPadding;
            int j;
            int dma_height = bottom - topPadding;
            int graph_height = bottom - topPadding;
            float last_a = 0.0f;
            float el_a = 0.0f;
            float last_b = 0.0f;
            float el_b = 0.0f;

            for (int i = startIndex; i < visibleCount + startIndex && i < klinePacket.getCount(); i++) {
                j = (barSpacing + 1) * (i - startIndex) + (barSpacing + 1) / 2 + left;
                klinePacket.setPosition(i);
                el_a = klinePacket.getDma().getDiff(i);
                el_b = klinePacket.getDma().getDiffAverage(i);

                if (i != startIndex) {
                    paint.setStrokeWidth(2);
                    paint.setColor(ColorUtils.getPaletteColor(0));

                    canvas.drawLine(j - barSpacing - 1, (int) (d + (max - last_a) * dma_height / diff),
                            j, (int) (d + graph_height * (max - el_a) / diff), paint);

                    paint.setColor(ColorUtils.getPaletteColor(1));
                    canvas.drawLine(j - barSpacing - 1, (int) (d + graph_height * (max - last_b) / diff),
                            j, (int) (d + graph_height * (max - el_b) / diff), paint);
                }
                last_b = el_b;
                last_a = el_a;
            }

        }
    }

    /**
     * Plots ASI and its moving average as two polylines on one shared scale, using the same layout
     * as the DMA panel.
     */
    private void drawAsi(int left, int top, int right, int bottom, Canvas canvas, Paint paint) {
        if (useLocalData) {
            int index = getFocusIndex();
            Kline_53ASI asiLocal = new Kline_53ASI(klineItems);
            int d;
            paint.setColor(ColorUtils.getFirstPaletteColor());
            int width = (int) (2 * paint.measureText("0000000:"));
            paint.setTextAlign(Paint.Align.LEFT);
            d = top + topPadding;
            // The title sits half a text line above the top of the plot area.
            canvas.drawText("ASI ", left, d - textHeight / 2, paint);
            paint.setColor(ColorUtils.getPaletteColor(0));
            canvas.drawText("ASI " + QuoteSimpleInitPacket.THREE_DECIMAL_FORMAT.format(asiLocal.getAsi(index)), left + charWidth * 5, d - textHeight / 2, paint);
            paint.setColor(ColorUtils.getPaletteColor(1));
            canvas.drawText("MASI " + QuoteSimpleInitPacket.THREE_DECIMAL_FORMAT.format(asiLocal.getAsiMa(index)), left + width + charWidth * 5, d - textHeight / 2, paint);


            float max, min;
            int visibleIndex = getEndIndex();
            // The top of the scale is the larger of the ASI and MASI maxima over the visible
            // window.
            max = (float) Math.max((float) asiLocal.getAsiMax(startIndex, visibleIndex), asiLocal.getAsiMaMax(startIndex, visibleIndex));

            paint.setColor(ColorUtils.getDimTextColor());
            if (isLeftAligned) {
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(max), left, top + topPadding + textHeight, paint);
            } else {
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(max), left - 2, top + topPadding + textHeight, paint);
            }

            min = (float) Math.min((float) asiLocal.getAsiMin(startIndex, visibleIndex), asiLocal.getAsiMaMin(startIndex, visibleIndex));
            if (isLeftAligned) {
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(min), left, top + bottom - 3, paint);
            } else {
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(min), left - 2, top + bottom - 3, paint);
            }

            paint.setAntiAlias(false);

            int j;
            int dma_height = bottom - topPadding;
            int graph_height = bottom - topPadding;

            float last_a = 0.0f, last_b = 0.0f;
            float el_a = 0, el_b = 0;

            float diff = max - min;
            d = top + topPadding;
            // The loop ends at the visible window or the list size, whichever comes first. The
            // first bar only seeds the previous-point values.
            for (int i = startIndex; i < visibleCount + startIndex && i < klineItems.size(); i++) {

                j = (barSpacing + 1) * (i - startIndex) + (barSpacing + 1) / 2 + left;
                el_a = (float) asiLocal.getAsi(i);
                el_b = (float) asiLocal.getAsiMa(i);

                if (i != startIndex) {
                    paint.setStrokeWidth(2);
                    paint.setColor(ColorUtils.getPaletteColor(0));
                    canvas.drawLine(j - barSpacing - 1, (int) (d + (max - last_a) * dma_height / diff),
                            j, (int) (d + graph_height * (max - el_a) / diff), paint);

                    paint.setColor(ColorUtils.getPaletteColor(1));
                    canvas.drawLine(j - barSpacing - 1, (int) (d + graph_height * (max - last_b) / diff),
                            j, (int) (d + graph_height * (max - el_b) / diff), paint);


                }
                last_b = el_b;
                last_a = el_a;
            }

        } else {
            int index = getFocusIndex();
            klinePacket.setPosition(index);
            int d;
            paint.setColor(ColorUtils.getPaletteColor(0));
            int width = (int) (2 * paint.measureText("0000000:"));
            paint.setTextAlign(Paint.Align.LEFT);
            d = top + topPadding;
            canvas.drawText("ASI ", left, d - textHeight / 2, paint);
            paint.setColor(ColorUtils.getPaletteColor(0));
            canvas.drawText("ASI " + QuoteSimpleInitPacket.THREE_DECIMAL_FORMAT.format(klinePacket.getAsi().getAsi(index)), left + charWidth * 5, d - textHeight / 2, paint);
            paint.setColor(ColorUtils.getPaletteColor(1));
            canvas.drawText("MASI " + QuoteSimpleInitPacket.THREE_DECIMAL_FORMAT.format(klinePacket.getAsi().getAsiMa(index)), left + width + charWidth * 5, d - textHeight / 2, paint);

            //Get region to plot
            float max, min;
            int visibleIndex = getEndIndex();
            // Same scale rule as the local path, read from the packet's ASI series.
            max = Math.max(klinePacket.getAsi().getAsiMax(startIndex, visibleIndex), klinePacket.getAsi().getAsiMaMax(startIndex, visibleIndex));
            paint.setColor(Color.WHITE);
            if (isLeftAligned) {
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(max), left, top + topPadding + textHeight, paint);
            } else {
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(max), left - 2, top + topPadding + textHeight, paint);
            }

            //Show y-axis value
            min = Math.min(klinePacket.getAsi().getAsiMin(startIndex, visibleIndex), klinePacket.getAsi().getAsiMaMin(startIndex, visibleIndex));
            if (isLeftAligned) {
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(min), left, top + bottom - 3, paint);
            } else {
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(min), left - 2, top + bottom - 3, paint);
            }
            paint.setAntiAlias(false);

            //Draw line graphic
            int j;
            int dma_height = bottom - topPadding;
            int graph_height = bottom - topPadding;
            float last_a = 0.0f, last_b = 0.0f;
            float el_a = 0, el_b = 0;
            float diff = max - min;
            d = top + topPadding;
            for (int i = startIndex; i < visibleCount + startIndex && i < klinePacket.getCount(); i++) {

                j = (barSpacing + 1) * (i - startIndex) + (barSpacing + 1) / 2 + left;
                klinePacket.setPosition(i);
                el_a = klinePacket.getAsi().getAsi(i);
                el_b = klinePacket.getAsi().getAsiMa(i);

                if (i != startIndex) {
                    paint.setStrokeWidth(2);
                    paint.setColor(ColorUtils.getPaletteColor(0));

                    canvas.drawLine(j - barSpacing - 1, (int) (d + (max - last_a) * dma_height / diff),
                            j, (int) (d + graph_height * (max - el_a) / diff), paint);

                    paint.setColor(ColorUtils.getPaletteColor(1));
                    canvas.drawLine(j - barSpacing - 1, (int) (d + graph_height * (max - last_b) / diff),
                            j, (int) (d + graph_height * (max - el_b) / diff), paint);
                }
                last_b = el_b;
                last_a = el_a;
            }

        }
    }


}
