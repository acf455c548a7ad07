package com.wellebex.winner.application.hsactivity.quote.kline;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.view.View;
import com.wellebex.armo.sdk.common.busi.quote.QuoteKlinePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligateComponent;
import com.wellebex.winner.data.runtimeconfig.RuntimeConfig;
import com.wellebex.winner.search.StockKline;
import com.wellebex.winner.tools.ColorUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws the K-line indicator panels and date row from one of two sources chosen by useLocalData.
 * Every panel shares the same horizontal layout: visibleCount bars from startIndex, barSpacing + 1
 * pixels apart.
 */
public class KlineView extends View implements ColligateComponent, IBSUpdateView {
    public static final int INVALID_PRICE = 9999;
    public static final int EMPTY_FLAG = 9998;
    public static final int INVALID_AMOUNT = 9997;
    public static final int FOURTH_SENTINEL = 9996;
    public static final int FIFTH_SENTINEL = 9995;
    public static final int INVALID_OPEN_INTEREST = 9994;
    public static final String KEY_PREV_SETTLEMENT_PRICE = "prevSettlementPrice";
    public static final int ACTION_RESET = 0;
    public static final String KEY_OPEN_PRICE = "openPrice";
    public static final String KEY_OPEN_PRICE_COLOR = "openPriceColor";
    public static final String RANGE_KEY = "range";
    public static final String KEY_RANGE_COLOR = "rangeColor";
    public static final String KEY_MONEY = "money";
    public boolean isLeftAligned = true;
    Paint paint = new Paint();
    private int visibleCount;
    private int leftOffset = 0;
    private int topMargin;
    private int chartHeight;
    private int chartHeight2;
    private int baseline;
    private int textHeight;
    /**
     * Selects the bottom indicator modulo 3; drawIndicators2 overwrites it with the index it
     * actually drew.
     */
    int hitIndex3 = 0;
    private float charWidth;
    /**
     * Bars are barSpacing + 1 pixels apart, 6 with the default.
     */
    int barSpacing = 5;
    /**
     * -1 means no start has been set; drawDateLabels turns it into 0 when drawing local data.
     */
    int startIndex = -1;
    float minPrice = 0f;
    private int topPadding;
    private int vrEnabled;
    private int obvEnabled;
    /**
     * When true, indicators are computed from klineItems; when false they are read from
     * klinePacket.
     */
    boolean useLocalData = true;
    ArrayList<StockKline.Item> klineItems = new ArrayList<>();
    private QuoteKlinePacket klinePacket;
    private int cjlEnabled;

