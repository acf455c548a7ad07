package com.wellebex.winner.application.hsactivity.quote.trend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.initdata.SecuTypeTime;
import com.wellebex.armo.sdk.common.busi.macs.QuoteRtTotalPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteHisTrendPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteLeadTrendPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRtdAutoPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteTrendAbstractPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteTrendPacket;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.quote.base.items.HuaXianBottomLayout;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.MyStockDetialActivity;
import com.wellebex.winner.application.items.MySoftKeyBoard;
import com.wellebex.winner.model.CodeMessage;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.model.StockTrend53;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.search.Market;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.search.TradeTime;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.NumberUtil;
import com.wellebex.winner.tools.Tool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 分时图
 */
public class FenshiView extends View {
    /**
     * 整个交易时间默认多少分钟，此数为股票交易时间的总分钟数，是X轴
     */
    private static final int TRADE_MINUTES = 241;
    /**
     * Stroke width reset near the start of each onDraw, before the helpers change it for grid
     * lines, bars and paths.
     */
    private static final float DEFAULT_STROKE_WIDTH = 2;
    /**
     * Milliseconds a finger must stay down before longPressRun selects the touched minute; a move
     * beyond TOUCH_SLOP or a release cancels the pending run.
     */
    private static final int LONG_PRESS_DELAY = 500;
    /**
     * Tested per axis in pixels: moving more than 30 on either X or Y cancels the pending long
     * press, while smaller jitter keeps it.
     */
    private static final float TOUCH_SLOP = 30; //判断手指移动的阀值
    /**
     * Half-width in pixels of the strip around cursorX that isNearCursor accepts, so a touch
     * within 50 px left or right of the cursor line counts as near.
     */
    private static final float HIT_RANGE = 50; //判断点击光标的范围
    /**
     * 横屏时，信息栏消息及键值
     */
    public static final int MSG_UPDATE_DATA = 987;
    /**
     * Sent with no data on release while a selection is active, so the landscape receiver can hide
     * its info bar; it shares msgHandler with the update messages.
     */
    public static final int MSG_TOUCH_RELEASE = 988;

    /**
     * Bundle keys filled by sendFenshiMessage; the keys ending in _COLOR carry an int colour from
     * ColorUtils.getPriceChangeColor, the others carry display strings.
     */
    public static final String KEY_PRICE = "fenshi_price";//现价
    public static final String KEY_PRICE_COLOR = "fenshi_price_color";
    public static final String KEY_UP_DOWN_PERCENT = "fenshi_up_down_persent";//涨跌幅
    public static final String KEY_UP_DOWN_PERCENT_COLOR = "fenshi_up_down_persent_color";
    public static final String KEY_AMOUNT = "fenshi_amount";//成交量
    public static final String KEY_AVERAGE_PRICE = "fenshi_average_price";//均价
    public static final String KEY_AVERAGE_PRICE_COLOR = "fenshi_average_price_color";
    /**
     * Carries the packet's formatted time for position selectedIndex - 1, the minute currently
     * under the cursor.
     */
    public static final String KEY_TIME = "fenshi_time";

    /**
     * selectedIndex value for no cursor: hasSelection compares against it, and onDraw skips the
     * info box and crosshair while the index is 0.
     */
    private static final int DEFAULT_INDEX = 0;
    private static final int DEFAULT_INDEX_STEP = 5;
    /**
     * Row titles drawn down the info box; the fifth, empty entry is skipped whenever the stock's
     * code info reports kind 0.
     */
    private static final String[] COLUMN_LABELS = {"时间", "现价", "均价", "涨跌", ""};

