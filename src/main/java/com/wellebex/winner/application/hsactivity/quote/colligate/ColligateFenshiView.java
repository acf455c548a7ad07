/*
 * Draws an intraday quote chart on an Android View: an upper price panel with a grid, limit-price
 * text, an optional lead line, an average line and the price line over a gradient fill, plus an
 * optional lower panel of volume bars. Data comes from one of three packets set through
 * setTrendPacket, setLeadTrendPacket or setHisTrendPacket; getQuoteTrendAbstractPacket picks the
 * active one, and each draw method moves that packet's cursor with setPosition before reading
 * values. onDraw calls drawPriceChart before the volume panel and the axis labels, because
 * drawPriceChart fills yPositions[0..4] and the highPrice and lowPrice fields that the labels
 * read. setStock supplies the previous close and the trading-minute count that sets the horizontal
 * scale of every series.
 */
package com.wellebex.winner.application.hsactivity.quote.colligate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.initdata.SecuTypeTime;
import com.wellebex.armo.sdk.common.busi.quote.QuoteHisTrendPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteLeadTrendPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRtdAutoPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteTrendAbstractPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteTrendPacket;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.winner.R;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.SortListFactory;
import com.wellebex.winner.tools.Tool;

import java.util.List;

/**
 * 综合分时走势控件
 */
public class ColligateFenshiView extends View implements ColligateComponent {
    /**是否显示涨跌停文字*/
    private boolean showText = true;
    /**上下两坐标系的上下左右间距*/
    private static final int PADDING = 5;
    /**默认不偏移*/
    private static final int DEFAULT_OFFSET = 0;
    /**一个交易日的交易分钟数*/
    private static final int TRADING_MINUTES = 241;
    /**内容的高度*/
    private int contentHeight;
    /**价格区域的高度*/
    private int priceAreaHeight;
    /**成交量区域的高度*/
    private int volumeAreaHeight;
    /**画笔*/
    private Paint paint;
    /**上下文环境*/
    private Context context = null;
    /**股票实体*/
    private Stock stock = null;
    /**普通走势数据包*/
    QuoteTrendPacket trendPacket = null;
    /**领先走势数据包*/
    QuoteLeadTrendPacket leadTrendPacket = null;
    /** 历史分时走势包 */
    private QuoteHisTrendPacket hisTrendPacket = null;
    /**线宽*/
    private static final float LINE_WIDTH = 2;
    /**虚线*/
    private DashPathEffect dashEffect = new DashPathEffect(new float[] { LINE_WIDTH, 1 }, 0);
    /**点数*/
    int pointCount = 0;
    /**股票交易期间的总分钟数*/
    private int tradingMinutes = TRADING_MINUTES;
    /**价格文字大小*/
    private int priceTextSize = 14;
    /**字体的高度*/
    private int fontHeight = 0;
    /**左边序号占的位置*/
    private int numWidth = 0;
    /**右边文字占的位置*/
    private int dataWidth = 80;
    /**手指触摸位置*/
    private float touchX = 0;
    /** 领先走势状态 / 分时状态 */
    boolean leadMode = false;
    /**历史分时走势是否含领先线*/
    private boolean hisTrendMode = false;
    /**开盘收盘时间*/
    private String[] timeLabels = null;
    /** 所有开盘收盘时间*/
    private List<SecuTypeTime> openCloseTimeList = null;
    /**偏移位置*/
    public int drawOffset = DEFAULT_OFFSET;
    /**成交量区域是否绘制*/
    private boolean drawAmount = true;
    /**视图宽度*/
    private int viewWidth;
    /**渐变阴影*/
    private LinearGradient shadeGradient;
    /*
     * 纵坐标：0~4为价格区五条刻度线，
     * 5、6为成交量区的中线和底线
     */
    private float[] yPositions = new float[7];
    /**最高，最低价格*/
    private float highPrice, lowPrice;
    /**
     * Selects the color set: INDEX reads border, line, lead-line and shade colors from resources,
     * while COLLIGATE uses fixed ARGB constants in drawPriceChart.
     */
    private FenshiType fenshiType = FenshiType.COLLIGATE;

    public enum FenshiType {
        /** 综合分时 */
        COLLIGATE,
        /** 指数分时 */
        INDEX;
    }

    /**
     * Divisor that turns raw limit prices into display prices in updateFields; it starts at 1000,
     * is replaced by the trend packet's unit in setTrendPacket, and is replaced again from the
     * code info in updateFields.
     */
    private float priceUnit = 1000;

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the view, so
     * invalidateView runs invalidate on that thread.
     */
    private Handler handler = new Handler();
    /** 字符型的涨停 */
    private String upLimitText = "  --  ";
    /** 字符型的跌停 */
    private String downLimitText = "  --  ";

    /**
     * Constructor for creating the view in code; the same setup runs as for layout inflation.
     */
    public ColligateFenshiView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Constructor used when the view is inflated from a layout; attrs go only to the View
     * superclass.
     */
    public ColligateFenshiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /** 初始化分时控件 */
    private void initView() {
        // A single Paint is shared by every draw method, and each method sets its own color,
        // style, alignment and antialiasing, so settings left by one call carry into the next.
        paint = new Paint();
        this.setClickable(true);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        // Replaces the default size of 14 with the dimension resource, read in pixels; onDraw
        // applies it to the paint on every frame.
        priceTextSize = getResources().getDimensionPixelSize(R.dimen.fenshi_price_text_size);
    }

    /** 是否显示涨跌停文字 */
    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    /**
     * Posts to the view's message queue, so the packet merge, the pointCount update and the redraw
     * all run on the UI thread together with onDraw.
     */
    public void onAutoPacket(final QuoteRtdAutoPacket autoRecvPacket, final CodeInfo currentCodeInfo) {
        post(new Runnable() {

            @Override
            public void run() {
                // Nothing changes and no redraw happens unless the push carries the code being
                // shown.
                if (autoRecvPacket != null && currentCodeInfo != null && autoRecvPacket.hasCode(currentCodeInfo)) {
                    // Only the live packet that matches leadMode gets the update; a history
                    // packet, when set, still wins in getQuoteTrendAbstractPacket and stays on
                    // screen until clearHisTrend.
                    if (leadMode && leadTrendPacket != null) {
                        leadTrendPacket.updateFrom(autoRecvPacket);
                        // selectCode runs after updateFrom so getCount reports the point count for
                        // the displayed code, and the draw loops walk that many minutes.
                        leadTrendPacket.selectCode(currentCodeInfo);
                        pointCount = leadTrendPacket.getCount();
                    } else if (!leadMode && trendPacket != null) {
                        trendPacket.updateFrom(autoRecvPacket);
                        trendPacket.selectCode(currentCodeInfo);
                        pointCount = trendPacket.getCount();
                    }
                    invalidate();
                }
            }
        });
    }

