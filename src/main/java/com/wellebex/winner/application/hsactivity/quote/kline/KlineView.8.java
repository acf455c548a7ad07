package com.wellebex.winner.application.hsactivity.quote.kline;
import android.graphics.Canvas;
import android.graphics.Color;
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
import java.util.ArrayList;

/**
 * K线折线图
 */
public class KlineView extends View implements ColligateComponent, IBSUpdateView {
    public static final int MSG_9999 = 9999;
    public static final int MSG_9998 = 9998;
    public static final int MSG_9997 = 9997;
    public static final int MSG_9996 = 9996;
    public static final int MSG_9995 = 9995;
    public static final int MSG_9994 = 9994;
    public static final String KEY_PREV_SETTLEMENT_PRICE = "prevSettlementPrice";
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final String KEY_MAX_PRICE_COLOR = "maxPriceColor";
    public static final String KEY_RANGE = "range";
    public static final String KEY_MIN_PRICE = "minPrice";
    public static final String KEY_MIN_PRICE_COLOR = "minPriceColor";
    public static final int LINE_WIDTH = Tool.dip2px(1.2F);
    private int wrPeriod;
    private int macdPeriod;
    private int kdjPeriod;
    private int asiPeriod;
    private int rsiPeriod;
    private int atrPeriod;
    private int dmiPeriod;
    private int cciPeriod;
    private int psyPeriod;
    public int selectedIndex;
    private Stock stock;
    private int visibleCount;
    private int textAscent;
    private int dmaPeriod;
    private int vrEnabled;
    private int obvEnabled;
    private QuoteKlinePacket klinePacket;
    private int indexType;
    private float charWidth;
    private int TOP_BLANK;
    public boolean isLeftAligned = true;
    private int leftOffset = 0;
    /**
     * The ones digit selects the starting indicator. After a draw it holds 0 to 9 for the
     * indicator actually shown.
     */
    int hitIndex2 = 0;
    /**
     * When true, drawing reads klineItems; when false, it reads klinePacket.
     */
    boolean useLocalData = true;
    ArrayList<StockKline.Item> klineItems = new ArrayList<>();
    /**
     * Each bar slot is barSpacing + 1 px wide.
     */
    int barSpacing = 5;
    int startIndex = -1;

    /**
     * Draws the volume panel header (focused bar's holdings and sequence) and the max holdings
     * label. For futures only, it also draws a line of sequence values scaled between their window
     * min and max.
     */
    private void drawVolume(int startX, int startY, int width, int height, Canvas canvas, Paint paint) {
        paint.setTextAlign(Paint.Align.LEFT);
        // Centres text of height textAscent in the TOP_BLANK band. TOP_BLANK 30 and textAscent 10
        // give startY + 10.
        int textY = startY + ((TOP_BLANK - textAscent)/2);
        paint.setColor(ColorUtils.getDeepNavyTextColor());
        canvas.drawText("CJL", startX, textY + textAscent/2, paint);
        paint.setColor(ColorUtils.getDeepNavyTextColorAlt());
        if (getFocusIndex() < klineItems.size()) {
            // A negative holdings value is shown as 0.
            canvas.drawText("VOL:" + (klineItems.get(getFocusIndex()).getHoldings() < 0 ? "0" : ""+klineItems.get(getFocusIndex()).getHoldings()), Tool.dip2px(88.0F) + startX, textY + textAscent/2, paint);
            canvas.drawText("OPID:" + klineItems.get(getFocusIndex()).getSequence(), Tool.dip2px(220.0F) + startX, textY + textAscent/2, paint);
            int endIndex = getEndIndex();
            //如果数据item集合出现异常，使最后下标定位到最后一个索引
            if (startIndex >= klineItems.size()) {
                startIndex = klineItems.size() - 1;
            }
            long maxIndexValue = getMaxOpenInterest(startIndex, endIndex);
            long minIndexValue = getMinOpenInterest(startIndex, endIndex);
            paint.setColor(ColorUtils.getGrayBlueTextColor());
            canvas.drawText(getMaxVolume(startIndex, endIndex) + "", startX, textY + textAscent * 2, paint);
            if(Tool.isFutures(stock.getStockTypeCode())) { 
                paint.setAntiAlias(false);
                paint.setColor(ColorUtils.getDeepNavyTextColorAlt());
                float div = (1.0F)*(maxIndexValue - minIndexValue);
                int currentY = textY + textAscent;
                int maxY = height - 10;
                // The first segment starts from startIndex's own value, so it is a flat stub
                // ending at the first bar centre.
                long lastValue = klineItems.get(startIndex).getSequence();
                paint.setStrokeWidth(3.0F);
                for (int iQuotePosition = startIndex; iQuotePosition < visibleCount + startIndex && iQuotePosition < klineItems.size(); iQuotePosition++) {
                    // Each bar takes barSpacing + 1 px and the point sits at its centre. With
                    // barSpacing 5, the third visible bar is at startX + 12 + 3.
                    int thisX = startX + (iQuotePosition - startIndex) * (barSpacing + 1) + (barSpacing + 1) / 2;
                    long value = klineItems.get(iQuotePosition).getSequence();
                    // A missing value (zero or less) repeats the previous point, so the line stays
                    // flat instead of dropping to the bottom.
                    value = (value <= 0) ? lastValue : value;
                    // When all values in the window are equal there is no range to scale by, so a
                    // flat line is drawn at the top edge.
                    if(div == 0.0F) {
                        // Each segment joins the previous bar centre to this one.
                        canvas.drawLine(thisX-barSpacing-1, currentY, thisX, currentY, paint);
                    } else {
                        // Maps max to currentY and min to currentY + maxY. For example, max 200,
                        // min 100, value 150 and height 110 give maxY 100, so the point sits 50 px
                        // below currentY.
                        canvas.drawLine(thisX-barSpacing-1, currentY + (maxIndexValue - lastValue) / div * maxY, thisX, currentY + maxY * ((maxIndexValue - value) / div), paint);
                    }                
                    lastValue = value;
                }
            }
        }
    }
    
