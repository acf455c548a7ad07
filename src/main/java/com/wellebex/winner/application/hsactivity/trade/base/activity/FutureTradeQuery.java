/*
 * Shows a futures account's fund details as one top figure, a six-cell grid and twenty labelled
 * rows, and keeps them current with live quotes. On resume it registers for pushed quotes and
 * sends a fund query. The 1508 reply fills titleMap and valueMap through fillBalances, then
 * loadPositions reads the session's holding query and requests realtime quotes for each held
 * contract. A 3001 reply on dataHandler seeds latestPrices and prevSettlementPrices, rebuilds
 * futureMessages and records a profit baseline in lastProfit; 4001 replies and receiveAuto pushes
 * change prices and recompute profit. updateBalances shifts equity, available funds and risk rate
 * by the profit change since that baseline, then posts refreshRunnable, which copies the maps onto
 * the views in fieldKeys order.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.macs.MacsStockExQuery;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FutureCodeMessage;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.autopush.AutoPushListener;
import com.wellebex.winner.autopush.AutoPushUtil;
import com.wellebex.winner.model.CodeMessage;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.search.DataCenterMessage;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Activity that adds itself to AutoPushUtil in onResume and after each full quote load, and
 * removes itself in onPause, so pushed quotes reach receiveAuto only while it is registered.
 */
