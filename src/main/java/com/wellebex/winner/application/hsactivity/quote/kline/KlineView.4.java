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

/**
 * A K-line chart view that also draws a moving-average legend and, from local data, the
 * moving-average lines.
 */
public class KlineView extends View implements ColligateComponent, IBSUpdateView {

    public static final int INVALID_PRICE = 9999;
    public static final int EMPTY_FLAG = 9998;
    public static final String RANGE_KEY = "range";

    private Stock _stock;
    private int visibleCount;
    private QuoteKlinePacket _klinePacket;
    private int chartHeight;
    public boolean isLeftAligned = true;
    private int leftOffset = 0;
    boolean useLocalData = true;
    ArrayList<StockKline.Item> klineItems = new ArrayList<StockKline.Item>();
    /**
     * Keys are the configured MA periods. Each list holds one value per bar and is indexed the
     * same way as klineItems.
     */
    private HashMap<Integer, ArrayList<Float>> ma53Data = new HashMap<Integer, ArrayList<Float>>();//使用本地数据画ma53时使用
    int barSpacing = 5;
    /**
     * -1 means no visible range yet; the MA line loop draws nothing while this is negative.
     */
    int startIndex = -1;
    private int textSize = 14;
    /**
     * maxPrice and minPrice map to the top and bottom of the chart area. In local mode
     * drawMaValues widens them to cover the MA values.
     */
    float maxPrice = 0;
    float minPrice = 0;

