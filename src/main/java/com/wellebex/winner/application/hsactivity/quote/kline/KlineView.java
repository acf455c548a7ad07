package com.wellebex.winner.application.hsactivity.quote.kline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageButton;
import com.wellebex.armo.sdk.common.busi.quote.QuoteKlinePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleXR;
import com.wellebex.armo.sdk.common.busi.quote.hk.QuoteSimpleXRHK;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.hsinterface.KlineHistroyListener;
import com.wellebex.winner.application.hsactivity.quote.base.items.HistroyTrendDialog;
import com.wellebex.winner.application.hsactivity.quote.base.items.KLineSetDialog;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligateComponent;
import com.wellebex.winner.application.hsactivity.quote.main.view.ShapeDrawer;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.search.StockKline;
import com.wellebex.winner.tools.Tool;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.ColorInt;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import com.wellebex.armo.sdk.common.busi.quote.QuoteHisTrendPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.common.busi.quote.fields.XR.AnsXR;
import com.wellebex.armo.sdk.common.busi.quote.fields.XR.XRItem;
import com.wellebex.armo.sdk.common.busi.quote.hk.AnsXRHK;
import com.wellebex.armo.sdk.common.busi.quote.hk.XRItemHK;
import com.wellebex.armo.sdk.common.busi.quote.kline.Kline_SAR;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.F10View;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.MyStockDetialActivity;
import com.wellebex.winner.data.runtimeconfig.RuntimeConfig;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.NumberUtil;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;

// Candlestick (K-line) chart view.
public class KlineView extends View implements ColligateComponent, IBSUpdateView {
  public static interface CursorShowListener {

    public abstract void onCursorChange(boolean visible);
  }
  public static enum PaintType {
    NORMAL, SHAPE
  }
  static public final String closePriceKey = "closePrice";
  static public final String closePriceColorKey = "closePriceColor";
  /**
   * These two keys hold the same strings as closePriceKey and closePriceColorKey, so they address
   * the same entries.
   */
  static public final String closePriceAltKey = "closePrice";
  static public final String closePriceColorAltKey = "closePriceColor";
  static public final String prevClosePriceKey = "prevClosePrice";
  static public final String prevClosePriceColorKey = "prevClosePriceColor";
  static public final String handKey = "hand";
  static public final String handColorKey = "handColor";
  static public final String timeKey = "time";

  static final public int colIndex0 = 0;
  static final public int colIndex1 = 1;
  static final public int colIndex2 = 2;
  static final public int colIndex3 = 3;
  static final public int colIndex4 = 4;
  static final public int colIndex5 = 5;
  static final public int colIndex6 = 6;
  static final public int colIndex7 = 7;
  static final public int colIndex8 = 8;
  static final public int colIndex9 = 9;
  static final public int colIndex10 = 10;
  /**
   * Sentinels 0x270f down to 0x270a (9999 to 9994) are kept distinct. A new one must not reuse any
   * of these values.
   */
  public static final int INVALID_PRICE = 0x270f;
  public static final String logTag = "KlineView";
  private static final int DEFAULT_THRESHOLD = 50;
  static final public int colIndex11 = 11;
  static final public int colIndex12 = 12;
  static final public int colIndex13 = 13;
  static final public int colIndex14 = 14;
  public static final int EMPTY_FLAG = 0x270e;
  private static final int modeA = 0x0;
  private static final int modeB = 0x1;
  private static final int modeC = 0x2;
  private static final int defaultIndex7 = 0x7;
  private static final int defaultIndex0 = 0x0;
  private static final int defaultIndex14 = 0xe;
  public static final int INVALID_AMOUNT = 0x270d;
  private static final int styleA = 0x0;
  private static final int styleB = 0x1;
  /**
   * styleC equals styleA, so a comparison cannot tell them apart.
   */
  private static final int styleC = 0x0;
  private static final float defaultWidthDp = 30.0F;
  public static final int FOURTH_SENTINEL = 0x270c;
  public static final int FIFTH_SENTINEL = 0x270b;
  public static final int INVALID_OPEN_INTEREST = 0x270a;
  public static final String KEY_PREV_SETTLEMENT_PRICE = "prevSettlementPrice";
  public static final int ACTION_RESET = 0x0;
  public static final int ACTION_REPLACE = 0x1;
  public static final int ACTION_CLEAR = 0x2;
  public static final int ACTION_APPEND = 0x3;
  public static final int LINE_COUNT = 0x3;
  /**
   * 0x3e8 is 1000.
   */
  public static final short DEFAULT_BAR_COUNT = 0x3e8;
  static public final String KEY_OPEN_PRICE = "openPrice";
  static public final String KEY_OPEN_PRICE_COLOR = "openPriceColor";
  static public final String KEY_MAX_PRICE = "maxPrice";
  static public final String KEY_MAX_PRICE_COLOR = "maxPriceColor";
  public static final String RANGE_KEY = "range";
  public static final String KEY_RANGE_COLOR = "rangeColor";
  public static final String KEY_MONEY = "money";
  public static final String moneyColorKey = "moneyColor";
  public static final String KEY_MIN_PRICE = "minPrice";
  public static final String MIN_PRICE_COLOR_KEY = "minPriceColor";
  public static final String KEY_AMOUNT = "amount";
  public static final String KEY_AMOUNT_COLOR = "amountColor";
  static public final int LINE_WIDTH = Tool.dpToPx(1.2F);
  /**
   * Eight labels. Reordering them shifts the index of every later label.
   */
  private static final String[] INFO_LABELS = {"时间", "开盘", "最高", "最低", "收盘", "涨跌幅", "成交量", "成交额"};
  public static final Typeface boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
  public static final Typeface DEFAULT_TYPEFACE = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
  public static int defaultStyle = 1;
  public static int klineType = 6;

  ImageButton zoomInButton;
  ImageButton zoomOutButton;
  private GestureDetector gestureDetector;
  int maEnabled;
  int expmaEnabled;
  int sarEnabled;
  int bollEnabled;
  int pubuEnabled;
  private int wrPeriod;
  private int macdPeriod;
  private int kdjPeriod;
  private int asiPeriod;
  private int cjlEnabled;
  private int rsiPeriod;
  private int atrPeriod;
  private int dmiPeriod;
  private int cciPeriod;
  private int psyPeriod;
  float pinchScale;
  Realtime realtimeData;
  public int selectedIndex;
  private float initialPinchSpan;
  private List<KlineBSBean> bsListSecondary;
  private List<KlineBSBean> bsListMain;
  private Stock stock;
  private int visibleCount;
  private float lastScale;
  private int visibleStart;
  private float chartWidth;
  private float indicatorTop;
  private float indicatorBottom;
  private int chartHeight;
  private int textHeight;
  private int dmaPeriod;
  private int vrEnabled;
  private int biasPeriod;
  private int obvEnabled;
  private QuoteKlinePacket klinePacket;
  private Handler dataHandler;
  private int barCount;
  private ShapeDrawer shapeDrawer;
  float downX;
  float downY;
  private KLineSetDialog settingDialog;
  private float hotAreaLeft;
  private Handler requestHandler;
  private CursorShowListener cursorShowListener;
  private float charWidth;
  private int chartTop;
  private int topMargin;
  private int subChartHeight;
  private String indicatorName;
  private int subChartTop;
  private int baseline;
  private int topPadding;
  private Bitmap cacheBitmap;
  private KlineHistroyListener histroyListener;
  private HistroyTrendDialog trendDialog;
  private QuoteSimpleXR simpleXr;
  private QuoteSimpleXRHK simpleXrHk;
  private float hotAreaWidth;
  private int viewWidth;
  private float dataOffset;
  private int drawMode;
  public boolean isLeftAligned = true;
  Paint paint = new Paint();
  private boolean firstDraw = true;
  private boolean hasHandler = false;
  private int leftOffset = 0;
  private Handler uiHandler = new Handler();
  private PaintType paintType = PaintType.NORMAL;
  private float topMarkValue = 0.0F;
  private String topMarkText = "";
  private float bottomMarkValue = 0.0F;
  private String bottomMarkText = "";
  int mainChartTaps = 0;
  int indicatorTaps = 0;
  int volumeAreaTaps = 0;
  private int touchMode = 0;
  private PointF downPoint = new PointF();
  private PointF movePoint = new PointF();
  int cursorIndex = 0;
  float cursorX = 0.0F;
  float cursorY = 0.0F;
  private long lastTradeTime = 0L;
  String hintText = "";
  boolean useLocalData = true;
  ArrayList<StockKline.Item> klineItems = new ArrayList<StockKline.Item>();
  ArrayList<StockKline.Item> klineItemsCopy = new ArrayList<StockKline.Item>();
  private HashMap<Integer, ArrayList<Double>> emaCache = new HashMap<Integer, ArrayList<Double>>();
  private HashMap<Integer, ArrayList<Double>> emaValues = new HashMap<Integer, ArrayList<Double>>();
  private HashMap<Integer, ArrayList<Float>> ma53Data = new HashMap<Integer, ArrayList<Float>>();
  float minValue = 0.0F;
  float maxValue = 0.0F;
  private boolean isTouching = false;
  boolean isLoading = false;
  public int decimalPlaces = 2;
  /**
   * The lint warning about a Handler holding a reference to this view is suppressed here.
   */
  @SuppressLint("HandlerLeak")
  public Handler messageHandler = new KlineView$1(this);
  int barSpacing = 5;
  int startIndex = -1;
  private float pendingScale = 0.0F;
  private int textSize = 14;
  private int infoTextSize = 30;
  private int fenshiDataWidth = 80;
  private Context context = null;
  private boolean dataUpdated = false;
  private boolean drawSuspended = false;
  float maxPrice = 0.0F;
  float minPrice = 0.0F;
  int superSmallTextSize = 10;
  private boolean landscape = false;
  Handler delayHandler = new Handler();
  float indicatorMaxValue = 0.0F;
  float indicatorMinValue = 0.0F;
  float indicatorZeroY = 0.0F;
  Runnable longPressRunnable = new KlineView$3(this);
  private GestureDetector.OnGestureListener gestureListener = new KlineView$4(this);
  double pendingValue = 0.0;
  long lastTime = 0L;
  private boolean isInitialized = false;
  private View.OnClickListener clickListener = new KlineView$5(this);