    // 相对强弱指标
    private void drawRsi(int x, int y, int w, int h, Canvas canvas,
                         Paint paint) {
        int index = getFocusIndex();
        int endIndex = getEndIndex();

        if (useLocalData) {// 选用本地数据计算
            paint.setColor(ColorUtils.getFirstPaletteColor());
            paint.setTextAlign(Align.LEFT);
            RuntimeConfig runtimeconfig = WinnerApplication.getInstance().getRuntimeConfig();
            int rsi1 = runtimeconfig.getIntConfigValue("kline_index_rsi1");
            int rsi2 = runtimeconfig.getIntConfigValue("kline_index_rsi2");
            int period[] = new int[] { rsi1, rsi2 };
            // The setter is static, so the periods are set again on every draw, before the
            // calculator is built from klineItems.
            Kline_53RSI.setPeriods(period);

            Kline_53RSI Rsi = new Kline_53RSI(klineItems);
            int y0 = y + topPadding;

            String labelRsi = "RSI" + "(" + period[0] + "," + period[1] + ")";
            canvas.drawText(labelRsi, x, y0 - textHeight / 2, paint);

            paint.setColor(ColorUtils.getPaletteColor(0));
            int len = labelRsi.length();
            String label1 = "RSI1 ";
            String value1 = QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(Rsi.getRsi(period[0], index));
            // Text offsets count characters times charWidth; with periods 6 and 12 the title
            // "RSI(6,12)" has 9 characters, so this text starts at x + 9 * charWidth.
            canvas.drawText(label1 + value1, x + len * charWidth, y0 - textHeight / 2, paint);// 指标1

            paint.setColor(ColorUtils.getPaletteColor(1));
            len += label1.length() + value1.length();
            String label2 = "RSI2 ";
            String value2 = QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(Rsi.getRsi(period[1], index));
            canvas.drawText(label2 + value2, x + len * charWidth, y0 - textHeight / 2, paint);// 指标2

            // 画指标线 - 多彩
            paint.setColor(ColorUtils.getPaletteColor(2));
            float maxRsi = 0;
            float maxRsi1 = Rsi.maxInRange(period[0], startIndex, endIndex);
            // The upper bound is floored at 0 and the lower bound starts from minPrice, so the
            // scale always spans those values as well as both RSI series.
            maxRsi = maxRsi1 > 0 ? maxRsi1 : 0;
            float maxRsi2 = Rsi.maxInRange(period[1], startIndex, endIndex);
            maxRsi = maxRsi2 > maxRsi ? maxRsi2 : maxRsi;
            float minRsi = minPrice;
            float minRsi1 = Rsi.minInRange(period[0], startIndex, endIndex);
            minRsi = minRsi1 < minRsi ? minRsi1 : minRsi;
            float minRsi2 = Rsi.minInRange(period[1], startIndex, endIndex);
            minRsi = minRsi2 < minRsi ? minRsi2 : minRsi;
            paint.setColor(ColorUtils.getDimTextColor());

            if (isLeftAligned) {
                paint.setTextAlign(Align.LEFT);
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(maxRsi), x, y + topPadding + textHeight, paint);
            } else {
                paint.setTextAlign(Align.RIGHT);
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(maxRsi), x - 2, y + topPadding + textHeight, paint);
            }