    /**
     * 默认的时间标签。如果没有交易时间数据，则从这里取。
     */
    private static final String[] DEFAULT_TIME_LABELS = {"9:30", "11:30/13:00", "15:00"};
    public static final Typeface DEFAULT_TYPEFACE = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);//默认字体格式
    /**
     * Replaced on each cursor draw by getRedpointBitmap, which recycles the previous bitmap before
     * decoding a new one, so an earlier reference becomes invalid.
     */
    private Bitmap redPointBitmap;
    /**
     * Its text supplies the lot count in the line-drawing label, with an empty text counting as 1;
     * edits trigger a redraw through editTextWatcher.
     */
    private EditText hxEditText;//划线价格输入框

    /**
     * Cast from the view's context in initView; it receives the soft keyboard that is bound to
     * hxEditText.
     */
    private AbstractActivity activity;
    /**
     * Recomputed on each onDraw; the line-drawing release handler divides by it to turn touchY
     * into a price, so it reflects the most recent layout.
     */
    int priceAreaHeight;
    /**
     * Null unless setMsgHandler is called; each send path checks it before posting a message.
     */
    private Handler msgHandler;//向横屏发送消息的handler
    /**
     * Shared by onDraw and the drawing helpers it calls; each helper sets the colour, style,
     * stroke, text size and path effect it needs, so settings left by one helper carry into the
     * next unless overwritten.
     */
    private Paint paint;

    /**
     * Bounds of the price band stored by drawPriceChart before its 1 px inset; indexAtX and
     * isInCursorBox map touch coordinates with them, and bandHeight also closes the unused-fill
     * area paths.
     */
    private int bandLeft;
    private int bandWidth;
    private int bandHeight;
    private int bandTop;
    /**
     * Cursor bitmap position and size recorded while drawing the crosshair and read by
     * isNearCursor.
     */
    private float redPointLeft, redPointTop;
    private int redPointWidth, redPointHeight;
    /**
     * Its soft keyboard is hidden on a touch-down in line-drawing mode when it is showing.
     */
    private HuaXianBottomLayout bottomLayout;
    /**
     * Second instrument's trend drawn over the chart; when set, drawPriceChart rescales the two
     * price ranges so that their percent changes share one vertical axis.
     */
    private QuoteTrendAbstractPacket overlapPacket;
    /**
     * Receives every touch event, but its listener reports all callbacks unhandled, so long
     * presses are detected by longPressRun and the handler instead.
     */
    private GestureDetector gestureDetector;
    /**
     * Price string produced by line drawing: drawCursorLine and the line-drawing release handler
     * both write it, formatted to the instrument's decimal precision.
     */
    public String priceText;
    /**
     * Set by setData53; its items are indexed from 0 while selectedIndex starts at 1, hence the
     * currentIndex - 1 reads in the drawing helpers.
     */
    public StockTrend53.Data data53;
    /**
     * Scratch text reused by the info box and volume chart; its value only matters within the
     * helper that last wrote it.
     */
    private String volumeText;
    /**
     * Kept from the constructor for the dimension lookups in updateTextMetrics.
     */
    private Context context = null;
    /**
     * Set by setStock; most drawing steps stop or skip while it is null.
     */
    Stock stock = null;
    /**
     * Only one packet is drawn at a time: getQuoteTrendAbstractPacket prefers hisTrendPacket
     * whenever it is non-null, then leadTrendPacket if useLeadTrend is set, else this one.
     */
    QuoteTrendPacket trendPacket = null;
    QuoteLeadTrendPacket leadTrendPacket = null;
    private QuoteHisTrendPacket hisTrendPacket = null;
    /**
     * Supplies the per-minute totals shown in the packet info box's 持仓量 row, and only when its
     * size covers the selected index.
     */
    private QuoteRtTotalPacket rtTotalPacket = null;

    /**
     * Number of points drawn along X; the data setters reset it from the data's size or count, and
     * indexAtX clamps selections to it.
     */
    int dataCount = 0;//分时价格数量
    /**
     * Denominator of the X scale: point i is drawn at i * width / totalMinutes. setStock
     * recomputes it from the trading sessions, so points past the last session would fall beyond
     * the band.
     */
    private int totalMinutes = TRADE_MINUTES;//总分钟数
    /**
     * Written by drawPriceChart each frame after the range is widened symmetrically around the
     * base price; line drawing, touch-to-price conversion and hover handling read these values.
     */
    private double maxPrice = 0; //当天最高价
    private double minPrice = 0; // 当天最低价
    /**
     * Overwritten from a dimension resource in initView, so the literal 14 applies only until
     * construction finishes.
     */
    private int priceTextSize = 14;//字体大小
    /**
     * Set by updateTextMetrics from a dimension resource; it stays 0 until setStock reaches that
     * call.
     */
    private int fontHeight = 0; //字体的高度
    /**
     * Non-zero only in landscape; updateTextMetrics sizes them from sample strings so the Y labels
     * can sit outside the band.
     */
    private int leftAxisWidth = 0; //左轴刻度的宽度
    private int rightAxisWidth = 0; //右轴刻度的宽度
    /**
     * Y offset of the line-drawing price line within the price area; touches, the trackball and
     * hoverPrice conversion in onDraw all set it.
     */
    public double touchY = 0;// 手指点击的位置Y
    /**
     * Info box width; updateTextMetrics resets it from a resource and drawInfoBox widens it when
     * the formatted price does not fit.
     */
    private int dataColumnWidth = 80;//数据栏宽度
    /**
     * X of the vertical cursor line; drawInfoBox moves the box to the right edge while the cursor
     * is left of dataColumnWidth, so the box does not cover it.
     */
    private float cursorX = 0; //光标的位置
    /**
     * Set true only by setLeadTrendPacket; setTrendPacket and setHisTrendPacket clear it.
     */
    boolean useLeadTrend = false; //使用领先线分时
    /**
     * Built by buildTimeLabels; drawTimeAxis falls back to DEFAULT_TIME_LABELS while it is null.
     */
    private String[] timeLabels = null; //X轴时间标签集合
    /**
     * Trading sessions in time order. In the 53 path each time is HHMM (hours = time / 100); in
     * the packet path it is minutes of the day, so session lengths there are plain differences.
     */
    private List<SecuTypeTime> tradeTimes = new ArrayList<SecuTypeTime>(); // 交易时间
    /**
     * When non-empty, drawCursorLine parses it as a double and rounds the line price down to a
     * multiple of it; the text must therefore be numeric.
     */
    public String priceStep = "";//价格阶梯数值
    /**
     * Values run from 1 to dataCount, where index n selects data item n - 1.
     */
    public int selectedIndex = DEFAULT_INDEX;//上次触摸到数据的索引位置,0为默认画线索引位
    /**
     * Set by setTradeAction; it is shown in the line label, and the characters it contains choose
     * the label colour in drawCursorLine.
     */
    public String tradeAction = "";//交易操作
    /**
     * Midpoint of the overlay's symmetric range and divisor for the overlay's rate in
     * drawPriceChart.
     */
    private float overlapClosePrice = 0; //叠加的股票的收盘价

    /**
     * Set in setStock from QuoteSimpleInitPacket: serverOffsetMinute receives the time difference
     * converted to minutes and serverOffsetHour the time zone hour; shiftServerMinute and
     * formatTimeOffset combine them.
     */
    private int serverOffsetHour = 0; // 服务器与本地时间的差值：小时
    private int serverOffsetMinute = 1; // 服务器与本地时间的差值：分钟
    /**
     * Switches axis widths and label alignment; setLand changes it, but leftAxisWidth and
     * rightAxisWidth only follow at the next updateTextMetrics call.
     */
    private boolean landscape = false;// 当前是否是横屏

    /**
     * End point of the price line drawn in the current frame; onDraw circles it when
     * crosshairPaint exists. Both stay -1 until a price line has been drawn.
     */
    int lastPointX = -1;// 上次点的X
    int lastPointY = -1;// 上次点的Y
    /**
     * Radius of the outer circle at that point; the inner circle is fixed at 6.
     */
    int cursorRadius = 10;// 光标圆点的半径
    int defaultWidth = 200;

    /**
     * Created by startRefresh; its presence both enables the end-point circles and makes
     * onAttachedToWindow restart the refresh timer.
     */
    Paint crosshairPaint = null;//画光标圆点的paint
    /**
     * Cancelled and cleared in onDetachedFromWindow, so a later startRefresh creates a fresh
     * timer.
     */
    private Timer refreshTimer = null;//刷新的定时器

    /**
     * setHoldPrice routes a price here or to holdPriceShort by whether the type label starts with
     * 多; drawPriceChart draws a hold line only when the price lies strictly inside the current
     * range.
     */
    private float holdPriceLong = 0; //多仓的持仓价格
    private String holdLabelLong = "";
    private float holdPriceShort = 0; //空仓的持仓价格
    private String holdLabelShort = "";

    /**
     * Lot count shown in the line label whenever hxEditText is absent or line-drawing mode is off.
     */
    public String tradeUnit = "";//交易手数
    /**
     * While set, onDraw draws the price line instead of the info box, touches move the line rather
     * than the cursor, and the D-pad path ignores horizontal trackball moves.
     */
    private boolean hxEnabled = false; //划线的tag
    private boolean hxOkEnabled = false; //划线tag,判断划线跳转页面是否点击的OK键
    /**
     * Price to show as a line: if it lies inside [minPrice, maxPrice], onDraw converts it to
     * touchY. In line-drawing mode it is then pushed far below the range so later frames keep the
     * touchY set by touches; -0.0001 means none.
     */
    public double hoverPrice = -0.0001;//手指点击到分时图的相应价格

    /**
     * Height of a sample text measured in drawPriceChart; labelOffset uses it as the overlap
     * tolerance below an axis label.
     */
    private int textHeight = 0;

    /**
     * Decides which data source the drawing helpers read; setData53 and setStock can set it, while
     * the packet setters clear it.
     */
    private boolean use53Data = false; // 是否使用53协议的数据
    private double basePrevClose = 0.0D; // 基本的对比数据，如果是昨收，则为昨收，如果是昨结，则为昨结
    /**
     * Together with hasServerOffset, selects shifted times in the time labels and the packet info
     * box.
     */
    private boolean useServerTime = true; // 是否使用服务器时间


    /**
     * Market type whose sessions setStock uses for 53 stocks that are neither index nor forex; set
     * by set53MarketTypeItem. Without trade times setStock returns early and skips labels and
     * metrics.
     */
    Market.TypeItem typeItem = new Market.TypeItem();

    /**
     * Every callback does nothing and reports the event unhandled.
     */
    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }
    };

    /**
     * Requests a redraw after each edit of hxEditText so the lot count in the line label follows
     * the input.
     */
    private TextWatcher editTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            postInvalidate();
        }
    };

    /**
     * Both constructors keep the context and run the same initialization.
     */
    public FenshiView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public FenshiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A refresh started earlier resumes when the view is attached again.
        if (crosshairPaint != null) {
            startRefresh();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping the timer here keeps its background thread from posting redraws for a detached
        // view; the field is nulled so startRefresh can build a new one.
        super.onDetachedFromWindow();
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * Sets up the shared paint, focus for key events and the gesture detector, and in line-drawing
     * mode wires the custom keyboard to hxEditText.
     */
    private void initView() {
        paint = new Paint();
        setClickable(true);
        // Focus lets onKeyDown receive the D-pad keys that move the selection.
        setFocusable(true);
        setFocusableInTouchMode(true);
        gestureDetector = new GestureDetector(gestureListener);
        gestureDetector.setIsLongpressEnabled(true);
        // Replaces the field's initial text size with the dimension resource, in pixels.
        priceTextSize = getResources().getDimensionPixelSize(
                R.dimen.fenshi_price_text_size);
        // In line-drawing mode a MySoftKeyBoard built with 3 is bound to hxEditText, stored on the
        // activity, and the watcher is added so edits redraw; hxEditText must already be set for
        // this block.
        if (getIsHx()) {
            activity = (AbstractActivity) getContext();
            MySoftKeyBoard myKeyBoard = new MySoftKeyBoard((AbstractActivity) getContext(), 3);
            hxEditText.setTag("price");
            myKeyBoard.bindEditText(hxEditText);
            activity.mSoftKeyBoardForEditText = myKeyBoard;
            hxEditText.addTextChangedListener(editTextWatcher);
        }
    }


    /**
     * 开启刷新的定时器
     */
    public void startRefresh() {
        // crosshairPaint is created here, so the end-point circles in onDraw only appear once
        // refreshing has started.
        if (crosshairPaint == null) {
            crosshairPaint = new Paint();
        }
        // Only one timer runs at a time, and repeated calls reuse it. It redraws every 400 ms
        // after a 100 ms delay from a background thread, hence postInvalidate.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    postInvalidate();
                }
            };
            refreshTimer.schedule(task, 100, 400);
        }

    }

    /**
     * Ignores both arguments: on the UI thread it only requests a redraw when a trend packet is
     * currently selected.
     */
    public void updateRtdAuto(final QuoteRtdAutoPacket quoteRtdAutoPacket, final CodeInfo codeInfo) {
        FenshiView.this.post(new Runnable() {
            @Override
            public void run() {
                QuoteTrendAbstractPacket packet = getQuoteTrendAbstractPacket();
                if (packet != null) {
                    FenshiView.this.postInvalidate();
                }
            }
        });
    }

    /**
     * A historical packet wins regardless of useLeadTrend; the result is null until one of the
     * packet setters has run.
     */
    private QuoteTrendAbstractPacket getQuoteTrendAbstractPacket() {
        return null != hisTrendPacket ? hisTrendPacket : useLeadTrend ? leadTrendPacket : trendPacket;
    }

    /**
     * Switches drawing to the 53 data; a null argument makes the call do nothing. Averages are
     * read from the items as they are, and fillAveragePrices is what fills them.
     */
    public void setData53(StockTrend53.Data data, CodeInfo codeInfo) {
        if (null == data || null == codeInfo) {
            return;
        }
        this.data53 = data;
        use53Data = true;
        dataCount = data.getItems().size();// 每次更新数据都重新获得分时数量
        refresh();

    }

    /**
     * Like updateRtdAuto, it ignores its arguments and only redraws when a trend packet is
     * selected.
     */
    public void updateRealtime(Realtime realtime, CodeInfo codeInfo) {
        FenshiView.this.post(new Runnable() {
            @Override
            public void run() {
                QuoteTrendAbstractPacket packet = getQuoteTrendAbstractPacket();
                if (packet != null) {
                    FenshiView.this.postInvalidate();
                }
            }
        });
    }

    /**
     * 构建均价数据
     */
    protected StockTrend53.Data fillAveragePrices(StockTrend53.Data data53, Stock stock) {
        // Walks the items once, filling zero prices from the previous item (or the stock's
        // previous close for item 0) and writing a running volume-weighted average into each item;
        // the list is changed in place and also returned.
        long totalVolume = 0;
        long oldTotalVolume = 0;
        float totalAmount = 0;
        for (int i = 0; i < data53.getItems().size(); i++) {
            StockTrend53.Item item = data53.getItems().get(i);
            StockTrend53.Item beforeItem = null;
            if (i != 0) {
                beforeItem = data53.getItems().get(i - 1);
            }
            long volume = (item.getVolume()); // 成交量
            double price = item.getPrice(); // 当前价格
            // 当前价格为0，自动补
            if (price == 0) {
                // A zero price is replaced so the line does not drop to zero: item 0 takes the
                // previous close and later items copy the previous item's already filled price.
                price = i == 0 ? stock.getPrevClosePrice() : beforeItem.getPrice();
                StockTrend53.Item filledItem = data53.getItems().get(i);
                filledItem.setPrice(price);
                if (Tool.isForeignMarket(stock.getStockTypeCode())) {
                    filledItem.setVolume(volume - oldTotalVolume);
                    oldTotalVolume = volume;
                } else {
                    filledItem.setVolume(volume);
                }
                data53.getItems().set(i, filledItem);
            }
            // For foreign markets the stored volume is rewritten as the difference from the
            // previous item's raw volume, e.g. raw values 100 then 250 become 100 and 150.
            if (Tool.isForeignMarket(stock.getStockTypeCode())) {
                data53.getItems().get(i).setVolume(volume - oldTotalVolume);
                oldTotalVolume = volume;
            }
            // The running totals use the raw volume read before any rewrite, and the amount is
            // accumulated as a float.
            totalVolume += volume;
            totalAmount += (float) volume * price;
            // 成交量为0时，自动补
            if (totalVolume == 0) {
                // With no volume yet the average carries over from the previous item, or equals
                // the current price for item 0.
                price = i != 0 ? data53.getItems().get(i - 1).getAvgPrice() : price;
            } else {
                // Volume-weighted average: volumes 100 and 200 at prices 10 and 11 give (1000 +
                // 2200) / 300, about 10.67.
                price = totalAmount / totalVolume;
                // 当均价为0时，自动补
                if (price == 0) {
                    price = i == 0 ? stock.getPrevClosePrice() : data53.getItems().get(i - 1).getAvgPrice();
                }
            }
            data53.getItems().get(i).setAvgPrice(price);
        }
        return data53;
    }

    /**
     * 设置分时数据
     */
    public void setTrendPacket(QuoteTrendPacket data, CodeInfo codeInfo) {
        if (null == data || null == codeInfo) {
            return;
        }
        trendPacket = data;
        // The packet is pointed at codeInfo before its count is taken, and dataCount is refreshed
        // on every call.
        trendPacket.selectCode(codeInfo);
        useLeadTrend = false;
        use53Data = false;
        dataCount = data.getCount();// 每次更新数据都重新获得分时数量
        refresh();
    }

    /**
     * 更新领先线数据
     */
    public void setLeadTrendPacket(QuoteLeadTrendPacket leadTrendPacket, CodeInfo codeInfo) {
        // Unlike setTrendPacket this requests no redraw; the view changes at the next invalidate,
        // for example from the refresh timer.
        if (null == leadTrendPacket || null == codeInfo) {
            return;
        }
        this.leadTrendPacket = leadTrendPacket;
        this.leadTrendPacket.selectCode(codeInfo);
        useLeadTrend = true;
        use53Data = false;
        dataCount = leadTrendPacket.getCount();
    }

    /**
     * 设置历史分时数据
     */
    public void setHisTrendPacket(QuoteHisTrendPacket data, CodeInfo codeInfo) {
        if (null == data || null == codeInfo) {
            return;
        }
        // Once set, the historical packet overrides the others in getQuoteTrendAbstractPacket; no
        // redraw is requested here.
        hisTrendPacket = data;
        hisTrendPacket.selectCode(codeInfo);
        useLeadTrend = false;
        use53Data = false;
        dataCount = data.getCount();
    }

    public void setHXEdittext(EditText editText) {
        hxEditText = editText;
    }

    /**
     * 设置重叠的数据
     */
    public void setOverlapData(QuoteTrendAbstractPacket packet) {
        // Null removes the overlay; the overlay's close price is supplied separately through
        // setOverlapPrcClosePrice and should be set before drawing.
        overlapPacket = packet;
        postInvalidate();
    }

    public void setOverlapPrcClosePrice(float closePrice) {
        overlapClosePrice = closePrice;
    }

    public Stock getStock() {
        return stock;
    }

    /**
     * 设置个股
     */
    public void setStock(Stock stock, boolean use53) {
        // Prepares everything that depends on the instrument (comparison base, sessions, total
        // minutes, labels and text metrics) and then redraws. The stock is dereferenced
        // immediately, so it must be non-null.
        this.stock = stock;
        // Foreign markets and the default both use the previous close; only the 昨结 setting
        // switches to the previous settlement price, and even then types based on the close keep
        // the close. drawPriceChart writes basePrevClose back into the stock's previous close on
        // each frame.
        if (Tool.isForeignMarket(stock.getStockTypeCode())) {
            basePrevClose = this.stock.getPrevClosePrice();
        } else {
            // 设置基本的昨收数据
            basePrevClose = this.stock.getPrevClosePrice();
            String funck_price_compare = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("funck_price_compare");
            if ("昨收".equals(funck_price_compare)) {
                basePrevClose = this.stock.getPrevClosePrice();
            } else if ("昨结".equals(funck_price_compare)) {
                if (Tool.isPrevCloseBasedType(this.stock.getStockTypeCode())) {
                    basePrevClose = this.stock.getPrevClosePrice();
                } else {
                    basePrevClose = this.stock.getPrevSettlementPrice();
                }
            }
        }
        // use53 decides which session source is read below and which data the drawing helpers use.
        this.use53Data = use53;
        // Sessions are rebuilt from scratch on every call so a new stock never inherits the old
        // sessions.
        tradeTimes.clear();
        //53协议数据，进行分钟数的统计
        if (this.use53Data) {
            // Index and forex codes take their sessions from H5DataCenter's type item for the
            // code; if it is missing, totalMinutes stays 0 and tradeTimes stays empty.
            if (Tool.isIndexStockType(stock.getStockTypeCode())
                    || Tool.isForexStockType(stock.getStockTypeCode())) {
                totalMinutes = 0;
                Market.TypeItem typeItem = H5DataCenter.getInstance().getTypeItem(stock.getStockTypeCode());
                if (typeItem != null) {
                    for (int i = 0; i < typeItem.getTradeTimes().size(); i++) {
                        TradeTime tradeTime = typeItem.getTradeTimes().get(i);
                        tradeTimes.add(new SecuTypeTime((short) tradeTime.getOpenTime(), (short) tradeTime.getCloseTime()));
                        // calcMinutes works on HHMM values and handles sessions past midnight,
                        // e.g. 2100 to 230 gives 330 minutes.
                        totalMinutes += calcMinutes(tradeTime.getOpenTime(), tradeTime.getCloseTime());
                    }
                }
            } else {
                // Other 53 codes use the typeItem field; without trade times the method returns
                // here, leaving tradeTimes empty and skipping labels, metrics and the redraw.
                if (null != typeItem && null != typeItem.getTradeTimes()) {
                    totalMinutes = 0;
                    for (int i = 0; i < typeItem.getTradeTimes().size(); i++) {
                        TradeTime tradeTime = typeItem.getTradeTimes().get(i);
                        tradeTimes.add(new SecuTypeTime((short) tradeTime.getOpenTime(), (short) tradeTime.getCloseTime()));
                        totalMinutes += calcMinutes(tradeTime.getOpenTime(), tradeTime.getCloseTime());
                    }
                } else {
                    return;
                }
            }
            // Labels and metrics are built only after sessions and total minutes are known, since
            // both depend on them.
            buildTimeLabels();
            updateTextMetrics();
            //本地分笔数据
        } else {
            //获得数据编号,设置交易时间
            if (this.stock.getCodeInfo() == null) {
                return;
            }
            // The packet path needs the code info to look up sessions and the time difference;
            // without it the method returned above before building labels and metrics.
            List<SecuTypeTime> typeTradeTimes = QuoteSimpleInitPacket.getInstance().getTradeTimes(stock.getCodeType());

            // Session times here are minutes of the day, so each session's length is a plain
            // difference, e.g. 570 to 690 gives 120.
            if (null != typeTradeTimes && typeTradeTimes.size() > 0) {
                totalMinutes = 0;
                tradeTimes.clear();
                for (int i = 0; i < typeTradeTimes.size(); i++) {
                    SecuTypeTime time = typeTradeTimes.get(i);
                    totalMinutes += time.getCloseTime() - time.getOpenTime();
                    tradeTimes.add(new SecuTypeTime(time.getOpenTime(), time.getCloseTime()));
                }
            }

            // With no session data, the chart falls back to two sessions, 9:30 to 11:30 and 13:00
            // to 15:00 written in minutes, and TRADE_MINUTES as the total.
            if (totalMinutes == 0) {
                totalMinutes = TRADE_MINUTES;
                tradeTimes.clear();
                tradeTimes.add(new SecuTypeTime((short) (9 * 60 + 30), (short) (11 * 60 + 30)));
                tradeTimes.add(new SecuTypeTime((short) (13 * 60), (short) (15 * 60)));
            }

            //获得时间差
            int differMinute = QuoteSimpleInitPacket.getInstance().getTimeDiffer(this.stock.getCodeInfo());
            // -1 表示 不需要做修正
            if (-1 != differMinute) {
                hasServerOffset = true;
                // The difference is read as hours and minutes packed as HHMM: 130 gives 1 * 60 +
                // 30 = 90 minutes, stored in serverOffsetMinute, while serverOffsetHour takes the
                // time zone hour.
                int tempHour = differMinute / 100;
                int tempMinute = differMinute % 100;
                tempHour = tempHour * 60;
                tempHour = tempHour + tempMinute;
                this.serverOffsetMinute = tempHour;
                this.serverOffsetHour = QuoteSimpleInitPacket.getInstance().getTimeZoneHour(stock.getCodeInfo());
            } else {
                hasServerOffset = false;
            }

            // Labels are built after the offset is known, because buildTimeLabels shifts every
            // time through getServerMinute.
            buildTimeLabels();
            updateTextMetrics();
        }
        refresh();
    }

    /**
     * 计算时间差（分钟）
     */
    private int calcMinutes(int startTime, int stopTime) {
        // Returns the minutes from startTime to stopTime, both HHMM, by parsing them onto today's
        // date and subtracting, e.g. 930 to 1130 gives 120. A stop earlier than the start is moved
        // to the next day; a parse failure leaves the result 0.
        int calcHour = 0;
        try {
            int secTimeStart_hour = startTime / 100;
            int secTimeStop_hour = stopTime / 100;

            int secTimeStop_minute = stopTime - secTimeStop_hour * 100;

            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int date = c.get(Calendar.DATE);

            SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date startDate = myFmt.parse(year + "-" + month + "-" + date
                    + " " + secTimeStart_hour + ":" + (startTime - secTimeStart_hour * 100));

            Date stopDate = myFmt.parse(year + "-" + month + "-" + date + " "
                    + secTimeStop_hour + ":" + secTimeStop_minute);
            // Sessions that cross midnight, such as 2100 to 230, have stopTime below startTime and
            // are measured to the following day.
            if (startTime > stopTime) {
                stopDate = myFmt.parse(year + "-" + month + "-" + (date + 1) + " "
                        + secTimeStop_hour + ":" + secTimeStop_minute);
            }
            long diff = stopDate.getTime() - startDate.getTime();
            // Milliseconds are converted to whole minutes by integer division.
            long minutes = diff / 1000 / 60;
            calcHour += (int) minutes;
        } catch (Exception e) {
        }
        return calcHour;
    }

    /**
     * Chooses between shifting a minute-of-day value by the server offsets and merely wrapping it
     * into one day, depending on useServerTime and hasServerOffset.
     */
    private int getServerMinute(int clientTime) {
        if (this.useServerTime && this.hasServerOffset) {
            return shiftServerMinute(clientTime);
        } else {
            return normalizeMinute(clientTime);
        }
    }

    /**
     * Wraps a minute count into one day: -30 becomes 1410 and 1500 becomes 60.
     */
    private int normalizeMinute(int minute) {
        int tempTime = minute;
        if (tempTime < 0) {
            tempTime = tempTime + 24 * 60;
        }
        tempTime = tempTime % (24 * 60);
        return tempTime;
    }

    /**
     * Adds 480 minus the server offset (serverOffsetHour * 60 + serverOffsetMinute) to the minute
     * and wraps the result. With hour 0 and minute 90 the shift is 390, so 570 becomes 960.
     */
    private int shiftServerMinute(int minute) {
        int serverOffset = serverOffsetHour * 60 + serverOffsetMinute;
        int localOffset = 480 - serverOffset;
        int shiftMins = localOffset + minute;
        // 有可能减到负数 所以要加上 24*60
        if (shiftMins < 0) {
            shiftMins = shiftMins + 24 * 60;
        }
        shiftMins = shiftMins % (24 * 60);
        return shiftMins;
    }

    /**
     * 是否需要对服务器时间做偏移
     */
    private boolean hasServerOffset = true;

    // 初始化各类时间标签，而画标签的时候不再计算标签
    private void buildTimeLabels() {
        // Produces one label per session boundary: the first open time, then for each later
        // session the previous close and the new open joined by '/', and finally the last close.
        // Sessions 9:30 to 11:30 and 13:00 to 15:00 give 9:30, 11:30/13:00 and 15:00.
        if (null != tradeTimes) {
            // The two branches differ only in decoding: 53 times are HHMM split with / 100, while
            // packet times are minutes shifted by getServerMinute and split with / 60 and % 60.
            if (use53Data) {
                // 最后断点的时间，因为要判断是否一个断点还是两个断点
                String lastTimeString = "";
                int tradeTimes_size = tradeTimes.size();
                List<String> length = new ArrayList<String>();
                for (int j = 0; j < tradeTimes.size(); j++) {
                    try {
                        SecuTypeTime time;
                        time = tradeTimes.get(j);
                        if (j == 0) {
                            // 第一段小时
                            int int_openHours = time.getOpenTime() / 100;
                            // 第一段分钟
                            int int_openMins = time.getOpenTime() - (int_openHours * 100);
                            // Minutes under 10 get a leading zero so 905 prints 9:05; hours are
                            // not padded.
                            if (int_openMins < 10) {
                                length.add(int_openHours + ":" + "0" + int_openMins);
                            } else {
                                length.add(int_openHours + ":" + int_openMins);
                            }
                            // 结束时间
                            int int_closeHours = time.getCloseTime() / 100;
                            int int_closetimeMins = time.getCloseTime() - (int_closeHours * 100);
                            if (int_closetimeMins < 10) {
                                lastTimeString = int_closeHours + ":" + "0" + int_closetimeMins;
                            } else {
                                lastTimeString = int_closeHours + ":" + int_closetimeMins;
                            }
                        } else if (tradeTimes_size - 1 == j) {
                            // 最后一段小时
                            int int_openHours = time.getOpenTime() / 100;
                            // 最后一段分钟
                            int int_openMins = time.getOpenTime() - (int_openHours * 100);
                            if (int_openMins < 10) {
                                length.add(lastTimeString + "/" + int_openHours + ":" + "0" + int_openMins);
                            } else {
                                length.add(lastTimeString + "/" + int_openHours + ":" + int_openMins);
                            }

                            // 结束时间
                            int int_closeHours = time.getCloseTime() / 100;
                            int int_closetimeMins = time.getCloseTime() - (int_closeHours * 100);
                            if (int_closetimeMins < 10) {
                                length.add(int_closeHours + ":" + "0" + int_closetimeMins);
                            } else {
                                length.add(int_closeHours + ":" + int_closetimeMins);
                            }
                        } else {
                            int int_openHours = time.getOpenTime() / 100;
                            int int_openMins = time.getOpenTime() - (int_openHours * 100);
                            if (int_openMins < 10) {
                                length.add(lastTimeString + "/" + int_openHours + ":" + "0" + int_openMins);
                            } else {
                                length.add(lastTimeString + "/" + int_openHours + ":" + int_openMins);
                            }
                            // 结束时间
                            int int_closeHours = time.getCloseTime() / 100;
                            int int_closetimeMins = time.getCloseTime() - (int_closeHours * 100);
                            if (int_closetimeMins < 10) {
                                lastTimeString = int_closeHours + ":" + "0" + int_closetimeMins;
                            } else {
                                lastTimeString = int_closeHours + ":" + int_closetimeMins;
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                // With a single session the loop only stored the close in lastTimeString, so it is
                // appended here to give an open and a close label.
                if (1 == tradeTimes_size) {
                    length.add(lastTimeString);
                }
                // An empty result, as with no sessions, keeps DEFAULT_TIME_LABELS.
                String[] times = DEFAULT_TIME_LABELS;
                int time_length = length.size();
                if (time_length > 0) {
                    times = new String[time_length];
                    for (int j = 0; j < time_length; j++) {
                        times[j] = length.get(j);
                    }
                }
                timeLabels = times;
            } else {
                // 最后断点的时间，因为要判断是否一个断点还是两个断点
                String lastTimeString = "";
                int tradeTimes_size = tradeTimes.size();
                List<String> length = new ArrayList<String>();
                // Same boundary scheme as the 53 branch, with times converted from minutes of the
                // day.
                for (int j = 0; j < tradeTimes_size; j++) {
                    SecuTypeTime time;
                    time = tradeTimes.get(j);
                    if (j == 0) {
                        // 第一段小时
                        int int_openHours = getServerMinute(time.getOpenTime()) / 60;
                        // 第一段分钟
                        int int_openMins = getServerMinute(time.getOpenTime()) % 60;
                        if (int_openMins < 10) {
                            length.add(int_openHours + ":" + "0" + int_openMins);
                        } else {
                            length.add(int_openHours + ":" + int_openMins);
                        }
                        // 结束时间
                        int int_closeHours = getServerMinute(time.getCloseTime()) / 60;
                        int int_closetimeMins = getServerMinute(time.getCloseTime()) % 60;
                        if (int_closetimeMins < 10) {
                            lastTimeString = int_closeHours + ":" + "0" + int_closetimeMins;
                        } else {
                            lastTimeString = int_closeHours + ":"
                                    + int_closetimeMins;
                        }
                    } else if (tradeTimes_size - 1 == j) {
                        // 最后一段小时
                        int int_openHours = getServerMinute(time.getOpenTime()) / 60;
                        // 最后一段分钟
                        int int_openMins = getServerMinute(time.getOpenTime()) % 60;
                        if (int_openMins < 10) {
                            length.add(lastTimeString + "/" + int_openHours
                                    + ":" + "0" + int_openMins);
                        } else {
                            length.add(lastTimeString + "/" + int_openHours
                                    + ":" + int_openMins);
                        }

                        // 结束时间
                        int int_closeHours = getServerMinute(time.getCloseTime()) / 60;
                        int int_closetimeMins = getServerMinute(time.getCloseTime()) % 60;
                        if (int_closetimeMins < 10) {
                            length.add(int_closeHours + ":" + "0" + int_closetimeMins);
                        } else {
                            length.add(int_closeHours + ":"
                                    + int_closetimeMins);
                        }
                    } else {
                        int int_openHours = getServerMinute(time.getOpenTime()) / 60;
                        int int_openMins = getServerMinute(time.getOpenTime()) % 60;
                        if (int_openMins < 10) {
                            length.add(lastTimeString + "/" + int_openHours
                                    + ":" + "0" + int_openMins);
                        } else {
                            length.add(lastTimeString + "/" + int_openHours
                                    + ":" + int_openMins);
                        }
                        // 结束时间
                        int int_closeHours = getServerMinute(time.getCloseTime()) / 60;
                        int int_closetimeMins = getServerMinute(time.getCloseTime()) % 60;
                        if (int_closetimeMins < 10) {
                            lastTimeString = int_closeHours + ":" + "0" + int_closetimeMins;
                        } else {
                            lastTimeString = int_closeHours + ":"
                                    + int_closetimeMins;
                        }
                    }
                }
                if (1 == tradeTimes_size) {
                    length.add(lastTimeString);
                }
                String[] times = DEFAULT_TIME_LABELS;
                int time_length = length.size();
                if (time_length > 0) {
                    times = new String[time_length];
                    for (int j = 0; j < time_length; j++) {
                        times[j] = length.get(j);
                    }
                }
                timeLabels = times;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws background, price chart, volume chart, time axis, info box, end-point marker and
        // line-drawing price line in that order; later steps paint over earlier ones, so the order
        // matters.
        super.onDraw(canvas);
        // The selection is read once and passed to every helper so all of them draw the same index
        // within this frame.
        int currentIndex = selectedIndex;
        // 画布宽度
        int width = getWidth();
        // 画布高度
        int height = getHeight();
        // 初始化paint
        paint.setAntiAlias(true);
        paint.setTextSize(priceTextSize);
        paint.setTypeface(DEFAULT_TYPEFACE);
        // The price area takes 410/671 of the height in integer arithmetic: a view 1342 px tall
        // gives 1342 * 410 / 671 = 820 px, and the volume area gets the remaining 522 px.
        int priceAreaTop = 0;
        // 价格区域高度
        priceAreaHeight = (height + priceAreaTop) * 410 / 671;
        // 量区域
        int volAreaTop = priceAreaTop + priceAreaHeight;
        int priceVolAreaHeight = height - priceAreaHeight;
        // The volume band stops fontHeight short of the bottom, leaving room for the time labels
        // drawn at the bottom edge.
        int volAreaHeight = priceVolAreaHeight - fontHeight;
        paint.setStrokeWidth(DEFAULT_STROKE_WIDTH); // 设置线条的宽度
        int spaceWidth = width;
        // In landscape the right percent labels sit outside the band, so the drawing width is
        // narrowed by rightAxisWidth.
        if (landscape) {
            spaceWidth = spaceWidth - rightAxisWidth;// 减去右边的距离
        }
        // 绘制背景
        fillBackground(canvas, paint, 0, 0, spaceWidth, height);

        // 绘制价格区域
        drawPriceChart(canvas, paint, 0, priceAreaTop, spaceWidth, priceAreaHeight, currentIndex);

        // 绘制量线
        drawVolumeChart(canvas, paint, 0, volAreaTop, spaceWidth, volAreaHeight, currentIndex);

        //53协议数据
        if (use53Data) {
            // The axis, info box, marker and price line need both the 53 data and the stock.
            if (data53 != null && stock != null) {
                // Errors while drawing the axis are only logged so the rest of the frame still
                // draws.
                try {
                    drawTimeAxis(canvas, paint, 0, priceAreaTop, spaceWidth, priceAreaHeight + priceVolAreaHeight, volAreaTop + priceVolAreaHeight, priceAreaHeight, height, currentIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!getIsHx()) {
                    // An index of 0 means no selection, so the info box appears only while a
                    // cursor is active and never in line-drawing mode.
                    if (currentIndex != 0) {
                        drawInfoBox(canvas, paint, 0, 2, spaceWidth, height, currentIndex);
                    }
                }
                // Marks the last point of the price line, whose coordinates drawPriceChart stored
                // during this frame.
                if (crosshairPaint != null) {
                    canvas.drawCircle((float) lastPointX, (float) lastPointY, (float) cursorRadius, crosshairPaint);
                    paint.setColor(0xffe84b4b);
                    canvas.drawCircle((float) lastPointX, (float) lastPointY, 6f, paint);
                }

                getQuoteTrendAbstractPacket();
                if (stock != null) {
                    if (getIsHx() || getIsHxOk()) {
                        // A hoverPrice inside the current range becomes a Y offset: with max 11,
                        // min 9, price area 400 and price 10.5, touchY = 0.5 * (400 / 2) = 100.
                        if (hoverPrice >= minPrice && hoverPrice <= maxPrice) {
                            touchY = (maxPrice - hoverPrice) * (priceAreaHeight / (maxPrice - minPrice));
                            if (getIsHx()) {
                                // In line-drawing mode hoverPrice is then moved far below the
                                // range, so later frames skip this conversion and keep the touchY
                                // set by touches.
                                hoverPrice = minPrice - 30000;
                            }
                            drawCursorPrice(canvas, paint, 1, 1, priceAreaHeight, spaceWidth, touchY, stock);
                        } else {
                            // Outside the range, line-drawing mode still draws the line at the
                            // existing touchY, while the confirmed mode resets hoverPrice to its
                            // none value and draws nothing.
                            if (getIsHx()) {
                                drawCursorPrice(canvas, paint, 1, 1, priceAreaHeight, spaceWidth, touchY, stock);
                            } else if (getIsHxOk()) {
                                hoverPrice = -0.0001;
                            }
                        }
                    }
                }
            }
        } else {
            // The packet branch repeats the same sequence, reading the selected trend packet
            // instead of the 53 data and without the try around the axis.
            QuoteTrendAbstractPacket packet = getQuoteTrendAbstractPacket();
            if (packet != null && stock != null) {
                // 绘制X轴标签
                drawTimeAxis(canvas, paint, 0, priceAreaTop, spaceWidth, priceAreaHeight + priceVolAreaHeight, volAreaTop + priceVolAreaHeight, priceAreaHeight, height, currentIndex);
                // 点击提示
                if (!getIsHx()) {
                    if (currentIndex != 0) {
                        drawInfoBox(canvas, paint, 0, 2, spaceWidth, height, currentIndex);
                    }
                }
                if (crosshairPaint != null) {
                    canvas.drawCircle((float) lastPointX, (float) lastPointY, (float) cursorRadius, crosshairPaint);
                    paint.setColor(0xffe84b4b);
                    canvas.drawCircle((float) lastPointX, (float) lastPointY, 6f, paint);
                }

                if (getIsHx() || getIsHxOk()) {
                    if (hoverPrice >= minPrice && hoverPrice <= maxPrice) {
                        touchY = (maxPrice - hoverPrice) * (priceAreaHeight / (maxPrice - minPrice));
                        if (getIsHx()) {
                            hoverPrice = minPrice - 30000;
                        }
                        drawCursorPrice(canvas, paint, 1, 1, priceAreaHeight, spaceWidth, touchY, stock);
                    } else {
                        if (getIsHx()) {
                            drawCursorPrice(canvas, paint, 1, 1, priceAreaHeight, spaceWidth, touchY, stock);
                        } else if (getIsHxOk()) {
                            hoverPrice = -0.0001;
                        }
                    }
                }
            }

        }
    }

    /**
     * 绘制X轴时间标签
     */
    private void drawTimeAxis(Canvas canvas, Paint paint, int left, int top, int right, int bottom, int top1, int bottom1, int priceVolAreaHeight,
                              int currentIndex) {
        // Places label i at the summed width of the sessions before it, so boundary labels sit on
        // the session dividers drawn by drawPriceChart.
        if (timeLabels == null) {
            timeLabels = DEFAULT_TIME_LABELS;
        }
        // Nothing is drawn when the stock lacks its new-style code info.
        if (stock.getmCodeInfoNew() == null) {
            return;
        }

        // The baseline sits 5 px above top + bottom; onDraw passes top 0 and the full view height
        // as bottom, so labels sit at the view's bottom edge.
        int nowY = top + bottom - 5;
        tradeTimes.size();
        left = left + leftAxisWidth;

        int timelength = timeLabels.length;
        // Text is drawn 2 px smaller and restored at the end, because the paint is shared with
        // later steps.
        paint.setTextSize(paint.getTextSize() - 2);
        Paint paint_ba = new Paint();
        paint_ba.setColor(Color.parseColor("#00ffffff")); // 透明背景
        paint_ba.setStyle(Paint.Style.FILL);
        canvas.drawRect(left, top1, right, top + bottom, paint_ba);
        paint.setStyle(Paint.Style.FILL);
        float prevX = 0;
        int oldX = 0;
        for (int i = 0; i < timelength; i++) {
            int w = 0;
            // The first label aligns left and the last right so both stay inside the band; the
            // others are centred on their boundary.
            if (i == 0) {
                paint.setTextAlign(Paint.Align.LEFT);// 左齐
            } else if (timeLabels.length - 1 == i) {
                paint.setTextAlign(Paint.Align.RIGHT);// 右齐
            } else {
                paint.setTextAlign(Paint.Align.CENTER); // 中间时间
            }

            // With more than four labels only the first two and last two are drawn, to keep them
            // from crowding.
            if (timelength > 4) {
                // 大于四个时间点时只显示首尾各两个
                if (i == 0 || i == 1 || i == (timelength - 1) || i == (timelength - 2)) {
                    paint.setColor(ColorUtils.getDimTextColor());
                    canvas.drawText(timeLabels[i], left + oldX, nowY, paint);
                }
            } else {
                // With four labels or fewer each one is drawn; the condition only decides whether
                // the colour is set first.
                if (i == 0 || timeLabels.length - 1 == i || oldX - prevX > paint.measureText(timeLabels[i - 1])) {
                    paint.setColor(ColorUtils.getDimTextColor());
                }
                canvas.drawText(timeLabels[i], left + oldX, nowY, paint);
            }

            // w is session i's length in minutes, via calcMinutes for HHMM data or a plain
            // difference for minute-of-day data; labels beyond the sessions add nothing.
            if (i < tradeTimes.size() && tradeTimes.size() > 0) {
                w = use53Data ? calcMinutes(tradeTimes.get(i).getOpenTime(), tradeTimes.get(i).getCloseTime())
                        : tradeTimes.get(i).getCloseTime() - tradeTimes.get(i).getOpenTime();
            }
            if (i > 0 && i < timelength - 1 && (timelength < 4 || i != timelength - 2)) {
                paint.setColor(0xffe24818);
                paint.setColor(ColorUtils.getDividerBackground());
            }
            prevX = oldX;
            // Advances by the session's share of the width using integer steps scaled by 100: with
            // width 600, 240 total minutes and a 120 minute session, 120 * (600 * 100 / 240) / 100
            // = 300.
            oldX = totalMinutes != 0 ? w * ((right - leftAxisWidth) * 100 / totalMinutes) / 100 + oldX : oldX;
        }

        // Restores the text size reduced at the start.
        paint.setTextSize(paint.getTextSize() + 2);
    }

    /**
     * 绘制价格信息框
     *
     * @param canvas 画布
     * @param left   左坐标
     * @param top    顶坐标
     * @param right  右坐标
     */
    private void drawInfoBox(Canvas canvas, Paint paint, int left, int top, int right, int bottom, int currentIndex) {
        // Both branches draw a box near the top of the chart with rows for time, price, average,
        // change, percent, volume, volume difference and position, all for item currentIndex - 1;
        // onDraw only calls this with a non-zero index.
        if (use53Data) {
            checkData53();
            int fontNumHeight = fontHeight + 6;
            int rectHight;
            // Box height is counted in rows of fontHeight + 6: 12 rows for lead-line data, 14
            // otherwise.
            if (useLeadTrend) {
                rectHight = fontNumHeight * 12 + 4; // 只有12行数据
            } else {
                rectHight = fontNumHeight * 14 + 4;// 其余14行数据
            }

            // 光标在左侧时，信息框移到右侧
            if (cursorX < dataColumnWidth) {
                left = right - dataColumnWidth - 15;
            }
            // pricemax is the decimal count for this type code from H5DataCenter;
            // Tool.formatDecimal uses it for the prices shown in this box.
            int pricemax = H5DataCenter.getInstance().getPricePrecision(stock.getStockTypeCode());
            String maxDataWidthTemp = Tool.formatDecimal(pricemax, QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo())
                    .format(data53.getItems().get(currentIndex - 1).getPrice()));

            paint.setTextSize(getResources().getDimensionPixelSize(
                    R.dimen.font_small));
            // The box only grows: if the formatted price is wider than the column, the width
            // becomes that text width plus 10 and stays until updateTextMetrics resets it.
            if (dataColumnWidth < paint.measureText(maxDataWidthTemp)) {
                dataColumnWidth = (int) (paint.measureText(maxDataWidthTemp)) + 10;
            }
            paint.setAntiAlias(false);
            paint.setColor(0xff11131a);
            paint.setStyle(Paint.Style.STROKE);// 空心矩形
            canvas.drawRect(left, top, left + dataColumnWidth + 10 + 1, top
                    + rectHight + 1, paint);
            paint.setColor(ColorUtils.getChartBackgroundColor());
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(left + 1, top + 1, left + dataColumnWidth + 15, top
                    + rectHight + 90, paint);

            paint.setAlpha(255);
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setAntiAlias(true);
            String[] infoTexts = COLUMN_LABELS;
            int labelHeight = fontNumHeight + 1;

            // 画标题
            for (int i = 0; i < infoTexts.length; i++) {
                // The fifth, empty title is skipped when kind is 0; each drawn title moves down
                // two rows plus 15 px.
                if (stock.getCodeInfo().getKind() != 0 || 4 != i) {
                    paint.setColor(ColorUtils.getBaseTextColor());
                    canvas.drawText(infoTexts[i] + "  ", left + 13 + dataColumnWidth, top
                            + labelHeight, paint);
                    labelHeight += fontNumHeight * 2 + 15;
                }
            }

            paint.setTextAlign(Paint.Align.RIGHT);

            // The item time is HHMM and both parts are zero-padded, so 905 becomes 09:05.
            long time = data53.getItems().get(currentIndex - 1).getTime();
            long int_hour = time / 100;
            long int_minute = time - 100 * int_hour;
            String hourStr = int_hour + "";
            String minuteStr = int_minute + "";
            String tempTimeStr = (int_hour < 10 ? ("0" + hourStr) : hourStr)
                    + ":" + (int_minute < 10 ? ("0" + minuteStr) : minuteStr);
            paint.setColor(ColorUtils.getBaseTextColor());
            canvas.drawText(tempTimeStr + "  ", left + 10 + dataColumnWidth, top
                    + 1 + fontNumHeight * 2, paint);

            // 昨收价
            double yesterclose = stock.getPrevClosePrice();
            double prevSettlementPrice = stock.getPrevSettlementPrice();

            // 现价
            double RealPrice = data53.getItems().get(currentIndex - 1).getPrice();
            // A zero price falls back to the previous close so the rows below never show a zero
            // price.
            if (RealPrice == 0) {
                double vm = data53.getItems().get(currentIndex - 1).getPrice();
                RealPrice = (0.0 == vm) ? stock.getPrevClosePrice() : vm;
            }
            // 现价的涨跌
            double ratioPrice = 0d;
            // The change is taken against the previous close, or against the previous settlement
            // under 昨结 for types not based on the close; any other setting leaves it 0.
            String funck_price_compare = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("funck_price_compare");
            if (funck_price_compare.equals("昨收")) {
                ratioPrice = RealPrice - yesterclose;
            } else if (funck_price_compare.equals("昨结")) {
                if (Tool.isPrevCloseBasedType(stock.getStockTypeCode())) {
                    ratioPrice = RealPrice - yesterclose;
                } else {
                    ratioPrice = RealPrice - prevSettlementPrice;
                }
            }
            // The price colour compares with the previous close independently of the configured
            // base.
            if (RealPrice == yesterclose) {
                paint.setColor(0xff898989);
            } else if (RealPrice > yesterclose) {
                paint.setColor(ColorUtils.riseFallColors[0]);
            } else {
                paint.setColor(ColorUtils.riseFallColors[1]);
            }

            // 显示现价
            String price = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(RealPrice);

            String pricetistemp = Tool.formatDecimal(pricemax, price);
            int height = fontNumHeight * 4 + 15;
            canvas.drawText(pricetistemp + "  ", left + 10 + dataColumnWidth, top
                    + (height), paint);
            // 均价
            if (!useLeadTrend) {
                // The average row shows the item's average only for a non-zero price, otherwise
                // the fallback price.
                if (data53.getItems().get(currentIndex - 1).getPrice() != 0) {
                    String aver_priTemp = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo())
                            .format(data53.getItems().get(currentIndex - 1).getAvgPrice());
                    String aver_pri = Tool.formatDecimal(pricemax, aver_priTemp);

                    height += (fontNumHeight * 2 + 15);
                    canvas.drawText(aver_pri + "  ", left + 10 + dataColumnWidth,
                            top + (height), paint);
                } else {
                    String aver_priTemp = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(RealPrice);
                    String aver_pri = Tool.formatDecimal(pricemax, aver_priTemp);

                    height += (fontNumHeight * 2 + 15);
                    canvas.drawText(aver_pri + "  ", left + 10 + dataColumnWidth,
                            top + (height), paint);
                }

            }
            // 现价涨跌
            if (ratioPrice == 0) {
                paint.setColor(0xff898989);
            } else if (ratioPrice > 0) {
                paint.setColor(ColorUtils.riseFallColors[0]);
            } else {
                paint.setColor(ColorUtils.riseFallColors[1]);
            }
            // The change row keeps the sign colour chosen just above.
            String changeText = Tool.formatDecimal(pricemax, "" + ratioPrice);
            height += fontNumHeight * 2;
            canvas.drawText(changeText, left + 10 + dataColumnWidth, top + height,
                    paint);

            // 涨幅
            if (funck_price_compare.equals("昨收") && yesterclose != 0) {
                // The percent change uses the same base as the change. With a zero base, changeText
                // keeps the change text formatted above.
                changeText = ((ratioPrice / yesterclose) * 100) + "";
            } else if (funck_price_compare.equals("昨结") && prevSettlementPrice != 0) {
                changeText = ((ratioPrice / prevSettlementPrice) * 100) + "";
            }

            // For close-based types under 昨结 the percent is recomputed against the previous close,
            // replacing the settlement-based text.
            if (funck_price_compare.equals("昨结") && Tool.isPrevCloseBasedType(stock.getStockTypeCode()) && yesterclose != 0) {
                changeText = ((ratioPrice / yesterclose) * 100) + "";
            }

            // A NaN text is shown as 0.00.
            if (changeText.equals("NaN")) {
                changeText = "0.00";
            }
            // The percent keeps two decimals, e.g. a change of 0.2 on a base of 10 gives 2.00%.
            String percentText = Tool.formatDecimal(2, changeText);
            changeText = (percentText) + "%";

            height += (fontNumHeight);
            canvas.drawText(changeText + "  ", left + 10 + dataColumnWidth, top
                    + height, paint);

            height += (fontNumHeight + 15);
            paint.setColor(ColorUtils.getBaseTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText("成交量" + "  ", left + 13 + dataColumnWidth, top
                    + height, paint);

            paint.setTextAlign(Paint.Align.RIGHT);
            // 成交量处理

            long cjMount = 0;
            // Non-positive volumes are shown as 0 and leave cjMount at 0 for the difference below.
            if (data53.getItems().get(currentIndex - 1).getVolume() <= 0) {
                volumeText = "0";
            } else {
                cjMount = data53.getItems().get(currentIndex - 1).getVolume();
                volumeText = Tool.formatVolume(cjMount, 0L);
            }

            height += (fontNumHeight);
            paint.setColor(ColorUtils.getBaseTextColor());
            canvas.drawText(volumeText + "  ", left + 10 + dataColumnWidth, top + height, paint);

            // The difference row subtracts the previous item's volume; at the first item, or when
            // that volume is negative, before stays 0.
            long before = 0;
            if (currentIndex - 2 >= 0) {
                if (data53.getItems().get(currentIndex - 2).getVolume() < 0) {
                    volumeText = "--";
                } else {
                    before = data53.getItems().get(currentIndex - 2).getVolume();
                }
            }


            // An increase and a decrease get the two fixed colours; an unchanged volume keeps the
            // base text colour set for the volume row.
            long volumeDiff = cjMount - before;
            if (volumeDiff > 0) {
                paint.setColor(0xffeb3349);
            } else if (volumeDiff < 0) {
                paint.setColor(0xff02ae65);
            }
            height += (fontNumHeight);
            canvas.drawText(String.valueOf(volumeDiff) + "  ", left + 10 + dataColumnWidth, top + height, paint);

            // 持仓量显示
            height += (fontNumHeight + 15);
            paint.setColor(ColorUtils.getBaseTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText("持仓量" + "  ", left + 13 + dataColumnWidth, top + height,
                    paint);
            paint.setTextAlign(Paint.Align.RIGHT);
            // A zero position falls back to the previous item's value, so gaps show the last known
            // figure.
            long mountsize = data53.getItems().get(currentIndex - 1).getPosition();

            if (mountsize == 0 && currentIndex - 2 >= 0) {
                mountsize = data53.getItems().get(currentIndex - 2).getPosition();
            }
            if (mountsize <= 0) {
                volumeText = "0";
            } else {
                volumeText = Tool.formatVolume(mountsize, 0L);
            }
            height += (fontNumHeight);
            canvas.drawText(String.valueOf(volumeText), left + 10 + dataColumnWidth, top + height, paint);
        } else {
            // The packet branch reads values by moving the packet to an index with setPosition and
            // then calling its getters, as the other helpers do.
            QuoteTrendAbstractPacket trendAbstractPacket = getQuoteTrendAbstractPacket();
            if (trendAbstractPacket != null) {
                int fontNumHeight = fontHeight + 6;
                int rectHight;
                if (useLeadTrend) {
                    rectHight = fontNumHeight * 12 + 4; // 只有12行数据
                } else {
                    rectHight = fontNumHeight * 14 + 4;// 其余14行数据
                }

                // 光标在左侧时，信息框移到右侧
                if (cursorX < dataColumnWidth) {
                    left = right - dataColumnWidth - 15;
                }
                // 画数据框
                paint.setAntiAlias(false);
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.STROKE);// 空心矩形
                canvas.drawRect(left, top, left + dataColumnWidth + 10 + 1, top
                        + rectHight + 1, paint);

                paint.setColor(0xffeb3349);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(left + 1, top + 1, left + dataColumnWidth + 10, top
                        + rectHight, paint);

                paint.setAlpha(255);
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setAntiAlias(true);
                String[] infoTexts = COLUMN_LABELS;
                int labelHeight = fontNumHeight + 1;

                // 画标题
                paint.setTextSize(getResources().getDimensionPixelSize(
                        R.dimen.font_small));
                for (int i = 0; i < infoTexts.length; i++) {
                    if (stock.getCodeInfo().getKind() != 0 || 4 != i) {
                        paint.setColor(Color.WHITE);
                        canvas.drawText(infoTexts[i], left + 13, top
                                + labelHeight, paint);
                        labelHeight += fontNumHeight * 2;
                    }
                }

                // Positions are 0-based, so the 1-based selection is reduced by one.
                trendAbstractPacket.setPosition(currentIndex - 1);
                paint.setTextAlign(Paint.Align.RIGHT);
                String timeText;
                // Time text is shifted by the server offsets only when both useServerTime and
                // hasServerOffset hold.
                if (this.useServerTime && this.hasServerOffset) {
                    timeText = trendAbstractPacket.formatTimeOffset(this.serverOffsetHour, this.serverOffsetMinute);
                } else {
                    timeText = trendAbstractPacket.getTimeText();
                }
                paint.setColor(Color.WHITE);
                canvas.drawText(timeText, left + 10 + dataColumnWidth, top
                        + 1 + fontNumHeight * 2, paint);

                // 昨收价
                double yesterclose = stock.getPrevClosePrice();

                // 现价
                double RealPrice = trendAbstractPacket.getBid1VolumeRaw();
                // getBid1VolumeRaw is the value this branch shows as the current price; zero falls
                // back to the previous close.
                if (RealPrice == 0) {
                    double vm = trendAbstractPacket.getBid1VolumeRaw();
                    RealPrice = (0.0 == vm) ? stock.getPrevClosePrice() : vm;
                }
                if (RealPrice == yesterclose) {
                    paint.setColor(Color.WHITE);
                } else if (RealPrice > yesterclose) {
                    paint.setColor(ColorUtils.riseFallColors[0]);
                } else {
                    paint.setColor(ColorUtils.riseFallColors[1]);
                }

                // 显示现价
                String price = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(RealPrice);
                int height = fontNumHeight * 4 + 1;
                canvas.drawText(price, left + 10 + dataColumnWidth, top
                        + (height), paint);

                // 均价，如果均价没有值，则默认为现价
                if (!useLeadTrend) {
                    String aver_pri;
                    // The average row shows getAvgPrice only when getBid1VolumeRaw is non-zero,
                    // otherwise the fallback price.
                    if (trendAbstractPacket.getBid1VolumeRaw() != 0) {
                        aver_pri = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo())
                                .format(trendAbstractPacket.getAvgPrice());
                        height += (fontNumHeight * 2);
                        canvas.drawText(aver_pri, left + 10 + dataColumnWidth,
                                top + (height), paint);
                    } else {
                        aver_pri = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo())
                                .format(RealPrice);
                        height += (fontNumHeight * 2);
                        canvas.drawText(aver_pri, left + 10 + dataColumnWidth,
                                top + (height), paint);
                    }
                }
                // 现价涨跌
                double ratioPrice = RealPrice - yesterclose;
                // Here the change and percent are taken against the previous close, while the 53
                // branch follows the configured base.
                String feng = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo())
                        .format(ratioPrice);
                height += (fontNumHeight * 2);
                canvas.drawText(feng, left + 10 + dataColumnWidth, top
                        + height, paint);

                // 昨收涨幅
                double ratioPriceP = ratioPrice * 100;
                // e.g. a change of 0.5 on a close of 20 gives 0.5 * 100 / 20 = 2.5, formatted with
                // TWO_DECIMAL_FORMAT and a percent sign.
                String tempText = QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format((ratioPriceP / yesterclose))
                        + "%";
                height += (fontNumHeight);
                canvas.drawText(tempText, left + 10 + dataColumnWidth, top
                        + height, paint);

                height += (fontNumHeight);
                paint.setColor(Color.WHITE);
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("成交量", left + 13, top + height, paint);

                paint.setTextAlign(Paint.Align.RIGHT);
                // 成交量处理

                long cjMount = 0;
                long cjMount2 = 0;

                trendAbstractPacket.setPosition(currentIndex - 1);
                if (trendAbstractPacket.getVolume() <= 0) {
                    volumeText = "0";
                } else {
                    cjMount = trendAbstractPacket.getVolume();
                    volumeText = Tool.formatVolume(cjMount, 0L);
                }

                height += (fontNumHeight);
                paint.setColor(Color.WHITE);
                canvas.drawText(volumeText, left + 10 + dataColumnWidth, top + height, paint);

                // Moves to the previous item so its volume can be subtracted for the change from
                // the minute before.
                trendAbstractPacket.setPosition(currentIndex - 2);

                if (trendAbstractPacket.getVolume() < 0) {
                    volumeText = "--";
                } else {
                    cjMount2 = trendAbstractPacket.getVolume();
                }

                // The difference is coloured like the 53 branch: increase and decrease get fixed
                // colours, equal keeps white.
                long volumeDiff = cjMount - cjMount2;
                if (volumeDiff > 0) {
                    paint.setColor(0xffeb3349);
                } else if (volumeDiff < 0) {
                    paint.setColor(0xff02ae65);
                }
                height += (fontNumHeight);
                canvas.drawText(String.valueOf(volumeDiff), left + 10 + dataColumnWidth, top + height, paint);

                // 持仓量
                if (null != rtTotalPacket && currentIndex - 1 < rtTotalPacket.getSize()) {
                    // The 持仓量 row appears only when rtTotalPacket has an entry for this index.
                    height += (fontNumHeight);

                    paint.setColor(Color.WHITE);
                    paint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText("持仓量", left + 13, top + height, paint);

                    paint.setTextAlign(Paint.Align.RIGHT);
                    long mountsize = rtTotalPacket.getTotal(currentIndex - 1);
                    if (mountsize <= 0) {
                        volumeText = 0 + "";
                    } else {
                        volumeText = Tool.formatVolume(mountsize, 0L);
                    }
                    height += (fontNumHeight);
                    canvas.drawText(String.valueOf(volumeText), left + 10 + dataColumnWidth, top + height, paint);
                }
            }
        }
    }

    /**
     * 绘制成交量区域
     */
    private void drawVolumeChart(Canvas canvas, Paint paint, int left, int top,
                                 int right, int bottom, int currentIndex) {
        // Draws the volume band: a dashed frame with grid lines at 0, 1/3 and 2/3 of its height,
        // one vertical bar per minute scaled to the largest volume, a running average line, the
        // scale labels, and a cursor line while a selection exists.
        Path path = new Path();

        //53协议的数据
        if (use53Data) {
            // Bars are drawn only for positive volumes, which means maxVol is positive whenever a
            // bar is drawn.
            float maxVol = get53MaxVol();

            // 画边界及刻度
            int offsetLeft = left + leftAxisWidth;
            int h = right - (leftAxisWidth + 1);
            paint.setTextSize(Tool.dpToPx(14f));
            paint.setColor(ColorUtils.getGridLineColor());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);
            // Dashes of 5 on and 2 off for the grid; the effect is cleared before the bars are
            // drawn.
            paint.setPathEffect(new DashPathEffect(new float[]{5, 2, 5, 2}, 1));
            paint.setAntiAlias(false);
            canvas.drawRect(offsetLeft, top, offsetLeft + h, top + bottom - 1,
                    paint);
            // The same path object collects all grid lines and is redrawn after each addition.
            for (int j = 0; j < 3; j++) {
                path.moveTo(offsetLeft, top + bottom * j / 3);
                path.lineTo(offsetLeft + h, top + bottom * j / 3);
                canvas.drawPath(path, paint);
            }
            // 横屏则画边框
            if (landscape) {
                path.moveTo(offsetLeft, top);
                path.lineTo(offsetLeft, top + bottom);
                canvas.drawPath(path, paint);
                path.moveTo(offsetLeft + h, top);
                path.lineTo(offsetLeft + h, top + bottom);
                canvas.drawPath(path, paint);
            }
            // 得出第一个点的实际坐标
            offsetLeft += 1;
            top += 1;
            if (landscape) {
                h -= 2;
            }
            bottom -= 2;

            // 写刻度及单位
            paint.setColor(ColorUtils.getDimTextColor());
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setAntiAlias(true);
            int diff = 3;
            int dx = offsetLeft - 5;

            // The unit is the last character of the formatted maximum when it is not a digit, and
            // it labels the axis in landscape only.
            String temp = Tool.formatWithUnit((maxVol + ""), 2);
            String unit = "";
            if (!Tool.isNumeric(temp.substring(temp.length() - 1))) {
                unit = temp.substring(temp.length() - 1);
            }
            // Three scale labels from the top down: j = 0, 1, 2 give the maximum, two thirds and
            // one third of it.
            for (int j = 0; j < diff; j++) {
                if (landscape) {
                    volumeText = Tool.formatScaleText(
                            ((maxVol - maxVol * j / (float) diff) + ""), 2,
                            false);
                    canvas.drawText(volumeText, dx, top + (float) bottom * j / diff, paint);
                } else {
                    // 竖屏时，从上到下需要水平居左排列
                    if (j == 0) {
                        // The top label is pushed down by a full font height to sit inside the
                        // band; the lower ones by half a font height.
                        volumeText = Tool.formatScaleText(
                                ((maxVol - maxVol * j / (float) diff) + ""), 2,
                                true);
                        // In portrait leftAxisWidth is 0, so dx is -4 and the right-aligned text
                        // ends at its width plus 6, starting about 6 px inside the band's left
                        // edge.
                        float textWidth = paint.measureText(volumeText) + 10;
                        canvas.drawText(volumeText, dx + textWidth,
                                top + (float) bottom * j / diff - 5 + Tool.getFontHeight(paint), paint);
                    } else {
                        volumeText = Tool.formatScaleText(
                                ((maxVol - maxVol * j / (float) diff) + ""), 2,
                                true);
                        float textWidth = paint.measureText(volumeText) + 10;
                        canvas.drawText(volumeText, (int) (dx + textWidth),
                                (int) (bottom * j / (float) diff - 5 + Tool.getFontHeight(paint) / 2f) + top, paint);
                    }
                }
            }
            if (landscape) { // 横屏
                canvas.drawText(unit + "手", dx, top + bottom - 2, paint);
            }

            if (data53 != null) {
                if (data53.getItems() != null && !data53.getItems().isEmpty()) {
                    int lastRed = ColorUtils.riseFallColors[1];
                    float x = 0;
                    data53.getItems().get(0).getVolume();
                    int len = dataCount;

                    // 画每一笔线
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(Color.WHITE);
                    paint.setStrokeWidth(2f);
                    paint.setPathEffect(null);
                    float yNow = 0;

                    // Each bar's colour compares the item's price with the price of the last
                    // minute that had volume (yNow), and the first bar with the previous close; a
                    // fall gets the fall colour, anything else the rise colour.
                    for (int i = 0; i < len; i++) {
                        if (i == 0) {
                            yNow = (float) data53.getItems().get(0).getPrice();
                            // 第一笔对比昨收
                            if (stock.getPrevClosePrice() > (float) data53.getItems().get(0).getPrice()) {
                                paint.setColor(ColorUtils.getFallLineColor());
                            } else {
                                paint.setColor(ColorUtils.getRiseLineColor());
                            }
                        } else {
                            if (yNow > (float) data53.getItems().get(i).getPrice()) {
                                paint.setColor(ColorUtils.getFallLineColor());
                            } else {
                                paint.setColor(ColorUtils.getRiseLineColor());
                            }
                        }
                        long nVolume = data53.getItems().get(i).getVolume();
                        if (nVolume > 0) {
                            // x follows the same scale as the price line: with h = 600 and
                            // totalMinutes 240, minute 120 lands at offsetLeft + 300.
                            x = (offsetLeft + (float) i * h / totalMinutes);
                            // A volume of half the maximum reaches the middle of the band, e.g.
                            // bottom 200 puts the bar top at top + 100.
                            canvas.drawLine(x, top
                                            + (float) bottom * (maxVol - nVolume) / maxVol, x, top + bottom,
                                    paint);
                            yNow = (float) data53.getItems().get(i).getPrice();
                        }
                    }

                    // 均量线
                    paint.setPathEffect(null);
                    paint.setColor(ColorUtils.getAverageLineColor());
                    paint.setStrokeWidth(1f);
                    Path areaPath = new Path();
                    Path avgPath = new Path();
                    // The average line uses the mean volume of items 0 through i, e.g. volumes 100
                    // and 300 give 200 at i = 1; a zero mean keeps the previous Y.
                    float firstVolume = this.data53.getItems().get(0).getVolume();
                    float yMid = (top + bottom * (maxVol - firstVolume) / maxVol);
                    avgPath.moveTo(offsetLeft, yMid);
                    areaPath.moveTo(offsetLeft, yMid + 1);
                    float volumeSum = firstVolume;
                    for (int i = 1; i < dataCount; i++) {
                        x = (offsetLeft + (float) i * h / totalMinutes);

                        volumeSum += (float) this.data53.getItems().get(i).getVolume();
                        double avoverBool = volumeSum / (i + 1);
                        float y = (float) (top + bottom * (maxVol - avoverBool) / maxVol);
                        if (0.0 != avoverBool) {
                            yMid = y;
                        }
                        avgPath.lineTo(x, yMid);
                        areaPath.lineTo(x, yMid + 1);
                    }
                    paint.setAntiAlias(true);
                    paint.setColor(ColorUtils.getAverageLineColor());
                    paint.setStrokeWidth(2f);
                    canvas.drawPath(avgPath, paint);
                    areaPath.lineTo(x, bandHeight + 1);
                    areaPath.lineTo(offsetLeft, bandHeight + 1);

                    // Without a selection volumeText is set from the latest item; with one it is
                    // set from the selected item and a vertical cursor line is drawn through the
                    // band.
                    if (currentIndex == 0) { // 量的界面信息
                        int data53_size_before = data53.getItems().size() - 1;
                        if (data53_size_before < 0) {
                            return;
                        }
                        if (data53.getItems().get(data53_size_before).getVolume() < 0) {
                            volumeText = "成交量 ：--";
                        } else {
                            volumeText = "成交量 ：" + Tool.formatVolume(data53.getItems().get(data53_size_before).getVolume(), 0L);
                        }
                        paint.setColor(0xffe24818);
                    }

                    if (currentIndex != 0) {
                        if (data53.getItems().get(currentIndex - 1).getVolume() < 0) {
                            volumeText = "成交量 ：--";
                        } else {
                            volumeText = "成交量 ：" + Tool.formatVolume(data53.getItems().get(currentIndex - 1).getVolume(), 0L);
                        }

                        paint.setStrokeWidth(1f);
                        // The cursor line uses the same X formula as the bars and the price
                        // cursor, so the three line up.
                        float cursorLineX = (offsetLeft + (float) (currentIndex - 1) * h / totalMinutes);
                        paint.setColor(Color.parseColor("#ffffff"));
                        canvas.drawLine(cursorLineX, top, cursorLineX, top + bottom, paint); // 画细线
                        paint.setAntiAlias(true);
                    }
                }
            }

        } else {//本地分笔数据
            // The packet branch follows the same layout, reading volumes and prices by moving the
            // packet to each index.
            QuoteTrendAbstractPacket trendAbstractPacket = getQuoteTrendAbstractPacket();
            if (trendAbstractPacket != null) {
                // getMaxVolume sets the scale; as in the 53 branch, bars are drawn only for
                // positive volumes.
                float maxVol = trendAbstractPacket.getMaxVolume();

                // 画边界及刻度
                int offsetLeft = left + leftAxisWidth;
                int h = right - (leftAxisWidth + 1);
                paint.setColor(0xff4c4c4c);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1);
                paint.setPathEffect(new DashPathEffect(new float[]{5, 2, 5, 2}, 1));
                paint.setAntiAlias(false);
                canvas.drawRect(offsetLeft, top, offsetLeft + h, top + bottom - 1,
                        paint);
                for (int j = 0; j < 3; j++) {
                    path.moveTo(offsetLeft, top + bottom * j / 3);
                    path.lineTo(offsetLeft + h, top + bottom * j / 3);
                    canvas.drawPath(path, paint);
                }
                // 横屏则画边框
                if (landscape) {
                    path.moveTo(offsetLeft, top);
                    path.lineTo(offsetLeft, top + bottom);
                    canvas.drawPath(path, paint);
                    path.moveTo(offsetLeft + h, top);
                    path.lineTo(offsetLeft + h, top + bottom);
                    canvas.drawPath(path, paint);
                }
                // 得出第一个点的实际坐标
                offsetLeft += 1;
                top += 1;
                if (landscape) {
                    h -= 2;
                }
                bottom -= 2;

                int lastRed = ColorUtils.riseFallColors[1];
                trendAbstractPacket.setPosition(0);
                trendAbstractPacket.getVolume();
                int len = dataCount;
                // 画每一笔线
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.WHITE);
                paint.setStrokeWidth(2f);
                paint.setPathEffect(null);
                float yNow = 0;
                float x = 0;

                // Bar colours compare getBid1VolumeRaw values the same way the 53 branch compares
                // prices, using the rise and fall pair from ColorUtils.
                for (int i = 0; i < len; i++) {
                    trendAbstractPacket.setPosition(i);
                    if (i == 0) {
                        yNow = trendAbstractPacket.getBid1VolumeRaw();
                        // 第一笔对比昨收
                        if (stock.getPrevClosePrice() > trendAbstractPacket.getBid1VolumeRaw()) {
                            paint.setColor(ColorUtils.riseFallColors[1]);
                        } else {
                            paint.setColor(ColorUtils.riseFallColors[0]);
                        }
                    } else {
                        if (yNow > trendAbstractPacket.getBid1VolumeRaw()) {
                            paint.setColor(ColorUtils.riseFallColors[1]);
                        } else {
                            paint.setColor(ColorUtils.riseFallColors[0]);
                        }
                    }
                    long nVolume = trendAbstractPacket.getVolume();
                    if (nVolume > 0) {
                        x = (offsetLeft + (float) i * h / totalMinutes);
                        canvas.drawLine(x, (maxVol - nVolume) * bottom / maxVol + top, x, top + bottom,
                                paint);
                        yNow = trendAbstractPacket.getBid1VolumeRaw();
                    }
                }

                // 均量线
                paint.setPathEffect(null);
                paint.setColor(0xffffcc00);
                paint.setStrokeWidth(1f);
                Path areaPath = new Path();
                Path avgPath = new Path();
                trendAbstractPacket.setPosition(0);
                // The average volume comes from the packet through getCurrentAvgVolume rather than
                // being summed here, so the packet is read as a QuoteTrendPacket.
                float yMid = top + (maxVol - ((QuoteTrendPacket) trendAbstractPacket).getCurrentAvgVolume()) * bottom / maxVol;
                avgPath.moveTo(offsetLeft, yMid);
                areaPath.moveTo(offsetLeft, yMid + 1);
                for (int i = 1; i < dataCount; i++) {
                    trendAbstractPacket.setPosition(i);
                    x = (offsetLeft + (float) i * h / totalMinutes);
                    double avoverBool = ((QuoteTrendPacket) trendAbstractPacket).getCurrentAvgVolume();
                    float y = (float) (top + bottom * (maxVol - avoverBool) / maxVol);
                    if (0.0 != avoverBool) {
                        yMid = y;
                    }
                    avgPath.lineTo(x, yMid);
                    areaPath.lineTo(x, yMid + 1);
                }
                paint.setAntiAlias(true);
                paint.setColor(0xffffcc00);
                paint.setStrokeWidth(2f);
                canvas.drawPath(avgPath, paint);
                areaPath.lineTo(x, bandHeight + 1);
                areaPath.lineTo(offsetLeft, bandHeight + 1);

                // 写刻度及单位
                paint.setColor(0xffeb3349);
                paint.setStyle(Paint.Style.FILL);
                paint.setTextAlign(Paint.Align.RIGHT);
                paint.setAntiAlias(true);
                int diff = 3;
                int dx = offsetLeft - 5;
                String unitName = "手";
                // Option types label the scale in 股 and multiply the maximum by the packet's
                // volume unit before formatting.
                if (stock != null && (Tool.isDomesticOption(stock.getStockTypeCode()) || Tool.isOption(stock.getCodeType()))) {
                    unitName = "股";
                    maxVol = trendAbstractPacket.getVolumeUnit() * maxVol;
                }
                String temp = Tool.formatWithUnit((maxVol + ""), 2);
                String unit = "";
                if (!Tool.isNumeric(temp.substring(temp.length() - 1))) {
                    unit = temp.substring(temp.length() - 1);
                }
                // Scale labels here use the resource text size instead of the 14 dp used by the 53
                // branch.
                paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.fenshi_price_text_size));
                for (int j = 0; j < diff; j++) {
                    if (landscape) {
                        volumeText = Tool.formatScaleText(
                                ((maxVol - maxVol * j / (float) diff) + ""), 2,
                                false);
                        canvas.drawText(volumeText, dx, top + (float) bottom * j / diff, paint);
                    } else {
                        // 竖屏时，从上到下需要水平居左排列
                        if (j == 0) {
                            volumeText = Tool.formatScaleText(
                                    ((maxVol - maxVol * j / (float) diff) + ""), 2,
                                    true);
                            float textWidth = paint.measureText(volumeText) + 10;
                            canvas.drawText(volumeText, dx + textWidth,
                                    top + (float) bottom * j / diff - 5 + Tool.getFontHeight(paint), paint);
                        } else {
                            volumeText = Tool.formatScaleText(
                                    ((maxVol - maxVol * j / (float) diff) + ""), 2,
                                    true);
                            float textWidth = paint.measureText(volumeText) + 10;
                            canvas.drawText(volumeText, (int) (dx + textWidth),
                                    (int) (bottom * j / (float) diff - 5 + Tool.getFontHeight(paint) / 2f) + top, paint);
                        }
                    }
                }
                if (landscape) { // 横屏
                    canvas.drawText(unit + unitName, dx, top + bottom - 2, paint);
                }

                // Same selection handling as the 53 branch; a packet with no items returns before
                // the cursor step.
                if (currentIndex == 0) { // 量的界面信息
                    int current = trendAbstractPacket.getCount() - 1;
                    if (current < 0) {
                        return;
                    }
                    trendAbstractPacket.setPosition(current);
                    if (trendAbstractPacket.getVolume() < 0) {
                        volumeText = "成交量 ：--";
                    } else {
                        volumeText = "成交量 ：" + Tool.formatVolume(trendAbstractPacket.getVolume(), 0L);
                    }
                    paint.setColor(0xffe24818);
                }

                if (currentIndex != 0) {
                    trendAbstractPacket.setPosition(currentIndex - 1);
                    if (trendAbstractPacket.getVolume() < 0) {
                        volumeText = "成交量 ：--";
                    } else {
                        volumeText = "成交量 ：" + Tool.formatVolume(trendAbstractPacket.getVolume(), 0L);
                    }

                    paint.setStrokeWidth(1f);
                    float cursorLineX = (offsetLeft + (float) (currentIndex - 1) * h / totalMinutes);
                    paint.setColor(Color.parseColor("#ffffff"));
                    canvas.drawLine(cursorLineX, top, cursorLineX, top + bottom, paint); // 画细线
                    paint.setAntiAlias(true);
                }
            }
        }
    }

    /**
     * 绘制背景
     *
     * @param canvas 画布
     * @param paint  画笔
     * @param left   左坐标
     * @param top    顶坐标
     * @param width  宽度
     * @param height 高度
     */
    private void fillBackground(Canvas canvas, Paint paint, int left, int top,
                                int width, int height) {
        // Paints the full area first so each frame starts from a blank background.
        paint.setColor(ColorUtils.getWhiteDarkBackground());
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(left, top, left + width, top + height, paint);
    }

    /**
     * 绘制价格区域
     *
     * @param canvas 画布
     * @param x      起始坐标
     * @param y      起始坐标
     * @param width  宽度
     * @param height 高度
     */
    private void drawPriceChart(Canvas canvas, Paint paint, int x, int y,
                                int width, int height, int currentIndex) {
        // Draws the price band: dashed frame with three inner lines, session dividers, a range
        // symmetric around the base price, price labels on the left and percent labels on the
        // right, average and price lines, the crosshair and hold lines. It also stores the band
        // bounds, maxPrice/minPrice and the last point for other steps.
        if (null != stock) {
            // Each frame resets the stock's previous close to basePrevClose from setStock, so the
            // close-based code here and in the other helpers works against the configured
            // comparison base.
            stock.setPrevClosePrice(basePrevClose);
            int rx;
            int rw;
            // 绘制边框和表格线
            if (use53Data) {
                rx = x + leftAxisWidth;
                rw = width - (leftAxisWidth + 1);
                paint.setColor(ColorUtils.getGridLineColor());
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1);
                paint.setAntiAlias(false);
                paint.setPathEffect(new DashPathEffect(new float[]{5, 2, 5, 2}, 1));
                if (landscape) {
                    canvas.drawLine(rx, y, rx, y + height, paint);
                    canvas.drawLine(rx + rw, y, rx + rw, y + height, paint);
                    canvas.drawLine(rx, y, rx + rw, y, paint);
                }
                canvas.drawRect(rx, y, rx + rw, y + height - 1, paint);
                // Bounds are stored before the 1 px inset; indexAtX and isInCursorBox use them.
                bandLeft = rx;
                bandTop = y;
                bandWidth = rw;
                bandHeight = height;
                // 分为四份,所以除以四
                rx = rx + 1;
                y = y + 1;
                height = height - 2;
                if (landscape) {
                    rw -= 2;
                }
                int priceHeightY = height / 4;
                for (int i = 1; i < 4; i++) {
                    Path path = new Path();
                    path.moveTo(rx, priceHeightY * i + y);
                    path.lineTo(rx + rw, priceHeightY * i + y);
                    canvas.drawPath(path, paint);
                }

                // 画交易时间断点竖线
                int totolTime = 0;
                float wasteoffLeft = 0;
                int timecount;
                ArrayList<Integer> offSetlength = new ArrayList<Integer>();
                try {
                    // Collects each session's length (calcMinutes for HHMM times) and the total,
                    // which place a divider after every session but the last.
                    if (null != tradeTimes && tradeTimes.size() > 0) {
                        offSetlength.clear();
                        for (int i = 0; i < tradeTimes.size(); i++) {

                            if (null == tradeTimes.get(i)) {
                                break;
                            } else {
                                if (use53Data) {
                                    timecount = calcMinutes(tradeTimes.get(i).getOpenTime(),
                                            tradeTimes.get(i).getCloseTime());
                                    offSetlength.add(timecount);
                                    totolTime = timecount + totolTime;
                                } else {
                                    offSetlength.add(tradeTimes.get(i).getCloseTime()
                                            - tradeTimes.get(i).getOpenTime());
                                    totolTime = (tradeTimes.get(i).getCloseTime()
                                            - tradeTimes.get(i).getOpenTime()) + totolTime;
                                }
                            }

                        }
                    }

                    if (null != tradeTimes && tradeTimes.size() > 0) {
                        for (int i = 0; i < tradeTimes.size() - 1; i++) {
                            if (i < offSetlength.size()) {
                                Path path = new Path();
                                int tem_offSetlength = offSetlength.get(i).intValue(); // 取值
                                // The divider X accumulates each session's share: two sessions of
                                // 120 minutes on a 600 px band put the single divider at 300.
                                wasteoffLeft += (tem_offSetlength * rw / (totolTime * 1.0f));
                                path.moveTo(rx + wasteoffLeft,
                                        (float) (y));
                                // Each divider ends height * 600 / 360 below y, less fontHeight
                                // and 15; for height 398 that is 663 - fontHeight - 15 px.
                                path.lineTo(rx + wasteoffLeft, (float) (height * 600 / 360 + y - fontHeight - 15));
                                canvas.drawPath(path, paint);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 计算最高最低价及对比基准价
                maxPrice = get53MaxPrice();
                minPrice = get53MinPrice();
                // The range starts at the highest price and the lowest accepted price, then is
                // widened around closePrice so it becomes symmetric.
                double closePrice = 0;
                // closePrice is the centre line: a foreign stock with extra data uses its open
                // price; otherwise the configured base, with LWORK types kept on the previous
                // close under 昨结, and 0 for any other setting.
                if (stock.getOtherForienStock() != null && Tool.isForeignMarket(stock.getStockTypeCode())) {
                    closePrice = stock.getOtherForienStock().getOpen_price();
                } else {
                    String funck_price_compare = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("funck_price_compare");
                    if (funck_price_compare.equals("昨收")) {
                        closePrice = stock.getPrevClosePrice();
                    } else if (funck_price_compare.equals("昨结")) {
                        if (stock.getStockTypeCode().contains("LWORK")) {
                            closePrice = stock.getPrevClosePrice();
                        } else {
                            closePrice = stock.getPrevSettlementPrice();
                        }
                    }
                }
                // With all-zero data, foreign markets take closePrice for both ends while other
                // markets keep both at 0.
                if ((maxPrice == 0 && minPrice == 0)) {
                    if (Tool.isForeignMarket(stock.getStockTypeCode())) {
                        maxPrice = closePrice;
                        minPrice = closePrice;
                    }
                } else {
                    // A single missing end is set 1% away from closePrice, e.g. a close of 10
                    // gives 10.1 or 9.9.
                    if (maxPrice == 0) {
                        maxPrice = closePrice + closePrice * 0.01;// 为0时上下两端增加1%值
                    }
                    if (minPrice == 0) {
                        minPrice = closePrice - closePrice * 0.01;
                    }

                    // 为避免数据差距过小
                    if (Math.abs(maxPrice - minPrice) < 0.0000001
                            && Math.abs(maxPrice - closePrice) < 0.0000001) {
                        // A flat day exactly at closePrice gets 0.1 of headroom above it.
                        maxPrice = 0.1 + closePrice;
                    }
                    // The range is made symmetric around closePrice using the larger distance: max
                    // 10.5 and min 9.8 around a close of 10 become 10.5 and 9.5.
                    if (Math.abs(maxPrice - closePrice) > Math
                            .abs(closePrice - minPrice)) {
                        minPrice = closePrice - Math.abs(maxPrice - closePrice);
                    } else if (Math.abs(maxPrice - closePrice) < Math
                            .abs(closePrice - minPrice)) {
                        maxPrice = closePrice + Math.abs(closePrice - minPrice);
                    } else {
                        // When both distances are equal, a zero distance is rebuilt from the other
                        // side; a range that is still empty moves both ends a further 1% of
                        // closePrice outward, so a close of 10 gives 10.1 and 9.9.
                        if (Math.abs(maxPrice - closePrice) == 0) {
                            maxPrice = closePrice + Math.abs(closePrice - minPrice);
                        }
                        if (Math.abs(closePrice - minPrice) == 0) {
                            minPrice = closePrice - Math.abs(maxPrice - closePrice);
                        }
                        if (Math.abs(maxPrice - minPrice) == 0) {
                            maxPrice = closePrice + Math.abs(closePrice - minPrice);
                            minPrice = closePrice - Math.abs(maxPrice - closePrice);
                            maxPrice = maxPrice + closePrice * 0.01;
                            minPrice = minPrice - closePrice * 0.01;
                        }

                    }
                }
                // Past this point item 0 is read and the base is used as a divisor. A missing or
                // empty list or a zero base stops here.
                if (data53 == null || data53.getItems() == null || data53.getItems().isEmpty() || stock == null || closePrice == 0) {
                    return;
                }
                double rateMax = 0; // 最大涨幅
                double rateLimit = 0; // 限制涨幅
                // With an overlay, both ranges are expressed as rates from their own base; when
                // the overlay's rate is the larger, this range is stretched by the ratio so both
                // fit one percent scale. Rates of 2% and 5% give scale 2.5, stretching 10.2 around
                // 10 to 10.5.
                if (null != overlapPacket) {
                    // 从主图上获取涨跌幅
                    rateMax = (maxPrice - closePrice) / closePrice;

                    double realmax = overlapPacket.getPriceHigh();
                    double realmin = overlapPacket.getPriceLow();
                    // Overlay ends of zero fall back to 1% around overlapClosePrice, and the
                    // overlay range is made symmetric the same way as the main range.
                    realmax = (realmax == 0) ? overlapClosePrice + overlapClosePrice * 0.01 : realmax;
                    realmin = (realmin == 0) ? overlapClosePrice - overlapClosePrice * 0.01 : realmin;

                    if (Math.abs(realmax - realmin) < 0.000001
                            && Math.abs(realmax - overlapClosePrice) < 0.000001) {
                        realmax = overlapClosePrice + 0.1;
                    }
                    if (realmax - overlapClosePrice > overlapClosePrice - realmin) {
                        realmin = overlapClosePrice
                                - (realmax - overlapClosePrice);
                    } else {
                        realmax = overlapClosePrice
                                + (overlapClosePrice - realmin);
                    }
                    rateLimit = (realmax - overlapClosePrice) / overlapClosePrice;
                    double scale;
                    // scale -1 marks a zero rate, in which case the main range is left unchanged.
                    if ((rateMax != 0) && (rateLimit != 0)) {
                        scale = rateLimit / rateMax;
                    } else {
                        scale = -1;
                    }
                    // 根据归一化比例来调整主图的高低点
                    if (scale > 1) {
                        maxPrice = closePrice
                                + ((maxPrice - closePrice) * scale);
                        minPrice = closePrice
                                - (scale * (closePrice - minPrice));
                    }
                }

                paint.setPathEffect(null);
                // When this chart's own rate is zero and an overlay exists, the labelled extremes
                // come from the overlay's rate instead of maxPrice and minPrice.
                double maxdouble = (null != overlapPacket && (rateMax == 0)) ? closePrice * (1 + rateLimit) : maxPrice;
                double mindouble = (null != overlapPacket && (rateMax == 0)) ? closePrice * (1 - rateLimit) : minPrice;

                int pricemax = H5DataCenter.getInstance().getPricePrecision(stock.getStockTypeCode());
                paint.setColor(Color.WHITE);
                paint.setTextAlign(Paint.Align.RIGHT);
                paint.setStyle(Paint.Style.FILL);
                String maxdoubleStr = Tool.formatDecimal(pricemax, String.valueOf(maxdouble));
                String mindoubleStr = Tool.formatDecimal(pricemax, String.valueOf(mindouble));
                String meanTemo = "--";
                if (landscape) {
                    // 横屏时，Y轴刻度的字体适当变小
                    paint.setTextSize(calcTextSize(maxdoubleStr, mindoubleStr));
                }
                if (0.0 != closePrice) {
                    meanTemo = Tool.formatDecimal(pricemax, String.valueOf(closePrice));
                }
                int dx = rx - 5;
                paint.setTextAlign(Paint.Align.RIGHT);
                // In portrait the price labels are left-aligned at x 1, inside the band; in
                // landscape they are right-aligned 5 px left of it, in the left axis area.
                if (!landscape) {
                    paint.setTextAlign(Paint.Align.LEFT);
                    dx = 1;
                }
                paint.setColor(ColorUtils.getBaseTextColor());
                // Five labels: the centre at half height, the maximum near the top, the
                // quarter-line values at a quarter and three quarters, and the minimum at the
                // bottom.
                canvas.drawText(meanTemo, dx, height / 2 + y, paint);
                int fottwidth = NumberUtil.countDecimalPlaces(maxdoubleStr);
                paint.setColor(ColorUtils.getRiseLineColor()); // 最大值文字的颜色
                String maxText = Tool.formatDecimal(pricemax, maxdoubleStr);
                canvas.drawText(maxText, dx, fontHeight * 2 / 3 + y, paint);
                // Quarter-line labels average the centre and the extreme as parsed back from the
                // displayed text and keep the maximum label's decimals: 10.50 and 10.00 give
                // 10.25.
                float price_max_middle = (Tool.parseFloat(maxText, 0.0F) + Tool.parseFloat(meanTemo, 0.0F)) / 2.0F;
                canvas.drawText(Tool.formatDecimal(pricemax, NumberUtil.formatDecimal(Float.valueOf(price_max_middle), fottwidth)),
                        dx, height / 4 + y, paint);

                paint.setColor(ColorUtils.getFallLineColor()); // 最小值文字颜色
                if (landscape) {
                    canvas.drawText(mindoubleStr, dx, y + height, paint);
                } else {
                    canvas.drawText(mindoubleStr, dx, y + height - 3, paint);
                }
                float price_min_middle = Tool.parseFloat(mindoubleStr, 0.0F);
                price_min_middle = (Tool.parseFloat(meanTemo, 0.0F) + price_min_middle) / 2.0F;
                canvas.drawText(Tool.formatDecimal(pricemax, NumberUtil.formatDecimal(Float.valueOf(price_min_middle), fottwidth)),
                        dx, height * 3 / 4 + y - 3, paint);
                paint.setTextSize(priceTextSize);
                // 绘制比例
                if (!landscape) {
                    paint.setTextAlign(Paint.Align.RIGHT);
                }
                // Percent labels sit at the right: inside the right axis area in landscape, 2 px
                // from the view's right edge in portrait.
                int ratedx;
                if (landscape) {
                    ratedx = rx + rw + rightAxisWidth - 5;
                } else {
                    ratedx = getWidth() - 2;
                }
                // 画上中下的涨跌幅
                paint.setColor(ColorUtils.getBaseTextColor());
                // The centre label is fixed text; the others go through formatChangePercent
                // against the same base the chart is centred on.
                canvas.drawText("0.00%", ratedx, height / 2 + y, paint);
                paint.setColor(ColorUtils.getRiseLineColor());
                canvas.drawText(formatChangePercent(maxdouble), ratedx, fontHeight * 2 / 3 + y, paint);
                canvas.drawText(formatChangePercent(price_max_middle), ratedx, height / 4 + y, paint);

                paint.setColor(ColorUtils.getFallLineColor());
                if (landscape) {
                    canvas.drawText(formatChangePercent(mindouble), ratedx, y + height, paint);
                    canvas.drawText(formatChangePercent(price_min_middle), ratedx,
                            height * 3 / 4 + y, paint);
                } else {
                    canvas.drawText(formatChangePercent(mindouble), ratedx, y + height - 3,
                            paint);
                    canvas.drawText(formatChangePercent(price_min_middle), ratedx,
                            height * 3 / 4 + y - 3, paint);
                }

                paint.measureText("test");

                // textHeight is measured at the current text size for the hold-line label checks
                // in labelOffset.
                Rect rect = new Rect();
                paint.getTextBounds("test", 0, 4, rect);
                textHeight = rect.height();

                // 画均价线
                paint.setAntiAlias(false);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(ColorUtils.getAverageLineColor());

                paint.setAntiAlias(true);
                paint.setStrokeWidth(2f);
                Path path = new Path();
                // The average line starts at item 0's average, or at the foreign open price or
                // previous close when that is zero.
                double avoverBool = data53.getItems().get(0).getAvgPrice();
                if (Tool.isForeignMarket(stock.getStockTypeCode())) {
                    if (0.0 == avoverBool) {
                        avoverBool = stock.getOtherForienStock().getOpen_price();
                    }
                } else {
                    if (0.0 == avoverBool) {
                        avoverBool = stock.getPrevClosePrice();
                    }
                }
                // Price to Y: y + height * (max - price) / (max - min); with max 11, min 9 and
                // height 400, a price of 10 maps to y + 200.
                float yall = (float) ((maxPrice - avoverBool) * height / (maxPrice - minPrice) + y);
                path.moveTo(rx, yall);

                float nowPointIndex = 0;

                for (int i = 1; i < dataCount; i++) {
                    nowPointIndex = (float) i * rw / totalMinutes + rx;

                    float nowPointValue = (float) (y + height
                            * (maxPrice - (float) data53.getItems().get(i).getAvgPrice()) / (maxPrice - minPrice));
                    // Items whose average is not positive keep the previous Y, so the line stays
                    // flat across gaps.
                    if (!(0.0 >= (float) data53.getItems().get(i).getAvgPrice())) {
                        yall = nowPointValue;
                    }
                    path.lineTo(nowPointIndex, yall);
                }
                canvas.drawPath(path, paint);
                paint.setStrokeWidth(1f);

                // 价格线
                paint.setPathEffect(null);
                paint.setColor(ColorUtils.getChartLineColor());
                paint.setStrokeWidth(1f);
                path = new Path();
                Path areaPath = new Path();

                int temp;

                // The price line uses the same mapping and holds its Y across zero prices instead
                // of plunging to the bottom; item 0's zero falls back to the previous close.
                double nextData = data53.getItems().get(0).getPrice();
                nextData = 0.0 == nextData ? stock.getPrevClosePrice() : nextData;
                float y_qs = (float) ((maxPrice - nextData) * height / (maxPrice - minPrice) + y);
                path.moveTo(rx, y_qs);
                areaPath.moveTo(rx, y_qs + 1);

                for (int i = 1; i < dataCount; i++) {
                    nowPointIndex = (float) i * rw / totalMinutes + rx;

                    nextData = data53.getItems().get(i).getPrice();
                    float y_qs_new = (float) (y + (height)
                            * (maxPrice - nextData) / (maxPrice - minPrice));
                    if (0.0 != nextData) {
                        y_qs = y_qs_new;
                    }
                    path.lineTo(nowPointIndex, y_qs);
                    areaPath.lineTo(nowPointIndex, y_qs + 1);
                }

                // The final point is kept for the end-point circles drawn by onDraw; with a single
                // item the loops do not run and its X stays 0.
                lastPointX = (int) nowPointIndex;
                lastPointY = (int) y_qs;

                paint.setAntiAlias(true);
                paint.setStrokeWidth(2f);
                canvas.drawPath(path, paint);
                areaPath.lineTo(nowPointIndex, bandHeight + 1);
                areaPath.lineTo(rx, bandHeight + 1);

                // A selection beyond the data is clamped to the last item before the crosshair is
                // drawn.
                if (currentIndex != 0) {
                    if (currentIndex > data53.getItems().size()) {
                        currentIndex = data53.getItems().size();
                    }
                    // 画十字光标
                    paint.setAntiAlias(true);
                    paint.setColor(ColorUtils.getBaseTextColor());
                    temp = currentIndex - 1;
                    cursorX = (rx + (float) temp * rw / totalMinutes);

                    paint.setStrokeWidth(1);
                    canvas.drawLine(cursorX, y, cursorX, y + height,
                            paint);
                    float cursorY;
                    double price53 = data53.getItems().get(temp).getPrice();

                    // 以昨收为中线按比例计算光标的Y坐标
                    float basehight = height / 2 + y;
                    // Cursor Y is scaled separately above and below the centre line, by distance
                    // to maxPrice or minPrice. With close 10, max 11 and a 400 px band, a price of
                    // 10.5 sits at y + 200 - 200 * 0.5 = y + 100.
                    if (price53 > closePrice) {
                        basehight -= ((basehight - y) * (price53 - closePrice) / (maxPrice - closePrice));
                        cursorY = basehight;
                    } else if (price53 < closePrice) {
                        basehight += (y + height - basehight) * (closePrice - price53) / (closePrice - minPrice);
                        cursorY = basehight;
                    } else {
                        cursorY = basehight;
                    }
                    // A zero price pins the horizontal cursor line to the centre.
                    if (0.0 == price53) {
                        cursorY = height / 2 + y;
                    }
                    canvas.drawLine(rx, cursorY, rx + rw, cursorY, paint);
                    // The bitmap is decoded again and centred on the crosshair; its size is kept
                    // for isNearCursor.
                    redPointBitmap = getRedpointBitmap();

                    redPointLeft = cursorX - cursorX - (redPointBitmap.getWidth() / 2f);
                    redPointTop = cursorY - (redPointBitmap.getHeight() / 2f);

                    redPointWidth = redPointBitmap.getWidth();
                    redPointHeight = redPointBitmap.getHeight();
                    canvas.drawBitmap(redPointBitmap, cursorX - redPointBitmap.getWidth() / 2f, cursorY - redPointBitmap.getHeight() / 2f, paint);
                    // The price tag is drawn at the band's left edge at cursor height.
                    drawPriceTag(canvas, paint, rx, cursorY,
                            data53.getItems().get(temp));
                }

            } else {//本地分笔数据
                // The packet branch repeats the frame, dividers and range logic with minute-of-day
                // sessions and adds the lead, overlay and average lines.
                QuoteTrendAbstractPacket trendAbstractPacket = getQuoteTrendAbstractPacket();
                if (trendAbstractPacket == null || stock == null) {
                    return;
                }
                rx = x + leftAxisWidth;
                rw = width - (leftAxisWidth + 1);
                paint.setColor(0xff4c4c4c);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1);
                paint.setAntiAlias(false);
                paint.setPathEffect(new DashPathEffect(new float[]{5, 2, 5, 2}, 1));
                if (landscape) {
                    canvas.drawLine(rx, y, rx, y + height, paint);
                    canvas.drawLine(rx + rw, y, rx + rw, y + height, paint);
                    canvas.drawLine(rx, y, rx + rw, y, paint);
                }
                canvas.drawRect(rx, y, rx + rw, y + height - 1, paint);
                bandLeft = rx;
                bandTop = y;
                bandWidth = rw;
                bandHeight = height;
                // 分为四份,所以除以四
                rx = rx + 1;
                y = y + 1;
                height = height - 2;
                if (landscape) {
                    rw -= 2;
                }
                int priceHeightY = height / 4;
                for (int i = 1; i < 4; i++) {
                    Path path = new Path();
                    path.moveTo(rx, priceHeightY * i + y);
                    path.lineTo(rx + rw, priceHeightY * i + y);
                    canvas.drawPath(path, paint);
                }

                // 画交易时间断点竖线
                int totolTime = 0;
                float wasteoffLeft = 0;
                ArrayList<Integer> offSetlength = new ArrayList<Integer>();
                // Session lengths here are plain differences of minute-of-day times.
                if (null != tradeTimes && tradeTimes.size() > 0) {
                    for (int i = 0; i < tradeTimes.size(); i++) {
                        offSetlength.add(tradeTimes.get(i).getCloseTime()
                                - tradeTimes.get(i).getOpenTime());
                        totolTime = (tradeTimes.get(i).getCloseTime()
                                - tradeTimes.get(i).getOpenTime()) + totolTime;
                    }
                }
                if (null != tradeTimes && tradeTimes.size() > 0) {
                    for (int i = 0; i < tradeTimes.size() - 1; i++) {
                        Path path = new Path();
                        int tem_offSetlength = offSetlength.get(i).intValue(); // 取值
                        wasteoffLeft += (tem_offSetlength * rw / (totolTime * 1.0f));
                        path.moveTo(rx + wasteoffLeft,
                                (float) (y));
                        path.lineTo(rx + wasteoffLeft, (float) (height * 600 / 360 + y - fontHeight - 15));
                        canvas.drawPath(path, paint);
                    }
                }

                // 计算最高最低价
                maxPrice = trendAbstractPacket.getPriceHigh();
                minPrice = trendAbstractPacket.getPriceLow();
                double closePrice = stock.getPrevClosePrice();
                // Missing ends fall back to 1% either side of the previous close.
                if (maxPrice == 0) {
                    maxPrice = closePrice + closePrice * 0.01;// 为0时上下两端增加1%值
                }
                if (minPrice == 0) {
                    minPrice = closePrice - closePrice * 0.01;
                }
                // 为避免数据差距过小
                if (Math.abs(maxPrice - minPrice) < 0.0000001
                        && Math.abs(maxPrice - closePrice) < 0.0000001) {
                    maxPrice = 0.1 + closePrice;
                }

                // 领先线的高低点也要包含在范围内
                if (useLeadTrend) {
                    // Lead-line prices are (state code + 10000) * closePrice / 10000, e.g. code
                    // 150 on a close of 20 gives 20.3; the range is widened to take in the lead
                    // line's extremes.
                    QuoteLeadTrendPacket trendPacket = (QuoteLeadTrendPacket) trendAbstractPacket;
                    float maxLeadPrice = (float) ((trendPacket.getMaxStateCode() + 10000.0F) * closePrice / 10000.0);
                    if (maxLeadPrice > maxPrice) {
                        maxPrice = maxLeadPrice;
                    }
                    float minLeadPrice = (float) ((trendPacket.getMinStateCode() + 10000.0F) * closePrice / 10000.0);
                    if (minLeadPrice < minPrice) {
                        minPrice = minLeadPrice;
                    }
                }

                // Made symmetric using the larger distance; when both are equal the maximum is
                // recomputed to the same value.
                if (maxPrice - closePrice > closePrice - minPrice) {
                    minPrice = closePrice - (maxPrice - closePrice);
                } else {
                    maxPrice = closePrice - minPrice + closePrice;
                }
                double rateMax = 0; // 最大涨幅
                double rateLimit = 0; // 限制涨幅
                // scale stays -1 without an overlay; the overlay line below tests it before
                // rescaling.
                double scale = -1;
                if (null != overlapPacket) {
                    // 从主图上获取涨跌幅
                    rateMax = (maxPrice - closePrice) / closePrice;

                    double realmax = overlapPacket.getPriceHigh();
                    double realmin = overlapPacket.getPriceLow();
                    realmax = (realmax == 0) ? overlapClosePrice + overlapClosePrice * 0.01 : realmax;
                    realmin = (realmin == 0) ? overlapClosePrice - overlapClosePrice * 0.01 : realmin;

                    if (Math.abs(realmax - realmin) < 0.000001
                            && Math.abs(realmax - overlapClosePrice) < 0.000001) {
                        realmax = overlapClosePrice + 0.1;
                    }
                    if (realmax - overlapClosePrice > overlapClosePrice - realmin) {
                        realmin = overlapClosePrice
                                - (realmax - overlapClosePrice);
                    } else {
                        realmax = overlapClosePrice
                                + (overlapClosePrice - realmin);
                    }
                    rateLimit = (realmax - overlapClosePrice) / overlapClosePrice;
                    if ((rateMax != 0) && (rateLimit != 0)) {
                        scale = rateLimit / rateMax;
                    } else {
                        scale = -1;
                    }
                    // 根据归一化比例来调整主图的高低点
                    if (scale > 1) {
                        maxPrice = closePrice
                                + ((maxPrice - closePrice) * scale);
                        minPrice = closePrice
                                - (scale * (closePrice - minPrice));
                    }
                }
                float nowPointIndex = 0;
                paint.setPathEffect(null);
                // As in the 53 branch, a zero rate with an overlay takes the labelled extremes
                // from the overlay's rate.
                double maxdouble = (null != overlapPacket && (rateMax == 0)) ? closePrice * (1 + rateLimit) : maxPrice;
                double mindouble = (null != overlapPacket && (rateMax == 0)) ? closePrice * (1 - rateLimit) : minPrice;

                paint.setColor(Color.WHITE);
                paint.setTextAlign(Paint.Align.RIGHT);
                paint.setStyle(Paint.Style.FILL);
                // Labels here use the code info's price format rather than the type code's
                // precision used by the 53 branch.
                String maxTemp = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(maxdouble);
                String minTemp = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(mindouble);
                String meanTemo = "--";
                if (landscape) {
                    // 横屏时，Y轴刻度的字体适当变小
                    paint.setTextSize(calcTextSize(maxTemp, minTemp));
                }
                if (0.0 != closePrice) {
                    meanTemo = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(closePrice);
                }
                int dx = rx - 5;
                paint.setTextAlign(Paint.Align.RIGHT);
                if (!landscape) {
                    paint.setTextAlign(Paint.Align.LEFT);
                    dx = 1;
                }
                paint.setColor(Color.WHITE);
                canvas.drawText(meanTemo, dx, height / 2 + y, paint);
                int fottwidth = NumberUtil.countDecimalPlaces(maxTemp);
                paint.setColor(0xfff71717); // 最大值文字的颜色
                canvas.drawText(maxTemp, dx, fontHeight * 2 / 3 + y, paint);
                float price_max_middle = (Tool.parseFloat(maxTemp, 0.0F) + Tool.parseFloat(meanTemo, 0.0F)) / 2.0F;
                canvas.drawText(NumberUtil.formatDecimal(Float.valueOf(price_max_middle), fottwidth), dx, height / 4 + y, paint);

                paint.setColor(0xff02ae65); // 最小值文字颜色
                if (landscape) {
                    canvas.drawText(minTemp, dx, y + height, paint);
                } else {
                    canvas.drawText(minTemp, dx, y + height - 3, paint);
                }
                float price_min_middle = Tool.parseFloat(minTemp, 0.0F);
                price_min_middle = (Tool.parseFloat(meanTemo, 0.0F) + price_min_middle) / 2.0F;
                canvas.drawText(NumberUtil.formatDecimal(Float.valueOf(price_min_middle), fottwidth), dx, height * 3 / 4 + y - 3, paint);
                paint.setTextSize(priceTextSize);
                // 绘制比例
                if (!landscape) {
                    paint.setTextAlign(Paint.Align.RIGHT);
                }
                int ratedx;
                if (landscape) {
                    ratedx = rx + rw + rightAxisWidth - 5;
                } else {
                    ratedx = getWidth() - 2;
                }
                // 画上中下的涨跌幅
                paint.setColor(Color.WHITE);
                canvas.drawText("0.00%", ratedx, height / 2 + y, paint);
                paint.setColor(0xffeb3349);
                canvas.drawText(formatChangePercent(maxdouble), ratedx, fontHeight * 2 / 3 + y, paint);
                canvas.drawText(formatChangePercent(price_max_middle), ratedx, height / 4 + y, paint);

                paint.setColor(0xff02ae65);
                if (landscape) {
                    canvas.drawText(formatChangePercent(mindouble), ratedx, y + height, paint);
                    canvas.drawText(formatChangePercent(price_min_middle), ratedx,
                            height * 3 / 4 + y, paint);
                } else {
                    canvas.drawText(formatChangePercent(mindouble), ratedx, y + height - 3,
                            paint);
                    canvas.drawText(formatChangePercent(price_min_middle), ratedx,
                            height * 3 / 4 + y - 3, paint);
                }

                paint.measureText("test");

                Rect rect = new Rect();
                paint.getTextBounds("test", 0, 4, rect);
                textHeight = rect.height();

                paint.setAntiAlias(false);
                paint.setStyle(Paint.Style.STROKE);
                // 画领先线
                if (useLeadTrend && trendAbstractPacket instanceof QuoteLeadTrendPacket && true == Tool.isLeadLineCode(stock.getCodeInfo())) {
                    // The lead line is drawn only for lead-line data held in a
                    // QuoteLeadTrendPacket and a code that Tool.isLeadLineCode accepts.
                    QuoteLeadTrendPacket trendPacket = (QuoteLeadTrendPacket) trendAbstractPacket;
                    trendPacket.setPosition(0);

                    paint.setColor(0xffffcc00);
                    Path path = new Path();

                    float leadPrice = (float) ((trendPacket.getCurrentStateCode() + 10000.0F) * closePrice / 10000.0);
                    float yall = (float) (y + (float) height * (maxPrice - leadPrice) / (maxPrice - minPrice));
                    path.moveTo(rx, yall);

                    nowPointIndex = 0;
                    for (int i = 1; i < dataCount; i++) {
                        trendPacket.setPosition(i);
                        nowPointIndex = rx + (float) i * rw / totalMinutes;
                        float tempPoint = (float) ((trendPacket.getCurrentStateCode() + 10000.0F) * closePrice / 10000.0);
                        float paintStartY = (float) (y + (float) height
                                * (maxPrice - tempPoint) / (maxPrice - minPrice));

                        // A point mapped above the canvas top is moved to the bottom of the band,
                        // and a zero converted price keeps the previous Y.
                        if (paintStartY < 0) {
                            paintStartY = y + height - 3;
                        }
                        if (0.0F != tempPoint) {
                            yall = paintStartY;
                        }
                        path.lineTo(nowPointIndex, yall);
                    }
                    canvas.drawPath(path, paint);
                }

                if (null != overlapPacket) {
                    // 画叠加线
                    double realmax = overlapPacket.getPriceHigh();
                    double realmin = overlapPacket.getPriceLow();

                    // The overlay range is made symmetric around overlapClosePrice; when this
                    // chart's range was not stretched, the overlay range is stretched instead by
                    // dividing by scale, so both lines share one percent scale.
                    if (realmax - overlapClosePrice > overlapClosePrice - realmin) {
                        realmin = overlapClosePrice
                                - (realmax - overlapClosePrice);
                    } else {
                        realmax = overlapClosePrice
                                + (overlapClosePrice - realmin);
                    }
                    // Applies only when an overlay rate was computed and the main range was left
                    // as is, so exactly one of the two ranges is stretched.
                    if ((Double.compare(scale, -1) != 0) && (scale <= 1)) {
                        // 根据归一化比例来调整叠加线的高低点
                        realmax = (realmax - overlapClosePrice) / scale + overlapClosePrice;
                        realmin = overlapClosePrice
                                - ((overlapClosePrice - realmin) / scale);
                    }
                    paint.setColor(0xfffdbaa8);
                    Path path = new Path();
                    overlapPacket.setPosition(0);
                    // A zero first overlay price starts at this stock's previous close; later zero
                    // prices hold the previous Y.
                    double overToday = overlapPacket.getBid1VolumeRaw();
                    float yall = (float) ((realmax - ((0.0 == overToday) ? stock
                            .getPrevClosePrice() : overToday)) * height
                            / (realmax - realmin) + y);
                    path.moveTo(rx, yall);

                    for (int i = 1; i < dataCount; i++) {
                        overlapPacket.setPosition(i);
                        nowPointIndex = (float) i * rw / totalMinutes + rx;
                        double overPrice = overlapPacket.getBid1VolumeRaw();
                        float nowPointValue = (float) (y + height
                                * (realmax - overPrice)
                                / (realmax - realmin));

                        if (0.0 != overPrice) {
                            yall = nowPointValue;
                        }

                        path.lineTo(nowPointIndex, yall);

                    }

                    canvas.drawPath(path, paint);
                }


                // 均价线
                if (!useLeadTrend && !Tool.isIndex(stock.getCodeType())
                        && !Tool.isOption(stock.getCodeType())) {
                    // The average line is skipped for lead data, index codes and options.
                    paint.setColor(0xffffcc00);
                    paint.setAntiAlias(true);
                    paint.setStrokeWidth(2f);
                    Path path = new Path();
                    trendAbstractPacket.setPosition(0);
                    // Starts at the first average, or the previous close when that is zero, and
                    // holds its Y across non-positive averages.
                    double avoverBool = trendAbstractPacket.getAvgPrice();
                    if (0.0 == avoverBool) {
                        avoverBool = stock.getPrevClosePrice();
                    }
                    float yall = (float) ((maxPrice - avoverBool) * height / (maxPrice - minPrice) + y);
                    path.moveTo(rx, yall);

                    for (int i = 1; i < dataCount; i++) {
                        trendAbstractPacket.setPosition(i);
                        nowPointIndex = rx + (float) i * rw / totalMinutes;
                        float nowPointValue = (float) (y + height
                                * (maxPrice - trendAbstractPacket.getAvgPrice()) / (maxPrice - minPrice));
                        if (!(0.0 >= trendAbstractPacket.getAvgPrice())) {
                            yall = nowPointValue;
                        }
                        path.lineTo(nowPointIndex, yall);
                    }

                    canvas.drawPath(path, paint);
                }

                paint.setStrokeWidth(1f);

                paint.setPathEffect(null);
                // 颜色
                paint.setColor(0x26ffffff);
                // 宽度
                paint.setStrokeWidth(1f);
                // 价格线
                Path path = new Path();
                Path areaPath = new Path();

                int temp;

                trendAbstractPacket.setPosition(0);
                // The price line follows getBid1VolumeRaw values, holding its Y across zeros like
                // the 53 branch.
                double nextData = trendAbstractPacket.getBid1VolumeRaw();
                nextData = 0.0 == nextData ? stock.getPrevClosePrice() : nextData;
                float y_qs = (float) ((maxPrice - nextData) * height / (maxPrice - minPrice) + y);
                path.moveTo(rx, y_qs);
                areaPath.moveTo(rx, y_qs + 1);

                for (int i = 1; i < dataCount; i++) {
                    trendAbstractPacket.setPosition(i);
                    nowPointIndex = rx + (float) i * rw / totalMinutes;
                    nextData = trendAbstractPacket.getBid1VolumeRaw();
                    float y_qs_new = (float) (y + (height)
                            * (maxPrice - nextData) / (maxPrice - minPrice));
                    if (0.0 != nextData) {
                        y_qs = y_qs_new;
                    }
                    path.lineTo(nowPointIndex, y_qs);
                    areaPath.lineTo(nowPointIndex, y_qs + 1);
                }

                // The last point feeds the end-point circles drawn by onDraw.
                lastPointX = (int) nowPointIndex;
                lastPointY = (int) y_qs;

                paint.setAntiAlias(true);
                paint.setColor(ColorUtils.getBaseTextColor());
                paint.setStrokeWidth(2f);
                canvas.drawPath(path, paint);
                areaPath.lineTo(nowPointIndex, bandHeight + 1);
                areaPath.lineTo(rx, bandHeight + 1);

                // A selection beyond the data is clamped, then made 0-based before the packet is
                // positioned and the cursor X computed.
                if (currentIndex != 0) {
                    if (currentIndex > trendAbstractPacket.getCount()) {
                        currentIndex = trendAbstractPacket.getCount();
                    }
                    // 画十字光标
                    currentIndex -= 1;
                    // Positioning the packet here makes getBid1VolumeRaw below return the selected
                    // minute's value.
                    trendAbstractPacket.setPosition(currentIndex);
                    paint.setAntiAlias(true);
                    paint.setColor(0xffffffff);
                    temp = currentIndex;
                    cursorX = (rx + (float) temp * rw / totalMinutes);

                    paint.setStrokeWidth(1);
                    canvas.drawLine(cursorX, y, cursorX, y + height, paint);

                    // 以昨收为中线按比例计算光标的Y坐标
                    float basehight = height / 2 + y;
                    float cursorY;
                    // Cursor Y uses the same split scaling around closePrice as the 53 branch, and
                    // a zero value pins it to the centre.
                    double price = trendAbstractPacket.getBid1VolumeRaw();
                    if (price > closePrice) {
                        basehight -= ((basehight - y) * (price - closePrice) / (maxPrice - closePrice));
                        cursorY = basehight;
                    } else if (price < closePrice) {
                        basehight += (y + height - basehight) * (closePrice - price) / (closePrice - minPrice);
                        cursorY = basehight;
                    } else {
                        cursorY = basehight;
                    }
                    if (0.0 == price) {
                        cursorY = height / 2 + y;
                    }
                    canvas.drawLine(rx, cursorY, rx + rw, cursorY, paint);
                    redPointBitmap = getRedpointBitmap();

                    redPointLeft = cursorX - cursorX - (redPointBitmap.getWidth() / 2f);
                    redPointTop = cursorY - (redPointBitmap.getHeight() / 2f);
                    redPointWidth = redPointBitmap.getWidth();
                    redPointHeight = redPointBitmap.getHeight();
                    canvas.drawBitmap(redPointBitmap, cursorX - redPointBitmap.getWidth() / 2f, cursorY - redPointBitmap.getHeight() / 2f, paint);
                }
            }

            // 持仓线
            if (holdPriceLong > 0 && holdPriceLong < maxPrice && holdPriceLong > minPrice
                    && holdPriceShort > 0 && holdPriceShort < maxPrice && holdPriceShort > minPrice && MyStockDetialActivity.isInitialLoad) {
                // With both hold prices inside the range and the detail page's isInitialLoad flag
                // set, both lines are drawn and their labels are offset so they neither pass the
                // band bottom nor sit on each other.
                float longLineY = clampY(height, holdPriceLong, (float) maxPrice, (float) minPrice);
                float shortLineY = clampY(height, holdPriceShort, (float) maxPrice, (float) minPrice);
                float longLabelOffset = 0;
                float shortLabelOffset = 0;
                // A label that would extend past the band bottom flips above its line through a
                // negative offset of one label height.
                if (priceTextSize + longLineY + 15 > height)
                    longLabelOffset = -(priceTextSize + 15);
                if (priceTextSize + shortLineY + 15 > height)
                    shortLabelOffset = -(priceTextSize + 15);
                // priceY is the vertical gap between the two lines, compared with one label
                // height.
                float priceY = Math.abs(longLineY - shortLineY);
                // Lines at least a label height apart only need the bottom checks; otherwise one
                // label moves up, by a label height or, when a line is near the top, by its text
                // width plus 10.
                if (priceY >= (priceTextSize + 15)) {
                    if ((priceY + longLabelOffset * 2 < 0))
                        shortLabelOffset = -(priceTextSize + 15);
                    if ((priceY + shortLabelOffset * 2 < 0))
                        longLabelOffset = -(priceTextSize + 15);
                } else {
                    // Near the top there is no room to move a label up a full height, so the
                    // text-width offset is used instead.
                    if (longLineY < (priceTextSize + 15) || shortLineY < (priceTextSize + 15)) {
                        if (longLineY <= shortLineY)
                            shortLabelOffset = -(paint.measureText(holdLabelShort) + 10);
                        else
                            longLabelOffset = -(paint.measureText(holdLabelLong) + 10);
                    } else {
                        if (longLineY <= shortLineY)
                            longLabelOffset = -(priceTextSize + 15);
                        else
                            shortLabelOffset = -(priceTextSize + 15);
                    }
                }
                // In portrait labelOffset checks the hold labels against the five Y-axis label
                // positions; the first non-zero result becomes a horizontal shift applied to both
                // labels.
                float priceLabelHeight = 0;
                //竖屏时避开纵坐标文字
                if (!landscape) {//多仓处理
                    priceLabelHeight = labelOffset(y, longLineY, height / 2 + y, longLabelOffset, 0);
                    if (priceLabelHeight == 0)
                        priceLabelHeight = labelOffset(y, longLineY, fontHeight * 2 / 3 + y, longLabelOffset, 0);
                    if (priceLabelHeight == 0)
                        priceLabelHeight = labelOffset(y, longLineY, height / 4 + y, longLabelOffset, 0);
                    if (priceLabelHeight == 0)
                        priceLabelHeight = labelOffset(y, longLineY, y + height - 3, longLabelOffset, 0);
                    if (priceLabelHeight == 0)
                        priceLabelHeight = labelOffset(y, longLineY, height * 3 / 4 + y - 3, longLabelOffset, 0);

                    //空仓处理
                    if (priceLabelHeight == 0)
                        priceLabelHeight = labelOffset(y, shortLineY, height / 2 + y, shortLabelOffset, 0);
                    if (priceLabelHeight == 0)
                        priceLabelHeight = labelOffset(y, shortLineY, fontHeight * 2 / 3 + y, shortLabelOffset, 0);
                    if (priceLabelHeight == 0)
                        priceLabelHeight = labelOffset(y, shortLineY, height / 4 + y, shortLabelOffset, 0);
                    if (priceLabelHeight == 0)
                        priceLabelHeight = labelOffset(y, shortLineY, y + height - 3, shortLabelOffset, 0);
                    if (priceLabelHeight == 0)
                        priceLabelHeight = labelOffset(y, shortLineY, height * 3 / 4 + y - 3, shortLabelOffset, 0);

                }
                // Both labels receive the same horizontal shift, while each keeps its own vertical
                // offset.
                drawHoldLineShort(paint, longLineY, canvas, rx, y, 0, longLabelOffset, priceLabelHeight, rw, holdLabelLong);
                drawHoldLineShort(paint, shortLineY, canvas, rx, y, 0, shortLabelOffset, priceLabelHeight, rw, holdLabelShort);
            } else if (MyStockDetialActivity.isInitialLoad) {
                // Otherwise each hold line inside the range is drawn alone, the short one starting
                // 10 px lower.
                if (holdPriceLong > 0 && holdPriceLong < maxPrice && holdPriceLong > minPrice)
                    drawHoldLineLong(paint, height, holdPriceLong, canvas, rx, y,
                            rw, holdLabelLong, (float) maxPrice, (float) minPrice);
                if (holdPriceShort > 0 && holdPriceShort < maxPrice && holdPriceShort > minPrice)
                    drawHoldLineLong(paint, height, holdPriceShort, canvas, rx, y + 10,
                            rw, holdLabelShort, (float) maxPrice, (float) minPrice);
            }

        }
    }

    private float labelOffset(float linePriceY, float labelOffset1, float priceLabelHeight, float labelOffset2, float labelHeight) {
        // Sums the first, second and fourth arguments and tests whether that lies within
        // textHeight below, or priceTextSize above, the first argument plus half the third; on a
        // hit with a zero last argument it returns minus the width of holdLabelLong plus 10,
        // measured with the field paint, else 0.
        float temp = linePriceY + labelOffset1 + labelOffset2;
        if (temp >= (priceLabelHeight / 2 + linePriceY)
                && temp - (priceLabelHeight / 2 + linePriceY) < textHeight || (temp < (priceLabelHeight / 2 + linePriceY) && priceLabelHeight / 2 + linePriceY - temp < priceTextSize)) {
            if (labelHeight == 0)
                return -(paint.measureText(holdLabelLong) + 10);
        }
        return 0;
    }

    private float clampY(float height, float realPrice, float maxPrice, float minPrice) {
        // Maps a price to a Y offset from the band top and clamps it to [0, height]: max 11, min
        // 9, height 400 and price 10.5 give 100.
        float holdLinePriceY = height * (maxPrice - realPrice) / (maxPrice - minPrice);//距离顶部的偏移量
        if (holdLinePriceY < 0 || realPrice > maxPrice)
            holdLinePriceY = 0;
        else if (holdLinePriceY > height || realPrice < minPrice)
            holdLinePriceY = height;
        return holdLinePriceY;
    }

    public void setHoldPrice(float holdPrice, String type) {
        // A type starting with 多 sets the long line and anything else the short line; type must be
        // non-null.
        if (type.startsWith("多")) {
            holdPriceLong = holdPrice;
            holdLabelLong = type;
        } else {
            holdPriceShort = holdPrice;
            holdLabelShort = type;
        }
    }

    private void drawHoldLineLong(Paint paint, float height, float maxPrice, Canvas canvas, float left, float top, float bottom, String holdString, float maxPrice1, float minPrice1) {
        // Nothing is drawn unless the drawline_chicang parameter is true.
        if (!WinnerApplication.getInstance().getParamConfig().getBoolean("drawline_chicang"))
            return;
        paint.setAntiAlias(true);
        paint.setColor(0xff55a2f5);
        paint.setTextSize(priceTextSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2f);

        // The offset follows the same formula and clamping as clampY, with maxPrice1 and minPrice1
        // as the range ends.
        float holdLinePriceY = (maxPrice1 - maxPrice) * height / (maxPrice1 - minPrice1);//距离顶部的偏移量
        if (holdLinePriceY < 0 || maxPrice > maxPrice1)
            holdLinePriceY = 0;
        else if (holdLinePriceY > height || maxPrice < minPrice1)
            holdLinePriceY = height;

        paint.setPathEffect(new DashPathEffect(new float[]{10, 10, 10, 10}, 1));
        canvas.drawLine(left, top + holdLinePriceY, left + bottom, top + holdLinePriceY, paint);
        paint.setPathEffect(null);

        if (!landscape) {
            float priceLabelHeight = labelOffset(top, holdLinePriceY, top + height / 2, 0, 0);
            if (priceLabelHeight == 0)
                priceLabelHeight = labelOffset(top, holdLinePriceY, top + fontHeight * 2 / 3f, 0, 0);
            if (priceLabelHeight == 0)
                priceLabelHeight = labelOffset(top, holdLinePriceY, top + height / 4, 0, 0);
            if (priceLabelHeight == 0)
                priceLabelHeight = labelOffset(top, holdLinePriceY, top + height - 3, 0, 0);
            if (priceLabelHeight == 0)
                priceLabelHeight = labelOffset(top, holdLinePriceY, 3 * height / 4 + top - 3, 0, 0);
        }

        float shortText = paint.measureText(holdString);
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.FILL);
        RectF rectF = new RectF();
        rectF.left = left;
        rectF.top = top + holdLinePriceY;
        rectF.right = left + shortText;
        rectF.bottom = top + holdLinePriceY + priceTextSize + 15;
        // A label box above the canvas top is pushed down by the overflow, keeping its height.
        if (rectF.top < 0) {
            float topOverflow = rectF.top;
            rectF.top = 0;
            rectF.bottom = rectF.bottom - topOverflow;
        }
        // Near the band bottom the box is placed above the line instead, so the label stays inside
        // the band.
        if (holdLinePriceY > (height - priceTextSize)) {
            rectF.top = top + holdLinePriceY - priceTextSize - 15;
            rectF.bottom = top + holdLinePriceY;
        }
        paint.setColor(ColorUtils.getChartBackgroundColor());
        canvas.drawRect(rectF, paint);

        paint.setColor(0xff55a2f5);
        canvas.drawText(holdString, left + shortText, rectF.bottom - 10, paint);
    }

    private void drawHoldLineShort(Paint paint, float linePriceY, Canvas canvas, float rx, float rY, float baseOffset, float labelOffset, float priceLabelOffset, float rw, String holdLabel) {
        // Draws a dashed line across the band at rY + linePriceY and a label box at its right end,
        // shifted horizontally by priceLabelOffset + baseOffset and vertically by labelOffset;
        // nothing is drawn unless drawline_chicang is true.
        if (!WinnerApplication.getInstance().getParamConfig().getBoolean("drawline_chicang"))
            return;
        paint.setAntiAlias(true);
        paint.setColor(0xff55a2f5);
        paint.setTextSize(priceTextSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2f);

        paint.setPathEffect(new DashPathEffect(new float[]{10, 10, 10, 10}, 1));
        canvas.drawLine(rx, rY + linePriceY, rx + rw, rY + linePriceY, paint);
        paint.setPathEffect(null);

        float shortText = paint.measureText(holdLabel);
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.FILL);
        RectF rectF = new RectF();
        // The box spans the label width plus 10 px, ending at the band's right edge plus the
        // horizontal shift.
        rectF.left = priceLabelOffset + baseOffset + rx + rw - shortText - 10;
        rectF.top = labelOffset + rY + linePriceY;
        rectF.right = priceLabelOffset + baseOffset + rx + rw;
        rectF.bottom = labelOffset + rY + linePriceY + priceTextSize + 15;
        if (rectF.top < 0) {
            float holdLinePriceY = rectF.top;
            rectF.top = 0;
            rectF.bottom = rectF.bottom - holdLinePriceY;
        }
        paint.setColor(ColorUtils.getChartBackgroundColor());
        canvas.drawRect(rectF, paint);

        paint.setColor(0xff55a2f5);
        canvas.drawText(holdLabel, priceLabelOffset + baseOffset + rx + rw - 5, rectF.bottom - 10, paint);
    }

    protected boolean isNearCursor(float x, float y) {
        // True when x lies within the bitmap's horizontal span or within HIT_RANGE of cursorX, or
        // when y lies within the bitmap's vertical span.
        return ((x > redPointLeft && x < redPointLeft + redPointWidth)
                || (y > redPointTop && y < redPointTop + redPointHeight) ||
                (x >= (cursorX - HIT_RANGE) && x <= cursorX + HIT_RANGE));
    }

    /**
     * 绘制时间
     *
     * @param canvas 画布
     * @param x      x坐标
     * @param y      y坐标
     * @param h      宽度
     * @param index  索引
     */
    private void drawTimeLabels(Canvas canvas, Paint paint, int x, int y,
                                int h, int index) {
        // Draws the packet's time for index - 1 in a box centred on that minute's X, shifting the
        // box back when it would pass h on the right or leftAxisWidth on the left.
        QuoteTrendAbstractPacket trendAbstractPacket = getQuoteTrendAbstractPacket();
        if (trendAbstractPacket != null) {
            // The X follows the band scale: index - 1 minutes over totalMinutes of the band width
            // after the left axis.
            float xCur = ((h - (leftAxisWidth + 1)) * (index - 1) / (float) totalMinutes)
                    + x + leftAxisWidth;
            String time = trendAbstractPacket.formatTime(index - 1);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setAntiAlias(true);
            int height = getTextHeight(paint);
            float timewidth = paint.measureText(time);
            // time边框
            paint.setStyle(Paint.Style.FILL);
            RectF rectF = new RectF();
            rectF.left = xCur - timewidth / 2 - 10;
            rectF.top = y;
            rectF.right = xCur + timewidth / 2 + 10;
            rectF.bottom = y + height;
            // The right check comes first; a box that overflows on both sides is only moved left.
            if (h < rectF.right) {
                float floatto = rectF.right - h + 2;
                rectF.right = rectF.right - floatto;
                rectF.left = rectF.left - floatto;
            } else if (leftAxisWidth > rectF.left) {
                float floatto = leftAxisWidth - rectF.left - 3;
                rectF.right = rectF.right + floatto;
                rectF.left = rectF.left + floatto;
            }

            RectF rectTop = new RectF(rectF.left + 1, rectF.top - 1,
                    rectF.right - 1, rectF.bottom + 1);

            paint.setColor(0xff15151b);
            canvas.drawRect(rectTop, paint);
            paint.setColor(0xffeb3349);
            paint.setStrokeWidth(0);
            canvas.drawText(time, (rectF.left + rectF.right) / 2, rectF.bottom
                    - height / 4f, paint);
        }
    }

    public void drawCursorPrice(Canvas canvas, Paint paint, int left, int top,
                                int bottom, int right, double price, Stock stock) {
        // Clearing the selection hides the crosshair and info box while the price line is shown;
        // the line then spans the given width from (1, 1).
        selectedIndex = 0;
        drawCursorLine(paint, bottom, price, canvas, 1.0F, 1.0F, right, stock.getCodeInfo());
    }

    /**
     * 绘制划线价格
     *
     * @param paint  画笔
     * @param height 图高
     * @param price  点击位置
     * @param canvas 画布
     */
    private void drawCursorLine(Paint paint, float height, double price,
                                Canvas canvas, float left, float top, float width, CodeInfo codeInfo) {
        // price is a Y offset within the price area, converted to a price below.
        paint.setAntiAlias(true);
        paint.setTextSize(priceTextSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1f);
        // A negative offset pins the line to the top and one past the height to the bottom; an
        // offset of exactly 0 is treated as unset and moved to the middle.
        if (price < 0) {
            // 如果点击位置高于价格区域最高线
            price = 0;
        } else if (price > height) {
            // 如果点击位置低于价格区域最低线
            price = height;
        } else if (price == 0) {
            price = height / 2;
        }
        // Converts the offset to a price: max 11, min 9, height 400 and offset 100 give 10.5.
        double touchPrice = maxPrice - (maxPrice - minPrice) * price / height;
        // With a price step the price is rounded down to a multiple of it and the line moved down
        // by the same amount, e.g. 10.53 with step 0.05 loses about 0.03 and the offset grows by
        // about 0.03 * 200.
        if (!priceStep.isEmpty()) {
            double priceStepNum = Double.parseDouble(priceStep);
            if (touchPrice % priceStepNum != 0) {
                double posA = touchPrice % priceStepNum;
                touchPrice = touchPrice - posA;
                price = price + (posA * height / (maxPrice - minPrice));
            }
        }
        String lableText = "";

        // In line-drawing mode the lot count comes from hxEditText, with 1 for an empty text;
        // otherwise tradeUnit is used.
        if (null != hxEditText && getIsHx()) {
            String unitText = hxEditText.getText().toString();
            String unit = Tool.isEmpty(unitText) ? "1" : unitText;
            lableText = "/" + tradeAction + unit + "手"; //划线价格
        } else {
            lableText = "/" + tradeAction + tradeUnit + "手"; //划线价格
        }
        priceText = Tool.formatDecimal(H5DataCenter.getInstance().getPricePrecision(stock.getStockTypeCode()), "" + touchPrice);//交易价格
        String priInfo = priceText + lableText;

        paint.setColor(0xffff4e1f);
        paint.setStrokeWidth(2);
        canvas.drawLine(left, (float) (top + price), left + width, (float) (top + price), paint);

        // Line-drawing mode adds a ring and a dot at the line's horizontal middle.
        if (getIsHx()) {
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle((left + width) / 2.0F, (float) (top + price), 6.0F, paint);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle((left + width) / 2.0F, (float) (top + price), 3.0F, paint);
        }

        // 绘制价格
        float priceInfoWidth = paint.measureText(priInfo);
        paint.setAlpha(255);
        paint.setStrokeWidth(1f);
        paint.setStyle(Paint.Style.FILL);
        RectF rectF = new RectF();
        // The label box is right-aligned to the chart width and sits just below the line.
        rectF.left = left + width - priceInfoWidth - 10;
        rectF.top = (float) (top + price);
        rectF.right = left + width;
        rectF.bottom = (float) (top + price + priceTextSize + 15.0);
        if (rectF.top < 0) {
            float indexPriceFloat = rectF.top;
            rectF.top = 0;
            rectF.bottom = rectF.bottom - indexPriceFloat;
        }
        // A box that would run past the bottom is moved above the line; one past the top was
        // already shifted down.
        if (price > (height - priceTextSize)) {
            rectF.top = (float) (top + price - priceTextSize - 15.0);
            rectF.bottom = (float) (top + price);
        }
        paint.setColor(0x0f000000);
        canvas.drawRect(rectF, paint);

        // Label colour follows the action text: 买 and 卖 get two trade colours, 平 the same colour
        // as the hold lines, and any other text keeps the line colour.
        if (priInfo.contains("买")) {
            // 买的时候为红色
            paint.setColor(0xffeb3349);
        } else if (priInfo.contains("卖")) {
            // 卖的时候为绿色
            paint.setColor(0xff02ae65);
        } else if (priInfo.contains("平")) {
            paint.setColor(0xff55a2f5);
        }
        canvas.drawText(priInfo, left + width, rectF.bottom - 10, paint);
    }

    /**
     * 返回文字高度
     */
    private int getTextHeight(Paint paint) {
        // Font height from top to descent, rounded up, plus 2 px of padding.
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    /**
     * 绘制价格标签
     *
     * @param x      x坐标
     * @param y      y坐标
     * @param canvas 画布
     */
    private void drawPriceTag(Canvas canvas, Paint paint, float x, float y,
                              StockTrend53.Item item) {
        // Draws the item's raw price text in a small box at (x, y), shrinking long numbers, and
        // restores the shared paint's text size at the end.
        float buff = paint.getTextSize();
        double price = item.getPrice();
        // calcTextSize shrinks the size when the text is longer than six characters.
        paint.setTextSize(calcTextSize(price + "", ""));
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setAntiAlias(true);
        paint.setColor(0xff15151b);

        int height = getTextHeight(paint);
        float priceWidth = paint.measureText(price + "");
        paint.setStyle(Paint.Style.FILL);
        RectF rectF = new RectF();
        rectF.left = 10 + x + priceWidth + 2;
        rectF.top = y - height / 2f;
        rectF.right = 2 + x;
        rectF.bottom = height / 2f + y;
        if (rectF.top < 0) {
            float floatto = rectF.top;
            rectF.top = 0;
            rectF.bottom = rectF.bottom - floatto;
        }
        if (landscape) {// 横屏
            rectF.left = rectF.left - priceWidth - 2;
            rectF.right = rectF.right - priceWidth - 2;
        }
        RectF rectTop = new RectF(rectF.left - 1, rectF.top - 1,
                rectF.right + 2, rectF.bottom + 1);
        paint.setColor(0xff15151b);
        paint.setStrokeWidth(2f);
        canvas.drawRect(rectTop, paint);

        paint.setColor(0xffeb3349);
        if (landscape) {
            canvas.drawText(price + "", x, rectF.bottom - height / 4f,
                    paint);
        } else {
            canvas.drawText(price + "", x + priceWidth, rectF.bottom
                    - height / 4f, paint);
        }

        // 赋值给横屏信息栏
        if (msgHandler != null) {
            // When a handler is set the landscape info bar is updated on each tag draw.
            sendFenshiMessage();
        }
        paint.setTextSize(buff);
    }

    private void drawPacketPriceTag(Canvas canvas, Paint paint, float x, float y,
                                    QuoteTrendAbstractPacket packet) {
        // Same layout as drawPriceTag, with the text taken from the packet's getLatestPriceText.
        float buff = paint.getTextSize();
        String price = packet.getLatestPriceText();
        paint.setTextSize(calcTextSize(price, ""));
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setAntiAlias(true);
        paint.setColor(0xff15151b);

        int height = getTextHeight(paint);
        float priceWidth = paint.measureText(price);
        paint.setStyle(Paint.Style.FILL);
        RectF rectF = new RectF();
        rectF.left = 10 + x + priceWidth + 2;
        rectF.top = y - height / 2f;
        rectF.right = 2 + x;
        rectF.bottom = height / 2f + y;
        if (rectF.top < 0) {
            float floatto = rectF.top;
            rectF.top = 0;
            rectF.bottom = rectF.bottom - floatto;
        }
        if (landscape) {// 横屏
            rectF.left = rectF.left - priceWidth - 2;
            rectF.right = rectF.right - priceWidth - 2;
        }
        RectF rectTop = new RectF(rectF.left - 1, rectF.top - 1,
                rectF.right + 2, rectF.bottom + 1);
        paint.setColor(0xff15151b);
        paint.setStrokeWidth(2f);
        canvas.drawRect(rectTop, paint);

        paint.setColor(0xffeb3349);
        if (landscape) {
            canvas.drawText(price, x, rectF.bottom - height / 4f,
                    paint);
        } else {
            canvas.drawText(price, x + priceWidth, rectF.bottom
                    - height / 4f, paint);
        }

        // 赋值给横屏信息栏
        if (msgHandler != null) {
            sendFenshiMessage();
        }
        paint.setTextSize(buff);
    }

    /**
     * 填充横屏信息栏数据
     */
    private void sendFenshiMessage() {
        // Builds the landscape info bar data and sends it to msgHandler as MSG_UPDATE_DATA;
        // without a stock or a trend packet it sends nothing.
        if (stock != null) {
            double yesterclose = stock.getPrevClosePrice();
            QuoteTrendAbstractPacket trendAbstractPacket = getQuoteTrendAbstractPacket();
            if (trendAbstractPacket == null) {
                return;
            }
            Message msg = new Message();
            msg.what = MSG_UPDATE_DATA;
            Bundle data = new Bundle();
            // formatTime takes the index directly, while the getters further down read the
            // position set by setPosition.
            data.putString(KEY_TIME, trendAbstractPacket.formatTime(selectedIndex - 1));
            // 现价
            data.putString(KEY_PRICE, trendAbstractPacket.getLatestPriceText());
            data.putInt(KEY_PRICE_COLOR, ColorUtils.getPriceChangeColor(trendAbstractPacket.getBid1VolumeRaw(), yesterclose));
            // Volume, average and change below are read at position selectedIndex - 1.
            trendAbstractPacket.setPosition(selectedIndex - 1);

            // 成交量处理
            String result;
            if (trendAbstractPacket.getVolume() < 0) {
                result = "--";
            } else {
                long volume = trendAbstractPacket.getVolume();
                // Options report getTotalAmount with 股; others report the volume with 手, both
                // scaled by formatWithUnit to two decimals.
                if (stock != null && (Tool.isDomesticOption(stock.getStockTypeCode())
                        || Tool.isOption(stock.getCodeType()))) {
                    result = Tool.formatWithUnit("" + trendAbstractPacket.getTotalAmount(), 2) + "股";
                } else {
                    result = Tool.formatWithUnit("" + volume, 2) + "手";
                }
            }
            data.putString(KEY_AMOUNT, result);
            //均价
            String aver_pri;
            aver_pri = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo())
                    .format(trendAbstractPacket.getAvgPrice());
            //领先线均价
            if (useLeadTrend && trendAbstractPacket instanceof QuoteLeadTrendPacket) {
                // Lead data replaces the average with the lead-line price derived from the state
                // code, the same formula drawPriceChart uses.
                aver_pri = "" + QuoteSimpleInitPacket.getPriceFormat(trendAbstractPacket.getCodeInfo())
                        .format((((QuoteLeadTrendPacket) trendAbstractPacket).getCurrentStateCode() + 10000.0F)
                                * stock.getPrevClosePrice() / 10000.0);
            }
            data.putString(KEY_AVERAGE_PRICE, aver_pri);
            float avgPrice = 0;
            // An average text that does not parse leaves 0 for the colour comparison.
            try {
                avgPrice = Float.valueOf(aver_pri);
            } catch (Exception e) {
            }
            data.putInt(KEY_AVERAGE_PRICE_COLOR, ColorUtils.getPriceChangeColor(avgPrice, yesterclose));
            //涨跌幅
            double ratioPrice = trendAbstractPacket.getBid1VolumeRaw() - yesterclose;
            // A positive change gets a leading +, e.g. 10.3 against 10 gives +3.00%; an invalid
            // raw value shows -- instead.
            String tempText = (ratioPrice > 0 ? "+" : "")
                    + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(ratioPrice * 100.0 / yesterclose) + "%";
            data.putString(KEY_UP_DOWN_PERCENT, Tool.isInvalid(trendAbstractPacket.getBid1VolumeRaw() * 1.0) ? "--" : tempText);
            data.putInt(KEY_UP_DOWN_PERCENT_COLOR, ColorUtils.getPriceChangeColor(trendAbstractPacket.getBid1VolumeRaw(), yesterclose));
            msg.setData(data);
            msgHandler.sendMessage(msg);
        }

    }

    /**
     * 取变化百分比
     *
     * @param o 价格
     * @return 变化百分比，如 2.32% -1.2%
     */
    private String formatChangePercent(double o) {
        // Uses the base the chart is centred on: the foreign open price, or the configured
        // previous close or settlement with LWORK types kept on the close.
        double yesterclose = 0;
        if (Tool.isForeignMarket(stock.getStockTypeCode())) {
            yesterclose = stock.getOtherForienStock().getOpen_price();
        } else {
            String funck_price_compare = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("funck_price_compare");
            if (funck_price_compare.equals("昨收")) {
                yesterclose = stock.getPrevClosePrice();
            } else if (funck_price_compare.equals("昨结")) {
                if (stock.getStockTypeCode().contains("LWORK")) {
                    yesterclose = stock.getPrevClosePrice();
                } else {
                    yesterclose = stock.getPrevSettlementPrice();
                }
            }
        }

        // A zero base yields 0.00%; otherwise 10.5 against 10 passes 5.0 to Tool.formatPercent.
        if (yesterclose == 0.0) {
            return "0.00%";
        } else {
            double percent = (o - yesterclose) / yesterclose;
            return Tool.formatPercent(String.valueOf(percent * 100));
        }
    }

    /** 计算坐标轴宽度及数据栏尺寸 */
    private void updateTextMetrics() {
        // Uses a separate paint with the price text size so measuring does not disturb the shared
        // paint.
        Paint paint = new Paint();
        paint.setTextSize(priceTextSize);
        paint.setTypeface(DEFAULT_TYPEFACE);
        // Landscape reserves room for labels as wide as 999.99 plus 7 px on the left and -00.00%
        // on the right; portrait reserves none.
        if (landscape) {
            leftAxisWidth = (int) paint.measureText("999.99") + 7;
            rightAxisWidth = (int) paint.measureText("-00.00%");
        } else {
            leftAxisWidth = 0;
            rightAxisWidth = 0;
        }
        // dataColumnWidth is reset here, dropping any widening drawInfoBox applied earlier.
        dataColumnWidth = context.getResources().getDimensionPixelSize(
                R.dimen.fenshidata_datawidth);
        fontHeight = context.getResources().getDimensionPixelSize(
                R.dimen.fenshidata_fontheight);
    }

    /**
     * 获取光标点的bitmap
     */
    private Bitmap getRedpointBitmap() {
        // The previous bitmap is recycled before a new one is decoded, so a returned bitmap is
        // valid only until the next call.
        if (redPointBitmap != null) {
            redPointBitmap.recycle();
        }
        redPointBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.graypoint);
        return redPointBitmap;
    }

    public boolean hasSelection() {
        // True once any index other than 0 has been chosen by long press, trackball or D-pad.
        return selectedIndex != DEFAULT_INDEX;
    }

    /**
     * 根据X坐标得到实际数据在数据集的位置
     *
     * @param x X坐标
     * @return 数组对应分笔下数据的索引位置
     */
    protected int indexAtX(float x) {
        // Maps an X inside the band to a 1-based index; X left of the band keeps the current
        // selection.
        int currentIndex = selectedIndex;
        if (x >= bandLeft && x <= bandLeft + bandWidth) {
            // Scales across totalMinutes - 1 steps: with bandLeft 0, width 601 and 241 minutes, x
            // = 300 gives 300 * 240 / 600 = 120. A result of 0 becomes 1 so a touch at the left
            // edge still selects.
            currentIndex = (int) ((x - bandLeft) * (totalMinutes - 1) / (bandWidth - 1));
            if (currentIndex == 0) {
                currentIndex = 1;
            }
        }
        // At or past the right edge the last data point is chosen, and the final check never
        // returns more than dataCount.
        if (x >= bandLeft + bandWidth) {
            currentIndex = dataCount;
        }
        return currentIndex > dataCount ? dataCount : currentIndex;
    }


    /**
     * Touch-down position used by longPressRun and the slop check; reset to 0 on release.
     */
    float downX = 0;// 按下X坐标
    float downY = 0;// 按下Y坐标
    /**
     * Runs longPressRun on the UI thread after LONG_PRESS_DELAY.
     */
    Handler handler = new Handler();
    // 长按后选中触摸位置
    Runnable longPressRun = new Runnable() {
        @Override
        public void run() {
            // Only selects when no selection exists, so a long press never moves an active cursor;
            // later moves go through ACTION_MOVE.
            if (selectedIndex == 0) {
                cursorX = FenshiView.this.downX;
                int temp = indexAtX(cursorX);
                selectedIndex = temp;
                refresh();
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each event goes to the gesture detector first, although its listener handles nothing.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // In line-drawing mode a touch-down only hides the custom keyboard; otherwise it
                // records the position and schedules the long press.
                if (getIsHx()) {
                    if (bottomLayout != null) {
                        if (bottomLayout.softKeyBoard.isShowing()) { // 如果键盘弹出，则收起键盘
                            bottomLayout.softKeyBoard.hideKeyboard();
                        }
                    }
                } else {
                    downX = event.getX();
                    downY = event.getY();

                    // The long press fires only if no move beyond TOUCH_SLOP and no release
                    // happens within LONG_PRESS_DELAY.
                    handler.postDelayed(longPressRun, LONG_PRESS_DELAY);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // Line-drawing mode drags the price line: touchY follows the finger and the redraw
                // places the line there.
                if (getIsHx()) { // 划线
                    handler.removeCallbacks(longPressRun);
                    touchY = event.getY();
                    postInvalidate();
                } else if (getIsHx() == false) {
                    //手指移动距离大于30，去除长按事件
                    if (Math.abs(event.getX() - downX) > TOUCH_SLOP || Math.abs(event.getY() - downY) > TOUCH_SLOP) {
                        handler.removeCallbacks(longPressRun);
                    }
                    // With a selection, moving the finger moves the cursor to the minute under it.
                    if (stock != null) {
                        float x = event.getX();//手指的X坐标
                        // Without a selection the move is not consumed, so dragging alone never
                        // creates a cursor.
                        if (!hasSelection()) {
                            return false;
                        } else {
                            int temp = indexAtX(x);
                            selectedIndex = temp;
                            refresh();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                //划线的处理
                if (getIsHx()) {
                    // Converts the release Y to a price with the last frame's range and
                    // priceAreaHeight.
                    touchY = event.getY();
                    double priceStep = getStockFutuPriceStep();

                    // e.g. max 11, min 9, priceAreaHeight 400 and touchY 100 give 11 - 2 * 100 /
                    // 400 = 10.5.
                    double positiveNum = maxPrice - ((maxPrice - minPrice) * touchY)
                            / priceAreaHeight;

                    //如果存在最小变动价位，按其取整
                    if (priceStep != 0) {
                        // With a step the price is rounded down to a multiple and touchY moved
                        // down by the removed amount, so the drawn line matches the price.
                        double posA = positiveNum % priceStep;
                        if (posA != 0) {
                            positiveNum = positiveNum - posA;
                            priceText = String.valueOf(positiveNum);
                            touchY = touchY
                                    + (posA * priceAreaHeight / (maxPrice - minPrice));
                        }
                    }
                    //转换价格
                    priceText = Tool.formatDecimal(countDecimals(String.valueOf(priceStep)), String.valueOf(positiveNum));

                    // priceText above keeps as many decimals as the step's text: 0.05 gives 2, and
                    // a step of 0 formats as 0.0, giving 1.
                    postInvalidate();
                }
                //正常分时处理
                else {
                    // A normal release cancels the pending long press; the selection itself stays,
                    // so the cursor remains until moved.
                    downX = 0;
                    downY = 0;
                    handler.removeCallbacks(longPressRun);// 移除长按
                    // With a selection the landscape handler is told to hide its bar, then the
                    // view redraws.
                    if (selectedIndex != 0) {
                        if (msgHandler != null) {
                            // 通知横屏隐藏信息栏
                            Message msg = new Message();
                            msg.what = FenshiView.MSG_TOUCH_RELEASE;
                            msgHandler.sendMessage(msg);
                        }
                        refresh();
                    }
                }
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * 判断是否在十字光标移动的区域
     */
    private boolean isInCursorBox(float x, float y) {
        // Tests the point against the stored band bounds, edges included.
        return x >= bandLeft && x <= bandLeft + bandWidth
                && y >= bandTop && y <= bandTop + bandHeight;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        // Horizontal trackball motion steps the selection one item; vertical motion outside
        // line-drawing mode goes to the default handler.
        boolean result = true;

        float x = event.getX();
        float y = event.getY();
        // Outside line-drawing mode only purely horizontal motion is handled here.
        if (getIsHx() == false) {
            if (0 == y) {
                if (x > 0) {
                    moveSelectionRight();
                } else if (x < 0) {
                    moveSelectionLeft();
                }
                invalidate();
            } else {
                result = super.onTrackballEvent(event);
            }
        } else {
            // In line-drawing mode a purely vertical motion sets touchY to the raw trackball
            // value.
            if (x == 0) {
                if (y > 0) {
                    touchY = y;
                } else if (y < 0) {
                    touchY = y;
                }
            }
            invalidate();
        }
        return result;
    }

    private void moveSelectionLeft() {
        // Steps the 1-based selection left, wrapping from 1 to dataCount; with no data it does
        // nothing.
        if (dataCount != 0) {
            selectedIndex--;

            if (selectedIndex <= 0) {
                selectedIndex += dataCount;
            }
        }
    }

    private void moveSelectionRight() {
        // Steps right, wrapping from dataCount back to 1; with no data it does nothing.
        if (dataCount != 0) {
            if (selectedIndex == dataCount) {
                selectedIndex = 1;
            } else {
                ++selectedIndex;
            }
        }
    }

    /**
     * 响应按键
     *
     * @param keyCode 键码
     * @param event   事件
     * @return 是否响应
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // D-pad left and right move the selection and redraw; other keys go to the default
        // handling.
        boolean result = true;

        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            moveSelectionLeft();
            invalidate();
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            moveSelectionRight();
            invalidate();
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    public void refresh() {
        // Uses postInvalidate, which may be called off the UI thread, as the refresh timer and
        // data setters do.
        postInvalidate();
    }

    private int calcTextSize(String price, String hightPrice) {
        // Shrinks priceTextSize in proportion when the longer of the two strings exceeds six
        // characters, the length of 999.99.
        int newTextSize = priceTextSize;
        String baseText = "999.99";
        int pricelength = baseText.length();
        int priceTextlength = price.length();
        if (price.length() < hightPrice.length()) {
            priceTextlength = hightPrice.length();
        }
        // e.g. nine characters at size 30 give 30 * 6 / 9 = 20; six or fewer keep the size.
        float scale = priceTextlength / (float) pricelength;
        if (scale > 1) {
            newTextSize = (int) ((float) (priceTextSize * pricelength) / priceTextlength);
        }
        return newTextSize;
    }

    private int countDecimals(String str) {
        // Counts characters after the first dot: 0.05 gives 2, while no dot or a leading dot gives
        // 0.
        if (!str.contains(".") || str.indexOf(".") <= 0) {
            return 0;
        }
        return str.length() - str.indexOf(".") - 1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While a selection exists the grandparent and its ancestors are told not to intercept
        // touches, so moves reach this view; the view needs a grandparent for this call.
        if (selectedIndex != 0) {
            getParent().getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            getParent().getParent().requestDisallowInterceptTouchEvent(false);

        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 设置当前是否横屏
     */
    public void setLand(boolean landscape) {
        // Axis widths are not recomputed here; they follow at the next setStock through
        // updateTextMetrics.
        this.landscape = landscape;
    }

    /**
     * 设置横屏对应信息栏Handler
     */
    public void setMsgHandler(Handler msgHandler) {
        this.msgHandler = msgHandler;
    }

    public double getStockFutuPriceStep() {
        // Looks up the code's message and returns its getPrice value as the step; 0 when none is
        // found, which disables rounding on release.
        CodeMessage message = Tool.getCodeMessage(stock.getCode());
        return message == null ? 0.0 : message.getPrice();
    }

    public void setTradeAction(int orderType, int bsType) {
        // Maps the order and direction codes to the action text shown in the line label; other
        // combinations leave the previous text.
        if (orderType == 1 && bsType == 1) {
            tradeAction = "买开";
        } else if (orderType == 2 && bsType == 1) {
            tradeAction = "卖开";
        } else if (orderType == 2 && bsType == 2) {
            tradeAction = "平多";
        } else if (orderType == 1 && bsType == 2) {
            tradeAction = "平空";
        }
    }

    public void setHuaxian(HuaXianBottomLayout huaxian) {
        bottomLayout = huaxian;
    }

    public boolean getIsHx() {
        return hxEnabled;
    }

    public void setIshx(boolean ishx) {
        this.hxEnabled = ishx;
    }

    public boolean getIsHxOk() {
        return hxOkEnabled;
    }

    public void setIshxOk(boolean ishxOk) {
        this.hxOkEnabled = ishxOk;
    }

    public float get53MaxPrice() {
        // Highest item price as a float, starting from item 0; 0 for missing or empty data.
        if (data53 != null) {
            if (data53.getItems() != null) {
                if (data53.getItems().size() > 0) {
                    float price = 0;
                    float itemPrice = 0;
                    for (int i = 0; i < data53.getItems().size(); i++) {
                        itemPrice = (float) data53.getItems().get(i).getPrice();
                        if (i == 0) {
                            price = itemPrice;
                        } else {
                            if (itemPrice > price) {
                                price = itemPrice;
                            }
                        }
                    }
                    return price;
                }
            }
        }
        return 0;
    }

    /**
     * Lowest price, ignoring items whose price QuoteTool.isAbnormalPrice flags and whose volume is
     * 0.
     */
    public float get53MinPrice() {
        if (data53 != null) {
            if (data53.getItems() != null) {
                if (data53.getItems().size() > 0) {

                    float itemPrice = 0;
                    // The first accepted item seeds the minimum, so rejected items at the start do
                    // not count.
                    boolean isFirst = false;
                    // Sentinel start value 1e10 that no accepted price replaces when every item is
                    // rejected.
                    float temp = 10000000000f;
                    float price = temp;
                    for (int i = 0; i < data53.getItems().size(); i++) {
                        itemPrice = (float) data53.getItems().get(i).getPrice();
                        if (isFirst == false) {
                            // 排除量为0的异常价格后取第一个点
                            if (!(QuoteTool.isAbnormalPrice(itemPrice))
                                    || data53.getItems().get(i).getVolume() != 0) {
                                isFirst = true;
                                price = itemPrice;
                            }

                        } else {
                            if (itemPrice < price) {
                                // 量为0的异常价格不参与比较
                                if (!(QuoteTool.isAbnormalPrice(itemPrice))
                                        || data53.getItems().get(i).getVolume() != 0) {
                                    price = itemPrice;
                                }

                            }
                        }
                    }
                    // A minimum still equal to the sentinel means nothing was accepted, and 0 is
                    // returned so drawPriceChart treats the low end as missing.
                    if (temp == price) {
                        price = 0;
                    }
                    return price;
                }
            }
        }
        return 0;
    }


    /**
     * Largest item volume, 0 for missing or empty data; drawVolumeChart scales the bars against
     * it.
     */
    public long get53MaxVol() {
        if (data53 != null) {
            if (data53.getItems() != null) {
                if (data53.getItems().size() > 0) {

                    long price = 0;
                    long itemPrice = 0;
                    for (int i = 0; i < data53.getItems().size(); i++) {
                        itemPrice = data53.getItems().get(i).getVolume();
                        if (i == 0) {
                            price = itemPrice;
                        } else {
                            if (itemPrice > price) {
                                price = itemPrice;
                            }
                        }
                    }
                    return price;
                }
            }
        }
        return 0L;
    }

    public void checkData53() {
        if (data53 != null && data53.getItems().size() == 0) {
        }
    }

    public void setQuoteRtTotalPacket(QuoteRtTotalPacket rtTotalPacket) {
        this.rtTotalPacket = rtTotalPacket;
    }

    public void set53MarketTypeItem(Market.TypeItem item) {
        // The item is only stored and a redraw requested; setStock reads it, so it must be set
        // before setStock for 53 stocks other than index or forex to get their sessions.
        this.typeItem = item;
        refresh();
    }

    /**
     * 将分钟数转换为时分拼接的short
     */
    private short toShortTime(Integer time) {
        // Joins hours and minutes as text, so 570 minutes becomes 930.
        return Short.parseShort("" + time.intValue() / 60 + time.intValue() % 60);
    }
}