    /**
     * 获取当前用于显示的抽象分时包
     * @return QuoteTrendAbstractPacket
     */
    private QuoteTrendAbstractPacket getQuoteTrendAbstractPacket() {

        // A history packet hides both live packets whatever leadMode says; with no packet set this
        // returns null, and every caller checks for that.
        if (hisTrendPacket != null) {
            return hisTrendPacket;
        } else if (leadMode) {
            return leadTrendPacket;
        } else {
            return trendPacket;
        }
    }

    /**
     * 设置走势数据包
     * @param packet 走势数据包
     * @param codeInfo 代码信息
     */
    public void setTrendPacket(QuoteTrendPacket packet, CodeInfo codeInfo) {
        // Null input leaves the previous packet, mode and pointCount untouched.
        if (packet == null || codeInfo == null) {
            return;
        }
        trendPacket = packet;
        trendPacket.selectCode(codeInfo);
        // Only the normal trend packet supplies priceUnit; the lead and history setters keep
        // whatever unit is already stored.
        priceUnit = trendPacket.getPriceUnit();
        // Switching leadMode back to false keeps the lead packet stored, so setLeadTrendPacket or
        // a later auto push can switch to it again.
        leadMode = false;
        pointCount = trendPacket.getCount();
    }

    /**
     * 设置领先走势数据包
     * @param packet 领先走势数据包
     * @param codeInfo 代码信息
     */
    public void setLeadTrendPacket(QuoteLeadTrendPacket packet, CodeInfo codeInfo) {
        if (packet == null || codeInfo == null) {
            return;
        }
        leadTrendPacket = packet;
        leadTrendPacket.selectCode(codeInfo);
        // Lead mode drops the average line and the tenth touch-box row, and when the packet is a
        // QuoteLeadTrendPacket it widens the price range in drawPriceChart.
        leadMode = true;
        pointCount = leadTrendPacket.getCount();
    }

    /**
     * 设置历史分时走势数据包
     * @param hisTrendPacket 历史分时走势数据包
     * @param codeInfo 代码信息
     * @param hasLead 有领先线数据
     */
    public void setHisTrendPacket(QuoteHisTrendPacket hisTrendPacket, CodeInfo codeInfo, boolean hasLead) {
        // An empty history packet is rejected, so an existing history view stays as it is.
        if (hisTrendPacket == null || codeInfo == null || hisTrendPacket.getCount() == 0) {
            return;
        }
        this.hisTrendPacket = hisTrendPacket;
        this.hisTrendPacket.selectCode(codeInfo);
        // hasLead enables both the history lead line and the widening of the range to fit it; only
        // clearHisTrend clears the flag again.
        this.hisTrendMode = hasLead;
        pointCount = hisTrendPacket.getCount();
    }

    /**
     * 设置显示的股票，并按其交易时段计算总交易分钟数
     * @param stock 股票
     */
    @Override
    public void setStock(Stock stock) {
        // stock must not be null, because getCodeInfo is called on it directly. When the code info
        // or the init packet is missing, tradingMinutes keeps its previous value.
        this.stock = stock;
        if (this.stock.getCodeInfo() != null && QuoteSimpleInitPacket.getInstance() != null) {
            List<SecuTypeTime> secuTypeTimes = QuoteSimpleInitPacket.getInstance().getTradeTimes(this.stock.getCodeType());
            // No sessions, or more than three, fall back to 241 minutes; otherwise the
            // close-minus-open spans are summed. Example: sessions 0 to 120 and 210 to 330 give
            // 120 + 120 = 240.
            if (secuTypeTimes == null || secuTypeTimes.size() <= 0 || secuTypeTimes.size() > 3) {
                tradingMinutes = TRADING_MINUTES;
            } else {
                tradingMinutes = 0;
                for (int i = 0; i < secuTypeTimes.size(); i++) {
                    SecuTypeTime secuTime = secuTypeTimes.get(i);
                    tradingMinutes += secuTime.getCloseTime() - secuTime.getOpenTime();
                }
            }
        }
    }

