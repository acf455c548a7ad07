package com.wellebex.winner.application.hsactivity.quote.kline;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.view.View;
import com.wellebex.armo.sdk.common.busi.quote.QuoteKlinePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligateComponent;
import com.wellebex.winner.data.runtimeconfig.RuntimeConfig;
import com.wellebex.winner.search.StockKline;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.Tool;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class KlineView extends View implements ColligateComponent, IBSUpdateView {

    public static final int MSG_CODE_9999 = 9999;
    public static final int MSG_CODE_9998 = 9998;
    public static final int MSG_CODE_9997 = 9997;
    public static final int MSG_CODE_9996 = 9996;
    public static final int MSG_CODE_9995 = 9995;
    public static final int MSG_CODE_9994 = 9994;
    public static final String RANGE_KEY = "range";
    public static int klineType = 6;
    public boolean isLeftAligned = true; //左对齐
    public int decimalPlaces = 2;
    /**
     * Bar width in pixels. Each bar occupies ITEM_WIDTH + 1, which includes a 1px gap.
     */
    int ITEM_WIDTH = 5;
    /**
     * This is the current vertical scale, which expandPriceRange and drawBollIndicator widen in
     * place.
     */
    float maxPrice = 0;
    float minPrice = 0;
    boolean useLocalData = true;
    /**
     * 本地数据
     */
    ArrayList<StockKline.Item> klineItems = new ArrayList<>();
    /**
     * -1 means no start has been set yet.
     */
    int startIndex = -1;
    private List<KlineBSBean> bsListMain;
    private List<KlineBSBean> bsListSecondary;
    private QuoteKlinePacket klinePacket;
    private int textHeight;
    private int visibleCount;

    private float charWidth;

    private int topMargin;
    private int topPadding;

    /**
     * 选中显示的数据，以日期为主
     */
    private void drawBsMarkers(long date, float left, float highY, float lowY, Paint paint, Canvas canvas) {
        // Markers are drawn only for klineType 6 or 16, and drawMarkerIcon repeats the same check.
        if (klineType != 6
                && klineType != 16) {
            return;
        }
        // Either list may be null. When both are empty, nothing is drawn.
        List<KlineBSBean> list = new ArrayList<>();
        if (bsListMain != null) {
            list.addAll(bsListMain);
        }
        if (bsListSecondary != null) {
            list.addAll(bsListSecondary);
        }
        if (list.size() == 0) {
            return;
        }
        float top = 0;
        String type = "";
        String color = "#BEBEBE";
        // Today is formatted as yyyyMMdd so it can be compared with getData_date() as a number.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // Directions fold into one label per date: "1" gives B, "2", "4" and "5" give S, and a
        // date that has both sides becomes T, which then stays T. Any other direction leaves the
        // label as it was.
        for (KlineBSBean klineBSBean : list) {
            if (klineBSBean.getData_date() == date) {
                switch (klineBSBean.getFutures_direction()) {
                    case "1":
                        if ("S".equals(type) || "T".equals(type)) {
                            type = "T";
                        } else {
                            type = "B";
                        }
                        break;
                    case "2":
                        if ("B".equals(type) || "T".equals(type)) {
                            type = "T";
                        } else {
                            type = "S";
                        }
                        break;
                    case "4":
                    case "5":
                        if ("B".equals(type) || "T".equals(type)) {
                            type = "T";
                        } else {
                            type = "S";
                        }
                        break;
                }
                // Only a marker dated today, compared as a yyyyMMdd number, gets a colour for its
                // label. Older dates keep the grey default.
                if (date == Long.valueOf(sdf.format(new Date()))) {
                    switch (type) {
                        case "B":
                            color = "#EB3349";
                            break;
                        case "S":
                            color = "#01B48D";
                            break;
                        case "T":
                            color = "#FF8A54";
                            break;
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(type)) {
            if (isBuySide(type)) {
                top = highY;
            } else {
                top = lowY;
            }
            drawMarkerIcon(left, top, paint, canvas, type, Color.parseColor(color));
        }
    }

    /**
     * The base unit for the marker geometry: every marker size is a multiple of it.
     */
    public static final int LINE_WIDTH = Tool.dpToPx(1.2f);

    private void drawMarkerIcon(float left, float top, Paint paint, Canvas canvas, String label, @ColorInt int color) {
        if (klineType != 6
                && klineType != 16) {
            return;
        }
        // The paint is shared with the caller, so it is reset here to drop the caller's stroke,
        // align and style. On return it still holds white bold text settings.
        paint.reset();
        int lineWidth = LINE_WIDTH;
        int step;
        // The sign of step sets the direction. A negative step moves up the screen, so B and T
        // markers grow upward from the high, and S markers grow downward from the low. Every shape
        // below is placed in multiples of step, so the two cases mirror each other.
        if (isBuySide(label)) {
            //top和bottom都是这么算也是为了对称
            step = -lineWidth;
        } else {
            step = lineWidth;
        }
        paint.setAntiAlias(true);
        //画圆
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // With L = lineWidth and step = -L, the layout runs upward from top: dot at 2L, dashes at
        // 3L-4L, 5L-6L and 7L-8L, triangle from 8L to 9L, box from 9L to 15L, and the label
        // centred at 12L.
        canvas.drawCircle(left, top + step * 2, lineWidth, paint);

        //画线
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        Path path = new Path();
        for (int i = 1; i <= 3; i++) {
            path.moveTo(left, top + (2 * i + 1) * step);
            path.lineTo(left, top + (2 * i + 2) * step);
        }
        canvas.drawPath(path, paint);

        //画三角
        paint.setStyle(Paint.Style.FILL);
        Path path1 = new Path();
        path1.moveTo(left, top + 8 * step);
        path1.lineTo(left + lineWidth, top + 9 * step);
        path1.lineTo(left - lineWidth, top + 9 * step);
        path1.close();
        canvas.drawPath(path1, paint);

        //画矩形
        RectF rectF = new RectF();
        rectF.left = left - lineWidth * 3;
        rectF.top = top + 9 * step;
        rectF.right = left + lineWidth * 3;
        rectF.bottom = top + 15 * step;
        // For buy-side markers step is negative, so top lies below bottom. Swapping them keeps the
        // rectangle normalised whichever way step points.
        if (rectF.top > rectF.bottom) {
            float temp = rectF.bottom;
            rectF.bottom = rectF.top;
            rectF.top = temp;
        }
        canvas.drawRoundRect(rectF, lineWidth, lineWidth, paint);

        //画文字
        paint.setColor(Color.WHITE);
        paint.setTextSize(lineWidth * 6);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        float stringWidth = paint.measureText(label);
        float stringLeft = left - stringWidth / 2;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // This is the baseline offset that centres the glyphs vertically on the drawing point. It
        // is drawn at 12 steps, the middle of the box that spans 9 to 15.
        float stringBottom = (Math.abs(fm.ascent) - fm.descent) / 2;
        canvas.drawText(label, stringLeft, top + step * 12 + stringBottom, paint);
    }

    /**
     * B and T anchor at the high and point up. S anchors at the low and points down.
     */
    private boolean isBuySide(String type) {
        return "B".equals(type) || "T".equals(type);
    }

    /**
     * 有买卖点数据时，将价格区间上下各扩大13%
     */
    private void expandPriceRange() {
        // Markers are drawn past the highs and lows, so the vertical range is widened only when
        // the buy/sell point config is set and klineType is 6 or 16. Example: max 11 and min 10
        // give a range of 1, which becomes 11.13 and 9.87. A flat or inverted range is left
        // unchanged.
        if (!TextUtils.isEmpty(WinnerApplication.getInstance().getParamConfig().getConfig("market_bs_point_data_url"))) {
            if (klineType == 6
                    || klineType == 16) {
                if (maxPrice <= minPrice) {
                    return;
                }
                float screenRange = Math.abs(maxPrice - minPrice);
                maxPrice = (float) (maxPrice + screenRange * 0.13);
                minPrice = (float) (minPrice - screenRange * 0.13);
            }
        }
    }

    public static final String KEY_OPEN_PRICE = "openPrice";
    public static final short DEFAULT_BAR_COUNT = 1000;

    /**
     * 绘制BOLL指标
     */
    private void drawBollIndicator(int x, int y, int paddingBottom, int height, Canvas canvas, Paint paint) {

        float indexStart = 0, indexEnd = 0;
        if (useLocalData) {
            verifyKlineData();

            int focusIndex = getFocusIndex();
            //使用本地数据
            getEndIndex();

            paint.setColor(ColorUtils.getPaletteColor(0));

            paint.setTextAlign(Paint.Align.LEFT);
            paint.setStyle(Paint.Style.FILL);


            int topBaseline = y + topPadding + textHeight;

            RuntimeConfig runtimeConfig = WinnerApplication.getInstance().getRuntimeConfig();
            int value1 = runtimeConfig.getConfigInt("kline_index_boll1");
            int value2 = runtimeConfig.getConfigInt("kline_index_boll2");
            int value3 = runtimeConfig.getConfigInt("kline_index_boll3");

            int[] range = {value1, value2, value3};
            Kline_53BOLL.setPeriods(range);
            Kline_53BOLL bollValue = new Kline_53BOLL(klineItems);

            // The local calculation takes three periods from config, while the server packet below
            // takes two.
            String text = "BOLL(" + range[0] + ',' + range[1] + ',' + range[2] + ")";
            canvas.drawText(text, x, topBaseline + textHeight / 2 - topMargin, paint);

            paint.setColor(ColorUtils.getPaletteColor(0));
            int textLength = text.length();
            if (bollValue != null) {
                text = "MID " + Tool.formatNumber(decimalPlaces, "" + bollValue.getMid(focusIndex));

                // This branch also widens the maxPrice and minPrice fields so all three bands fit
                // over the visible window [startIndex, startIndex + visibleCount). The fields stay
                // widened after this call.
                float max = findMaxMidBand(bollValue, startIndex, startIndex + visibleCount);
                if (maxPrice < max) {
                    maxPrice = max;
                }
                float min = findMinMidBand(bollValue, startIndex, startIndex + visibleCount);
                if (minPrice > min) {
                    minPrice = min;
                }
            }

            textLength++;
            // Labels are laid out by character count. textLength counts the characters drawn so
            // far plus a one-character gap per field, and charWidth converts that count to pixels.
            canvas.drawText(text, x + charWidth * textLength, topBaseline + textHeight / 2 - topMargin, paint);
            paint.setColor(ColorUtils.getPaletteColor(1));
            textLength = textLength + text.length();

            if (bollValue != null) {
                text = "UPPER " + Tool.formatNumber(decimalPlaces, "" + bollValue.getUpper(focusIndex));
                textLength++;
                canvas.drawText(text, x + charWidth * textLength, topBaseline + textHeight / 2 - topMargin, paint);
                float max = findMaxUpperBand(bollValue, startIndex, startIndex + visibleCount);
                if (maxPrice < max) {
                    maxPrice = max;
                }
                float min = findMinUpperBand(bollValue, startIndex, startIndex + visibleCount);
                if (minPrice > min) {
                    minPrice = min;
                }
            }
            paint.setColor(ColorUtils.getPaletteColor(2));
            textLength = textLength + text.length();

            if (bollValue != null) {
                text = "LOWER " + Tool.formatNumber(decimalPlaces, "" + bollValue.getLower(focusIndex));
                textLength++;
                canvas.drawText(text, x + charWidth * textLength, topBaseline + textHeight / 2 - topMargin, paint);
                float max = findMaxLowerBand(bollValue, startIndex, startIndex + visibleCount);
                if (maxPrice < max) {
                    maxPrice = max;
                }

                float min = findMinLowerBand(bollValue, startIndex, startIndex + visibleCount);
                if (minPrice > min) {
                    minPrice = min;
                }
            }
            // This keeps valueSpace nonzero, so the y mapping below never divides by zero.
            if (Math.abs(maxPrice - minPrice) < 0.000001) {
                minPrice = (float) (minPrice - 0.01);
            }

            // 绘制BOLL三条线
            height = height - topPadding;
            y = y + topPadding;
            float valueSpace = maxPrice - minPrice;
            paint.setColor(ColorUtils.getPaletteColor(0));

            float lowerPrice = 0, midPrice = 0, upperPrice = 0;
            // The initial startIndex of -1 is treated as 0. The loop also stops at the end of
            // klineItems.
            for (int i = startIndex == -1 ? 0 : startIndex; i < visibleCount + startIndex; i++) {
                int endY, startY;
                if (i >= klineItems.size()) {
                    break;
                }
                // Each bar takes ITEM_WIDTH + 1 pixels. Example: ITEM_WIDTH 5 and the fourth
                // visible bar give x + 6*3 + 3 = x + 21. Each segment runs from the previous bar's
                // centre to this one.
                int centerX = x + (ITEM_WIDTH + 1) * (i - startIndex) + (ITEM_WIDTH + 1) / 2;

                float currentMidPrice = (float) bollValue.getMid(i);
                float currentUpperPrice = (float) bollValue.getUpper(i);
                float currentlowerPrice = (float) bollValue.getLower(i);
                // A segment needs a previous point, so the first visible bar only seeds the
                // previous values. So does any bar reached while the previous mid is still 0. Band
                // values of 0 mean there is no value yet, so those segments are skipped.
                if (i == startIndex || midPrice == 0) {
                    midPrice = currentMidPrice;
                    upperPrice = currentUpperPrice;
                    lowerPrice = currentlowerPrice;
                    continue;
                }
                paint.setStrokeWidth(2);

                if (currentUpperPrice != 0 && upperPrice != 0) {
                    paint.setColor(ColorUtils.getPaletteColor(1));
                    // Prices map linearly onto the plot, with maxPrice at the top. Example: max
                    // 12, min 10, height 200 and a price of 11 give y + 100.
                    startY = (int) (y + height * (maxPrice - upperPrice) / valueSpace);
                    endY = (int) (y + height * (maxPrice - currentUpperPrice) / valueSpace);
                    canvas.drawLine(centerX - ITEM_WIDTH - 1, startY, centerX, endY, paint);
                }

                if (currentMidPrice != 0) {
                    paint.setColor(ColorUtils.getPaletteColor(0));
                    startY = (int) (y + height * (maxPrice - midPrice) / valueSpace);
                    endY = (int) (y + height * (maxPrice - currentMidPrice) / valueSpace);
                    canvas.drawLine(centerX - ITEM_WIDTH - 1, startY, centerX, endY, paint);
                }

                if (currentlowerPrice != 0 && lowerPrice != 0) {
                    paint.setColor(ColorUtils.getPaletteColor(2));
                    startY = (int) (y + height * (maxPrice - lowerPrice) / valueSpace);
                    endY = (int) (y + height * (maxPrice - currentlowerPrice) / valueSpace);
                    canvas.drawLine(centerX - ITEM_WIDTH - 1, startY, centerX, endY, paint);
                }

                lowerPrice = currentlowerPrice;
                midPrice = currentMidPrice;
                upperPrice = currentUpperPrice;
            }
        } else {
            if (klinePacket == null) {
                return;
            }
            int focusIndex = getFocusIndex();
            //使用服务端数据
            int endIndex = getEndIndex();
            if (klinePacket != null) {
                // Set the packet's position to the focused bar before its values are read for the
                // labels.
                klinePacket.setPosition(focusIndex);
            }

            paint.setColor(ColorUtils.getPaletteColor(0));

            paint.setTextAlign(Paint.Align.LEFT);
            paint.setStyle(Paint.Style.FILL);


            int topBaseline = y + topPadding + textHeight;

            RuntimeConfig runtimeConfig = WinnerApplication.getInstance().getRuntimeConfig();
            int value1 = runtimeConfig.getConfigInt("kline_index_boll1");
            int value2 = runtimeConfig.getConfigInt("kline_index_boll2");

            int[] range = {value1, value2};
            QuoteKlinePacket.setBollPeriods(range);

            String text = "BOLL(" + range[0] + ',' + range[1] + ")";
            canvas.drawText(text, x, topBaseline + textHeight / 2 - topMargin, paint);

            paint.setColor(ColorUtils.getPaletteColor(0));
            int textLength = text.length();
            if (klinePacket != null && klinePacket.getBoll() != null) {
                // Packet values are divided by the price unit before display. MID uses two
                // decimals, UPPER and LOWER three.
                text = "MID " + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(klinePacket.getBoll().getMid(focusIndex) / klinePacket.getPriceUnit());
            }

            textLength++;
            canvas.drawText(text, x + charWidth * textLength, topBaseline + textHeight / 2 - topMargin, paint);
            paint.setColor(ColorUtils.getPaletteColor(1));

            textLength = textLength + text.length();

            if (klinePacket != null) {
                if (klinePacket.getBoll() == null) {
                    // Without BOLL data, drawing stops after the MID label, before the other
                    // labels, the scale and the lines.
                    return; // boll数值为null
                }
                text = "UPPER " + QuoteSimpleInitPacket.THREE_DECIMAL_FORMAT.format(klinePacket.getBoll().getUpper(focusIndex) / klinePacket.getPriceUnit());
                textLength++;
                canvas.drawText(text, x + charWidth * textLength, topBaseline + textHeight / 2 - topMargin, paint);
            }
            paint.setColor(ColorUtils.getPaletteColor(2));
            textLength = textLength + text.length();

            if (klinePacket != null && klinePacket.getBoll() != null) {
                text = "LOWER " + QuoteSimpleInitPacket.THREE_DECIMAL_FORMAT.format(klinePacket.getBoll().getLower(focusIndex) / klinePacket.getPriceUnit());
                textLength++;
                canvas.drawText(text, x + charWidth * textLength, topBaseline + textHeight / 2 - topMargin, paint);
            }

            float priceMax = 0;
            float priceMin = 0;
            if (klinePacket != null) {
                priceMax = (float) klinePacket.getMaxPrice(startIndex, endIndex);
                priceMin = (float) klinePacket.getMinPrice(startIndex, endIndex);
            }

            //根据均线计算最大，最小值
            if (klinePacket != null) {
                float ma6 = klinePacket.getMaxMa(runtimeConfig.getConfigInt("kline_set_ma1"), startIndex, endIndex);
                float ma12 = klinePacket.getMaxMa(runtimeConfig.getConfigInt("kline_set_ma2"), startIndex, endIndex);
                float ma24 = klinePacket.getMaxMa(runtimeConfig.getConfigInt("kline_set_ma3"), startIndex, endIndex);
                if (ma6 > priceMax) {
                    priceMax = ma6;
                }
                if (ma12 > priceMax) {
                    priceMax = ma12;
                }
                if (ma24 > priceMax) {
                    priceMax = ma24;
                }
            }

            if (klinePacket != null) {
                float ma6 = klinePacket.getMinMa(runtimeConfig.getConfigInt("kline_set_ma1"), startIndex, endIndex);
                float ma12 = klinePacket.getMinMa(runtimeConfig.getConfigInt("kline_set_ma2"), startIndex, endIndex);
                float ma24 = klinePacket.getMinMa(runtimeConfig.getConfigInt("kline_set_ma3"), startIndex, endIndex);
                if (ma6 < priceMin && ma6 > 0) {
                    priceMin = ma6;
                }
                if (ma12 < priceMin && ma12 > 0) {
                    priceMin = ma12;
                }
                if (ma24 < priceMin && ma24 > 0) {
                    priceMin = ma24;
                }
            }
            if (Math.abs(priceMax - priceMin) < 0.000001) {
                priceMin = (float) (priceMin - 0.01);
            }
            //根据boll的最大值和最小值重新确定k线显示的最大值和最小值
            float bollMax = 0;
            float bollMin = 0;
            if (klinePacket != null && klinePacket.getBoll() != null) {
                // The server-side scale is the union of the three bands over [startIndex,
                // endIndex). indexStart is the top and indexEnd the bottom, and both values are
                // also printed at the top and bottom edges.
                bollMax = Math.max(Math.max(klinePacket.getBoll().getMaxMid(startIndex, endIndex), klinePacket.getBoll().getMaxUpper(startIndex, endIndex)), klinePacket.getBoll().getMaxLower(startIndex, endIndex));
                indexStart = bollMax;
                bollMin = Math.min(Math.min(klinePacket.getBoll().getMinLower(startIndex, endIndex), klinePacket.getBoll().getMinUpper(startIndex, endIndex)), klinePacket.getBoll().getMinMid(startIndex, endIndex));
                indexEnd = bollMin;

                // Left-aligned text starts at x. Otherwise it is right-aligned to end 2px left of
                // x, and the RIGHT alignment stays on the paint for later text.
                if (isLeftAligned) {
                    canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(bollMax / klinePacket.getPriceUnit()), x, y + topPadding + textHeight, paint);
                } else {
                    paint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(bollMax / klinePacket.getPriceUnit()), x - 2, y + topPadding + textHeight, paint);
                }

                if (isLeftAligned) {
                    canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(bollMin / klinePacket.getPriceUnit()),
                            x, y + height, paint);
                } else {
                    canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(bollMin / klinePacket.getPriceUnit()),
                            x - 2, y + height, paint);
                }
            }
            // 绘制BOLL三条线
            height = height - topPadding;
            y = y + topPadding;
            float valueSpace = indexStart - indexEnd;
            paint.setColor(ColorUtils.getPaletteColor(0));

            float lowerPrice = 0, midPrice = 0, upperPrice = 0;
            // The loop is bounded by the packet's data size, and the position moves to each bar
            // before its band values are read.
            for (int i = startIndex; i < visibleCount + startIndex && i < klinePacket.getDataSize(); i++) {
                int endY, startY;
                int centerX = x + (ITEM_WIDTH + 1) * (i - startIndex) + (ITEM_WIDTH + 1) / 2;

                klinePacket.setPosition(i);
                float currentMidPrice = klinePacket.getBoll().getMid(i);
                float currentUpperPrice = klinePacket.getBoll().getUpper(i);
                float currentlowerPrice = klinePacket.getBoll().getLower(i);
                // The first visible bar only seeds the previous values, since each segment joins
                // two bars.
                if (i == startIndex) {
                    midPrice = currentMidPrice;
                    upperPrice = currentUpperPrice;
                    lowerPrice = currentlowerPrice;
                    continue;
                }

                paint.setStrokeWidth(2);
                paint.setColor(ColorUtils.getPaletteColor(1));
                startY = (int) (y + height * (indexStart - upperPrice) / valueSpace);
                endY = (int) (y + height * (indexStart - currentUpperPrice) / valueSpace);
                canvas.drawLine(centerX - ITEM_WIDTH - 1, startY, centerX, endY, paint);

                paint.setColor(ColorUtils.getPaletteColor(0));
                startY = (int) (y + height * (indexStart - midPrice) / valueSpace);
                endY = (int) (y + height * (indexStart - currentMidPrice) / valueSpace);
                canvas.drawLine(centerX - ITEM_WIDTH - 1, startY, centerX, endY, paint);

                paint.setColor(ColorUtils.getPaletteColor(2));
                startY = (int) (y + height * (indexStart - lowerPrice) / valueSpace);
                endY = (int) (y + height * (indexStart - currentlowerPrice) / valueSpace);
                canvas.drawLine(centerX - ITEM_WIDTH - 1, startY, centerX, endY, paint);

                lowerPrice = currentlowerPrice;
                midPrice = currentMidPrice;
                upperPrice = currentUpperPrice;
            }
        }
    }

    private float findMaxUpperBand(Kline_53BOLL bollValue, int startIndex, int endIndex) {
        if (bollValue == null) {
            return 0;
        }
        float max = Float.MIN_VALUE;
        // This scans the end-exclusive range [startIndex, endIndex) and ignores zero upper values.
        for (int index = startIndex; index < endIndex; index++) {
            if (max < bollValue.getUpper(index) && bollValue.getUpper(index) != 0) {
                max = (float) bollValue.getUpper(index);
            }
        }
        return max;
    }

    private float findMinUpperBand(Kline_53BOLL bollValue, int startIndex, int endIndex) {
        if (bollValue == null) {
            return 0;
        }
        // The scan starts from the current minPrice, so the result can only lower it. Zero values
        // are skipped because they mean no band value.
        float min = minPrice;
        for (int index = startIndex; index < endIndex; index++) {
            if (min > bollValue.getUpper(index) && bollValue.getUpper(index) != 0) {
                min = (float) bollValue.getUpper(index);
            }
        }
        return min;
    }

    private float findMaxMidBand(Kline_53BOLL bollValue, int startIndex, int endIndex) {
        if (bollValue == null) {
            return 0;
        }
        // The scan starts from the current maxPrice, so the result can only raise it. Zero mid
        // values are skipped.
        float max = maxPrice;
        for (int index = startIndex; index < endIndex; index++) {
            if (max < bollValue.getMid(index) && bollValue.getMid(index) != 0) {
                max = (float) bollValue.getMid(index);
            }
        }
        return max;
    }

    private float findMinMidBand(Kline_53BOLL bollValue, int startIndex, int endIndex) {
        if (bollValue == null) {
            return 0;
        }
        float min = minPrice;
        for (int index = startIndex; index < endIndex; index++) {
            if (min > bollValue.getMid(index) && bollValue.getMid(index) != 0) {
                min = (float) bollValue.getMid(index);
            }
        }
        return min;
    }

    private float findMaxLowerBand(Kline_53BOLL bollValue, int startIndex, int endIndex) {
        if (bollValue == null) {
            return 0;
        }
        // The scan starts from the current maxPrice and skips zero values.
        float max = maxPrice;
        for (int index = startIndex; index < endIndex; index++) {
            if (max < bollValue.getLower(index) && bollValue.getLower(index) != 0) {
                max = (float) bollValue.getLower(index);
            }
        }
        return max;
    }

    private float findMinLowerBand(Kline_53BOLL bollValue, int startIndex, int endIndex) {
        if (bollValue == null) {
            return 0;
        }
        // The scan starts from the current minPrice and skips zero values. The index range is
        // end-exclusive.
        float min = minPrice;
        for (int index = startIndex; index < endIndex; index++) {
            if (min > bollValue.getLower(index) && bollValue.getLower(index) != 0) {
                min = (float) bollValue.getLower(index);
            }
        }
        return min;
    }
}