            if (isLeftAligned) {
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(minRsi), x, y + h, paint);
            } else {
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(minRsi), x - 2, y + h, paint);
            }
            // The labels above use the unshifted y; only the plotted lines start below topPadding,
            // and h shrinks by the same amount so the bottom edge stays where it was.
            y += topPadding;
            h -= topPadding;
            double z = maxRsi - minRsi;
            double yesrsi1 = 0;
            double yesrsi2 = 0;
            for (int i = startIndex; i < visibleCount + startIndex
                    && i < klineItems.size(); i++) {
                // Each bar takes barSpacing + 1 pixels, so with barSpacing 5 the third visible bar
                // (i - startIndex = 2) is centred at x + 12 + 3 = x + 15. A segment runs from the
                // previous centre, len1 - barSpacing - 1, to this one.
                int len1 = x + (barSpacing + 1) * (i - startIndex) + (barSpacing + 1) / 2;
                double nowrsi1 = Rsi.getRsi(period[0], i);
                double nowrsi2 = Rsi.getRsi(period[1], i);
                // The first visible bar only seeds the previous values, since a segment needs two
                // points.
                if (i != startIndex) {
                    paint.setStrokeWidth(2);
                    // 线1
                    if (0 != yesrsi1 && 0 != nowrsi1) {
                        paint.setColor(ColorUtils.getPaletteColor(0));
                        // Maps maxRsi to the top y and minRsi to y + h; with max 80, min 20 and h
                        // 60, a value of 50 lands at y + 30.
                        int y1_ = (int) (y + h * (maxRsi - yesrsi1) / z);
                        int y2_ = (int) (y + h * (maxRsi - nowrsi1) / z);

                        canvas.drawLine(len1 - barSpacing - 1, y1_, len1, y2_, paint);
                    }
                    // 线2
                    if (0 != yesrsi2 && 0 != nowrsi2) {
                        paint.setColor(ColorUtils.getPaletteColor(1));

                        int y1_ = (int) (y + h * (maxRsi - yesrsi2) / z);
                        int y2_ = (int) (y + h * (maxRsi - nowrsi2) / z);
                        canvas.drawLine(len1 - barSpacing - 1, y1_, len1, y2_, paint);
                    }
                }
                yesrsi1 = nowrsi1;
                yesrsi2 = nowrsi2;
            }

        } else {
            // The packet is read through a cursor: it is positioned at the focus bar for the
            // labels, then moved to each bar in the loop below.
            klinePacket.setPosition(index);
            paint.setColor(ColorUtils.getPaletteColor(0));
            paint.setTextAlign(Align.LEFT);
            RuntimeConfig runtimeconfig = WinnerApplication.getInstance().getRuntimeConfig();
            int rsi1 = runtimeconfig.getIntConfigValue("kline_index_rsi1");
            int rsi2 = runtimeconfig.getIntConfigValue("kline_index_rsi2");
            int period[] = new int[] { rsi1, rsi2 };

            int y0 = y + topPadding;

            String labelRsi = "RSI" + "(" + period[0] + "," + period[1] + ")";
            canvas.drawText(labelRsi, x, y0 - textHeight / 2, paint);

            paint.setColor(ColorUtils.getPaletteColor(0));
            int len = labelRsi.length();
            String label1 = "RSI1 ";
            String value1 = QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(klinePacket.getRsi().getRsi(period[0], index));
            canvas.drawText(label1 + value1, x + len * charWidth, y0 - textHeight / 2, paint);// 指标1

            paint.setColor(ColorUtils.getPaletteColor(1));
            len += label1.length() + value1.length();
            String label2 = "RSI2 ";
            String value2 = QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(klinePacket.getRsi().getRsi(period[1], index));
            canvas.drawText(label2 + value2, x + len * charWidth, y0 - textHeight / 2, paint);// 指标2

            // 画指标线 - 多彩
            paint.setColor(ColorUtils.getPaletteColor(2));
            float maxRsi = 0;
            float maxRsi1 = klinePacket.getRsi().maxInRange(period[0], startIndex, endIndex);
            maxRsi = maxRsi1 > 0 ? maxRsi1 : 0;
            float maxRsi2 = klinePacket.getRsi().maxInRange(period[1], startIndex, endIndex);
            maxRsi = maxRsi2 > maxRsi ? maxRsi2 : maxRsi;
            float minRsi = minPrice;
            float minRsi1 = klinePacket.getRsi().minInRange(period[0], startIndex, endIndex);
            minRsi = minRsi1 < minRsi ? minRsi1 : minRsi;
            float minRsi2 = klinePacket.getRsi().minInRange(period[1], startIndex, endIndex);
            minRsi = minRsi2 < minRsi ? minRsi2 : minRsi;
            paint.setColor(ColorUtils.getDimTextColor());

            if (isLeftAligned) {
                paint.setTextAlign(Align.LEFT);
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(maxRsi), x, y + topPadding + textHeight, paint);
            } else {
                paint.setTextAlign(Align.RIGHT);
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(maxRsi), x - 2, y + topPadding + textHeight, paint);
            }

            if (isLeftAligned) {
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(minRsi), x, y + h, paint);
            } else {
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(minRsi), x - 2, y + h, paint);
            }
            y += topPadding;
            h -= topPadding;
            float z = maxRsi - minRsi;
            float yesrsi1 = 0;
            float yesrsi2 = 0;

            for (int i = startIndex; i < visibleCount + startIndex
                    && i < klinePacket.getCount(); i++) {
                // The cursor moves before each read, so after the loop the packet is left at the
                // last drawn bar, not at the focus bar.
                klinePacket.setPosition(i);
                int len1 = x + (barSpacing + 1) * (i - startIndex) + (barSpacing + 1) / 2;
                float nowrsi1 = klinePacket.getRsi().getRsi(period[0], i);
                float nowrsi2 = klinePacket.getRsi().getRsi(period[1], i);
                if (i != startIndex) {
                    paint.setStrokeWidth(2);
                    // 线1
                    if (0 != yesrsi1 && 0 != nowrsi1) {
                        paint.setColor(ColorUtils.getPaletteColor(0));

                        int y1_ = (int) (y + h * (maxRsi - yesrsi1) / z);
                        int y2_ = (int) (y + h * (maxRsi - nowrsi1) / z);

                        canvas.drawLine(len1 - barSpacing - 1, y1_, len1, y2_, paint);
                    }
                    // 线2
                    if (0 != yesrsi2 && 0 != nowrsi2) {
                        paint.setColor(ColorUtils.getPaletteColor(1));

                        int y1_ = (int) (y + h * (maxRsi - yesrsi2) / z);
                        int y2_ = (int) (y + h * (maxRsi - nowrsi2) / z);
                        canvas.drawLine(len1 - barSpacing - 1, y1_, len1, y2_, paint);
                    }
                }
                yesrsi1 = nowrsi1;
                yesrsi2 = nowrsi2;
            }

        }
    }

    private void drawWr(int x, int y, int w, int h, Canvas canvas, Paint paint) {
        int index = getFocusIndex();
        if (!useLocalData) {
            klinePacket.setPosition(index);
        }
        paint.setColor(ColorUtils.getFirstPaletteColor());
        paint.setTextAlign(Align.LEFT);
        int y0 = y + topPadding;
        int len = 0;
        RuntimeConfig runtimeconfig = WinnerApplication.getInstance().getRuntimeConfig();
        int rsi1 = runtimeconfig.getIntConfigValue("kline_index_wr1");
        int rsi2 = runtimeconfig.getIntConfigValue("kline_index_wr2");
        int period[] = new int[] { rsi1, rsi2 };
        String labelRsi = "WR" + "(" + period[0] + ")";
        canvas.drawText(labelRsi, x, y0 - textHeight / 2, paint);
        paint.setColor(ColorUtils.getDimTextColor());
        paint.setTextAlign(Align.RIGHT);
        // The scale labels are right-aligned in both layouts, so in the left-aligned layout they
        // end at x.
        if (isLeftAligned) {
            canvas.drawText("100", x, y + topPadding, paint);
        } else {
            canvas.drawText("100", x - 2, y + topPadding, paint);
        }
        if (isLeftAligned) {
            canvas.drawText("0", x, y + h, paint);
        } else {
            canvas.drawText("0", x - 2, y + h, paint);
        }

        // 本地计算
        if (useLocalData) {
            Kline_53WR.setPeriods(period);
            Kline_53WR wr = new Kline_53WR(klineItems);
            paint.setTextAlign(Align.LEFT);
            paint.setColor(ColorUtils.getPaletteColor(0));
            // One extra character leaves a gap after the title; "WR(10)" has 6 characters, so the
            // value starts at x + 7 * charWidth.
            len = labelRsi.length() + 1;
            String label1 = "WR1:";
            String value1 = QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(wr.getValue(period[0], index));
            canvas.drawText(label1 + value1, x + len * charWidth, y0 - textHeight / 2, paint);

            // 指标结束
            len += label1.length() + value1.length();
            paint.setTextAlign(Align.LEFT);
            y += topPadding;
            h -= topPadding;

            // Starts at 0 but is first used at the second bar, after the first bar's value has
            // replaced it.
            float nowwr1 = 0;
            for (int i = startIndex; i < visibleCount + startIndex
                    && i < klineItems.size(); i++) {
                int len1 = x + (barSpacing + 1) * (i - startIndex) + (barSpacing + 1) / 2;
                float wr1 = (float) wr.getValue(period[1], i);
                if (i != startIndex) {
                    paint.setStrokeWidth(2);
                    // 线1
                    paint.setColor(ColorUtils.getPaletteColor(0));
                    // The WR axis is fixed at 0 to 100 whatever the data; WR 25 with h 80 sits at
                    // y + 60.
                    float y1_ = y + h * (100 - nowwr1) / 100;
                    float y2_ = y + h * (100 - wr1) / 100;
                    canvas.drawLine(len1 - barSpacing - 1, y1_, len1, y2_, paint);
                }
                nowwr1 = wr1;
            }
            // 本地计算结束
        } else {
            paint.setTextAlign(Align.LEFT);
            paint.setColor(ColorUtils.getPaletteColor(0));
            len = labelRsi.length();
            String label1 = "WR1:";
            // Static setter, called on every draw before getWr is read.
            QuoteKlinePacket.setWrPeriods(period);
            String value1 = QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(klinePacket.getWr().getValue(period[0], index));

            canvas.drawText(label1 + value1, x + (len + 1) * charWidth, y0 - textHeight / 2, paint);

            // 指标结束
            len += label1.length() + value1.length();
            paint.setTextAlign(Align.LEFT);
            y += topPadding;
            h -= topPadding;

            float nowwr1 = 0;
            for (int i = startIndex; i < visibleCount + startIndex
                    && i < klinePacket.getCount(); i++) {
                klinePacket.setPosition(i);
                int len1 = x + (barSpacing + 1) * (i - startIndex) + (barSpacing + 1) / 2;
                float wr1 = klinePacket.getWr().getValue(period[0], i);
                if (i != startIndex) {
                    paint.setStrokeWidth(2);
                    // 线1
                    paint.setColor(ColorUtils.getPaletteColor(0));
                    float y1_ = y + h * (100 - nowwr1) / 100;
                    float y2_ = y + h * (100 - wr1) / 100;
                    canvas.drawLine(len1 - barSpacing - 1, y1_, len1, y2_, paint);
                }
                nowwr1 = wr1;
            }
        }
    }

    // 真实波动幅度均值
    private void drawAtr(int x, int y, int w, int h, Canvas canvas, Paint paint) {
        int index = getFocusIndex();
        // 本地计算
        if (useLocalData) {
            RuntimeConfig rc = WinnerApplication.getInstance().getRuntimeConfig();
            int atr_set = rc.getIntConfigValue("kline_set_atr");
            int period[] = new int[] { atr_set };
            Kline_53ATR.setPeriods(period);
            Kline_53ATR atr = new Kline_53ATR(klineItems);
            paint.setColor(Color.WHITE);// 字体颜色
            paint.setTextAlign(Align.LEFT);

            int y0 = y + topPadding;
            paint.setColor(ColorUtils.getFirstPaletteColor());

            String labelatr = "ATR" + "(" + period[0] + ")";
            String valueAtr = QuoteSimpleInitPacket.THREE_DECIMAL_FORMAT.format(atr.getAtr(index));
            String str = labelatr + " " + valueAtr;

            canvas.drawText(str, x, y0 - textHeight / 2, paint);

            int endIndex = getEndIndex();
            double maxatr = findMaxA(atr, startIndex, startIndex
                    + visibleCount);
            double maxTr = findMaxB(atr, startIndex, startIndex
                    + visibleCount);
            // ATR and true range share one scale, so the bounds take the larger maximum and the
            // smaller minimum of the two series.
            maxatr = maxatr < maxTr ? maxTr : maxatr;

            paint.setColor(ColorUtils.getDimTextColor());
            if (isLeftAligned) {
                paint.setTextAlign(Align.LEFT);
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(maxatr), x, y + topPadding + textHeight, paint);
            } else {
                paint.setTextAlign(Align.RIGHT);
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(maxatr), x - 2, y + topPadding + textHeight, paint);
            }

            double minatr = findMinA(atr, startIndex, startIndex
                    + visibleCount);
            double minTr = findMinB(atr, startIndex, startIndex
                    + visibleCount);
            minatr = minatr > minTr ? minTr : minatr;
            if (isLeftAligned) {
                // The 3-pixel lift keeps the minimum label above the bottom edge of the panel.
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(minatr), x, y + h - 3, paint);
            } else {
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(minatr), x - 2, y + h - 3, paint);
            }

            paint.setAntiAlias(false);
            float z = (float) (maxatr - minatr);
            y += topPadding;
            h -= topPadding;
            float yesatr = 0;
            float yestr = 0;
            for (int i = startIndex; i < visibleCount + startIndex && i < klineItems.size(); i++) {
                // (barSpacing + 1) / 2 is integer division done before the float conversion; with
                // barSpacing 5 the offset is 3.
                float len1 = x + (barSpacing + 1) * (i - startIndex) + (barSpacing + 1) / 2;

                float nowatr = atr.getAtr(i);
                float nowtr = atr.getTrueRange(i);

                if (i != startIndex) {
                    paint.setStrokeWidth(2);
                    // 线1
                    paint.setColor(ColorUtils.getPaletteColor(0));
                    // Same mapping as the RSI panel: maxatr at y, minatr at y + h.
                    int y1_ = (int) (y + h * (maxatr - yesatr) / z);
                    int y2_ = (int) (y + h * (maxatr - nowatr) / z);
                    canvas.drawLine(len1 - barSpacing - 1, y1_, len1, y2_, paint);

                    // 线2
                    paint.setColor(ColorUtils.getPaletteColor(1));
                    int y1 = (int) (y + h * (maxatr - yestr) / z);
                    int y2 = (int) (y + h * (maxatr - nowtr) / z);
                    canvas.drawLine(len1 - barSpacing - 1, y1, len1, y2, paint);
                }
                yesatr = nowatr;
                yestr = nowtr;
            }
        } else { // 非本地计算
            klinePacket.setPosition(index);
            RuntimeConfig rc = WinnerApplication.getInstance().getRuntimeConfig();
            int atr_set = rc.getIntConfigValue("kline_set_atr");
            int period[] = new int[] { atr_set };
            QuoteKlinePacket.setAtrPeriods(period);
            paint.setColor(Color.WHITE);// 字体颜色
            paint.setTextAlign(Align.LEFT);

            int y0 = y + topPadding;
            // This branch draws the title one text line lower than the local branch.
            y0 += textHeight;
            paint.setColor(ColorUtils.getPaletteColor(0));

            String labelatr = "ATR" + "(" + period[0] + ")";
            String valueAtr = QuoteSimpleInitPacket.THREE_DECIMAL_FORMAT.format(klinePacket.getAtr().getAtr(index));
            String str = labelatr + " " + valueAtr;
            canvas.drawText(str, x, y0 - textHeight / 2, paint);

            int endIndex = getEndIndex();
            float maxatr = klinePacket.getAtr().getAtrMax(startIndex, endIndex);
            float maxTr = klinePacket.getAtr().getTrueRangeMax(startIndex, endIndex);
            maxatr = maxatr < maxTr ? maxTr : maxatr;

            paint.setColor(Color.WHITE);
            if (isLeftAligned) {
                paint.setTextAlign(Align.LEFT);
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(maxatr), x, y + topPadding + textHeight, paint);
            } else {
                paint.setTextAlign(Align.RIGHT);
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(maxatr), x - 2, y + topPadding + textHeight, paint);
            }

            float minatr = klinePacket.getAtr().getAtrMin(startIndex, endIndex);
            float minTr = klinePacket.getAtr().getTrueRangeMin(startIndex, endIndex);
            minatr = minatr > minTr ? minTr : minatr;
            if (isLeftAligned) {
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(minatr), x, y + h - 3, paint);
            } else {
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(minatr), x - 2, y + h - 3, paint);
            }

            paint.setAntiAlias(false);
            float z = maxatr - minatr;
            y += topPadding;
            h -= topPadding;
            float yesatr = 0;
            float yestr = 0;

            for (int i = startIndex; i < visibleCount + startIndex
                    && i < klinePacket.getCount(); i++) {
                float len1 = x + (barSpacing + 1) * (i - startIndex) + (barSpacing + 1) / 2;

                klinePacket.setPosition(i);
                float nowatr = klinePacket.getAtr().getAtr(i);
                float nowtr = klinePacket.getAtr().getTrueRange(i);
                if (i != startIndex) {
                    paint.setStrokeWidth(2);
                    // atr 线
                    paint.setColor(ColorUtils.getPaletteColor(0));
                    // Same mapping as the local branch, with bounds from the packet over
                    // startIndex to endIndex.
                    int y1_ = (int) (y + h * (maxatr - yesatr) / z);
                    int y2_ = (int) (y + h * (maxatr - nowatr) / z);
                    canvas.drawLine(len1 - barSpacing - 1, y1_, len1, y2_, paint);

                    // Tr 线
                    paint.setColor(ColorUtils.getPaletteColor(1));
                    int y1 = (int) (y + h * (maxatr - yestr) / z);
                    int y2 = (int) (y + h * (maxatr - nowtr) / z);
                    canvas.drawLine(len1 - barSpacing - 1, y1, len1, y2, paint);
                }
                yesatr = nowatr;
                yestr = nowtr;
            }
        }
    }

    // 求最大A
    private double findMaxA(Kline_53ATR atr, int startIndex, int endIndex) {
        double max = 0;
        if (atr == null) {
            return max;
        }
        // Float.MIN_VALUE is the smallest positive float, not the most negative, so the result is
        // never below it. An empty range (startIndex >= endIndex) returns it unchanged, and a null
        // atr returns 0.
        max = Float.MIN_VALUE; // 初始化为float的最小正值
        for (int i = startIndex; i < endIndex; i++) {
            max = max < atr.getAtr(i) ? atr.getAtr(i) : max;
        }
        return max;
    }

    // 求最小A
    private double findMinA(Kline_53ATR atr, int startIndex, int endIndex) {
        double min = 0;
        if (atr == null) {
            return min;
        }
        // An empty range returns Float.MAX_VALUE; a null atr returns 0.
        min = Float.MAX_VALUE; // 初始化为float的最大值
        for (int i = startIndex; i < endIndex; i++) {
            min = min > atr.getAtr(i) ? atr.getAtr(i) : min;
        }
        return min;
    }

    // 求最大B
    private double findMaxB(Kline_53ATR atr, int startIndex, int endIndex) {
        double max = 0;
        if (atr == null) {
            return max;
        }
        // Same rules as findMaxA, applied to the true range.
        max = Float.MIN_VALUE; // 初始化为float的最小正值
        for (int i = startIndex; i < endIndex; i++) {
            max = max < atr.getTrueRange(i) ? atr.getTrueRange(i) : max;
        }
        return max;
    }

    // 求最小B
    private double findMinB(Kline_53ATR atr, int startIndex, int endIndex) {
        double min = 0;
        if (atr == null) {
            return min;
        }
        // Same rules as findMinA, applied to the true range.
        min = Float.MAX_VALUE; // 初始化为float的最大值
        for (int i = startIndex; i < endIndex; i++) {
            min = min > atr.getTrueRange(i) ? atr.getTrueRange(i) : min;
        }
        return min;
    }

    private void drawDateLabels(int x, int y, int w, int h, Canvas canvas, Paint paint) {
        // Only the right-aligned layout moves the row right by leftOffset and narrows it by the
        // same amount, so its right edge stays at x + w.
        if (!isLeftAligned) {
            x += leftOffset;
            w -= leftOffset;
        }

        paint.setColor(ColorUtils.getNegativeBackground());
        // The separator sits 10 pixels above the baseline, with the dates drawn below it.
        canvas.drawLine(x, y + baseline - 10, x + w, y + baseline - 10, paint);
        paint.setColor(ColorUtils.getDimTextColor());
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setAntiAlias(true);
        if (useLocalData) {
            // Runs before startIndex is clamped against klineItems.size().
            verifyKlineData();
            // Pulls startIndex back to the last bar when the data has shrunk. An empty list gives
            // -1, the next check turns it into 0, and the size check below then skips the start
            // label.
            if (klineItems.size() <= startIndex) {
                startIndex = klineItems.size() - 1;
            }
            if (startIndex == -1) {
                startIndex = 0;
            }
            java.lang.String description;
            if (startIndex < klineItems.size()) {
                description = formatTime(klineItems.get(
                        startIndex).getDate());

                canvas.drawText(description, x, y + baseline * 1.5f, paint);
            }
            // The end label is for the bar visibleCount after startIndex, clamped to the last bar
            // and never below 0; with 100 bars, start 90 and 20 visible, it is bar 99.
            int i = startIndex + visibleCount;
            if (i > klineItems.size() - 1) {
                i = klineItems.size() - 1;
            }
            if (i >= klineItems.size()) {
                i = klineItems.size() - 1;
            }
            if (i < 0) {
                i = 0;
            }
            paint.setTextAlign(Paint.Align.RIGHT);
            if (i < klineItems.size()) {
                description = formatTime(klineItems.get(i).getDate());
                canvas.drawText(description, x + w, y + baseline + textHeight * 1.5f, paint);
            }
        } else {
            verifyQuotePacket();
            java.lang.String description = formatTime(klinePacket.getAmountAt(startIndex));
            canvas.drawText(description, x, y + baseline, paint);
            int i = startIndex + visibleCount;
            if (i > klinePacket.getCount() - 1) {
                i = klinePacket.getCount() - 1;
            }
            if (i >= klinePacket.getCount()) {
                i = klinePacket.getCount() - 1;
            }
            if (i < 0) {
                i = 0;
            }
            paint.setTextAlign(Paint.Align.RIGHT);
            description = formatTime(klinePacket.getAmountAt(i));
            canvas.drawText(description, x + w, y + baseline, paint);
        }
    }

    /*
     * 单指标切换 3指标切换
     */
    private void drawIndicators2(int x, int y, int width, Canvas canvas) {

        List<String> tabList = new ArrayList<String>();

        RuntimeConfig runtimeconfig = WinnerApplication.getInstance().getRuntimeConfig();
        // Each of these config values must be an integer string, or Integer.parseInt throws
        // NumberFormatException and the draw stops here. Only the value 1 enables a tab.
        vrEnabled = Integer.parseInt(runtimeconfig.getConfigValue("vr"));
        obvEnabled = Integer.parseInt(runtimeconfig.getConfigValue("obv"));
        cjlEnabled = Integer.parseInt(runtimeconfig.getConfigValue("cjl"));

        if (cjlEnabled == 1) tabList.add("CJL");
        if (obvEnabled == 1) tabList.add("OBV");
        if (vrEnabled == 1) tabList.add("VR");

        // With no bars nothing is drawn in this area, and hitIndex3 keeps its value.
        boolean foundBs = (useLocalData) ? klineItems.size() != 0 : (klinePacket.getCount() != 0);// 是否有数据

        if (foundBs) {
            // cjl, obv, vr可显示及切换
            switch (hitIndex3 % 3) {
                case 0:
                    if (cjlEnabled == 1) {
                        // The CJL panel is textHeight taller than the OBV and VR panels, which get
                        // chartHeight2 - topMargin.
                        drawFrame(
                                x,
                                y + topMargin + chartHeight + textHeight * 2,
                                width,
                                chartHeight2 - topMargin
                                        + textHeight, canvas, paint);
                        drawVolume(
                                x,
                                y + topMargin + chartHeight + textHeight * 2,
                                width,
                                chartHeight2 - topMargin
                                        + textHeight, canvas, paint);
                        // Writing back the index actually drawn makes later switches cycle from
                        // the panel on screen, not from a disabled one.
                        hitIndex3 = 0;
                        return;
                    }

                case 1:
                    if (obvEnabled == 1) {
                        drawObvIndex(
                                x,
                                y + topMargin + chartHeight + textHeight * 2,
                                width,
                                chartHeight2 - topMargin, canvas, paint);

                        hitIndex3 = 1;
                        return;
                    }

                case 2:
                    if (vrEnabled == 1) {
                        drawVrIndex(
                                x,
                                y + topMargin + chartHeight + textHeight * 2,
                                width,
                                chartHeight2 - topMargin, canvas, paint);
                        hitIndex3 = 2;
                        return;
                    }

                case 4:
                    if (cjlEnabled == 1) {
                        drawFrame(
                                x,
                                y + topMargin + chartHeight + textHeight * 2,
                                width,
                                chartHeight2 - topMargin
                                        + textHeight, canvas, paint);
                        drawVolume(
                                x,
                                y + topMargin + chartHeight + textHeight * 2,
                                width,
                                chartHeight2 - topMargin
                                        + textHeight, canvas, paint);
                        hitIndex3 = 0;
                        return;
                    }
                    break;
                case 5:
                    break;
                default:
                    return;
            }
            // Reached only when the chain ends at case 4 with CJL disabled; OBV is then the last
            // choice, and with OBV also off nothing is drawn.
            if (obvEnabled == 1) {
                drawObvIndex(
                        x,
                        y + topMargin + chartHeight + textHeight * 2,
                        width,
                        chartHeight2 - topMargin, canvas, paint);
                hitIndex3 = 1;
            }
        }

    }

}