    /**
     * Draws the MA legend; with local data it also widens the price range to the MA values
     * and draws the MA lines.
     */
    private void drawMaValues(int startX, final int startY, final int maxWidthX,
                              final int height, final Canvas mCanvas, final Paint mPaint) {
        // Periods are read from the runtime configuration on every call, so a changed setting
        // shows on the next draw.
        RuntimeConfig config = WinnerApplication.getInstance().getRuntimeConfig();
        int ma1 = config.getConfigInt("kline_set_ma1");
        int ma2 = config.getConfigInt("kline_set_ma2");
        int ma3 = config.getConfigInt("kline_set_ma3");
        int ma4 = config.getConfigInt("kline_set_ma4");
        int ma5 = config.getConfigInt("kline_set_ma5");
        int ma6 = config.getConfigInt("kline_set_ma6");
        int ma7 = config.getConfigInt("kline_set_ma7");
        int ma8 = config.getConfigInt("kline_set_ma8");
        float ma1Value = 0, ma2Value = 0, ma3Value = 0, ma4Value = 0, ma5Value = 0, ma6Value = 0, ma7Value = 0, ma8Value = 0;

        ArrayList<Float> ma1List = new ArrayList<Float>();
        ArrayList<Float> ma2List = new ArrayList<Float>();
        ArrayList<Float> ma3List = new ArrayList<Float>();
        ArrayList<Float> ma4List = new ArrayList<Float>();
        ArrayList<Float> ma5List = new ArrayList<Float>();
        ArrayList<Float> ma6List = new ArrayList<Float>();
        ArrayList<Float> ma7List = new ArrayList<Float>();
        ArrayList<Float> ma8List = new ArrayList<Float>();
        // 左侧MA1
        mPaint.setColor(ColorUtils.getPaletteColor(0));
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setPathEffect(null);
        mPaint.setStyle(Paint.Style.FILL);
        // In right-aligned layout the whole legend, and in local mode the lines, shift right by
        // leftOffset.
        if (!isLeftAligned) {
            startX += leftOffset;
        }

        // Once any entry has wrapped, later entries that fit are drawn on the second row too,
        // never back on the first.
        boolean reNewLine = false;

        // Local mode uses klineItems and ma53Data, widens the price range and draws the MA lines.
        // Otherwise only the legend is drawn, from _klinePacket, and the range is left as it is.
        if (useLocalData) {

            // With no local bars the range is not widened from MA data and no lines are drawn, but
            // the legend is still drawn with zero values.
            if (klineItems != null && klineItems.size() > 0) {
                // position is the focused bar whose MA values the legend shows.
                int position = getFocusIndex();

                //我们需要画出均线的最大和最小值
                float maPrice = getMaxValue(ma1, startIndex, startIndex + visibleCount);
                if (maxPrice < maPrice) {
                    maxPrice = maPrice;
                }
                maPrice = getMinValue(ma1, startIndex, startIndex + visibleCount);
                if (minPrice > maPrice) {
                    minPrice = maPrice;
                }
                maPrice = getMaxValue(ma2, startIndex, startIndex + visibleCount);
                if (maxPrice < maPrice) {
                    maxPrice = maPrice;
                }
                maPrice = getMinValue(ma2, startIndex, startIndex + visibleCount);
                if (minPrice > maPrice) {
                    minPrice = maPrice;
                }
                maPrice = getMaxValue(ma3, startIndex, startIndex + visibleCount);
                if (maxPrice < maPrice) {
                    maxPrice = maPrice;
                }
                maPrice = getMinValue(ma3, startIndex, startIndex + visibleCount);
                if (minPrice > maPrice) {
                    minPrice = maPrice;
                }

                // Every configured period must have an entry in ma53Data, or the method returns at
                // that point. The legend, the lines and expandPriceRange are then all skipped,
                // although the ranges of ma1 to ma3 have already been merged into maxPrice and
                // minPrice.
                if (ma53Data != null && ma53Data.containsKey(ma1)) {
                    ma1List = ma53Data.get(ma1);
                    // The focus index is clamped to the last entry when it runs past this list.
                    // position carries over to every later MA, so it only ever shrinks. With focus
                    // 120, an ma1 list of 100 and an ma2 list of 80, ma1 shows index 99 while ma2
                    // through ma8 show index 79 or lower.
                    if (position >= ma1List.size() && position > 0) {
                        position = ma1List.size() - 1;
                    }
                    if (ma1List != null) {
                        ma1Value = ma1List.get(position);
                    }
                } else {
                    return;
                }
                if (ma53Data.containsKey(ma2)) {
                    ma2List = ma53Data.get(ma2);
                } else {
                    return;
                }
                if (position >= ma2List.size()) {
                    position = ma2List.size() - 1;
                }
                if (ma2List != null) {
                    ma2Value = ma2List.get(position);
                }
                if (ma53Data.containsKey(ma3)) {
                    ma3List = ma53Data.get(ma3);
                } else {
                    return;
                }
                if (position >= ma3List.size()) {
                    position = ma3List.size() - 1;
                }
                if (ma3List != null) {
                    ma3Value = ma3List.get(position);
                }
                // The containsKey check comes before the ma4 > 0 test, so ma53Data needs a key for
                // ma4 even when that period is 0, or the method returns here. The same holds for
                // ma5 to ma8 below.
                if (ma53Data.containsKey(ma4)) {
                    ma4List = ma53Data.get(ma4);
                } else {
                    return;
                }
                if (position >= ma4List.size()) {
                    position = ma4List.size() - 1;
                }

                // A period of 0 turns ma4 off: its value stays 0 and its values do not widen the
                // price range. ma1 to ma3 have no such test and always widen it.
                if (ma4 > 0 && ma4List != null) {
                    ma4Value = ma4List.get(position);
                    maPrice = getMaxValue(ma4, startIndex, startIndex + visibleCount);
                    float maPrice2 = getMinValue(ma4, startIndex, startIndex + visibleCount);
                    if (maxPrice < maPrice) {
                        maxPrice = maPrice;
                    }
                    if (minPrice > maPrice2) {
                        minPrice = maPrice2;
                    }
                }

                if (ma53Data.containsKey(ma5)) {
                    ma5List = ma53Data.get(ma5);
                } else {
                    return;
                }
                if (position >= ma5List.size()) {
                    position = ma5List.size() - 1;
                }

                if (ma5 > 0 && ma5List != null) {
                    ma5Value = ma5List.get(position);
                    maPrice = getMaxValue(ma5, startIndex, startIndex + visibleCount);
                    float maPrice2 = getMinValue(ma5, startIndex, startIndex + visibleCount);
                    if (maxPrice < maPrice) {
                        maxPrice = maPrice;
                    }
                    if (minPrice > maPrice2) {
                        minPrice = maPrice2;
                    }
                }

                if (ma53Data.containsKey(ma6)) {
                    ma6List = ma53Data.get(ma6);
                } else {
                    return;
                }
                if (position >= ma6List.size()) {
                    position = ma6List.size() - 1;
                }

                if (ma6 > 0 && ma6List != null) {
                    ma6Value = ma6List.get(position);
                    maPrice = getMaxValue(ma6, startIndex, startIndex + visibleCount);
                    float maPrice2 = getMinValue(ma6, startIndex, startIndex + visibleCount);
                    if (maxPrice < maPrice) {
                        maxPrice = maPrice;
                    }
                    if (minPrice > maPrice2) {
                        minPrice = maPrice2;
                    }
                }

                if (ma53Data.containsKey(ma7)) {
                    ma7List = ma53Data.get(ma7);
                } else {
                    return;
                }
                if (position >= ma7List.size()) {
                    position = ma7List.size() - 1;
                }

                if (ma7 > 0 && ma7List != null) {
                    ma7Value = ma7List.get(position);
                    maPrice = getMaxValue(ma7, startIndex, startIndex + visibleCount);
                    float maPrice2 = getMinValue(ma7, startIndex, startIndex + visibleCount);
                    if (maxPrice < maPrice) {
                        maxPrice = maPrice;
                    }
                    if (minPrice > maPrice2) {
                        minPrice = maPrice2;
                    }
                }

                if (ma53Data.containsKey(ma8)) {
                    ma8List = ma53Data.get(ma8);
                } else {
                    return;
                }
                if (position >= ma8List.size()) {
                    position = ma8List.size() - 1;
                }

                if (ma8 > 0 && ma8List != null) {
                    ma8Value = ma8List.get(position);
                    maPrice = getMaxValue(ma8, startIndex, startIndex + visibleCount);
                    float maPrice2 = getMinValue(ma8, startIndex, startIndex + visibleCount);
                    if (maxPrice < maPrice) {
                        maxPrice = maPrice;
                    }
                    if (minPrice > maPrice2) {
                        minPrice = maPrice2;
                    }
                }

            } else {
                ma7Value = 0;
                ma6Value = 0;
                ma8Value = 0;
            }

            // This must stay after all the widening above, so that it works on a range that
            // already covers every MA over the visible bars. It also runs when klineItems is
            // empty.
            expandPriceRange();

            // The legend baseline sits half of height below startY; with height 40 it is startY +
            // 20. The MA lines take startY2 + height as their top.
            int limit = height / 2;
            int startY2 = startY + (limit);
            float widthOffset = 0;

            // _stock must be set before drawing; its code info decides the price format used in
            // the legend.
            DecimalFormat fm = QuoteSimpleInitPacket.getPriceFormat(_stock.getCodeInfo());

            // When every period is 0, a fixed placeholder with eight zeros is drawn instead of the
            // entries.
            if (ma1 == 0 && ma2 == 0 && ma3 == 0 && ma3 == 0 && ma4 == 0 && ma5 == 0 && ma6 == 0 && ma7 == 0 && ma8 == 0) {
                mPaint.setColor(ColorUtils.getPaletteColor(0));
                mCanvas.drawText("MA" + "(" + 0 + "," + 0 + "," + 0 + "," + 0 + "," + 0 + "," + 0 + "," + 0 + "," + 0 + ")",
                        startX, startY2, mPaint);
            } else {
                // Each legend entry is "MA<period>  <value>" followed by a 12 pixel gap.
                // widthOffset is the running x offset from startX at which the next entry goes.
                if (ma1 > 0) {
                    mPaint.setColor(ColorUtils.getPaletteColor(0));
                    mCanvas.drawText("MA" + ma1 + "  " + fm.format(ma1Value), startX,
                            startY2, mPaint);
                    widthOffset += mPaint.measureText("MA" + ma1 + "  "
                            + fm.format(ma1Value)) + 12;
                }
                if (ma2 > 0) {
                    mPaint.setColor(ColorUtils.getPaletteColor(1));
                    float mes = mPaint.measureText("MA" + ma2 + "  "
                            + fm.format(ma2Value)) + 12;
                    // ma2 and ma3 wrap against maxWidthX, while ma4 to ma8 below wrap against the
                    // view width. A wrapped entry starts again at startX one font height lower,
                    // and widthOffset restarts at its own width. Example: startX 10, widthOffset
                    // 200 and an entry 90 wide overflow a maxWidthX of 280, since 300 > 280.
                    if (startX + widthOffset + mes > maxWidthX) {
                        reNewLine = true;
                        mCanvas.drawText("MA" + ma2 + "  "
                                        + fm.format(ma2Value), startX,
                                startY2 + Tool.getFontHeight(mPaint), mPaint);
                        widthOffset = mes;
                    } else {
                        mCanvas.drawText("MA" + ma2 + "  "
                                        + fm.format(ma2Value), startX + widthOffset,
                                startY2, mPaint);
                        widthOffset += mes;
                    }
                }

                if (ma3 > 0) {
                    mPaint.setColor(ColorUtils.getPaletteColor(2));
                    float mes = mPaint.measureText("MA" + ma3 + "  "
                            + fm.format(ma3Value)) + 12;
                    if (startX + widthOffset + mes > maxWidthX) {
                        reNewLine = true;
                        mCanvas.drawText("MA" + ma3 + "  "
                                        + fm.format(ma3Value), startX,
                                startY2 + Tool.getFontHeight(mPaint), mPaint);
                        widthOffset = mes;
                    } else {
                        if (reNewLine) {
                            mCanvas.drawText("MA" + ma3 + "  "
                                            + fm.format(ma3Value), startX + widthOffset,
                                    startY2 + Tool.getFontHeight(mPaint), mPaint);
                        } else {
                            mCanvas.drawText("MA" + ma3 + "  "
                                            + fm.format(ma3Value), startX + widthOffset,
                                    startY2, mPaint);
                        }
                        widthOffset += mes;
                    }
                }

                if (ma4 > 0) {
                    mPaint.setColor(ColorUtils.getPaletteColor(3));
                    float mes = mPaint.measureText("MA" + ma4 + "  "
                            + fm.format(ma4Value)) + 12;
                    if (startX + widthOffset + mes > this.getWidth()) {
                        reNewLine = true;
                        mCanvas.drawText("MA" + ma4 + "  "
                                        + fm.format(ma4Value), startX,
                                startY2 + Tool.getFontHeight(mPaint), mPaint);
                        widthOffset = mes;
                    } else {
                        if (reNewLine) {
                            mCanvas.drawText("MA" + ma4 + "  "
                                            + fm.format(ma4Value), startX + widthOffset,
                                    startY2 + Tool.getFontHeight(mPaint), mPaint);
                        } else {
                            mCanvas.drawText("MA" + ma4 + "  "
                                            + fm.format(ma4Value), startX + widthOffset,
                                    startY2, mPaint);
                        }
                        widthOffset += mes;
                    }
                }

                if (ma5 > 0) {
                    mPaint.setColor(ColorUtils.getPaletteColor(4));
                    float mes = mPaint.measureText("MA" + ma5 + "  "
                            + fm.format(ma5Value)) + 12;
                    if (startX + widthOffset + mes > this.getWidth()) {
                        reNewLine = true;
                        mCanvas.drawText("MA" + ma5 + "  "
                                        + fm.format(ma5Value), startX,
                                startY2 + Tool.getFontHeight(mPaint), mPaint);
                        widthOffset = mes;
                    } else {
                        if (reNewLine) {
                            mCanvas.drawText("MA" + ma5 + "  "
                                            + fm.format(ma5Value), startX + widthOffset,
                                    startY2 + Tool.getFontHeight(mPaint), mPaint);
                        } else {
                            mCanvas.drawText("MA" + ma5 + "  "
                                            + fm.format(ma5Value), startX + widthOffset,
                                    startY2, mPaint);
                        }
                        widthOffset += mes;
                    }
                }

                if (ma6 > 0) {
                    mPaint.setColor(ColorUtils.getPaletteColor(5));
                    float mes = mPaint.measureText("MA" + ma6 + "  "
                            + fm.format(ma6Value)) + 12;
                    if (startX + widthOffset + mes > this.getWidth()) {
                        reNewLine = true;
                        mCanvas.drawText("MA" + ma6 + "  "
                                        + fm.format(ma6Value), startX,
                                startY2 + Tool.getFontHeight(mPaint), mPaint);
                        widthOffset = mes;
                    } else {
                        if (reNewLine) {
                            mCanvas.drawText("MA" + ma6 + "  "
                                            + fm.format(ma6Value), startX + widthOffset,
                                    startY2 + Tool.getFontHeight(mPaint), mPaint);
                        } else {
                            mCanvas.drawText("MA" + ma6 + "  "
                                            + fm.format(ma6Value), startX + widthOffset,
                                    startY2, mPaint);
                        }
                        widthOffset += mes;
                    }
                }

                if (ma7 > 0) {
                    mPaint.setColor(ColorUtils.getPaletteColor(6));
                    float mes = mPaint.measureText("MA" + ma7 + "  "
                            + fm.format(ma7Value)) + 12;
                    if (startX + widthOffset + mes > this.getWidth()) {
                        reNewLine = true;
                        mCanvas.drawText("MA" + ma7 + "  "
                                        + fm.format(ma7Value), startX,
                                startY2 + Tool.getFontHeight(mPaint), mPaint);
                        widthOffset = mes;
                    } else {
                        if (reNewLine) {
                            mCanvas.drawText("MA" + ma7 + "  "
                                            + fm.format(ma7Value), startX + widthOffset,
                                    startY2 + Tool.getFontHeight(mPaint), mPaint);
                        } else {
                            mCanvas.drawText("MA" + ma7 + "  "
                                            + fm.format(ma7Value), startX + widthOffset,
                                    startY2, mPaint);
                        }
                        widthOffset += mes;
                    }
                }

                if (ma8 > 0) {
                    mPaint.setColor(ColorUtils.getPaletteColor(7));
                    float mes = mPaint.measureText("MA" + ma8 + "  "
                            + fm.format(ma8Value)) + 12;
                    // ma8 is the last entry, so neither widthOffset nor reNewLine is updated after
                    // it.
                    if (startX + widthOffset + mes > this.getWidth()) {
                        mCanvas.drawText("MA" + ma8 + "  "
                                        + fm.format(ma8Value), startX,
                                startY2 + Tool.getFontHeight(mPaint), mPaint);
                    } else {
                        if (reNewLine) {
                            mCanvas.drawText("MA" + ma8 + "  "
                                            + fm.format(ma8Value), startX + widthOffset,
                                    startY2 + Tool.getFontHeight(mPaint), mPaint);
                        } else {
                            mCanvas.drawText("MA" + ma8 + "  "
                                            + fm.format(ma8Value), startX + widthOffset,
                                    startY2, mPaint);
                        }
                    }
                }

                int[] paramInt = {ma1, ma2, ma3, ma4, ma5, ma6, ma7, ma8};
                // mapX is a vertical coordinate. A value equal to maxPrice is drawn at y = mapX
                // and one equal to minPrice at mapX + chartHeight.
                int mapX = startY2 + height;
                int i = startIndex;

                float preMa1 = 0;
                float preMa2 = 0;
                float preMa3 = 0;
                float preMa4 = 0;
                float preMa5 = 0;
                float preMa6 = 0;
                float preMa7 = 0;
                float preMa8 = 0;
                while (i < startIndex + visibleCount && i < klineItems.size()) {
                    // Drawing stops at the first index that is negative or past the end of the ma1
                    // list, so nothing is drawn while startIndex is still -1. Only ma1's list
                    // gates the loop.
                    if ((i < ma53Data.get(paramInt[0]).size()) && i >= 0) {
                        // Each bar takes barSpacing + 1 pixels and x is the middle of its slot.
                        // With barSpacing 5 the slot is 6 pixels, so the fourth visible bar (i -
                        // startIndex = 3) has x = startX + 18 + 3.
                        int x = startX + (barSpacing + 1) * (i - startIndex) + (barSpacing + 1) / 2;
                        if (ma1List != null) {
                            if (i >= ma1List.size()) {
                                i = ma1List.size() - 1;
                            }
                            ma1Value = ma1List.get(i);
                        }
                        if (ma2List != null) {
                            if (i >= ma2List.size()) {
                                i = ma2List.size() - 1;
                            }
                            ma2Value = ma2List.get(i);
                        }
                        if (ma3List != null) {
                            if (i >= ma3List.size()) {
                                i = ma3List.size() - 1;
                            }
                            ma3Value = ma3List.get(i);
                        }
                        if (ma4List != null) {
                            if (i >= ma4List.size()) {
                                i = ma4List.size() - 1;
                            }
                            ma4Value = ma4List.get(i);
                        }
                        if (ma5List != null) {
                            if (i >= ma5List.size()) {
                                i = ma5List.size() - 1;
                            }
                            ma5Value = ma5List.get(i);
                        }
                        if (ma6List != null) {
                            if (i >= ma6List.size()) {
                                i = ma6List.size() - 1;
                            }
                            ma6Value = ma6List.get(i);
                        }
                        if (ma7List != null) {
                            if (i >= ma7List.size()) {
                                i = ma7List.size() - 1;
                            }
                            ma7Value = ma7List.get(i);
                        }
                        if (ma8List != null) {
                            if (i >= ma8List.size()) {
                                i = ma8List.size() - 1;
                            }
                            ma8Value = ma8List.get(i);
                        }

                        // The first visible bar has no predecessor, so it only seeds the preMa
                        // values; segments start from the second bar.
                        if (i != startIndex) {
                            mPaint.setStrokeWidth(2);
                            // A zero at either end skips the segment, so zero counts as no MA
                            // value at that bar and the line shows a gap there.
                            if (0 != preMa1 && 0 != ma1Value) {
                                mPaint.setColor(ColorUtils.getPaletteColor(0));
                                // Price to y is mapX + chartHeight * (maxPrice - value) /
                                // (maxPrice - minPrice). With maxPrice 12, minPrice 10 and
                                // chartHeight 200, a value of 11 lands at mapX + 100. Each segment
                                // joins the previous bar centre, one slot to the left, to the
                                // current one.
                                mCanvas.drawLine(x - barSpacing - 1, (int) (mapX + chartHeight
                                                * (maxPrice - preMa1)
                                                / (maxPrice - minPrice)),
                                        x, (int) (mapX + chartHeight
                                        * (maxPrice - ma1Value)
                                        / (maxPrice - minPrice)), mPaint);
                            }
                            if (0 != preMa2 && 0 != ma2Value) {
                                mPaint.setColor(ColorUtils.getPaletteColor(1));
                                mCanvas.drawLine(x - barSpacing - 1, (int) (mapX + chartHeight
                                                * (maxPrice - preMa2)
                                                / (maxPrice - minPrice)),
                                        x, (int) (mapX + chartHeight
                                        * (maxPrice - ma2Value)
                                        / (maxPrice - minPrice)), mPaint);
                            }
                            if (0 != preMa3 && 0 != ma3Value) {
                                mPaint.setColor(ColorUtils.getPaletteColor(2));
                                mCanvas.drawLine(x - barSpacing - 1, (int) (mapX + chartHeight
                                                * (maxPrice - preMa3)
                                                / (maxPrice - minPrice)),
                                        x, (int) (mapX + chartHeight
                                        * (maxPrice - ma3Value)
                                        / (maxPrice - minPrice)), mPaint);
                            }
                            if (ma4 > 0) {
                                if (0 != preMa4 && 0 != ma4Value) {
                                    mPaint.setColor(ColorUtils.getPaletteColor(3));
                                    mCanvas.drawLine(x - barSpacing - 1, (int) (mapX + chartHeight
                                                    * (maxPrice - preMa4)
                                                    / (maxPrice - minPrice)),
                                            x, (int) (mapX + chartHeight
                                            * (maxPrice - ma4Value)
                                            / (maxPrice - minPrice)), mPaint);
                                }
                                preMa4 = ma4Value;
                            }
                            if (ma5 > 0) {
                                ma5Value = ma5List.get(i);
                                if (0 != preMa5 && 0 != ma5Value) {
                                    mPaint.setColor(ColorUtils.getPaletteColor(4));
                                    mCanvas.drawLine(x - barSpacing - 1, (int) (mapX + chartHeight
                                                    * (maxPrice - preMa5)
                                                    / (maxPrice - minPrice)),
                                            x, (int) (mapX + chartHeight
                                            * (maxPrice - ma5Value)
                                            / (maxPrice - minPrice)), mPaint);
                                }
                                preMa5 = ma5Value;
                            }
                            if (ma6 > 0) {
                                ma6Value = ma6List.get(i);
                                if (0 != preMa6 && 0 != ma6Value) {
                                    mPaint.setColor(ColorUtils.getPaletteColor(5));
                                    mCanvas.drawLine(x - barSpacing - 1, (int) (mapX + chartHeight
                                                    * (maxPrice - preMa6)
                                                    / (maxPrice - minPrice)),
                                            x, (int) (mapX + chartHeight
                                            * (maxPrice - ma6Value)
                                            / (maxPrice - minPrice)), mPaint);
                                }
                                preMa6 = ma6Value;
                            }

                            if (ma7 > 0) {
                                ma7Value = ma7List.get(i);
                                if (0 != preMa7 && 0 != ma7Value) {
                                    mPaint.setColor(ColorUtils.getPaletteColor(6));
                                    mCanvas.drawLine(x - barSpacing - 1, (int) (mapX + chartHeight
                                                    * (maxPrice - preMa7)
                                                    / (maxPrice - minPrice)),
                                            x, (int) (mapX + chartHeight
                                            * (maxPrice - ma7Value)
                                            / (maxPrice - minPrice)), mPaint);
                                }
                                preMa7 = ma7Value;
                            }

                            if (ma8 > 0) {
                                ma8Value = ma8List.get(i);
                                if (0 != preMa8 && 0 != ma8Value) {
                                    mPaint.setColor(ColorUtils.getPaletteColor(7));
                                    mCanvas.drawLine(x - barSpacing - 1, (int) (mapX + chartHeight
                                                    * (maxPrice - preMa8)
                                                    / (maxPrice - minPrice)),
                                            x, (int) (mapX + chartHeight
                                            * (maxPrice - ma8Value)
                                            / (maxPrice - minPrice)), mPaint);
                                }
                                preMa8 = ma8Value;
                            }
                        }

                        // Previous values are recorded for every bar, including the first, so the
                        // next iteration has a start point for its segment.
                        preMa1 = ma1Value;
                        preMa2 = ma2Value;
                        preMa3 = ma3Value;
                        if (ma4 > 0) {
                            preMa4 = ma4Value;
                        }
                        if (ma5 > 0) {
                            preMa5 = ma5Value;
                        }
                        if (ma6 > 0) {
                            preMa6 = ma6Value;
                        }
                        if (ma7 > 0) {
                            preMa7 = ma7Value;
                        }
                        if (ma8 > 0) {
                            preMa8 = ma8Value;
                        }
                        i++;
                    } else {
                        break;
                    }
                }
            }
        } else {

            // With no packet, or an empty one, all values stay 0 and the legend shows zeros. A
            // negative focus index leaves the packet at its current position.
            if (_klinePacket != null && _klinePacket.getCount() > 0) {
                int position = getFocusIndex();
                if (position >= 0) {
                    _klinePacket.setPosition(position);
                }
                ma1Value = _klinePacket.getMaForDays(config.getConfigInt("kline_set_ma1"));
                ma2Value = _klinePacket.getMaForDays(config.getConfigInt("kline_set_ma2"));
                ma3Value = _klinePacket.getMaForDays(config.getConfigInt("kline_set_ma3"));
                // ma4 to ma8 are read only for positive periods; a disabled one keeps its value of
                // 0. ma1 to ma3 are read unconditionally.
                if (config.getConfigInt("kline_set_ma4") > 0) {
                    ma4Value = _klinePacket.getMaForDays(config.getConfigInt("kline_set_ma4"));
                }
                if (config.getConfigInt("kline_set_ma5") > 0) {
                    ma5Value = _klinePacket.getMaForDays(config.getConfigInt("kline_set_ma5"));
                }
                if (config.getConfigInt("kline_set_ma6") > 0) {
                    ma6Value = _klinePacket.getMaForDays(config.getConfigInt("kline_set_ma6"));
                }

                if (config.getConfigInt("kline_set_ma7") > 0) {
                    ma7Value = _klinePacket.getMaForDays(config.getConfigInt("kline_set_ma7"));
                }

                if (config.getConfigInt("kline_set_ma8") > 0) {
                    ma8Value = _klinePacket.getMaForDays(config.getConfigInt("kline_set_ma8"));
                }
            }


            int limit = height / 2;
            int startY2 = startY + (limit);

            DecimalFormat fm = QuoteSimpleInitPacket.getPriceFormat(_stock.getCodeInfo());

            // These re-read the same keys as the top of the method, so they hold the same periods
            // unless the configuration changed in between.
            ma1 = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("kline_set_ma1");
            ma2 = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("kline_set_ma2");
            ma3 = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("kline_set_ma3");
            ma4 = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("kline_set_ma4");
            ma5 = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("kline_set_ma5");
            ma6 = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("kline_set_ma6");
            ma7 = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("kline_set_ma7");
            ma8 = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("kline_set_ma8");

            float widthOffset = 0;

            if (ma1 == 0 && ma2 == 0 && ma3 == 0 && ma8 == 0 && ma4 == 0 && ma5 == 0 && ma6 == 0 && ma7 == 0 && ma8 == 0) {
                mPaint.setColor(ColorUtils.getPaletteColor(0));
                mCanvas.drawText("MA" + "(" + 0 + "," + 0 + "," + 0 + "," + 0 + "," + 0 + "," + 0 + "," + 0 + "," + 0 + ")",
                        startX, startY2, mPaint);
            } else {

                if (ma1 > 0) {
                    mPaint.setColor(ColorUtils.getPaletteColor(0));
                    mCanvas.drawText("MA" + ma1 + "  " + fm.format(ma1Value), startX,
                            startY2, mPaint);
                    widthOffset += mPaint.measureText("MA" + ma1 + "  "
                            + fm.format(ma1Value)) + 12;
                }
                if (ma2 > 0) {
                    mPaint.setColor(ColorUtils.getPaletteColor(1));
                    float mes = mPaint.measureText("MA" + ma2 + "  "
                            + fm.format(ma2Value)) + 12;
                    if (startX + widthOffset + mes > maxWidthX) {
                        reNewLine = true;
                        mCanvas.drawText("MA" + ma2 + "  "
                                + fm.format(ma2Value), startX, startY2 + Tool.getFontHeight(mPaint), mPaint);
                        widthOffset = mes;
                    } else {
                        mCanvas.drawText("MA" + ma2 + "  "
                                + fm.format(ma2Value), startX + widthOffset, startY2, mPaint);
                        widthOffset += mes;
                    }
                }
                if (ma3 > 0) {
                    mPaint.setColor(ColorUtils.getPaletteColor(2));
                    float mes = mPaint.measureText("MA" + ma3 + "  "
                            + fm.format(ma3Value)) + 12;
                    if (startX + widthOffset + mes > maxWidthX) {
                        reNewLine = true;
                        mCanvas.drawText("MA" + ma3 + "  "
                                + fm.format(ma3Value), startX, startY2 + Tool.getFontHeight(mPaint), mPaint);
                        widthOffset = mes;
                    } else {
                        if (reNewLine) {
                            mCanvas.drawText("MA" + ma3 + "  "
                                    + fm.format(ma3Value), startX + widthOffset, startY2 + Tool.getFontHeight(mPaint), mPaint);
                        } else {
                            mCanvas.drawText("MA" + ma3 + "  "
                                    + fm.format(ma3Value), startX + widthOffset, startY2, mPaint);
                        }
                        widthOffset += mes;
                    }
                }

                if (ma4 > 0) {
                    mPaint.setColor(ColorUtils.getPaletteColor(3));
                    float mes = mPaint.measureText("MA" + ma4 + "  "
                            + fm.format(ma4Value)) + 12;
                    if (startX + widthOffset + mes > getWidth()) {
                        reNewLine = true;
                        mCanvas.drawText("MA" + ma4 + "  "
                                + fm.format(ma4Value), startX, startY2 + Tool.getFontHeight(mPaint), mPaint);
                        widthOffset = mes;
                    } else {
                        if (reNewLine) {
                            mCanvas.drawText("MA" + ma4 + "  "
                                    + fm.format(ma4Value), startX + widthOffset, startY2 + Tool.getFontHeight(mPaint), mPaint);
                        } else {
                            mCanvas.drawText("MA" + ma4 + "  "
                                    + fm.format(ma4Value), startX + widthOffset, startY2, mPaint);
                        }
                        widthOffset += mes;
                    }
                }

                if (ma5 > 0) {
                    mPaint.setColor(ColorUtils.getPaletteColor(4));
                    float mes = mPaint.measureText("MA" + ma5 + "  "
                            + fm.format(ma5Value)) + 12;
                    if (startX + widthOffset + mes > getWidth()) {
                        reNewLine = true;
                        mCanvas.drawText("MA" + ma5 + "  "
                                + fm.format(ma5Value), startX, startY2 + Tool.getFontHeight(mPaint), mPaint);
                        widthOffset = mes;
                    } else {
                        if (reNewLine) {
                            mCanvas.drawText("MA" + ma5 + "  "
                                    + fm.format(ma5Value), startX + widthOffset, startY2 + Tool.getFontHeight(mPaint), mPaint);
                        } else {
                            mCanvas.drawText("MA" + ma5 + "  "
                                    + fm.format(ma5Value), startX + widthOffset, startY2, mPaint);
                        }
                        widthOffset += mes;
                    }
                }

                if (ma6 > 0) {
                    mPaint.setColor(ColorUtils.getPaletteColor(5));
                    float mes = mPaint.measureText("MA" + ma6 + "  "
                            + fm.format(ma6Value)) + 12;
                    if (startX + widthOffset + mes > getWidth()) {
                        reNewLine = true;
                        mCanvas.drawText("MA" + ma6 + "  "
                                + fm.format(ma6Value), startX, startY2 + Tool.getFontHeight(mPaint), mPaint);
                        widthOffset = mes;
                    } else {
                        if (reNewLine) {
                            mCanvas.drawText("MA" + ma6 + "  "
                                    + fm.format(ma6Value), startX + widthOffset, startY2 + Tool.getFontHeight(mPaint), mPaint);
                        } else {
                            mCanvas.drawText("MA" + ma6 + "  "
                                    + fm.format(ma6Value), startX + widthOffset, startY2, mPaint);
                        }
                        widthOffset += mes;
                    }
                }

                if (ma7 > 0) {
                    mPaint.setColor(ColorUtils.getPaletteColor(6));
                    float mes = mPaint.measureText("MA" + ma7 + "  "
                            + fm.format(ma7Value)) + 12;
                    if (startX + widthOffset + mes > getWidth()) {
                        reNewLine = true;
                        mCanvas.drawText("MA" + ma7 + "  "
                                + fm.format(ma7Value), startX, startY2 + Tool.getFontHeight(mPaint), mPaint);
                        widthOffset = mes;
                    } else {
                        if (reNewLine) {
                            mCanvas.drawText("MA" + ma7 + "  "
                                    + fm.format(ma7Value), startX + widthOffset, startY2 + Tool.getFontHeight(mPaint), mPaint);
                        } else {
                            mCanvas.drawText("MA" + ma7 + "  "
                                    + fm.format(ma7Value), startX + widthOffset, startY2, mPaint);
                        }
                        widthOffset += mes;
                    }
                }

                if (ma8 > 0) {
                    mPaint.setColor(ColorUtils.getPaletteColor(7));
                    float mes = mPaint.measureText("MA" + ma8 + "  "
                            + fm.format(ma8Value)) + 12;
                    if (startX + widthOffset + mes > getWidth()) {
                        mCanvas.drawText("MA" + ma8 + "  "
                                + fm.format(ma8Value), startX, startY2 + Tool.getFontHeight(mPaint), mPaint);
                    } else {
                        if (reNewLine) {
                            mCanvas.drawText("MA" + ma8 + "  "
                                    + fm.format(ma8Value), startX + widthOffset, startY2 + Tool.getFontHeight(mPaint), mPaint);
                        } else {
                            mCanvas.drawText("MA" + ma8 + "  "
                                    + fm.format(ma8Value), startX + widthOffset, startY2, mPaint);
                        }
                    }
                }
            }
        }
    }
}