    /**
     * Highest holdings value in the inclusive range, with both ends clamped to the last item.
     */
    private long getMaxVolume(int index1, int index2) {
        //如果数据item集合出现异常，使最后下标定位到最后一个索引
        if (index1 >= klineItems.size()) {
            index1 = klineItems.size() - 1;
        }
        //如果数据item集合出现异常，使最后下标定位到最后一个索引
        if (index2 >= klineItems.size()) {
            index2 = klineItems.size() - 1;
        }
        // An empty range (index1 > index2) returns Integer.MIN_VALUE, not zero.
        long layValue = Integer.MIN_VALUE;
        if (klineItems != null) {
            for (int i = index1; i <= index2 && i<klineItems.size(); i++) {
                layValue = (klineItems.get(i).getHoldings() > layValue) ? klineItems.get(i).getHoldings() : layValue;
            }
        } else {
            layValue = 0;
        }
        return layValue;
    }
    
    /**
     * Same scan as getMaxVolume, over getSequence. Unlike the minimum, it includes values of zero
     * or less.
     */
    private long getMaxOpenInterest(int index1, int index2) {
        //如果数据item集合出现异常，使最后下标定位到最后一个索引
        if (index1 >= klineItems.size()) {
            index1 = klineItems.size() - 1;
        }
        //如果数据item集合出现异常，使最后下标定位到最后一个索引
        if (index2 >= klineItems.size()) {
            index2 = klineItems.size() - 1;
        }
        long layValue = Integer.MIN_VALUE;
        if (klineItems != null) {
            for (int i = index1; i <= index2 && i<klineItems.size(); i++) {
                layValue = (klineItems.get(i).getSequence() > layValue) ? klineItems.get(i).getSequence() : layValue;
            }
        } else {
            layValue = 0;
        }
        return layValue;
    }
    
    
    /**
     * Lowest open-interest value in the inclusive range, with both ends clamped to the last item.
     * The list must not be empty: index1 would become -1 and get throws.
     */
    private long getMinOpenInterest(int index1, int index2) {
        //如果数据item集合出现异常，使最后下标定位到最后一个索引
        if (index1 >= klineItems.size()) {
            index1 = klineItems.size() - 1;
        }
        //如果数据item集合出现异常，使最后下标定位到最后一个索引
        if (index2 >= klineItems.size()) {
            index2 = klineItems.size() - 1;
        }
        // The item at index1 seeds the minimum even if its value is zero or less. After that, only
        // positive values can replace it, so a non-positive seed is returned unchanged.
        long layValue = klineItems.get(index1).getSequence();
        if(klineItems != null) {
            for(int i = index1+1; i<=index2 && i<klineItems.size(); i++) {
                if(klineItems.get(i).getSequence() < layValue && klineItems.get(i).getSequence() > 0) {
                    layValue = klineItems.get(i).getSequence();
                }
            }
        } else {
            layValue = 0;
        }
        return layValue;
    }
    
