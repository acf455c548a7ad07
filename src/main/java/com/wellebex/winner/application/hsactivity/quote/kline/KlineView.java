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
  static public final int LINE_WIDTH = Tool.dipToPx(1.2F);
  /**
   * Eight labels. Reordering them shifts the index of every later label.
   */
  private static final String[] INFO_LABELS = {"时间", "开盘", "最高", "最低", "收盘", "涨跌幅", "成交量", "成交额"};
  public static final Typeface boldTypeface = Typeface.create(Typeface.DEFAULT, 1);
  public static final Typeface DEFAULT_TYPEFACE = Typeface.create(Typeface.DEFAULT, 0);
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
  private int dataOffset;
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
  int hitIndex1 = 0;
  int hitIndex2 = 0;
  int hitIndex3 = 0;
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
  public Handler messageHandler = new MessageHandler(this);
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
  Runnable longPressRunnable = new LongPressRunnable(this);
  private GestureDetector.OnGestureListener gestureListener = new KlineGestureListener(this);
  double pendingValue = 0.0;
  long lastTime = 0L;
  private boolean isInitialized = false;
  private View.OnClickListener clickListener = new ViewClickListener(this);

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
  public void setBsData(List<KlineBSBean> list, boolean isSingle) {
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
  private int getIndicatorType(String name) {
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

    ArrayList<StockKline.Item> mergedItems = convertItems(additionalItems);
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

}
