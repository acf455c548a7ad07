/*
 * Builds the whole contract detail screen in code: a header, a tool bar, a pager of four or five
 * pages, a hidden K-line period bar and a tab bar. onWellebexCreate builds the views and attaches
 * the pager adapter and page listener. It then opens the time-share page, asks for the contract's
 * exchange on f10Handler and requests quote, trend, ticks and, with a trade session, positions.
 * Those four requests are all answered on quoteHandler. The public static fields are shared with
 * other screens. The order page is always the last page and stays an empty container until
 * openTradeActivity first fills it with a FutureTradeView.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.macs.MacsStockExQuery;
import com.wellebex.armo.sdk.common.busi.quote.QuoteLimitTickPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteTrendAbstractPacket;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FutureTradeView;
import com.wellebex.winner.application.hsactivity.quote.base.activity.AbstractStockActivity;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligateHeadView;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.autopush.AutoPushListener;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Contract detail over the binary quote packets (the screen before MyStockDetail53Activity):
 * F10, order book, time-share, K-line and order pages in a pager. Packet replies are handled in
 * MyStockDetialActivity$1, the F10 exchange lookup in $12; continuous contracts have no F10 page.
 */
public class MyStockDetialActivity extends AbstractStockActivity implements AutoPushListener {

    /** False until the first position lines have been drawn; the charts draw the hold lines after it. */
    public static boolean isInitialLoad = false;
    public static int screenMode;
    /** The contract and its underlying last shown, for the screens opened from here. */
    public static Stock lastStock;
    public static Stock lastTempStock;

    /**
     * The underlying contract. It starts as an empty Stock in onWellebexCreate, and startQuotePush
     * asks for its quote only once its code info is set.
     */
    Stock tempStock;
    ViewPager viewPager;
    /**
     * Pages in pager order: F10 (only for non-continuous contracts), order book, time-share,
     * K-line, then the order page. Every index after F10 moves down by one when F10 is left out.
     */
    List<View> pageViews = new ArrayList<View>();
    int currentPage;
    int savedIndexA;
    int savedIndexB;
    int pageOffsetPixels;
    int pageScrollState;
    boolean isVisible;
    boolean isHorizontalShown;

    TextView newsButton;
    TextView panKouButton;
    TextView fenShiButton;
    TextView klineButton;
    TextView tradeButton;
    ImageView fastBuyButton;
    ImageView klineTimeButton;
    ImageView fastTradeButton;
    TextView drawLineButton;
    LinearLayout bottomBar;
    LinearLayout bottomMenuBar;
    LinearLayout bottomTradeView;
    HorizontalScrollView horizontalBottomView;

    ColligateHeadView headView;
    F10View f10View;
    PanKouMingxi panKouView;
    StockDetailView fenShiContainer;
    StockKlineView klineContainer;
    FutureTradeView futureTradeView;
    FastBuySellKeyBoardView fastBuyKeyBoard;
    /**
     * Handed to the F10 page by showF10Page.
     */
    Intent webIntent = new Intent();

    QuoteRealTimePacket realTimePacket;
    QuoteRealTimePacket realTimeSnapshot;
    QuoteTrendAbstractPacket trendPacket;
    QuoteFieldsPacket fieldsPacket;
    QuoteLimitTickPacket limitTickPacket;
    TradeQuery accountQuery;
    int lastTick;
    /**
     * Default K-line period from the runtime config key default_kline_date, or 日线 when that value
     * is empty.
     */
    String klinePeriod;
    /**
     * Filled by buildPeriodGroup in button order, so a radio button's tag is its index in this
     * list.
     */
    List<String> klinePeriodList = new ArrayList<String>();
    String savedTitle;
    String stockCode;
    String exchangeCode;
    String positionState = "无持仓";
    String entrustBs;
    String buyHoldingAmount = "";
    String sellHoldingAmount = "";
    int buyAmount;
    int sellAmount;