    /**
     * Draws the frame and the currently selected indicator, then the selection line.
     */
    private void drawIndicator(int startX, int startY, int width, int height, Canvas canvas, Paint paint) {
        int offset = 0;
        // When labels are right-aligned, the plot is shifted right by leftOffset and narrowed by
        // the same amount, leaving room for the labels at startX - 2.
        if (!isLeftAligned) { 
            offset = leftOffset;  
            startX += offset; 
            width -= offset; 
        }
        ArrayList<String> indexList = new ArrayList<String>();
        
        if(macdPeriod==1) {
            indexList.add("MACD");
        }
        if(kdjPeriod==1) {
            indexList.add("KDJ");
        }
        if(rsiPeriod==1) {
            indexList.add("RSI");
        }
        if(wrPeriod == 1) {
            indexList.add("WR");
        }
        if(atrPeriod == 1) {
            indexList.add("ATR");
        }
        if(dmiPeriod == 1) {
            indexList.add("DMI");
        }
        if(cciPeriod == 1) {
            indexList.add("CCI");
        }
        if(psyPeriod == 1) {
            indexList.add("PSY");
        }
        if(dmaPeriod == 1) {
            indexList.add("DMA");
        }
        if(asiPeriod == 1) {
            indexList.add("ASI");
        }
        if(obvEnabled == 1) {
            indexList.add("OBV");
        }
        if(vrEnabled == 1) {
            indexList.add("VR");
        }
        paint.setColor(ColorUtils.getNegativeBackground());
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        // The frame begins below the header band and extends 20 px past height.
        canvas.drawRect(startX, startY + TOP_BLANK, startX + width, startY + height + 20, paint);
        
        int tmpMidY = startY + TOP_BLANK + (height - TOP_BLANK)/2;
        // Only the ones digit of hitIndex2 picks the first indicator to try, so any non-negative
        // value lands in cases 0 to 9. A negative value gives a negative remainder and goes
        // straight to default.
        indexType = hitIndex2 % 10;
        // This tests the starting type, not the indicator finally drawn. A start of 0 never gets
        // the midline, even when MACD is disabled and a later indicator is drawn instead.
        if(indexType != 0) {
            //有指标时画中线
            canvas.drawLine(startX, tmpMidY, startX + width, tmpMidY, paint);
        }
        // The data source follows useLocalData: klineItems when true, klinePacket otherwise. With
        // no data, only the frame and midline are drawn.
        if(((useLocalData) && klineItems.size() != 0) || (!useLocalData) && klinePacket.getDataSize() != 0) {
            paint.setStyle(Paint.Style.FILL);
            // a disabled indicator falls through to the next one
            switch (indexType) {
            case 0:
                if(macdPeriod==1)
                {
                    drawMacd(startX, startY, width, height, canvas, paint);
                    hitIndex2 = 0;
                    
                    break;
                }
            case 1:
                if(kdjPeriod==1)
                {
                    drawKdj(startX, startY, width, height, canvas, paint);
                    hitIndex2 = 1;
                    
                    break;
                }
            case 2:
                if(rsiPeriod==1)
                {
                    drawRsi(startX, startY, width, height, canvas, paint);
                    hitIndex2 = 2;
                    break;
                }
            case 3:
                if(wrPeriod == 1) {
                    drawWr(startX, startY, width, height, canvas, paint);
                    hitIndex2 = 3;                    
                    break;
                }
            case 4:
                if(atrPeriod == 1) {
                    drawAtr(startX, startY, width, height, canvas, paint);
                    hitIndex2 = 4;                    
                    break;
                }
            case 5:
                if(dmiPeriod == 1) {
                    drawDmiIndicator(startX, startY, width, height, canvas, paint);
                    hitIndex2 = 5;                    
                    break;
                }
            case 6:
                if(cciPeriod == 1) {
                    drawCciIndicator(startX, startY, width, height, canvas, paint);
                    hitIndex2 = 6;                    
                    break;
                }
            case 7:
                if(psyPeriod == 1) {
                    drawPsy(startX, startY, width, height, canvas, paint);
                    hitIndex2 = 7;                    
                    break;
                }
            case 8:
                if(dmaPeriod == 1) {
                    drawDma(startX, startY, width, height, canvas, paint);
                    hitIndex2 = 8;                    
                    break;
                }
            case 9:
                if(asiPeriod == 1) {
                    drawAsi(startX, startY, width, height, canvas, paint);
                    hitIndex2 = 9;                    
                    break;
                }
            case 10:
                if(macdPeriod==1)
                {
                    drawMacd(startX, startY, width, height, canvas, paint);
                    hitIndex2 = 0;
                    
                    break;
                }
            case 11:
                if(kdjPeriod==1)
                {
                    drawKdj(startX, startY, width, height, canvas, paint);
                    hitIndex2 = 1;
                    
                    break;
                }
            case 12:
                if(rsiPeriod==1)
                {
                    drawRsi(startX, startY, width, height, canvas, paint);
                    hitIndex2 = 2;
                    break;
                }
            case 13:
                if(wrPeriod == 1) {
                    drawWr(startX, startY, width, height, canvas, paint);
                    hitIndex2 = 3;                    
                    break;
                }
            case 14:
                if(atrPeriod == 1) {
                    drawAtr(startX, startY, width, height, canvas, paint);
                    hitIndex2 = 4;                    
                    break;
                }
            case 15:
                if(dmiPeriod == 1) {
                    drawDmiIndicator(startX, startY, width, height, canvas, paint);
                    hitIndex2 = 5;                    
                    break;
                }
            case 16:
                if(cciPeriod == 1) {
                    drawCciIndicator(startX, startY, width, height, canvas, paint);
                    hitIndex2 = 6;                    
                    break;
                }
            case 17:
                if(psyPeriod == 1) {
                    drawPsy(startX, startY, width, height, canvas, paint);
                    hitIndex2 = 7;                    
                    break;
                }
            case 18:
                if(dmaPeriod == 1) {
                    drawDma(startX, startY, width, height, canvas, paint);
                    hitIndex2 = 8;                    
                    break;
                }                
            default:
                if(macdPeriod==1)
                {
                    drawMacd(startX, startY, width, height, canvas, paint);
                    hitIndex2 = 0;
                    
                    break;
                }
            }            
            if(selectedIndex != 0) {
                paint.setColor(Color.BLACK);                
                // selectedIndex counts visible bars from 1, and 0 means no selection. With
                // barSpacing 5, selectedIndex 3 draws the vertical line at startX + 12 + 3.
                int selected_x = startX + (selectedIndex - 1)*(barSpacing+1) + (barSpacing+1)/2;
                canvas.drawLine(selected_x, startY + 1 + TOP_BLANK, selected_x, startY + height - 1, paint);
            }
        }
    }
    
 
    /**
     * Draws the KDJ header (periods and the focused bar's K, D, J), the visible range labels, and
     * three lines. Values come either from klineItems through Kline_53KDJ or from the packet's KDJ
     * data.
     */
    private void drawKdj(int startX, int startY, int width,
            int height, Canvas canvas, Paint paint) {
        // Stroke width is raised to 2 for the lines and restored at the end, so the caller's paint
        // is unchanged.
        float oldWidth = paint.getStrokeWidth();
        paint.setStrokeWidth(0.0F);
        
        // Business Logic init
        int startIndex = this.startIndex;
        int endIndex = getEndIndex();
        int focusIndex = getFocusIndex();
        
        // UI Logic Init
        int x,y,preY;
        
        if (useLocalData) {
            double maxValue, mintValue, div;
            double K, D, J;
            double preK=0, preD=0, preJ=0;

            paint.setColor(ColorUtils.getFirstPaletteColor());
            paint.setTextAlign(Paint.Align.LEFT);
            
            RuntimeConfig config = WinnerApplication.getInstance()
            .getRuntimeConfig();
            int[] dapans = {config.getConfigInt("kline_index_kdj1"), config.getConfigInt("kline_index_kdj2"),
                    config.getConfigInt("kline_index_kdj3")};
            // The periods are set statically before construction, so the new object uses the
            // configured values.
            Kline_53KDJ.setPeriods(dapans);
            Kline_53KDJ kdj = new Kline_53KDJ(klineItems);
            
            String info = "KDJ(" + dapans[0] + "," + dapans[1] + "," + dapans[2] + ")";
            canvas.drawText(info, startX, startY + TOP_BLANK - textAscent/2, paint);
            int offset = info.length();
            
            String infoK = "K "
                    + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(kdj.getK(focusIndex));
            paint.setColor(ColorUtils.getPaletteColor(0));
            // The header is laid out by character count, assuming each glyph is charWidth wide,
            // with one blank between fields. "KDJ(9,3,3)" has 10 characters, so K starts at startX
            // + 11 * charWidth.
            canvas.drawText(infoK, startX + charWidth * (1 + offset), startY + TOP_BLANK - textAscent/2, paint);
            offset += 1 + infoK.length();
            
            paint.setColor(ColorUtils.getPaletteColor(1));
            String infoD = "D "
                    + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(kdj.getD(focusIndex));
            canvas.drawText(infoD, startX + charWidth * (1 + offset), startY + TOP_BLANK - textAscent/2, paint);
            offset += 1 + infoD.length();
            
            paint.setColor(ColorUtils.getPaletteColor(2));
            String infoJ = "J "
                    + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(kdj.getJ(focusIndex));
            canvas.drawText(infoJ, startX + charWidth * (1 + offset), startY + TOP_BLANK - textAscent/2, paint);
            
            maxValue = kdj.maxKdjValue(startIndex, endIndex);
            mintValue = kdj.minKdjValue(startIndex, endIndex);
            
            paint.setColor(ColorUtils.getDimTextColor());
            if (isLeftAligned) {
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(maxValue), startX, startY + TOP_BLANK + textAscent, paint);
            } else {
                // Right alignment set here also applies to the min label at the next else branch.
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(maxValue), startX-2, startY + TOP_BLANK + textAscent, paint);
            }
            if (isLeftAligned) {
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(mintValue), startX, startY + height, paint);
            } else {
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(mintValue), startX-2, startY + height, paint);
            }
            
            y = startY + TOP_BLANK;
            // Both range labels are drawn before this line, so the min label uses the full height.
            // The lines below are scaled into the area under the header.
            height -= TOP_BLANK;
            div = (maxValue - mintValue);
            for (int iQuotePosition = startIndex; iQuotePosition < visibleCount + startIndex
                    && iQuotePosition < klineItems.size(); iQuotePosition++) {
                // Draw logic begin X offset
                x = startX + (barSpacing + 1) * (iQuotePosition - startIndex)
                        + (barSpacing + 1) / 2; 
                
                K = kdj.getK(iQuotePosition);
                D = kdj.getD(iQuotePosition);
                J = kdj.getJ(iQuotePosition);
                
                // The first visible point only records pre values, because a segment needs a left
                // end.
                if(iQuotePosition != startIndex){
                    paint.setStrokeWidth(2.0F);
                    
                    // Draw KDJ Line
                    paint.setColor(ColorUtils.getPaletteColor(0));
                    // Value-to-pixel mapping: maxValue sits at y and mintValue at y + height. For
                    // example, max 100, min 0, K 25 and height 80 place K 20 px below y.
                    preY = (int) (y + height * (maxValue - preK) / div);
                    canvas.drawLine(x - barSpacing - 1, preY, x, (int) (y + height
                            * (maxValue - K) / div), paint);
                    
                    // Draw KDJ Line
                    paint.setColor(ColorUtils.getPaletteColor(1));
                    preY = (int) (y + height * (maxValue - preD) / div);
                    canvas.drawLine(x - barSpacing - 1, preY, x, (int) (y + height
                            * (maxValue - D) / div), paint);
                    
                    // Draw KDJ Line
                    paint.setColor(ColorUtils.getPaletteColor(2));
                    preY = (int) (y + height * (maxValue - preJ) / div);
                    canvas.drawLine(x - barSpacing - 1, preY, x, (int) (y + height
                            * (maxValue - J) / div), paint);                    
                }
                preK= K;
                preD = D;
                preJ = J;
            }
        } else {
            float maxValue, mintValue, div;
            float K, D, J;
            float preK=0, preD=0, preJ=0;

            // The packet is positioned at the focused bar before its KDJ values are read. The loop
            // repositions it for each bar.
            klinePacket.setIndex(focusIndex);
            paint.setColor(ColorUtils.getPaletteColor(0));
            paint.setTextAlign(Paint.Align.LEFT);

            RuntimeConfig config = WinnerApplication.getInstance()
                    .getRuntimeConfig();
            int[] dapans = {config.getConfigInt("kline_index_kdj1"), config.getConfigInt("kline_index_kdj2"),
                    config.getConfigInt("kline_index_kdj3")};
            String info = "KDJ(" + dapans[0] + "," + dapans[1] + "," + dapans[2]
                    + ")";
            canvas.drawText(info, startX, startY + TOP_BLANK - textAscent/2, paint);
            int offset = info.length();

            String infoK = "K "
                    + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(klinePacket.getKdj()
                            .getK(focusIndex));
            paint.setColor(ColorUtils.getPaletteColor(0));
            canvas.drawText(infoK, startX + charWidth * (1 + offset), startY + TOP_BLANK - textAscent/2, paint);
            offset += 1 + infoK.length();

            paint.setColor(ColorUtils.getPaletteColor(1));
            String infoD = "D "
                    + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(klinePacket.getKdj()
                            .getD(focusIndex));
            canvas.drawText(infoD, startX + charWidth * (1 + offset), startY + TOP_BLANK - textAscent/2, paint);
            offset += 1 + infoD.length();

            paint.setColor(ColorUtils.getPaletteColor(2));
            String infoJ = "J "
                    + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(klinePacket.getKdj()
                            .getJ(focusIndex));
            canvas.drawText(infoJ, startX + charWidth * (1 + offset), startY + TOP_BLANK - textAscent/2, paint);

            maxValue = klinePacket.getKdj().maxKdjValue(startIndex, endIndex);
            mintValue = klinePacket.getKdj().minKdjValue(startIndex, endIndex);
            
            paint.setColor(ColorUtils.getDimTextColor());
            if (isLeftAligned) {
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(maxValue), startX, startY + TOP_BLANK + textAscent, paint);
            } else {
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(maxValue), startX-2, startY + TOP_BLANK + textAscent, paint);
            }
            if (isLeftAligned) {
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(mintValue), startX, startY + height, paint);
            } else {
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(mintValue), startX-2, startY + height, paint);
            }

            y = startY + TOP_BLANK;
            height -= TOP_BLANK;
            div = (maxValue - mintValue);
            
            for (int iQuotePosition = startIndex; iQuotePosition < visibleCount + startIndex
                    && iQuotePosition < klinePacket.getDataSize(); iQuotePosition++) {
                // Draw logic begin X offset
                klinePacket.setIndex(iQuotePosition);
                x = startX + (barSpacing + 1) * (iQuotePosition - startIndex)
                        + (barSpacing + 1) / 2; 
                
                K = klinePacket.getKdj().getK(iQuotePosition);
                D = klinePacket.getKdj().getD(iQuotePosition);
                J = klinePacket.getKdj().getJ(iQuotePosition);
                
                if(iQuotePosition != startIndex){
                    paint.setStrokeWidth(2.0F);
                    
                    // Draw KDJ Line
                    paint.setColor(ColorUtils.getPaletteColor(0));
                    preY = (int) (y + height * (maxValue - preK) / div);
                    canvas.drawLine(x - barSpacing - 1, preY, x, (int) (y + height
                            * (maxValue - K) / div), paint);
                    
                    // Draw KDJ Line
                    paint.setColor(ColorUtils.getPaletteColor(1));
                    preY = (int) (y + height * (maxValue - preD) / div);
                    canvas.drawLine(x - barSpacing - 1, preY, x, (int) (y + height
                            * (maxValue - D) / div), paint);
                    
                    // Draw KDJ Line
                    paint.setColor(ColorUtils.getPaletteColor(2));
                    preY = (int) (y + height * (maxValue - preJ) / div);
                    canvas.drawLine(x - barSpacing - 1, preY, x, (int) (y + height
                            * (maxValue - J) / div), paint);                    
                }
    
                preK= K;
                preD = D;
                preJ = J;
            }
        }
        
        paint.setStrokeWidth(oldWidth);
    }
    
}