  public KlineView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initDimensions();
    loadIndicatorSettings();
  }

  public KlineView(Context context) {
    super(context);
    this.context = context;
    initDimensions();
    loadIndicatorSettings();
  }

  public void setPaintType(PaintType paintType) {
    this.paintType = paintType;
  }

  public PaintType getPaintType() {
    return paintType;
  }

  public void setShapeDrawer(ShapeDrawer shapeDrawer) {
    this.shapeDrawer = shapeDrawer;
  }

  /**
   * isSingle selects bsListMain, otherwise bsListSecondary. The entries are copied into a reused
   * list, so later changes to the caller's list are not seen. list must not be null.
   * postInvalidate allows calls from a non-UI thread.
   */
  @Override
  public void updateBsData(List<KlineBSBean> list, boolean isSingle) {
    if (isSingle) {
      if (bsListMain == null) {
        bsListMain = new ArrayList<KlineBSBean>();
      }
      bsListMain.clear();
      bsListMain.addAll(list);
    } else {
      if (bsListSecondary == null) {
        bsListSecondary = new ArrayList<KlineBSBean>();
      }
      bsListSecondary.clear();
      bsListSecondary.addAll(list);
    }

    postInvalidate();
  }

  /** 清除与当前股票代码不符的买卖点 */
  public void clearStaleBs() {
    // Nothing is checked until a stock is set. Only the first entry's product code is compared,
    // and a mismatch clears the whole list. The stored code is upper-cased, while the stock's code
    // is compared as is.
    if (stock == null) return;
    if (bsListSecondary != null && bsListSecondary.size() > 0
        && !bsListSecondary.get(0).getProd_code().toUpperCase().equals(stock.getmCodeInfoNew().getCode()))
      bsListSecondary.clear();
    if (bsListMain != null && bsListMain.size() > 0
        && !bsListMain.get(0).getProd_code().toUpperCase().equals(stock.getmCodeInfoNew().getCode()))
      bsListMain.clear();
  }

  @Override
  public Stock getStock() {
    return stock;
  }

  public void refreshShapes() {
    if (shapeDrawer != null) {
      shapeDrawer.reset();
    }
  }

  /**
   * 将指标名称映射为内部类型编号。
   */
  int getIndicatorType(String name) {
    // Null, empty and unrecognised names all map to 0, the same type as MACD. The numbers do not
    // follow the order of the checks: ASI is 8 and OBV is 10.
    if (TextUtils.isEmpty(name) || name.equals("MACD")) {
      return 0;
    } else if (name.equals("RSI")) {
      return 1;
    } else if (name.equals("WR")) {
      return 2;
    } else if (name.equals("KDJ")) {
      return 3;
    } else if (name.equals("PSY")) {
      return 4;
    } else if (name.equals("BIAS")) {
      return 5;
    } else if (name.equals("BOLL")) {
      return 6;
    } else if (name.equals("DMA")) {
      return 7;
    } else if (name.equals("VR")) {
      return 9;
    } else if (name.equals("DMI")) {
      return 11;
    } else if (name.equals("VOL")) {
      return 12;
    } else if (name.equals("CCI")) {
      return 13;
    } else if (name.equals("ASI")) {
      return 8;
    } else if (name.equals("OBV")) {
      return 10;
    } else if (name.equals("SAR")) {
      return 14;
    }
    return 0;
  }

  /**
   * 初始化手势检测与尺寸参数：画笔、文字高度与宽度等。
   */
  private void initDimensions() {
    // Long-press detection stays on, so a held touch reaches the gesture listener.
    gestureDetector = new GestureDetector(gestureListener);
    gestureDetector.setIsLongpressEnabled(true);
    this.fenshiDataWidth = this.context.getResources().getDimensionPixelSize(R.dimen.fenshidata_datawidth);
    textSize = getResources().getDimensionPixelSize(R.dimen.kline_text_size);
    infoTextSize = getResources().getDimensionPixelSize(R.dimen.font_small);

    final Paint paint = new Paint();
    paint.setTextSize(textSize);
    paint.setTypeface(KlineView.DEFAULT_TYPEFACE);
    paint.measureText("test");
    final Rect rect = new Rect();
    paint.getTextBounds("test", 0, 4, rect);
    textHeight = rect.height();
    charWidth = 7.0F;
    this.setBackgroundDrawable(null);
    this.textHeight = this.context.getResources().getDimensionPixelSize(R.dimen.kline_text_size_s);
    // The width of the digit "0" at textSize serves as the width of one character.
    this.charWidth = paint.measureText("0");
    this.topMargin = this.context.getResources().getDimensionPixelSize(R.dimen.kline_M5height);
    this.baseline = this.context.getResources().getDimensionPixelSize(R.dimen.kline_spacetozhibiao_height);
    this.topPadding = this.context.getResources().getDimensionPixelSize(R.dimen.kline_spacetozhibiao_height);
    this.barSpacing = this.context.getResources().getDimensionPixelSize(R.dimen.kline_bar_width);
    this.superSmallTextSize = this.context.getResources().getDimensionPixelSize(R.dimen.font_super_smallest);

    loadIndicatorConfig();
  }

  /**
   * Each setting goes through Integer.parseInt, so a null or non-numeric value throws
   * NumberFormatException. Both constructors call this, so the view then fails to construct.
   */
  public void loadIndicatorSettings() {
    maEnabled = Integer.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("ma"));
    expmaEnabled = Integer.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("expma"));
    sarEnabled = Integer.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("sar"));
    bollEnabled = Integer.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("boll"));
    pubuEnabled = Integer.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("pubu"));
    wrPeriod = Integer.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("wr"));
    macdPeriod = Integer.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("macd"));
    kdjPeriod = Integer.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("kdj"));
    rsiPeriod = Integer.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("rsi"));
    atrPeriod = Integer.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("atr"));
    dmiPeriod = Integer.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("dmi"));
    cciPeriod = Integer.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("cci"));
    psyPeriod = Integer.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("psy"));
    dmaPeriod = Integer.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("dma"));
    vrEnabled = Integer.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("vr"));
    biasPeriod = Integer.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("bias"));
    obvEnabled = Integer.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("obv"));
    asiPeriod = Integer.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("asi"));
    cjlEnabled = Integer.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("cjl"));
    sarEnabled = Integer.parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("sar"));
  }

  public void setHistroyListener(KlineHistroyListener listener) {
    this.histroyListener = listener;
  }

  /** 
     * 功    能： 格式化时间戳。 
     */
  private String formatTime(long timestamp) {
    // The low eight digits come back as a string, and a 7-digit remainder has lost its leading
    // zero, so it is padded back. Example: 2001021530 leaves remainder 1021530, which becomes
    // "01021530"; the prefix is 20, giving 2010 and "201001021530", shown as "2010-01-02 15:30".
    String result = "" + (timestamp % 100000000L);
    if (result.length() == 7) {
      result = "0" + result;
    }
    // Digits above the low eight count years from 1990. A zero prefix leaves only the remainder,
    // which is formatted as a date if it is 8 characters long.
    int prefix = (int) (timestamp / 100000000L);
    if (prefix != 0) {
      result = (prefix + 1990) + result;
    }
    // Lengths 8 and 9 use only the first eight characters, as yyyy-MM-dd. Any other length except
    // 12 is returned unformatted.
    if (result.length() == 8 || result.length() == 9) {
      result = result.substring(0, 4) + "-" + result.substring(4, 6) + "-" + result.substring(6, 8);
    } else if (result.length() == 12) {
      result = result.substring(0, 4) + "-" + result.substring(4, 6) + "-" + result.substring(6, 8)
          + " " + result.substring(8, 10) + ":" + result.substring(10, 12);
    }
    return result;
  }

  /**
   * Only 12-character (yyyyMMddHHmm) and 8-character (yyyyMMdd) strings are reformatted, and other
   * lengths come back unchanged. rawDate must not be null.
   */
  private String formatDateString(String rawDate) {
    String formatted = rawDate;
    if (rawDate.length() == 12) {
      formatted = rawDate.substring(0, 4) + "-" + rawDate.substring(4, 6) + "-"
          + rawDate.substring(6, 8) + " " + rawDate.substring(8, 10) + ":"
          + rawDate.substring(10, 12);
    }
    if (rawDate.length() == 8) {
      formatted = rawDate.substring(0, 4) + "-" + rawDate.substring(4, 6) + "-"
          + rawDate.substring(6, 8);
    }
    return formatted;
  }

  /**
   * A null packet becomes an empty one, so a replace clears the chart data. In append mode, the
   * incoming bars merge into the current klinePacket, which must already exist from an earlier
   * replace. startIndex takes the incoming packet's count, read before the merge. A replace resets
   * it to -1.
   */
  public void setQuotePacket(QuoteKlinePacket packet, Handler callback, boolean append) {
    if (packet == null) {
      packet = new QuoteKlinePacket();
    }

    // The packet becomes the data source instead of the local item lists.
    useLocalData = false;

    if (append) {
      int countBefore = packet.getCount();
      klinePacket.mergeFromPacket(packet);
      startIndex = countBefore;
    } else {
      startIndex = -1;
      klinePacket = packet;
    }

    dataHandler = callback;

    // requestHandler follows the latest callback only while hasHandler is false.
    if (!hasHandler) {
      requestHandler = callback;
    }

    dataUpdated = true;
  }

  @Override
  public void setActivated(boolean active) {
    super.setActivated(active);
  }

  /**
   * setStock must have run first, and klineItems must not be null. The list is kept by reference
   * and also copied into klineItemsCopy. Price precision is used as returned here, without the
   * minimum of 2 that setStock applies.
   */
  public void setData(Realtime realtime, ArrayList<StockKline.Item> klineItems, Handler callback, boolean append) {
    if (this.klineItems == null) {
      this.klineItems = new ArrayList<StockKline.Item>();
    }

    useLocalData = true;
    if (realtime != null) {
      // With a null realtime, lastTradeTime keeps its previous value.
      lastTradeTime = realtime.getTradeTime();
    }

    this.klineItems = klineItems;
    klineItemsCopy.clear();
    klineItemsCopy.addAll(klineItems);

    loadPubuData();

    decimalPlaces = H5DataCenter.getInstance().getPricePrecision(this.stock.getmCodeInfoNew().getStockTypeCode());
    startIndex = -1;
    realtimeData = realtime;
    dataHandler = callback;

    if (!hasHandler) {
      requestHandler = callback;
    }

    dataUpdated = true;
    // Grouping and the 53 MA data are rebuilt only after the lists are replaced and startIndex is
    // reset.
    buildGroupedItems();
    update53MaData();
  }

  public void update53MaData() {
    ma53Data = get53MaData();
  }

  /**
   * Six period slots are read, and non-positive periods are skipped. Entries are only added or
   * overwritten here, never removed, so a period dropped from the settings keeps its old values.
   * Two slots with the same period share one map entry.
   */
  private void loadPubuData() {
    int n1 = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("kline_set_pubu1");
    int n2 = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("kline_set_pubu2");
    int n3 = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("kline_set_pubu3");
    int n4 = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("kline_set_pubu4");
    int n5 = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("kline_set_pubu5");
    int n6 = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("kline_set_pubu6");

    if (isPositive(n1)) emaValues.put(n1, calcTripleEma(n1));
    if (isPositive(n2)) emaValues.put(n2, calcTripleEma(n2));
    if (isPositive(n3)) emaValues.put(n3, calcTripleEma(n3));
    if (isPositive(n4)) emaValues.put(n4, calcTripleEma(n4));
    if (isPositive(n5)) emaValues.put(n5, calcTripleEma(n5));
    if (isPositive(n6)) emaValues.put(n6, calcTripleEma(n6));
  }

  /**
   * All bars are replaced, and stock must be set. Grouping is skipped for special stock types, but
   * the 53 MA and pubu data are still recomputed.
   */
  public void set53UpdateData(ArrayList<StockKline.Item> newItems) {
    if (klineItems == null) {
      klineItems = new ArrayList<StockKline.Item>();
    }

    useLocalData = true;
    startIndex = -1;

    klineItems = newItems;
    klineItemsCopy.clear();
    klineItemsCopy.addAll(newItems);
    dataUpdated = true;

    if (!Tool.isSpecialStockType(stock.getStockTypeCode())) {
      buildGroupedItems();
    }

    update53MaData();
    loadPubuData();
    refreshView();
  }

  /**
   * The converted additionalItems go before the existing bars. startIndex = newItemCount keeps the
   * old first bar in view: with 200 bars and 60 prepended, there are 260 bars, and index 60 is the
   * bar that used to be index 0. If the total is below visibleCount, the chart starts at 0.
   */
  public void setAdd53UpdateData(ArrayList<StockKline.Item> additionalItems) {
    if (klineItems == null) {
      klineItems = new ArrayList<StockKline.Item>();
    }

    useLocalData = true;

    ArrayList<StockKline.Item> mergedItems = mergeKlineItems(additionalItems);
    int newItemCount = mergedItems.size();

    mergedItems.addAll(klineItems);
    klineItems = mergedItems;

    klineItemsCopy.clear();
    klineItemsCopy.addAll(mergedItems);
    dataUpdated = true;

    buildGroupedItems();
    update53MaData();
    loadPubuData();

    refreshView();

    if (klineItems.size() < visibleCount) {
      startIndex = 0;
    } else {
      startIndex = newItemCount;
    }

    // The first refresh ran with the previous startIndex. This one draws with the adjusted one.
    refreshView();
  }

  @Override
  public void setStock(Stock stock) {
    this.stock = stock;
    clearStaleBs();
    if (this.stock.getmCodeInfoNew() != null) {
      decimalPlaces = H5DataCenter.getInstance().getPricePrecision(this.stock.getmCodeInfoNew().getStockTypeCode());
      if (decimalPlaces < 2) {
        decimalPlaces = 2;
      }

      if (stock.getCodeInfo() != null) {
        initTextMetrics();
      }
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    // 2 is Configuration.ORIENTATION_LANDSCAPE. topMargin is reloaded only in landscape, and
    // portrait keeps its last value.
    if (this.getContext().getResources().getConfiguration().orientation == 2) {
      landscape = true;
      topMargin = this.context.getResources().getDimensionPixelSize(R.dimen.kline_M5height);
    } else {
      landscape = false;
    }

    // The shape bitmap is resized only in landscape.
    if (shapeDrawer != null && landscape) {
      shapeDrawer.resizeBitmap(w, h);
    }
  }

	float mainChartBottom;

	float indicatorY;

	private Handler cursorHandler;

	private int indicatorChartHeight;

	private String cursorPriceText;

	private int spaceToIndicatorHeight;

	private Bitmap selectedRedPoint;

	private float redPoint_left;

	private int redPoint_top;

	private int redPoint_w;

	private int redPoint_h;

	private boolean initialized = true;

	private int clipOffset = 0;

	String currentIndicator = "";

	int k_spacing = 5;

	private float crossX = 0.0F;

	float touchX = 0.0F;

	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 持有一份数据在本地进行显示
		if (true == useLocalData) {
			if(drawSuspended){
				// 停止绘制
			} else {
				// 初始化绘图类
				if (null == klineItems) {
					klineItems = new ArrayList<StockKline.Item>();
				}
				if (null == klinePacket) {
					klinePacket = new QuoteKlinePacket();
				}
				final int left = 0;
				final int top = 0;
				final int w = getWidth();
				viewWidth = w;
				leftOffset = 0;

				// 绘制背景矩形
				paint.setTextSize(textSize);
				paint.setTypeface(DEFAULT_TYPEFACE);
				paint.setAntiAlias(true);
				fillRect(canvas, paint, left, top, w, getHeight());
				
				// 计算各区域高度
				final int available = getHeight() - topMargin - baseline - leftOffset;
				// Heights come from a fixed 566-unit layout: 120 units for the lower indicator and
				// 320 for the main chart. Multiplying before dividing keeps integer precision. For
				// example, available = 1000 gives 120000 / 566 = 212 and 320000 / 566 = 565.
				spaceToIndicatorHeight = (available * 120 / 566);
				
				indicatorChartHeight = spaceToIndicatorHeight;
				// Only one of the two heights survives. When initialized is true, indicatorChartHeight
				// keeps the 120-unit share and spaceToIndicatorHeight becomes 0. When it is false,
				// indicatorChartHeight is 0, so the lower indicator gets no height.
				if (initialized == true) {
					spaceToIndicatorHeight = 0;
				} else {
					indicatorChartHeight = 0;
				}
				
				// 主图区域
				chartHeight = (available * 320 / 566);
				
				mainChartBottom = top + topMargin + chartHeight;

				// 绘制主图指标
				drawIndicators(mainChartTaps, left, top, canvas);
				// 绘制最高、最低价格标签
				drawMaxMinLabels(left, top + topMargin, canvas);
				// 绘制下方指标

				indicatorY = mainChartBottom + indicatorChartHeight;
				drawIndicators2(left, top, w, canvas);
				
				if (initialized == false) {
					indicatorTop = 0;
					indicatorBottom = top + topMargin + chartHeight + baseline
							+ indicatorChartHeight + leftOffset;
				}

				drawIndicator(left, top + topMargin + chartHeight + baseline
						+ indicatorChartHeight + leftOffset, w, indicatorChartHeight, canvas, paint);

				// 绘制日期标签
				drawDateLabels(left, textHeight + top + chartHeight + indicatorChartHeight,
						w, leftOffset, canvas, paint);

				// 十字光标效果（手指触摸时）：绘制单根K线对应的价格标签和横竖线
				if (selectedIndex > 0) {
					// 如果有十字线
					paint.setColor(ColorUtils.getStrongQuoteColor());
					// selectedIndex is 1-based and counts from the first visible bar. The line
					// sits at the centre of that bar's slot. For example, with k_spacing 5 and
					// selectedIndex 3, x = 2 * 6 + 6 / 2 = 15.
					int code = (selectedIndex - 1) * (k_spacing + 1) + left
							+ (k_spacing + 1) / 2;
					crossX = code;
					paint.setStrokeWidth(1f);
					canvas.drawLine(code, top + topMargin + 1, code, getHeight(),
							paint);
					// Converts the 1-based visible position to an absolute list index.
					float yy = (float) klineItems.get(startIndex
							+ selectedIndex - 1).getClose();
					// maxPrice maps to the top of the main chart and minPrice to its bottom,
					// chartHeight pixels lower. If the two are equal, the float divisor is zero.
					// The result is then infinity or NaN, and the int cast turns it into
					// Integer.MAX_VALUE, Integer.MIN_VALUE or 0.
					canvas.drawLine(1, (int) (top + topMargin + chartHeight
							* (maxPrice - yy) / (maxPrice - minPrice)), left + w
							- 2, (int) (top + topMargin + chartHeight
							* (maxPrice - yy) / (maxPrice - minPrice)), paint);
					int redPointY = (int) (top + topMargin + chartHeight
							* (maxPrice - yy) / (maxPrice - minPrice));
					// 画红色选中点
					selectedRedPoint = getRedpointBitmap();
					redPoint_left = crossX - crossX - selectedRedPoint
							.getWidth() / 2.0f;
					redPoint_top = redPointY - selectedRedPoint
							.getHeight() / 2;
					redPoint_w = selectedRedPoint.getWidth();
					redPoint_h = selectedRedPoint.getHeight();
					canvas.drawBitmap(selectedRedPoint, crossX
							- selectedRedPoint.getWidth() / 2.0f, redPointY
							- selectedRedPoint.getHeight() / 2.0f, paint);
					// The formatted price is stored for drawInfoPanel, which prints it as its
					// first line. It must be set before the panel is drawn below.
					cursorPriceText =  QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(yy);
				}
 
				// 绘制十字线时绘制K线详情
				if (selectedIndex != 0
						&& klineItems.size() > 0) {
					drawInfoPanel(canvas, selectedIndex);
				}
				if ( paintType == PaintType.SHAPE && shapeDrawer != null &&  landscape) {

					float clipLeft = left;
					float clipTop = top + topMargin;
					float clipRight = w;
					float clipHeight = chartHeight;
					if (isLeftAligned == false) {
						clipLeft = clipLeft + clipOffset;
						clipRight = clipRight - clipOffset;
					}

					// Clipping keeps the shape drawer inside the main chart, and restore undoes
					// the clip for later drawing. The third argument works out to w when
					// isLeftAligned is false. For example, w 480 and clipOffset 20 give a clip
					// from x 20 to x 480.
					canvas.save();
					canvas.clipRect(clipLeft, clipTop, clipRight + clipLeft,
							clipHeight + clipTop);
					shapeDrawer.drawShape(canvas);
					canvas.restore();
				}
			}
		} else if (!drawSuspended && null != stock) {
			// 绘制K线等指标
			// 初始化绘图类
			if (null == klinePacket) {
				klinePacket = new QuoteKlinePacket();
			}
			final int left = 0;
			final int top = 0;
			final int w = getWidth();
			viewWidth = w;
			leftOffset = 0;

			// 绘制背景矩形
			paint.setTextSize(textSize);
			paint.setTypeface(DEFAULT_TYPEFACE);
			paint.setAntiAlias(true);
			fillRect(canvas, paint, left, top, w, getHeight());
			
			// 计算各区域高度
			final int availableFinally = getHeight() - topMargin - baseline - leftOffset;
			spaceToIndicatorHeight = (availableFinally * 120 / 566);
			
			indicatorChartHeight = spaceToIndicatorHeight;
			if (initialized == true) {
				spaceToIndicatorHeight = 0;
			} else {
				indicatorChartHeight = 0;
			}
			
			// 主图区域
			chartHeight = (availableFinally * 320 / 566);
			
			mainChartBottom = top + topMargin + chartHeight;

			// 绘制主图指标
			drawIndicators(mainChartTaps, left, top, canvas);
			// 绘制最高、最低价格标签
			this.drawMaxMinLabels(left, top + topMargin, canvas);
			// 绘制下方指标

			indicatorY = mainChartBottom + indicatorChartHeight;

			List<String> listIndicator2 = new ArrayList<String>();
			
			// The config values are read and parsed on every draw. Integer.parseInt throws
			// NumberFormatException on a null or non-numeric value.
			vrEnabled = Integer
					.parseInt(WinnerApplication.getInstance().getRuntimeConfig()
							.getConfigValue("vr"));
			obvEnabled = Integer
					.parseInt(WinnerApplication.getInstance().getRuntimeConfig()
							.getConfigValue("obv"));
			
			// When both are enabled, the parity of volumeAreaTaps decides: odd draws VR, even draws
			// OBV. A negative odd volumeAreaTaps gives a remainder of -1, so it falls to OBV.
			if(vrEnabled == 1 && obvEnabled == 1){
				if(volumeAreaTaps % 2 == 1)
					drawVr(left, top + topMargin + chartHeight, w, indicatorChartHeight
							- topMargin, canvas, paint);
				else
					drawObv(left, top + topMargin + chartHeight, w, indicatorChartHeight
							- topMargin, canvas, paint);
			}else if(vrEnabled == 1){
				drawVr(left, top + topMargin + chartHeight, w, indicatorChartHeight
						- topMargin, canvas, paint);
			}else if(obvEnabled == 1){
				drawObv(left, top + topMargin + chartHeight, w, indicatorChartHeight
						- topMargin, canvas, paint);
			}

			if (initialized == false) {
				indicatorTop = 0;
				indicatorBottom = top + topMargin + chartHeight + baseline
						+ indicatorChartHeight + leftOffset;
			}

			drawIndicator(left, top + topMargin + chartHeight + baseline
					+ indicatorChartHeight + leftOffset, w, indicatorChartHeight, canvas,
					paint);

			// 绘制日期标签
			drawDateLabels(left, top + topMargin + chartHeight + indicatorChartHeight
					- topMargin, w, leftOffset, canvas, paint);

			// 十字光标效果（手指触摸时）：绘制单根K线对应的价格标签和横竖线
			if (selectedIndex > 0) {
				// 如果有十字线
				paint.setColor(Color.WHITE);
				int code = (selectedIndex - 1) * (k_spacing + 1) + left
						+ (k_spacing + 1) / 2;
				crossX = code;
				paint.setStrokeWidth(1f);
				canvas.drawLine(code, top + topMargin + 1, code, getHeight(),
						paint);

				// In this branch the close comes from klinePacket rather than klineItems. The
				// index is the same startIndex + selectedIndex - 1.
				float yy = klinePacket.getCloseAt(startIndex + selectedIndex - 1);
				canvas.drawLine(1, (int) (top + topMargin + chartHeight
						* (maxPrice - yy) / (maxPrice - minPrice)), left + w
						- 2, (int) (top + topMargin + chartHeight
						* (maxPrice - yy) / (maxPrice - minPrice)), paint);
				int redPointY = (int) (top + topMargin + chartHeight
						* (maxPrice - yy) / (maxPrice - minPrice));
				// 画红色选中点
				selectedRedPoint = getRedpointBitmap();
				redPoint_left = crossX - crossX - selectedRedPoint
						.getWidth() / 2.0f;
				redPoint_top = redPointY - selectedRedPoint
						.getHeight() / 2;
				redPoint_w = selectedRedPoint.getWidth();
				redPoint_h = selectedRedPoint.getHeight();
				canvas.drawBitmap(selectedRedPoint, crossX
						- selectedRedPoint.getWidth() / 2.0f, redPointY
						- selectedRedPoint.getHeight() / 2.0f, paint);
				cursorPriceText = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(yy);
			}
			
			// 绘制十字线时绘制K线详情
			if (selectedIndex != 0
					&& klinePacket.getCount() > 0) {
				drawInfoPanel2(canvas, selectedIndex);					
			}
			if ( paintType == PaintType.SHAPE && shapeDrawer != null &&  landscape) {
				float clipLeft = left;
				float clipTop = top + topMargin;
				float clipRight = w;
				float clipHeight = chartHeight;
				if (isLeftAligned == false) {
					clipLeft = clipLeft + clipOffset;
					clipRight = clipRight - clipOffset;
				}
				canvas.save();
				canvas.clipRect(clipLeft, clipTop, clipRight + clipLeft,
						clipHeight + clipTop);
				shapeDrawer.drawShape(canvas);
				canvas.restore();
			}
		}
	}


	/**
	 * klineType is static, so the period is shared by every KlineView instance.
	 */
	public void setPeriod(short basic_period) {
			klineType = basic_period;
	}

	
	/**
	 * 获取指定位置的价格：特定代码在16、128、144周期下取getOpenInterestAt，其他取收盘价
	 * 
	 * @param index
	 * @return
	 */
	private float getPrice(int index) {
		// Only derivative codes at periods 16, 128 or 144 use open interest; every other case uses
		// the close.
		if( (Tool.isDerivative(stock.getCodeInfo()))){
			if(klineType == 16 || klineType == 128 || klineType == 144) {
				return klinePacket.getOpenInterestAt(index);
			}
		}
		return klinePacket.getCloseAt(index);
	}

	
	/**
	 * 当前K线数据的涨跌幅，第一根K线相对开盘价计算
	 *            0<=selectedIndex<klineItems.size()
	 * @return 涨跌幅（百分比）
	 */
	public double getChangePercent(int selectedIndex) {
		double changePercent = 0.0D;
		
		if (true == useLocalData) {
			if(selectedIndex  >= 0 && selectedIndex  < klineItems.size() ){
				if (selectedIndex  > 0) {
					// A non-positive previous close yields 0 instead of dividing by it.
					if (klineItems.get(selectedIndex-1).getClose() <= 0.0D) {
						changePercent = 0.0D;
					} else {
						changePercent = klineItems.get(selectedIndex).getClose() * 10000D / klineItems.get(selectedIndex - 1).getClose() - 10000D;
					}
				} else if (selectedIndex  == 0) {
					// The first bar has no previous close, so it is measured against its own open.
					changePercent = klineItems.get(selectedIndex).getClose() * 10000D / klineItems.get(selectedIndex ).getOpen() - 10000D;
				}
				changePercent =changePercent/100.0D;
			}
			
		} else {
			if (selectedIndex >= 0 && selectedIndex < klinePacket.getCount()) {
				if (selectedIndex  > 0) {
					if ((double)(getPrice(selectedIndex-1)) <= 0.0D) {
						changePercent = 0.0D;
					} else {
						changePercent = klinePacket.getCloseAt(selectedIndex) * 10000D / (double)klinePacket.getCloseAt(selectedIndex - 1) - 10000D;
					}
				} else if (selectedIndex  == 0) {
					// In packet mode the first bar is measured against the packet's current open.
					changePercent = klinePacket.getCloseAt(selectedIndex) * 10000D / (double) klinePacket.getCurrentOpen() - 10000D;
				}
				changePercent =changePercent/100.0D;
			}
		}
		
		return changePercent;
	}


	/**
	 * 绘制主图指标及网格
	 * 
	 * @param cycle
	 *            按已开启指标数取模，决定绘制哪一个指标
	 * @param left
	 * @param top
	 * @param canvas
	 */
	public void drawIndicators(int cycle, int left, int top, Canvas canvas) {
		int indicatorCount = 0;
		indicatorCount = maEnabled + expmaEnabled + sarEnabled
				+ bollEnabled + pubuEnabled;
		List<String> str = new ArrayList<String>();
		if (maEnabled == 1) {
			str.add("MA");
		}
		if (expmaEnabled == 1) {
			str.add("EXPMA");
		}
		if (sarEnabled == 1) {
			str.add("SAR");
		}
		if (bollEnabled == 1) {
			str.add("BOLL");
		}
		if (pubuEnabled == 1) {
			str.add("PUBU");
		}
		
		// 指定每屏幕能显示多少根K线
		visibleCount = viewWidth / (k_spacing + 1);
		// startIndex of -1 means "not chosen yet". It is set once so the last visibleCount bars
		// are shown, and it stays put until something resets it to -1.
		if (-1 == startIndex) {
			if (klineItems.size() - visibleCount > 0) {
				startIndex = klineItems.size() - visibleCount;
			} else {
				startIndex = 0;
			}
		}

		// maxPrice and minPrice are recomputed here, and the crosshair code in onDraw maps prices
		// to y with them. So drawIndicators must run before the crosshair is drawn.
		maxPrice = get53MaxPrice();
		minPrice = get53MinPrice();

		
		if (indicatorCount > 0) {

			// str holds the enabled names in the fixed order MA, EXPMA, SAR, BOLL, PUBU, and the
			// cycle picks a position in that list. The name at position k can only be the k-th
			// entry of that order or a later one, so each case tests just those names. For
			// example, with only SAR and PUBU enabled, cycle 3 gives 3 % 2 = 1, which selects
			// PUBU. The enable flags must be 0 or 1, because any other value raises indicatorCount
			// without adding a name.
			switch (cycle % indicatorCount) {
			case 0:
				if ("MA".equals(str.get(0))) {
					currentIndicator = "MA";
					drawMaValues(left, top + (topMargin - textHeight * 2)
							/ 2, viewWidth, textHeight * 2, canvas, paint);
				}
				if ("EXPMA".equals(str.get(0))) {
					currentIndicator = "EXPMA";
					drawEmaIndicator(left, top + (topMargin - textHeight * 2)
							/ 2, viewWidth, chartHeight, canvas, paint);
				}
				if ("SAR".equals(str.get(0))) {
					currentIndicator = "SAR";
					drawSar(left, top + topMargin, viewWidth,
							chartHeight, canvas, paint);
				}
				if ("BOLL".equals(str.get(0))) {
					currentIndicator = "BOLL";
					drawBollIndicator(left, top + topMargin, viewWidth,
							chartHeight, canvas, paint);
				}
				if ("PUBU".equals(str.get(0))) {
					currentIndicator = "PUBU";
					drawPubu(left, top + (topMargin - textHeight * 2) / 2,
							viewWidth, chartHeight, canvas, paint);
				}
				break;
			case 1:
				if ("EXPMA".equals(str.get(1))) {
					currentIndicator = "EXPMA";
					drawEmaIndicator(left, top + (topMargin - textHeight * 2)
							/ 2, viewWidth, chartHeight, canvas, paint);
				}
				if ("SAR".equals(str.get(1))) {
					currentIndicator = "SAR";
					drawSar(left, top + topMargin, viewWidth,
							chartHeight, canvas, paint);
				}
				if ("BOLL".equals(str.get(1))) {
					drawBollIndicator(left, top + topMargin, viewWidth,
							chartHeight, canvas, paint);
				}
				if ("PUBU".equals(str.get(1))) {
					currentIndicator = "PUBU";
					drawPubu(left, top + (topMargin - textHeight * 2) / 2,
							viewWidth, chartHeight, canvas, paint);
				}
				break;
			case 2:
				if ("SAR".equals(str.get(2))) {
					currentIndicator = "SAR";
					drawSar(left, top + topMargin, viewWidth,
							chartHeight, canvas, paint);
				}
				if ("BOLL".equals(str.get(2))) {
					currentIndicator = "BOLL";
					drawBollIndicator(left, top + topMargin, viewWidth,
							chartHeight, canvas, paint);
				}
				if ("PUBU".equals(str.get(2))) {
					currentIndicator = "PUBU";
					drawPubu(left, top + (topMargin - textHeight * 2) / 2,
							viewWidth, chartHeight, canvas, paint);
				}
				break;
			case 3:
				if ("BOLL".equals(str.get(3))) {
					currentIndicator = "BOLL";
					drawBollIndicator(left, top + topMargin, viewWidth,
							chartHeight, canvas, paint);
				}
				if ("PUBU".equals(str.get(3))) {
					currentIndicator = "PUBU";
					drawPubu(left, top + (topMargin - textHeight * 2) / 2,
							viewWidth, chartHeight, canvas, paint);
				}
				break;
			case 4:
				if ("PUBU".equals(str.get(4))) {
					currentIndicator = "PUBU";
					drawPubu(left, top + (topMargin - textHeight * 2) / 2,
							viewWidth, chartHeight, canvas, paint);
				}
				break;
			default:
				break;
			}
		}

		drawGrid(left, top + topMargin, viewWidth, chartHeight, canvas, paint);
	}

	
	/**
	 * 绘制十字线时，绘制K线详情
	 * 
	 * @param canvas
	 */
	private void drawInfoPanel(Canvas canvas, int position) {
		// Without cursorHandler the panel is not drawn at all, and no message is sent.
		if (null == cursorHandler) {
			return;
		}
		// 长按
		for (int i = startIndex + position - 1; i >= klineItems.size(); i--) {
		}
		int index = startIndex + position - 1;
		final int lineHeight = textHeight * 2 + 5;

		// The panel is 16 line heights tall, plus a small margin.
		int bottom = lineHeight * 16 + 4;

		// The panel is fenshiDataWidth plus seven character widths wide. A touch near the left
		// edge moves the panel to the right edge so it does not cover the finger. For example,
		// with viewWidth 480, fenshiDataWidth 80 and charWidth 20, a touchX of 100 gives left =
		// 480 - 220 - 3 = 257 and right = 480.
		int right = (int) (fenshiDataWidth + charWidth * 7);
		int left;
		if (touchX < fenshiDataWidth + charWidth * 7) {
			left = (int) (viewWidth - (fenshiDataWidth + charWidth * 7) - 3.0f);
			right = viewWidth;
		} else {
			if (touchX > viewWidth - (fenshiDataWidth + charWidth * 7)) {
				right = (int) (fenshiDataWidth + charWidth * 7);
				left = 3;
			} else {

				left = 3;
			}
		}

		paint.setColor(ColorUtils.getInputTextColor());
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(left, topMargin+ 1, right, bottom + 3, paint);
		
		paint.setColor(ColorUtils.getStrongQuoteColor());
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2f);
		canvas.drawRect(left, topMargin , right, bottom + 4, paint);

		paint.setStrokeWidth(1f);
		paint.setStyle(Paint.Style.FILL);

		float closeOfPrev;

		// The first bar uses its own open as the reference price for colouring and change.
		if (index == 0) {
			closeOfPrev = (float) (klineItems.get(index).getOpen());
		} else {
			closeOfPrev = (float) klineItems.get(index - 1)
					.getClose();
		}

		Message msg = new Message();
		msg.what = INVALID_AMOUNT;

		// 日期与时间拼接，时间不足4位时补0
		String valueTime;
		// The time is left-padded to four digits and appended to the date. For example, 930
		// becomes "0930" and 5 becomes "0005". A time of 0 shows the date alone.
		long time = klineItems.get(index).getTime();
		if(time==0L){
			 valueTime = formatDateString(""+klineItems.get(index).getDate());
		}else if(time<1000L){
			if(time<100L){
				if(time<10L){
					 valueTime = formatDateString(klineItems.get(index).getDate()+"000"+time);
				}else {
					 valueTime = formatDateString(klineItems.get(index).getDate()+"00"+time);
				}
			}else {
				 valueTime = formatDateString(klineItems.get(index).getDate()+"0"+time);
			}
		}else {
			 valueTime = formatDateString(""+klineItems.get(index).getDate()+time);
		}
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setColor(-16378);
		paint.setTextSize(infoTextSize);
		canvas.drawText(cursorPriceText, left+10, topMargin + textHeight * 2 + 6, paint);
		paint.measureText(valueTime);
		int valueY = topMargin + textHeight * 2 + 6 + lineHeight;
 		// Strings longer than 8 characters use the smallest font so they fit. The size is restored
 		// on the next line after drawing.
 		if (valueTime.length() > 8)
			paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.font_smallest));
		canvas.drawText(valueTime, left + 10, valueY, paint);
		paint.setTextSize(infoTextSize);
		
		double open = klineItems.get(index).getOpen();
		
		// An invalid open falls back to the previous bar's close. This requires index > 0 whenever
		// open is invalid.
		if ((Tool.isInvalid(open))) {
			open = klineItems.get(index - 1).getClose();
		}
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setColor(ColorUtils.getStrongQuoteColor());
		int labelY1 = valueY + lineHeight;
		canvas.drawText(INFO_LABELS[1], left+10, labelY1, paint);
		String openText = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format
				(open);
		int valueY2 = labelY1 + lineHeight;
		paint.setColor(ColorUtils.getPriceChangeColorInverse(open, (float) klineItems.get(index).getClose()));
		canvas.drawText(openText, right - paint.measureText(openText) - 3.0f, valueY2, paint);

		double high = klineItems.get(index).getHigh();
		double low = klineItems.get(index).getLow();
		// An invalid low or high is replaced by the open, after the open's own fallback above.
		if ((Tool.isInvalid(low))) {
			low = open;
		}
		if ((Tool.isInvalid(high))) {
			high = open;
		}
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setColor(ColorUtils.getStrongQuoteColor());
		int labelY2 = valueY2 + lineHeight;
		canvas.drawText(INFO_LABELS[2], left+10, labelY2, paint);

		int valueY3 = labelY2 + lineHeight;
		String highText = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(high);
		float highWidth = paint.measureText(highText);
		paint.setColor(ColorUtils.getPriceChangeColorInverse(high, closeOfPrev ));
		canvas.drawText(highText, right - highWidth - 3.0f, valueY3, paint);

		// 画最低价
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setColor(ColorUtils.getStrongQuoteColor());
		int labelY3 = valueY3 + lineHeight;
		canvas.drawText(INFO_LABELS[3], left+10, labelY3, paint);
		int valueY4 = labelY3 + lineHeight;
		String lowText = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(low);
		float lowWidth = paint.measureText(lowText);
		paint.setColor(ColorUtils.getPriceChangeColorInverse(low, closeOfPrev ));
		canvas.drawText(lowText, right - lowWidth - 3.0f, valueY4, paint);
		
		// 画收盘价
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setColor(ColorUtils.getStrongQuoteColor());
		int labelY4 = valueY4 + lineHeight;
		canvas.drawText(INFO_LABELS[4], left+10, labelY4, paint);
		float close = (float) klineItems.get(index).getClose();
		String closeText =  QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(close);
		paint.setColor(ColorUtils.getPriceChangeColorInverse((double) close, (double) closeOfPrev));
		int valueY5 = labelY4 + lineHeight;
		canvas.drawText(closeText, right - paint.measureText(closeText) - 3.0f, valueY5, paint);
		// 画涨跌额
		int valueY6 = valueY5 + lineHeight;
		String changeText =   QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(close - closeOfPrev);
		canvas.drawText(changeText, right - paint.measureText(changeText) - 3.0f, valueY6, paint);
		// 画涨跌幅（百分比）
		String percentText = getChangePercent(index) > 0.0 ? "+" : "";
		percentText = percentText + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(getChangePercent(index)) + "%";
		int valueY7 = valueY6 + lineHeight;
		float percentWidth = paint.measureText(percentText);
		paint.setColor(ColorUtils.getPriceChangeColorInverse((double) close, (double) closeOfPrev));
		canvas.drawText(percentText, right - percentWidth - 3.0f, valueY7, paint);

		// 画成交量
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setColor(ColorUtils.getStrongQuoteColor());
		int labelY5 = valueY7 + lineHeight;
		canvas.drawText(INFO_LABELS[6], left+10, labelY5, paint);
		String holdingsText = "" + klineItems.get(index).getHoldings();
		float holdingsWidth = paint.measureText(holdingsText);
		paint.setColor(ColorUtils.getStrongQuoteColor());
		canvas.drawText(holdingsText, right - holdingsWidth - 3.0f, labelY5 + lineHeight, paint);

		// The message is sent only after the panel has been drawn, with what set to
		// INVALID_AMOUNT.
		if (cursorHandler != null) {
			cursorHandler.sendMessage(msg);
		}
	}

	
	/**
	 * 将HHmm形式的时间格式化为HH:mm，0或超过4位时返回空串
	 */
	private String formatTime2(long time) {
		// Formats HHmm as HH:mm, padding short values. For example, 5 gives "00:05", 45 gives
		// "00:45", 930 gives "09:30" and 1415 gives "14:15". An input of 0 or of more than four
		// digits gives "".
		String str = time + "";
		if ("0".equals(str)) {
			str = "";
		} else {
			if (str.length() == 1) {
				str = "00:" + "0" + str;
			} else if (str.length() == 2) {
				str = "00:" + str.substring(0, 2);
			} else if (str.length() == 3) {
				str = "0" + str.substring(0, 1) + ":" + str.substring(1, 3);
			} else if (str.length() == 4) {
				str = str.substring(0, 2) + ":" + str.substring(2, 4);
			} else {
				str = "";
			}
		}
		return str;
	}

    private String currentIndicator2;


    // Draws the info panel with the values of the K-line bar under the touch cursor.
    private void drawInfoPanel2(Canvas canvas, int currPos) {
        // Without a handler nothing is drawn, so the panel only appears once a handler has been
        // attached.
        if (cursorHandler == null)
            return;

        int labelAreaHeight = 5;
        // Each row takes two text heights plus a 5 px gap. For example, textHeight 20 gives a 45
        // px row.
        int perInfoHeight = textHeight * 2 + labelAreaHeight;
        // The background is sized for 16 rows. With 45 px rows that is 4 + 720 = 724 px.
        int rowAreaBgHeight = 4 + perInfoHeight * 16;

        // 界面详细数据区
        int top = 3;
        // Despite their names, top and bottom are the left and right x coordinates of the panel,
        // as passed to drawRect. By default the panel spans x = 3 to fenshiDataWidth + 6 chars.
        int bottom = (int) (fenshiDataWidth + charWidth * 6);
        // 默认左上角
        if (touchX < fenshiDataWidth + charWidth * 6)
        {// 右上角
            bottom = viewWidth;
            top = (int) (viewWidth - (fenshiDataWidth + charWidth * 6) - 3);
        } else if (touchX > viewWidth - (fenshiDataWidth + charWidth * 6)) {

            bottom = (int) (fenshiDataWidth + charWidth * 6);
            top = 3;
        }

        // 如果是Local数据模式的话，直接采用一种模式；
        if (useLocalData) {

            paint.setColor(0xff15151b);
            paint.setStyle(Paint.Style.FILL);

            // The fill starts 1 px below the border drawn next, so the 2 px outline stays visible
            // on top.
            canvas.drawRect(top, topMargin + 1, bottom, rowAreaBgHeight + 3,
                    paint);

            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            canvas.drawRect(top, topMargin, bottom, rowAreaBgHeight + 4, paint);
            // Stroke width and style are reset because the text below is drawn with the same Paint
            // and must be filled.
            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.FILL);

            // currPos counts from 1 relative to startIndex, so the bar shown is startIndex +
            // currPos - 1. That index must lie inside klineItems, and startIndex must have been
            // moved off its initial -1.
            double yestodayPrice = klineItems.get(startIndex + currPos - 1)
                    .getPrevClosePrice();
            Message msg = new Message();
            // The message carries only the what code. It is sent after the whole panel has been
            // drawn.
            msg.what = 9997;
            String time = formatTime(klineItems.get(startIndex + currPos - 1)
                    .getDate());

            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(0xffffc006);
            paint.setTextSize(infoTextSize);

            canvas.drawText(currentIndicator2, top + 10, topMargin + textHeight
                    * 2 + 6, paint);

            float timeWidth = paint.measureText(time);
            int currHeight = topMargin + textHeight * 2 + 6
                    + perInfoHeight;
            // Time strings longer than 8 characters switch to the smallest font so they fit the
            // panel width. The size is restored before the next row.
            if (time.length() > 8) {

                paint.setTextSize(getResources().getDimensionPixelSize(
                        com.wellebex.winner.R.dimen.font_smallest));

            }
            canvas.drawText(time, top + 10, currHeight, paint);
            paint.setTextSize(infoTextSize);

            double k = klineItems.get(startIndex + currPos - 1).getOpen();

            // An invalid open falls back to the previous close, so the open row never shows a
            // sentinel value.
            if (Tool.isInvalid(k))
                k = klineItems.get(
                        startIndex + currPos - 1).getPrevClosePrice();

            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(Color.WHITE);
            currHeight += perInfoHeight;
            canvas.drawText(INFO_LABELS[1], top + 10, currHeight, paint);

            // Each value is placed one row below its label and right-aligned 3 px from the panel's
            // right edge. The labels stay left-aligned at 10 px from the left edge.
            String s = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(k);
            currHeight += perInfoHeight;

            // The open is coloured against the close, while high, low and close are coloured
            // against the previous close.
            paint.setColor(ColorUtils.getPriceChangeColorInverse(klinePacket
                    .getCurrentOpen(), klinePacket.getCurrentClose()));
            canvas.drawText(s, bottom - paint.measureText(s) - 3, currHeight,
                    paint);

            double h = klinePacket.getCurrentHigh();
            double l = klinePacket.getCurrentLow();

            // An invalid high or low falls back to the open value chosen above.
            if (Tool.isInvalid(l))
                l = k;

            if (Tool.isInvalid(h))
                h = k;

            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(Color.WHITE);
            currHeight += perInfoHeight;
            canvas.drawText(INFO_LABELS[2], top + 10, currHeight, paint);

            currHeight += perInfoHeight;
            s = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo())
                    .format(h);
            timeWidth = paint.measureText(s);
            paint.setColor(ColorUtils
                    .getPriceChangeColorInverse(h,
                            yestodayPrice));
            canvas.drawText(s, bottom - timeWidth - 3f, currHeight, paint);

            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(Color.WHITE);
            currHeight += perInfoHeight;
            canvas.drawText(INFO_LABELS[3], top + 10, currHeight, paint);

            currHeight += perInfoHeight;
            s = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo())
                    .format(l);
            timeWidth = paint.measureText(s);
            paint.setColor(ColorUtils
                    .getPriceChangeColorInverse(l,
                            yestodayPrice));
            canvas.drawText(s, bottom - timeWidth - 3f, currHeight, paint);

            paint.setTextAlign(Paint.Align.LEFT);

            paint.setColor(Color.WHITE);
            currHeight += perInfoHeight;
            canvas.drawText(INFO_LABELS[4], top + 10, currHeight, paint);

            float temp = klinePacket.getCurrentClose()
                    - klinePacket.getPreviousClose();

            s = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(
                    klinePacket.getCurrentClose());
            paint.setColor(ColorUtils.getPriceChangeColorInverse(klinePacket
                    .getCurrentClose(), yestodayPrice));

            currHeight += perInfoHeight;
            timeWidth = paint.measureText(s);
            canvas.drawText(s, bottom - timeWidth - 3, currHeight, paint);

            // The change amount reuses the close's colour because the paint colour is not reset
            // before it.
            currHeight += perInfoHeight;
            s = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(
                    temp);
            timeWidth = paint.measureText(s);
            canvas.drawText(s, bottom - timeWidth - 3, currHeight, paint);

            // Only a strictly positive change gets a "+" prefix, so zero shows with no sign.
            String p = getChangePercent(startIndex + currPos - 1) > 0 ? "+"
                    : "";
            currHeight += perInfoHeight;
            p += QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(getChangePercent(startIndex
                    + currPos - 1))
                    + "%";

            timeWidth = paint.measureText(p);
            paint.setColor(ColorUtils.getPriceChangeColorInverse(klinePacket
                    .getCloseAt(startIndex + currPos - 1), yestodayPrice));

            canvas.drawText(p, bottom - timeWidth - 3, currHeight, paint);

            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(Color.WHITE);
            currHeight += perInfoHeight;
            canvas.drawText(INFO_LABELS[6], top + 10, currHeight, paint);

            s = klinePacket.getCurrentVolumeText();

            timeWidth = paint.measureText(s);
            paint.setColor(Color.WHITE);
            // The volume value is drawn one row below its label without advancing currHeight,
            // since it is the last row.
            canvas.drawText(s, bottom - timeWidth - 3, currHeight + perInfoHeight,
                    paint);

            if (cursorHandler != null) {

                cursorHandler.sendMessage(msg);
            }

        } else {
            paint.setColor(0xff15151b);
            paint.setStyle(Paint.Style.FILL);

            canvas.drawRect(top, topMargin + 1, bottom, rowAreaBgHeight + 3,
                    paint);

            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            canvas.drawRect(top, topMargin, bottom, rowAreaBgHeight + 4, paint);
            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.FILL);

            // The packet must be positioned on the bar before any getter below is called, because
            // every later read in this branch comes from that position.
            klinePacket.setPosition(startIndex + currPos - 1);

            // The previous close here plays the role yestodayPrice plays in the local branch, as
            // the reference for the high, low, close and percent colours.
            float temp = klinePacket.getPreviousClose();
            Message msg = new Message();
            msg.what = 9997;
            String time = formatTime(klinePacket.getCurrentAmount());

            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(0xffffc006);
            paint.setTextSize(infoTextSize);

            canvas.drawText(currentIndicator2, top + 10, topMargin + textHeight
                    * 2 + 6, paint);

            float timeWidth = paint.measureText(time);
            int currHeight = topMargin + textHeight * 2 + 6
                    + perInfoHeight;
            if (time.length() > 8) {

                paint.setTextSize(getResources().getDimensionPixelSize(
                        com.wellebex.winner.R.dimen.font_smallest));

            }
            canvas.drawText(time, top + 10, currHeight, paint);
            paint.setTextSize(infoTextSize);

            double k = klinePacket.getCurrentOpen();

            if (Tool.isInvalid(k))
                k = klinePacket.getPreviousClose();

            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(Color.WHITE);
            currHeight += perInfoHeight;
            canvas.drawText(INFO_LABELS[1], top + 10, currHeight, paint);

            String s = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(k);
            currHeight += perInfoHeight;
            paint.setColor(ColorUtils.getPriceChangeColorInverse(klinePacket
                    .getCurrentOpen(), klinePacket.getCurrentClose()));
            canvas.drawText(s, bottom - paint.measureText(s) - 3, currHeight,
                    paint);

            double h = klinePacket.getCurrentHigh();
            double l = klinePacket.getCurrentLow();

            if (Tool.isInvalid(l))
                l = k;

            if (Tool.isInvalid(h))
                h = k;

            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(Color.WHITE);
            currHeight += perInfoHeight;
            canvas.drawText(INFO_LABELS[2], top + 10, currHeight, paint);

            currHeight += perInfoHeight;
            s = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo())
                    .format(h);
            timeWidth = paint.measureText(s);
            paint.setColor(ColorUtils.getPriceChangeColorInverse(h, temp));
            canvas.drawText(s, bottom - timeWidth - 3f, currHeight, paint);

            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(Color.WHITE);
            currHeight += perInfoHeight;
            canvas.drawText(INFO_LABELS[3], top + 10, currHeight, paint);

            currHeight += perInfoHeight;
            s = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo())
                    .format(l);
            timeWidth = paint.measureText(s);
            paint.setColor(ColorUtils.getPriceChangeColorInverse(l, temp));
            canvas.drawText(s, bottom - timeWidth - 3f, currHeight, paint);

            paint.setTextAlign(Paint.Align.LEFT);

            paint.setColor(Color.WHITE);
            currHeight += perInfoHeight;
            canvas.drawText(INFO_LABELS[4], top + 10, currHeight, paint);

            float change = klinePacket.getCurrentClose()
                    - klinePacket.getPreviousClose();

            s = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(
                    klinePacket.getCurrentClose());
            paint.setColor(ColorUtils.getPriceChangeColorInverse(klinePacket
                    .getCurrentClose(), temp));

            currHeight += perInfoHeight;
            timeWidth = paint.measureText(s);
            canvas.drawText(s, bottom - timeWidth - 3, currHeight, paint);

            currHeight += perInfoHeight;
            s = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(
                    change);
            timeWidth = paint.measureText(s);
            canvas.drawText(s, bottom - timeWidth - 3, currHeight, paint);

            String p = getChangePercent(startIndex + currPos - 1) > 0 ? "+"
                    : "";
            currHeight += perInfoHeight;
            p += QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(getChangePercent(startIndex
                    + currPos - 1))
                    + "%";

            timeWidth = paint.measureText(p);
            paint.setColor(ColorUtils.getPriceChangeColorInverse(klinePacket
                    .getCloseAt(startIndex + currPos - 1), temp));

            canvas.drawText(p, bottom - timeWidth - 3, currHeight, paint);

            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(Color.WHITE);
            currHeight += perInfoHeight;
            canvas.drawText(INFO_LABELS[6], top + 10, currHeight, paint);

            s = klinePacket.getCurrentVolumeText();

            timeWidth = paint.measureText(s);
            paint.setColor(Color.WHITE);
            canvas.drawText(s, bottom - timeWidth - 3, currHeight + perInfoHeight,
                    paint);

            if (cursorHandler != null) {

                cursorHandler.sendMessage(msg);
            }

        }
    }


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
        // Otherwise only the legend is drawn, from klinePacket, and the range is left as it is.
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
            // 20. The MA lines take legendY + height as their top.
            int limit = height / 2;
            int legendY = startY + (limit);
            float widthOffset = 0;

            // The stock of setStock; its code info decides the price format used in the legend.
            DecimalFormat fm = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo());

            // When every period is 0, a fixed placeholder with eight zeros is drawn instead of the
            // entries.
            if (ma1 == 0 && ma2 == 0 && ma3 == 0 && ma3 == 0 && ma4 == 0 && ma5 == 0 && ma6 == 0 && ma7 == 0 && ma8 == 0) {
                mPaint.setColor(ColorUtils.getPaletteColor(0));
                mCanvas.drawText("MA" + "(" + 0 + "," + 0 + "," + 0 + "," + 0 + "," + 0 + "," + 0 + "," + 0 + "," + 0 + ")",
                        startX, legendY, mPaint);
            } else {
                // Each legend entry is "MA<period>  <value>" followed by a 12 pixel gap.
                // widthOffset is the running x offset from startX at which the next entry goes.
                if (ma1 > 0) {
                    mPaint.setColor(ColorUtils.getPaletteColor(0));
                    mCanvas.drawText("MA" + ma1 + "  " + fm.format(ma1Value), startX,
                            legendY, mPaint);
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
                                legendY + Tool.getFontHeight(mPaint), mPaint);
                        widthOffset = mes;
                    } else {
                        mCanvas.drawText("MA" + ma2 + "  "
                                        + fm.format(ma2Value), startX + widthOffset,
                                legendY, mPaint);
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
                                legendY + Tool.getFontHeight(mPaint), mPaint);
                        widthOffset = mes;
                    } else {
                        if (reNewLine) {
                            mCanvas.drawText("MA" + ma3 + "  "
                                            + fm.format(ma3Value), startX + widthOffset,
                                    legendY + Tool.getFontHeight(mPaint), mPaint);
                        } else {
                            mCanvas.drawText("MA" + ma3 + "  "
                                            + fm.format(ma3Value), startX + widthOffset,
                                    legendY, mPaint);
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
                                legendY + Tool.getFontHeight(mPaint), mPaint);
                        widthOffset = mes;
                    } else {
                        if (reNewLine) {
                            mCanvas.drawText("MA" + ma4 + "  "
                                            + fm.format(ma4Value), startX + widthOffset,
                                    legendY + Tool.getFontHeight(mPaint), mPaint);
                        } else {
                            mCanvas.drawText("MA" + ma4 + "  "
                                            + fm.format(ma4Value), startX + widthOffset,
                                    legendY, mPaint);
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
                                legendY + Tool.getFontHeight(mPaint), mPaint);
                        widthOffset = mes;
                    } else {
                        if (reNewLine) {
                            mCanvas.drawText("MA" + ma5 + "  "
                                            + fm.format(ma5Value), startX + widthOffset,
                                    legendY + Tool.getFontHeight(mPaint), mPaint);
                        } else {
                            mCanvas.drawText("MA" + ma5 + "  "
                                            + fm.format(ma5Value), startX + widthOffset,
                                    legendY, mPaint);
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
                                legendY + Tool.getFontHeight(mPaint), mPaint);
                        widthOffset = mes;
                    } else {
                        if (reNewLine) {
                            mCanvas.drawText("MA" + ma6 + "  "
                                            + fm.format(ma6Value), startX + widthOffset,
                                    legendY + Tool.getFontHeight(mPaint), mPaint);
                        } else {
                            mCanvas.drawText("MA" + ma6 + "  "
                                            + fm.format(ma6Value), startX + widthOffset,
                                    legendY, mPaint);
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
                                legendY + Tool.getFontHeight(mPaint), mPaint);
                        widthOffset = mes;
                    } else {
                        if (reNewLine) {
                            mCanvas.drawText("MA" + ma7 + "  "
                                            + fm.format(ma7Value), startX + widthOffset,
                                    legendY + Tool.getFontHeight(mPaint), mPaint);
                        } else {
                            mCanvas.drawText("MA" + ma7 + "  "
                                            + fm.format(ma7Value), startX + widthOffset,
                                    legendY, mPaint);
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
                                legendY + Tool.getFontHeight(mPaint), mPaint);
                    } else {
                        if (reNewLine) {
                            mCanvas.drawText("MA" + ma8 + "  "
                                            + fm.format(ma8Value), startX + widthOffset,
                                    legendY + Tool.getFontHeight(mPaint), mPaint);
                        } else {
                            mCanvas.drawText("MA" + ma8 + "  "
                                            + fm.format(ma8Value), startX + widthOffset,
                                    legendY, mPaint);
                        }
                    }
                }

                int[] maPeriods = {ma1, ma2, ma3, ma4, ma5, ma6, ma7, ma8};
                // mapX is a vertical coordinate. A value equal to maxPrice is drawn at y = mapX
                // and one equal to minPrice at mapX + chartHeight.
                int mapX = legendY + height;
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
                    if ((i < ma53Data.get(maPeriods[0]).size()) && i >= 0) {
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
            if (klinePacket != null && klinePacket.getCount() > 0) {
                int position = getFocusIndex();
                if (position >= 0) {
                    klinePacket.setPosition(position);
                }
                ma1Value = klinePacket.getMaForDays(config.getConfigInt("kline_set_ma1"));
                ma2Value = klinePacket.getMaForDays(config.getConfigInt("kline_set_ma2"));
                ma3Value = klinePacket.getMaForDays(config.getConfigInt("kline_set_ma3"));
                // ma4 to ma8 are read only for positive periods; a disabled one keeps its value of
                // 0. ma1 to ma3 are read unconditionally.
                if (config.getConfigInt("kline_set_ma4") > 0) {
                    ma4Value = klinePacket.getMaForDays(config.getConfigInt("kline_set_ma4"));
                }
                if (config.getConfigInt("kline_set_ma5") > 0) {
                    ma5Value = klinePacket.getMaForDays(config.getConfigInt("kline_set_ma5"));
                }
                if (config.getConfigInt("kline_set_ma6") > 0) {
                    ma6Value = klinePacket.getMaForDays(config.getConfigInt("kline_set_ma6"));
                }

                if (config.getConfigInt("kline_set_ma7") > 0) {
                    ma7Value = klinePacket.getMaForDays(config.getConfigInt("kline_set_ma7"));
                }

                if (config.getConfigInt("kline_set_ma8") > 0) {
                    ma8Value = klinePacket.getMaForDays(config.getConfigInt("kline_set_ma8"));
                }
            }


            int limit = height / 2;
            int legendY = startY + (limit);

            DecimalFormat fm = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo());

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
                        startX, legendY, mPaint);
            } else {

                if (ma1 > 0) {
                    mPaint.setColor(ColorUtils.getPaletteColor(0));
                    mCanvas.drawText("MA" + ma1 + "  " + fm.format(ma1Value), startX,
                            legendY, mPaint);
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
                                + fm.format(ma2Value), startX, legendY + Tool.getFontHeight(mPaint), mPaint);
                        widthOffset = mes;
                    } else {
                        mCanvas.drawText("MA" + ma2 + "  "
                                + fm.format(ma2Value), startX + widthOffset, legendY, mPaint);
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
                                + fm.format(ma3Value), startX, legendY + Tool.getFontHeight(mPaint), mPaint);
                        widthOffset = mes;
                    } else {
                        if (reNewLine) {
                            mCanvas.drawText("MA" + ma3 + "  "
                                    + fm.format(ma3Value), startX + widthOffset, legendY + Tool.getFontHeight(mPaint), mPaint);
                        } else {
                            mCanvas.drawText("MA" + ma3 + "  "
                                    + fm.format(ma3Value), startX + widthOffset, legendY, mPaint);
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
                                + fm.format(ma4Value), startX, legendY + Tool.getFontHeight(mPaint), mPaint);
                        widthOffset = mes;
                    } else {
                        if (reNewLine) {
                            mCanvas.drawText("MA" + ma4 + "  "
                                    + fm.format(ma4Value), startX + widthOffset, legendY + Tool.getFontHeight(mPaint), mPaint);
                        } else {
                            mCanvas.drawText("MA" + ma4 + "  "
                                    + fm.format(ma4Value), startX + widthOffset, legendY, mPaint);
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
                                + fm.format(ma5Value), startX, legendY + Tool.getFontHeight(mPaint), mPaint);
                        widthOffset = mes;
                    } else {
                        if (reNewLine) {
                            mCanvas.drawText("MA" + ma5 + "  "
                                    + fm.format(ma5Value), startX + widthOffset, legendY + Tool.getFontHeight(mPaint), mPaint);
                        } else {
                            mCanvas.drawText("MA" + ma5 + "  "
                                    + fm.format(ma5Value), startX + widthOffset, legendY, mPaint);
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
                                + fm.format(ma6Value), startX, legendY + Tool.getFontHeight(mPaint), mPaint);
                        widthOffset = mes;
                    } else {
                        if (reNewLine) {
                            mCanvas.drawText("MA" + ma6 + "  "
                                    + fm.format(ma6Value), startX + widthOffset, legendY + Tool.getFontHeight(mPaint), mPaint);
                        } else {
                            mCanvas.drawText("MA" + ma6 + "  "
                                    + fm.format(ma6Value), startX + widthOffset, legendY, mPaint);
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
                                + fm.format(ma7Value), startX, legendY + Tool.getFontHeight(mPaint), mPaint);
                        widthOffset = mes;
                    } else {
                        if (reNewLine) {
                            mCanvas.drawText("MA" + ma7 + "  "
                                    + fm.format(ma7Value), startX + widthOffset, legendY + Tool.getFontHeight(mPaint), mPaint);
                        } else {
                            mCanvas.drawText("MA" + ma7 + "  "
                                    + fm.format(ma7Value), startX + widthOffset, legendY, mPaint);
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
                                + fm.format(ma8Value), startX, legendY + Tool.getFontHeight(mPaint), mPaint);
                    } else {
                        if (reNewLine) {
                            mCanvas.drawText("MA" + ma8 + "  "
                                    + fm.format(ma8Value), startX + widthOffset, legendY + Tool.getFontHeight(mPaint), mPaint);
                        } else {
                            mCanvas.drawText("MA" + ma8 + "  "
                                    + fm.format(ma8Value), startX + widthOffset, legendY, mPaint);
                        }
                    }
                }
            }
        }
    }


	public static final int MSG_WHAT_9999 = 9999;

	public static final int MSG_WHAT_9998 = 9998;

	public static final int MSG_WHAT_9994 = 9994;

	public static final String KEY_RANGE = "range";


	private float gridLeft;


	/**
	 * Scans the half-open range [startPosition, endPosition) of one line, skipping invalid values.
	 * It returns 0 when the line has no data, and Float.MIN_VALUE (a tiny positive number) when
	 * nothing valid is found. If the list is shorter than endPosition, the scan stops before the
	 * last element.
	 */
	private float getMaxValue(int lineType, int startPosition, int endPosition) {
		float maxValue = 0f;
		ArrayList<Float> lineData = ma53Data.get(lineType);
		if (ma53Data != null && lineData != null && lineData.size() != 0) {
			maxValue = Float.MIN_VALUE;
			if (startPosition < 0) {
				startPosition = 0;
			}
			List<Float> subList;
			if (startPosition < endPosition) {
				if (lineData.size() >= endPosition) {
					subList = lineData.subList(startPosition, endPosition);
				} else if (lineData.size() - 1 > startPosition) {
					subList = lineData.subList(startPosition, lineData.size() - 1);
				} else {
					subList = new ArrayList<Float>();
				}
			} else {
				subList = new ArrayList<Float>();
			}
			for (int i = 0; i < subList.size(); i++) {
				float currentValue = subList.get(i);
				if (Tool.isInvalid(currentValue)) {
					continue;
				}
				if (maxValue < currentValue) {
					maxValue = currentValue;
				}
			}
		}
		return maxValue;
	}


	/**
	 * Same range rules as getMaxValue, returning Float.MAX_VALUE when no valid value is found.
	 */
	private float getMinValue(int lineType, int startPosition, int endPosition) {
		float minValue = 0f;
		ArrayList<Float> lineData = ma53Data.get(lineType);
		if (ma53Data != null && lineData != null && lineData.size() != 0) {
			List<Float> subList;
			if (startPosition < endPosition) {
				if (lineData.size() >= endPosition) {
					subList = lineData.subList(startPosition, endPosition);
				} else if (lineData.size() - 1 > startPosition) {
					subList = lineData.subList(startPosition, lineData.size() - 1);
				} else {
					subList = new ArrayList<Float>();
				}
			} else {
				subList = new ArrayList<Float>();
			}
			minValue = Float.MAX_VALUE;
			for (int i = 0; i < subList.size(); i++) {

				float currentValue = subList.get(i);
				if (Tool.isInvalid(currentValue)) {
					continue;
				}
				if (minValue > currentValue) {
					minValue = currentValue;
				}
			}
		}
		return minValue;
	}


	/**
	 * Decoded once and reused on later calls.
	 */
	private Bitmap getRedpointBitmap() {

		if (null == cacheBitmap)
			cacheBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.graypoint);
		return cacheBitmap;
	}


	private void drawColoredLine(float startX, float startY, float endX, float endY, Path path, Paint paint,
			Canvas canvas) {
		// 视板间隔线
		paint.setColor(ColorUtils.getGridLineColor());
		canvas.drawLine(startX, startY, endX, endY, paint);
	}


	private void drawGrid(int left, int top, int gridWidth, int height, Canvas canvas, Paint paint) {

		// Right-aligned layout shifts the area right by leftOffset and narrows it by the same
		// amount, so the right edge stays put.
		if (!isLeftAligned) {
			left += leftOffset;
			gridWidth -= leftOffset;
		}
		gridLeft = left;
		chartWidth = gridWidth;
		chartTop = top;
		// chartTop keeps the unshifted top. Everything below this is drawn 4 pixels lower.
		top = top + 4;

		// Shrinks the bar spacing by 2 on each call while it exceeds a fifteenth of the width,
		// e.g. above 20 for width 300.
		if (barSpacing > gridWidth / 15)
			barSpacing -= 2;

		paint.setColor(0xffd0d0d2);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setAntiAlias(false);
		paint.setPathEffect(new DashPathEffect(new float[] { 5, 2 }, 1));
		Path path = new Path();
		// 水平虚线
		drawColoredLine(left, top, left + gridWidth - 1, top, path, paint, canvas);
		drawColoredLine(left, top + height, left + gridWidth - 1, top + height, path, paint, canvas);

		// 左右竖线
		if (hasHandler) {
			drawColoredLine(left, top, left, top + height, path, paint, canvas);
			drawColoredLine(left + gridWidth - 1, top, left + gridWidth - 1, top + height, path, paint, canvas);
		}

		for (int jj = 1; jj < LINE_COUNT; ++jj) {

			// Interior lines split the height into LINE_COUNT bands, at height/3 and 2*height/3 for 3.
			drawColoredLine(left, top + (float) (height) * jj / (float) LINE_COUNT, left + gridWidth, top + (float) (height) * (jj) / (float) LINE_COUNT,
					path, paint, canvas);
		}
		drawColoredLine(left, top, left, top + height, path, paint, canvas);
		drawColoredLine(left + gridWidth - 1, top, left + gridWidth - 1, top + height, path, paint, canvas);

		if (useLocalData) {
			verifyQuotePacket();

			// -1 means no start yet. Show the last visibleCount bars, e.g. 100 bars and
			// visibleCount 40 give 60. Show from 0 when all bars fit.
			if (-1 == startIndex) {
				if (klineItems.size() - visibleCount > 0) {
					startIndex = klineItems.size() - visibleCount;
				} else {
					startIndex = 0;
				}
			}

			float higerPrice = get53MaxPrice();
			float lowPrice = get53MinPrice();
			// In local mode the range only widens across calls and never narrows to the visible
			// data.
			if (maxPrice < higerPrice) {
				maxPrice = higerPrice;
			}
			if (minPrice > lowPrice) {
				minPrice = lowPrice;
			}
			WinnerApplication.getInstance().getRuntimeConfig();
			// Equal bounds would make every y mapping divide by zero, so the bottom is lowered by
			// 0.01.
			if (maxPrice == minPrice) {
				minPrice = (float) (minPrice - 0.01);
			}
			drawCandles(left, top, gridWidth, height, canvas, paint, maxPrice, minPrice);
			paint.setStrokeWidth(1.5f);
			paint.setAntiAlias(true);

			// 画最大最小值
			paint.setStrokeWidth(0f);
			paint.setStyle(Style.FILL);
			paint.setColor(0xffffffff);
			paint.setTextAlign(Align.RIGHT);
			paint.setAntiAlias(true);

			String s1 = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(maxPrice);
			String s2 = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(minPrice / 1.0f);

			// Labels are computed from the formatted strings, so the inner levels derive from the
			// rounded bounds. Example: 12.00 and 9.00 give 11.00 and 10.00.
			float y1 = Tool.parseFloat(s1, 0f);
			float y2 = Tool.parseFloat(s2, 0f);
			float y3 = y1 - (y1 - y2) / 3;
			float y4 = y1 - (y1 - y2) * 2 / 3;
			// All four labels use the decimal count of the top label.
			int dec = NumberUtil.countDecimalPlaces(s1);

			paint.setColor(ColorUtils.getLightGrayPinkColor());
			int xx = 0;
			// With a handler the right-aligned text ends at the left edge. Otherwise it ends at left
			// + label width + 7, inside the chart.
			if (hasHandler) {
				xx = left + 0;
				paint.setTextSize(fitTextSize(s1, s2));
			}
			else {
				paint.setTextSize(fitTextSize(s1, s2));
				int width = (int) paint.measureText(s1);
				xx = left + width + 7;
			}
			canvas.drawText("" + NumberUtil.formatDecimal(y1, dec), xx, textHeight + top, paint);
			canvas.drawText("" + NumberUtil.formatDecimal(y3, dec), xx, height / 3 + top + textHeight, paint);
			canvas.drawText("" + NumberUtil.formatDecimal(y4, dec), xx, height * 2 / 3 + top + textHeight, paint);
			// The bottom label sits textHeight + 10 above the bottom edge so it stays inside the
			// grid.
			canvas.drawText("" + NumberUtil.formatDecimal(y2, dec), xx, top + height - textHeight - 10, paint);

			paint.setTextSize(textSize);

			if (dataOffset > 0 && dataOffset > minPrice && dataOffset < maxPrice && subOffset > 0 && subOffset > minPrice
					&& subOffset < maxPrice && MyStockDetialActivity.isInitialLoad) {
				float offsetY1 = getPriceOffsetY(height, dataOffset, maxPrice, minPrice);
				// The first mark's line and label sit 10 pixels lower than its price.
				offsetY1 += 10;
				float offsetY2 = getPriceOffsetY(height, subOffset, maxPrice, minPrice);
				float offsetY1_h = 0;
				float offsetY2_h = 0;
				// A label that would pass the bottom of the chart is raised by one label height.
				if (offsetY1 + textHeight + 15 > height) {
					offsetY1_h = -(textHeight + 15);
				}
				if (offsetY2 + textHeight + 15 > height) {
					offsetY2_h = -(textHeight + 15);
				}
				// The two labels are closer than one label height (textHeight + 15). Near the top,
				// the lower mark's label moves up by its name width plus 10. Elsewhere, the upper
				// mark's label moves up one label height.
				if (Math.abs(offsetY1 - offsetY2) < textHeight + 15) {
					if (offsetY1 < textHeight + 15 || offsetY2 < textHeight + 15) {
						if (offsetY1 <= offsetY2) {
							offsetY2_h = -paint.measureText(subIndicatorName) - 10;
						} else {
							offsetY1_h = -paint.measureText(indicatorName) - 10;
						}
					} else if (offsetY1 <= offsetY2) {
						offsetY1_h = -(textHeight + 15);
					} else {
						offsetY2_h = -(textHeight + 15);
					}
				} else {
					// The marks are further apart, but one label has already moved up. If the gap
					// is less than twice that shift, the other label moves up as well.
					if (Math.abs(offsetY1 - offsetY2) + 2 * offsetY1_h < 0) {
						offsetY2_h = -(textHeight + 15);
					}
					if (Math.abs(offsetY1 - offsetY2) + 2 * offsetY2_h < 0) {
						offsetY1_h = -(textHeight + 15);
					}
				}
				drawPositionLabel(paint, offsetY1, canvas, left, top, 0, offsetY1_h, gridWidth, indicatorName);
				drawPositionLabel(paint, offsetY2, canvas, left, top, 0, offsetY2_h, gridWidth, subIndicatorName);
			} else if (MyStockDetialActivity.isInitialLoad) {
				if (dataOffset > 0 && dataOffset > minPrice && dataOffset < maxPrice) {
					drawPositionLine(paint, height, dataOffset, canvas, left, top, gridWidth, indicatorName, maxPrice, minPrice);
				}
				if (subOffset > 0 && subOffset > minPrice && subOffset < maxPrice) {
					drawPositionLine(paint, height, subOffset, canvas, left, top, gridWidth, subIndicatorName, maxPrice, minPrice);
				}
			}
		} else {
			verifyQuotePacket();

			if (-1 == startIndex) {
				// In packet mode the range is taken afresh from the visible window on every call,
				// replacing earlier values.
				if (klinePacket.getCount() - visibleCount > 0) {
					startIndex = klinePacket.getCount() - visibleCount;
				} else {
					startIndex = 0;
				}
			}

			int endIndex = getEndIndex();

			float max = 0.0f;
			float min = 0.0f;
			max = (float) klinePacket.getHighestPrice(startIndex, endIndex);
			min = (float) klinePacket.getLowestPrice(startIndex, endIndex);
			RuntimeConfig config = WinnerApplication.getInstance().getRuntimeConfig();
			maxPrice = max;
			minPrice = min;
			if (maxPrice == minPrice) {
				minPrice = (float) (minPrice - 0.01);
			}
			paint.setStrokeWidth(1.5f);
			paint.setAntiAlias(true);
			// 画均线
			float last1 = 0f, last2 = 0f, last3 = 0f, last4 = 0f, last5 = 0f, last6 = 0f, last7 = 0f, last8 = 0f;
			float input1 = 0f, input2 = 0f, input3 = 0f, input4 = 0f, input5 = 0f, input6 = 0f, input7 = 0f, input8 = 0f;

			if ("MA".equals(currentIndicator)) {
				int ma1 = config.getConfigInt("kline_set_ma1");
				int ma2 = config.getConfigInt("kline_set_ma2");
				int ma3 = config.getConfigInt("kline_set_ma3");
				int ma4 = config.getConfigInt("kline_set_ma4");
				int ma5 = config.getConfigInt("kline_set_ma5");
				int ma6 = config.getConfigInt("kline_set_ma6");
				int ma7 = config.getConfigInt("kline_set_ma7");
				int ma8 = config.getConfigInt("kline_set_ma8");
				int[] ms = new int[] { ma1, ma2, ma3, ma4, ma5, ma6, ma7, ma8 };
				// Walks only the visible bars and stops early when the packet holds fewer than
				// visibleCount bars after startIndex.
				for (int i2 = startIndex; i2 < visibleCount + startIndex && i2 < klinePacket.getCount(); i2++) {

					klinePacket.setPosition(i2);
					// Each bar takes barSpacing + 1 pixels, and this is its centre. Example: left 10,
					// barSpacing 5, third visible bar gives 10 + 6 * 2 + 3 = 25.
					int nowpointx = left + (barSpacing + 1) * (i2 - startIndex) + (barSpacing + 1) / 2;

					input1 = klinePacket.getMaForDays(ms[0]);
					input2 = klinePacket.getMaForDays(ms[1]);
					input3 = klinePacket.getMaForDays(ms[2]);
					input4 = klinePacket.getMaForDays(ms[3]);
					input5 = klinePacket.getMaForDays(ms[4]);
					input6 = klinePacket.getMaForDays(ms[5]);
					input7 = klinePacket.getMaForDays(ms[6]);
					input8 = klinePacket.getMaForDays(ms[7]);
					// A segment joins the previous bar's centre to this one, so the first visible
					// bar only records its values.
					if (i2 != startIndex) {
						paint.setStrokeWidth(2f);
						// A zero average counts as no value, so no segment is drawn into or out of
						// it.
						if (0f != last1 && 0f != input1) {

							paint.setColor(ColorUtils.getPaletteColor(0));
							// Maps a price to y as top + height * (maxPrice - price) / (maxPrice -
							// minPrice), so maxPrice sits at the top and minPrice at the bottom.
							canvas.drawLine(nowpointx - barSpacing - 1, (int) ((maxPrice - last1) * height / (maxPrice - minPrice) + top), nowpointx,
									(int) (top + (height) * (maxPrice - input1) / (maxPrice - minPrice)), paint);
						}

						if (0f != last2 && 0f != input2) {

							paint.setColor(ColorUtils.getPaletteColor(1));
							canvas.drawLine(nowpointx - barSpacing - 1, (int) (top + (height) * (maxPrice - last2) / (maxPrice - minPrice)), nowpointx,
									(int) (top + (height) * (maxPrice - input2) / (maxPrice - minPrice)), paint);
						}
						if (0f != last3 && 0f != input3) {

							paint.setColor(ColorUtils.getPaletteColor(2));
							canvas.drawLine(nowpointx - barSpacing - 1, (int) (top + (height) * (maxPrice - last3) / (maxPrice - minPrice)), nowpointx,
									(int) (top + (height) * (maxPrice - input3) / (maxPrice - minPrice)), paint);
						}
						// Lines 4 to 8 are drawn only when their configured period is above 0, and
						// their last values advance only then. Lines 1 to 3 are always drawn.
						if (config.getConfigInt("kline_set_ma4") > 0) {

							if (0f != last4 && 0f != input4) {
								paint.setColor(ColorUtils.getPaletteColor(3));
								canvas.drawLine(nowpointx - barSpacing - 1, (int) (top + (height) * (maxPrice - last4) / (maxPrice - minPrice)), nowpointx,
										(int) (top + (height) * (maxPrice - input4) / (maxPrice - minPrice)), paint);
							}
							last4 = input4;
						}
						if (config.getConfigInt("kline_set_ma5") > 0) {

							float input = klinePacket.getMaForDays(ms[4]);
							if (0f != last5 && 0f != input) {
								paint.setColor(ColorUtils.getPaletteColor(4));
								canvas.drawLine(nowpointx - barSpacing - 1, (int) (top + (height) * (maxPrice - last5) / (maxPrice - minPrice)), nowpointx,
										(int) (top + (height) * (maxPrice - input) / (maxPrice - minPrice)), paint);
							}
							last5 = input;
						}
						if (config.getConfigInt("kline_set_ma6") > 0) {

							float input = klinePacket.getMaForDays(ms[5]);
							if (0f != last6 && 0f != input) {
								paint.setColor(ColorUtils.getPaletteColor(5));
								canvas.drawLine(nowpointx - barSpacing - 1, (int) (top + (height) * (maxPrice - last6) / (maxPrice - minPrice)), nowpointx,
										(int) (top + (height) * (maxPrice - input) / (maxPrice - minPrice)), paint);
							}
							last6 = input;
						}
						if (config.getConfigInt("kline_set_ma7") > 0) {

							float input = klinePacket.getMaForDays(ms[6]);
							if (0f != last7 && 0f != input) {
								paint.setColor(ColorUtils.getPaletteColor(6));
								canvas.drawLine(nowpointx - barSpacing - 1, (int) (top + (height) * (maxPrice - last7) / (maxPrice - minPrice)), nowpointx,
										(int) (top + (height) * (maxPrice - input) / (maxPrice - minPrice)), paint);
							}
							last7 = input;
						}
						if (config.getConfigInt("kline_set_ma8") > 0) {

							float input = klinePacket.getMaForDays(ms[7]);
							if (0f != last8 && 0f != input) {
								paint.setColor(ColorUtils.getPaletteColor(7));
								canvas.drawLine(nowpointx - barSpacing - 1, (int) (top + (height) * (maxPrice - last8) / (maxPrice - minPrice)), nowpointx,
										(int) (top + (height) * (maxPrice - input) / (maxPrice - minPrice)), paint);
							}
							last8 = input;
						}
					} else {
						// 第一个点只记录各均线的起始值
						last4 = input4;
						last5 = input5;
						last6 = input6;
						last7 = input7;
						last8 = input8;
					}
					last1 = input1;
					last2 = input2;
					last3 = input3;
				}
			}

			// 画最大最小值
			paint.setStrokeWidth(0f);
			paint.setStyle(Style.FILL);
			paint.setColor(0xffffffff);
			paint.setTextAlign(Align.RIGHT);
			paint.setAntiAlias(true);

			String s1 = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(maxPrice);
			String s2 = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(minPrice / 1.0f);

			float y1 = Tool.parseFloat(s1, 0f);
			float y2 = Tool.parseFloat(s2, 0f);
			float y3 = y1 - (y1 - y2) / 3;
			float y4 = y1 - (y1 - y2) * 2 / 3;
			int dec = NumberUtil.countDecimalPlaces(s1);

			paint.setColor(0xffeb3349);
			int xx = 0;
			if (hasHandler) {
				xx = left + 0;
				paint.setTextSize(fitTextSize(s1, s2));
			}
			else {
				paint.setTextSize(fitTextSize(s1, s2));
				int width = (int) paint.measureText(s1);
				xx = left + width + 7;
			}
			canvas.drawText("" + NumberUtil.formatDecimal(y1, dec), xx, textHeight + top, paint);
			canvas.drawText("" + NumberUtil.formatDecimal(y3, dec), xx, height / 3 + top + textHeight, paint);
			canvas.drawText("" + NumberUtil.formatDecimal(y4, dec), xx, height * 2 / 3 + top + textHeight, paint);
			canvas.drawText("" + NumberUtil.formatDecimal(y2, dec), xx, top + height - textHeight - 10, paint);

			paint.setTextSize(textSize);
			if (dataOffset > 0 && dataOffset > minPrice && dataOffset < maxPrice && subOffset > 0 && subOffset > minPrice && subOffset < maxPrice && MyStockDetialActivity.isInitialLoad) {
				float offsetY1 = getPriceOffsetY(height, dataOffset, maxPrice, minPrice);
				offsetY1 += 10;
				float offsetY2 = getPriceOffsetY(height, subOffset, maxPrice, minPrice);
				float offsetY1_h = 0;
				float offsetY2_h = 0;
				if (offsetY1 + textHeight + 15 > height) {
					offsetY1_h = -(textHeight + 15);
				}
				if (offsetY2 + textHeight + 15 > height) {
					offsetY2_h = -(textHeight + 15);
				}
				if (Math.abs(offsetY1 - offsetY2) < textHeight + 15) {
					if (offsetY1 < textHeight + 15 || offsetY2 < textHeight + 15) {
						if (offsetY1 <= offsetY2) {
							offsetY2_h = -paint.measureText(subIndicatorName) - 10;
						} else {
							offsetY1_h = -paint.measureText(indicatorName) - 10;
						}
					} else if (offsetY1 <= offsetY2) {
						offsetY1_h = -(textHeight + 15);
					} else {
						offsetY2_h = -(textHeight + 15);
					}
				} else {
					if (Math.abs(offsetY1 - offsetY2) + 2 * offsetY1_h < 0) {
						offsetY2_h = -(textHeight + 15);
					}
					if (Math.abs(offsetY1 - offsetY2) + 2 * offsetY2_h < 0) {
						offsetY1_h = -(textHeight + 15);
					}
				}
				drawPositionLabel(paint, offsetY1, canvas, left, top, 0, offsetY1_h, gridWidth, indicatorName);
				drawPositionLabel(paint, offsetY2, canvas, left, top, 0, offsetY2_h, gridWidth, subIndicatorName);
			} else if (MyStockDetialActivity.isInitialLoad) {
				if (dataOffset > 0 && dataOffset > minPrice && dataOffset < maxPrice) {
					drawPositionLine(paint, height, dataOffset, canvas, left, top, gridWidth, indicatorName, maxPrice, minPrice);
				}
				if (subOffset > 0 && subOffset > minPrice && subOffset < maxPrice) {
					drawPositionLine(paint, height, subOffset, canvas, left, top, gridWidth, subIndicatorName, maxPrice, minPrice);
				}
			}
		}
	}


	// 价格在区域内的纵向偏移，超出上界取0，超出下界取区域高度
	private float getPriceOffsetY(float height, float price, float maxPrice, float minPrice) {
		// Example: maxPrice 12, minPrice 10, height 300, price 11 gives (12 - 11) * 300 / 2 = 150,
		// the vertical middle.
		float offsetY = (maxPrice - price) * height / (maxPrice - minPrice);
		if (offsetY < 0 || price > maxPrice) {
			return 0;
		} else if (offsetY > height || price < minPrice) {
			return height;
		}
		return offsetY;
	}


	/**
	 * Names starting with "多" set the primary mark and everything else sets the secondary one. A
	 * later call for the same side overwrites the earlier one.
	 */
	public void setMarkPrice(float dataOffset, String name) {
		if (name.startsWith("多")) {
			this.dataOffset = dataOffset;
			indicatorName = name;
		} else {
			this.subOffset = dataOffset;
			subIndicatorName = name;
		}
	}

	private float subOffset = 0;

	private String subIndicatorName = "";


	/**
	 * Draws nothing unless "drawline_chicang" is enabled. The line is clamped to the chart like
	 * getPriceOffsetY.
	 */
	private void drawPositionLine(Paint paint, float k, float dataOffset, Canvas canvas, float l, float i, float j, String indicatorName, float maxPrice, float minPrice) {
		RuntimeConfig config = WinnerApplication.getInstance().getRuntimeConfig();
		boolean isShowPosition = config.getConfigBoolean("drawline_chicang");
		if (isShowPosition) {
			paint.setStrokeWidth(2);
			paint.setColor(0xff55a2f5);
			float offsetY1 = ((maxPrice - dataOffset) * k / (maxPrice - minPrice));
			if (offsetY1 < 0 || dataOffset > maxPrice) {
				offsetY1 = 0;
			} else if (offsetY1 > k || dataOffset < minPrice) {
				offsetY1 = k;
			}
			paint.setPathEffect(new DashPathEffect(new float[] { 10, 10, 10, 10 }, 1));
			canvas.drawLine(l, i + offsetY1, l + j, i + offsetY1, paint);
			// Clears the dash so the label box and any later drawing are solid.
			paint.setPathEffect(null);
			float dataWidth = paint.measureText(indicatorName);
			paint.setAlpha(255);
			paint.setStyle(Style.FILL);
			RectF rectF = new RectF();
			rectF.left = l;
			rectF.top = i + offsetY1;
			rectF.right = l + dataWidth + 10;
			rectF.bottom = i + offsetY1 + textHeight + 15;
			// A box above the canvas is pushed down to 0, keeping its height.
			if (rectF.top < 0) {
				float offY = rectF.top;
				rectF.top = 0;
				rectF.bottom -= offY;
			}
			paint.setColor(ColorUtils.getTradeLightBackground());
			canvas.drawRect(rectF, paint);
			paint.setColor(0xff55a2f5);
			// Text alignment is left as the caller set it (RIGHT in drawGrid), so the name ends at
			// l + its width.
			canvas.drawText(indicatorName, dataWidth + l, rectF.bottom - 10, paint);
		}
	}


	/**
	 * Like drawPositionLine, but takes a precomputed offset, and offsetY_H moves only the label
	 * box vertically, not the line.
	 */
	private void drawPositionLabel(Paint paint, float offsetY1, Canvas canvas, float l, float i, float x0, float offsetY_H, float j, String indicatorName) {
		RuntimeConfig config = WinnerApplication.getInstance().getRuntimeConfig();
		boolean isShowPosition = config.getConfigBoolean("drawline_chicang");
		if (isShowPosition) {
			paint.setAntiAlias(true);
			paint.setColor(0xff55a2f5);
			paint.setTextSize(textSize);
			paint.setStyle(Style.FILL);
			paint.setStrokeWidth(2);
			paint.setPathEffect(new DashPathEffect(new float[] { 10, 10, 10, 10 }, 1));
			canvas.drawLine(l, i + offsetY1, l + j, i + offsetY1, paint);
			paint.setPathEffect(null);
			float dataWidth = paint.measureText(indicatorName);
			paint.setAlpha(255);
			paint.setStyle(Style.FILL);
			RectF rectF = new RectF();

			rectF.left = x0 + l;
			rectF.top = offsetY_H + i + offsetY1;
			rectF.right = x0 + l + dataWidth + 10;
			rectF.bottom = offsetY_H + i + offsetY1 + textHeight + 15;
			if (rectF.top < 0) {
				float offY = rectF.top;
				rectF.top = 0;
				rectF.bottom -= offY;
			}
			paint.setColor(ColorUtils.getTradeLightBackground());
			canvas.drawRect(rectF, paint);
			paint.setColor(0xff55a2f5);
			canvas.drawText(indicatorName, dataWidth + l, rectF.bottom - 10, paint);
		}
	}


    /**
     * 画可见区间内最高价和最低价的标注
     *
     * @param x   X起始坐标
     * @param y   Y起始坐标
     * @param c   canvas
     */
    private void drawMaxMinLabels(int x, int y, Canvas c) {
        if (!isLeftAligned) {
            x += leftOffset;
        }

        if(null == klineItems || klineItems.size() == 0){
        	return;
        }
		int index = 0;

		int maxIndex = 0;
		int minIndex = 0;
		// Writes back to the field, so every later reader of startIndex sees the clamped value.
		if (startIndex < 0) {
			startIndex = 0;
		}
		int start = startIndex;
        // Seed only: if startIndex is past the end the loop below runs zero times and both labels
        // show the last item's close.
        if(startIndex >= klineItems.size()){
        	start = klineItems.size()-1;
        }

        float tmpMaxPrice = (float)klineItems.get(start).getClose();
        float tmpMinPrice = (float)klineItems.get(start).getClose();

		for (index = startIndex; (index < (visibleCount + startIndex))
				&& (index < klineItems.size()); index++) {
			if (tmpMaxPrice < klineItems.get(index).getClose()) {
                tmpMaxPrice = (float)klineItems.get(index).getClose();
				maxIndex = index;
			}
			if (tmpMaxPrice < klineItems.get(index).getHigh()) {
                tmpMaxPrice = (float)klineItems.get(index).getHigh();
				maxIndex = index;
			}
			if (tmpMaxPrice < klineItems.get(index).getOpen()) {
                tmpMaxPrice = (float)klineItems.get(index).getOpen();
				maxIndex = index;
			}


			// The min scan skips prices of zero or below as missing; high prices also count toward
			// the min.
			if (tmpMinPrice > klineItems.get(index).getClose() && klineItems.get(index).getClose() > 0) {
                tmpMinPrice = (float)klineItems.get(index).getClose();
				minIndex = index;
			}

			if (tmpMinPrice > klineItems.get(index).getLow() && klineItems.get(index).getLow() > 0) {
                tmpMinPrice = (float)klineItems.get(index).getLow();
				minIndex = index;
			}

			if (tmpMinPrice > klineItems.get(index).getHigh() && klineItems.get(index).getHigh() > 0) {
                tmpMinPrice = (float)klineItems.get(index).getHigh();
                minIndex = index;
			}

			if (tmpMinPrice > klineItems.get(index).getOpen() && klineItems.get(index).getOpen() > 0) {
                tmpMinPrice = (float)klineItems.get(index).getOpen();
                minIndex = index;
			}
		}

		Paint p = new Paint();
		p.setTextAlign(Paint.Align.LEFT);
		p.setColor(Color.WHITE);
		p.setAntiAlias(true);
		p.setTextSize(superSmallTextSize);
		String maxPriceStr = formatPriceLabel(maxIndex, tmpMaxPrice);
		String minPriceStr = formatPriceLabel(minIndex, tmpMinPrice);

		Rect rect = new Rect();

		// textHeight is a field that drawMacd also reads for its text rows, so this measurement
		// feeds that layout too.
		p.getTextBounds("test", 0, 4, rect);

		textHeight = rect.height();

		drawPriceLabel(x, y + textHeight, maxPriceStr, maxIndex, c, p);
        // Maps the price linearly with maxPrice at y and minPrice at y + chartHeight. Example: max
        // 20, min 10, chartHeight 200, low 12 gives y + 160.
        drawPriceLabel(x, (int) (y + chartHeight * (maxPrice - tmpMinPrice)/(maxPrice - minPrice)), minPriceStr, minIndex, c, p);
	}


    private void drawPriceLabel(int left, int y, String label,
			int labelIndex, Canvas c, Paint p) {

		int labelStartOffset = 0;

		if (labelIndex >= startIndex) {
			// Each bar takes barSpacing + 1 pixels. Example: barSpacing 5, ten bars past
			// startIndex gives left + 60.
			labelStartOffset = left + (labelIndex - startIndex)
					* (barSpacing + 1);
		} else {
			labelStartOffset = left + barSpacing + 1;
		}


		int x;

		// Past the middle the label ends at the bar's left edge; otherwise it starts one bar to
		// the right, keeping the text toward the centre.
		if (isPastMidpoint(labelIndex)) {
            x = (int) (labelStartOffset - p.measureText(label));
		} else {
			x = labelStartOffset + (barSpacing + 1);
		}
        // Skin type 1 gets its own fixed label color; every other skin uses white.
        if(ColorUtils.reloadSkinType() == 1){
	    	 p.setColor(-15394780);
		}else{
	    	 p.setColor(Color.WHITE);
		}
		c.drawText(label, x, y, p);
	}


	private boolean isPastMidpoint(int index) {
		// Midpoint excludes leftOffset. Example: width 500, leftOffset 20 gives 240; with
		// barSpacing 5 the bar 41 places after startIndex (246) is past it.
		float midpoint = ((getWidth() - leftOffset) / 2.0f);
		return (index - startIndex) * (barSpacing + 1) > midpoint;
	}


	private String formatPriceLabel(int index, float v) {
        DecimalFormat minMaxFormat = QuoteSimpleInitPacket
                .getPriceFormat(stock.getCodeInfo());
        // The arrow points toward the bar, matching the side drawPriceLabel puts the text on.
        if (isPastMidpoint(index)) {
			return minMaxFormat.format(v) + "-->";
		} else {
			return "<--" + minMaxFormat.format(v);
		}
	}


	/**
	 * 设置边框
	 *
	 * @param x      X坐标
	 * @param y      Y坐标
	 * @param width  宽度
	 * @param height 高度
	 * @param c      canvas
	 * @param p      paint
     */
	private void drawFrame(int x, int y, int width, int height, Canvas c, Paint p) {
		// When not left aligned the frame moves right by leftOffset and narrows by the same
		// amount, keeping its right edge.
		if (!isLeftAligned) {
			x += leftOffset;
			width -= leftOffset;
		}

        p.setColor(-15395557);

		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(1);
		p.setAntiAlias(false);

		// 水平1,2
		c.drawLine(x, y, x + width - 1, y, p );
		// Drawing at width - 1 and height - 1 keeps the 1-pixel stroke inside the given rectangle.
		c.drawLine(x, y + height - 1, x + width - 1, y + height - 1, p);

		// 垂直1,2
		c.drawLine(x + width - 1, y, x + width - 1, y + height - 1, p);
		c.drawLine(x, y, x, y + height - 1, p);

		new Path();

		p.setPathEffect(new DashPathEffect(new float[] { 5, 2, 5, 2 }, 1));

		if (klineItems.size()!= 0) {
			int startIndex = this.startIndex;
			int klineEndDataIndex = this.getEndIndex();
			float currentGridHeight = 0.0f;

			float gridSpacing = 0.0f;

			// 可见区间内的最大成交量
			float maxAmount = this.getMaxVolume(startIndex, klineEndDataIndex);

			gridSpacing = maxAmount;
			currentGridHeight = height - 1;

			p.setPathEffect(null);

			// These paint settings stay on the caller's Paint after return.
			p.setColor(Color.WHITE);

			p.setTextAlign(Paint.Align.RIGHT);

			p.setStyle(Paint.Style.FILL);

			p.setAntiAlias(true);


			//画成交量长方块
			drawVolumeBars(x, y, width, (int) currentGridHeight,

			c, p, gridSpacing, 0, true);

			// selectedIndex 0 means no selection; otherwise the line sits at the centre of bar
			// selectedIndex - 1. Example: barSpacing 5, selectedIndex 3 gives x + 15.
			if (selectedIndex != 0) {

				p.setColor(Color.BLACK);

				int lineX = x
						+ (selectedIndex - 1)
						* (barSpacing + 1) + (barSpacing + 1) / 2;


				c.drawLine(lineX,y + 1, lineX,y + (int) currentGridHeight - 1,p);
			}
		}
	}


    private void drawXrMarkers(int index, int x, int baseY, Canvas c, Paint p) {

		int y = baseY + 4;
		// Without either XR source there is nothing to mark; simpleXr is used when both are set.
		if (simpleXr == null && simpleXrHk == null) {
			return;
		}

		if (klinePacket == null)
			return;

		p.setColor(ColorUtils.riseFallColorsAlt[0]);

		long prevDate = -1L;

		if (index > 0) {
			prevDate = this.klinePacket.getAmountAt(index - 1);
		}

		long currDate = this.klinePacket.getAmountAt(index);

		if (simpleXr != null) {

			AnsXR ansXR = simpleXr.getXR(stock.getCodeInfo());

			if (ansXR == null) {
				return;
			}

            List<XRItem> xrItems = ansXR.items;
			Iterator<XRItem> iterator = xrItems.iterator();
			Calendar calendar = Calendar.getInstance();

			while (iterator.hasNext()) {
                XRItem xrItem = iterator.next();

				// time is in seconds; Calendar wants milliseconds, and 1000L makes the product a
				// long.
				calendar.setTimeInMillis(xrItem.time * 1000L);

				int year = calendar.get(Calendar.YEAR);

                int month = calendar.get(Calendar.MONTH);

				int day = calendar.get(Calendar.DAY_OF_MONTH);

				// Calendar.MONTH is zero-based, hence the + 1. The result is a yyyymmdd integer
				// compared directly with the bar values from getAmountAt, converted in the
				// device's default time zone.
				int timeException = year * 10000 + (1 + month) * 100 + day;

				// The first bar has no predecessor, so it only matches an event on exactly its own
				// date.
				if (prevDate == -1L) {
					if (currDate == timeException) {
						c.drawText("q", x, y, p);
						break;
					}
					continue;
				}

				// Later bars take any event after the previous bar's date up to their own, so an
				// event falling between two bars is marked on the later one. The break keeps it to
				// one marker per bar.
				if ((timeException > prevDate) && (timeException <= currDate)) {
					c.drawText("q", x, y, p);
					break;
				}

			}
		} else {

            AnsXRHK ansXRHK = this.simpleXrHk.getXRByCode(this.stock.getCodeInfo());

			if (ansXRHK == null) {
				return;
			}

            List<XRItemHK> xrItemsHK = ansXRHK.items;

            for (XRItemHK xrItemHK : xrItemsHK) {
                // allotmentVolume is compared as the date value, with the same first-bar and
                // in-between rules as above.
                int date = xrItemHK.allotmentVolume;
                if (prevDate == -1L) {
                    if (currDate == date) {
                        c.drawText("q", x, y, p);
                        break;
                    }
                } else {
                    if ((date > prevDate) && (date <= currDate)) {
                        c.drawText("q", x, y, p);
                        break;
                    }
                }
            }
		}
	}


	/**
	 * 获取聚焦位置
	 * @return 位置
	 */
	private int getFocusIndex() {
		if (useLocalData) {
			// selectedIndex is a 1-based offset from startIndex; 0 means no selection and falls
			// back to the last bar. Example: startIndex 100, selectedIndex 3 gives 102.
			return selectedIndex == 0 ? getEndIndex() : selectedIndex
					+ startIndex - 1;
		} else {
			// Without a selection the packet path focuses the packet's last record, not the last
			// visible one.
			return selectedIndex == 0 ? klinePacket.getCount() - 1
					: selectedIndex + startIndex - 1;
		}
	}


	private int getEndIndex() {
		// Capped to the last valid index of the active source; uncapped it is startIndex +
		// visibleCount. Example: start 10, visible 50, 40 items gives 39; an empty list gives -1.
		int endIndex = this.startIndex + this.visibleCount;

		if (useLocalData) {
			if (endIndex > this.klineItems.size() - 1) {
				endIndex = this.klineItems.size() - 1;
			}
		} else if (endIndex > this.klinePacket.getCount() - 1) {
			endIndex = this.klinePacket.getCount() - 1;
		}

		return endIndex;
	}


    /**
     * 画macd指标
     *
     * @param x      X坐标
     * @param y      Y坐标
     * @param width  宽度
     * @param height 高度
     * @param c      canvas
     * @param p      paint
	 */
    private void drawMacd(int x, int y, int width, int height, Canvas c, Paint p) {
        p.setStrokeWidth(0);
        int focusIndex = getFocusIndex();
        if (useLocalData) {

            RuntimeConfig rc = WinnerApplication.getInstance().getRuntimeConfig();
            // The same three config keys also build the title, so the parameters shown are the
            // ones read here.
            Kline_53MACD.setPeriods((new int[]{rc.getConfigInt("kline_index_macd1"), rc.getConfigInt("kline_index_macd2"), rc.getConfigInt("kline_index_macd3")}));
            Kline_53MACD macd = new Kline_53MACD(klineItems);

            // 画标题
            p.setColor(ColorUtils.getFirstPaletteColor());
            p.setTextAlign(Paint.Align.LEFT);
            int marginBottomHeight = y + topPadding;

            String titleString = "MACD (" + rc.getConfigInt("kline_index_macd1") + ","
                    + rc.getConfigInt("kline_index_macd2") + ","
                    + rc.getConfigInt("kline_index_macd3") + ")";

            c.drawText(titleString, x, marginBottomHeight - textHeight / 2, p);

            // 输出当前点的MACD值
            p.setColor(ColorUtils.getPaletteColor(0));

            // Columns count characters and become pixels through charWidth, so each value starts
            // one character after the previous text.
            int column = titleString.length() + 1;
            String difString = "DIFF "
                    + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(macd
                    .getDif(focusIndex));
            c.drawText(difString, x
                    + charWidth * column, marginBottomHeight
                    - textHeight / 2, p);

            p.setColor(ColorUtils.getPaletteColor(1));

            column += difString.length() + 1;

            String deaString = "DEA "
                    + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(macd
                    .getDea(focusIndex));
            c.drawText(deaString, x
                    + charWidth * column, marginBottomHeight
                    - textHeight / 2, p);

            p.setColor(ColorUtils.getPaletteColor(2));

            // 间距按DIFF文字的长度计算
            column += difString.length() + 1;

            c.drawText("MACD "
                            + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(macd
                            .getMacd(focusIndex)), x + charWidth * column,
                    marginBottomHeight - textHeight / 2, p);

            int endIndex = getEndIndex();

            double difMinValue = macd.minInRange(startIndex, endIndex);

            p.setColor(ColorUtils.getDimTextColor());

            // Right-aligned mode ends the labels 2 pixels left of x, outside the chart.
            if (isLeftAligned) {
				p.setTextAlign(Paint.Align.LEFT);

				c.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
								.format(difMinValue), x, y + topPadding
								+ textHeight, p);
			} else {
				p.setTextAlign(Paint.Align.RIGHT);

				c.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
								.format(difMinValue), x - 2, y + topPadding
								+ textHeight, p);
			}

			double difMaxValue = macd.maxInRange(startIndex, endIndex);

			if (isLeftAligned) {
				c.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
								.format(difMaxValue), x, y + height, p);
			} else {
				c.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
								.format(difMaxValue), x - 2, y + height, p);
			}

			p.setAntiAlias(false);

			int n = y + topPadding;
			int m = height - topPadding;

			// Range is min minus max, so it is zero or negative. With it, the minInRange value
			// maps to the top row n and the maxInRange value to n + m, matching where the two
			// labels are drawn. Example: min -2, max 2, n 10, m 100 puts 0 at 60 and 2 at 110.
			float difRangeValue = (float) (difMinValue - difMaxValue);

			float dif = 0;
			float dea = 0;
			int index;

			for (index = startIndex; (index < startIndex + visibleCount)
					&& (index < klineItems.size()); index++) {

				int currentXPos = x
						+ (barSpacing + 1)
						* (index - startIndex) + (barSpacing + 1)
						/ 2;

                float difValue = (float) macd.getMacd(index);
                float nowDif = (float) macd.getDif(index);
                float nowDea = (float) macd.getDea(index);

                float second = (float) (n + m * (difMinValue - difValue) / difRangeValue);

                // 零轴位置
                float upY = (float) (n + m * (difMinValue - 0.0d) / difRangeValue);

                // Bars run from the value to 10 pixels below the zero line; the sign picks the
                // color.
                if (difValue > 0) {
                    p.setColor(ColorUtils.getOrangeWarmColor());
                    c.drawLine(currentXPos, second, currentXPos, upY + 10, p);
                } else {
                    p.setColor(ColorUtils.getInkSlateColorTwo());
                    c.drawLine(currentXPos, second, currentXPos, upY + 10, p);
                }

                // The first visible bar has no previous point and dif/dea still hold their
                // starting zeros, so connecting segments begin at the second bar.
                if (index != startIndex) {
                    // Stroke width stays 2 for the rest of the loop, so only the first bar's
                    // histogram line uses the width set at the top of the method.
                    p.setStrokeWidth(2);

                    // Connecting lines are skipped when the visible range is flat, where the scale
                    // would divide by zero.
                    if (difRangeValue != 0) {
                        p.setColor(ColorUtils.getPaletteColor(0));

                        int first = (int) (n + m * (difMinValue - dif) / difRangeValue);
                        int secondB = (int) (n + m * (difMinValue - nowDif) / difRangeValue);

                        c.drawLine(currentXPos - barSpacing - 1, first,
                                currentXPos, secondB, p);
                    }

                    if (difRangeValue != 0) {
                        p.setColor(ColorUtils.getPaletteColor(1));

                        int first = (int) (n + m * (difMinValue - dea) / difRangeValue);
                        int secondB = (int) (n + m * (difMinValue - nowDea) / difRangeValue);

                        c.drawLine(currentXPos - barSpacing - 1, first,
                                currentXPos, secondB, p);
                    }

                }

                dif = nowDif;
                dea = nowDea;
            }
        } else {
            // The packet is positioned on the focus record before its MACD values are read.
            klinePacket.setPosition(focusIndex);

            p.setColor(ColorUtils.getPaletteColor(0));

            p.setTextAlign(Paint.Align.LEFT);

            int titleY = y + topPadding;

            // 取MACD指标参数
            RuntimeConfig rc = WinnerApplication.getInstance().getRuntimeConfig();

            String titleString = "MACD (" + rc.getConfigInt("kline_index_macd1") + ","
                    + rc.getConfigInt("kline_index_macd2") + ","
                    + rc.getConfigInt("kline_index_macd3") + ")";

            c.drawText(titleString, x, titleY - textHeight / 2, p);

            // 输出当前点的MACD值
            p.setColor(ColorUtils.getPaletteColor(0));

            int column = titleString.length() + 1;

            String difString = "DIFF "
                            + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(klinePacket
                            .getMacd().getDif(focusIndex));
            c.drawText(difString, x
                            + charWidth * column, titleY - textHeight / 2,
                    p);

            p.setColor(ColorUtils.getPaletteColor(1));

            column += difString.length() + 1;

            String deaString = "DEA "
                            + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(klinePacket
                            .getMacd().getDea(focusIndex));
            c.drawText(deaString, x
                            + charWidth * column, titleY - textHeight / 2,
                    p);

            // 间距按DIFF文字的长度计算
            column += difString.length() + 1;

            c.drawText("MACD "
                            + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(klinePacket
                            .getMacd().getHistogram(focusIndex)), x + charWidth
                            * column, titleY - textHeight / 2, p);

            int endIndex = getEndIndex();

            float macdStartValue = klinePacket.getMacd().getMin(startIndex, endIndex);

            int dimColor = ColorUtils.getDimTextColor();

            p.setColor(dimColor);

            if (isLeftAligned) {
				p.setTextAlign(Paint.Align.LEFT);

				c.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
								.format(macdStartValue), x, y + topPadding
								+ textHeight, p);
			} else {
				p.setTextAlign(Paint.Align.RIGHT);

				c.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
								.format(macdStartValue), x - 2, y + topPadding
								+ textHeight, p);
			}

			float macdEndValue = klinePacket.getMacd().getMax(startIndex, endIndex);

			if (isLeftAligned) {
				c.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
								.format(macdEndValue), x, y + height, p);
			} else {
				c.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
								.format(macdEndValue), x - 2, y + height, p);
			}

			p.setAntiAlias(false);

			float macdRangeValue = macdStartValue - macdEndValue;

			// A range within ±0.00001 is treated as flat and the zero line goes midway below the
			// text row. Example: textHeight 10, height 90, y 200 gives 250.
			if (macdRangeValue >= -0.00001 && macdRangeValue <= 0.00001) {

				int midY = (textHeight + height) / 2 + y;
				c.drawLine(x, midY, x + width, midY, p);

			} else {

				int offset;

                if ((int) (textHeight + y + (height - textHeight) * macdStartValue
                                / macdRangeValue) < topPadding + y) {
                    offset = topPadding + y;
				}

				// Zero line at y + height * min / range. Example: min -2, max 2, height 100, y 0
				// gives 50.
				offset = (int) (y + height * (macdStartValue - 0) / macdRangeValue);

				c.drawLine(x, offset, x + width, offset, p);
			}

			int n = y + topPadding;
			int m = height - topPadding;

			float dif = 0;
			float dea = 0;

			for (int index = startIndex; (index < (visibleCount + startIndex))
					&& (index < klinePacket.getCount()); index++) {

				int currentXPos = x
						+ (barSpacing + 1)
						* (index - startIndex) + (barSpacing + 1)
						/ 2;

                // Repositioned for each bar before reading that bar's values.
                klinePacket.setPosition(index);

                float macdValue = klinePacket.getMacd().getHistogram(index);
                float difValue = klinePacket.getMacd().getDif(index);
                float deaValue = klinePacket.getMacd().getDea(index);

                float second = n + m * (macdStartValue - macdValue)
                        / macdRangeValue;
                float secondB = n + m * (macdStartValue - 0)
                        / macdRangeValue;

                if (macdValue > 0) {

                    p.setColor(ColorUtils.riseFallColorsAlt[0]);

                    c.drawLine(currentXPos, second, currentXPos, secondB + 10,
                            p);

                } else {
                    p.setColor(ColorUtils.riseFallColorsAlt[1]);

                    c.drawLine(currentXPos, second, currentXPos, secondB + 10,
                            p);
                }

                if (index != startIndex) {
                    p.setStrokeWidth(2);

                    if (macdRangeValue != 0) {
                        p.setColor(ColorUtils.getPaletteColor(0));

                        int first = (int) (n + m * (macdStartValue - dif)
                                / macdRangeValue);
                        int secondA = (int) (n + m * (macdStartValue - difValue)
                                / macdRangeValue);

                        c.drawLine(currentXPos - barSpacing - 1, first,
                                currentXPos, secondA, p);
                    }

                    if (macdRangeValue != 0) {
                        p.setColor(ColorUtils.getPaletteColor(1));

                        int first = (int) (n + m * (macdStartValue - dea)
                                / macdRangeValue);
                        int secondA = (int) (n + m * (macdStartValue - deaValue)
                                / macdRangeValue);

                        c.drawLine(currentXPos - barSpacing - 1, first,
                                currentXPos, secondA, p);
                    }
                }

                dif = difValue;
                dea = deaValue;
            }
        }
    }


    // 相对强弱指标
    private void drawRsi(int x, int y, int w, int h, Canvas canvas,
                         Paint paint) {
        int index = getFocusIndex();
        int endIndex = getEndIndex();

        if (useLocalData) {// 选用本地数据计算
            paint.setColor(ColorUtils.getFirstPaletteColor());
            paint.setTextAlign(Align.LEFT);
            RuntimeConfig runtimeconfig = WinnerApplication.getInstance().getRuntimeConfig();
            int rsi1 = runtimeconfig.getConfigInt("kline_index_rsi1");
            int rsi2 = runtimeconfig.getConfigInt("kline_index_rsi2");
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
            double range = maxRsi - minRsi;
            double yesrsi1 = 0;
            double yesrsi2 = 0;
            for (int i = startIndex; i < visibleCount + startIndex
                    && i < klineItems.size(); i++) {
                // Each bar takes barSpacing + 1 pixels, so with barSpacing 5 the third visible bar
                // (i - startIndex = 2) is centred at x + 12 + 3 = x + 15. A segment runs from the
                // previous centre, centerX - barSpacing - 1, to this one.
                int centerX = x + (barSpacing + 1) * (i - startIndex) + (barSpacing + 1) / 2;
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
                        int y1_ = (int) (y + h * (maxRsi - yesrsi1) / range);
                        int y2_ = (int) (y + h * (maxRsi - nowrsi1) / range);

                        canvas.drawLine(centerX - barSpacing - 1, y1_, centerX, y2_, paint);
                    }
                    // 线2
                    if (0 != yesrsi2 && 0 != nowrsi2) {
                        paint.setColor(ColorUtils.getPaletteColor(1));

                        int y1_ = (int) (y + h * (maxRsi - yesrsi2) / range);
                        int y2_ = (int) (y + h * (maxRsi - nowrsi2) / range);
                        canvas.drawLine(centerX - barSpacing - 1, y1_, centerX, y2_, paint);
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
            int rsi1 = runtimeconfig.getConfigInt("kline_index_rsi1");
            int rsi2 = runtimeconfig.getConfigInt("kline_index_rsi2");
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
            float maxRsi1 = klinePacket.getRsi().getMax(period[0], startIndex, endIndex);
            maxRsi = maxRsi1 > 0 ? maxRsi1 : 0;
            float maxRsi2 = klinePacket.getRsi().getMax(period[1], startIndex, endIndex);
            maxRsi = maxRsi2 > maxRsi ? maxRsi2 : maxRsi;
            float minRsi = minPrice;
            float minRsi1 = klinePacket.getRsi().getMin(period[0], startIndex, endIndex);
            minRsi = minRsi1 < minRsi ? minRsi1 : minRsi;
            float minRsi2 = klinePacket.getRsi().getMin(period[1], startIndex, endIndex);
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
            float range = maxRsi - minRsi;
            float yesrsi1 = 0;
            float yesrsi2 = 0;

            for (int i = startIndex; i < visibleCount + startIndex
                    && i < klinePacket.getCount(); i++) {
                // The cursor moves before each read, so after the loop the packet is left at the
                // last drawn bar, not at the focus bar.
                klinePacket.setPosition(i);
                int centerX = x + (barSpacing + 1) * (i - startIndex) + (barSpacing + 1) / 2;
                float nowrsi1 = klinePacket.getRsi().getRsi(period[0], i);
                float nowrsi2 = klinePacket.getRsi().getRsi(period[1], i);
                if (i != startIndex) {
                    paint.setStrokeWidth(2);
                    // 线1
                    if (0 != yesrsi1 && 0 != nowrsi1) {
                        paint.setColor(ColorUtils.getPaletteColor(0));

                        int y1_ = (int) (y + h * (maxRsi - yesrsi1) / range);
                        int y2_ = (int) (y + h * (maxRsi - nowrsi1) / range);

                        canvas.drawLine(centerX - barSpacing - 1, y1_, centerX, y2_, paint);
                    }
                    // 线2
                    if (0 != yesrsi2 && 0 != nowrsi2) {
                        paint.setColor(ColorUtils.getPaletteColor(1));

                        int y1_ = (int) (y + h * (maxRsi - yesrsi2) / range);
                        int y2_ = (int) (y + h * (maxRsi - nowrsi2) / range);
                        canvas.drawLine(centerX - barSpacing - 1, y1_, centerX, y2_, paint);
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
        int rsi1 = runtimeconfig.getConfigInt("kline_index_wr1");
        int rsi2 = runtimeconfig.getConfigInt("kline_index_wr2");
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
                int centerX = x + (barSpacing + 1) * (i - startIndex) + (barSpacing + 1) / 2;
                float wr1 = (float) wr.getValue(period[1], i);
                if (i != startIndex) {
                    paint.setStrokeWidth(2);
                    // 线1
                    paint.setColor(ColorUtils.getPaletteColor(0));
                    // The WR axis is fixed at 0 to 100 whatever the data; WR 25 with h 80 sits at
                    // y + 60.
                    float y1_ = y + h * (100 - nowwr1) / 100;
                    float y2_ = y + h * (100 - wr1) / 100;
                    canvas.drawLine(centerX - barSpacing - 1, y1_, centerX, y2_, paint);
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
            String value1 = QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(klinePacket.getWr().getWr(period[0], index));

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
                int centerX = x + (barSpacing + 1) * (i - startIndex) + (barSpacing + 1) / 2;
                float wr1 = klinePacket.getWr().getWr(period[0], i);
                if (i != startIndex) {
                    paint.setStrokeWidth(2);
                    // 线1
                    paint.setColor(ColorUtils.getPaletteColor(0));
                    float y1_ = y + h * (100 - nowwr1) / 100;
                    float y2_ = y + h * (100 - wr1) / 100;
                    canvas.drawLine(centerX - barSpacing - 1, y1_, centerX, y2_, paint);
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
            int atr_set = rc.getConfigInt("kline_set_atr");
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
            float range = (float) (maxatr - minatr);
            y += topPadding;
            h -= topPadding;
            float yesatr = 0;
            float yestr = 0;
            for (int i = startIndex; i < visibleCount + startIndex && i < klineItems.size(); i++) {
                // (barSpacing + 1) / 2 is integer division done before the float conversion; with
                // barSpacing 5 the offset is 3.
                float centerX = x + (barSpacing + 1) * (i - startIndex) + (barSpacing + 1) / 2;

                float nowatr = atr.getAtr(i);
                float nowtr = atr.getTrueRange(i);

                if (i != startIndex) {
                    paint.setStrokeWidth(2);
                    // 线1
                    paint.setColor(ColorUtils.getPaletteColor(0));
                    // Same mapping as the RSI panel: maxatr at y, minatr at y + h.
                    int y1_ = (int) (y + h * (maxatr - yesatr) / range);
                    int y2_ = (int) (y + h * (maxatr - nowatr) / range);
                    canvas.drawLine(centerX - barSpacing - 1, y1_, centerX, y2_, paint);

                    // 线2
                    paint.setColor(ColorUtils.getPaletteColor(1));
                    int y1 = (int) (y + h * (maxatr - yestr) / range);
                    int y2 = (int) (y + h * (maxatr - nowtr) / range);
                    canvas.drawLine(centerX - barSpacing - 1, y1, centerX, y2, paint);
                }
                yesatr = nowatr;
                yestr = nowtr;
            }
        } else { // 非本地计算
            klinePacket.setPosition(index);
            RuntimeConfig rc = WinnerApplication.getInstance().getRuntimeConfig();
            int atr_set = rc.getConfigInt("kline_set_atr");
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
            float maxatr = klinePacket.getAtr().maxAtr(startIndex, endIndex);
            float maxTr = klinePacket.getAtr().maxTr(startIndex, endIndex);
            maxatr = maxatr < maxTr ? maxTr : maxatr;

            paint.setColor(Color.WHITE);
            if (isLeftAligned) {
                paint.setTextAlign(Align.LEFT);
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(maxatr), x, y + topPadding + textHeight, paint);
            } else {
                paint.setTextAlign(Align.RIGHT);
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(maxatr), x - 2, y + topPadding + textHeight, paint);
            }

            float minatr = klinePacket.getAtr().minAtr(startIndex, endIndex);
            float minTr = klinePacket.getAtr().minTr(startIndex, endIndex);
            minatr = minatr > minTr ? minTr : minatr;
            if (isLeftAligned) {
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(minatr), x, y + h - 3, paint);
            } else {
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(minatr), x - 2, y + h - 3, paint);
            }

            paint.setAntiAlias(false);
            float range = maxatr - minatr;
            y += topPadding;
            h -= topPadding;
            float yesatr = 0;
            float yestr = 0;

            for (int i = startIndex; i < visibleCount + startIndex
                    && i < klinePacket.getCount(); i++) {
                float centerX = x + (barSpacing + 1) * (i - startIndex) + (barSpacing + 1) / 2;

                klinePacket.setPosition(i);
                float nowatr = klinePacket.getAtr().getAtr(i);
                float nowtr = klinePacket.getAtr().getTr(i);
                if (i != startIndex) {
                    paint.setStrokeWidth(2);
                    // atr 线
                    paint.setColor(ColorUtils.getPaletteColor(0));
                    // Same mapping as the local branch, with bounds from the packet over
                    // startIndex to endIndex.
                    int y1_ = (int) (y + h * (maxatr - yesatr) / range);
                    int y2_ = (int) (y + h * (maxatr - nowatr) / range);
                    canvas.drawLine(centerX - barSpacing - 1, y1_, centerX, y2_, paint);

                    // Tr 线
                    paint.setColor(ColorUtils.getPaletteColor(1));
                    int y1 = (int) (y + h * (maxatr - yestr) / range);
                    int y2 = (int) (y + h * (maxatr - nowtr) / range);
                    canvas.drawLine(centerX - barSpacing - 1, y1, centerX, y2, paint);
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

        // With no bars nothing is drawn in this area, and volumeAreaTaps keeps its value.
        boolean foundBs = (useLocalData) ? klineItems.size() != 0 : (klinePacket.getCount() != 0);// 是否有数据

        if (foundBs) {
            // cjl, obv, vr可显示及切换
            switch (volumeAreaTaps % 3) {
                case 0:
                    if (cjlEnabled == 1) {
                        // The CJL panel is textHeight taller than the OBV and VR panels, which get
                        // indicatorChartHeight - topMargin.
                        drawFrame(
                                x,
                                y + topMargin + chartHeight + textHeight * 2,
                                width,
                                indicatorChartHeight - topMargin
                                        + textHeight, canvas, paint);
                        drawOpenInterestVolume(
                                x,
                                y + topMargin + chartHeight + textHeight * 2,
                                width,
                                indicatorChartHeight - topMargin
                                        + textHeight, canvas, paint);
                        // Writing back the index actually drawn makes later switches cycle from
                        // the panel on screen, not from a disabled one.
                        volumeAreaTaps = 0;
                        return;
                    }

                case 1:
                    if (obvEnabled == 1) {
                        drawObv(
                                x,
                                y + topMargin + chartHeight + textHeight * 2,
                                width,
                                indicatorChartHeight - topMargin, canvas, paint);

                        volumeAreaTaps = 1;
                        return;
                    }

                case 2:
                    if (vrEnabled == 1) {
                        drawVr(
                                x,
                                y + topMargin + chartHeight + textHeight * 2,
                                width,
                                indicatorChartHeight - topMargin, canvas, paint);
                        volumeAreaTaps = 2;
                        return;
                    }

                case 4:
                    if (cjlEnabled == 1) {
                        drawFrame(
                                x,
                                y + topMargin + chartHeight + textHeight * 2,
                                width,
                                indicatorChartHeight - topMargin
                                        + textHeight, canvas, paint);
                        drawOpenInterestVolume(
                                x,
                                y + topMargin + chartHeight + textHeight * 2,
                                width,
                                indicatorChartHeight - topMargin
                                        + textHeight, canvas, paint);
                        volumeAreaTaps = 0;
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
                drawObv(
                        x,
                        y + topMargin + chartHeight + textHeight * 2,
                        width,
                        indicatorChartHeight - topMargin, canvas, paint);
                volumeAreaTaps = 1;
            }
        }

    }

    public static final int MSG_9999 = 9999;

    public static final int MSG_9998 = 9998;

    public static final int MSG_9997 = 9997;

    public static final int MSG_9996 = 9996;

    public static final int MSG_9995 = 9995;

    public static final int MSG_9994 = 9994;

    public static final int MODE_1 = 1;

    public static final int MODE_2 = 2;

    public static final int MODE_3 = 3;

    public static final String KEY_MIN_PRICE_COLOR = "minPriceColor";

    private int textAscent;

    private int indexType;

    private int TOP_BLANK;


    /**
     * Draws the volume panel header (focused bar's holdings and sequence) and the max holdings
     * label. For futures only, it also draws a line of sequence values scaled between their window
     * min and max.
     */
    private void drawOpenInterestVolume(int startX, int startY, int width, int height, Canvas canvas, Paint paint) {
        paint.setTextAlign(Paint.Align.LEFT);
        // Centres text of height textAscent in the TOP_BLANK band. TOP_BLANK 30 and textAscent 10
        // give startY + 10.
        int textY = startY + ((TOP_BLANK - textAscent)/2);
        paint.setColor(ColorUtils.getFirstPaletteColor());
        canvas.drawText("CJL", startX, textY + textAscent/2, paint);
        paint.setColor(ColorUtils.getPaletteColor(1));
        if (getFocusIndex() < klineItems.size()) {
            // A negative holdings value is shown as 0.
            canvas.drawText("VOL:" + (klineItems.get(getFocusIndex()).getHoldings() < 0 ? "0" : ""+klineItems.get(getFocusIndex()).getHoldings()), Tool.dpToPx(88.0F) + startX, textY + textAscent/2, paint);
            canvas.drawText("OPID:" + klineItems.get(getFocusIndex()).getSequence(), Tool.dpToPx(220.0F) + startX, textY + textAscent/2, paint);
            int endIndex = getEndIndex();
            //如果数据item集合出现异常，使最后下标定位到最后一个索引
            if (startIndex >= klineItems.size()) {
                startIndex = klineItems.size() - 1;
            }
            long maxIndexValue = getMaxOpenInterest(startIndex, endIndex);
            long minIndexValue = getMinOpenInterest(startIndex, endIndex);
            paint.setColor(ColorUtils.getBlueGrayTextColor());
            canvas.drawText(getMaxVolume(startIndex, endIndex) + "", startX, textY + textAscent * 2, paint);
            if(Tool.isFutures(stock.getStockTypeCode())) { 
                paint.setAntiAlias(false);
                paint.setColor(ColorUtils.getPaletteColor(1));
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
    private long getMaxVolume(int fromIndex, int toIndex) {
        //如果数据item集合出现异常，使最后下标定位到最后一个索引
        if (fromIndex >= klineItems.size()) {
            fromIndex = klineItems.size() - 1;
        }
        //如果数据item集合出现异常，使最后下标定位到最后一个索引
        if (toIndex >= klineItems.size()) {
            toIndex = klineItems.size() - 1;
        }
        // An empty range (fromIndex > toIndex) returns Integer.MIN_VALUE, not zero.
        long layValue = Integer.MIN_VALUE;
        if (klineItems != null) {
            for (int i = fromIndex; i <= toIndex && i<klineItems.size(); i++) {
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
    private long getMaxOpenInterest(int fromIndex, int toIndex) {
        //如果数据item集合出现异常，使最后下标定位到最后一个索引
        if (fromIndex >= klineItems.size()) {
            fromIndex = klineItems.size() - 1;
        }
        //如果数据item集合出现异常，使最后下标定位到最后一个索引
        if (toIndex >= klineItems.size()) {
            toIndex = klineItems.size() - 1;
        }
        long layValue = Integer.MIN_VALUE;
        if (klineItems != null) {
            for (int i = fromIndex; i <= toIndex && i<klineItems.size(); i++) {
                layValue = (klineItems.get(i).getSequence() > layValue) ? klineItems.get(i).getSequence() : layValue;
            }
        } else {
            layValue = 0;
        }
        return layValue;
    }

    
    
    /**
     * Lowest open-interest value in the inclusive range, with both ends clamped to the last item.
     * The list must not be empty: fromIndex would become -1 and get throws.
     */
    private long getMinOpenInterest(int fromIndex, int toIndex) {
        //如果数据item集合出现异常，使最后下标定位到最后一个索引
        if (fromIndex >= klineItems.size()) {
            fromIndex = klineItems.size() - 1;
        }
        //如果数据item集合出现异常，使最后下标定位到最后一个索引
        if (toIndex >= klineItems.size()) {
            toIndex = klineItems.size() - 1;
        }
        // The item at fromIndex seeds the minimum even if its value is zero or less. After that, only
        // positive values can replace it, so a non-positive seed is returned unchanged.
        long layValue = klineItems.get(fromIndex).getSequence();
        if(klineItems != null) {
            for(int i = fromIndex+1; i<=toIndex && i<klineItems.size(); i++) {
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
        // Only the ones digit of indicatorTaps picks the first indicator to try, so any non-negative
        // value lands in cases 0 to 9. A negative value gives a negative remainder and goes
        // straight to default.
        indexType = indicatorTaps % 10;
        // This tests the starting type, not the indicator finally drawn. A start of 0 never gets
        // the midline, even when MACD is disabled and a later indicator is drawn instead.
        if(indexType != 0) {
            //有指标时画中线
            canvas.drawLine(startX, tmpMidY, startX + width, tmpMidY, paint);
        }
        // The data source follows useLocalData: klineItems when true, klinePacket otherwise. With
        // no data, only the frame and midline are drawn.
        if(((useLocalData) && klineItems.size() != 0) || (!useLocalData) && klinePacket.getCount() != 0) {
            paint.setStyle(Paint.Style.FILL);
            // a disabled indicator falls through to the next one
            switch (indexType) {
            case 0:
                if(macdPeriod==1)
                {
                    drawMacd(startX, startY, width, height, canvas, paint);
                    indicatorTaps = 0;
                    
                    break;
                }
            case 1:
                if(kdjPeriod==1)
                {
                    drawKdj(startX, startY, width, height, canvas, paint);
                    indicatorTaps = 1;
                    
                    break;
                }
            case 2:
                if(rsiPeriod==1)
                {
                    drawRsi(startX, startY, width, height, canvas, paint);
                    indicatorTaps = 2;
                    break;
                }
            case 3:
                if(wrPeriod == 1) {
                    drawWr(startX, startY, width, height, canvas, paint);
                    indicatorTaps = 3;                    
                    break;
                }
            case 4:
                if(atrPeriod == 1) {
                    drawAtr(startX, startY, width, height, canvas, paint);
                    indicatorTaps = 4;                    
                    break;
                }
            case 5:
                if(dmiPeriod == 1) {
                    drawDmiIndicator(startX, startY, width, height, canvas, paint);
                    indicatorTaps = 5;                    
                    break;
                }
            case 6:
                if(cciPeriod == 1) {
                    drawCciIndicator(startX, startY, width, height, canvas, paint);
                    indicatorTaps = 6;                    
                    break;
                }
            case 7:
                if(psyPeriod == 1) {
                    drawPsy(startX, startY, width, height, canvas, paint);
                    indicatorTaps = 7;                    
                    break;
                }
            case 8:
                if(dmaPeriod == 1) {
                    drawDma(startX, startY, width, height, canvas, paint);
                    indicatorTaps = 8;                    
                    break;
                }
            case 9:
                if(asiPeriod == 1) {
                    drawAsi(startX, startY, width, height, canvas, paint);
                    indicatorTaps = 9;                    
                    break;
                }
            case 10:
                if(macdPeriod==1)
                {
                    drawMacd(startX, startY, width, height, canvas, paint);
                    indicatorTaps = 0;
                    
                    break;
                }
            case 11:
                if(kdjPeriod==1)
                {
                    drawKdj(startX, startY, width, height, canvas, paint);
                    indicatorTaps = 1;
                    
                    break;
                }
            case 12:
                if(rsiPeriod==1)
                {
                    drawRsi(startX, startY, width, height, canvas, paint);
                    indicatorTaps = 2;
                    break;
                }
            case 13:
                if(wrPeriod == 1) {
                    drawWr(startX, startY, width, height, canvas, paint);
                    indicatorTaps = 3;                    
                    break;
                }
            case 14:
                if(atrPeriod == 1) {
                    drawAtr(startX, startY, width, height, canvas, paint);
                    indicatorTaps = 4;                    
                    break;
                }
            case 15:
                if(dmiPeriod == 1) {
                    drawDmiIndicator(startX, startY, width, height, canvas, paint);
                    indicatorTaps = 5;                    
                    break;
                }
            case 16:
                if(cciPeriod == 1) {
                    drawCciIndicator(startX, startY, width, height, canvas, paint);
                    indicatorTaps = 6;                    
                    break;
                }
            case 17:
                if(psyPeriod == 1) {
                    drawPsy(startX, startY, width, height, canvas, paint);
                    indicatorTaps = 7;                    
                    break;
                }
            case 18:
                if(dmaPeriod == 1) {
                    drawDma(startX, startY, width, height, canvas, paint);
                    indicatorTaps = 8;                    
                    break;
                }                
            default:
                if(macdPeriod==1)
                {
                    drawMacd(startX, startY, width, height, canvas, paint);
                    indicatorTaps = 0;
                    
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
            klinePacket.setPosition(focusIndex);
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

            maxValue = klinePacket.getKdj().getMax(startIndex, endIndex);
            mintValue = klinePacket.getKdj().getMin(startIndex, endIndex);
            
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
                    && iQuotePosition < klinePacket.getCount(); iQuotePosition++) {
                // Draw logic begin X offset
                klinePacket.setPosition(iQuotePosition);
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


	/**
	 * Draws the PSY sub-chart: a title with the configured periods, the PSY and PSYMA values at
	 * the focus bar, the range labels, and two polylines. Values come from klineItems when
	 * useLocalData is set, otherwise from klinePacket.
	 */
	private void drawPsy(int startX, int startY, int width, int height,
			Canvas canvas, Paint paint) {
		int focus = getFocusIndex();
		int j = getEndIndex();
		if (this.useLocalData) {
			paint.setColor(ColorUtils.getFirstPaletteColor());
			paint.setTextAlign(Paint.Align.LEFT);
			int y = startY + this.topPadding;
			int[] periods = new int[2];
			RuntimeConfig rc = WinnerApplication.getInstance().getRuntimeConfig();
			periods[0] = rc.getConfigInt("kline_index_psy1");
			periods[1] = rc.getConfigInt("kline_index_psy2");
			// Periods are read from runtime config on every draw, so a config change shows on the
			// next redraw; they are set before the calculator is built from klineItems.
			Kline_53PSY.setPeriods(periods);

			Kline_53PSY psy = new Kline_53PSY(this.klineItems);

			StringBuilder titleBuilder = new StringBuilder();
			titleBuilder.append("PSY(").append(periods[0]).append(",")
					.append(periods[1]).append(")");
			String title = titleBuilder.toString();
			canvas.drawText(title, startX, y - this.textHeight / 2, paint);

			paint.setColor(ColorUtils.getPaletteColor(0));
			// Text is laid out in character columns of charWidth, one column after the title.
			// "PSY(12,6)" is 9 characters, so the value starts at column 10.
			int column = title.length() + 1;
			StringBuilder psyBuilder = new StringBuilder();
			psyBuilder.append("PSY ").append(
					QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(psy
							.getPsy(focus)));
			String psyText = psyBuilder.toString();
			canvas.drawText(psyText, startX + this.charWidth * column, y
					- this.textHeight / 2, paint);

			int columnMa = column + psyText.length() + 1;
			StringBuilder psyMaBuilder = new StringBuilder();
			psyMaBuilder.append("PSYMA ").append(
					QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(psy
							.getPsyMa(focus)));
			String psyMaText = psyMaBuilder.toString();
			paint.setColor(ColorUtils.getPaletteColor(1));
			canvas.drawText(psyMaText, startX + this.charWidth * columnMa, y
					- this.textHeight / 2, paint);

			paint.setColor(ColorUtils.getDimTextColor());
			float max = Math.max((float) psy.minInRange(this.startIndex, j),
					(float) psy.maxInRange(this.startIndex, j));
			float min = Math.min((float) psy.maxInRange(this.startIndex, j),
					(float) psy.maxInRange(this.startIndex, j));
			if (this.isLeftAligned)
				canvas.drawText(
						QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(max),
						startX, startY + this.topPadding + this.textHeight,
						paint);
			else {
				paint.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(
						QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(max),
						startX - 2, startY + this.topPadding + this.textHeight,
						paint);
			}

			if (this.isLeftAligned)
				canvas.drawText(
						QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(min),
						startX, startY + height, paint);
			else {
				canvas.drawText(
						QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(min),
						startX - 2, startY + height, paint);
			}
			int m = startY + this.topPadding;
			int n = height - this.topPadding;
			// If max equals min this is 0, and the float divisions below give infinite or NaN
			// coordinates rather than throwing.
			float f4 = max - min;
			float f = 0.0f;
			float f2 = 0.0f;
			float f6 = 0.0f;
			float f10 = 0.0f;
			for (int i1 = this.startIndex; (i1 < this.startIndex
					+ this.visibleCount) && (i1 < this.klineItems.size()); i1++) {
				this.klinePacket.setPosition(i1);
				int i2 = startX
						+ (this.barSpacing + 1)
						* (i1 - this.startIndex)
						+ (this.barSpacing + 1) / 2;
				// Maps a value into the band: max goes to the top m and min to m + n = startY +
				// height. For example, m 100, n 50, max 80, min 20 and value 50 give 100 + 50 * 30
				// / 60 = 125.
				float f11 = m + n * (max - (float) psy.getPsy(i1)) / f4;
				float f12 = m + n * (max - (float) psy.getPsyMa(i1)) / f4;
				paint.setStrokeWidth(2.0f);
				// The first visible bar only records its point; segments start from the second
				// bar, each joining the previous centre to this one.
				if ((i1 != this.startIndex)) {
					paint.setColor(ColorUtils.getPaletteColor(0));
					canvas.drawLine(f, f2, i2, f11, paint);
					paint.setColor(ColorUtils.getPaletteColor(1));
					canvas.drawLine(f6, f10, i2, f12, paint);
				}
				f = i2;
				f2 = f11;
				f6 = i2;
				f10 = f12;
			}
		} else {
			// In packet mode the packet is moved to the focus bar before the header values are
			// read.
			this.klinePacket.setPosition(focus);
			paint.setColor(ColorUtils.getPaletteColor(0));
			paint.setTextAlign(Paint.Align.LEFT);
			int y = startY + this.topPadding;
			int[] periods = new int[2];
			RuntimeConfig rc = WinnerApplication.getInstance().getRuntimeConfig();
			periods[0] = rc.getConfigInt("kline_index_psy1");
			periods[1] = rc.getConfigInt("kline_index_psy2");
			StringBuilder titleBuilder = new StringBuilder();
			titleBuilder.append("PSY(").append(periods[0]).append(",")
					.append(periods[1]).append(")");
			String title = titleBuilder.toString();
			canvas.drawText(title, startX, y - this.textHeight / 2, paint);

			paint.setColor(ColorUtils.getPaletteColor(0));
			int column = title.length() + 1;
			StringBuilder psyBuilder = new StringBuilder();
			psyBuilder.append("PSY ").append(
					QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
							.format(this.klinePacket.getPsy().getPsy(focus)));
			String psyText = psyBuilder.toString();
			canvas.drawText(psyText, startX + this.charWidth * column, y
					- this.textHeight / 2, paint);

			int columnMa = column + psyText.length() + 1;
			StringBuilder psyMaBuilder = new StringBuilder();
			psyMaBuilder
					.append("PSYMA ")
					.append(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
							.format(this.klinePacket.getPsy().getPsyMa(focus)));
			String psyMaText = psyMaBuilder.toString();
			paint.setColor(ColorUtils.getPaletteColor(1));
			canvas.drawText(psyMaText, startX + this.charWidth * columnMa, y
					- this.textHeight / 2, paint);

			paint.setColor(ColorUtils.getDimTextColor());
			float max = Math.max(
					this.klinePacket.getPsy()
							.getMax(this.startIndex, j),
					this.klinePacket
							.getPsy().getMax(this.startIndex, j));
			float min = Math.min(
					this.klinePacket.getPsy()
							.getMin(this.startIndex, j),
					this.klinePacket
							.getPsy().getMin(this.startIndex, j));
			if (this.isLeftAligned)
				canvas.drawText(
						QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(max),
						startX, startY + this.topPadding + this.textHeight,
						paint);
			else {
				paint.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(
						QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(max),
						startX - 2, startY + this.topPadding + this.textHeight,
						paint);
			}

			if (this.isLeftAligned)
				canvas.drawText(
						QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(min),
						startX, startY + height, paint);
			else {
				canvas.drawText(
						QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(min),
						startX - 2, startY + height, paint);
			}
			int m = startY + this.topPadding;
			int n = height - this.topPadding;
			float f4 = max - min;
			float f = 0.0f;
			float f2 = 0.0f;
			float f6 = 0.0f;
			float f10 = 0.0f;
			// The packet branch is bounded by the packet's count, not by klineItems.
			for (int i1 = this.startIndex; (i1 < this.startIndex
					+ this.visibleCount)
					&& (i1 < this.klinePacket.getCount()); i1++) {
				this.klinePacket.setPosition(i1);
				int i2 = startX
						+ (this.barSpacing + 1)
						* (i1 - this.startIndex)
						+ (this.barSpacing + 1) / 2;
				float f11 = m
						+ n
						* (max - this.klinePacket.getPsy().getPsy(i1)) / f4;
				float f12 = m
						+ n
						* (max - this.klinePacket.getPsy().getPsyMa(i1)) / f4;
				paint.setStrokeWidth(2.0f);
				if ((i1 != this.startIndex)) {
					paint.setColor(ColorUtils.getPaletteColor(0));
					canvas.drawLine(f, f2, i2, f11, paint);
					paint.setColor(ColorUtils.getPaletteColor(1));
					canvas.drawLine(f6, f10, i2, f12, paint);
				}
				f = i2;
				f2 = f11;
				f6 = i2;
				f10 = f12;
			}
		}
	}


	/**
	 * Fills a rectangle with its top-left at (left, top) and size width by
	 * height; this leaves the paint in FILL style.
	 */
	private void fillRect(Canvas canvas, Paint paint, int left,
			int top, int width, int height) {
		paint.setColor(ColorUtils.getChartBackgroundColor());
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(left, top, left + width,
				top + height, paint);
	}


	/**
	 * Draws the BIAS sub-chart with three configured periods, using the same layout as drawPsy: a
	 * header row, range labels, then one polyline per period.
	 */
	private void drawBias(int left, int top, int width,
			int height, Canvas canvas, Paint paint) {
		int focus = getFocusIndex();
		int endidx = getEndIndex();
		int[] periods = new int[3];
		RuntimeConfig rc = WinnerApplication.getInstance().getRuntimeConfig();
		periods[0] = rc.getConfigInt("kline_index_bias1");
		periods[1] = rc.getConfigInt("kline_index_bias2");
		periods[2] = rc.getConfigInt("kline_index_bias3");
		paint.setColor(ColorUtils.getPaletteColor(0));
		paint.setTextAlign(Paint.Align.LEFT);
		int i = top + this.topPadding;
		StringBuilder titleBuilder = new StringBuilder();
		titleBuilder.append("BIAS(").append(periods[0]).append(",")
				.append(periods[1]).append(",").append(periods[2])
				.append(")");
		String str = titleBuilder.toString();
		canvas.drawText(str, left, i - this.textHeight / 2,
				paint);
		paint.setColor(ColorUtils.getPaletteColor(0));
		if (this.useLocalData) {
			Kline_53BIAS.setPeriods(periods);
			Kline_53BIAS bias = new Kline_53BIAS(this.klineItems);
			// BIAS labels start right at the end of the previous string, with no spare column as
			// in the PSY row.
			int bias1Column = str.length();
			StringBuilder bias1Builder = new StringBuilder();
			bias1Builder
					.append("BIAS1 ")
					.append(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
							.format(bias.getBias(periods[0],
									focus)));
			String bias1Text = bias1Builder.toString();
			canvas.drawText(bias1Text, left + this.charWidth * bias1Column, i
					- this.textHeight / 2, paint);

			paint.setColor(ColorUtils.getPaletteColor(1));
			int bias2Column = bias1Column + bias1Text.length();
			StringBuilder bias2Builder = new StringBuilder();
			bias2Builder
					.append("BIAS2 ")
					.append(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
							.format(bias.getBias(periods[1],
									focus)));
			String bias2Text = bias2Builder.toString();
			canvas.drawText(bias2Text, left + this.charWidth * bias2Column, i
					- this.textHeight / 2, paint);

			paint.setColor(ColorUtils.getPaletteColor(2));
			int bias3Column = bias2Column + bias2Text.length();
			StringBuilder bias3Builder = new StringBuilder();
			bias3Builder
					.append("BIAS3 ")
					.append(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
							.format(bias.getBias(periods[2],
									focus)));
			String bias3Text = bias3Builder.toString();
			canvas.drawText(bias3Text, left + this.charWidth * bias3Column, i
					- this.textHeight / 2, paint);

			// The upper bound starts at the first line's maximum but never below 0, then rises to
			// the other two lines' maxima, so the top label is always at least 0.
			double d1 = this.minPrice;
			double d2 = bias.getBiasMax(periods[0], this.startIndex,
					endidx);
			if (d2 > 0.0D) {
			} else {
				d2 = 0.0D;
			}
			double d3 = bias.getBiasMax(periods[1], this.startIndex,
					endidx);
			if (d3 > d2) {
				d2 = d3;
			}
			double d4 = bias.getBiasMax(periods[2], this.startIndex,
					endidx);
			if (d4 > d2) {
				d2 = d4;
			}
			double d5 = bias.getBiasMin(periods[0], this.startIndex,
					endidx);
			// The negated test also replaces a NaN minimum, so the lower bound starts at minPrice
			// or lower.
			if (!(d5 < d1))
				d5 = d1;
			double d6 = bias.getBiasMin(periods[1], this.startIndex,
					endidx);
			if (!(d6 < d5)) {
				d6 = d5;
			}

			double d8 = bias.getBiasMin(periods[2], this.startIndex,
					endidx);
			// A plain comparison here, unlike the two above, so a NaN third minimum is ignored
			// rather than copied in.
			if (d8 < d6) {
				d6 = d8;
			}
			paint.setColor(ColorUtils.getDimTextColor());
			if (this.isLeftAligned) {
				paint.setTextAlign(Paint.Align.LEFT);
				canvas
						.drawText(
								QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
										.format(d2),
								left, top + this.topPadding
										+ this.textHeight, paint);
			} else {
				paint.setTextAlign(Paint.Align.RIGHT);
				canvas
						.drawText(
								QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
										.format(d2),
								left - 2, top + this.topPadding
										+ this.textHeight, paint);
			}
			if (this.isLeftAligned) {
				canvas.drawText(
						QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(d6),
						left, top + height, paint);
			} else {
				canvas.drawText(
						QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(d6),
						left - 2, top + height, paint);
			}
			int k2 = top + this.topPadding;
			int k3 = height - this.topPadding;
			// With minPrice at its default of 0, d2 >= 0 >= d6, so the range is never negative; it
			// is 0 only when both bounds are 0, and the float division then gives infinite or NaN
			// y values instead of throwing.
			double d9 = d2 - d6;
			int k4 = this.startIndex;
			float f8 = 0.0F;
			float f10 = 0.0F;
			float f12 = 0.0F;
			while (k4 < this.startIndex + this.visibleCount
					&& k4 < this.klineItems.size()) {
				int k6 = left
						+ (this.barSpacing + 1)
						* (k4 - this.startIndex)
						+ (this.barSpacing + 1) / 2;
				float f15 = (float) bias.getBias(periods[0], k4);
				float f16 = (float) bias.getBias(periods[1], k4);
				float f17 = (float) bias.getBias(periods[2], k4);
				if (k4 != this.startIndex) {
					paint.setStrokeWidth(2.0F);
					// A BIAS value of exactly 0 counts as no data: the segment is skipped when
					// either end is 0, which leaves a gap in that line.
					if ((0.0F != f12) && (0.0F != f15)) {
						paint.setColor(ColorUtils.getPaletteColor(0));
						int k7 = (int) (k2 + k3 * (d2 - f12) / d9);
						int k8 = (int) (k2 + k3 * (d2 - f15) / d9);
						// Each segment starts barSpacing + 1 pixels to the left, which is the
						// previous bar's centre, so the line joins bar centres.
						canvas.drawLine(k6 - this.barSpacing - 1, k7, k6,
								k8, paint);
					}
					if ((0.0F != f10) && (0.0F != f16)) {
						paint.setColor(ColorUtils.getPaletteColor(1));
						int k7 = (int) (k2 + k3 * (d2 - f10) / d9);
						int k8 = (int) (k2 + k3 * (d2 - f16) / d9);
						canvas.drawLine(k6 - this.barSpacing - 1, k7, k6,
								k8, paint);
					}
					if ((0.0F != f8) && (0.0F != f17)) {
						paint.setColor(ColorUtils.getPaletteColor(2));
						int k7 = (int) (k2 + k3 * (d2 - f8) / d9);
						int k8 = (int) (k2 + k3 * (d2 - f17) / d9);
						canvas.drawLine(k6 - this.barSpacing - 1, k7, k6,
								k8, paint);
					}
				}
				// The current values become the previous ones only after drawing, so the first bar
				// only seeds the line.
				k4++;
				f12 = f15;
				f10 = f16;
				f8 = f17;
			}
		} else {
			this.klinePacket.setPosition(focus);
			int bias1Column = str.length();
			StringBuilder bias1Builder = new StringBuilder();
			bias1Builder
					.append("BIAS1 ")
					.append(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
							.format(this.klinePacket.getBias().getBiasAt(
									periods[0],
									focus)));
			String bias1Text = bias1Builder.toString();
			canvas.drawText(bias1Text, left + this.charWidth * bias1Column, i
					- this.textHeight / 2, paint);

			paint.setColor(ColorUtils.getPaletteColor(1));
			int bias2Column = bias1Column + bias1Text.length();
			StringBuilder bias2Builder = new StringBuilder();
			bias2Builder
					.append("BIAS2 ")
					.append(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
							.format(this.klinePacket.getBias().getBiasAt(
									periods[1],
									focus)));
			String bias2Text = bias2Builder.toString();
			canvas.drawText(bias2Text, left + this.charWidth * bias2Column, i
					- this.textHeight / 2, paint);

			paint.setColor(ColorUtils.getPaletteColor(2));
			int bias3Column = bias2Column + bias2Text.length();
			StringBuilder bias3Builder = new StringBuilder();
			bias3Builder
					.append("BIAS3 ")
					.append(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
							.format(this.klinePacket.getBias().getBiasAt(
									periods[2],
									focus)));
			String bias3Text = bias3Builder.toString();
			canvas.drawText(bias3Text, left + this.charWidth * bias3Column, i
					- this.textHeight / 2, paint);

			float f1 = this.minPrice;
			float f2 = this.klinePacket.getBias().maxBias(periods[0],
					this.startIndex, endidx);
			if (f2 > 0.0F) {
			} else {
				f2 = 0.0F;
			}
			float f3 = this.klinePacket.getBias().maxBias(periods[1],
					this.startIndex, endidx);
			if (f3 > f2) {
				f2 = f3;
			}
			float f4 = this.klinePacket.getBias().maxBias(periods[2],
					this.startIndex, endidx);
			if (f4 > f2) {
				f2 = f4;
			}
			float f5 = this.klinePacket.getBias().minBias(periods[0],
					this.startIndex, endidx);
			if (!(f5 < f1)) {
				f5 = f1;
			}
			float f6 = this.klinePacket.getBias().minBias(periods[1],
					this.startIndex, endidx);
			if (!(f6 < f5)) {
				f6 = f5;
			}
			float f8 = this.klinePacket.getBias().minBias(periods[2],
					this.startIndex, endidx);
			if (f8 < f6) {
				f6 = f8;
			}
			paint.setColor(ColorUtils.getDimTextColor());
			if (this.isLeftAligned) {
				paint.setTextAlign(Paint.Align.LEFT);
				canvas
						.drawText(
								QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
										.format(f2),
								left, top + this.topPadding
										+ this.textHeight, paint);
			} else {
				paint.setTextAlign(Paint.Align.RIGHT);
				canvas
						.drawText(
								QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT
										.format(f2),
								left - 2, top + this.topPadding
										+ this.textHeight, paint);
			}
			if (this.isLeftAligned) {
				canvas.drawText(
						QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(f6),
						left, top + height, paint);
			} else {
				canvas.drawText(
						QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(f6),
						left - 2, top + height, paint);
			}
			int k2 = top + this.topPadding;
			int k3 = height - this.topPadding;
			float f7 = f2 - f6;
			int k4 = this.startIndex;
			float f9 = 0.0F;
			float f11 = 0.0F;
			float f13 = 0.0F;
			while (k4 < this.startIndex + this.visibleCount
					&& k4 < this.klinePacket.getCount()) {
				this.klinePacket.setPosition(k4);
				int k6 = left
						+ (this.barSpacing + 1)
						* (k4 - this.startIndex)
						+ (this.barSpacing + 1) / 2;
				float f15 = this.klinePacket.getBias().getBiasAt(periods[0],
						k4);
				float f16 = this.klinePacket.getBias().getBiasAt(periods[1],
						k4);
				float f17 = this.klinePacket.getBias().getBiasAt(periods[2],
						k4);
				if (k4 != this.startIndex) {
					paint.setStrokeWidth(2.0F);
					if ((0.0F != f13) && (0.0F != f15)) {
						paint.setColor(ColorUtils.getPaletteColor(0));
						int k7 = (int) (k2 + k3 * (f2 - f13) / f7);
						int k8 = (int) (k2 + k3 * (f2 - f15) / f7);
						canvas.drawLine(k6 - this.barSpacing - 1, k7, k6,
								k8, paint);
					}
					if ((0.0F != f11) && (0.0F != f16)) {
						paint.setColor(ColorUtils.getPaletteColor(1));
						int k7 = (int) (k2 + k3 * (f2 - f11) / f7);
						int k8 = (int) (k2 + k3 * (f2 - f16) / f7);
						canvas.drawLine(k6 - this.barSpacing - 1, k7, k6,
								k8, paint);
					}
					if ((0.0F != f9) && (0.0F != f17)) {
						paint.setColor(ColorUtils.getPaletteColor(2));
						int k7 = (int) (k2 + k3 * (f2 - f9) / f7);
						int k8 = (int) (k2 + k3 * (f2 - f17) / f7);
						canvas.drawLine(k6 - this.barSpacing - 1, k7, k6,
								k8, paint);
					}
				}
				k4++;
				f13 = f15;
				f11 = f16;
				f9 = f17;
			}
		}
	}


	/**
	 * Draws one candle per visible bar. maxPrice is the price at the top and minPrice the
	 * price at the bottom, and y = top + height * (topPrice - price) / (topPrice - bottomPrice). For example, topPrice 12, bottomPrice
	 * 10, top 0, height 200 and price 11 give y = 100.
	 */
	private void drawCandles(int left, int top, int width,
			int height, Canvas canvas, Paint paint,
			float maxPrice, float minPrice) {
		float topPrice = maxPrice;
		float bottomPrice = minPrice;
		// Equal top and bottom bounds would make every divisor below zero, so the bottom is nudged
		// 0.01 lower; for example 10 and 10 become 10 and 9.99, a divisor of 0.01.
		if (maxPrice == minPrice) {
			bottomPrice = (float) (minPrice - 0.01D);
		}

		if (this.useLocalData) {
			// The price scale is the topPrice/bottomPrice range passed in; no separate y-axis setup is needed.
			int i = this.startIndex;
			// A startIndex of -1 means no start has been set, so iteration begins at item 0; x is
			// still measured from startIndex.
			if (i == -1)
				i = 0;
			for (int j = i; (j < this.startIndex + this.visibleCount)
					&& (j < this.klineItems.size()) && (j >= 0); j++) {
				int centerX = left
						+ (this.barSpacing + 1)
						* (j - this.startIndex)
						+ (this.barSpacing + 1) / 2;
				double open = this.klineItems.get(j).getOpen();
				double close = this.klineItems.get(j).getClose();
				double high = this.klineItems.get(j).getHigh();
				double low = this.klineItems.get(j).getLow();
				// A missing high or low falls back to the open, so that wick shrinks to the open
				// price.
				if (Tool.isInvalid(low)) {
					low = open;
				}
				if (Tool.isInvalid(high)) {
					high = open;
				}
				int lowY = (int) (top + height * (topPrice - low)
						/ (topPrice - bottomPrice));
				int highY = (int) (top + height * (topPrice - high)
						/ (topPrice - bottomPrice));
				// The markers get the high y (highY) and the low y (lowY), and they are drawn before
				// the candle, so the candle paints over them.
				drawBsMarkers(this.klineItems.get(j).getDate(), centerX, highY, lowY,
						paint, canvas);
				int i3;
				int i4;
				int i5;
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(2.0F);
				paint.setPathEffect(null);
				// 阳线
				if (close > open) {
					paint.setStyle(Paint.Style.STROKE);
					paint.setColor(ColorUtils.getRiseLineColor());
					i3 = (int) (top + height * (topPrice - close)
							/ (topPrice - bottomPrice));
					i4 = (int) (top + height * (topPrice - high)
							/ (topPrice - bottomPrice));
					paint.setStrokeWidth(2.0F);
					canvas.drawLine(centerX, i4, centerX, i3, paint);
					// i5 is the open's y, found as the close's y plus the body height in pixels.
					i5 = i3
							+ (int) (height * (close - open) / (topPrice - bottomPrice));
					int i6 = (int) (top + height * (topPrice - low)
							/ (topPrice - bottomPrice));
					canvas.drawLine(centerX, i5, centerX, i6, paint);
					if (this.barSpacing > 1) {
						float f5 = centerX - (this.barSpacing - 1) / 2.0F;
						float f6 = (int) (top + height
								* (topPrice - close)
								/ (topPrice - bottomPrice));
						// The body rectangle is skipped when the open is not positive; the wicks
						// are still drawn.
						if (open > 0.0d) {
							canvas.drawRect(f5, f6,
									f5 + this.barSpacing,
									f6
											+ (int) (height * (close - open)
													/ (topPrice - bottomPrice)),
									paint);
						}
					}
					paint.setColor(-1947624);
					paint.setStyle(Paint.Style.STROKE);
					paint.setColor(ColorUtils.getRiseLineColor());
				} else if (close == open) {
					// 平盘
					paint.setColor(ColorUtils.quoteDefaultColor);

					i3 = (int) (top + height * (topPrice - high)
							/ (topPrice - bottomPrice));
					i4 = (int) (top + height * (topPrice - low)
							/ (topPrice - bottomPrice));
					canvas.drawLine(centerX, i3, centerX, i4, paint);
					i5 = (int) (top + height * (topPrice - open)
							/ (topPrice - bottomPrice));
					// The flat tick is barSpacing - 1 pixels wide and centred on the bar;
					// barSpacing 5 gives centerX - 2 to centerX + 2.
					canvas.drawLine(centerX - (this.barSpacing - 1) / 2.0F, i5, centerX
							+ (this.barSpacing - 1) / 2.0F, i5, paint);
				} else {
					//阴线
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(ColorUtils.getFallLineColor());
					i3 = (int) (top + height * (topPrice - high)
							/ (topPrice - bottomPrice));
					i4 = (int) (top + height * (topPrice - low)
							/ (topPrice - bottomPrice));
					canvas.drawLine(centerX, i3, centerX, i4, paint);
					// Falling bars use a filled body from the open's y down to the close's y,
					// skipped when barSpacing is 1 or the close is not positive.
					if (this.barSpacing > 1 && close > 0.0d) {
						float f7 = centerX - (this.barSpacing - 1) / 2.0F;
						float f8 = (int) (top + height * (topPrice - open)
								/ (topPrice - bottomPrice));
						canvas.drawRect(f7, f8, f7 + this.barSpacing, f8
								+ (int) (height * (open - close) / (topPrice - bottomPrice)),
								paint);
					}
				}
			}
		} else {
			int n;
			// Same topPrice/bottomPrice price scale as the local-data branch.
			for (n = this.startIndex; (n < this.startIndex + this.visibleCount)
					&& (n < this.klinePacket.getCount()); n++) {
				this.klinePacket.setPosition(n);
				int centerX = left
						+ (this.barSpacing + 1)
						* (n - this.startIndex)
						+ (this.barSpacing + 1) / 2;
				double open = this.klinePacket.getCurrentOpen();
				double close = this.klinePacket.getCurrentClose();
				// A missing open falls back to the previous close, and the high and low then fall
				// back to that open.
				if (Tool.isInvalid(open)) {
					open = this.klinePacket.getPreviousClose();
				}
				double high = this.klinePacket.getCurrentHigh();
				double low = this.klinePacket.getCurrentLow();
				if (Tool.isInvalid(low)) {
					low = open;
				}
				if (Tool.isInvalid(high)) {
					high = open;
				}
				int lowY = (int) (top + height * (topPrice - low)
						/ (topPrice - bottomPrice));
				int highY = (int) (top + height * (topPrice - high)
						/ (topPrice - bottomPrice));
				// Dates still come from klineItems here, not from the packet, so klineItems needs
				// an entry for every packet index drawn or the get call throws.
				drawBsMarkers(this.klineItems.get(n).getDate(), centerX, highY, lowY,
						paint, canvas);

				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(2.0F);
				paint.setPathEffect(null);
				if (close > open) {
					paint.setStyle(Paint.Style.STROKE);
					paint.setColor(-1363127);
					int i5 = (int) (top + height * (topPrice - close)
							/ (topPrice - bottomPrice));
					int i6 = (int) (top + height * (topPrice - high)
							/ (topPrice - bottomPrice));
					paint.setStrokeWidth(2.0F);
					canvas.drawLine(centerX, i6, centerX, i5, paint);
					int i7 = i5
							+ (int) (height * (close - open) / (topPrice - bottomPrice));
					int i8 = (int) (top + height * (topPrice - low)
							/ (topPrice - bottomPrice));
					canvas.drawLine(centerX, i7, centerX, i8, paint);
					if (this.barSpacing > 1) {
						float f9 = centerX - (this.barSpacing - 1) / 2.0F;
						float f10 = (int) (top + height
								* (topPrice - close)
								/ (topPrice - bottomPrice));
						if (open > 0.0d) {
							canvas.drawRect(f9, f10,
									f9 + this.barSpacing,
									f10
											+ (int) (height * (close - open)
													/ (topPrice - bottomPrice)),
									paint);
						}
					}
					paint.setColor(-1947624);
					paint.setStyle(Paint.Style.STROKE);
					paint.setColor(-1363127);
				} else if (close == open) {
					// 平盘
					if (n == 0) {
						paint.setStyle(Paint.Style.FILL);
						paint.setColor(-16601499);// 阴线颜色
					} else if (close < this.klinePacket.getCloseAt(n - 1)) {
						paint.setStyle(Paint.Style.FILL);
						paint.setColor(-16601499);// 阴线颜色
					} else {
						paint.setStyle(Paint.Style.STROKE);
						paint.setColor(-1363127);// 阳线颜色
					}
					int i5 = (int) (top + height * (topPrice - high)
							/ (topPrice - bottomPrice));
					int i6 = (int) (top + height * (topPrice - low)
							/ (topPrice - bottomPrice));
					canvas.drawLine(centerX, i5, centerX, i6, paint);
					int i7 = (int) (top + height * (topPrice - open)
							/ (topPrice - bottomPrice));
					canvas.drawLine(centerX - (this.barSpacing - 1) / 2.0F, i7, centerX
							+ (this.barSpacing - 1) / 2.0F, i7, paint);
				} else {
					//阴线
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(-16601499);// 阴线颜色
					int i5 = (int) (top + height * (topPrice - high)
							/ (topPrice - bottomPrice));
					int i6 = (int) (top + height * (topPrice - low)
							/ (topPrice - bottomPrice));
					canvas.drawLine(centerX, i5, centerX, i6, paint);
					if (this.barSpacing > 1 && close > 0.0D) {
						float f9 = centerX - (this.barSpacing - 1) / 2.0F;
						float f10 = (int) (top + height * (topPrice - open)
								/ (topPrice - bottomPrice));
						canvas.drawRect(f9, f10, f9 + this.barSpacing,
								f10 + (int) (height * (open - close) / (topPrice - bottomPrice)),
								paint);
					}
				}
			}

		}
		// The paint is shared with later drawing, so the stroke width is reset to 1 after the 2 px
		// candle lines.
		paint.setStrokeWidth(1.0F);
	}


    public static final int MSG_CODE_9999 = 9999;

    public static final int MSG_CODE_9998 = 9998;

    public static final int MSG_CODE_9997 = 9997;

    public static final int MSG_CODE_9996 = 9996;

    public static final int MSG_CODE_9995 = 9995;

    public static final int MSG_CODE_9994 = 9994;

    /**
     * Bar width in pixels. Each bar occupies ITEM_WIDTH + 1, which includes a 1px gap.
     */
    int ITEM_WIDTH = 5;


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
        Path trianglePath = new Path();
        trianglePath.moveTo(left, top + 8 * step);
        trianglePath.lineTo(left + lineWidth, top + 9 * step);
        trianglePath.lineTo(left - lineWidth, top + 9 * step);
        trianglePath.close();
        canvas.drawPath(trianglePath, paint);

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
        if (!TextUtils.isEmpty(WinnerApplication.getInstance().getParamConfig().getValue("market_bs_point_data_url"))) {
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
                text = "MID " + Tool.formatDecimal(decimalPlaces, "" + bollValue.getMid(focusIndex));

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
                text = "UPPER " + Tool.formatDecimal(decimalPlaces, "" + bollValue.getUpper(focusIndex));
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
                text = "LOWER " + Tool.formatDecimal(decimalPlaces, "" + bollValue.getLower(focusIndex));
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
                text = "MID " + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(klinePacket.getBoll().getMiddle(focusIndex) / klinePacket.getPriceUnit());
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
                priceMax = (float) klinePacket.getHighestPrice(startIndex, endIndex);
                priceMin = (float) klinePacket.getLowestPrice(startIndex, endIndex);
            }

            //根据均线计算最大，最小值
            if (klinePacket != null) {
                float ma6 = klinePacket.getMaRangeMax(runtimeConfig.getConfigInt("kline_set_ma1"), startIndex, endIndex);
                float ma12 = klinePacket.getMaRangeMax(runtimeConfig.getConfigInt("kline_set_ma2"), startIndex, endIndex);
                float ma24 = klinePacket.getMaRangeMax(runtimeConfig.getConfigInt("kline_set_ma3"), startIndex, endIndex);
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
                float ma6 = klinePacket.getMaMinRangeFor(runtimeConfig.getConfigInt("kline_set_ma1"), startIndex, endIndex);
                float ma12 = klinePacket.getMaMinRangeFor(runtimeConfig.getConfigInt("kline_set_ma2"), startIndex, endIndex);
                float ma24 = klinePacket.getMaMinRangeFor(runtimeConfig.getConfigInt("kline_set_ma3"), startIndex, endIndex);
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
                bollMax = Math.max(Math.max(klinePacket.getBoll().maxMiddle(startIndex, endIndex), klinePacket.getBoll().maxUpper(startIndex, endIndex)), klinePacket.getBoll().maxLower(startIndex, endIndex));
                indexStart = bollMax;
                bollMin = Math.min(Math.min(klinePacket.getBoll().minLower(startIndex, endIndex), klinePacket.getBoll().minUpper(startIndex, endIndex)), klinePacket.getBoll().minMiddle(startIndex, endIndex));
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
            for (int i = startIndex; i < visibleCount + startIndex && i < klinePacket.getCount(); i++) {
                int endY, startY;
                int centerX = x + (ITEM_WIDTH + 1) * (i - startIndex) + (ITEM_WIDTH + 1) / 2;

                klinePacket.setPosition(i);
                float currentMidPrice = klinePacket.getBoll().getMiddle(i);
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

	/**
	 * Periods come from the runtime config keys kline_set_pubu1..6. A period of 0 means the line
	 * is switched off. x and y place the legend; right is the wrap limit for the first entries;
	 * height is the plot height used for value-to-pixel mapping.
	 */
	private void drawPubu(int x, int y , int right , int height , Canvas canvas ,Paint paint){

		int pv1;
		int pv2;
		int pv3;
		int pv4;
		int pv5;
		int pv6;

		float pubu1 = 0;
		float pubu2 = 0;
		float pubu3 = 0;
		float pubu4 = 0;
		float pubu5 = 0;
		float pubu6= 0;



		pv1 = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("kline_set_pubu1");
		pv2 = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("kline_set_pubu2");
		pv3 = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("kline_set_pubu3");
		pv4 = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("kline_set_pubu4");
		pv5 = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("kline_set_pubu5");
		pv6 = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("kline_set_pubu6");

		paint.setColor(ColorUtils.getPaletteColor(0));
		paint.setAntiAlias(true);
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setPathEffect(null);
		paint.setStyle(Paint.Style.FILL);


		// When bars are right-aligned, the whole overlay is shifted by leftOffset so it stays in
		// step with the bars.
		if(!isLeftAligned){
			x += leftOffset;
		}

		long start = System.currentTimeMillis();
		// Local mode reads klineItems and emaValues. The other branch reads everything from
		// klinePacket.
		if(useLocalData){

			if(klineItems != null && klineItems.size() > 0){

				int index = getFocusIndex();
				WinnerApplication.getInstance().getRuntimeConfig();
				start = System.currentTimeMillis();


				//均线1
				if(!emaValues.containsKey(pv1)) return;
				// Clamps the focus index to the last entry of this series. The clamped index
				// carries over to the later lines. Example: focus 120 with a 100-entry series
				// gives index 99 for this and every following line.
				if(index >= emaValues.get(pv1).size()){
					index = emaValues.get(pv1).size()-1;
				}
				// Only positive periods supply a legend value and take part in widening the scale.
				// Disabled lines keep a value of 0.
				if(isPositive(pv1) && pv1 != 0){
					pubu1 = (float)(emaValues.get(pv1).get(index).doubleValue());
					// The scale covers bars startIndex through startIndex + visibleCount, so lines
					// that leave the bar range still fit vertically.
					float maxValue = getMaxEmaValue(pv1, startIndex, startIndex + visibleCount);
					float minValue = getMinEmaValue(pv1, startIndex, startIndex + visibleCount);
					if(maxValue > maxPrice){
						maxPrice = maxValue;
					}
					if(minValue < minPrice){
						minPrice = minValue;
					}
				}

				//均线2
				if(!emaValues.containsKey(pv2)) return;
				if(index >= emaValues.get(pv2).size()){
					index = emaValues.get(pv2).size()-1;
				}
				if(isPositive(pv2)&& pv2 != 0){
					pubu2 = (float)(emaValues.get(pv2).get(index).doubleValue());

					float maxValue = getMaxEmaValue(pv2, startIndex, startIndex + visibleCount);
					float minValue = getMinEmaValue(pv2, startIndex, startIndex + visibleCount);

					if(maxValue > maxPrice){
						maxPrice = maxValue;
					}
					if(minValue < minPrice){
						minPrice = minValue;
					}
				}

				//均线3
				if(!emaValues.containsKey(pv3)) return;
				if(index >= emaValues.get(pv3).size()){
					index = emaValues.get(pv3).size()-1;
				}
				if(isPositive(pv3)&& pv3 != 0){
					pubu3 = (float)(emaValues.get(pv3).get(index).doubleValue());

					float maxValue = getMaxEmaValue(pv3, startIndex, startIndex + visibleCount);
					float minValue = getMinEmaValue(pv3, startIndex, startIndex + visibleCount);

					if(maxValue > maxPrice){
						maxPrice = maxValue;
					}
					if(minValue < minPrice){
						minPrice = minValue;
					}
				}

				//均线4
				if(!emaValues.containsKey(pv4)) return;
				if(index >= emaValues.get(pv4).size()){
					index = emaValues.get(pv4).size()-1;
				}
				if(isPositive(pv4)&& pv4 != 0){
					pubu4 = (float)(emaValues.get(pv4).get(index).doubleValue());

					float maxValue = getMaxEmaValue(pv4, startIndex, startIndex + visibleCount);
					float minValue = getMinEmaValue(pv4, startIndex, startIndex + visibleCount);

					if(maxValue > maxPrice){
						maxPrice = maxValue;
					}
					if(minValue < minPrice){
						minPrice = minValue;
					}
				}

				//均线5
				if(!emaValues.containsKey(pv5)) return;
				if(index >= emaValues.get(pv5).size()){
					index = emaValues.get(pv5).size()-1;
				}
				if(isPositive(pv5)&& pv5 != 0){
					pubu5 = (float)(emaValues.get(pv5).get(index).doubleValue());

					float maxValue = getMaxEmaValue(pv5, startIndex, startIndex + visibleCount);
					float minValue = getMinEmaValue(pv5, startIndex, startIndex + visibleCount);

					if(maxValue > maxPrice){
						maxPrice = maxValue;
					}
					if(minValue < minPrice){
						minPrice = minValue;
					}
				}

				//均线6
				if(!emaValues.containsKey(pv6)) return;
				if(index >= emaValues.get(pv6).size()){
					index = emaValues.get(pv6).size()-1;
				}
				if(isPositive(pv6)&& pv6 != 0){
					pubu6 = (float)(emaValues.get(pv6).get(index).doubleValue());

					float maxValue = getMaxEmaValue(pv6, startIndex, startIndex + visibleCount);
					float minValue = getMinEmaValue(pv6, startIndex, startIndex + visibleCount);

					if(maxValue > maxPrice){
						maxPrice = maxValue;
					}
					if(minValue < minPrice){
						minPrice = minValue;
					}
				}
			}


			// The price format follows the stock's code info, so stock must be set before drawing.
			DecimalFormat df = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo());
			float lineX = 0;
			// When all six periods are 0, only a placeholder label is drawn and no line segments
			// follow.
			if(0 == pv1
					&& 0 == pv2
					&& 0 == pv3
					&& 0 == pv4
					&& 0 == pv5
					&& 0 == pv6){
				paint.setColor(ColorUtils.getPaletteColor(0));
				canvas.drawText("PUBU(0,0,0,0,0,0)", x, y, paint);
			}else{

				// Legend entries flow left to right. Each one takes its text width plus a 12 px
				// gap. Once an entry overflows, it starts the second row at x, one font height
				// lower, and later entries continue on that row. Example: x = 10, lineX = 200,
				// entry width 90, right = 280; 300 > 280, so the entry wraps and lineX resets to
				// 90.
				boolean isSwitchLine = false;
				if(isPositive(pv1)){
					paint.setColor(ColorUtils.getPaletteColor(0));
					canvas.drawText("PUBU"+pv1+"  " + df.format(pubu1), x , y , paint);
					lineX += paint.measureText("PUBU"+pv1+"  " + df.format(pubu1)) + 12;
				}

				if(isPositive(pv2)){
					paint.setColor(ColorUtils.getPaletteColor(1));
					float pubuWidth = paint.measureText("PUBU"+pv2+"  " + df.format(pubu2)) + 12;
					if(x + lineX + pubuWidth> right){
						isSwitchLine = true;
						canvas.drawText("PUBU"+pv2+"  " + df.format(pubu2), x , y + Tool.getFontHeight(paint) , paint);
						lineX = pubuWidth;
					}else{
						canvas.drawText("PUBU"+pv2+"  " + df.format(pubu2), x + lineX , y , paint);
						lineX += pubuWidth;
					}
				}
				if(isPositive(pv3)){
					paint.setColor(ColorUtils.getPaletteColor(2));
					float pubuWidth = paint.measureText("PUBU"+pv3+"  " + df.format(pubu3)) + 12;
					if(x + lineX + pubuWidth> right){
						isSwitchLine = true;
						canvas.drawText("PUBU"+pv3+"  " + df.format(pubu3), x , y + Tool.getFontHeight(paint) , paint);
						lineX = pubuWidth;
					}else{
						if(isSwitchLine){
							canvas.drawText("PUBU"+pv3+"  " + df.format(pubu3), x + lineX , y + Tool.getFontHeight(paint) , paint);
						}else{
							canvas.drawText("PUBU"+pv3+"  " + df.format(pubu3), x + lineX , y , paint);
						}
						lineX += pubuWidth;
					}
				}
				if(isPositive(pv4)){
					paint.setColor(ColorUtils.getPaletteColor(3));
					float pubuWidth = paint.measureText("PUBU"+pv4+"  " + df.format(pubu4)) + 12;
					// From the fourth entry on, the wrap test uses the view width instead of
					// right.
					if(x + lineX + pubuWidth> getWidth()){
						isSwitchLine = true;
						canvas.drawText("PUBU"+pv4+"  " + df.format(pubu4), x , y + Tool.getFontHeight(paint) , paint);
						lineX = pubuWidth;
					}else{
						if(isSwitchLine){
							canvas.drawText("PUBU"+pv4+"  " + df.format(pubu4), x + lineX , y + Tool.getFontHeight(paint) , paint);
						}else{
							canvas.drawText("PUBU"+pv4+"  " + df.format(pubu4), x + lineX , y , paint);
						}
						lineX += pubuWidth;
					}
				}
				if(isPositive(pv5)){
					paint.setColor(ColorUtils.getPaletteColor(4));
					float pubuWidth = paint.measureText("PUBU"+pv5+"  " + df.format(pubu5)) + 12;
					if(x + lineX + pubuWidth> getWidth()){
						isSwitchLine = true;
						canvas.drawText("PUBU"+pv5+"  " + df.format(pubu5), x , y + Tool.getFontHeight(paint) , paint);
						lineX = pubuWidth;
					}else{
						if(isSwitchLine){
							canvas.drawText("PUBU"+pv5+"  " + df.format(pubu5), x + lineX , y + Tool.getFontHeight(paint) , paint);
						}else{
							canvas.drawText("PUBU"+pv5+"  " + df.format(pubu5), x + lineX , y , paint);
						}
						lineX += pubuWidth;
					}
				}
				if(isPositive(pv6)){
					paint.setColor(ColorUtils.getPaletteColor(5));
					float pubuWidth = paint.measureText("PUBU"+pv6+"  " + df.format(pubu6)) + 12;
					if(x + lineX + pubuWidth> getWidth()){
						canvas.drawText("PUBU"+pv6+"  " + df.format(pubu6), x , y + Tool.getFontHeight(paint) , paint);
					}else{
						if(isSwitchLine){
							canvas.drawText("PUBU"+pv6+"  " + df.format(pubu6), x + lineX , y + Tool.getFontHeight(paint) , paint);
						}else{
							canvas.drawText("PUBU"+pv6+"  " + df.format(pubu6), x + lineX , y , paint);
						}
						lineX += pubuWidth;
					}
				}


				//画实线
				float beforePubu1 = 0;
				float beforePubu2 = 0;
				float beforePubu3 = 0;
				float beforePubu4 = 0;
				float beforePubu5 = 0;
				float beforePubu6 = 0;

				// Line segments start at bar 0 when no start index has been set yet.
				int i = startIndex == -1 ? 0 : startIndex;
				// The plot area begins topMargin below the legend row.
				y += topMargin;
				for (; i < visibleCount + startIndex && i < klineItems.size(); i++) {
					// Bars are spaced barSpacing + 1 px apart, and each point sits at the bar's
					// center. Example: barSpacing 5 gives a 6 px step and a 3 px center offset, so
					// bar startIndex + 2 lands at x + 15. curX - barSpacing - 1 is therefore the
					// previous bar's point.
					int curX = x + (barSpacing + 1) * (i - startIndex) + (barSpacing + 1) / 2;
					if(i >= emaValues.get(pv1).size()){
						i = emaValues.get(pv1).size()-1;
					}
					float cur1 = (float)emaValues.get(pv1).get(i).doubleValue();
					if(i >= emaValues.get(pv2).size()){
						i = emaValues.get(pv2).size()-1;
					}
					float cur2 = (float)emaValues.get(pv2).get(i).doubleValue();
					if(i >= emaValues.get(pv3).size()){
						i = emaValues.get(pv3).size()-1;
					}
					float cur3 = (float)emaValues.get(pv3).get(i).doubleValue();
					if(i >= emaValues.get(pv4).size()){
						i = emaValues.get(pv4).size()-1;
					}
					float cur4 = (float)emaValues.get(pv4).get(i).doubleValue();
					if(i >= emaValues.get(pv5).size()){
						i = emaValues.get(pv5).size()-1;
					}
					float cur5 = (float)emaValues.get(pv5).get(i).doubleValue();
					if(i >= emaValues.get(pv6).size()){
						i = emaValues.get(pv6).size()-1;
					}
					float cur6 = (float)emaValues.get(pv6).get(i).doubleValue();
					// The first visible bar has no predecessor. It only seeds the previous values,
					// and segments start from the second bar.
					if (i != startIndex) {
						paint.setStrokeWidth(2);

						// A value of 0 counts as a gap. No segment is drawn if either end is 0, so
						// lines begin only where the series has data.
						if (0 != beforePubu1 && 0 != cur1) {
							paint.setColor(ColorUtils.getPaletteColor(0));
							// Maps a value to a y pixel. Example: max 12, min 10, height 100,
							// value 11 gives y + 50.
							canvas.drawLine(curX - barSpacing - 1 , (int) (y + height * (maxPrice - beforePubu1) / (maxPrice - minPrice)) , curX ,
									(int) (y + height * (maxPrice - cur1) / (maxPrice - minPrice)) , paint);
						}
						if (0 != beforePubu2 && 0 != cur2) {
							paint.setColor(ColorUtils.getPaletteColor(1));
							canvas.drawLine(curX - barSpacing - 1 , (int) (y + height * (maxPrice - beforePubu2) / (maxPrice - minPrice)) , curX ,
									(int) (y + height * (maxPrice - cur2) / (maxPrice - minPrice)) , paint);
						}
						if (0 != beforePubu3 && 0 != cur3) {
							paint.setColor(ColorUtils.getPaletteColor(2));
							canvas.drawLine(curX - barSpacing - 1 , (int) (y + height * (maxPrice - beforePubu3) / (maxPrice - minPrice)) , curX ,
									(int) (y + height * (maxPrice - cur3) / (maxPrice - minPrice)) , paint);
						}
						// Lines 4 to 6 carry their previous value forward only while their period
						// is positive. Lines 1 to 3 always carry theirs forward below.
						if (isPositive(pv4)) {
							if (0 != beforePubu4 && 0 != cur4) {
								paint.setColor(ColorUtils.getPaletteColor(3));
								canvas.drawLine(curX - barSpacing - 1 , (int) (y + height * (maxPrice - beforePubu4) / (maxPrice - minPrice)) ,
										curX ,
										(int) (y + height * (maxPrice - cur4) / (maxPrice - minPrice)) , paint);
							}
							beforePubu4 = cur4;
						}

						if (isPositive(pv5)) {
							if (0 != beforePubu5 && 0 != cur5) {
								paint.setColor(ColorUtils.getPaletteColor(4));
								canvas.drawLine(curX - barSpacing - 1 , (int) (y + height * (maxPrice - beforePubu5) / (maxPrice - minPrice)) ,
										curX ,
										(int) (y + height * (maxPrice - cur5) / (maxPrice - minPrice)) , paint);
							}
							beforePubu5 = cur5;
						}

						if (isPositive(pv6)) {
							if (0 != beforePubu6 && 0 != cur6) {
								paint.setColor(ColorUtils.getPaletteColor(5));
								canvas.drawLine(curX - barSpacing - 1 , (int) (y + height * (maxPrice - beforePubu6) / (maxPrice - minPrice)) ,
										curX
										, (int) (y + height * (maxPrice - cur6) / (maxPrice - minPrice)) , paint);
							}
							beforePubu6 = cur6;
						}
					} else {
						// the first visible bar seeds the previous values of every line
						beforePubu4 = cur4;
						beforePubu5 = cur5;
						beforePubu6 = cur6;
					}
					// Updated after drawing, so the next bar connects back to this one.
					beforePubu1 = cur1;
					beforePubu2 = cur2;
					beforePubu3 = cur3;
				}



			}

		}else{
			// This branch reads from the packet only when it holds at least one bar. Otherwise
			// every legend value stays 0.
			if (klinePacket != null && klinePacket.getCount() > 0) {
				int curIndex = getFocusIndex();
				if(curIndex >= 0){
					// Moves the packet cursor to the focused bar. A negative focus index leaves
					// the cursor where it was.
					klinePacket.setPosition(curIndex); //获取焦点数据
				}

				WinnerApplication.getInstance().getRuntimeConfig();

				if(isPositive(pv1)){
					// The legend shows the value at the packet's last bar, taken from the series
					// for this period.
					pubu1 = (float)klinePacket.getAverageEma(pv1).get(klinePacket.getCount() - 1).doubleValue();
				}
				if(isPositive(pv2)){
					pubu2 = (float)klinePacket.getAverageEma(pv2).get(klinePacket.getCount() - 1).doubleValue();
				}
				if(isPositive(pv3)){
					pubu3 = (float)klinePacket.getAverageEma(pv3).get(klinePacket.getCount() - 1).doubleValue();
				}

				if(isPositive(pv4)){
					pubu4 = (float)klinePacket.getAverageEma(pv4).get(klinePacket.getCount() - 1).doubleValue();
				}

				if(isPositive(pv5)){
					pubu5 = (float)klinePacket.getAverageEma(pv5).get(klinePacket.getCount() - 1).doubleValue();
				}

				if(isPositive(pv6)){
					pubu6 = (float)klinePacket.getAverageEma(pv6).get(klinePacket.getCount() - 1).doubleValue();
				}
			}


			float lineX = 0;
			// Legend layout in this branch mirrors the local branch, using the same 12 px gap and
			// the same two-row wrapping.
			DecimalFormat df = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo());

			if(0 == pv1
					&& 0 == pv2
					&& 0 == pv3
					&& 0 == pv4
					&& 0 == pv5
					&& 0 == pv6){
				paint.setColor(ColorUtils.getPaletteColor(0));
				canvas.drawText("PUBU(0,0,0,0,0,0)", x, y, paint);
			}else{
				//计算整条线的长度
				boolean isNeedDraw = false;
				if(isPositive(pv1)){
					paint.setColor(ColorUtils.getPaletteColor(0));
					canvas.drawText("PUBU"+pv1+"  " + df.format(pubu1), x , y , paint);
					lineX += paint.measureText("PUBU"+pv1+"  " + df.format(pubu1)) + 12;
				}

				if(isPositive(pv2)){
					paint.setColor(ColorUtils.getPaletteColor(1));
					float pubuWidth = paint.measureText("PUBU"+pv2+"  " + df.format(pubu2)) + 12;
					if(x + lineX + pubuWidth> right){
						isNeedDraw = true;
						canvas.drawText("PUBU"+pv2+"  " + df.format(pubu2), x, y + Tool.getFontHeight(paint), paint);
						lineX = pubuWidth;
					}else{
						canvas.drawText("PUBU"+pv2+"  " + df.format(pubu2), x + lineX , y , paint);
						lineX += pubuWidth;
					}
				}
				if(isPositive(pv1)){
					paint.setColor(ColorUtils.getPaletteColor(2));
					float pubuWidth = paint.measureText("PUBU"+pv3+"  " + df.format(pubu3)) + 12;
					if(x + lineX + pubuWidth> right){
						isNeedDraw = true;
						canvas.drawText("PUBU"+pv3+"  " + df.format(pubu3), x, y + Tool.getFontHeight(paint), paint);
						lineX = pubuWidth;
					}else{
						if(isNeedDraw){
							canvas.drawText("PUBU"+pv3+"  " + df.format(pubu3), x + lineX , y + Tool.getFontHeight(paint) , paint);
						}else{
							canvas.drawText("PUBU"+pv3+"  " + df.format(pubu3), x + lineX , y , paint);
						}
						lineX += pubuWidth;
					}
				}
				if(isPositive(pv1)){
					paint.setColor(ColorUtils.getPaletteColor(3));
					float pubuWidth = paint.measureText("PUBU"+pv4+"  " + df.format(pubu4)) + 12;
					if(x + lineX + pubuWidth> getWidth()){
						isNeedDraw = true;
						canvas.drawText("PUBU"+pv4+"  " + df.format(pubu4), x, y + Tool.getFontHeight(paint), paint);
						lineX = pubuWidth;
					}else{
						if(isNeedDraw){
							canvas.drawText("PUBU"+pv4+"  " + df.format(pubu4), x + lineX , y + Tool.getFontHeight(paint) , paint);
						}else{
							canvas.drawText("PUBU"+pv4+"  " + df.format(pubu4), x + lineX , y , paint);
						}
						lineX += pubuWidth;
					}
				}
				if(isPositive(pv1)){
					paint.setColor(ColorUtils.getPaletteColor(4));
					float pubuWidth = paint.measureText("PUBU"+pv5+"  " + df.format(pubu5)) + 12;
					if(x + lineX + pubuWidth> getWidth()){
						isNeedDraw = true;
						canvas.drawText("PUBU"+pv5+"  " + df.format(pubu5), x, y + Tool.getFontHeight(paint), paint);
						lineX = pubuWidth;
					}else{
						if(isNeedDraw){
							canvas.drawText("PUBU"+pv5+"  " + df.format(pubu5), x + lineX , y + Tool.getFontHeight(paint) , paint);
						}else{
							canvas.drawText("PUBU"+pv5+"  " + df.format(pubu5), x + lineX , y , paint);
						}
						lineX += pubuWidth;
					}
				}
				if(isPositive(pv1)){
					paint.setColor(ColorUtils.getPaletteColor(5));
					float pubuWidth = paint.measureText("PUBU"+pv6+"  " + df.format(pubu6)) + 12;
					if(x + lineX + pubuWidth> getWidth()){
						canvas.drawText("PUBU"+pv6+"  " + df.format(pubu6), x, y + Tool.getFontHeight(paint), paint);
					}else{
						if(isNeedDraw){
							canvas.drawText("PUBU"+pv6+"  " + df.format(pubu6), x + lineX , y + Tool.getFontHeight(paint) , paint);
						}else{
							canvas.drawText("PUBU"+pv6+"  " + df.format(pubu6), x + lineX , y , paint);
						}
						lineX += pubuWidth;
					}
				}

				//开始画实线
				if(startIndex != -1){

					float beforePubu1 = 0;
					float beforePubu2 = 0;
					float beforePubu3 = 0;
					float beforePubu4 = 0;
					float beforePubu5 = 0;
					float beforePubu6 = 0;

					// Stops at the end of the visible window or at the packet's last bar,
					// whichever comes first.
					for(int i = startIndex;i<visibleCount + startIndex && i < klinePacket.getCount();i++){
						// Keeps the packet cursor on the bar currently being drawn.
						klinePacket.setPosition(i);
						int curX = x + (barSpacing + 1) * (i - startIndex) + (barSpacing + 1) / 2;
						// Series values are read by absolute bar index, so i must stay below
						// getCount().
						float cur1 = (float)klinePacket.getAverageEma(pv1).get(i).doubleValue();
						float cur2 = (float)klinePacket.getAverageEma(pv2).get(i).doubleValue();
						float cur3 = (float)klinePacket.getAverageEma(pv3).get(i).doubleValue();
						float cur4 = (float)klinePacket.getAverageEma(pv4).get(i).doubleValue();
						float cur5 = (float)klinePacket.getAverageEma(pv5).get(i).doubleValue();
						float cur6 = (float)klinePacket.getAverageEma(pv6).get(i).doubleValue();
						if (i != startIndex) {
							paint.setStrokeWidth(2);

							if (0 != beforePubu1 && 0 != cur1) {
								paint.setColor(ColorUtils.getPaletteColor(0));
								canvas.drawLine(curX - barSpacing - 1 , (int) (y + height * (maxPrice - beforePubu1) / (maxPrice - minPrice)) , curX ,
										(int) (y + height * (maxPrice - cur1) / (maxPrice - minPrice)) , paint);
							}
							if (0 != beforePubu2 && 0 != cur2) {
								paint.setColor(ColorUtils.getPaletteColor(1));
								canvas.drawLine(curX - barSpacing - 1 , (int) (y + height * (maxPrice - beforePubu2) / (maxPrice - minPrice)) , curX ,
										(int) (y + height * (maxPrice - cur2) / (maxPrice - minPrice)) , paint);
							}
							if (0 != beforePubu3 && 0 != cur3) {
								paint.setColor(ColorUtils.getPaletteColor(2));
								canvas.drawLine(curX - barSpacing - 1 , (int) (y + height * (maxPrice - beforePubu3) / (maxPrice - minPrice)) , curX ,
										(int) (y + height * (maxPrice - cur3) / (maxPrice - minPrice)) , paint);
							}
							if (isPositive(pv1) && pv1 != 0) {
								if (0 != beforePubu4 && 0 != cur4) {
									paint.setColor(ColorUtils.getPaletteColor(3));
									canvas.drawLine(curX - barSpacing - 1 , (int) (y + height * (maxPrice - beforePubu4) / (maxPrice - minPrice)) ,
											curX ,
											(int) (y + height * (maxPrice - cur4) / (maxPrice - minPrice)) , paint);
								}
								beforePubu4 = cur4;
							}
							if (isPositive(pv2) && pv2 != 0) {
								if (0 != beforePubu5 && 0 != cur5) {
									paint.setColor(ColorUtils.getPaletteColor(4));
									canvas.drawLine(curX - barSpacing - 1 , (int) (y + height * (maxPrice - beforePubu5) / (maxPrice - minPrice)) ,
											curX ,
											(int) (y + height * (maxPrice - cur5) / (maxPrice - minPrice)) , paint);
								}
								beforePubu5 = cur5;
							}
							if (isPositive(pv3) && pv3 != 0) {
								if (0 != beforePubu6 && 0 != cur6) {
									paint.setColor(ColorUtils.getPaletteColor(5));
									canvas.drawLine(curX - barSpacing - 1 , (int) (y + height * (maxPrice - beforePubu6) / (maxPrice - minPrice)) ,
											curX
											, (int) (y + height * (maxPrice - cur6) / (maxPrice - minPrice)) , paint);
								}
								beforePubu6 = cur6;
							}
						} else {
							// the first visible bar seeds the previous values of every line
							beforePubu4 = cur4;
							beforePubu5 = cur5;
							beforePubu6 = cur6;
						}
						beforePubu1 = cur1;
						beforePubu2 = cur2;
						beforePubu3 = cur3;
					}
				}

			}
		}

	}


    public static final int CODE_9999 = 9999;

    public static final int CODE_9997 = 9997;

    public static final int CODE_9996 = 9996;

    public static final int CODE_9995 = 9995;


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

        paint.setColor(ColorUtils.getPaletteColor(0));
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
            DecimalFormat format = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo());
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
                    paint.setColor(ColorUtils.getPaletteColor(0));
                    c.drawText("EMA" + ema1count + "  " + format.format(ema1), x, y, paint);
                    bias += paint.measureText("EMA" + ema1count + "  " + format.format(ema1)) + 12;
                }
                // 标签是否已换到第二行
                boolean firstRow = false;

                if (ema2count > 0) {
                    paint.setColor(ColorUtils.getPaletteColor(1));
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
                    paint.setColor(ColorUtils.getPaletteColor(2));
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
                    paint.setColor(ColorUtils.getPaletteColor(3));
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
                    paint.setColor(ColorUtils.getPaletteColor(4));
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
                    paint.setColor(ColorUtils.getPaletteColor(5));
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
                    paint.setColor(ColorUtils.getPaletteColor(6));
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
                    paint.setColor(ColorUtils.getPaletteColor(7));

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
                            paint.setColor(ColorUtils.getPaletteColor(0));
                            // Price to pixel mapping: py = y + sh * (maxPrice - v) / (maxPrice -
                            // minPrice), so maxPrice maps to y and minPrice to y + sh. For
                            // example, maxPrice 12, minPrice 8, sh 200, y 10 and v 11 give 10 +
                            // 200 * 1 / 4 = 60. The mapping assumes maxPrice > minPrice.
                            c.drawLine(ix - barSpacing - 1, (int) ((maxPrice - ptema1) * sh / (maxPrice - minPrice) + y),
                                    ix, (int) (y + sh * (maxPrice - temp1ma1) / (maxPrice - minPrice)),
                                    paint);

                        }
                        if (0 != ptema2 && 0 != temp1ma2) {
                            paint.setColor(ColorUtils.getPaletteColor(1));
                            c.drawLine(ix - barSpacing - 1, (int) (y + sh * (maxPrice - ptema2) / (maxPrice - minPrice)),
                                    ix, (int) (y + sh * (maxPrice - temp1ma2) / (maxPrice - minPrice)),
                                    paint);

                        }

                        if (0 != ptema3 && 0 != temp1ma3) {
                            paint.setColor(ColorUtils.getPaletteColor(2));
                            c.drawLine(ix - barSpacing - 1, (int) (y + sh * (maxPrice - ptema3) / (maxPrice - minPrice)),
                                    ix, (int) (y + sh * (maxPrice - temp1ma3) / (maxPrice - minPrice)),
                                    paint);

                        }

                        if (ema4count > 0) {
                            if (0 != ptema4 && 0 != temp1ma4) {
                                paint.setColor(ColorUtils.getPaletteColor(3));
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
                                paint.setColor(ColorUtils.getPaletteColor(4));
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
                                paint.setColor(ColorUtils.getPaletteColor(5));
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
                                paint.setColor(ColorUtils.getPaletteColor(6));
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
                                paint.setColor(ColorUtils.getPaletteColor(7));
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
                paint.setColor(ColorUtils.getPaletteColor(0));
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
            DecimalFormat format = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo());
            float bias = 0;

            if (ema1count != 0 || ema2count != 0 || ema3count != 0 || ema4count != 0 || ema5count != 0
                    || ema6count != 0 || ema7count != 0 || ema8count != 0) {
                if (ema1count > 0) {
                    paint.setColor(ColorUtils.getPaletteColor(0));
                    c.drawText("EMA" + ema1count + "  " + format.format(ema1), x, y, paint);
                    bias += paint.measureText("EMA" + ema1count + "  " + format.format(ema1)) + 12;
                }
                // 标签是否已换到第二行
                boolean firstRow = false;
                if (ema2count > 0) {
                    paint.setColor(ColorUtils.getPaletteColor(1));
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
                    paint.setColor(ColorUtils.getPaletteColor(2));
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
                    paint.setColor(ColorUtils.getPaletteColor(3));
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
                    paint.setColor(ColorUtils.getPaletteColor(4));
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
                    paint.setColor(ColorUtils.getPaletteColor(5));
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
                    paint.setColor(ColorUtils.getPaletteColor(6));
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
                    paint.setColor(ColorUtils.getPaletteColor(7));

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
                            paint.setColor(ColorUtils.getPaletteColor(0));
                            c.drawLine(index - barSpacing - 1, (int) ((maxPrice - ptema1v) * sh / (maxPrice - minPrice) + y),
                                    index, (int) (y + sh * (maxPrice - temp1) / (maxPrice - minPrice)),
                                    paint);

                        }
                        if (0 != ptema2v && 0 != temp2) {
                            paint.setColor(ColorUtils.getPaletteColor(1));
                            c.drawLine(index - barSpacing - 1, (int) (y + sh * (maxPrice - ptema2v) / (maxPrice - minPrice)),
                                    index, (int) (y + sh * (maxPrice - temp2) / (maxPrice - minPrice)),
                                    paint);

                        }
                        if (0 != ptema3v && 0 != temp3) {
                            paint.setColor(ColorUtils.getPaletteColor(2));
                            c.drawLine(index - barSpacing - 1, (int) (y + sh * (maxPrice - ptema3v) / (maxPrice - minPrice)),
                                    index, (int) (y + sh * (maxPrice - temp3) / (maxPrice - minPrice)),
                                    paint);

                        }
                        // Lines 4 to 8 draw and update their previous value only while their
                        // period is positive.
                        if (ema4count > 0) {
                            if (0 != ptema4v && 0 != temp4) {
                                paint.setColor(ColorUtils.getPaletteColor(3));
                                c.drawLine(index - barSpacing - 1, (int) (y + sh * (maxPrice - ptema4v) / (maxPrice - minPrice)),
                                        index, (int) (y + sh * (maxPrice - temp4) / (maxPrice - minPrice)),
                                        paint);

                            }
                            ptema4v = temp4;
                        }
                        if (ema5count > 0) {
                            if (0 != ptema5v && 0 != temp5) {
                                paint.setColor(ColorUtils.getPaletteColor(4));
                                c.drawLine(index - barSpacing - 1, (int) (y + sh * (maxPrice - ptema5v) / (maxPrice - minPrice)),
                                        index, (int) (y + sh * (maxPrice - temp5) / (maxPrice - minPrice)),
                                        paint);

                            }
                            ptema5v = temp5;
                        }
                        if (ema6count > 0) {
                            if (0 != ptema6v && 0 != temp6) {
                                paint.setColor(ColorUtils.getPaletteColor(5));
                                c.drawLine(index - barSpacing - 1, (int) (y + sh * (maxPrice - ptema6v) / (maxPrice - minPrice)),
                                        index, (int) (y + sh * (maxPrice - temp6) / (maxPrice - minPrice)),
                                        paint);

                            }
                            ptema6v = temp6;
                        }
                        if (ema7count > 0) {
                            if (0 != ptema7v && 0 != temp7) {
                                paint.setColor(ColorUtils.getPaletteColor(6));
                                c.drawLine(index - barSpacing - 1, (int) (y + sh * (maxPrice - ptema7v) / (maxPrice - minPrice)),
                                        index, (int) (y + sh * (maxPrice - temp7) / (maxPrice - minPrice)),
                                        paint);

                            }
                            ptema7v = temp7;
                        }
                        if (ema8count > 0) {
                            if (0 != ptema8v && 0 != temp8) {
                                paint.setColor(ColorUtils.getPaletteColor(7));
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
                paint.setColor(ColorUtils.getPaletteColor(0));
                c.drawText("EMA(0,0,0,0,0,0,0,0)", x, y, paint);
            }
        }

    }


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
                maxprice = get53MaxPrice();
                minprice = get53MinPrice();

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
                        paint.setColor(ColorUtils.getRiseLineColor());
                    } else {
                        paint.setColor(ColorUtils.getFallLineColor());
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
            canvas.drawText("DDD " + QuoteSimpleInitPacket.THREE_DECIMAL_FORMAT.format(klinePacket.getDma().getDmaDiff(index)),
                    left + charWidth * 13, baseY + textHeight / 2 - topMargin, paint);
            paint.setColor(ColorUtils.getPaletteColor(1));
            canvas.drawText("DMA " + QuoteSimpleInitPacket.THREE_DECIMAL_FORMAT.format(klinePacket.getDma().getAma(index)),
                    left + width + charWidth * 11, baseY + textHeight / 2 - topMargin, paint);

            int visibleIndex = getEndIndex();
            float max = klinePacket.getDma().maxDmaDiff(startIndex, visibleIndex);
            if (max < klinePacket.getDma().maxAma(startIndex, visibleIndex)) {
                max = klinePacket.getDma().maxAma(startIndex, visibleIndex);
            }
            paint.setColor(Color.WHITE);
            if (isLeftAligned) {
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(max), left, top + topPadding + textHeight, paint);
            } else {
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(max), left - 2, top + topPadding + textHeight, paint);
            }

            float min = klinePacket.getDma().minDmaDiff(startIndex, visibleIndex);
            if (min > klinePacket.getDma().minAma(startIndex, visibleIndex)) {
                min = klinePacket.getDma().minAma(startIndex, visibleIndex);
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
                el_a = klinePacket.getDma().getDmaDiff(i);
                el_b = klinePacket.getDma().getAma(i);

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
            canvas.drawText("MASI " + QuoteSimpleInitPacket.THREE_DECIMAL_FORMAT.format(klinePacket.getAsi().getMa(index)), left + width + charWidth * 5, d - textHeight / 2, paint);

            //Get region to plot
            float max, min;
            int visibleIndex = getEndIndex();
            // Same scale rule as the local path, read from the packet's ASI series.
            max = Math.max(klinePacket.getAsi().maxAsi(startIndex, visibleIndex), klinePacket.getAsi().maxMa(startIndex, visibleIndex));
            paint.setColor(Color.WHITE);
            if (isLeftAligned) {
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(max), left, top + topPadding + textHeight, paint);
            } else {
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(max), left - 2, top + topPadding + textHeight, paint);
            }

            //Show y-axis value
            min = Math.min(klinePacket.getAsi().minAsi(startIndex, visibleIndex), klinePacket.getAsi().minMa(startIndex, visibleIndex));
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
                el_b = klinePacket.getAsi().getMa(i);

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

	public static final int CODE_9998 = 9998;

	public static final int CODE_9994 = 9994;


	public static final int MODE_FIRST = 0;

	public static final int MODE_SECOND = 1;

	public static final String KEY_MONEY_COLOR = "moneyColor";

	public static final int DIP_1_2 = Tool.dpToPx(1.2f);

	private int barPadding;

	private int titleHeight;


	/**
	 * 最大最小值文字是否左对齐
	 */
	public boolean leftAlignedLabels = true;

	private boolean showUnitLabel = false;

	/**
	 * 为true时使用klineItems中的数据，否则使用klinePacket中的数据
	 */
	boolean useKlineItems = true;

	int candleWidth = 5;

	private int indexTextSize = 14;

	float preClose = 0.0F;


	/**
	 * 绘制VR指标
	 */
	private void drawVr(int left, int top, int right, int bottom, Canvas canvas, Paint paint) {
		if (useKlineItems) {
			int focusIndex = getFocusIndex();
			// VR绘制
			paint.setColor(ColorUtils.getPaletteColor(0)); // 指标线
			paint.setTextAlign(Paint.Align.LEFT);
			int text_h = textHeight;
			int start_top = top + (titleHeight - text_h) / 2;
			RuntimeConfig runtimeConfig = WinnerApplication.getInstance().getRuntimeConfig();
			int param1 = runtimeConfig.getConfigInt("kline_index_vr1");
			int[] p = new int[1];
			p[0] = param1;
			// The periods go through a static call just before the VR object is built. drawObv
			// writes the same static with the "obv" setting, so each draw sets it again instead of
			// relying on an earlier value.
			Kline_53VR.setPeriods(p);
			Kline_53VR kline_53VR = new Kline_53VR(klineItems);
			canvas.drawText("VR(" + p[0] + ")", left, start_top + text_h / 2,
					paint);
			paint.setColor(ColorUtils.getPaletteColor(0)); // 指标线
			canvas.drawText(
					"VR " + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(kline_53VR.getValue(focusIndex)), left
							+ 7 * charWidth,
					(start_top + text_h / 2), paint);

			paint.setColor(-11776948);
			canvas.drawLine(left, start_top + text_h, right, start_top + text_h,
					paint);

			// VR曲线绘制
			int max = getEndIndex();
			// The range runs from startIndex up to, but not including, getEndIndex().
			float maxValue = maxVr(kline_53VR, startIndex, max);
			paint.setColor(-0x1);
			float minValue = minVr(kline_53VR, startIndex, max);
			paint.setAntiAlias(false);
			float valueSpace = maxValue - minValue;
			int curveTop = top + titleHeight + text_h / 2;
			// bottom is the pane height measured from top, so the curve gets the space left under
			// the title row.
			int curveHeight = bottom - titleHeight;

			float data, preData = 0f;

			for (int i = startIndex; i < visibleCount + startIndex && i < klineItems.size(); i++) {
				// This is the column centre; every bar slot is candleWidth + 1 px wide. With left
				// 0, candleWidth 5 and the third visible bar, x = 6 * 2 + 3 = 15.
				float x = left + (candleWidth + 1) * (i - startIndex) + (candleWidth + 1) / 2;
				data = (float) kline_53VR.getValue(i);

				// The first visible point only seeds preData, so n visible points give n - 1
				// segments.
				if (i != startIndex) {
					paint.setStrokeWidth(2);
					paint.setColor(ColorUtils.getPaletteColor(0));
					// Each segment joins the previous column's centre to this one. maxValue maps
					// to curveTop and minValue to curveTop + curveHeight. With max 200, min 100,
					// curveHeight 80 and a value of 150, the point is 40 px below curveTop.
					canvas.drawLine(x - candleWidth - 1, (int) (curveTop + (maxValue
							- preData)
							* curveHeight / valueSpace), x, (int) (curveTop + curveHeight * (maxValue - data) / valueSpace), paint);
				}

				preData = data;
			}
		} else {
			int focusIndex = getFocusIndex();
			// The packet keeps a current position that its per-bar getters read. It is set to the
			// focus bar for the text and to each bar in the loop, and it stays on the last drawn
			// bar afterwards.
			klinePacket.setPosition(focusIndex);
			paint.setColor(ColorUtils.getPaletteColor(0)); // 指标线
			paint.setTextAlign(Paint.Align.LEFT);
			int text_h = textHeight;
			int start_top = (titleHeight - text_h) / 2 + top;
			int param1 = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("kline_index_vr1");
			canvas.drawText("VR(" + param1 + ")", left, text_h * 2 + start_top, paint);
			paint.setColor(ColorUtils.getPaletteColor(0)); // 指标线
			canvas.drawText(
					"VR " + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(klinePacket.getVr().getVr(focusIndex)),
					left + 7 * charWidth, text_h * 2 + start_top, paint);

			// VR曲线绘制
			int max = getEndIndex();
			float maxValue = klinePacket.getVr().getMaxInRange(startIndex, max);
			paint.setColor(-0x1);
			// Left-aligned labels start at the pane edge. Otherwise they end 2 px left of it,
			// outside the pane.
			if (leftAlignedLabels) {
				paint.setTextAlign(Paint.Align.LEFT);
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(maxValue), left,
						start_top + text_h * 2 + titleHeight + text_h + 3, paint);
			} else {
				paint.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(maxValue), left - 2,
						start_top + text_h * 2 + titleHeight + text_h + 3, paint);
			}
			float minValue = klinePacket.getVr().getMinInRange(startIndex, max);
			if (leftAlignedLabels) {
				// The min label sits 3 px above the pane floor at top + bottom.
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(minValue), left, top + bottom - 3, paint);
			} else {
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(minValue), left - 2, top + bottom - 3,
						paint);
			}
			paint.setAntiAlias(false);
			float valueSpace = maxValue - minValue;
			int curveTop = top + titleHeight;
			int curveHeight = bottom - titleHeight;

			float data, preData = 0f;

			for (int i = startIndex; i < visibleCount + startIndex && i < klinePacket.getCount(); i++) {
				float x = left + (candleWidth + 1) * (i - startIndex) + (candleWidth + 1) / 2;
				klinePacket.setPosition(i);
				data = klinePacket.getVr().getVr(i);

				if (i != startIndex) {
					paint.setStrokeWidth(2);
					paint.setColor(ColorUtils.getPaletteColor(0));
					canvas.drawLine(x - candleWidth - 1, (int) (curveTop + (maxValue
							- preData)
							* curveHeight / valueSpace), x, (int) (curveTop + curveHeight * (maxValue - data) / valueSpace), paint);
				}

				preData = data;
			}
		}
	}


	/**
	 * Returns 0 for a null indicator. Otherwise the scan starts from Float.MIN_VALUE, the smallest
	 * positive float, which is also the result for an empty range. The end index is exclusive.
	 */
	private float maxVr(Kline_53VR kline_53VR, int i, int right) {
		float tempV = 0;
		if (kline_53VR == null) {
			tempV = 0;
		} else {
			tempV = Float.MIN_VALUE;
			for (int j = i; j < right; j++) {
				if (tempV < kline_53VR.getValue(j)) {
					tempV = (float) kline_53VR.getValue(j);
				}
			}
		}
		return tempV;
	}


	/**
	 * Returns 0 for a null indicator and Float.MAX_VALUE for an empty range. The end index is
	 * exclusive.
	 */
	private float minVr(Kline_53VR kline_53VR, int i, int right) {
		float tempV = 0;
		if (kline_53VR == null) {
			tempV = 0;
		} else {
			tempV = Float.MAX_VALUE;
			for (int j = i; j < right; j++) {
				if (tempV > kline_53VR.getValue(j)) {
					tempV = (float) kline_53VR.getValue(j);
				}
			}
		}
		return tempV;
	}


	/**
	 * Returns 0 for a null indicator and -Float.MAX_VALUE for an empty range. The end index is
	 * exclusive.
	 */
	private float maxObv(Kline_53OBV kline_53OBV, int i, int right) {
		float tempV = 0;
		if (kline_53OBV == null) {
			tempV = 0;
		} else {
			// OBV可能为负值
			tempV = -Float.MAX_VALUE;
			for (int j = i; j < right; j++) {
				if (tempV < kline_53OBV.getObv(j)) {
					tempV = (float) kline_53OBV.getObv(j);
				}
			}
		}
		return tempV;
	}


	/**
	 * Returns 0 for a null indicator and Float.MAX_VALUE for an empty range. The end index is
	 * exclusive.
	 */
	private float minObv(Kline_53OBV kline_53OBV, int i, int right) {
		float tempV = 0;
		if (kline_53OBV == null) {
			tempV = 0;
		} else {
			tempV = Float.MAX_VALUE;
			for (int j = i; j < right; j++) {
				if (tempV > kline_53OBV.getObv(j)) {
					tempV = (float) kline_53OBV.getObv(j);
				}
			}
		}
		return tempV;
	}


	/**
	 * 绘制OBV指标
	 */
	private void drawObv(int left, int top, int right, int bottom, Canvas canvas, Paint paint) {
		if (useKlineItems) {
			int focusIndex = getFocusIndex();
			// OBV
			int[] ps = { WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("obv") };
			Kline_53VR.setPeriods(ps);
			Kline_53OBV kline_53OBV = new Kline_53OBV(klineItems);// 取得obv
			// obv文字标注

			paint.setColor(ColorUtils.getPaletteColor(0)); // 指标线
			paint.setTextAlign(Paint.Align.LEFT);
			int text_h = textHeight;
			int start_left = left;
			int start_top = top + (titleHeight - textHeight) / 2;
			paint.setColor(ColorUtils.getPaletteColor(0)); // 指标线
			canvas.drawText(
					"OBV " +
					Tool.formatWithUnit(String.valueOf(kline_53OBV.getObv(focusIndex)), 2),
					start_left, start_top + text_h / 2, paint);

			paint.setColor(-11776948);
			canvas.drawLine(start_left, start_top + text_h, right, start_top
					+ text_h, paint);

			float maxDataOnScreen, minDataOnScreen;
			// The OBV scale covers startIndex to startIndex + visibleCount, end exclusive, not the
			// getEndIndex() range used for VR.
			maxDataOnScreen = maxObv(kline_53OBV, startIndex, startIndex + visibleCount);
			minDataOnScreen = minObv(kline_53OBV, startIndex, startIndex + visibleCount);

			paint.setTextSize(indexTextSize);
			paint.setColor(-0x1);

			paint.setAntiAlias(false);

			int curveLeft = left;
			int curveTop = top + titleHeight + text_h / 2;
			int curveHeight = bottom - titleHeight;

			float max = maxDataOnScreen;
			float min = minDataOnScreen;
			float valueSpace = max - min;

			float data, preData = 0f;

			for (int i = startIndex; i < visibleCount + startIndex && i < klineItems.size(); i++) {
				float x = curveLeft + (candleWidth + 1) * (i - startIndex) + (candleWidth + 1) / 2;

				data = (float) kline_53OBV.getObv(i);

				if (i != startIndex) {
					paint.setStrokeWidth(2);
					paint.setColor(ColorUtils.getPaletteColor(0));
					canvas.drawLine(x - candleWidth - 1, (int) (curveTop + (max - preData)
							* curveHeight / valueSpace), x, (int) (curveTop + curveHeight * (max - data) / valueSpace), paint);
				}
				preData = data;
			}
		}
	}


	/**
	 * The range is inclusive, and indices at or past the end are skipped. The result is 0 when
	 * nothing is in range or all holdings are not positive.
	 */
	private long getMaxHoldings(int left, int right) {
		long max = 0;
		long currentVolume = 0;

		for (int i = left; i <= right; i++) {
			if (i < klineItems.size()) {
				currentVolume = klineItems.get(i).getHoldings();// 查看holdings
				max = (currentVolume > max) ? currentVolume : max;
			}
		}
		return max;
	}


	/**
	 * 绘制柱图
	 */
	private void drawVolumeBars(int left, int top, int right, int bottom, Canvas canvas, Paint paint, float max, float min, boolean isMa) {
		int startX;
		double openPrice = 0d;
		double currentPrice = 0d;

		if (useKlineItems) {
			for (int i = startIndex; i < visibleCount + startIndex && i < klineItems.size(); i++) {
				startX = left + (candleWidth + 1) * (i - startIndex) + (candleWidth + 1) / 2;
				long currentVolume = klineItems.get(i).getHoldings();// 查看holdings
				if (currentVolume > 0) {
					openPrice = klineItems.get(i).getOpen();
					currentPrice = klineItems.get(i).getClose();

					paint.setStyle(Paint.Style.FILL);

					// barHeight is the gap from the pane top down to the top of the bar, because
					// `bottom` here is the pane height, not a y coordinate. With max 1000, min 0,
					// bottom 100 and a volume of 400 it is 60, and 59 after the decrement.
					int barHeight = (int) (bottom * (max - currentVolume) / (max - min));
					barHeight--;
					// The division above runs before this check. In float math it does not throw,
					// and its result is replaced here so the bar spans the full height. Resetting
					// min to 0 also changes the scale for every later bar in this call.
					if (min == max) {
						barHeight = 0;
						min = 0;
					}
					paint.setStrokeWidth(2);
					// In this branch a bar whose close equals its open counts as rising and is
					// drawn hollow.
					if (currentPrice >= openPrice) {
						paint.setColor(ColorUtils.getOrangeWarmColor());
						paint.setStyle(Paint.Style.STROKE);// 空心柱子
						long barLeft = startX - (candleWidth - 1) / 2;
						long barTop = top + barHeight;
						// The bottom edge works out to top + bottom, so every bar ends on the pane
						// floor. A hollow bar is drawn one pixel narrower than a filled one.
						canvas.drawRect(barLeft, barTop, barLeft + candleWidth - 1L, bottom + barTop - barHeight, paint);
					} else {
						paint.setColor(ColorUtils.getInkSlateColorTwo());
						paint.setStyle(Paint.Style.FILL);// 实心柱子
						long barLeft = startX - (candleWidth - 1) / 2;
						long barTop = top + barHeight;
						canvas.drawRect(barLeft, barTop, barLeft + candleWidth, bottom + barTop - barHeight, paint);
					}
					drawXrMarkers(i, candleWidth + startX - 1, top - 2, canvas, paint);
				}
			}
		} else {
			for (int i = startIndex; i < visibleCount + startIndex && i < klinePacket.getCount(); i++) {
				klinePacket.setPosition(i);
				startX = left + (candleWidth + 1) * (i - startIndex) + (candleWidth + 1) / 2;
				long currentVolume = klinePacket.getCurrentTurnover();
				// Money-volume codes plot getCurrentVolume instead of turnover. drawVolume
				// switches the bar scale to the same field for those codes, so the bars and the
				// scale agree.
				if (Tool.isMoneyVolumeType(stock.getCodeType())) {
					currentVolume = klinePacket.getCurrentVolume();
				}
				if (currentVolume > 0) {
					openPrice = klinePacket.getCurrentOpen();
					currentPrice = klinePacket.getCurrentClose();

					paint.setStyle(Paint.Style.FILL);

					int barHeight = (int) ((max - currentVolume) * bottom / (max - min));
					barHeight--;
					if (min == max) {
						barHeight = 0;
						min = 0;
					}
					paint.setStrokeWidth(2);
					long barLeft = startX - (candleWidth - 1) / 2;
					long barTop = top + barHeight;
					if (currentPrice > openPrice) {
						paint.setColor(ColorUtils.riseFallColors[0]);
						paint.setStyle(Paint.Style.STROKE);// 空心柱子
						canvas.drawRect(barLeft, barTop, barLeft + candleWidth - 1L, bottom + barTop - barHeight, paint);
					} else if (currentPrice == openPrice) {
						// 平盘时与前一日收盘价比较
						if (i == 0) {
							paint.setColor(ColorUtils.riseFallColors[1]);
							paint.setStyle(Paint.Style.FILL);// 实心柱子
							canvas.drawRect(barLeft, barTop, barLeft + candleWidth, bottom + barTop - barHeight, paint);
						} else if (currentPrice < klinePacket.getCloseAt(i - 1)) {
							paint.setColor(ColorUtils.riseFallColors[1]);
							paint.setStyle(Paint.Style.FILL);// 实心柱子
							canvas.drawRect(barLeft, barTop, barLeft + candleWidth, bottom + barTop - barHeight, paint);
						} else {
							paint.setColor(ColorUtils.riseFallColors[0]);
							paint.setStyle(Paint.Style.STROKE);// 空心柱子
							canvas.drawRect(barLeft, barTop, barLeft + candleWidth - 1L, bottom + barTop - barHeight, paint);
						}
					} else {
						paint.setColor(ColorUtils.riseFallColors[1]);
						paint.setStyle(Paint.Style.FILL);// 实心柱子
						canvas.drawRect(barLeft, barTop, barLeft + candleWidth, bottom + barTop - barHeight, paint);
					}
					drawXrMarkers(i, candleWidth + startX - 1, top - 2, canvas, paint);
				}
			}
		}

		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0.5f);
		paint.setColor(ColorUtils.getPaletteColor(0));

		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setAntiAlias(true);
		// formatWithUnit may end in a unit character. It is split off here so only the digits size
		// the text, and 亿 is shown as 万.
		String numberPart = Tool.formatWithUnit("" + (long) max, 2);
		String units = "";
		if(!Tool.isNumeric(numberPart.substring(numberPart.length()-1))){
			units = numberPart.substring(numberPart.length()-1);
			numberPart = numberPart.substring(0, numberPart.length()-1);
			if("亿".equals(units)){
				units = "万";
			}
		}

		paint.setTextSize(fitTextSize(numberPart, ""));

		// The default unit is 手. Share-unit codes use 股, and money-volume codes use 元, which wins
		// because it is checked last.
		String suffixString = "手" ;
		if(stock != null && Tool.isShareUnitCode(stock.getCodeInfo())){
			suffixString = "股" ;
		}
		if(stock != null && Tool.isMoneyVolumeType(stock.getCodeType())){
			suffixString = "元" ;
		}
		paint.setTextSize(this.getResources().getDimensionPixelSize(com.wellebex.winner.R.dimen.font_super_smallest) );
		// The unit label is drawn only when showUnitLabel is set, and it is false by default.
		if(showUnitLabel)
		    canvas.drawText(units + suffixString, left, (top + bottom-2), paint);
	}


	// 最大的volumes
	private long getMaxCurrentVolume(int left, int right) {
		// The range is inclusive, and indices outside 0..count-1 are skipped. The max starts at 0,
		// so the result is 0 when nothing is in range. This moves the packet's position.
		long max = 0;
		long currentVolume = 0;

		for (int i = left; i <= right; i++) {
			if (i < klinePacket.getCount() && 0 <= i) {
				klinePacket.setPosition(i);
				currentVolume = klinePacket.getCurrentVolume();
				max = (currentVolume > max) ? currentVolume : max;
			}
		}
		return max;
	}


	/**
	 * An empty packet gives 0. left is clamped into the data so the minimum is seeded from a real
	 * bar, not a sentinel. right is inclusive, and indices past the end are skipped. This moves
	 * the packet's position.
	 */
	private float getMinCurrentVolume(int left, int right) {
		float min;
		if (klinePacket.getCount() <= 0) {
			min = 0;
		} else {
	        if(left < 0 ){
	            left = 0 ;
	        }
	        if( left >= klinePacket.getCount() ){
	            left = klinePacket.getCount() -1 ;
	        }
			klinePacket.setPosition(left);
			float currentVolume = klinePacket.getCurrentVolume();
			min = currentVolume;
			for (int i = left; i <= right; i++) {
				if (i < klinePacket.getCount()) {
					klinePacket.setPosition(i);
					currentVolume = klinePacket.getCurrentVolume();
					min = (currentVolume < min) ? currentVolume : min;
				}
			}
		}
		return min;
	}

	private CursorShowListener cursorListener;

    private Handler redrawHandler = new Handler();


	
	/**
	 * 绘制DMI指标
	 * @param left
	 * @param top
	 * @param drawableWidth
	 * @param drawableHeight
	 * @param canvas
	 * @param p
	 */
	private void drawDmiIndicator(int left,int top,int drawableWidth, int drawableHeight,Canvas canvas,
			Paint p) {
		int focusIndex = getFocusIndex();
		int endIndex = getEndIndex();
		
		if(useLocalData){
			p.setColor(ColorUtils.getFirstPaletteColor());
			
			// 绘制标题
			p.setTextAlign(Paint.Align.LEFT);
			String str = "DMI";
			int y = top + topPadding;
			
			// 算法参数
			RuntimeConfig cfg = WinnerApplication.getInstance().getRuntimeConfig();
			int[] dmiPeriod = new int[] {
					cfg.getConfigInt("kline_index_dmi1"),
					cfg.getConfigInt("kline_index_dmi2") };
			// The periods are handed to Kline_53DMI before the instance is built from klineItems,
			// so the new instance is created after the configured values are in place.
			Kline_53DMI.setPeriods(dmiPeriod);
			Kline_53DMI bs = new Kline_53DMI(klineItems);
			// The offset counts characters, not pixels. A title such as "DMI(14,6)" is 9
			// characters, so the PDI text starts 10 character widths from left, leaving one blank.
			str += "(" + dmiPeriod[0] + "," + dmiPeriod[1] + ")";
			canvas.drawText(str, left, y - textHeight / 2, p);
			// 下一段文字的起始位置，以字符宽度计
			int offset = str.length() + 1;

			// 绘制PDI、MDI、ADX、ADXR 值
			p.setColor(ColorUtils.getPaletteColor(0));
			str = "PDI " + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(bs.getPlusDi(focusIndex));
			canvas.drawText(str, left + offset
					* charWidth, y - textHeight / 2, p);
			offset += str.length() + 1;
			
			
			p.setColor(ColorUtils.getPaletteColor(1));
			str = "MDI " + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(bs.getMinusDi(focusIndex));
			canvas.drawText(str, left
					+ offset * charWidth, y
					- textHeight / 2, p);
			offset += str.length() + 1;
			p.setColor(ColorUtils.getPaletteColor(2));
			
			
			str = "ADX " + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(bs.getAdx(focusIndex));
			canvas.drawText(str, left
					+ offset * charWidth, y
					- textHeight / 2, p);
			offset += str.length() + 1;
			p.setColor(ColorUtils.getPaletteColor(3));

			str = "ADXR " + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(bs.getAdxr(focusIndex));
			canvas.drawText(str, left + offset
					* charWidth, y - textHeight / 2, p);

			// 绘制刻度尺
			float max = bs.maxValue(startIndex, endIndex);
			float min = bs.minValue(startIndex, endIndex);
			p.setColor(ColorUtils.getDimTextColor());
			if (isLeftAligned) {
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(max), left, top
						+ topPadding + textHeight, p);
			} else {
				// With right alignment the labels end 2 px left of left, outside the plot. The min
				// label below reuses this alignment.
				p.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(max), left - 2, top
						+ topPadding + textHeight, p);
			}
			if (isLeftAligned) {
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(min), left, top
						+ drawableHeight, p);
			} else {
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(min), left - 2, top
						+ drawableHeight, p);
			}

			// drawableHeight shrinks by topPadding only after the scale labels are placed. The
			// labels use the full height, while the lines are fitted below the title row.
			y = top + topPadding;
			drawableHeight -= topPadding;
			float range = max - min;
			// 绘制折线
			int x;
			int event_y;
			float prevPdi = 0.0f;
			float curPdi;
			float prevMdi = 0.0f;
			float curMdi;
			float prevAdx = 0.0f;
			float curAdx;
			float prevAdxr = 0.0f;
			float curAdxr;
			for (int i = startIndex; i < visibleCount + startIndex
					&& i < klineItems.size(); i++) {
				// Each bar takes barSpacing + 1 pixels and x is the bar's centre. With barSpacing
				// 5 and the third visible bar (i - startIndex = 2), x = left + 12 + 3 = left + 15.
				// The segment starts at x - barSpacing - 1, which is the previous bar's centre.
				x = left + (barSpacing + 1) * (i - startIndex) + (barSpacing + 1) / 2;

				curPdi = (float) bs.getPlusDi(i);
				curMdi = (float) bs.getMinusDi(i);
				curAdx = (float) bs.getAdx(i);
				curAdxr = (float) bs.getAdxr(i);

				// The first visible bar has no predecessor, so it only seeds the prev values. The
				// initial zeros are therefore never drawn.
				if (i != startIndex) {
					p.setStrokeWidth(2);
					
					p.setColor(ColorUtils.getPaletteColor(0));
					// The visible max maps to y and the visible min to y + drawableHeight. With
					// max 60, min 20, drawableHeight 80 and a value of 40, the point lands at y +
					// 40.
					event_y = (int) ((max - prevPdi) * drawableHeight / range
							+ y);
					canvas.drawLine(x - barSpacing - 1, event_y, x,
							(int) (y + drawableHeight * (max - curPdi) / range), p);
					
					p.setColor(ColorUtils.getPaletteColor(1));
					event_y = (int) (y + drawableHeight * (max - prevMdi)
							/ range);
					canvas.drawLine(x - barSpacing - 1, event_y, x,
							(int) (y + drawableHeight * (max - curMdi) / range), p);
					
					p.setColor(ColorUtils.getPaletteColor(2));
					event_y = (int) (y + drawableHeight * (max - prevAdx)
							/ range);
					canvas.drawLine(x - barSpacing - 1, event_y, x,
							(int) (y + drawableHeight * (max - curAdx) / range), p);
					
					p.setColor(ColorUtils.getPaletteColor(3));
					event_y = (int) (y + drawableHeight * (max - prevAdxr)
							/ range);
					canvas.drawLine(x - barSpacing - 1, event_y, x,
							(int) (y + drawableHeight * (max - curAdxr) / range), p);
				}
				prevPdi = curPdi;
				prevMdi = curMdi;
				prevAdx = curAdx;
				prevAdxr = curAdxr;
			}
		}else{
			// In packet mode the packet is moved to a row with setIndex before values are read.
			// The loop below does the same for every bar.
			klinePacket.setPosition(focusIndex);
			p.setColor(ColorUtils.getPaletteColor(0));
			p.setTextAlign(Paint.Align.LEFT);
			String str = "DMI";
			int y = top + topPadding;
			
			 
			// 算法参数
			RuntimeConfig cfg = WinnerApplication.getInstance()
					.getRuntimeConfig();
			int[] dmiPeriod = new int[] {
					cfg.getConfigInt("kline_index_dmi1"),
					cfg.getConfigInt("kline_index_dmi2") };
			str += "(" + dmiPeriod[0] + "," + dmiPeriod[1] + ")";
			canvas.drawText(str, left, y - textHeight / 2, p);
			// 下一段文字的起始位置，以字符宽度计
			int offset = str.length() + 1;

			// 绘制PDI、MDI、ADX、ADXR 值
			p.setColor(ColorUtils.getPaletteColor(0));
			str = "PDI " + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(klinePacket.getDmi().getPlusDi(focusIndex));
			canvas.drawText(str, left + offset
					* charWidth, y - textHeight / 2, p);
			offset += str.length() + 1;
			
			
			p.setColor(ColorUtils.getPaletteColor(1));
			str = "MDI " + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(klinePacket.getDmi().getMinusDi(focusIndex));
			canvas.drawText(str, left
					+ offset * charWidth, y
					- textHeight / 2, p);
			offset += str.length() + 1;
			p.setColor(ColorUtils.getPaletteColor(2));
			
			
			str = "ADX " + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(klinePacket.getDmi().getAdx(focusIndex));
			canvas.drawText(str, left
					+ offset * charWidth, y
					- textHeight / 2, p);
			offset += str.length() + 1;
			p.setColor(ColorUtils.getPaletteColor(3));

			str = "ADXR " + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(klinePacket.getDmi().getAdxr(focusIndex));
			canvas.drawText(str, left + offset
					* charWidth, y - textHeight / 2, p);

			// 绘制刻度尺
			float max = klinePacket.getDmi().maxRange(startIndex, endIndex);
			float min = klinePacket.getDmi().minRange(startIndex, endIndex);
			p.setColor(Color.WHITE);
			if (isLeftAligned) {
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(max), left, top
						+ topPadding + textHeight, p);
			} else {
				p.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(max), left - 2, top
						+ topPadding + textHeight, p);
			}
			if (isLeftAligned) {
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(min), left, top
						+ drawableHeight, p);
			} else {
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(min), left - 2, top
						+ drawableHeight, p);
			}

			y = top + topPadding;
			drawableHeight -= topPadding;
			float range = max - min;
			// 绘制折线
			int x;
			int event_y;
			float prevPdi = 0.0f;
			float curPdi;
			float prevMdi = 0.0f;
			float curMdi;
			float prevAdx = 0.0f;
			float curAdx;
			float prevAdxr = 0.0f;
			float curAdxr;
			// The loop stops at the end of the visible window or at the packet's last row,
			// whichever comes first.
			for (int i = startIndex; i < visibleCount + startIndex
					&& i < klinePacket.getCount(); i++) {
				klinePacket.setPosition(i);
				x = left + (barSpacing + 1) * (i - startIndex) + (barSpacing + 1) / 2;
				curPdi = klinePacket.getDmi().getPlusDi(i);
				curMdi = klinePacket.getDmi().getMinusDi(i);
				curAdx = klinePacket.getDmi().getAdx(i);
				curAdxr = klinePacket.getDmi().getAdxr(i);

				if (i != startIndex) {
					p.setStrokeWidth(2);
					
					p.setColor(ColorUtils.getPaletteColor(0));
					event_y = (int) ((max - prevPdi) * drawableHeight / range
							+ y);
					canvas.drawLine(x - barSpacing - 1, event_y, x,
							(int) (y + drawableHeight * (max - curPdi) / range), p);
					
					p.setColor(ColorUtils.getPaletteColor(1));
					event_y = (int) (y + drawableHeight * (max - prevMdi)
							/ range);
					canvas.drawLine(x - barSpacing - 1, event_y, x,
							(int) (y + drawableHeight * (max - curMdi) / range), p);
					
					p.setColor(ColorUtils.getPaletteColor(2));
					event_y = (int) (y + drawableHeight * (max - prevAdx)
							/ range);
					canvas.drawLine(x - barSpacing - 1, event_y, x,
							(int) (y + drawableHeight * (max - curAdx) / range), p);
					
					p.setColor(ColorUtils.getPaletteColor(3));
					event_y = (int) (y + drawableHeight * (max - prevAdxr)
							/ range);
					canvas.drawLine(x - barSpacing - 1, event_y, x,
							(int) (y + drawableHeight * (max - curAdxr) / range), p);
				}
				prevPdi = curPdi;
				prevMdi = curMdi;
				prevAdx = curAdx;
				prevAdxr = curAdxr;
			}
		}
	}


	
	/**
	 * 绘制CCI指标图
	 * @param left
	 * @param top
	 * @param drawableWidth
	 * @param drawableHeight
	 * @param canvas
	 * @param p
	 */
	private void drawCciIndicator(int  left,int top,int drawableWidth,int drawableHeight,Canvas canvas,
			Paint p) {
		int focusIndex = getFocusIndex();
		//算法参数
		if (useLocalData) {
			
			RuntimeConfig cfg = WinnerApplication.getInstance().getRuntimeConfig();
			int[] par = new int[] {cfg.getConfigInt("kline_index_cci1")};
			Kline_53CCI.setPeriods(par);
			Kline_53CCI bs = new Kline_53CCI(klineItems);
			p.setColor(Color.WHITE);
			p.setTextAlign(Paint.Align.LEFT);
			String caption = "CCI(" + par[0] + ") ";
			int y = top + topPadding;
						
			p.setColor(ColorUtils.getFirstPaletteColor());
			caption += QuoteSimpleInitPacket.THREE_DECIMAL_FORMAT.format(bs.getCci(focusIndex));
			canvas.drawText(caption, left, y - textHeight / 2, p);
			int endIndex = getEndIndex();
			// 可见区间的最大最小值
			double max = bs.getCciMax(startIndex, endIndex);
			p.setColor(ColorUtils.getDimTextColor());
			if (isLeftAligned) {
				p.setTextAlign(Paint.Align.LEFT);
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(max), left, top
						+ topPadding + textHeight, p);
			} else {
				p.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(max), left - 2, top
						+ topPadding + textHeight, p);
			}
			double min = bs.getCciMin(startIndex, endIndex);
			if (isLeftAligned) {
				// The CCI min label is raised 3 px from the bottom edge, unlike the DMI one.
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(min), left, top
						+ drawableHeight - 3, p);
			} else {
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(min), left - 2, top
						+ drawableHeight - 3, p);
			}
			p.setAntiAlias(false);

			float event_x;
			float event_y;
			float pre = 0;
			float cur;
			// The scale is computed in double but drawn in float.
			float range = (float) (max - min);
			y = top + topPadding;
			drawableHeight -= topPadding;
			// 绘制折线
			for (int i = startIndex; i < visibleCount + startIndex
					&& i < klineItems.size(); i++) {
				event_x = left + (barSpacing + 1) * (i - startIndex)
						+ (barSpacing + 1) / 2;
				cur = (float) bs.getCci(i);

				if (i != startIndex) {
					p.setStrokeWidth(2);
					p.setColor(ColorUtils.getPaletteColor(0));
					event_y = (int) (y + drawableHeight * (max - pre) / range);
					
					canvas.drawLine(event_x - barSpacing - 1, event_y, event_x,
							(int) (y + drawableHeight * (max - cur) / range),
							p);
				}
				pre = cur;
			}	
		}else{
			klinePacket.setPosition(focusIndex);
			int []par = new int[]{WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("kline_index_cci1")};
			p.setColor(Color.WHITE);
			p.setTextAlign(Paint.Align.LEFT);
			String caption = "CCI(" + par[0] + ") ";
			int y = top + topPadding;
			
			p.setColor( ColorUtils.getPaletteColor(0));
			caption += QuoteSimpleInitPacket.THREE_DECIMAL_FORMAT.format(klinePacket.getCci().getCci(focusIndex));
			canvas.drawText(caption, left, y - textHeight / 2, p);
			int endIndex = getEndIndex();
			// 可见区间的最大最小值
			float max = klinePacket.getCci().maxCci(startIndex, endIndex);
			p.setColor(Color.WHITE);
			if (isLeftAligned) {
				p.setTextAlign(Paint.Align.LEFT);
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(max), left, top
						+ topPadding + textHeight, p);
			} else {
				p.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(max), left - 2, top
						+ topPadding + textHeight, p);
			}
			float min = klinePacket.getCci().minCci(startIndex, endIndex);
			if (isLeftAligned) {
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(min), left, top
						+ drawableHeight - 3, p);
			} else {
				canvas.drawText(QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(min), left - 2, top
						+ drawableHeight - 3, p);
			}
			p.setAntiAlias(false);

			float event_x;
			float event_y;
			float pre = 0;
			float cur;
			float range = max - min;
			y = top + topPadding;
			drawableHeight -= topPadding;
			// 绘制折线
			for (int i = startIndex; i < visibleCount + startIndex
					&& i < klinePacket.getCount(); i++) {
				event_x = left + (barSpacing + 1) * (i - startIndex)
						+ (barSpacing + 1) / 2;
				klinePacket.setPosition(i);
				cur = klinePacket.getCci().getCci(i);

				if (i != startIndex) {
					p.setStrokeWidth(2);
					p.setColor( ColorUtils.getPaletteColor(0));
					event_y = (int) ((max - pre) * drawableHeight / range + y); 
					
					canvas.drawLine(event_x - barSpacing - 1, event_y, event_x,
							(int) (y + drawableHeight * (max - cur) / range),
							p);
				}
				pre = cur;
			}	
		}
		
	}

	
	public int getBackgroundColor() {
		// This is a fixed packed ARGB int. It is negative because the top bit of the alpha byte is
		// set.
		return -15395557;
	}



	/**
	 * 刷新视图
	 */
	public void refreshView() {
		// The redraw is posted through redrawHandler. It therefore runs on the thread whose looper
		// redrawHandler was created on, so callers on other threads can request a redraw.
		redrawHandler.post(new Runnable() {

			@Override
			public void run() {
				invalidate();
			}

		});
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
				|| keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
				|| keyCode == KeyEvent.KEYCODE_DPAD_DOWN
				|| keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			moveCursor(keyCode);
			invalidate();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	
	/**
	 * Key-up for the four D-pad keys is consumed as well, so only onKeyDown acts on them.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event){
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
				|| keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
				|| keyCode == KeyEvent.KEYCODE_DPAD_DOWN
				|| keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}


	
	/**
	 * 响应按键操作，移动光标位置，缩放K线图，移动K线图
	 * 
	 * @param direction
	 */
	final void moveCursor(int direction) {
		if (KeyEvent.KEYCODE_DPAD_UP == direction) {
			// Changing the zoom changes visibleCount's meaning, so the window start is reset to
			// -1.
			startIndex = -1;

			// Zooming in adds 2 while the result stays under viewWidth / 15. With viewWidth 480
			// the limit is 32, so spacing grows 5, 7, … up to 31.
			if (barSpacing + 2 < viewWidth / 15) {
				barSpacing += 2;
			}
		} else if (direction == KeyEvent.KEYCODE_DPAD_DOWN) {

			startIndex = -1;

			// Zooming out stops at 1 because the result must stay positive. Spacing therefore
			// keeps its parity: from 5 it goes 3, then 1.
			if (barSpacing - 2 > 0) {
				barSpacing -= 2;
			}

		} else if (direction == KeyEvent.KEYCODE_DPAD_LEFT) {
			if (klinePacket == null) {
				return;
			}

			// selectedIndex 0 is the reset state. Pressing LEFT from there puts the cursor on the
			// last visible bar, or on the last data row when there are fewer rows than
			// visibleCount.
			if (this.selectedIndex == 0) {
				if (visibleCount > klinePacket.getCount()) {
					selectedIndex = klinePacket.getCount();
				} else {
					selectedIndex = visibleCount;
				}
			} else if (this.selectedIndex == 1) {
				// At the window's first position the window scrolls back one bar. Once startIndex
				// reaches 0, history is requested with the current row count. This happens only
				// while dataUpdated is set.
				if (startIndex > 0) {
					--startIndex;
				} else if (dataUpdated){ // 请求历史数据
					// The flag is cleared before the request, so repeated LEFT presses ask for
					// history once until the flag is set again.
					dataUpdated = false; // 清除历史数据的更新标志
					histroyListener.onHistoryRequested(klinePacket.getCount());
				}
			} else {
				this.selectedIndex -= 1;
			}

		} else if (direction == KeyEvent.KEYCODE_DPAD_RIGHT) {
			if (klinePacket == null) {
				return;
			}

			// At the window's last position the window itself scrolls, as long as rows remain past
			// it. Otherwise the cursor advances, but never past the last row.
			if (this.selectedIndex == visibleCount) {
				if (startIndex + visibleCount < klinePacket.getCount()) {
					startIndex++;
				}
			} else {
				if (startIndex + selectedIndex < klinePacket.getCount()) {
					selectedIndex++;
				}
			}
		}

		// Zoom always reaches this redraw. LEFT and RIGHT return early without redrawing when
		// there is no packet.
		refreshView();
	}

	 
	
	/**
	 * 重置选中光标
	 */
	public void resetCursor() {
		if (selectedIndex != 0) {
			selectedIndex = 0;
		}
		if (null != cursorListener) {
			cursorListener.onCursorChange(isCursorShown());
		}
		Message message = new Message();
		message.what = KlineView.EMPTY_FLAG;
		// 通知刷新光标状态
		if (null != cursorHandler) {
			cursorHandler.sendMessage(message);
		}
	}

	private float chartLeft;

	private int indicatorType;


	private Handler msgHandler;


	private boolean initialised = true;

	private int dragMode = 0;

	private PointF lastPoint = new PointF();


	int cursorPos = 0;

	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		// Runs when the setting dialog is submitted, so the new periods are read before redrawing.
		@Override
		public void handleMessage(Message msg) {
			// 指标参数设置提交后重新加载并刷新
			loadIndicatorConfig();
			refreshView();
		}
	};

	private int hotAreaHeight;


	/************** 字段结束 ******************************************************/

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// In landscape shape mode, all touches go to the shape drawer and none of the scrolling or
		// cursor handling below runs.
		if (paintType == PaintType.SHAPE && shapeDrawer != null && landscape) {
			return shapeDrawer.handleTouch(event);
		}
		gestureDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			touchX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			downX = 0;
			downY = 0;
			F10View.atScrollEdge = true;
			delayHandler.removeCallbacks(longPressRunnable);
			if (selectedIndex != 0) {
				refreshView();
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// When a second finger lifts, the cursor is hidden (index 0) and the drag mode is
			// reset.
			selectedIndex = 0;
			dragMode = 0;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() == 2) {
				F10View.atScrollEdge = false;
				initialPinchSpan = getFingerDistance(event);
				// A pinch starts only when the two fingers are more than 200 px apart, so a close
				// two-finger touch never enters pinch mode.
				if (initialPinchSpan > 200) {
					getMidPoint(lastPoint, event);
					dragMode = 2;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() == 1) {
				// Moving more than 30 px from the down point cancels a pending long press, so a
				// drag does not also open the cursor.
				if ((Math.abs(event.getX() - downX) > 30) || (Math.abs(event.getY() - downY) > 30)) {
					delayHandler.removeCallbacks(longPressRunnable);
				}
				if (selectedIndex != 0) {
					touchX = event.getX();
				}
				// 滑动方法
				if (selectedIndex == 0) {
					// Drag with no cursor shown scrolls the window. Moving left advances
					// startIndex, and narrower bars take bigger steps when enough bars remain:
					// spacing under 12 moves 3, under 9 moves 4, under 6 moves 6, 3 or less moves
					// 8. Otherwise it falls back to a single step.
					if (useLocalData) {
						if (event.getX() < touchX) {
							touchX = event.getX();
							if (klineItems != null) {
								// Past the end, startIndex is pulled back so the last visibleCount
								// bars fill the view, or to 0 when there are fewer bars than fit.
								if (startIndex + visibleCount < klineItems.size()) {
									if (barSpacing < 12 && startIndex + visibleCount + 3 < klineItems.size()) {
										if (barSpacing < 9 && startIndex + visibleCount + 4 < klineItems.size()) {
											if (barSpacing < 6 && startIndex + visibleCount + 6 < klineItems.size()) {
												if (barSpacing <= 3 && startIndex + visibleCount + 8 < klineItems.size()) {
													startIndex += 8;
												} else {
													startIndex += 6;
												}
											} else {
												startIndex += 4;
											}
										} else {
											startIndex += 3;
										}
									} else {
										startIndex++;
									}
								} else if (klineItems.size() > visibleCount) {
									startIndex = klineItems.size() - visibleCount;
								} else {
									startIndex = 0;
								}
							} else {
								return true;
							}
						} else if (event.getX() > touchX) {
							touchX = event.getX();
							// Dragging right walks startIndex back toward 0 with the same kind of
							// spacing-based steps, never going below 0.
							if (startIndex > 0) {
								if (barSpacing < 12 && startIndex - 3 >= 0) {
									if (barSpacing < 9 && startIndex - 4 >= 0) {
										if (barSpacing <= 6 && startIndex - 6 >= 0) {
											if (barSpacing <= 3 && startIndex - 8 >= 0) {
												startIndex -= 8;
											} else {
												startIndex -= 6;
											}
										} else {
											startIndex -= 4;
										}
									} else {
										startIndex -= 3;
									}
								} else {
									startIndex--;
								}
							} else if (histroyListener != null && dataUpdated) {

								// Once scrolled to the first bar, only one history request is
								// made. dataUpdated has to be set again before the next one can go
								// out.
								dataUpdated = false;

								// 请求更多蜡烛
								if (useLocalData) {
									if (klineItems != null && klineItems.size() > 0) {
										StockKline.Item item = klineItems.get(0);
										histroyListener.onTimeRangeChanged(item.getDate(), item.getTime());
									}
								} else {
									if (klinePacket != null) {
										histroyListener.onHistoryRequested(klinePacket.getCount());
									}
								}
							}
						}
					} else {
						if (event.getX() < touchX) {
							touchX = event.getX();
							if (klinePacket != null) {
								if (startIndex + visibleCount < klinePacket.getCount()) {
									if (barSpacing < 12 && startIndex + visibleCount + 3 < klinePacket.getCount()) {
										if (barSpacing < 9 && startIndex + visibleCount + 4 < klinePacket.getCount()) {
											if (barSpacing < 6 && startIndex + visibleCount + 6 < klinePacket.getCount()) {
												if (barSpacing <= 3 && startIndex + visibleCount + 8 < klinePacket.getCount()) {
													startIndex += 8;
												} else {
													startIndex += 6;
												}
											} else {
												startIndex += 4;
											}
										} else {
											startIndex += 3;
										}
									} else {
										startIndex++;
									}
								}
							} else {
								return true;
							}
						} else if (event.getX() > touchX) {
							touchX = event.getX();
							if (startIndex > 0) {
								if (barSpacing < 12 && startIndex - 3 >= 0) {
									if (barSpacing < 9 && startIndex - 4 >= 0) {
										if (barSpacing <= 6 && startIndex - 6 >= 0) {
											if (barSpacing <= 3 && startIndex - 8 >= 0) {
												startIndex -= 8;
											} else {
												startIndex -= 6;
											}
										} else {
											startIndex -= 4;
										}
									} else {
										startIndex -= 3;
									}
								} else if (startIndex == 1) {

								} else {
									startIndex--;
								}
							}
						}
					}
					refreshView();
				} else {
					if (useLocalData) {
						if (klineItems == null) {
							return true;
						}
						// 移动十字线
						if (!isCursorShown()) {
							return true;
						}
						final float curX = event.getX();
						if (curX >= chartLeft && curX <= chartLeft + chartWidth) {
							// Maps the finger to a one-based bar index. With chartLeft 10,
							// barSpacing 5 and x 40, (40 - 10) / 6 + 1 = 6. This second formula
							// overrides the one above everywhere except the last 2 px.
							selectedIndex = (int) ((curX - chartLeft) * 241 / chartWidth);
						}
						if (curX >= chartLeft && curX < chartLeft + chartWidth - 2) {
							// 计算当前需要显示十字线的index
							selectedIndex = (int) ((curX - chartLeft) / (barSpacing + 1) + 1);
						}
						// Clamps the cursor to the visible bars and to the bars that actually
						// exist after startIndex, so startIndex + selectedIndex - 1 stays a valid
						// index.
						if (selectedIndex > visibleCount) {
							selectedIndex = visibleCount;
						}
						if (startIndex + selectedIndex > klineItems.size() && klineItems.size() > startIndex) {
							selectedIndex = klineItems.size() - startIndex;
						}
					} else {
						if (klinePacket == null) {
							return true;
						}
						// 移动十字线
						if (!isCursorShown()) {
							return true;
						}
						final float curX = event.getX();
						if (curX >= chartLeft && curX <= chartLeft + chartWidth) {
							selectedIndex = (int) ((curX - chartLeft) * 241 / chartWidth);
						}
						if (curX >= chartLeft && curX < chartLeft + chartWidth - 2) {
							// 计算当前需要显示十字线的index
							selectedIndex = (int) ((curX - chartLeft) / (barSpacing + 1) + 1);
						}
						if (selectedIndex > visibleCount) {
							selectedIndex = visibleCount;
						}
						if (startIndex + selectedIndex > klinePacket.getCount() && klinePacket.getCount() > startIndex) {
							selectedIndex = klinePacket.getCount() - startIndex;
						}
					}
					refreshView();
				}
			} else if (event.getPointerCount() == 2) {
				if (dragMode == 1) {
					// 19 and 20 are the values of KeyEvent.KEYCODE_DPAD_UP and KEYCODE_DPAD_DOWN,
					// which is how moveCursor is told the zoom direction.
					if ((event.getX() - downPoint.x) > Tool.dpToPx(10) || (event.getY() - downPoint.y) > Tool.dpToPx(10)) {
						downPoint.set(event.getX(), event.getY());
						moveCursor(19);

					} else if ((event.getX() - downPoint.x) < -Tool.dpToPx(10) || (event.getY() - downPoint.y) < -Tool.dpToPx(10)) {
						downPoint.set(event.getX(), event.getY());
						moveCursor(20);
					}
				} else if (dragMode == 2) {
					final float distance = getFingerDistance(event);
					if (distance > 200) {
						// Zooms only when the span has changed by more than 5% from where the
						// pinch began. Zooming out also needs cursorPos to be a multiple of 10.
						pinchScale = distance / initialPinchSpan;
						if (pinchScale > 1.05) {
							moveCursor(19);
						} else if (pinchScale < 0.95) {
							if (cursorPos % 10 == 0)
								moveCursor(20);
						}
					}
				}
			}
			break;
		}
		return true;
	}


	public void setPeriodLinearLayout(final LinearLayout periodLayout) {
	}


	public void showSettingDialog() {
		// The dialog is created and sized once, then reused. A second call while it is showing
		// returns without doing anything.
		if (settingDialog == null) {
			settingDialog = new KLineSetDialog(context);
			final Window window = settingDialog.getWindow();
			final WindowManager.LayoutParams params = window.getAttributes();
			window.setGravity(Gravity.CENTER);
			final int width = getContext().getResources().getDimensionPixelSize(R.dimen.kline_setting_dialog_width);
			final int height = getContext().getResources().getDimensionPixelSize(R.dimen.kline_setting_dialog_height);
			params.height = width;
			params.width = height;
			window.setAttributes(params);
		} else {
			if (settingDialog.isShowing()) {
				return;
			}
		}
		settingDialog.setChangeHandler(dataHandler);
		settingDialog.setSubmitHandler(handler);
		settingDialog.show();
	}


	protected boolean isInTouchArea(float x, float y) {
		return (x > hotAreaLeft && x < hotAreaLeft + hotAreaWidth)
				|| (y > barCount && y < barCount + hotAreaHeight)
				|| (x >= crossX - 50 && x <= crossX + 50);
	}


	int getIndexAtX(final float x) {
		int curIndex = (int) ((x - chartLeft) / (barSpacing + 1) + 1);
		if (curIndex > visibleCount) {
			curIndex = visibleCount;
		}
		if (useLocalData) {
			// Same clamping as the drag path. It reads klineItems or klinePacket according to
			// useLocalData, and that source must be non-null.
			if (startIndex + curIndex > klineItems.size() && klineItems.size() > startIndex) {
				curIndex = klineItems.size() - startIndex;
			}
		} else {
			if (startIndex + curIndex > klinePacket.getCount() && klinePacket.getCount() > startIndex) {
				curIndex = klinePacket.getCount() - startIndex;
			}
		}
		return curIndex;
	}


	boolean isInMainChart(float x, float y) {
		return x > chartLeft && x < chartLeft + chartWidth
				&& y > chartTop && y < chartTop + chartHeight;
	}


	private boolean isInSubChart(float x, float y) {
		return x > indicatorTop && x < indicatorTop + viewWidth
				&& y > indicatorBottom && y < indicatorBottom + spaceToIndicatorHeight;
	}


	public void setZhiBiaoType(int type) {
		// Takes the absolute value and wraps it into 0..13, so -15 becomes 1. Integer.MIN_VALUE
		// stays negative after the sign flip and ends up as -2.
		indicatorType = type < 0 ? (0 - type) : type;
		indicatorType %= 14;
	}


	public void setZhiBiaoTypeX(int cur) {
		setHasShowAmount(false);
		indicatorType = cur;
		refreshView();
	}


	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		final float x = event.getX();
		final float y = event.getY();
		boolean bool = false;
		// Only purely horizontal or purely vertical trackball motion moves the cursor. Diagonal
		// motion goes to the default handling, and only horizontal motion invalidates here.
		if (y == 0) {
			if (x > 0) {
				moveCursor(KeyEvent.KEYCODE_DPAD_RIGHT);
			} else if (x < 0) {
				moveCursor(KeyEvent.KEYCODE_DPAD_LEFT);
			}
			invalidate();
			bool = true;
		} else if (x == 0) {
			if (y < 0) {
				moveCursor(KeyEvent.KEYCODE_DPAD_UP);
			} else if (y > 0) {
				moveCursor(KeyEvent.KEYCODE_DPAD_DOWN);
			}
			bool = true;
		} else {
			bool = super.onTrackballEvent(event);
		}
		return bool;
	}


	/**
	 * selectedIndex is one-based, and 0 always means no cursor.
	 */
	public boolean isCursorShown() {
		return selectedIndex != 0;
	}


	public void showTrendDialog(int index) {
		if (trendDialog == null) {
			trendDialog = new HistroyTrendDialog(context);
		} else {
			if (trendDialog.isShowing()) {
				return;
			}
		}
		trendDialog.setHandler(dataHandler);
		trendDialog.setStock(stock);

		// Shows the last page of bars. With count 100 and visibleCount 60, startIndex is 41, and
		// index 50 gives a one-based selectedIndex of 10. This needs klinePacket and stock to be
		// non-null.
		startIndex = klinePacket.getCount() - visibleCount + 1;
		if (startIndex < 0) {
			startIndex = 0;
		}
		selectedIndex = index - startIndex + 1;
		stock.setPrevClosePrice(klinePacket.getPreviousClose());
		stock.setNewPrice(klinePacket.getCloseAt(selectedIndex));
		trendDialog.show();
	}


	public void scrollTrend(short key, int direction) {
		if (!useLocalData) {
			if (direction == -1) {
				moveCursor(KeyEvent.KEYCODE_DPAD_LEFT);
			} else if (direction == 1) {
				moveCursor(KeyEvent.KEYCODE_DPAD_RIGHT);
			}
			// Turns the one-based cursor into a packet position.
			klinePacket.setPosition(startIndex + selectedIndex - 1);
			long date = klinePacket.getCurrentAmount();
			// Large values are folded: 1234567890 / 10000 = 123456, plus 19900000 gives 20023456.
			// findDateIndex folds its values the same way, so the two stay comparable.
			if (date > 100000000L) {
				date = date / 10000L + 19900000L;
			}

			QuoteHisTrendPacket trendPacket = new QuoteHisTrendPacket();
			// A request is sent only when the folded value changes, so scrolling within the same
			// bar does not resend.
			if (trendDialog.getTrendTime() != date) {
				trendDialog.setTrendTime(date);
				trendPacket.setRequestDate((int) date);
				trendPacket.selectCode(stock.getCodeInfo());
				MacsNetManager.sendBizPacket(trendPacket, dataHandler);
			}
		}
	}


	/**
	 * True while the history trend dialog is open, the only time setHistroyTrendData may run.
	 */
	public boolean isHistoryTrendEnabled() {
		return trendDialog != null && trendDialog.isShowing();
	}


	public void setHistroyTrendData(QuoteHisTrendPacket packet) {
		trendDialog.updateTrend(packet);
	}


	public void setDrawLock(final boolean lock) {
		drawSuspended = lock;
	}


	/**
	 * 设置需要使用的XR数据，以便后续复权等使用
	 *
	 * @param packet xr数据
	 */
	public void setXRData(QuoteSimpleXR packet) {
		simpleXr = packet;
	}


	public boolean hasXRData() {
		return simpleXr != null;
	}


	/**
	 * 设置需要使用的港股XR数据，以便后续复权等使用
	 *
	 * @param packet xr数据
	 */
	public void setXRHKData(QuoteSimpleXRHK packet) {
		simpleXrHk = packet;
	}


	public boolean hasXRHKData() {
		return simpleXrHk != null;
	}


	/**
	 * 应用对应的复权
	 *
	 * @param type 0 前复权，1 后复权，2 带参数复权，3 取消复权
	 */
	public void applyIndicatorOp(int type, int caculateType) {
		// Without any XR data this does nothing. When both kinds are set, the non-HK data takes
		// precedence. An unknown type leaves the packet unchanged but still refreshes.
		if (simpleXr != null || simpleXrHk != null) {
			if (simpleXr != null) {
				switch (type) {
				case 0:
					klinePacket.forwardAdjust(simpleXr);
					break;
				case 1:
					klinePacket.backwardAdjust(simpleXr);
					break;
				case 2:
					klinePacket.backwardAdjustFrom(simpleXr, caculateType);
					break;
				case 3:
					klinePacket.cancelAdjust();
					break;
				}
			} else {
				switch (type) {
				case 0:
					klinePacket.forwardAdjustHk(simpleXrHk);
					break;
				case 1:
					klinePacket.backwardAdjustHk(simpleXrHk);
					break;
				case 2:
					klinePacket.backwardAdjustHkFrom(simpleXrHk, caculateType);
					break;
				case 3:
					klinePacket.cancelAdjust();
					break;
				}
			}
			refreshView();
		}
	}




	public void loadIndicatorConfig() {
		// 这里增加指标参数的获取
		final RuntimeConfig config = WinnerApplication.getInstance().getRuntimeConfig();
		// These setters are static, so the periods apply to every QuoteKlinePacket. Only the
		// current packet is recalculated here.
		QuoteKlinePacket.setMaPeriods(new int[]{config.getConfigInt("kline_set_ma1"),
				config.getConfigInt("kline_set_ma2"), config.getConfigInt("kline_set_ma3"),
				config.getConfigInt("kline_set_ma4"), config.getConfigInt("kline_set_ma5"),
				config.getConfigInt("kline_set_ma6"), config.getConfigInt("kline_set_ma7"),
				config.getConfigInt("kline_set_ma8")});
		QuoteKlinePacket.setMacdPeriods(new int[]{config.getConfigInt("kline_index_macd1"),
				config.getConfigInt("kline_index_macd2"), config.getConfigInt("kline_index_macd3"),});
		QuoteKlinePacket.setRsiPeriods(new int[]{config.getConfigInt("kline_index_rsi1"),
				config.getConfigInt("kline_index_rsi2"),});
		QuoteKlinePacket.setWrPeriods(new int[]{config.getConfigInt("kline_index_wr1"),});
		QuoteKlinePacket.setKdjPeriods(new int[]{config.getConfigInt("kline_index_kdj1"),
				config.getConfigInt("kline_index_kdj2"), config.getConfigInt("kline_index_kdj3"),});
		QuoteKlinePacket.setPsyPeriods(new int[]{config.getConfigInt("kline_index_psy1"),
				config.getConfigInt("kline_index_psy2"),});
		QuoteKlinePacket.setBiasPeriods(new int[]{config.getConfigInt("kline_index_bias1"),
				config.getConfigInt("kline_index_bias2"), config.getConfigInt("kline_index_bias3"),});
		QuoteKlinePacket.setVolhsPeriods(new int[]{config.getConfigInt("kline_index_volhs1"),
				config.getConfigInt("kline_index_volhs2"),});
		QuoteKlinePacket.setBollPeriods(new int[]{config.getConfigInt("kline_index_boll1"),
				config.getConfigInt("kline_index_boll2"),});
		QuoteKlinePacket.setDmaPeriods(new int[]{config.getConfigInt("kline_index_dma1"),
				config.getConfigInt("kline_index_dma2"), config.getConfigInt("kline_index_dma3"),});
		QuoteKlinePacket.setVrPeriods(new int[]{config.getConfigInt("kline_index_vr1"),});
		QuoteKlinePacket.setDmiPeriods(new int[]{config.getConfigInt("kline_index_dmi1"),
				config.getConfigInt("kline_index_dmi2"),});
		QuoteKlinePacket.setCciPeriods(new int[]{config.getConfigInt("kline_index_cci1"),});
		QuoteKlinePacket.setSarPeriods(new int[]{config.getConfigInt("kline_set_sar1"),
				config.getConfigInt("kline_set_sar2"), config.getConfigInt("kline_set_sar3"),});
		if (klinePacket != null) {
			klinePacket.recalcIndicators();
		}
	}


	public void clearZoomButtonsFlag() {
		isInitialized = false;
	}


	public void addZoomButtons() {

		final ViewParent viewParent = getParent();
		// Runs once per parent until clearZoomButtonsFlag resets the flag, and only inside an
		// AbsoluteLayout.
		if (!isInitialized && viewParent instanceof AbsoluteLayout) {
			final AbsoluteLayout layout = (AbsoluteLayout) viewParent;
			int x = getWidth() - Tool.dpToPx(62);
			// The height after margins and text is split into LINE_COUNT + 2 = 5 equal bands.
			spaceToIndicatorHeight = (getHeight() - topMargin - baseline - topPadding - textHeight) / (LINE_COUNT + 2);
			int y = getHeight() - spaceToIndicatorHeight * (LINE_COUNT - 1) - textHeight - topPadding - Tool.dpToPx(29) - baseline;
			final AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT,
					AbsoluteLayout.LayoutParams.WRAP_CONTENT, x, y);
			if (zoomOutButton == null) { // 添加缩小button
				zoomOutButton = new ImageButton(getContext());
				zoomOutButton.setImageResource(R.drawable.zoom_out);
				zoomOutButton.setBackgroundResource(android.R.color.transparent);
				zoomOutButton.setPadding(5, 5, 5, 5);
				zoomOutButton.setId(0); // 注意：这里的id与处理函数相关(0/1)
				zoomOutButton.setOnClickListener(clickListener);
			} else {
				// The existing button is removed before it is re-added, because Android rejects
				// adding a view that already has a parent.
				layout.removeView(zoomOutButton);
			}
			zoomOutButton.setLayoutParams(layoutParams);
			layout.addView(zoomOutButton);

			// The zoom-in button sits 30 dp to the right of the zoom-out button, on the same row.
			x += Tool.dpToPx(30);
			final AbsoluteLayout.LayoutParams zoomInParams = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT,
					AbsoluteLayout.LayoutParams.WRAP_CONTENT, x, y);
			if (zoomInButton == null) { // 添加放大button
				zoomInButton = new ImageButton(getContext());
				zoomInButton.setImageResource(R.drawable.zoom_in);
				zoomInButton.setBackgroundResource(android.R.color.transparent);
				zoomInButton.setPadding(5, 5, 5, 5);
				zoomInButton.setId(1); // 注意：id与btn信息一致
				zoomInButton.setOnClickListener(clickListener);
			} else {
				layout.removeView(zoomInButton);
			}
			zoomInButton.setLayoutParams(zoomInParams);
			layout.addView(zoomInButton);

			isInitialized = true;
		}
	}


	@Override
	public void updateTrend(Stock stock, List<Byte> timeData) {
	}


	@Override
	public void updateFields(Stock stock, QuoteFieldsPacket packet) {
		// Kind 2 takes buy-1, every other kind takes sell-2, and both are scaled by 10000.
		if (stock.getCodeInfo().getKind() == 2) {
			lastScale = packet.getBuy1Price() * 10000.0f;
		} else {
			lastScale = packet.getSell2Price() * 10000.0f;
		}
	}


	@Override
	public void updateRealTime(Stock stock, QuoteRealTimePacket packet) {
	}


	@Override
	public void updateFromBundle(Stock stock, Bundle bundle) {
	}


	@Override
	public void showNoData() {
	}


	@Override
	public void setReceiveAutoData(boolean receiveAutoData) {
	}


	/**
	 * 查找历史K线中的日期
	 *
	 * @param date
	 *            需要查询的日期
	 * @return 若找到则为 >=0 ， 若没找到，而需要历史时间，则返回-1，若需要当天以后的日期的时
	 * 		   间，则返-2， 若找不到则返回-3
	 */
	public int findDateIndex(final int date) {
		if (klinePacket != null) {
			for (int i = 0; i < klinePacket.getCount(); i++) {
				long dateK = klinePacket.getAmountAt(i);
				// Values above 9 digits are folded the same way as in scrollTrend. The scan relies
				// on ascending order, since it reports -1 as soon as the date is before the first
				// entry.
				if (dateK / 100000000 > 0) {
					dateK = dateK / 10000 + 19900000;
				}
				if (i == 0 && date < dateK) {
					return -1;
				}
				if (date == dateK) {
					return i;
				}
				// -2 can only come from the last entry, once every earlier entry has been passed.
				if (i == klinePacket.getCount() - 1 && date > dateK) {
					return -2;
				}
			}
			return -3;
		}
		// With no packet loaded, the result is -1, the same as a date before the data.
		return -1;
	}


	/**
	 * 初始化文本信息
	 */
	private void initTextMetrics() {
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		paint.setTypeface(DEFAULT_TYPEFACE);
		if (hasHandler) {
			// The left margin is reserved only in landscape: the width of "999.99" plus 7 px.
			leftOffset = (int) paint.measureText("999.99") + 7;
		} else {
			leftOffset = 0;
		}
	}


	private int fitTextSize(String str, String textAscent) {
		int fontSize = textSize;
		int fitWidth = "999.99".length();
		int currTextSize = str.length();
		if (str.length() < textAscent.length()) {
			currTextSize = textAscent.length();
		}
		// Shrinks the font in proportion once the longer string goes past 6 characters. At
		// textSize 14, an 8-character string gets 14 * 6 / 8 = 10.
		float ratio = (float) currTextSize / fitWidth;
		if (ratio > 1.0f) {
			fontSize = (int) ((float) (textSize * fitWidth) / currTextSize);
		}
		return fontSize;
	}


	public long getCurrentDate() {
		// The same one-based to zero-based conversion as in scrollTrend. It needs klinePacket.
		return klinePacket.getAmountAt(startIndex + selectedIndex - 1);
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Stops the parent from intercepting, so horizontal drags reach the chart instead of a
		// scrolling container.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}


	public void setHasShowAmount(boolean bool) {
		initialised = bool;
	}


	public void setLand(boolean islandScape) {
		hasHandler = islandScape;
		// Left alignment is the opposite of landscape.
		isLeftAligned = true ^ hasHandler;
	}


	public void setMsgHandler(Handler handler) {
		this.msgHandler = handler;
	}


	public void setCursorShowListener(CursorShowListener cursorShowListener) {
		this.cursorListener = cursorShowListener;
	}

    public static final int lineWidth = Tool.dpToPx(1.2f);


    float maxMa = 0;

    float minMa = 0;

    /**
     * Cumulative total volume seen at the previous tick. Subtracting it from the next total gives
     * the volume traded since then. It starts at 0, so the first delta after creation equals the
     * whole total.
     */
    private long lastTotalVolume = 0;

    private void sendQuoteMessage() {
        klinePacket.setPosition(startIndex + selectedIndex - 1);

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
        bundle.putString(KEY_OPEN_PRICE, QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(klinePacket.getCurrentOpen()));
        bundle.putInt(KEY_OPEN_PRICE_COLOR, ColorUtils.getPriceChangeColorInverse(klinePacket.getCurrentOpen(), prePrice));
        bundle.putString("maxPrice", QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(klinePacket.getCurrentHigh()));
        bundle.putInt(KEY_MAX_PRICE_COLOR, ColorUtils.getPriceChangeColorInverse(klinePacket.getCurrentHigh(), prePrice));
        if (startIndex + selectedIndex - 1 <= 0) {
            if (Tool.isFuturesMarket(stock.getCodeType())) {
                bundle.putString(RANGE_KEY, QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(this.getChangePercent(startIndex + selectedIndex - 1)) + "%");
            } else {
                bundle.putString(RANGE_KEY, QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(this.getChangePercent(startIndex + selectedIndex - 1)) + "%");
            }
            if (Tool.isFuturesMarket(stock.getCodeType())) {
                if (klinePacket.getCount() < 1000) {
                    bundle.putInt("rangeColor", ColorUtils.getPriceChangeColorInverse(0.0, klinePacket.getCurrentOpen()));
                } else {
                    bundle.putInt("rangeColor", ColorUtils.getPriceChangeColorInverse(klinePacket.getOpenInterestAt(0), klinePacket.getCurrentOpen()));
                }
            } else {
                bundle.putInt("rangeColor", ColorUtils.getPriceChangeColorInverse(klinePacket.getCloseAt(0)
                        , klinePacket.getCurrentOpen()));
            }
        } else {
            bundle.putString(RANGE_KEY, QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(this.getChangePercent(startIndex + selectedIndex - 1)) + "%");
            if (Tool.isFuturesMarket(stock.getCodeType())) {
                bundle.putInt("rangeColor", ColorUtils.getPriceChangeColorInverse(klinePacket.getOpenInterestAt(startIndex + selectedIndex - 1)
                        , prePrice));
            } else {
                bundle.putInt("rangeColor", ColorUtils.getPriceChangeColorInverse(klinePacket.getCloseAt(startIndex + selectedIndex - 1)
                        , prePrice));
            }
        }
        // For this market code the money field is shown as "--". The colour is the same in both
        // branches.
        if (16384 == stock.getCodeInfo().getMarket()) {
            bundle.putString(KEY_MONEY, "--");
            bundle.putInt(moneyColorKey, Color.rgb(242, 228, 0));
        } else {
            bundle.putString(KEY_MONEY, Tool.formatWithUnit("" + klinePacket.getCurrentTurnover(), 2));
            bundle.putInt(moneyColorKey, Color.rgb(242, 228, 0));
        }
        bundle.putString("minPrice", QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(klinePacket.getCurrentLow()));
        bundle.putInt("minPriceColor", ColorUtils.getPriceChangeColorInverse(klinePacket.getCurrentLow(), prePrice));
        bundle.putString("amount", Tool.formatWithUnit("" + klinePacket.getCurrentVolume(), 2));
        bundle.putInt("amountColor", Color.rgb(242, 228, 0));
        bundle.putFloat("closePrice", klinePacket.getCurrentClose());
        bundle.putInt("closePriceColor", ColorUtils.getPriceChangeColorInverse(klinePacket.getCurrentClose(), prePrice));
        bundle.putString("prevClosePrice", QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(klinePacket.getPreviousClose()));
        bundle.putInt("prevClosePriceColor", Color.WHITE);
        // The key is present only for futures, so readers must handle its absence.
        if (Tool.isFuturesMarket(stock.getCodeType())) {
            bundle.putString(KEY_PREV_SETTLEMENT_PRICE, klinePacket.getOpenInterestAt(index) + "");
        }
        float priceUnit = QuoteTool.getPriceUnit(stock.getCodeInfo());
        bundle.putString("hand", klinePacket.formatTurnoverRate(lastScale / priceUnit));
        bundle.putInt("handColor", Color.rgb(242, 228, 0));
        msg.setData(bundle);
        // The message is built even when no handler is set, and is then dropped.
        if (cursorHandler != null) {
            cursorHandler.sendMessage(msg);
        }
    }


    private void handleMoveZoom(int keyCode, MotionEvent event) {
        // A move of more than 8dp on either axis triggers one zoom step. The anchor is then reset,
        // so a long drag steps once per 8dp.
        if (event.getX() - downPoint.x > Tool.dpToPx(8.0f) || event.getY() - downPoint.y > Tool.dpToPx(8.0f)
                || event.getX() - downPoint.x < -Tool.dpToPx(8.0f) || event.getY() - downPoint.y < -Tool.dpToPx(8.0f)) {
            // A move this long is a drag, not a tap.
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

                if (maxPrice < info.getClose()) {
                    maxPrice = (float) info.getClose();
                }

                if (maxPrice < info.getHigh()) {
                    maxPrice = (float) info.getHigh();
                }

                if (maxPrice < info.getOpen()) {
                    maxPrice = (float) info.getOpen();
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

                if (minPrice > info.getClose()) {
                    if (info.getClose() != 0)
                        minPrice = (float) info.getClose();
                }

                if (minPrice > info.getHigh()) {
                    if (info.getHigh() != 0)
                        minPrice = (float) info.getHigh();
                }

                if (minPrice > info.getOpen()) {
                    if (info.getOpen() != 0)
                        minPrice = (float) info.getOpen();
                }
                if (minPrice > info.getLow()) {
                    if (info.getLow() != 0)
                        minPrice = (float) info.getLow();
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
        if (klinePacket != null && klinePacket.getCount() == 0) {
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
                sum += klineItems.get(index - i).getClose();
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
                double emaV = klineItems.get(0).getClose();
                emaValueList.add(emaV);
            } else {
                emaValueList.add(0.0);
            }
            for (int i = 1; i < klineItems.size(); i++) {
                double emaV = emaValueList.get(i - 1) * (1 - factor) + klineItems.get(i).getClose() * factor;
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



    private void calcEmaCache(int[] daysNum) {
        int daysLength = daysNum.length;
        // Replaces the whole cache. Every list holds at least one value, which is 0.0 when there
        // are no candles, so a lookup with index -1 always finds a last element.
        emaCache = new HashMap<>(100);
        for (int j = 0; j < daysLength; j++) {
            ArrayList<Double> emaValues = new ArrayList<>();
            double factor = 2.0 / (daysNum[j] + 1.0);

            if (klineItems.size() > 0) {
                double emaV = klineItems.get(0).getClose();
                emaValues.add(emaV);
            } else {
                emaValues.add(0.0);
            }

            for (int i = 1; i < klineItems.size(); i++) {
                double emaV = emaValues.get(i - 1) * (1 - factor) + klineItems.get(i).getClose() * factor;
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


            String today = Tool.getCurrentDate();
            switch (klineType) {
                case 1:
                case 11:
                    double current1 = stockRealtime.getNewPrice();
                    StockKline.Item newItems1 = new StockKline.Item();
                    if (klineItemsCopy.size() == 0) {

                        newItems1.setOpen(current1);
                        newItems1.setHigh(current1);
                        newItems1.setLow(current1);
                        newItems1.setDate(Integer.parseInt(today));
                        newItems1.setClose(current1);
                        newItems1.setTime((int) stockRealtime.getTradeTime() / 100000);
                        newItems1.setVolume(stockRealtime.getVolume());
                        newItems1.setSequence(stockRealtime.getFOpenPos());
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

                            if (newItems1.getHigh() < current1) {
                                newItems1.setHigh(current1);
                            }
                            if (newItems1.getLow() > current1) {
                                newItems1.setLow(current1);
                            }
                            newItems1.setDate(Integer.parseInt(today));
                            newItems1.setClose(current1);
                            newItems1.setSequence(stockRealtime.getFOpenPos());
                            // The removed candle is the same object as oldItems1. Its old volume
                            // is read in the argument before setVolume overwrites it. The new
                            // volume is the old volume plus the growth in cumulative total volume
                            // since the previous tick.
                            newItems1.setVolume(stockRealtime.getVolume() - lastTotalVolume + oldItems1.getVolume());

                        } else {

                            newItems1.setOpen(current1);
                            newItems1.setHigh(current1);
                            newItems1.setLow(current1);
                            int addtime = 1;

                            if (defaultStyle == 3) {
                                addtime = 3;
                            }
                            // The new candle is stamped one unit after the tick time, or three
                            // when defaultStyle is 3, not with the tick time itself.
                            newItems1.setTime((int) stockRealtime.getTradeTime() / 100000 + addtime);
                            newItems1.setDate(Integer.parseInt(today));
                            newItems1.setClose(current1);
                            newItems1.setVolume(stockRealtime.getVolume() - lastTotalVolume);
                            newItems1.setSequence(stockRealtime.getFOpenPos());
                        }
                    }


                    lastTotalVolume = stockRealtime.getVolume();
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

                        newItems2.setOpen(current2);
                        newItems2.setHigh(current2);
                        newItems2.setLow(current2);
                        newItems2.setTime((int) stockRealtime.getTradeTime() / 100000);
                        newItems2.setDate(Integer.parseInt(today));
                        newItems2.setClose(current2);
                        newItems2.setVolume(stockRealtime.getVolume());
                        newItems2.setSequence(stockRealtime.getFOpenPos());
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

                            if (newItems2.getHigh() < current2) {
                                newItems2.setHigh(current2);
                            }
                            if (newItems2.getLow() > current2) {
                                newItems2.setLow(current2);
                            }

                            newItems2.setClose(current2);
                            newItems2.setVolume(stockRealtime.getVolume() - lastTotalVolume + oldItems2.getVolume());
                            newItems2.setSequence(stockRealtime.getFOpenPos());
                        } else if (oldTime < realtimeTime) {

                            newItems2.setOpen(current2);
                            newItems2.setHigh(current2);
                            newItems2.setLow(current2);

                            // The new candle's time is the previous candle's time plus the period,
                            // not the tick time. Its date and time come back out of yyyyMMddHHmm
                            // by /10000 and %10000. If parsing fails it gets date 0 and time 0.
                            long newTime = addMinutesToTime(oldTime, addTimeNum);
                            int day = (int) (newTime / 10000);
                            newItems2.setDate(day);
                            int time = (int) (newTime % 10000);
                            newItems2.setTime(time);

                            newItems2.setClose(current2);
                            newItems2.setSequence(stockRealtime.getFOpenPos());
                            newItems2.setVolume(stockRealtime.getVolume() - lastTotalVolume);
                        }

                    }

                    lastTotalVolume = stockRealtime.getVolume();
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
                        if (newItems4.getHigh() < current4) {
                            newItems4.setHigh(current4);
                        }
                        if (newItems4.getLow() > current4) {
                            newItems4.setLow(current4);
                        }

                        newItems4.setClose(current4);
                        // Day-level types store the cumulative total directly rather than a delta,
                        // because the last candle covers the whole session.
                        newItems4.setVolume(stockRealtime.getVolume());
                        newItems4.setSequence(stockRealtime.getFOpenPos());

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



    private long addMinutesToTime(long time, int minutes) {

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
            dateTime.add(Calendar.MINUTE, minutes);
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
            item.setClose(arr.get(arr.size() - 1).getClose());//将收盘价替换结尾值
            item.setDate((int) arr.get(arr.size() - 1).getDate());//替换最后时间日期
            item.setTime((int) arr.get(arr.size() - 1).getTime());
            double max = item.getHigh();
            double min = item.getLow();
            long amount = item.getMoney();
            long volume = item.getVolume();
            double max2 = max;
            double min2 = min;

            for (int i = sizeend + 1; i < arr.size(); i++) {
                StockKline.Item item2 = klineItemsCopy.get(i);
                if (max2 < item2.getHigh()) {
                    max2 = item2.getHigh();
                }
                if (min2 > item2.getLow()) {
                    min2 = item2.getLow();
                }
                volume += item2.getVolume();
                amount += item2.getMoney();
            }
            item.setHigh(max2);
            item.setLow(min2);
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


    // Groups the source items into periods of defaultStyle items each; a trailing partial period
    // becomes one more item.
    private void buildGroupedItems() {
        int count = 0;
        int borderIndex = 0;

        ArrayList<StockKline.Item> arrayList = new ArrayList<StockKline.Item>();
        int frameCount = klineItemsCopy.size() / defaultStyle;
        if (klineItemsCopy.size() < defaultStyle) {
            StockKline.Item item = null;
            item = aggregateDisplayRange(klineItemsCopy.size() - 1, klineItemsCopy.size());
            if (item != null) {
                arrayList.add(item);
            }
        } else {
            // Each full period ends at an index i with i % defaultStyle == defaultStyle - 1. For
            // 10 items and defaultStyle 3, that is i = 2, 5 and 8, covering 0-2, 3-5 and 6-8. With
            // defaultStyle 1 nothing is added here.
            for (int i = 0; i < (klineItemsCopy.size() / defaultStyle) * defaultStyle; i++) {
                StockKline.Item item = klineItemsCopy.get(i);
                if (i != 0 && defaultStyle != 1 && i % defaultStyle == defaultStyle - 1) {
                    item = aggregateSourceRange(i, defaultStyle);
                    if (item != null) {
                        arrayList.add(item);
                    }
                }
            }
        }

        // First index not covered by a full period. It is 9 in the 10-item, period-3 example.
        borderIndex = frameCount * defaultStyle;

        // 收尾
        if (klineItemsCopy.size() % defaultStyle != 0) {
            double maxValue;
            double minValue;
            long sumTurnover;
            long sumVolume;
            StockKline.Item item = new StockKline.Item();
            StockKline.Item srcItem = klineItemsCopy.get(borderIndex);
            item.copyFrom(srcItem);
            item.setClose(klineItemsCopy.get(klineItemsCopy.size() - 1).getClose());

            count = borderIndex + 1;
            maxValue = srcItem.getHigh();
            minValue = srcItem.getLow();
            sumTurnover = srcItem.getMoney();
            sumVolume = srcItem.getVolume();
            while (count < klineItemsCopy.size()) {
                StockKline.Item kitem = klineItemsCopy.get(count);
                if (maxValue < kitem.getHigh()) {
                    maxValue = kitem.getHigh();
                }
                if (minValue > kitem.getLow()) {
                    minValue = kitem.getLow();
                }
                sumVolume += kitem.getVolume();
                sumTurnover += kitem.getMoney();

                count++;
            }
            item.setHigh(maxValue);
            item.setLow(minValue);
            item.setMoney(sumTurnover);
            item.setVolume(sumVolume);
            item.setSequence(klineItemsCopy.get(klineItemsCopy.size() - 1).getSequence());
            arrayList.add(item);
        }

        // With defaultStyle 1, klineItems is left as it was and arrayList is dropped.
        if (defaultStyle > 1) {
            klineItems = arrayList;
        }
    }



    /**
     * Covers the inclusive range end - length + 1 .. end, so end 5 with length 3 reads indices 3,
     * 4 and 5. Either bound outside the list makes subList throw IndexOutOfBoundsException.
     */
    private StockKline.Item aggregateItems(int end, int length, ArrayList<StockKline.Item> sourceList) {
        StockKline.Item item;
        double maxValue;
        double minValue;
        int j;
        List<StockKline.Item> sublist = sourceList.subList(end - length + 1, end + 1);

        item = new StockKline.Item();

        // Takes a(), c() and f() from the last item in the range and b() and i() from the first.
        StockKline.Item citem = sublist.get(0);
        item.setClose(sublist.get(sublist.size() - 1).getClose());
        item.setDate(sublist.get(sublist.size() - 1).getDate());
        item.setTime(sublist.get(sublist.size() - 1).getTime());
        item.setOpen(sublist.get(0).getOpen());
        item.setPrevClosePrice(sublist.get(0).getPrevClosePrice());
        maxValue = citem.getHigh();
        minValue = citem.getLow();
        long sumTurnover = citem.getMoney();
        long sumVolume = citem.getVolume();
        for (j = 1; j < sublist.size(); j++) {
            citem = sublist.get(j);
            if (maxValue < citem.getHigh()) {
                maxValue = citem.getHigh();
            }
            if (minValue > citem.getLow()) {
                minValue = citem.getLow();
            }
            sumVolume += citem.getVolume();
            sumTurnover += citem.getMoney();
        }
        item.setHigh(maxValue);
        item.setLow(minValue);
        item.setMoney(sumTurnover);
        item.setVolume(sumVolume);
        return item;
    }



    // Merges the range into its first item in place.
    private StockKline.Item aggregateDisplayRange(int end, int length) {
        StockKline.Item item;
        // Returns null unless the list holds at least one item after end. For end 4, the size must
        // be at least 6.
        if ((klineItems.size() - 1) < end + 1) {
            return null;
        }
        List<StockKline.Item> sublist = klineItems.subList(end - length + 1, end + 1);

        StockKline.Item citem = sublist.get(0);
        item = citem;
        item.setClose(sublist.get(sublist.size() - 1).getClose());
        double maxValue = citem.getHigh();
        double minValue = citem.getLow();
        long sumTurnover = citem.getMoney();
        long sumVolume = citem.getVolume();
        int i = 1;
        while (i < sublist.size()) {
            citem = sublist.get(i);
            if (maxValue < citem.getHigh()) {
                maxValue = citem.getHigh();
            }
            if (minValue > citem.getLow()) {
                minValue = citem.getLow();
            }
            sumVolume += citem.getVolume();
            sumTurnover += citem.getMoney();

            i++;
        }
        item.setHigh(maxValue);
        item.setLow(minValue);
        item.setMoney(sumTurnover);
        item.setVolume(sumVolume);
        return item;
    }



    /**
     * Holds the klineItemsCopy lock while reading the range. The result is a new item, so the
     * source items are not modified.
     */
    private StockKline.Item aggregateSourceRange(int end, int length) {
        StockKline.Item item;
        synchronized (klineItemsCopy) {
            double maxValue;
            double minValue;
            int i;
            List<StockKline.Item> sublist = klineItemsCopy.subList(end - length + 1, end + 1);

            item = new StockKline.Item();

            StockKline.Item citem = sublist.get(0);
            item.copyFrom(citem);
            StockKline.Item endItem = sublist.get(sublist.size() - 1);
            item.setClose(endItem.getClose());
            item.setDate(endItem.getDate());
            item.setTime(endItem.getTime());
            maxValue = citem.getHigh();
            minValue = citem.getLow();
            long sumTurnover = citem.getMoney();
            long sumVolume = citem.getVolume();

            // Keeps the largest d() and smallest e() and sums g() and h() over the range, the same
            // merge used in the other range methods.
            for (i = 1; i < sublist.size(); i++) {
                citem = sublist.get(i);
                if (maxValue < citem.getHigh()) {
                    maxValue = citem.getHigh();
                }
                if (minValue > citem.getLow()) {
                    minValue = citem.getLow();
                }
                sumVolume += citem.getVolume();
                sumTurnover += citem.getMoney();
            }
            item.setHigh(maxValue);
            item.setLow(minValue);
            item.setMoney(sumTurnover);
            item.setVolume(sumVolume);
            item.setSequence(endItem.getSequence());
        }
        return item;
    }


    public int getKlineSize() {
        // Once there are more items than visibleCount, the result is startIndex offset by
        // visibleCount. For visibleCount 50 and startIndex 10, it returns 60.
        return klineItems.size() > visibleCount ? visibleCount + startIndex : klineItems.size();
    }
}