    /**
     * Receives the replies of every request sent in refreshData and startQuotePush.
     */
    HsHandler quoteHandler = new MyStockDetialActivity$1(this);
    /**
     * Receives the reply to the exchange lookup sent in onWellebexCreate.
     */
    HsHandler f10Handler = new MyStockDetialActivity$12(this);
    /**
     * Sent message 333 each time openTradeActivity shows the order page.
     */
    Handler tradeHandler = new MyStockDetialActivity$13(this);
    Handler riskHandler = new MyStockDetialActivity$5(this);

    /**
     * The order of steps matters: initViews creates viewPager and fills pageViews before the
     * adapter is set, and the page is selected only after the adapter is in place.
     */
    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        super.onWellebexCreate(savedInstanceState);
        tempStock = new Stock();
        klinePeriod = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("default_kline_date");
        if (Tool.isEmpty(klinePeriod)) {
            klinePeriod = "日线";
        }
        initViews();
        viewPager.setAdapter(new MyStockDetialActivity$15(this));
        viewPager.setOnPageChangeListener(new MyStockDetialActivity$14(this));
        // Both choices land on the time-share page. A continuous contract has no F10 page, so
        // order book is 0 and time-share is 1. Otherwise F10 is 0, order book 1 and time-share 2.
        viewPager.setCurrentItem(Tool.isContinuousContract(stock.getCodeInfo()) ? 1 : 2);
        // The contract's exchange, for the F10 page ($12).
        MacsStockExQuery exQuery = new MacsStockExQuery();
        exQuery.setParam("stock_code", stock.getCode());
        MacsNetManager.sendBizPacket(exQuery, f10Handler);
        refreshData();
    }

    /**
     * Adds the rows top to bottom: header, tool bar, pager, period bar and tab bar. It then
     * creates the page views and sets the content view only after every page is in pageViews.
     */
    private void initViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        headView = new ColligateHeadView(this);
        headView.setStock(stock);
        headView.setCurrentActivity(this);
        root.addView(headView);

        bottomBar = new LinearLayout(this);
        klineTimeButton = new ImageView(this);
        klineTimeButton.setImageResource(R.drawable.klinetime);
        klineTimeButton.setOnClickListener(v -> toggleKlineTimeBar());
        drawLineButton = new TextView(this);
        drawLineButton.setText("画线下单");
        fastBuyButton = new ImageView(this);
        fastBuyButton.setImageResource(R.drawable.fastbuy);
        fastBuyButton.setOnClickListener(v -> toggleFastBuy());
        fastTradeButton = new ImageView(this);
        fastTradeButton.setImageResource(R.drawable.fastbuy);
        fastTradeButton.setOnClickListener(v -> openTradeActivity(0));
        bottomBar.addView(klineTimeButton);
        bottomBar.addView(drawLineButton);
        bottomBar.addView(fastBuyButton);
        bottomBar.addView(fastTradeButton);
        root.addView(bottomBar);

        viewPager = new ViewPager(this);
        // Height 0 with weight 1 makes the pager take all the height the other rows leave.
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        horizontalBottomView = new HorizontalScrollView(this);
        horizontalBottomView.addView(buildPeriodGroup());
        // The period bar starts hidden; toggleKlineTimeBar swaps it with the tab bar.
        horizontalBottomView.setVisibility(View.GONE);
        root.addView(horizontalBottomView);

        bottomMenuBar = new LinearLayout(this);
        // Both fields name the same tab bar object.
        bottomTradeView = bottomMenuBar;
        // All five tabs share this one listener, each tab with its own id set in addTab.
        View.OnClickListener tabListener = new MyStockDetialActivity$3(this);
        newsButton = addTab(R.id.bottom_news, "F10", tabListener);
        panKouButton = addTab(R.id.bottom_pankou, "盘口", tabListener);
        fenShiButton = addTab(R.id.bottom_fenshi, "分时", tabListener);
        klineButton = addTab(R.id.bottom_Kline, "K线", tabListener);
        tradeButton = addTab(R.id.bottom_trade, "下单", tabListener);
        root.addView(bottomMenuBar);

        f10View = new F10View(this, stock);
        panKouView = new PanKouMingxi(this);
        fenShiContainer = new StockDetailView(this);
        fenShiContainer.bindStock(stock, headView);
        klineContainer = new StockKlineView(this, stock);
        klineContainer.setActivity(this);
        // A continuous contract gets no F10 page and its F10 tab is hidden, so the pager has four
        // pages instead of five.
        if (!Tool.isContinuousContract(stock.getCodeInfo())) {
            pageViews.add(f10View);
        } else {
            newsButton.setVisibility(View.GONE);
        }
        pageViews.add(panKouView);
        pageViews.add(fenShiContainer);
        pageViews.add(klineContainer);
        // Empty container for the order page; openTradeActivity adds the trade view to it on first
        // use.
        LinearLayout tradePage = new LinearLayout(this);
        pageViews.add(tradePage);
        setContentView(root);
    }

    /**
     * Width 0 with weight 1 gives each visible tab an equal share of the bar. A GONE tab takes no
     * space, so with F10 hidden the other four tabs split the bar.
     */
    private TextView addTab(int id, String text, View.OnClickListener listener) {
        TextView tab = new TextView(this);
        tab.setId(id);
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(listener);
        bottomMenuBar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return tab;
    }

    /** The K-line periods, each a radio button followed by a divider (read back by $7). */
    private RadioGroup buildPeriodGroup() {
        RadioGroup group = new RadioGroup(this);
        group.setOrientation(LinearLayout.HORIZONTAL);
        String[] periods = {"1m", "3m", "5m", "10m", "15m", "30m", "1h", "2h", "3h", "4h", "1日", "1周", "1月", "1季", "1年"};
        // Each period adds two children, the button and a 1-pixel divider. The button for period i
        // is therefore child 2*i of the group, and its tag i indexes klinePeriodList.
        for (int i = 0; i < periods.length; i++) {
            klinePeriodList.add(periods[i]);
            RadioButton button = new RadioButton(this);
            // RadioGroup tracks the checked button by view id, so every button needs a unique id.
            button.setId(View.generateViewId());
            button.setText(periods[i]);
            button.setTag(i);
            group.addView(button);
            group.addView(new View(this), new RadioGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        group.setOnCheckedChangeListener(new MyStockDetialActivity$7(this));
        return group;
    }

    /**
     * Flips the flag so that exactly one of the period bar and the tab bar is visible.
     */
    private void toggleKlineTimeBar() {
        isHorizontalShown = !isHorizontalShown;
        horizontalBottomView.setVisibility(isHorizontalShown ? View.VISIBLE : View.GONE);
        bottomMenuBar.setVisibility(isHorizontalShown ? View.GONE : View.VISIBLE);
    }

    /**
     * Without a trade session this goes through openTradeActivity, which opens the trade login.
     * With a session the keyboard is made once, then given the current contract and account query
     * on every toggle.
     */
    private void toggleFastBuy() {
        if (!WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
            openTradeActivity(0);
            return;
        }
        if (fastBuyKeyBoard == null) {
            fastBuyKeyBoard = new FastBuySellKeyBoardView(this);
        }
        fastBuyKeyBoard.setStock(stock);
        fastBuyKeyBoard.setTradeQuery(accountQuery);
        fastBuyKeyBoard.toggleShow();
    }

    /** Quote, time-share and ticks of the contract, and the positions when a trade session is open. */
    void refreshData() {
        RequestAPI.requestFullQuote(stock.getCodeInfo(), quoteFields(), null, quoteHandler);
        RequestAPI.requestTrend(stock.getCodeInfo(), quoteHandler);
        // Asks for the latest 15 ticks.
        RequestAPI.requestLimitTick(stock.getCodeInfo(), quoteHandler, 15);
        if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
            RequestAPI.queryFuturesPosition(quoteHandler);
        }
    }

    /**
     * Returns a new list of the quote field ids, in the order given; refreshData and
     * startQuotePush both use it.
     */
    private List<Byte> quoteFields() {
        List<Byte> fields = new ArrayList<Byte>();
        byte[] ids = {1, 2, 3, 4, 5, 7, 8, 40, 41, 46, 47, 48, 49, 50, 51, 52, 53};
        for (byte id : ids) {
            fields.add(id);
        }
        return fields;
    }

    /** The time-share page shows the current contract. */
    void refreshFenShi() {
        fenShiContainer.setCurStock(stock);
        // The inner chart view may not exist yet. The stock is set either way, and the chart
        // refreshes only when it is present.
        if (fenShiContainer.fenShiMainView != null && fenShiContainer.fenShiMainView.getFenShiView() != null) {
            fenShiContainer.fenShiMainView.getFenShiView().refresh();
        }
    }

    void refreshHeader() {
        headView.setStock(stock);
        headView.refreshView();
    }

    void resetTabColors() {
        // Resets all five tabs to the same colour, the hidden F10 tab included.
        TextView[] tabs = {newsButton, panKouButton, fenShiButton, klineButton, tradeButton};
        for (TextView tab : tabs) {
            tab.setTextColor(getResources().getColor(R.color.choutimean));
        }
    }

    /** Tabs follow the page shown. */
    void updateTabState() {
        resetTabColors();
        // Also marks the initial load as done for the charts.
        isInitialLoad = true;
    }

    void showF10Page() {
        f10View.setIntent(webIntent);
    }

    /** Quotes of the contract and of its underlying (tempStock) once that is known. */
    void startQuotePush() {
        RequestAPI.requestFullQuote(stock.getCodeInfo(), quoteFields(), null, quoteHandler);
        // tempStock is an empty Stock until its code info is set, so before then only the
        // contract's own quote is asked for.
        if (tempStock != null && tempStock.getCodeInfo() != null) {
            RequestAPI.requestFullQuote(tempStock.getCodeInfo(), quoteFields(), null, quoteHandler);
        }
    }

    /** Without a trade session the trade login opens; with one the order page shows the contract. */
    void openTradeActivity(int page) {
        if (!WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
            ForwardUtils.toActivityById(this, "1-21-1");
            return;
        }
        // The trade view is created only once and added to the last page; later calls just switch
        // to that page.
        if (futureTradeView == null) {
            futureTradeView = new FutureTradeView(this, "trade", null);
            ((ViewGroup) pageViews.get(pageViews.size() - 1)).addView(futureTradeView.getView());
        }
        // The last index is 4 with the F10 page and 3 without it.
        viewPager.setCurrentItem(pageViews.size() - 1);
        tradeHandler.sendEmptyMessage(333);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the pending opening of the order page at most once. A trade session must be open by
        // then, and the flag is cleared before the call so a later resume does not repeat it.
        if (isVisible && WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
            isVisible = false;
            openTradeActivity(0);
        }
    }

    @Override
    protected void onPause() {
        // The trade view exists only after the order page has been shown once.
        if (futureTradeView != null) {
            futureTradeView.onPause();
        }
        super.onPause();
    }

    /** Pushed quotes of the contract move the time-share and K-line charts. */
    @Override
    public void receiveAuto(Realtime realtime) {
        // Drops null pushes and pushes for other codes; only a push with the contract's own code
        // moves the charts.
        if (realtime != null && realtime.getStock() != null && stock.getCode().equals(realtime.getStock().getCode())) {
            fenShiContainer.set53AutoData(realtime);
            klineContainer.set53AutoData(realtime);
        }
    }

    @Override
    public CopyOnWriteArrayList<StockInfoNew> getCodeInfos() {
        // Builds a new one-element list with the contract's code info on each call.
        CopyOnWriteArrayList<StockInfoNew> codes = new CopyOnWriteArrayList<StockInfoNew>();
        codes.add(stock.getmCodeInfoNew());
        return codes;
    }
}