public class FutureTradeQuery extends AbstractActivity implements
        AutoPushListener {

    /**
     * Label and value views of the six grid cells; once gathered into sudokuLabels and
     * sudokuValues, cell i shows entry i + 1 of fieldTitles and fieldValues.
     */
    private TextView sudoku1Text, sudoku1Value, sudoku2Text, sudoku2Value;
    private TextView sudoku3Text, sudoku3Value, sudoku4Text, sudoku4Value;
    private TextView sudoku5Text, sudoku5Value, sudoku6Text, sudoku6Value;

    /**
     * Twenty row containers, gathered into rowLayouts in onWellebexCreate; later code writes only
     * to the row labels and values.
     */
    private RelativeLayout list1Layout, list2Layout, list3Layout, list4Layout,
            list5Layout, list6Layout, list7Layout, list8Layout, list9Layout,
            list10Layout, list11Layout, list12Layout, list13Layout,
            list14Layout, list15Layout, list16Layout, list17Layout,
            list18Layout, list19Layout, list20Layout;

    /**
     * Row labels; row j shows entry j + 7 of fieldTitles, after the top entry and the six grid
     * entries.
     */
    private TextView list1Label, list2Label, list3Label, list4Label, list5Label,
            list6Label, list7Label, list8Label, list9Label, list10Label,
            list11Label, list12Label, list13Label, list14Label, list15Label,
            list16Label, list17Label, list18Label, list19Label, list20Label;

    /**
     * Show entry 0 of the display lists, which comes from the first key in fieldKeys, "my_top".
     */
    TextView topText, topValue;
    private TextView list1Value, list2Value, list3Value, list4Value, list5Value,
            list6Value, list7Value, list8Value, list9Value;
    private TextView list10Value, list11Value, list12Value, list13Value,
            list14Value, list15Value, list16Value, list17Value, list18Value,
            list19Value, list20Value;
    /**
     * Title-bar button found in createTitleView; a click spins refreshAnimation and reloads
     * quotes.
     */
    Button refreshButton;
    /**
     * Loaded in onWellebexCreate with 20 repeats and cleared by refreshRunnable once a refresh has
     * been drawn.
     */
    RotateAnimation refreshAnimation;

    private RelativeLayout[] rowLayouts;
    TextView[] rowLabels, rowValues;
    TextView[] sudokuLabels, sudokuValues;

    /**
     * latestQuery holds the last parsed 1508 fund reply and is read by updateBalances;
     * accountQuery is the session's holding query, one row per position.
     */
    TradeQuery latestQuery, accountQuery;
    /**
     * Display lists built from titleMap and valueMap in fieldKeys order, skipping keys whose title
     * is blank; index 0 is the top figure, 1 to 6 the grid, 7 onward the rows.
     */
    volatile List<String> fieldTitles = new ArrayList<String>();
    volatile List<String> fieldValues = new ArrayList<String>();

    /**
     * titleMap maps a field key to its label and valueMap maps it to its formatted value; onResume
     * clears both before a new fund query.
     */
    Map<String, String> titleMap = new HashMap<String, String>();
    Map<String, String> valueMap = new HashMap<String, String>();

    /**
     * Display order of the 27 slots: 1 top + 6 grid + 20 rows, which is why the row loops run to
     * fieldKeys.length - 1 - sudokuValues.length = 20. Several keys appear twice, and each
     * occurrence fills its own slot with the same title and value. Adding or removing a key
     * changes that loop bound and must match the number of row views.
     */
    String[] fieldKeys = { "my_top", "pre_rights_balance", "enable_balance",
            "real_drop", "rights_balance", "fetch_balance",
            "pre_entrust_balance", "date", "money_type", "pre_rights_balance",
            "rights_balance", "market_balance", "enable_balance",
            "client_risk_rate", "drop_income_float", "drop_income_float_ratio",
            "hold_income", "hold_income_ratio", "hold_margin",
            "entrust_balance", "out_premium", "business_fare", "entrust_fare",
            "in_out_balance", "fetch_balance", "in_impawn_balance",
            "in_impawn_balance" };
    /**
     * totalProfit is floating profit against the average price, holdProfit is the sum of
     * per-position profits against the position price, and lastProfit is the totalProfit recorded
     * at the last full quote load; updateBalances applies only totalProfit - lastProfit.
     */
    float totalProfit = 0f;
    float holdProfit = 0f;
    float lastProfit = 0f;
    /**
     * Starts as the "dingshifuying" intent extra, which may be null; computeProfit replaces it
     * with the two-decimal mark-to-market sum against previous settlement prices.
     */
    private String holdIncome;

    /**
     * Trade server type of the current session; fillBalances uses it to choose how client_risk is
     * scaled into client_risk_rate.
     */
    private String riskType = "";

    /**
     * One Stock per usable position row, rebuilt by loadPositions; quote replies are matched
     * against it by code, and getCodeInfos derives the push list from it.
     */
    ArrayList<Stock> stockList = new ArrayList<Stock>();

    private List<StockInfoNew> stockInfoList = new ArrayList<StockInfoNew>();

    List<StockInfoNew> macsStockList = new ArrayList<StockInfoNew>();
    /**
     * Upper-case contract code to previous settlement price as a string, filled from 3001 quote
     * replies, with "0.0" for non-positive prices.
     */
    Map<String, String> prevSettlementPrices = new HashMap<String, String>();
    /**
     * Rebuilt from stockList on each getCodeInfos call; the same list instance is returned every
     * time.
     */
    CopyOnWriteArrayList<StockInfoNew> codeInfoList = new CopyOnWriteArrayList<StockInfoNew>();

    /**
     * Snapshot of the positions built by buildFutureMessages from accountQuery; computeProfit
     * reads only this list.
     */
    List<FutureCodeMessage> futureMessages = new ArrayList<FutureCodeMessage>();
    /**
     * Upper-case contract code to latest price as a string. A 3001 reply resets it, while 4001
     * replies and receiveAuto only replace codes already present, so a code never priced by 3001
     * or 1039 stays absent.
     */
    Map<String, String> latestPrices = new HashMap<String, String>();
    StringBuilder codeBuilder = new StringBuilder();
    private static final byte[] constantBytes = new byte[]{1,2,0x4D,0x31,0x33};

    /**
     * Keyed by upper-case code plus entrust_bs, so a long and a short position on one contract
     * keep separate figures; entries persist across computeProfit calls.
     */
    private Map<String, Double> profitByCode = new HashMap<String, Double>();

    @Override
    public void onCreate(Bundle icicle) {
        // Runs after super.onCreate, which must leave homeBtn, titleWidget and mytitlelayout
        // non-null, because each is dereferenced straight after.
        super.onCreate(icicle);
        homeBtn.setImageResource(R.drawable.licai_product_back);
        // The cast assumes the back button's parent is a LinearLayout; any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams homeBtnParams = (LinearLayout.LayoutParams) homeBtn.getLayoutParams();
        homeBtnParams.width = Tool.dpToPx(50);
        homeBtnParams.height = Tool.dpToPx(47);
        homeBtn.setLayoutParams(homeBtnParams);
        homeBtn.setPadding(Tool.dpToPx(15), Tool.dpToPx(15), Tool.dpToPx(15), Tool.dpToPx(15));

        homeBtn.setScaleType(ImageView.ScaleType.CENTER_CROP);

        titleWidget.setBackgroundColor(ColorUtils.getThemeAccentColor());
        mytitlelayout.setBackgroundColor(ColorUtils.getThemeAccentColor());

        // Adds 20 dp of top padding to the title container while keeping the other sides at zero.
        mytitlelayout.setPadding(0, Tool.dpToPx(20), 0, 0);

    }

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        // Inflates the layout that holds every view looked up below; the lookups return null
        // without it.
        setContentView(R.layout.fund_query);
        // Assumes a current session exists; loadPositions, by contrast, checks for null.
        riskType = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession()
                .getTradeServerType();
        // May be null when the extra is absent; updateBalances parses it, and fillBalances shows
        // it as is.
        holdIncome = getIntent().getStringExtra("dingshifuying");
        topText = (TextView) findViewById(R.id.top_text);
        topValue = (TextView) findViewById(R.id.top);

        sudoku1Text = (TextView) findViewById(R.id.sudoku_1_text);
        sudoku1Value = (TextView) findViewById(R.id.sudoku_1);
        sudoku2Text = (TextView) findViewById(R.id.sudoku_2_text);
        sudoku2Value = (TextView) findViewById(R.id.sudoku_2);
        sudoku3Text = (TextView) findViewById(R.id.sudoku_3_text);
        sudoku3Value = (TextView) findViewById(R.id.sudoku_3);
        sudoku4Text = (TextView) findViewById(R.id.sudoku_4_text);
        sudoku4Value = (TextView) findViewById(R.id.sudoku_4);
        sudoku5Text = (TextView) findViewById(R.id.sudoku_5_text);
        sudoku5Value = (TextView) findViewById(R.id.sudoku_5);
        sudoku6Text = (TextView) findViewById(R.id.sudoku_6_text);
        sudoku6Value = (TextView) findViewById(R.id.sudoku_6);
        // Order matters: index i here pairs with fieldTitles and fieldValues index i + 1.
        sudokuLabels = new TextView[]{sudoku1Text, sudoku2Text, sudoku3Text, sudoku4Text, sudoku5Text, sudoku6Text};
        sudokuValues = new TextView[]{sudoku1Value, sudoku2Value, sudoku3Value, sudoku4Value, sudoku5Value, sudoku6Value};

        list1Layout = (RelativeLayout) findViewById(R.id.list1_r);
        list1Label = (TextView) findViewById(R.id.list1_text);
        list1Value = (TextView) findViewById(R.id.list1);
        list2Layout = (RelativeLayout) findViewById(R.id.list2_r);
        list2Label = (TextView) findViewById(R.id.list2_text);
        list2Value = (TextView) findViewById(R.id.list2);
        list3Layout = (RelativeLayout) findViewById(R.id.list3_r);
        list3Label = (TextView) findViewById(R.id.list3_text);
        list3Value = (TextView) findViewById(R.id.list3);
        list4Layout = (RelativeLayout) findViewById(R.id.list4_r);
        list4Label = (TextView) findViewById(R.id.list4_text);
        list4Value = (TextView) findViewById(R.id.list4);
        list5Layout = (RelativeLayout) findViewById(R.id.list5_r);
        list5Label = (TextView) findViewById(R.id.list5_text);
        list5Value = (TextView) findViewById(R.id.list5);
        list6Layout = (RelativeLayout) findViewById(R.id.list6_r);
        list6Label = (TextView) findViewById(R.id.list6_text);
        list6Value = (TextView) findViewById(R.id.list6);
        list7Layout = (RelativeLayout) findViewById(R.id.list7_r);
        list7Label = (TextView) findViewById(R.id.list7_text);
        list7Value = (TextView) findViewById(R.id.list7);

        list8Layout = (RelativeLayout) findViewById(R.id.list8_r);
        list8Label = (TextView) findViewById(R.id.list8_text);
        list8Value = (TextView) findViewById(R.id.list8);
        list9Layout = (RelativeLayout) findViewById(R.id.list9_r);
        list9Label = (TextView) findViewById(R.id.list9_text);
        list9Value = (TextView) findViewById(R.id.list9);
        list10Layout = (RelativeLayout) findViewById(R.id.list10_r);
        list10Label = (TextView) findViewById(R.id.list10_text);
        list10Value = (TextView) findViewById(R.id.list10);
        list11Layout = (RelativeLayout) findViewById(R.id.list11_r);
        list11Label = (TextView) findViewById(R.id.list11_text);
        list11Value = (TextView) findViewById(R.id.list11);
        list12Layout = (RelativeLayout) findViewById(R.id.list12_r);
        list12Label = (TextView) findViewById(R.id.list12_text);
        list12Value = (TextView) findViewById(R.id.list12);
        list13Layout = (RelativeLayout) findViewById(R.id.list13_r);
        list13Label = (TextView) findViewById(R.id.list13_text);
        list13Value = (TextView) findViewById(R.id.list13);
        list14Layout = (RelativeLayout) findViewById(R.id.list14_r);
        list14Label = (TextView) findViewById(R.id.list14_text);
        list14Value = (TextView) findViewById(R.id.list14);
        list15Layout = (RelativeLayout) findViewById(R.id.list15_r);
        list15Label = (TextView) findViewById(R.id.list15_text);
        list15Value = (TextView) findViewById(R.id.list15);
        list16Layout = (RelativeLayout) findViewById(R.id.list16_r);
        list16Label = (TextView) findViewById(R.id.list16_text);
        list16Value = (TextView) findViewById(R.id.list16);
        list17Layout = (RelativeLayout) findViewById(R.id.list17_r);
        list17Label = (TextView) findViewById(R.id.list17_text);
        list17Value = (TextView) findViewById(R.id.list17);
        list18Layout = (RelativeLayout) findViewById(R.id.list18_r);
        list18Label = (TextView) findViewById(R.id.list18_text);
        list18Value = (TextView) findViewById(R.id.list18);
        list19Layout = (RelativeLayout) findViewById(R.id.list19_r);
        list19Label = (TextView) findViewById(R.id.list19_text);
        list19Value = (TextView) findViewById(R.id.list19);
        list20Layout = (RelativeLayout) findViewById(R.id.list20_r);
        list20Label = (TextView) findViewById(R.id.list20_text);
        list20Value = (TextView) findViewById(R.id.list20);
        // Same order as the row labels and values, so index j refers to the same visual row in all
        // three arrays.
        rowLayouts = new RelativeLayout[]{list1Layout, list2Layout,
                list3Layout, list4Layout, list5Layout, list6Layout,
                list7Layout, list8Layout, list9Layout, list10Layout,
                list11Layout, list12Layout, list13Layout, list14Layout,
                list15Layout, list16Layout, list17Layout, list18Layout,
                list19Layout, list20Layout};

        rowLabels = new TextView[]{list1Label, list2Label, list3Label,
                list4Label, list5Label, list6Label, list7Label, list8Label,
                list9Label, list10Label, list11Label, list12Label,
                list13Label, list14Label, list15Label, list16Label,
                list17Label, list18Label, list19Label, list20Label};

        rowValues = new TextView[]{list1Value, list2Value, list3Value,
                list4Value, list5Value, list6Value, list7Value, list8Value,
                list9Value, list10Value, list11Value, list12Value,
                list13Value, list14Value, list15Value, list16Value,
                list17Value, list18Value, list19Value, list20Value};

        // The cast requires the animation resource to be a single rotate animation; 20 repeats
        // bound how long it can spin if no update arrives.
        refreshAnimation = (RotateAnimation) AnimationUtils.loadAnimation(
                this, R.anim.refresh_rotating);
        refreshAnimation.setRepeatCount(20);
    }

    @Override
    protected void createTitleView() {
        // onCreateTitleView returns false in this class, so this branch always builds the title
        // bar.
        if (!onCreateTitleView()) {
            int resID = getTitleView();
            // Inflated without a parent and then added to mytitlelayout, so the layout params read
            // below are those that addView assigned.
            View titleView = View.inflate(WinnerApplication.getAppContext(), resID,
                    null);
            mytitlelayout.addView(titleView);
            titleWidget = (RelativeLayout) titleView.findViewById(R.id.screen);
            titleTv = (TextView) titleView.findViewById(R.id.title_text);
            titleChild = (TextView) titleView.findViewById(R.id.title_child);
            homeBtn = (ImageButton) titleView
                    .findViewById(R.id.left_back_button);
            // Reuses the congzhi_button view as the refresh button, replacing its background with
            // the refresh icon and clearing its text.
            refreshButton = (Button) titleView
                    .findViewById(R.id.congzhi_button);
            Drawable drawable = getResources().getDrawable(R.drawable.refresh_img);
            refreshButton.setBackgroundDrawable(drawable);
            refreshButton.setText("");
            // Cast to LinearLayout params, so the button's parent in the title layout must be a
            // LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) refreshButton.getLayoutParams();
            layoutParams.width = Tool.dpToPx(25);
            layoutParams.height = Tool.dpToPx(25);
            refreshButton.setLayoutParams(layoutParams);
            refreshButton.setVisibility(View.VISIBLE);
            refreshButton.setOnClickListener(refreshClickListener);
            if (homeBtn != null) {
                homeBtn.setOnClickListener(getHomeBtnListener());
            }
            searchBtn = (ImageButton) titleView
                    .findViewById(R.id.search_button);
            if (searchBtn != null) {
                searchBtn.setVisibility(View.GONE);
            }
            // An explicit "title" extra wins; otherwise the title is the fund-details label with
            // the masked account from getCustomeTitle.
            if (titleTv != null) {
                String tempTitle = getIntent().getStringExtra("title");
                if (tempTitle != null) {
                    titleTv.setText(tempTitle);
                } else {
                    titleTv.setText(getCustomeTitle().toString().trim());
                }
            }
        }
    }

    private View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starts the spinner with a 200 ms stop delay, then re-requests quotes from the cached
            // holding query; the fund query itself is sent again only by onResume.
            startRefresh(200);
            loadPositions();
        }
    };

    /**
     * Marks a refresh as pending so refreshRunnable stops the spin flag milliseconds after the
     * next screen update; restarting first clears any spin already running.
     */
    private void startRefresh(long flag) {
        refreshPending = true;
        refreshButton.clearAnimation();
        refreshButton.startAnimation(refreshAnimation);
        refreshDelay = flag;
    }

    /**
     * Rebuilds stockList from the holding query and asks H5DataCenter for realtime quotes; replies
     * reach dataHandler under message codes 3001 and 4001.
     */
    final void loadPositions() {
        Session session = WinnerApplication.getInstance().getTradeInfoConfig()
                .getCurrentSession();
        // Without a session there is nothing to show, so it switches to view "1-4" and closes this
        // screen.
        if (session == null) {
            UiManager.getInstance().changeView("1-4", null);
            this.finish();
            return;
        }
        // The holding query is looked up by account content followed by the trade server.
        accountQuery = session.getHoldingQuery(session.getAccountContent()
                + session.getTradeServer());
        // When there are no holdings, stockList and latestPrices keep their old contents and no
        // quote request is made.
        if (accountQuery != null && accountQuery.getRowCount() > 0) {
            stockList.clear();
            latestPrices.clear();
            stockInfoList.clear();
            new StringBuilder();
            CodeMessage codeMessage;
            String contractCode = "";
            String exchangeType = "";
            for (int i = 0; i < accountQuery.getRowCount(); i++) {
                accountQuery.setRowIndex(i);
                contractCode = accountQuery.getString("contract_code");
                // A known contract code is replaced by its name, and its exchange type is taken
                // from its code; for an unknown one, exchangeType keeps the previous row's value
                // because it is declared outside the loop.
                codeMessage = Tool.getCodeMessage(contractCode);
                if (codeMessage != null) {
                    contractCode = codeMessage.getName();
                    exchangeType = Tool.getExchangeType(codeMessage.getCode());
                }
                contractCode = Tool.normalizeContractCode(contractCode);
                String stockType = Tool.getFutureStockType(contractCode, exchangeType, accountQuery.getString("futu_product_type"));
                // Rows that give a blank code or no future stock type are skipped, so stockList
                // can be shorter than the holding query.
                if (!Tool.isBlank(contractCode) && !Tool.isBlank(stockType)
                        ) {
                    Stock stockNew = new Stock();
                    // Codes are upper-cased here, and the quote handlers compare against them with
                    // equals, so matching is case-sensitive on the reply side.
                    stockNew.setCodeAndType(contractCode.toUpperCase(), stockType);
                    stockList.add(stockNew);
                }
            }
            if (stockList.size() > 0) {
                H5DataCenter
                        .getInstance()
                        .requestRealtimeList(
                                stockList,
                                dataHandler,
                                "");
            }

        }
    }

    /**
     * Receives network replies; only INetworkEvent payloads are handled, and the cases are chosen
     * by function id.
     */
    HsHandler networkHandler = new HsHandler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.obj == null || !(msg.obj instanceof INetworkEvent)) {
                return;
            }
            INetworkEvent event = (INetworkEvent) msg.obj;
            switch (event.getFunctionId()) {
                // Fund reply: parse it, fill and show the balance maps, then load positions and
                // request quotes, so quote handling always runs after latestQuery is set.
                case 1508:
                    latestQuery = new TradeQuery(event.getMessageBody());
                    fillBalances(latestQuery);
                    loadPositions();
                    break;
                case MacsStockExQuery.FUNCTION_ID: {
                    MacsStockExQuery stockExQuery = new MacsStockExQuery(event.getMessageBody());
                    macsStockList.clear();
                    for (int i = 0; i < stockExQuery.getRowCount(); i++) {
                        stockExQuery.setRowIndex(i);
                        codeBuilder.toString().split(",");
                    }
                    codeInfoList.addAll(macsStockList);
                    break;
                }
                // Quote-field reply: each code with a non-zero last price gets a price formatted
                // to that contract's price scale, then positions are rebuilt and profit
                // recomputed. Unlike the 3001 path, updateBalances is not called here.
                case 1039:
                    QuoteFieldsPacket quotaList = new QuoteFieldsPacket(
                            event.getMessageBody());
                    if (quotaList.getAnswer() != null) {
                        for (int i = 0; i < quotaList.getCount(); i++) {
                            quotaList.setPosition(i);
                            CodeInfo codeInfo = quotaList.getCodeInfo();
                            if (codeInfo == null || codeInfo.getCode() == null) {
                                continue;
                            }
                            String code = codeInfo.getCode();
                            // Number of decimals for this contract's prices, used so the stored
                            // string matches the quote's precision.
                            int decimals = QuoteSimpleInitPacket
                                    .getPriceScale(codeInfo);
                            // A zero last price is not stored, so that code keeps its previous
                            // entry or stays absent.
                            boolean nowPrice = !Tool
                                    .isZero(quotaList.getLastPrice() * 1.0);
                            if (nowPrice) {
                                latestPrices.put(code.toUpperCase(),
                                        Tool.formatDecimal(decimals,
                                                quotaList.getLastPriceText()));
                            }
                        }
                    }
                    // The old list is cleared before the reference is replaced; it must be rebuilt
                    // because accountQuery may have new rows.
                    futureMessages.clear();
                    futureMessages = buildFutureMessages(accountQuery);
                    computeProfit();
                    // Sets the baseline, so the next updateBalances call adds only profit changes
                    // after this point.
                    lastProfit = totalProfit;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void hsHandleMessage(Message msg) {
        }

        @Override
        public void errorResult() {
        }
    };
    Boolean resumed = true;

    @SuppressWarnings("deprecation")
    @Override
    public void onResume() {
        super.onResume();
        titleWidget.setBackgroundColor(ColorUtils.getThemeAccentColor());
        titleTv.setTextColor(Color.WHITE);
        resumed = true;
        lastProfit = 0f;
        // Clearing prevents labels or values from an earlier account or session from surviving
        // into the new display.
        titleMap.clear();
        valueMap.clear();
        // Removing first keeps a single registration if the listener was still attached.
        AutoPushUtil.removeListener(this);
        AutoPushUtil.addListener(this);
        // Sends the fund query with "0"; its reply arrives at networkHandler.
        RequestAPI.queryFuturesFund(networkHandler, "0");

    }

    @Override
    public void onPause() {
        // Stops push delivery while the screen is hidden and resets the baseline so the next
        // resume starts from zero.
        super.onPause();
        AutoPushUtil.removeListener(this);
        resumed = true;
        lastProfit = 0f;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Set by startRefresh and cleared by refreshRunnable once it has scheduled the spinner to
     * stop; refreshDelay holds that delay in milliseconds.
     */
    boolean refreshPending = false;
    long refreshDelay = 0;
    /**
     * Posted by postUpdate after each balance recalculation. It rebuilds the display lists like
     * refreshRows, but it writes values only, leaving labels as they were, and it touches a view
     * only when its text changed.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Locks the Runnable itself, so it serialises only overlapping runs of this block, not
            // the activity-level synchronized methods.
            synchronized (this) {
                int index = 0;
                for (int tag = 0; tag < fieldKeys.length; tag++) {
                    String title = titleMap.get(fieldKeys[tag]);
                    String value = valueMap.get(fieldKeys[tag]);
                    if (!Tool.isBlank(title)) {
                        // Entries are overwritten in place or appended; the lists never shrink, so
                        // after a run with fewer non-blank titles the tail keeps older entries.
                        if (fieldTitles.size() > index) {
                            fieldTitles.set(index, title);
                        } else {
                            fieldTitles.add(index, title);
                        }
                        if (fieldValues.size() > index) {
                            fieldValues.set(index, value);
                        } else {
                            fieldValues.add(index, value);
                        }
                        index++;
                    }
                }
                // Nothing to draw until at least one key has a title.
                if (fieldValues.size() == 0) {
                    return;
                }
                // The top figure is shown with no decimals and coloured by sign: red above zero,
                // grey at zero, green below. For example "1520.00" shows as 1520 in red.
                if (Tool.isNumeric(fieldValues.get(0))) {
                    topValue.setText(Tool.formatDecimal(0, fieldValues.get(0)));
                    double d = 0;
                    // Grouping commas from formatMoney are removed before parsing; "1,520.00"
                    // becomes 1520.0.
                    if (fieldValues.get(0).contains(",")) {
                        d = Double.valueOf(fieldValues.get(0).replace(",", ""));
                    } else {
                        d = Double.valueOf(fieldValues.get(0));
                    }
                    if (d > 0) {
                        topValue.setTextColor(Color.parseColor("#e84b4b"));
                    }
                    if (d == 0) {
                        topValue.setTextColor(Color.parseColor("#454545"));
                    }
                    if (d < 0) {
                        topValue.setTextColor(Color.parseColor("#2aad4c"));
                    }
                }
                // If fieldValues is shorter than a view index, the exception ends the update early
                // and the remaining views keep their old text.
                try {
                    for (int i = 0; i < sudokuValues.length; i++) {
                        String value = fieldValues.get(i + 1);
                        // Blank values and unchanged text are skipped, so a missing field keeps
                        // its last shown value and unchanged views are not re-sized.
                        if ((!sudokuValues[i].getText().toString().equals(value) && (!Tool
                                .isBlank(value)))) {
                            sudokuValues[i].setText(value);
                            // Text size is picked between 16 and 14 dip from the length of the
                            // value, so long amounts shrink to fit.
                            sudokuValues[i].setTextSize(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    Tool.getAutoTextSize(16, 14,
                                            value));
                        }
                    }
                    // Runs 27 - 1 - 6 = 20 times, one pass per row view.
                    for (int j = 0; j < fieldKeys.length - 1 - sudokuValues.length; j++) {
                        String value = fieldValues.get(j + 1
                                + sudokuValues.length);
                        if ((!rowValues[j].getText().toString().equals(value) && (!Tool
                                .isBlank(value)))) {
                            rowValues[j].setText(value);
                            rowValues[j].setTextSize(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    Tool.getAutoTextSize(16, 14,
                                            value));
                        }
                    }
                } catch (Exception ex) {

                }
                // Only the first update after a refresh click schedules the spinner to stop;
                // clearing the flag keeps later pushes from posting more stop tasks.
                if (refreshAnimation != null && refreshPending) {
                    networkHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshButton.clearAnimation();
                        }
                    }, refreshDelay);
                    refreshPending = false;
                }
            }
        }
    };


    @Override
    public void receiveAuto(Realtime entity) {
        if (latestPrices.containsKey(entity.getStockCode().toUpperCase())) {
            // Keys are upper-cased so they match the keys written by the quote handlers.
            latestPrices.remove(entity.getStockCode().toUpperCase());
            latestPrices.put(entity.getStockCode().toUpperCase(),
                    entity.getNewPrice() + "");
        }
        computeProfit();
        updateBalances();
    }


    @Override
    protected boolean onCreateTitleView() {

        return false;
    }

    /**
     * Adjusts the fund figures by the floating profit change since the baseline. With equity
     * 100000, margin 20000, totalProfit 1500 and lastProfit 1000: p = 500, rights_balance
     * 100500.00 and client_risk_rate 20000 / 100500 * 100 = 19.90%.
     */
    final synchronized void updateBalances() {
        try {
            double p = totalProfit - lastProfit;
            // Throws if latestQuery is null or a field is not numeric; the catch then skips the
            // remaining puts, but postUpdate still runs, so the screen redraws with whatever is in
            // valueMap.
            double equity = Double.parseDouble(latestQuery
                    .getString("rights_balance"));
            double margin = Double.parseDouble(latestQuery
                    .getString("bail_balance"));
            double enable = Double.parseDouble(latestQuery
                    .getString("enable_balance"));
            // The old entries are removed before the new ones are put.
            valueMap.remove("my_top");
            valueMap.remove("enable_balance");
            valueMap.remove("rights_balance");
            valueMap.remove("client_risk_rate");
            valueMap.remove("hold_profit");
            valueMap.remove("hold_income");
            valueMap.remove("hold_income_ratio");
            // Shows the mark-to-market sum from computeProfit, or the intent extra if no prices
            // have arrived yet.
            valueMap.put("hold_income", holdIncome);
            // The top figure becomes the per-position profit sum, replacing the holdIncome value
            // that fillBalances put there.
            valueMap.put("my_top", Tool.formatDecimal(holdProfit, 2));
            valueMap.put("enable_balance",
                    Tool.formatDecimal(enable + p, 2));
            valueMap.put("rights_balance",
                    Tool.formatDecimal(equity + p, 2));
            // Zero adjusted equity is shown as 0.00% instead of dividing by zero.
            if ((equity + p) == 0) {
                valueMap.put("client_risk_rate", Tool.formatDecimal(
                        0.0,
                        2)
                        + "%");
            } else {
                valueMap.put("client_risk_rate", Tool.formatDecimal(
                        (margin / (p + equity)) * 100.0,
                        2) + "%");
            }
            valueMap.put("hold_profit", Tool.formatDecimal(totalProfit, 2));
            // Ratio of mark-to-market income to margin; holdIncome "300.00" with margin 20000
            // gives 1.50%. A null or non-numeric holdIncome throws, and because this put is last,
            // the earlier puts still stand.
            valueMap.put("hold_income_ratio", Tool.formatDecimal(Float.parseFloat(holdIncome) / margin * 100.0, 2) + "%");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        postUpdate();
    }

    /**
     * Receives realtime replies for the positions: 3001 is a full quote load that resets prices
     * and the baseline, and 4001 is an update that keeps the baseline.
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3001
                    || msg.what == 4001) {
                List<Realtime> realtimes = new ArrayList<Realtime>();
                // getSecondary fills the given list with the reply's Realtime entries and returns
                // it.
                realtimes = ((DataCenterMessage) msg.obj)
                        .getSecondary(realtimes);

                // For each quote whose code equals a position's code, the name and prices are
                // copied into that Stock. latestPrices changes only for codes already present, and
                // the profit change then flows into the balances through updateBalances.
                if (msg.what == 4001) {
                    for (int i = 0; i < realtimes.size(); i++) {
                        for (int j = 0; j < stockList.size(); j++) {
                            Realtime realtime = realtimes.get(i);
                            Stock newStock = realtimes.get(i).getStock();
                            // Matching is an exact string match against the upper-cased codes set
                            // in loadPositions.
                            if (stockList
                                    .get(j)
                                    .getCode()
                                    .equals(newStock.getCode())) {
                                stockList.get(j).setStockName(
                                        newStock.getStockName());
                                stockList.get(j).getmCodeInfoNew()
                                        .setStockName(newStock.getStockName());
                                stockList.get(j).setNewPrice(
                                        realtime.getNewPrice());
                                stockList.get(j).setPrevClosePrice(
                                        realtime.getPrevClosePrice());
                                stockList
                                        .get(j)
                                        .setPrevSettlementPrice(
                                                realtime
                                                        .getPrevSettlementPrice());
                                stockList.get(j).setNewPrice(
                                        realtime.getNewPrice());
                                stockList.get(j).setChiCang(
                                        realtime.getFOpenPos());
                                stockList.get(j).setRiZeng(
                                        realtime.getCangcha() + "");
                                stockList.get(j).setAmount(
                                        realtime.getTradeTime() + "");

                                // Only codes that already have a price are replaced, as in
                                // receiveAuto.
                                if (latestPrices.containsKey(newStock.getCode().toUpperCase())) {
                                    latestPrices.remove(newStock.getCode().toUpperCase());
                                    latestPrices.put(newStock.getCode().toUpperCase(),
                                            realtime.getNewPrice() + "");
                                }
                            }
                        }
                    }

                    computeProfit();
                    updateBalances();
                } else if (msg.what == 3001) {
                    latestPrices.clear();

                    for (int i = 0; i < realtimes.size(); i++) {
                        for (int j = 0; j < stockList.size(); j++) {
                            Stock newStock = realtimes.get(i).getStock();
                            if (stockList
                                    .get(j)
                                    .getCode()
                                    .equals(newStock.getCode())) {
                                stockList.get(j).setStockName(
                                        newStock.getStockName());
                                stockList.get(j).getmCodeInfoNew()
                                        .setStockName(newStock.getStockName());
                                stockList
                                        .get(j)
                                        .setNewPrice(
                                                (float) realtimes.get(i)
                                                        .getNewPrice());
                                stockList
                                        .get(j)
                                        .setPrevClosePrice(
                                                (float) realtimes.get(i)
                                                        .getPrevClosePrice());
                                stockList
                                        .get(j)
                                        .setPrevSettlementPrice(
                                                (float) realtimes.get(i)
                                                        .getPrevSettlementPrice());
                                stockList
                                        .get(j)
                                        .setNewPrice(
                                                (float) realtimes.get(i)
                                                        .getNewPrice());
                                stockList.get(j)
                                        .setChiCang(
                                                realtimes.get(i)
                                                        .getFOpenPos());
                                stockList.get(j).setRiZeng(
                                        realtimes.get(i).getCangcha() + "");
                                stockList.get(j).setAmount(
                                        realtimes.get(i).getTradeTime() + "");

                                // A non-positive price is stored as "0.0", and computeProfit
                                // treats a zero price as "no price", so that position adds no new
                                // profit.
                                if ((realtimes.get(i).getNewPrice()) > 0) {
                                    latestPrices.put(newStock.getCode().toUpperCase(),
                                            realtimes.get(i).getNewPrice() + "");
                                } else {
                                    latestPrices.put(newStock.getCode().toUpperCase(),
                                            "0.0");
                                }

                                // Non-positive previous settlement prices are stored as "0.0",
                                // which excludes the position from the mark-to-market sum.
                                if (realtimes.get(i).getPrevSettlementPrice() > 0) {
                                    prevSettlementPrices.put(newStock.getCode().toUpperCase(),
                                            realtimes.get(i).getPrevSettlementPrice() + "");
                                } else {
                                    prevSettlementPrices.put(newStock.getCode().toUpperCase(),
                                            "0.0");
                                }

                            }
                        }
                    }

                    // Positions are rebuilt and profit recomputed, then the baseline is set before
                    // updateBalances, so right after a full load p is 0 and the balances match the
                    // fund reply.
                    futureMessages.clear();
                    futureMessages = buildFutureMessages(accountQuery);
                    computeProfit();
                    lastProfit = totalProfit;
                    updateBalances();
                    // Removing before adding keeps one registration; it is done after stockList
                    // has its names and prices.
                    AutoPushUtil.removeListener(FutureTradeQuery.this);
                    AutoPushUtil.addListener(FutureTradeQuery.this);
                }

            }

        }

    };

    @Override
    public CopyOnWriteArrayList<StockInfoNew> getCodeInfos() {
        codeInfoList.clear();

        for (int i = 0; i < stockList.size(); i++) {
            codeInfoList.add(stockList.get(i).getmCodeInfoNew());

        }

        return codeInfoList;
    }

    // Recomputes position profit, floating profit and marked-to-market income from the latest prices
    public synchronized void computeProfit() {
        // ploffFload becomes totalProfit, delta becomes holdProfit, and deltas becomes holdIncome.
        float ploffFload = 0f;
        float delta = 0f;
        float deltas = 0f;
        // With no positions the method returns early, so all three outputs keep their previous
        // values.
        if (futureMessages == null || futureMessages.size() == 0) {
            return;
        }
        List<FutureCodeMessage> syncedMessages = Collections.synchronizedList(futureMessages);
        if (syncedMessages == null) {
            return;
        }
        for (int i = 0; i < syncedMessages.size(); i++) {
            FutureCodeMessage futureCodeMessage = syncedMessages.get(i);
            String code = futureCodeMessage.getContract_code().toUpperCase();
            code = Tool.normalizeContractCode(code);
            String entrustBS = futureCodeMessage.getEntrust_bs();
            if (code == null || syncedMessages.size() == 0) {
                continue;
            }

            // Ensures the key exists with 0, so the lookup at the end of the loop never unboxes
            // null.
            if (!profitByCode.containsKey(code.toUpperCase() + entrustBS)) {
                profitByCode.put(code.toUpperCase() + entrustBS, 0d);
            }

            // Positions without a current price add nothing this round.
            if (latestPrices.isEmpty()
                    || !latestPrices.containsKey(code.toUpperCase()))
                continue;
            float futuAveragePrice;
            float positionPrice;
            int realAmount;
            String avPositionPrice = futureCodeMessage.getAv_position_price();
            String futuAverage = syncedMessages.get(i).getFutu_average_price();
            String amount = futureCodeMessage.getReal_amount();

            // Blank prices or quantities become 0, and each term below requires a non-zero price,
            // so a blank field disables the terms that use it.
            if (!Tool.isBlank(avPositionPrice)) {
                positionPrice = Float.parseFloat(avPositionPrice);
            } else {
                positionPrice = 0f;
            }
            if (!Tool.isBlank(futuAverage)) {
                futuAveragePrice = Float.parseFloat(futuAverage);
            } else {
                futuAveragePrice = 0f;
            }
            if (!Tool.isBlank(amount)) {
                // real_amount and amount_per_hand must be integer strings; a decimal such as "2.0"
                // makes parseInt throw out of this method.
                realAmount = Integer.parseInt(amount);
            } else {
                realAmount = 0;
            }
            int amount_per_hand = 0;
            if (!Tool.isBlank(futureCodeMessage.getAmount_per_hand())) {
                amount_per_hand = Integer.parseInt(futureCodeMessage
                        .getAmount_per_hand());
            }
            if (latestPrices.get(code.toUpperCase()) != null) {
                if (!profitByCode.containsKey(code.toUpperCase() + entrustBS)) {
                    profitByCode.put(code.toUpperCase() + entrustBS, 0d);
                }
                String prev = "0";
                if (prevSettlementPrices != null) {
                    prev = prevSettlementPrices.get(code.toUpperCase());
                }

                float newPrice = Float.parseFloat(latestPrices.get(code.toUpperCase()));
                float prevPrice = Float.parseFloat(prev);

                if (syncedMessages.size() != 0) {
                    // Entrust side "卖出" or "2" is treated as short, so profit is entry minus
                    // current price; any other side is treated as long. Short 2 lots at 3500, now
                    // 3450, with 10 units a lot: (3500 - 3450) * 2 * 10 = 1000.
                    if ("卖出".equals(syncedMessages.get(i).getEntrust_bs()) || "2".equals(syncedMessages.get(i).getEntrust_bs())) {
                        if (positionPrice != 0 && newPrice != 0) {
                            profitByCode.remove(code.toUpperCase());
                            // The per-position figure is rounded to whole units by "%.0f" and
                            // stored under code plus side.
                            profitByCode.put(
                                    code.toUpperCase() + entrustBS,
                                    Double.valueOf(String
                                            .format("%.0f",
                                                    ((positionPrice - newPrice)
                                                            * realAmount * amount_per_hand))));
                        }
                        // Floating profit against the average price, added to the running total
                        // for all positions.
                        if (futuAveragePrice != 0 && newPrice != 0) {
                            ploffFload += (futuAveragePrice - newPrice)
                                    * realAmount * amount_per_hand;
                        }
                        // Mark-to-market profit against the previous settlement price; it needs
                        // all three prices to be non-zero.
                        if (futuAveragePrice != 0 && newPrice != 0 && prevPrice != 0) {
                            deltas += (prevPrice - newPrice)
                                    * realAmount * amount_per_hand;
                        }


                    } else {

                        // Long side: current price minus entry, so a long of 2 lots at 3450, now
                        // 3500, with 10 units a lot gives 1000.
                        if (positionPrice != 0 && newPrice != 0) {
                            profitByCode.remove(code.toUpperCase());
                            profitByCode.put(
                                    code.toUpperCase() + entrustBS,
                                    Double.valueOf(String
                                            .format("%.0f",
                                                    ((newPrice - positionPrice)
                                                            * realAmount * amount_per_hand))));
                        }
                        if (futuAveragePrice != 0 && newPrice != 0) {
                            ploffFload += (newPrice - futuAveragePrice)
                                    * realAmount * amount_per_hand;
                        }
                        if (futuAveragePrice != 0 && newPrice != 0 && prevPrice != 0) {
                            deltas += (newPrice - prevPrice)
                                    * realAmount * amount_per_hand;
                        }
                    }
                }

                // Adds this position's stored figure; when a price is zero, that figure is
                // whatever the last successful calculation stored, or 0.
                delta = (float) (delta + profitByCode.get(code.toUpperCase()
                        + entrustBS));
            }
        }

        // Rounded to two decimals in the US locale, so the decimal point is a period, and then to
        // the nearest whole unit; 1234.567 becomes "1234.57" and then 1235.
        holdProfit = Math.round(Float.parseFloat(String.format(Locale.US,
                "%.2f", delta)));
        totalProfit = Math.round(Float.parseFloat(String.format(Locale.US,
                "%.2f", ploffFload)));
        // Kept as a two-decimal half-up string for display; a deltas of 1000 gives "1000.00".
        holdIncome = new BigDecimal(deltas).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Copies each holding row's raw fields into a FutureCodeMessage; the contract code stays raw
     * and computeProfit normalises it. accountQuery must be non-null.
     */
    private List<FutureCodeMessage> buildFutureMessages(TradeQuery accountQuery) {
        List<FutureCodeMessage> messages = new ArrayList<FutureCodeMessage>();
        CodeMessage codeMessage;
        String amountPerHand = "";
        for (int i = 0; i < accountQuery.getRowCount(); i++) {
            accountQuery.setRowIndex(i);
            FutureCodeMessage futureCodeMessage = new FutureCodeMessage();
            String contractCode = accountQuery.getString("contract_code");
            codeMessage = Tool.getCodeMessage(contractCode);
            String avPositionPrice = accountQuery
                    .getString("av_position_price");
            String stockType = "";
            String futuAverage = accountQuery
                    .getString("futu_average_price");
            String enableAmount = accountQuery.getString("enable_amount");
            String amount = accountQuery.getString("real_amount");
            amountPerHand = accountQuery.getString("amount_per_hand");
            // When the row has no lot size, it is taken from the contract's code message, or set
            // to "0" for an unknown contract, which zeroes all profit terms for that position.
            if (Tool.isBlank(amountPerHand)) {
                if (codeMessage == null) {
                    amountPerHand = "0";
                } else {
                    String price = codeMessage.getPrice() + "";
                    stockType = Tool.normalizeNumber(price);
                    amountPerHand = codeMessage.getCount() + "";
                }
            }
            Tool.normalizeNumber(stockType);
            // The side string is copied unchanged; computeProfit compares it against "卖出" and "2".
            String entrustBs = accountQuery.getString("entrust_bs");
            futureCodeMessage.setContract_code(contractCode);
            futureCodeMessage.setAv_position_price(avPositionPrice);
            futureCodeMessage.setFutu_average_price(futuAverage);
            futureCodeMessage.setEnable_amount(enableAmount);
            futureCodeMessage.setAmount_per_hand(amountPerHand);
            futureCodeMessage.setEntrust_bs(entrustBs);
            futureCodeMessage.setReal_amount(amount);
            messages.add(futureCodeMessage);
        }
        return messages;
    }

    /**
     * Returns fm / fd as a percentage after removing commas and spaces, with scale 1, 2 or 3
     * decimals and none for any other scale. For example "1,000.00" and "20,000.00" at scale 2
     * give "5.00%". A zero, null or unparsable input gives "0.00%".
     */
    private String calcRatio(String fm, String fd, int scale) {
        DecimalFormat ratioFormat = null;
        String ratioString = "0.00%";
        try {
            fm = fm.replace(",", "").replace(" ", "");
            fd = fd.replace(",", "").replace(" ", "");
            double dfm = Double.parseDouble(fm);
            double dfd = Double.parseDouble(fd);
            if (dfd == 0) {
                return ratioString;
            }
            switch (scale) {
                case 1:
                    ratioFormat = new DecimalFormat("#0.0");
                    break;
                case 2:
                    ratioFormat = new DecimalFormat("#0.00");
                    break;
                case 3:
                    ratioFormat = new DecimalFormat("#0.000");
                    break;
                default:
                    ratioFormat = new DecimalFormat("#0");
                    break;
            }
            double ratio = 100.0 * (dfm / dfd);
            ratioString = ratioFormat.format(ratio) + "%";
        } catch (Exception ex) {
        }
        return ratioString;
    }

    /**
     * Fills titleMap from row index -2 and fixed labels, and valueMap from row 0, then shows them
     * through refreshRows. Keys missing from fieldKeys are stored but not displayed.
     */
    private void fillBalances(TradeQuery query) {
        if (query == null) {
            return;
        }
        query.setRowIndex(-2);
        titleMap.put("date", "日期");
        titleMap.put("money_type", "币种");
        titleMap.put("pre_rights_balance", "期初权益");
        titleMap.put("rights_balance", "当前权益");
        titleMap.put("market_balance", "市值权益");
        titleMap.put("enable_balance", "可用资金");
        titleMap.put("client_risk_rate", "资金使用率");
        titleMap.put("drop_income_float", "平仓盈亏");
        titleMap.put("drop_income_float_ratio", "平仓盈亏率");
        titleMap.put("hold_income", "盯市浮盈");
        titleMap.put("hold_income_ratio", "盯市浮盈率");
        titleMap.put("hold_margin", "保证金");
        titleMap.put("entrust_balance", "挂单保证金");
        titleMap.put("out_premium", "权利金");
        titleMap.put("business_fare", "手续费");
        titleMap.put("entrust_fare", "挂单手续费");
        titleMap.put("in_out_balance", "出入金");
        titleMap.put("fetch_balance", "可取资金");
        titleMap.put("in_impawn_balance", "货币质入");
        titleMap.put("my_top", "持仓盈亏");
        // Some titles come from the reply itself instead of fixed labels; a blank one makes its
        // key drop out of the display, and the later slots move up one.
        titleMap.put("current_balance",
                query.getString("current_balance"));
        titleMap.put("pre_entrust_balance",
                query.getString("pre_entrust_balance"));
        if (Tool.isBlank(titleMap.get("pre_entrust_balance"))) {
            // Falls back to a fixed label so this slot stays in the display when the reply has no
            // title.
            titleMap.put("pre_entrust_balance", "开仓冻结");
        }
        titleMap.put("bail_balance", query.getString("bail_balance"));
        titleMap.put("hold_profit_float",
                query.getString("hold_profit_float"));
        titleMap.put("hold_profit", query.getString("hold_profit"));
        titleMap.put("pre_rights_balance",
                query.getString("pre_rights_balance"));
        // Overrides any title for rights_balance with the fixed label set above.
        titleMap.put("rights_balance", "当前权益");
        titleMap.put("rights_balance_float",
                query.getString("rights_balance_float"));
        // The real_drop title comes only from the reply, so a blank value removes this slot and
        // moves each later entry up.
        titleMap.put("real_drop", query.getString("real_drop"));
        titleMap.put("real_drop_float",
                query.getString("real_drop_float"));
        titleMap.put("frozen_fare", query.getString("frozen_fare"));
        titleMap.put("client_risk", query.getString("client_risk"));
        titleMap.put("buy_op_balance",
                query.getString("buy_op_balance"));
        titleMap.put("sale_op_balance",
                query.getString("sale_op_balance"));
        titleMap.put("market_value", query.getString("market_value"));
        // Switches to the data row before any value is read.
        query.setRowIndex(0);

        // The top figure starts as holdIncome and is replaced by holdProfit once updateBalances
        // runs.
        this.valueMap.put("my_top", holdIncome);

        // The date shown is the device's current date in yyyy-MM-dd form, not a field of the
        // reply.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);

        this.valueMap.put("date", str);
        this.valueMap.put("money_type", query.getString("money_type"));
        this.valueMap.put("begin_equity_balance",
                formatMoney(query.getString("pre_rights_balance")));
        this.valueMap.put("equity_balance",
                formatMoney(query.getString("rights_balance")));
        this.valueMap.put("market_balance",
                formatMoney(query.getString("market_balance")));
        this.valueMap
                .put("enable_balance",
                        formatMoney(query.getString("enable_balance")));
        // A blank rate shows as "--%"; the block further down replaces it when client_risk is
        // present.
        this.valueMap.put("client_risk_rate",
                formatMoney(query.getString("client_risk_rate")) + "%");

        this.valueMap.put("drop_income_float",
                formatMoney(query.getString("drop_income_float")));
        this.valueMap.put("hold_income", holdIncome);
        // The margin value is taken from bail_balance.
        this.valueMap
                .put("hold_margin", formatMoney(query.getString("bail_balance")));

        // Both inputs are formatMoney strings; calcRatio strips their commas, and "--" yields
        // 0.00%.
        String drop_income_float_ratio = calcRatio(valueMap.get("drop_income_float"),
                valueMap.get("hold_margin"), 2);
        this.valueMap.put("drop_income_float_ratio", drop_income_float_ratio);

        String hold_income_ratio = calcRatio(valueMap.get("hold_income"),
                valueMap.get("hold_margin"), 2);
        this.valueMap.put("hold_income_ratio", hold_income_ratio);


        this.valueMap.put("entrust_balance",
                formatMoney(query.getString("entrust_balance")));
        this.valueMap.put("out_premium",
                formatMoney(query.getString("out_premium")));

        this.valueMap.put("business_fare",
                formatMoney(query.getString("business_fare")));
        this.valueMap.put("entrust_fare",
                formatMoney(query.getString("entrust_fare")));

        // Net deposits are in_balance minus out_balance, computed to two decimals by
        // Tool.subtractAmount.
        String inOutBalance = Tool.subtractAmount(query.getString("in_balance"), query.getString("out_balance"), 2);
        this.valueMap.put("in_out_balance", formatMoney(inOutBalance));


        this.valueMap.put("fetch_balance",
                formatMoney(query.getString("fetch_balance")));
        this.valueMap.put("in_impawn_balance",
                formatMoney(query.getString("in_impawn_balance")));
        this.valueMap.put("current_balance",
                formatMoney(query.getString("current_balance")));
        this.valueMap
                .put("enable_balance",
                        formatMoney(query.getString("enable_balance")));
        this.valueMap.put("pre_entrust_balance",
                formatMoney(query.getString("pre_entrust_balance")));
        if (Tool
                .isBlank(this.valueMap.get("pre_entrust_balance"))) {
            this.valueMap.put("pre_entrust_balance",
                    "0.00");
        }
        this.valueMap.put("bail_balance",
                formatMoney(query.getString("bail_balance")));
        this.valueMap.put("hold_profit_float",
                formatMoney(query.getString("hold_profit_float")));
        this.valueMap.put("hold_profit",
                formatMoney(query.getString("hold_profit")));
        this.valueMap.put("pre_rights_balance",
                formatMoney(query.getString("pre_rights_balance")));
        this.valueMap.put("rights_balance",
                formatMoney(query.getString("rights_balance")));
        this.valueMap.put("rights_balance_float",
                formatMoney(query.getString("rights_balance_float")));
        this.valueMap
                .put("real_drop", formatMoney(query.getString("real_drop")));
        this.valueMap.put("real_drop_float",
                formatMoney(query.getString("real_drop_float")));
        this.valueMap.put("frozen_fare",
                formatMoney(query.getString("frozen_fare")));
        // client_risk is scaled by server type: type 3 is multiplied by 100, so 0.25 becomes
        // 25.00%; types 1, 2 and 4 are shown as they are. Any other type keeps client_risk_rate
        // from the reply.
        try {
            if (!Tool.isBlank(query.getString("client_risk"))) {
                if ("2".equals(riskType)) {
                    this.valueMap.put("client_risk_rate", Tool.formatDecimal(
                            Float.parseFloat(query.getString("client_risk")), 2)
                            + "%");
                } else if ("3".equals(riskType)) {
                    this.valueMap
                            .put("client_risk_rate",
                                    Tool.formatDecimal(
                                            Float.parseFloat(query
                                                    .getString("client_risk")) * 100,
                                            2) + "%");
                } else if ("4".equals(riskType)) {
                    this.valueMap.put("client_risk_rate", Tool.formatDecimal(
                            Float.parseFloat(query.getString("client_risk")), 2)
                            + "%");
                } else if ("1".equals(riskType)) {
                    this.valueMap.put("client_risk_rate", Tool.formatDecimal(
                            Float.parseFloat(query.getString("client_risk")), 2)
                            + "%");
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        this.valueMap.put("buy_op_balance",
                formatMoney(query.getString("buy_op_balance")));
        this.valueMap.put("sale_op_balance",
                formatMoney(query.getString("sale_op_balance")));
        this.valueMap.put("market_value",
                formatMoney(query.getString("market_value")));
        // Builds the display lists and posts the full redraw, labels included.
        refreshRows();

    }

    /**
     * Blank or unparsable input gives "--"; otherwise the value gets grouping commas and two
     * decimals, so "1234567.891" becomes "1,234,567.89".
     */
    private String formatMoney(String value) {
        String number = "--";
        try {
            if (TextUtils.isEmpty(value)) {
                number = "--";
            } else {
                BigDecimal bd = new BigDecimal(value);
                DecimalFormat df = new DecimalFormat("#,##0.00");
                number = df.format(bd);
            }
        } catch (NumberFormatException e) {
            number = "--";
        }
        return number;
    }

    /**
     * Same list building as refreshRunnable, but the posted task also writes every label, and
     * writes a value whenever it is non-blank.
     */
    private void refreshRows() {
        int index = 0;
        for (int tag = 0; tag < fieldKeys.length; tag++) {
            String title = titleMap.get(fieldKeys[tag]);
            String value = valueMap.get(fieldKeys[tag]);
            if (!Tool.isBlank(title)) {
                if (fieldTitles.size() > index) {
                    fieldTitles.set(index, title);
                } else {
                    fieldTitles.add(index, title);
                }
                if (fieldValues.size() > index) {
                    fieldValues.set(index, value);
                } else {
                    fieldValues.add(index, value);
                }
                index++;
            }
        }

        // View updates are posted to networkHandler instead of being made directly in this method.
        networkHandler.post(new Runnable() {
            @Override
            public void run() {
                // Unlike refreshRunnable, this task has no empty-list guard before reading entry
                // 0.
                if (Tool.isNumeric(fieldValues.get(0))) {
                    topText.setText(fieldTitles.get(0));
                    topValue.setText(Tool.formatDecimal(0, fieldValues.get(0)));
                    double d = 0;
                    if (fieldValues.get(0).contains(",")) {
                        d = Double.valueOf(fieldValues.get(0).replace(",", ""));
                    } else {
                        d = Double.valueOf(fieldValues.get(0));
                    }
                    if (d > 0) {
                        topValue.setTextColor(Color.parseColor("#e84b4b"));
                    }
                    if (d == 0) {
                        topValue.setTextColor(Color.parseColor("#454545"));
                    }
                    if (d < 0) {
                        topValue.setTextColor(Color.parseColor("#2aad4c"));
                    }
                }

                try {
                    // Labels are written whatever the value, while blank values leave the previous
                    // text in place.
                    for (int i = 0; i < sudokuValues.length; i++) {
                        sudokuLabels[i].setText(fieldTitles.get(i + 1));
                        String value = fieldValues.get(i + 1);
                        if (!Tool.isBlank(value)) {
                            sudokuValues[i].setText(fieldValues.get(i + 1));
                            sudokuValues[i].setTextSize(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    Tool.getAutoTextSize(16, 14,
                                            value));
                        }
                    }
                    // Rows take entries 7 to 26, which is 27 - 1 - 6 = 20 rows.
                    for (int j = 0; j < fieldKeys.length - 1 - sudokuValues.length; j++) {
                        rowLabels[j].setText(fieldTitles.get(j + 1
                                + sudokuValues.length));
                        String value = fieldValues.get(j + 1
                                + sudokuValues.length);
                        if (!Tool.isBlank(value)) {
                            rowValues[j].setText(value);
                            rowValues[j].setTextSize(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    Tool.getAutoTextSize(16, 14,
                                            value));
                        }
                    }
                } catch (Exception ex) {

                }
            }
        });
    }

    /**
     * Redraws through refreshRunnable, which updates only changed values and stops a pending
     * spinner.
     */
    private void postUpdate() {
        networkHandler.post(refreshRunnable);
    }

    /**
     * Hides the middle of an account by length: more than 6 characters keeps 3 at each end
     * ("1234567890" becomes "123****890"), 5 or 6 keeps 2 ("123456" becomes "12****56"), and 3 or
     * 4 keeps 1 ("1234" becomes "1****4"). Two characters or fewer are returned unchanged, and
     * null throws.
     */
    public static String maskAccount(String acct) {
        if (acct.length() > 6) {
            acct = acct.substring(0, 3) + "****"
                    + acct.substring(acct.length() - 3, acct.length());
        } else if (acct.length() > 4) {
            acct = acct.substring(0, 2) + "****"
                    + acct.substring(acct.length() - 2, acct.length());
        } else if (acct.length() > 2) {
            acct = acct.substring(0, 1) + "****"
                    + acct.substring(acct.length() - 1, acct.length());
        }
        return acct;
    }

    /**
     * The fund-details label, a dash and the masked account of the current session; used when no
     * "title" extra is given, and it requires a current session.
     */
    @Override
    public CharSequence getCustomeTitle() {
        return "资金详情"
                + "-"
                + maskAccount(WinnerApplication.getInstance()
                .getTradeInfoConfig().getCurrentSession().getAccountContent());
    }

}