    /**
     * 绘制视图，包括曲线、经纬度、文字
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The three sizes are reloaded from resources on every frame, so they override the field
        // defaults before any drawing uses them.
        loadDimensions();
        viewWidth = getWidth();
        // Only vertical padding is subtracted from the height; the width is taken whole.
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        contentHeight = viewHeight;
        paint.setAntiAlias(true);
        fillBackground(canvas, paint, 0, 0, viewWidth, viewHeight);
        // 字体大小
        paint.setTextSize(priceTextSize);
        paint.setStrokeWidth(LINE_WIDTH);
        // With volume shown, the price panel gets two thirds of the height and the volume panel
        // one third. Example: 300 px gives 200 and 100. Without volume, the price panel takes all
        // but one pixel.
        if(drawAmount){
            priceAreaHeight = contentHeight * 2 / 3;
            volumeAreaHeight = contentHeight / 3;
        } else {
            priceAreaHeight = contentHeight - 1;
            volumeAreaHeight = 0;
        }

        // Must run before the labels below, because it stores the grid y positions and the
        // adjusted high and low. Example: priceAreaHeight 200 places the price box from y 5 with
        // height 195.
        drawPriceChart(canvas, paint, DEFAULT_OFFSET, PADDING, viewWidth, priceAreaHeight - PADDING, drawOffset);

        if(drawAmount){
            // The volume panel starts where the price area ends. yPositions[5] and [6] are its
            // midline and bottom. Example: areas of 200 and 100 give 245 and 295. Without volume
            // they keep their earlier values.
            drawTrendLine(canvas, paint, DEFAULT_OFFSET, DEFAULT_OFFSET+priceAreaHeight, viewWidth, volumeAreaHeight - PADDING, drawOffset);
            yPositions[5] = DEFAULT_OFFSET+priceAreaHeight + volumeAreaHeight/2 - PADDING;
            yPositions[6] = DEFAULT_OFFSET+priceAreaHeight + volumeAreaHeight - PADDING;
        }

        QuoteTrendAbstractPacket packet = getQuoteTrendAbstractPacket();
        // The draw calls above already return early on null data, so only the label block depends
        // on this check.
        if (packet == null || stock == null) {
            return;
        }
        // historyMode, set by setHistroyTrend, adds axis labels: five prices evenly spaced from
        // highPrice down to lowPrice, each with a change percent on the right and the price on the
        // left, then a volume scale.
        if (historyMode) {
            CodeInfo codeinfo = packet.getCodeInfo();
            double prevClosePrice = stock.getPrevClosePrice();
            // Example: with high 10.5 and low 9.5 the step is 0.25, giving levels 10.5, 10.25,
            // 10.0, 9.75 and 9.5 on yPositions[0] to [4].
            float step = (highPrice - lowPrice) / 4;
            paint.setTextAlign(Align.LEFT);
            paint.setStyle(Paint.Style.FILL);
            // This local measured height shadows the resource-based fontHeight field for the label
            // block only.
            int fontHeight = getFontHeight(paint);

            // Each label's color comes from comparing its price level with the previous close.
            int color = ColorUtils.getPriceChangeColorInverse(highPrice, prevClosePrice);
            paint.setColor(color);
            String text = SortListFactory.formatChangePercent(highPrice, prevClosePrice);
            paint.setTextAlign(Align.RIGHT);
            // Right-aligned 2 px inside the view edge. The top label drops by half a font height,
            // the middle ones by a third, and the bottom one sits on its grid line so it stays
            // inside the price panel.
            canvas.drawText(text, viewWidth + 2 - 4, yPositions[0] + fontHeight / 2.0f, paint);

            paint.setTextAlign(Align.LEFT);
            canvas.drawText(Tool.formatPrice(codeinfo, highPrice), 2, yPositions[0] + fontHeight / 2.0f, paint);

            int color1 = ColorUtils.getPriceChangeColorInverse(highPrice - step, prevClosePrice);
            paint.setColor(color1);
            String text1 = SortListFactory.formatChangePercent(highPrice - step, prevClosePrice);
            paint.setTextAlign(Align.RIGHT);
            canvas.drawText(text1, viewWidth + 2 - 4, yPositions[1] + fontHeight / 3.0f, paint);

            paint.setTextAlign(Align.LEFT);
            canvas.drawText(Tool.formatPrice(codeinfo, highPrice - step), 2, yPositions[1] + fontHeight / 3.0f, paint);

            int color2 = ColorUtils.getPriceChangeColorInverse(highPrice - 2 * step, prevClosePrice);
            paint.setColor(color2);
            String text2 = SortListFactory.formatChangePercent(highPrice - 2 * step, prevClosePrice);
            paint.setTextAlign(Align.RIGHT);
            canvas.drawText(text2, viewWidth + 2 - 4, yPositions[2] + fontHeight / 3.0f, paint);

            paint.setTextAlign(Align.LEFT);
            canvas.drawText(Tool.formatPrice(codeinfo, highPrice - 2 * step), 2, yPositions[2] + fontHeight / 3.0f, paint);

            int color3 = ColorUtils.getPriceChangeColorInverse(highPrice - 3 * step, prevClosePrice);
            paint.setColor(color3);
            String text3 = SortListFactory.formatChangePercent(highPrice - 3 * step, prevClosePrice);
            paint.setTextAlign(Align.RIGHT);
            canvas.drawText(text3, viewWidth + 2 - 4, yPositions[3] + fontHeight / 3.0f, paint);

            paint.setTextAlign(Align.LEFT);
            canvas.drawText(Tool.formatPrice(codeinfo, highPrice - 3 * step), 2, yPositions[3] + fontHeight / 3.0f, paint);

            int color4 = ColorUtils.getPriceChangeColorInverse(lowPrice, prevClosePrice);
            paint.setColor(color4);
            String text4 = SortListFactory.formatChangePercent(lowPrice, prevClosePrice);
            paint.setTextAlign(Align.RIGHT);
            canvas.drawText(text4, viewWidth + 2 - 4, yPositions[4], paint);

            paint.setTextAlign(Align.LEFT);
            canvas.drawText(Tool.formatPrice(codeinfo, lowPrice), 2, yPositions[4], paint);

            paint.setColor(Color.WHITE);
            // getPriceHigh is the same value drawTrendLine uses as its full bar height, so these
            // labels match the bar scale: the maximum just below the price panel, half of it at
            // the volume midline, and 0 at the bottom.
            float maxVol = packet.getPriceHigh();
            canvas.drawText(Tool.formatVolume((long) maxVol, 0L), 2, yPositions[4] + fontHeight, paint);

            int midPrice = (int) (maxVol / 2.0f);
            canvas.drawText(Tool.formatVolume((long) midPrice, 0L), 2, yPositions[5] + fontHeight / 3.0f, paint);
            canvas.drawText("0", 2, yPositions[6], paint);
        }
    }

    /**
     * 获取字体高度
     * @param paint 画笔
     * @return 字体高度
     */
    public int getFontHeight(Paint paint) {
        FontMetrics fm = paint.getFontMetrics();
        // Height runs from the font's top to its descent, rounded up, plus 2 px. Example: top
        // -13.2 and descent 3.4 give ceil(16.6) = 17, so 19.
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    /**
     * 设置成交量区域是否绘制
     * @param drawAmount
     */
    public void setDrawAmount(boolean drawAmount) {
        this.drawAmount = drawAmount;
    }

    /**
     * 绘制横坐标文字，即时间
     * @param canvas 画布
     * @param paint 画笔
     * @param left 左边距
     * @param top 顶边距
     * @param width 宽度
     * @param height 高度
     */
    private void drawTimeLabels(Canvas canvas, Paint paint, int left, int top, int width, int height) {
        // timeLabels and openCloseTimeList must both be set before this runs. The first label is
        // left-aligned, the last right-aligned and the rest centered at a running x offset.
        paint.setColor(ColorUtils.quoteDefaultColor);
        int bottom = top + height;
        int openCloseTimesSize = openCloseTimeList.size();

        int chartLeft = left + numWidth;
        int wid = 0;
        for (int i = 0; i < timeLabels.length; i++) {
            if (i == 0) {
                paint.setTextAlign(Align.LEFT);
            } else if (timeLabels.length - 1 == i) {
                paint.setTextAlign(Align.RIGHT);
            } else {
                paint.setTextAlign(Align.CENTER);
            }
            canvas.drawText(timeLabels[i], chartLeft + wid, bottom, paint);
            int tradeMinute = 0;
            // Labels beyond the session list advance the offset by zero minutes.
            if (i < openCloseTimesSize) {
                tradeMinute = openCloseTimeList.get(i).getCloseTime() - openCloseTimeList.get(i).getOpenTime();
            }

            // Only inner labels get a vertical separator, drawn from the panel top to one font
            // height above the bottom.
            if (i > 0 && i < timeLabels.length - 1) {
                paint.setColor(0xFFE24818);
                canvas.drawLine(chartLeft + wid, top, chartLeft + wid, top + height - fontHeight, paint);
                paint.setColor(ColorUtils.quoteDefaultColor);
            }
            // The offset grows by the session's share of the width in integer math, where the ×100
            // keeps two digits of the per-minute width before truncation. Example: width 482,
            // numWidth 0, 240 minutes and a 120-minute session give 48200/240 = 200, then ×120/100
            // = 240 px.
            wid += (width - numWidth) * 100 / tradingMinutes * tradeMinute / 100;
        }
    }

    /**
     * 历史分时走势标志
     */
    private boolean historyMode;

    /**
     * 清除历史分时走势数据
     */
    public void clearHisTrend() {
        // Dropping both the history packet and its lead flag makes getQuoteTrendAbstractPacket
        // fall back to the live packet, and the redraw shows it.
        hisTrendPacket = null;
        hisTrendMode = false;
        invalidate();
    }

    /**
     * 绘制手指触摸信息
     * @param canvas 画布
     * @param paint 画笔
     * @param left 左边距
     * @param top 顶边距
     * @param width 宽度
     * @param height 高度
     * @param offset 偏移位置
     */
    private void drawTouchInfo(Canvas canvas, Paint paint, int left, int top, int width, int height, int offset) {
        QuoteTrendAbstractPacket packet = getQuoteTrendAbstractPacket();
        if (packet == null) {
            return;
        }
        int boxLeft;
        int boxTop = top;
        int rowHeight = this.fontHeight;
        int boxHeight = 0;
        // Lead mode shows eight rows because it has no average-price row; the normal mode shows
        // ten. Example: rowHeight 20 gives boxes 164 or 204 px tall.
        if (leadMode) {
            boxHeight = (rowHeight) * 8 + 4;
        } else {
            boxHeight = rowHeight * 10 + 4;
        }
        // The box goes on the half away from the touch: a touch in the left half puts it 3 px
        // right of center, otherwise it ends 5 px left of center.
        if (touchX < numWidth + (width - numWidth) / 2) {
            boxLeft = numWidth + (width - numWidth) / 2 + 3;
        } else {
            boxLeft = numWidth + ((width - numWidth) / 2) - dataWidth - 5;
        }
        // 画出矩形边框及半透明背景
        paint.setAntiAlias(false);
        paint.setColor(0xFFE24818);
        paint.setStyle(Paint.Style.STROKE);
        // The border is drawn one pixel larger than the fill so the stroke frames the filled area.
        canvas.drawRect(boxLeft, boxTop, boxLeft + dataWidth + 1, boxTop + boxHeight + 1, paint);
        paint.setColor(0x75000000);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(boxLeft + 1, boxTop + 1, boxLeft + dataWidth, boxTop + boxHeight, paint);
        // 文字
        paint.setAlpha(255);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Align.LEFT);
        paint.setAntiAlias(true);

        // offset is read as a one-based point number, so the cursor moves to point offset - 1.
        packet.setPosition(offset - 1);

        // 时间
        paint.setTextAlign(Align.RIGHT);
        // Rows sit at even multiples of rowHeight: time at 2, price at 4, change at 6, percent at
        // 8 and the average at 10, all right-aligned to the box edge.
        canvas.drawText(packet.getTimeText(), boxLeft + dataWidth, boxTop + 1 + rowHeight * 2, paint);
        // 价格
        double lastClose = stock.getPrevClosePrice();
        double thisClose = packet.getBid1VolumeRaw();
        // White when equal to the previous close, riseFallColorsAlt[0] when above, and [1] when
        // below.
        if (thisClose == lastClose) {
            paint.setColor(Color.WHITE);
        } else if (thisClose > lastClose) {
            paint.setColor(ColorUtils.riseFallColorsAlt[0]);
        } else {
            paint.setColor(ColorUtils.riseFallColorsAlt[1]);
        }
        canvas.drawText(QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(thisClose), boxLeft + dataWidth, boxTop + 1 + rowHeight * 4, paint);
        double changeNum = thisClose - lastClose;
        canvas.drawText(QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(changeNum), boxLeft + dataWidth, boxTop + 1 + rowHeight * 6, paint);
        // Example: previous close 10 and point value 10.5 give a change of 0.5 and 0.5 × 100 / 10
        // = 5.00%.
        double changePct = changeNum * 100 / lastClose;
        canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(changePct) + "%", boxLeft + dataWidth, boxTop + 1 + rowHeight * 8, paint);
        // 均价
        if (!leadMode) {
            canvas.drawText(QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(packet.getChangeRate2()), boxLeft + dataWidth, boxTop + 1 + rowHeight * 10,
                    paint);
        }
    }

    /**
     * 绘制成交量
     * @param canvas 画布
     * @param paint 画笔
     * @param left 左边距
     * @param top 顶边距
     * @param width 宽度
     * @param height 高度
     * @param offset 偏移位置
     */
    private void drawTrendLine(Canvas canvas, Paint paint, int left, int top, int width, int height, int offset) {
        QuoteTrendAbstractPacket packet = getQuoteTrendAbstractPacket();

        if (packet == null) {
            return;
        }

        //最大成交量
        float maxVol = packet.getPriceHigh();

        // 空心矩形
        int chartLeft = left + 0;
        int chartTop = top + 0;
        // One pixel is taken off the width so the right border stroke stays inside the view.
        int chartWidth = width - 1;
        int chartHeight = height + 0;
        paint.setColor(0xFFE24818);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(false);
        canvas.drawRect(chartLeft, chartTop, chartLeft + chartWidth, chartTop + chartHeight, paint);
        // 网格
        // 边框后的矩形
        chartLeft += 1;
        chartTop += 1;
        chartWidth -= 2;
        chartHeight -= 2;
        // 虚线类型
        PathEffect effects = paint.getPathEffect();
        paint.setPathEffect(dashEffect);
        int dx = chartWidth / 4;
        // With i running only over 1, this draws just the horizontal midline; the next loop draws
        // three vertical lines at the quarters.
        for (int i = 1; i < 2; i++) {
            canvas.drawLine(chartLeft, chartTop + chartHeight * i / 2f, chartLeft + chartWidth, chartTop + chartHeight * i / 2f, paint);
        }
        for (int i = 1; i < 4; i++) {
            canvas.drawLine(chartLeft + dx * i, chartTop, chartLeft + dx * i, chartTop + chartHeight, paint);
        }
        paint.setAntiAlias(true);
        paint.setPathEffect(effects);
        int color = ColorUtils.riseFallColorsAlt[1];

        long vol = 0;

        float volPrice = 0;
        packet.setPosition(0);

        packet.getVolume();

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);

        //绘制成交量柱体
        for (int i = 0; i < pointCount; i++) {
            packet.setPosition(i);

            if(i==0){
                volPrice = packet.getBid1VolumeRaw();
                if(stock.getPrevClosePrice()>packet.getBid1VolumeRaw()){
                    paint.setColor(ColorUtils.riseFallColorsAlt[1]);
                    color = ColorUtils.riseFallColorsAlt[1];
                } else {
                    paint.setColor(ColorUtils.riseFallColorsAlt[0]);
                    color = ColorUtils.riseFallColorsAlt[0];
                }
            }else{
                if (volPrice > packet.getBid1VolumeRaw()) {
                    paint.setColor(ColorUtils.riseFallColorsAlt[1]);
                    color = ColorUtils.riseFallColorsAlt[1];
                } else if (volPrice == packet.getBid1VolumeRaw()) {
                    paint.setColor(color);
                } else if (volPrice < packet.getBid1VolumeRaw()) {
                    paint.setColor(ColorUtils.riseFallColorsAlt[0]);
                    color = ColorUtils.riseFallColorsAlt[0];
                }
            }
            vol = packet.getVolume();
            // Zero-volume minutes draw nothing and leave volPrice unchanged, so the next bar is
            // compared with the last bar actually drawn.
            if (vol <= 0) {
                continue;
            }
            // Same minute scale as the price lines. Example: i 120, chartWidth 480 and 240 minutes
            // give x = chartLeft + 240.
            float x = (float) i * chartWidth / tradingMinutes + chartLeft;

            // Distance from the top, proportional to the headroom above this volume. Example:
            // maxVol 1000, vol 250, chartHeight 100 gives 75, so the bar spans the bottom 25 px.
            float vol2 = (maxVol - vol)*chartHeight/maxVol;

            canvas.drawLine(x, chartTop + vol2, x, chartTop + chartHeight, paint);
            volPrice = packet.getBid1VolumeRaw();
        }

        // 底线
        paint.setColor(0xFFE24818);
        canvas.drawLine(chartLeft, chartTop + chartHeight, chartLeft + chartWidth, chartTop + chartHeight, paint);
    }

    /**
     * 绘制背景
     * @param canvas 画布
     * @param paint 画笔
     * @param left 左边距
     * @param top 顶边距
     * @param width 宽度
     * @param height 高度
     */
    private void fillBackground(Canvas canvas, Paint paint, int left, int top, int width, int height) {
        // Fills the given rectangle with Color.TRANSPARENT and leaves the shared paint in FILL
        // style.
        paint.setColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.FILL);

        canvas.drawRect(left, top, left + width, top + height, paint);
    }

    /**
     * 绘制价格走势图
     * @param canvas 画布
     * @param paint 画笔
     * @param left 左边距
     * @param top 顶边距
     * @param width 宽度
     * @param height 高度
     * @param offset 偏移位置
     */
    private void drawPriceChart(Canvas canvas, Paint paint, int left, int top, int width, int height, int offset) {
        // Returns before drawing even the frame when there is no packet or stock, so an empty view
        // shows no grid.
        QuoteTrendAbstractPacket packet = getQuoteTrendAbstractPacket();

        if (packet == null || stock == null) {
            return;
        }
        // 空心矩形
        int chartLeft = left + 0;
        int chartTop = top + 0;
        int chartWidth = width - 1;
        int chartHeight = height + 0;
        if (fenshiType == FenshiType.INDEX) {
            paint.setColor(ColorUtils.getResourceColor(R.color.home_index_border));
        } else {
            paint.setColor(0xFFE24818);
        }

        paint.setStyle(Paint.Style.STROKE);
        // A stroke width of 0 gives Android's one-pixel hairline for the frame and grid.
        paint.setStrokeWidth(0);
        paint.setAntiAlias(false);
        canvas.drawRect(chartLeft, chartTop, chartLeft + chartWidth, chartTop + chartHeight - 1, paint);

        float y = 0;
        // 网格
        // 边框后的矩形
        chartLeft += 1;
        chartTop += 1;
        // yPositions[0] to [4] are the top, the three quarter lines and the bottom of the inner
        // area. Example: chartHeight 190 gives dy 47, so lines at +47, +94, +141 and the bottom at
        // +190.
        yPositions[0] = chartTop;
        chartWidth -= 2;
        chartHeight -= 2;
        int dy = chartHeight / 4;
        int dx = chartWidth / 4;
        // 虚线类型
        paint.setPathEffect(dashEffect);
        for (int i = 1; i < 4; i++) {
            yPositions[i] = chartTop + dy * i;
            canvas.drawLine(chartLeft, chartTop + dy * i, chartLeft + chartWidth, chartTop + dy * i, paint);
        }
        yPositions[4] = chartTop + chartHeight;
        // A solid midline is drawn at chartHeight / 2 over the dashed middle line.
        paint.setPathEffect(null);
        canvas.drawLine(chartLeft, chartTop + chartHeight / 2, chartLeft + chartWidth, chartTop + chartHeight / 2, paint);
        for (int i = 1; i < 4; i++) {
            canvas.drawLine(chartLeft + dx * i, chartTop, chartLeft + dx * i, chartTop + chartHeight, paint);
        }
        // 显示涨跌停价
        drawLimitPrices(canvas, chartLeft, chartTop);

        chartTop += fontHeight;
        chartHeight -= fontHeight;

        // 抗锯齿
        paint.setAntiAlias(true);
        // 确定y轴的坐标系
        double highPrice = packet.getPriceHigh();
        double lowPrice = packet.getPriceLow();
        double lastClosePrice = stock.getPrevClosePrice();
        // 最高价或最低价为零时，按昨收价上下浮动1%处理
        if (highPrice == 0) {
            highPrice = lastClosePrice + 0.01 * lastClosePrice;
        }
        if (lowPrice == 0) {
            lowPrice = lastClosePrice - 0.01 * lastClosePrice;
        }
        // A flat series at the previous close would leave no range, so the high is lifted by 0.1.
        if (Math.abs(highPrice - lowPrice) < 0.000001 && Math.abs(highPrice - lastClosePrice) < 0.000001) {
            highPrice = lastClosePrice + 0.1;
        }

        // 主力动向处理
        if (leadMode && packet instanceof QuoteLeadTrendPacket) {
            // Applies only while the active packet is a QuoteLeadTrendPacket in lead mode.
            QuoteLeadTrendPacket leadPkg = (QuoteLeadTrendPacket) packet;
            long pkgHighPrice = leadPkg.getMaxStateCode();
            long pkglowPrice = leadPkg.getMinStateCode();
            pkgHighPrice += 10000L;
            pkgHighPrice = (long) (pkgHighPrice * lastClosePrice / 10000);
            if (pkgHighPrice > highPrice) {
                highPrice = pkgHighPrice;
            }
            pkglowPrice += 10000L;
            pkglowPrice = (long) (pkglowPrice * lastClosePrice / 10000);
            if (pkglowPrice < lowPrice) {
                lowPrice = pkglowPrice;
            }
        }

        // 历史分时处理
        if (hisTrendMode) {
            // The cast holds because hisTrendMode is set only together with a history packet, and
            // that packet is returned first until clearHisTrend resets both.
            QuoteHisTrendPacket leadPkg = (QuoteHisTrendPacket) packet;
            float pkgHighPrice = leadPkg.getHisLeadHigh();
            float pkglowPrice = leadPkg.getHisLeadLow();
            pkgHighPrice += 10000f;
            pkgHighPrice = (long) (pkgHighPrice * lastClosePrice / 10000);
            if (pkgHighPrice > highPrice) {
                highPrice = pkgHighPrice;
            }
            pkglowPrice += 10000f;
            pkglowPrice = (long) (pkglowPrice * lastClosePrice / 10000);
            if (pkglowPrice < lowPrice) {
                lowPrice = pkglowPrice;
            }
        }
        // 以昨收盘价为中心上下对称的坐标系
        if (highPrice - lastClosePrice > lastClosePrice - lowPrice) {
            lowPrice = lastClosePrice - (highPrice - lastClosePrice);
        } else {
            highPrice = lastClosePrice - lowPrice + lastClosePrice;
        }
        // 防止lowPrice == highPrice
        if (Math.abs(highPrice - lowPrice) < 0.000001) {
            lowPrice = lowPrice - 0.01;
        }

        // Stored for the history axis labels that onDraw draws after this returns.
        this.highPrice = (float) highPrice;
        this.lowPrice = (float) lowPrice;

        paint.setAntiAlias(false);
        float x = 0;

        // 如果是股指，那么就画多空线
        if (leadMode && packet instanceof QuoteLeadTrendPacket) {
            // The lead line is drawn only when the stock code equals one of these two codes.
            if (stock.getCode().compareTo("1A0001") == 0 || stock.getCode().compareTo("2A01") == 0) {
                QuoteLeadTrendPacket leadPkg = (QuoteLeadTrendPacket) packet;
                leadPkg.setPosition(0);
                if (fenshiType == FenshiType.INDEX) {
                    paint.setColor(ColorUtils.getResourceColor(R.color.home_index_lead_line));
                } else {
                    paint.setColor(0xFFFFCC00);
                }
                Path path = new Path();
                // Map a price to y with chartTop + chartHeight * (high - price) / (high - low), so the
                // high is at the top and the low at the bottom. Example: range 9.5..10.5 and
                // chartHeight 200 put 10.25 at chartTop + 50.
                y = (float) (chartTop + (float) chartHeight * (highPrice - (float) ((leadPkg.getCurrentStateCode() + 10000.0f) * lastClosePrice / 10000)) / (highPrice - lowPrice));
                path.moveTo(chartLeft, y);
                for (int i = 1; i < pointCount; i++) {
                    leadPkg.setPosition(i);
                    // One point per trading minute across the plot width. Example: chartWidth 482 with
                    // 241 minutes gives 2 px per point.
                    x = chartLeft + (float) i * chartWidth / tradingMinutes;
                    float nPrice = (float) ((leadPkg.getCurrentStateCode() + 10000.0f) * lastClosePrice / 10000);
                    float sPrice = (float) (chartTop + (float) chartHeight * (highPrice - nPrice) / (highPrice - lowPrice));
                    // A y above the canvas origin is moved to 3 px above the plot bottom.
                    if (sPrice < 0) {
                        sPrice = chartTop + chartHeight - 3;
                    }

                    // A zero price keeps the previous y, so the line runs flat across missing
                    // points.
                    if (0.0f != nPrice) {
                        y = sPrice;
                    }

                    path.lineTo(x, y);
                }
                canvas.drawPath(path, paint);
            }
        }
        // 历史分时走势处理
        if (hisTrendMode && packet instanceof QuoteHisTrendPacket) {
            if (stock.getCode().compareTo("1A0001") == 0 || stock.getCode().compareTo("2A01") == 0) {
                QuoteHisTrendPacket leadPkg = (QuoteHisTrendPacket) packet;
                leadPkg.setPosition(0);
                paint.setColor(0xFFFFCC00);
                Path path = new Path();
                // Same 10000-scale mapping as the live lead line, using the history packet's lead
                // value.
                y = (float) (chartTop + (float) chartHeight * (highPrice - (float) ((leadPkg.getHisLeadValue() + 10000.0f) * lastClosePrice / 10000)) / (highPrice - lowPrice));
                path.moveTo(chartLeft, y);
                for (int i = 1; i < pointCount; i++) {
                    leadPkg.setPosition(i);
                    x = chartLeft + (float) i * chartWidth / tradingMinutes;
                    float nPrice = (float) ((leadPkg.getHisLeadValue() + 10000.0f) * lastClosePrice / 10000);
                    float sPrice = (float) (chartTop + (float) chartHeight * (highPrice - nPrice) / (highPrice - lowPrice));
                    if (sPrice < 0) {
                        sPrice = chartTop + chartHeight - 3;
                    }
                    if (0.0f != nPrice) {
                        y = sPrice;
                    }
                    path.lineTo(x, y);
                }
                canvas.drawPath(path, paint);
            }
        }
        // 画均价曲线，黄线
        if (!leadMode && !hisTrendMode) {
            if (fenshiType == FenshiType.INDEX) {
                paint.setColor(ColorUtils.getResourceColor(R.color.home_index_lead_line));
            } else {
                paint.setColor(0xFFFFCC00);
            }
            paint.setStrokeWidth(1);
            Path path = new Path();
            packet.setPosition(0);
            double avgPrice = packet.getChangeRate2();
            // The first point falls back to the open price, and then to the previous close, when
            // the average is zero.
            if (0 == avgPrice) {
                avgPrice = packet.getOpenPrice();
            }
            y = (float) (chartTop + chartHeight * (highPrice - (0 == avgPrice ? stock.getPrevClosePrice() : avgPrice)) / (highPrice - lowPrice));
            path.moveTo(chartLeft, y);
            for (int i = 1; i < pointCount; i++) {
                packet.setPosition(i);
                x = chartLeft + (float) i * chartWidth / tradingMinutes;
                float nPrice = (float) (chartTop + chartHeight * (highPrice - packet.getChangeRate2()) / (highPrice - lowPrice));
                // Points with a zero average keep the previous y instead of dropping to the
                // bottom.
                if (0.0 != packet.getChangeRate2()) {
                    y = nPrice;
                }
                path.lineTo(x, y);
            }
            canvas.drawPath(path, paint);
        }

        Path priceLinePath = new Path(); // 白线路径
        // The shade path follows the price line one pixel lower, so the fill starts just under the
        // line.
        Path value2Background = new Path(); // 白线下的梯度路径

        packet.setPosition(0);
        double price = packet.getBid1VolumeRaw();
        if (0 == price) {
            price = packet.getOpenPrice();
        }
        // The first price uses the same fallback order as the average line: open price, then
        // previous close.
        y = (float) (chartTop + chartHeight * (highPrice - (0 == price ? stock.getPrevClosePrice() : price)) / (highPrice - lowPrice));
        priceLinePath.moveTo(chartLeft, y);
        value2Background.moveTo(chartLeft, y + 1);

        if (fenshiType == FenshiType.INDEX) {
            // 梯度颜色
            int start = ColorUtils.getResourceColor(R.color.home_index_shade);
            int mid = ColorUtils.getResourceColor(R.color.home_index_shade_lucency);
            // The gradient runs vertically from y 5 to contentHeight - 5 and is rebuilt on every
            // draw for the current height.
            shadeGradient = new LinearGradient(0, 5, 0, contentHeight - 5, new int[] { start, mid }, null, Shader.TileMode.CLAMP);
        } else {
            // 梯度颜色
            int start = 0xFF2B5A77;
            int mid = 0x002B5A77;
            shadeGradient = new LinearGradient(0, 5, 0, contentHeight - 5, new int[] { start, mid }, null, Shader.TileMode.CLAMP);
        }

        for (int i = 1; i < pointCount; i++) {
            packet.setPosition(i);
            x = chartLeft + (float) i * chartWidth / tradingMinutes;
            float nPrice = (float) (chartTop + chartHeight * (highPrice - packet.getBid1VolumeRaw()) / (highPrice - lowPrice));
            // A zero price keeps the previous y, so gaps in the data draw as flat segments.
            if (0.0f != packet.getBid1VolumeRaw()) {
                y = nPrice;
            }
            priceLinePath.lineTo(x, y);
            value2Background.lineTo(x, y + 1);
        }

        // 白线
        paint.setShader(null);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        if (fenshiType == FenshiType.INDEX) {
            paint.setColor(ColorUtils.getResourceColor(R.color.home_index_line));
        } else {
            paint.setColor(0x26FFFFFF);
        }
        canvas.drawPath(priceLinePath, paint);
        // 渐变阴影
        // PathShape(Path path, float stdWidth, float stdHeight)
        // path：ShapeDrawable的点的路径。
        // stdWidth：float standard width用作绘制形状的宽度。
        // stdHeight:float standard height用作绘制形状的高度。
        value2Background.lineTo(x, contentHeight - 5 + 1);
        value2Background.lineTo(chartLeft, contentHeight - 5 + 1);

        // The standard size of the PathShape equals the drawable bounds, so the path is drawn at
        // 1:1 scale. With one point or fewer, x stays 0 and the bounds have zero width.
        PathShape shape = new PathShape(value2Background, (int) x, contentHeight - 5);
        // 填充shape
        ShapeDrawable shaperDrawable = new ShapeDrawable(shape);
        shaperDrawable.getPaint().setShader(shadeGradient);
        shaperDrawable.getPaint().setAntiAlias(true);
        shaperDrawable.setBounds(0, 0, (int) x, contentHeight - 5);
        // 填充canvas
        shaperDrawable.draw(canvas);
    }

    /**
     * 绘制涨跌停价
     * @param canvas
     * @param left
     * @param top
     */
    private void drawLimitPrices(Canvas canvas, int left, int top) {
        // Nothing is drawn when there is no stock or showText is off. Kind 0, history mode and
        // codes that Tool reports as having no price limit are skipped too.
        if (stock == null || !showText) {
            return;
        }
        if (stock.getCodeInfo().getKind() == 0 || historyMode || Tool.isWithoutPriceLimit(stock.getCodeType())) {
            return;
        }
        // 左边涨停价
        Paint p = new Paint();
        p.setAlpha(255);
        p.setColor(Color.WHITE);
        p.setTextAlign(Align.LEFT);
        p.setAntiAlias(true);
        p.setTextSize(getResources().getDimension(R.dimen.font_smaller));

        float height = -2;
        // Labels and values share one baseline 2 px above top + fontHeight, and each x comes from
        // the measured width of the text before it.
        canvas.drawText("\u6da8\u505c:", left + 2, top + fontHeight + height, p);
        float down = 2 + p.measureText("\u6da8\u505c:");

        p.setColor(-1363127);
        // Kind 3 overwrites the stored text with the placeholder, so a later updateRealTime can
        // fill it again.
        if (stock.getCodeInfo().getKind() == 3) {
            upLimitText = "  --  ";
        }
        canvas.drawText(upLimitText, left + down, top + fontHeight + height, p);

        // Two extra spaces are measured after the first value as a gap before the second label.
        float area = down + p.measureText(upLimitText + "  ");

        p.setColor(Color.WHITE);
        canvas.drawText("\u8dcc\u505c:", left + area, top + fontHeight + height, p);
        float downSpeed = area + p.measureText("\u8dcc\u505c:");

        p.setColor(-16601499);
        if (stock.getCodeInfo().getKind() == 3) {
            downLimitText = "  --  ";
        }
        canvas.drawText(downLimitText, left + downSpeed, top + fontHeight + height, p);
    }

    /**
     * 获取百分比信息
     * @param price 最新价格
     * @return String
     */
    private String getPercentText(double price) {
        double lclsPrice = stock.getPrevClosePrice();
        // Example: previous close 10 and price 10.5 pass the string "5.0" to formatPercent.
        return Tool.formatPercent(String.valueOf((price - lclsPrice) / lclsPrice * 100));
    }

    /**
     * 加载尺寸属性
     */
    private void loadDimensions() {
        // Resource dimensions are converted to whole pixels; fontHeight also sets the band
        // reserved for limit text and the touch-box row height.
        numWidth = context.getResources().getDimensionPixelSize(R.dimen.fenshidata_numwidth);
        dataWidth = context.getResources().getDimensionPixelSize(R.dimen.fenshidata_datawidth);
        fontHeight = context.getResources().getDimensionPixelSize(R.dimen.fenshidata_fontheight);
    }

    /**
     * 通过Handler重新绘制界面
     */
    public void invalidateView() {
        // Lets callers on other threads ask for a redraw through the constructor thread's Handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
    }

    public void setHistroyTrend(boolean historyMode) {
        // Turns on the axis labels in onDraw and hides the limit prices in drawLimitPrices from
        // the next draw.
        this.historyMode = historyMode;
    }

    @Override
    public void updateTrend(Stock stock, List<Byte> seqList) {

    }

    /**
     * 根据行情字段包更新涨跌停价
     * @param stock
     * @param fieldsPacket
     */
    @Override
    public void updateFields(Stock stock, QuoteFieldsPacket fieldsPacket) {
        // The code is selected before the limits are read. Raw limits are divided by the unit Tool
        // gives for the code. Example: 10500 / 1000 formats as 10.5. postInvalidate schedules the
        // redraw from any thread.
        fieldsPacket.selectCode(stock.getCodeInfo());
        priceUnit = Tool.getPriceUnit(stock.getCodeInfo());
        upLimitText = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(fieldsPacket.getUpperLimit() / priceUnit);
        downLimitText = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(fieldsPacket.getLowerLimit() / priceUnit);

        postInvalidate();
    }

    @Override
    public void showNoData() {

    }

    @Override
    public void updateFromBundle(Stock stock, Bundle stockData) {

    }

    /**
     * 涨停价尚无数据时，用实时数据包中的涨跌停价更新
     * @param packet
     */
    @Override
    public void updateRealTime(Stock stock, QuoteRealTimePacket packet) {
        // Fills the limits only when the stored up-limit is the placeholder or parses to zero and
        // the packet has a nonzero limit. The placeholder check short-circuits, so Double.valueOf
        // is reached only for other text.
        if (("  --  ".equals(upLimitText) || Tool.isZero(Double.valueOf(upLimitText).doubleValue()))
                && !Tool.isZero(packet.getLimitUpPrice() * 1.0)) {
            upLimitText = packet.getLimitUpPriceText();
            downLimitText = packet.getLimitDownPriceText();

            postInvalidate();
        }
    }

    public void setOpenCloseTime(String[] openCloseTime) {
        // clone stores a copy of the array, so later writes to the caller's array do not change
        // the labels.
        this.timeLabels = openCloseTime.clone();
    }

    public List<SecuTypeTime> getOpenCloseTimeList() {
        return openCloseTimeList;
    }

    public void setOpenCloseTimeList(List<SecuTypeTime> openCloseTimeList) {
        // The list is kept by reference, and drawTimeLabels reads its session spans to space the
        // time labels.
        this.openCloseTimeList = openCloseTimeList;
    }

    @Override
    public void setReceiveAutoData(boolean receiveAutoData) {
    }

    /**
     * Takes effect on the next draw, which picks the border, line and shade colors from it.
     */
    public void setFenshiType(FenshiType fenshiType) {
        this.fenshiType = fenshiType;
    }

}
