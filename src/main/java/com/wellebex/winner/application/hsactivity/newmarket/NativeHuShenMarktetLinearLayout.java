/*
 * Shows a scrolling list of realtime quotes for the codes passed in `stockCodes`. Quotes are
 * fetched through `H5DataCenter`, and each reply arrives at `handler` with what 5001 or 8001. The
 * handler turns every `Realtime` into a `Stock` appended to `stocks`, binds or updates a
 * `MarketZhuLiListViewAdapter`, and recomputes `visibleStocks`. Push updates come in through
 * `receiveAuto`, which patches the matching rows in place and posts what 222 so the handler
 * redraws only that row. `stocks`, `sortType` and `sortColumn` are shared by the handler, the
 * click listeners and the adapter. Constructors must run `initViews` before `loadSettings`, which
 * starts the first request.
 */
package com.wellebex.winner.application.hsactivity.newmarket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.QHzhengquandetil;
import com.wellebex.winner.application.base.viewImpl.QuoteView.HorizontalTitleView;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.autopush.AutoPushListener;
import com.wellebex.winner.autopush.AutoPushUtil;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.search.DataCenterMessage;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.MyStockTool;
import com.wellebex.winner.tools.Tool;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NativeHuShenMarktetLinearLayout extends ZhuLiInterface implements AutoPushListener {
    /**
     * Created on the first non-empty quote reply, so it stays null until data arrives and most
     * uses check for null first.
     */
    protected MarketZhuLiListViewAdapter adapter;
    LinearLayout titleLayout;
    @SuppressWarnings({"unchecked", "rawtypes"})
    ArrayList<Realtime> realtimeList;
    protected ListView listView;
    protected byte[] requestPayload;
    protected int functionId = 10057;
    /**
     * Start index passed to `requestSortedList`. It grows by 20, the page size used there, each
     * time the list is scrolled to its last row.
     */
    int pageOffset = 0;
    protected byte requestFlag = 1;
    protected short requestStart = 0;
    protected short requestCount = 30;
    protected String stockCodes = "";
    /**
     * 1 selects the absolute-change header label and 2 the percentage label; the value is handed
     * to the adapter through `setMode`.
     */
    protected int sortType = 1;
    /**
     * Column picked by the holdings header cycle: 1 holdings, 2 volume, 3 daily increase, 4 spread
     * percentage; it is handed to the adapter through `setColumn`.
     */
    protected int sortColumn = 1;
    protected short marketType;
    /**
     * Rows in list order, shared with the adapter. The shown code only ever appends to it, so each
     * page reply adds to the rows already present.
     */
    ArrayList<Stock> stocks = new ArrayList<Stock>();
    private HashMap<String, List<String>> groupMap = new HashMap<>();
    private List<String> stringList;
    LinearLayout bottomLayout;
    private String tag;
    /**
     * Bound to the thread that creates the view, so all list updates from replies and pushes run
     * there. Rows are appended before the adapter is created so the new adapter starts with them.
     * Empty replies leave the list untouched.
     */
    public Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(android.os.Message msg) {
            if (msg != null) {
                if (msg.what == 222) {
                    int position = msg.arg1;
                    refreshItem(position);
                } else if (msg.what == 5001 || msg.what == 8001) {
                    DataCenterMessage dataCenterMessage = (DataCenterMessage) msg.obj;
                    realtimeList = dataCenterMessage.getSecondary(realtimeList);
                    int num = realtimeList.size();
                    if (num != 0) {
                        appendRealtime(realtimeList, num);
                        if (adapter == null) {
                            adapter = new MarketZhuLiListViewAdapter(context, stocks, sortType, sortColumn);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.setMode(sortType);
                            adapter.setColumn(sortColumn);
                        }
                        // Posted to the list, so the visible window is measured after the new rows
                        // are laid out.
                        updateVisibleStocks();
                        listView.scrollTo(0, 1);
                        adapter.setStocks(stocks);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };
    /**
     * Taps pass the adapter position straight to `openStockDetail`, which indexes `stocks` with
     * it.
     */
    protected AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            openStockDetail((ListView) parent, view, position, id);
        }
    };
    protected TextView nameView;
    protected TextView newsView;
    protected TextView changeView;
    protected TextView holdingView;
    boolean inWatchlist;
    /**
     * One listener serves both the header labels and the three popup buttons; the popup actions
     * use `selectedPosition`, which the long-press handler sets before showing the popup.
     */
    protected OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.zhuli_xiadan:
                    Stock stock = stocks.get(selectedPosition);
                    // The popup closes whether or not the warning toast is shown.
                    if (Tool.isHuShenStock(stock.getmCodeInfoNew().getStockTypeCode())) {
                        Tool.showToast("沪深市场不支持交易");
                    }
                    popupWindow.dismiss();
                    break;
                case R.id.zhuli_zhangdie:
                    // Toggles between the two change modes and redraws rows only when an adapter
                    // already exists.
                    if (sortType == 1) {
                        changeView.setText("涨幅(%)");
                        sortType = 2;
                        if (adapter != null) {
                            adapter.setMode(sortType);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        changeView.setText("涨跌");
                        sortType = 1;
                        if (adapter != null) {
                            adapter.setMode(sortType);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case R.id.zhuli_chichang:
                    // Each click advances the counter and picks the next enabled column through
                    // `count % 4`. Cases break only inside their `if`, so a disabled option falls
                    // through to the next case. Cases 4 to 6 repeat options 0 to 2, so the
                    // fall-through wraps around. Every taken branch resets the counter to its own
                    // option so the next click continues from there. Example: on holdings (0) with
                    // volume disabled, a click gives 1, falls to case 2 and picks daily increase
                    // with the counter set to 2. If nothing from case 3 onward is enabled, the
                    // click changes nothing.
                    holdingClickCount++;
                    switch (holdingClickCount % 4) {
                        case 0:
                            if (holdingSortEnabled == 1) {
                                holdingView.setText("持仓量");
                                holdingClickCount = 0;
                                sortColumn = 1;
                                columnTitle = "持仓量";
                                if (adapter != null) {
                                    adapter.setColumn(sortColumn);
                                    adapter.notifyDataSetChanged();
                                }
                                break;
                            }
                        case 1:
                            if (volumeSortEnabled == 1) {
                                holdingView.setText("成交量");
                                holdingClickCount = 1;
                                sortColumn = 2;
                                columnTitle = "成交量";
                                if (adapter != null) {
                                    adapter.setColumn(sortColumn);
                                    adapter.notifyDataSetChanged();
                                }
                                break;
                            }
                        case 2:
                            if (dailyIncreaseSortEnabled == 1) {
                                holdingView.setText("日增仓");
                                columnTitle = "日增仓";
                                holdingClickCount = 2;
                                sortColumn = 3;
                                if (adapter != null) {
                                    adapter.setColumn(sortColumn);
                                    adapter.notifyDataSetChanged();
                                }
                                break;
                            }
                        case 3:
                            if (spreadSortEnabled == 1) {
                                holdingView.setText("仓差幅%");
                                columnTitle = "仓差幅%";
                                holdingClickCount = 3;
                                sortColumn = 4;
                                if (adapter != null) {
                                    adapter.setColumn(sortColumn);
                                    adapter.notifyDataSetChanged();
                                }
                                break;
                            }
                        case 4:
                            if (holdingSortEnabled == 1) {
                                holdingView.setText("持仓量");
                                columnTitle = "持仓量";
                                holdingClickCount = 0;
                                sortColumn = 1;
                                if (adapter != null) {
                                    adapter.setColumn(sortColumn);
                                    adapter.notifyDataSetChanged();
                                }
                                break;
                            }
                        case 5:
                            if (volumeSortEnabled == 1) {
                                holdingView.setText("成交量");
                                columnTitle = "成交量";
                                holdingClickCount = 1;
                                sortColumn = 2;
                                if (adapter != null) {
                                    adapter.setColumn(sortColumn);
                                    adapter.notifyDataSetChanged();
                                }
                                break;
                            }
                        case 6:
                            if (dailyIncreaseSortEnabled == 1) {
                                holdingView.setText("日增仓");
                                columnTitle = "日增仓";
                                holdingClickCount = 2;
                                sortColumn = 3;
                                if (adapter != null) {
                                    adapter.setColumn(sortColumn);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            // This `break` sits outside the `if`, so falling past case 6 ends the
                            // cycle instead of continuing.
                            break;
                    }
                    break;
                case R.id.zhuli_zixuan:
                    // Chooses between add and remove using `inWatchlist`, which the long-press
                    // handler filled from the watchlist group. A toast appears only if the tool
                    // call succeeds and the row has a `CodeInfo`.
                    Stock selectedStock = stocks.get(selectedPosition);
                    StockInfoNew stockInfo = selectedStock.getmCodeInfoNew();
                    if (inWatchlist) {
                        if (MyStockTool.removeStock(stockInfo)) {
                            if (selectedStock.getCodeInfo() != null) {
                                Tool.showToast(selectedStock.getStockName() + " 删除成功");
                            }
                        }
                        inWatchlist = false;
                    } else {
                        if (MyStockTool.addStock(stockInfo)) {
                            if (selectedStock.getCodeInfo() != null) {
                                Tool.showToast(selectedStock.getStockName() + " 添加成功");
                            }
                        }
                        inWatchlist = true;
                    }
                    popupWindow.dismiss();
                    break;
                case R.id.zhuli_yujing:
                    Toast.makeText(context, "2", Toast.LENGTH_LONG).show();
                    popupWindow.dismiss();
                    break;
            }
        }
    };
    /**
     * Holds the label of the column currently chosen in the holdings cycle.
     */
    String columnTitle = "";
    Context context;
    PopupWindow popupWindow;
    TextView watchlistButton;
    private TextView alarmButton;
    private TextView orderButton;
    int selectedPosition;
    /**
     * These four flags are 1 when the matching column may be chosen in the cycle. They come from
     * config values `% 2`, so any value other than an odd positive number, negatives included,
     * counts as disabled.
     */
    int holdingSortEnabled;
    int dailyIncreaseSortEnabled;
    int volumeSortEnabled;
    int spreadSortEnabled;
    /**
     * After each header click this holds the option chosen, 0 to 3.
     */
    int holdingClickCount = 0;
    private Bundle extras;
    /**
     * Code infos of the rows on screen plus one row above them. `getCodeInfos` returns this list
     * for push use. Being copy-on-write, a reader iterating it keeps a snapshot while
     * `updateVisibleStocks` clears and refills it.
     */
    CopyOnWriteArrayList<StockInfoNew> visibleStocks = new CopyOnWriteArrayList<StockInfoNew>();
    /**
     * When scrolling stops with the last row visible, this moves the offset one page on and
     * requests more rows, which the handler appends. The special single code is fetched by
     * `requestByCode` without paging, so it is left out.
     */
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            //滑至最下一个时
            if (scrollState == SCROLL_STATE_IDLE
                    && listView.getLastVisiblePosition() == listView.getCount() - 1) {
                listView.setSelection(listView.getCount() - 1);
                if (!"003511.XBHS".equals(stockCodes)) {
                    pageOffset += 20;
                    requestQuotes();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };
    private String pageId;

    @Override
    public String getPageId() {
        return pageId;
    }

    /**
     * Each constructor stores the context before `initViews`, which inflates the layout with it.
     * `loadSettings` follows because it writes to views found by `initViews`.
     */
    public NativeHuShenMarktetLinearLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
        loadSettings();

    }

    /**
     * `stockCodes` may be a single code or a comma-separated list. `pageId` is sent with
     * sorted-list requests and returned by `getPageId`.
     */
    public NativeHuShenMarktetLinearLayout(Context context, Bundle extras, String stockCodes, String pageId) {
        super(context);
        this.context = context;
        this.extras = extras;
        this.stockCodes = stockCodes;
        this.pageId = pageId;
        initViews();
        loadSettings();
    }

    public NativeHuShenMarktetLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        loadSettings();
    }

    /**
     * Inflating must come first so the `findViewById` lookups find children. The quote and title
     * layouts are used without null checks, so the layout has to contain them.
     */
    private void initViews() {
        inflate(context, R.layout.nativemarketlayout, this);
        listView = (ListView) findViewById(R.id.zhuli_listView);
        listView.setOnScrollListener(scrollListener);
        listView.setBackgroundColor(ColorUtils.getCaptionTextColor());
        bottomLayout = (LinearLayout) findViewById(R.id.buttom_market);
        if (bottomLayout != null) {
            bottomLayout.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
        }
        View quoteLayout = findViewById(R.id.native_quote_layout);
        quoteLayout.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
        titleLayout = (LinearLayout) findViewById(R.id.title);
        nameView = (TextView) findViewById(R.id.zhuli_name);
        newsView = (TextView) findViewById(R.id.zhuli_news);
        changeView = (TextView) findViewById(R.id.zhuli_zhangdie);
        holdingView = (TextView) findViewById(R.id.zhuli_chichang);
        holdingView.setOnClickListener(clickListener);
        changeView.setOnClickListener(clickListener);
        listView.setOnItemClickListener(itemClickListener);
        // A fresh popup is built on every long press. The row index and watchlist state are stored
        // for `clickListener`, and the first button's label shows whether it will add or remove.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                createPopup();
                selectedPosition = position;
                Stock stock = stocks.get(selectedPosition);
                inWatchlist = MyStockTool.containsStockInTypeGroup(stock.getmCodeInfoNew());
                if (inWatchlist) {
                    watchlistButton.setText("删除自选");
                } else {
                    watchlistButton.setText("添加自选");
                }
                popupWindow.showAsDropDown(view);
                return true;
            }
        });
        titleLayout.setBackgroundColor(ColorUtils.getCaptionColor());
    }

    /**
     * Config flags and the change mode are set before `requestData`, so a reply that arrives later
     * already sees the right `sortType`. `refresh` is an empty hook here.
     */
    private void loadSettings() {
        refresh();
        holdingSortEnabled = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("list_page_set_chicang") % 2;
        volumeSortEnabled = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("list_page_set_deal") % 2;
        dailyIncreaseSortEnabled = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("list_page_set_rizang") % 2;
        spreadSortEnabled = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("list_page_set_cangcha") % 2;
        // When the boolean parameter is false, absolute change (1) is shown; when true, percentage
        // (2).
        if (!WinnerApplication.getInstance().getParamConfig().getBoolean("if_quote_list_zhangdiefu")) {
            changeView.setText("涨跌");
            sortType = 1;
        } else {
            changeView.setText("涨幅(%)");
            sortType = 2;
        }
        bottomLayout.setVisibility(GONE);
        requestData();
    }

    /**
     * Empty hook run by `loadSettings` and `onMyResume`; subclasses can override it.
     */
    public void refresh() {
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        HsLog.debug("quote---------->onMyResume");
        refresh();
        updateVisibleStocks();
    }

    @Override
    public void onMyPause() {
        super.onMyPause();
        MobclickAgent.onPageEnd("zhengzhou");
        HsLog.debug("quote---------->onMyPause");
        if (stocks != null) {
            AutoPushUtil.removeListener(this);
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @SuppressWarnings("unchecked")
    protected void requestData() {

        requestPayload = new byte[]{1, 49, 2, 77, 98, 84, 50, 46, 47, 48, 72};
        functionId = 10058;
        // 友盟统计
        MobclickAgent.onPageStart("zhengzhou");
        if ("003511.XBHS".equals(stockCodes)) {
            requestQuotes();
        } else if (stocks.size() == 0) {
            requestQuotes();
        } else {
            if (adapter != null) {
                adapter.setColumn(sortColumn);
                adapter.setMode(sortType);
                adapter.notifyDataSetChanged();
            }
        }
        updateViewMode();
        if (stocks != null && stocks.size() > 0) {
            AutoPushUtil.addListener(this);
        }
    }

    /**
     * Does nothing when `stockCodes` is empty. The special code goes through `requestByCode` with
     * 5000 and this view's handler. Any other input is split on commas, or sent as a single
     * element, and requested as a 20-row page starting at `pageOffset`, sorted by stock code.
     */
    protected void requestQuotes() {
        if (!Tool.isEmpty(stockCodes)) {
            if ("003511.XBHS".equals(stockCodes)) {
                H5DataCenter.getInstance().requestByCode(new String[] {stockCodes}, 0, 5000, handler, null);
            } else {

                String[] codeStr = {""};
                if (stockCodes != null && stockCodes.contains(",")) {

                    codeStr = stockCodes.split(",");
                } else {
                    codeStr[0] = stockCodes;
                }

                H5DataCenter.getInstance().requestSortedList(codeStr, pageId, pageOffset, 20, Tool.SORT.STOCK_CODE, 0, handler, null);
            }
        }
    }

    /**
     * Builds one `Stock` per entry of the whole list and appends each to `stocks` in reply order.
     */
    protected void appendRealtime(ArrayList<Realtime> list, int num) {
        for (int i = 0; i < list.size(); i++) {
            Realtime realtime = list.get(i);
            Stock stock = new Stock();

            // The type value is parsed as a long and cast to short, so a value outside the short
            // range wraps around. A non-numeric value throws `NumberFormatException`.
            short s = (short) Long.parseLong(Tool.getCodeTypeValue(realtime.getStockTypeCode()));
            StockInfoNew stockInfoNew = new StockInfoNew(realtime.getStockCode(), s);
            stockInfoNew.setStockTypeCode(realtime.getStockTypeCode());
            stockInfoNew.setStockName(realtime.getStockName());

            stock.setmCodeInfoNew(stockInfoNew);

            stock.setStockName(realtime.getStockName());
            stock.setCodeInfo(new CodeInfo(realtime.getStockCode(), s));
            stock.setNewPrice((float) realtime.getNewPrice());
            String prevSettlementText = "" + realtime.getPrevSettlementPrice();
            String prevCloseText = "" + realtime.getPrevClosePrice();
            stock.setPrevSettlementPrice(Float.parseFloat(prevSettlementText));
            stock.setPrevClosePrice(Float.parseFloat(prevCloseText));
            String holdings = "" + realtime.getFOpenPos();
            Integer.parseInt("" + realtime.getFOpenPos());
            // Yesterday's holdings are the current open interest minus the cangcha value. For
            // example, 1200 and 200 give 1000.
            stock.setZuoChiCangLiang(Integer.parseInt("" + (realtime.getFOpenPos() - realtime.getCangcha())));
            stock.setAmount("" + realtime.getVolume());
            stock.setChiCang(Integer.parseInt(holdings));
            stock.setZuoChiCangLiang((int) (realtime.getFOpenPos() - realtime.getCangcha()));
            stock.setRiZeng("" + realtime.getCangcha());
            stock.setChiCang((float) realtime.getFOpenPos());

            stocks.add(stock);
        }

    }

    /**
     * Builds the detail-page URL from the configured base plus channel, code, platform and open
     * id. The suffix is `.SS` when the type code contains XSHG, `.SZ` when it contains XSHE, and
     * empty otherwise. For example, code 600000 with an XSHG type gives `stock_code=600000.SS`.
     * The skin parameter is white only when `skinType` is 1.
     */
    protected void openStockDetail(ListView listView, View view, int position, long id) {
        if (adapter != null && stocks != null) {
            String openid = WinnerApplication.getInstance().getRuntimeConfig().getOpenId();
            Stock stock = stocks.get(position);
            // The title extra uses the name from the code info, so the name is copied onto the
            // `Stock` first.
            stock.setStockName(stock.getmCodeInfoNew().getStockName());
            Intent intent = new Intent(context, QHzhengquandetil.class);
            String url = "";
            String suffix = "";
            if (stock.getmCodeInfoNew().getStockTypeCode().contains("XSHG")) {
                suffix = ".SS";
            } else if (stock.getmCodeInfoNew().getStockTypeCode().contains("XSHE")) {
                suffix = ".SZ";
            }
            url = WinnerApplication.getInstance().getParamConfig().getValue("web_stock_market_url") +
                    "?prod=tzyjhtml5&chnl=" + Tool.getChannel()
                    + "&stock_code=" + stock.getmCodeInfoNew().getCode() + suffix + "&user_impType=android" +
                    "&openid=" + openid;
            if (ColorUtils.skinType == 1) {
                intent.putExtra("URL", url + "&skinColor=white");
            } else {
                intent.putExtra("URL", url + "&skinColor=black");
            }
            intent.putExtra("title", stock.getStockName());
            intent.putExtra("stock_code", stock.getCode());
            intent.putExtra("stock_key", stock);

            ForwardUtils.toActivity(context, "1-21-31-10", intent);
        }
    }

    /**
     * Returns true when every character of `p` occurs somewhere in `s`, in any order. The literal
     * "2债" is the one exception and is matched by prefix instead. Repeated characters are each
     * checked against `s` independently, so `p` "aa" matches `s` "a". An empty `p` gives true,
     * since zero characters found equals zero characters needed.
     */
    public static boolean containsAllChars(String s, String p) {
        boolean result = false;
        char[] d = p.toCharArray();
        List<String> l = new ArrayList<>();
        switch (p) {
            case "2债":
                result = s.startsWith("2年国债");
                break;
            default:
                for (int i = 0; d.length > i; i++) {
                    if (s.contains(String.valueOf(d[i]))) {
                        l.add(String.valueOf(d[i]));
                    }
                }
                if (d.length == l.size()) {
                    result = true;
                }
                break;
        }
        return result;

    }

    /**
     * The popup is focusable and sized full width by wrap height. It gets a background drawable,
     * which older Android versions need before a popup closes on outside touch or the back key.
     */
    protected void createPopup() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popxindowmarketitem, null);
        bindPopupViews(view);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        // Touches that reach the popup's root, meaning not consumed by a button, close it and
        // clear the field. Returning false lets the event continue.
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }

        });
    }

    /**
     * Wires all three popup buttons to `clickListener`, which tells them apart by view id, and
     * applies the current theme colours.
     */
    private void bindPopupViews(View view) {
        watchlistButton = (TextView) view.findViewById(R.id.zhuli_zixuan);
        alarmButton = (TextView) view.findViewById(R.id.zhuli_yujing);
        orderButton = (TextView) view.findViewById(R.id.zhuli_xiadan);
        watchlistButton.setOnClickListener(clickListener);
        alarmButton.setOnClickListener(clickListener);
        orderButton.setOnClickListener(clickListener);
        view.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
        watchlistButton.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
        alarmButton.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
        orderButton.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
        watchlistButton.setTextColor(ColorUtils.getDividerColor());
        alarmButton.setTextColor(ColorUtils.getDividerColor());
        orderButton.setTextColor(ColorUtils.getDividerColor());
    }

    /**
     * Converts an adapter index into a child index by subtracting the first visible position. For
     * example, first visible 10 and index 12 give child 2. Rows above the screen are skipped. For
     * an index past the last child, `getChildAt` yields null, which is passed to the adapter as
     * is.
     */
    private void refreshItem(int index) {
        int firstIndex = listView.getFirstVisiblePosition();
        if (index - firstIndex >= 0) {
            View view = listView.getChildAt(index - firstIndex);
            if (adapter != null) {
                adapter.refreshItem(view, index, sortType, sortColumn);
            }
        }
    }

    HorizontalTitleView horizontalTitleView;

    @Override
    public void updateViewMode() {
        Context context = getContext();
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                titleLayout.setBackgroundColor(ColorUtils.getCaptionColor());
                TextView nameView = (TextView) titleLayout.findViewById(R.id.zhuli_name);
                TextView newsView = (TextView) titleLayout.findViewById(R.id.zhuli_news);
                TextView changeView = (TextView) titleLayout.findViewById(R.id.zhuli_zhangdie);
                TextView holdingView = (TextView) titleLayout.findViewById(R.id.zhuli_chichang);

                nameView.setBackgroundColor(ColorUtils.getCaptionColor());
                newsView.setBackgroundColor(ColorUtils.getCaptionColor());
                changeView.setBackgroundColor(ColorUtils.getCaptionColor());
                holdingView.setBackgroundColor(ColorUtils.getCaptionColor());

                nameView.setTextColor(ColorUtils.getDividerColor());
                newsView.setTextColor(ColorUtils.getDividerColor());
                changeView.setTextColor(ColorUtils.getDividerColor());
                holdingView.setTextColor(ColorUtils.getDividerColor());

                NativeHuShenMarktetLinearLayout.this.nameView.setTextColor(ColorUtils.getDividerColor());
                NativeHuShenMarktetLinearLayout.this.newsView.setTextColor(ColorUtils.getDividerColor());
                NativeHuShenMarktetLinearLayout.this.changeView.setTextColor(ColorUtils.getDividerColor());
                NativeHuShenMarktetLinearLayout.this.holdingView.setTextColor(ColorUtils.getDividerColor());
                findViewById(R.id.listview_top_line).setBackgroundColor(ColorUtils.getWhiteTextColor());
                listView.setDivider(new ColorDrawable(ColorUtils.getWhiteTextColor()));
                listView.setDividerHeight(1);
                listView.setBackgroundColor(ColorUtils.getCaptionTextColor());

                for (int i = 0, count = listView.getChildCount(); i < count; i++) {
                    View view = listView.getChildAt(i);
                    adapter.getView(listView.getFirstVisiblePosition() + i, view, null);
                }
                if (bottomLayout != null) {
                    bottomLayout.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
                }
                View quoteLayout = findViewById(R.id.native_quote_layout);
                quoteLayout.setBackgroundColor(ColorUtils.getDarkTextColor());
                // The radio buttons are recoloured only when the scroll view holds exactly one
                // child, which is then assumed to be a `RadioGroup`.
                if (horizontalTitleView != null) {
                    horizontalTitleView.setBackgroundColor(ColorUtils.getDarkTextColor());
                    HorizontalScrollView hs = (HorizontalScrollView) horizontalTitleView.findViewById(R.id.hslayout);
                    if (hs.getChildCount() == 1) {
                        RadioGroup group = (RadioGroup) hs.getChildAt(0);
                        int count = group.getChildCount();
                        for (int i = 0; i < count; i++) {
                            RadioButton button = (RadioButton) group.getChildAt(i);
                            button.setTextColor(ColorUtils.getRefreshedColor());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void receiveAuto(Realtime realtime) {
        try {

            for (int i = 0; i < stocks.size(); i++) {
                Stock stock = realtime.getStock();
                if (stock == null || stocks.get(i) == null) {
                    return;
                }
                if (stocks.get(i).getmCodeInfoNew().getCode().equals(stock.getCode()) &&
                        stock.getStockTypeCode().contains(stocks.get(i).getmCodeInfoNew().getStockTypeCode())
                        && !Tool.isExcludedStockType(stocks.get(i).getmCodeInfoNew().getStockTypeCode())) {
                    stocks.get(i).setStockName(stock.getStockName());
                    stocks.get(i).getmCodeInfoNew().setStockName(stock.getStockName());
                    stocks.get(i).setNewPrice(realtime.getNewPrice());
                    stocks.get(i).setPrevClosePrice(realtime.getPrevClosePrice());
                    stocks.get(i).setPrevSettlementPrice(realtime.getPrevSettlementPrice());
                    stocks.get(i).setAnyPersent(null);
                    stocks.get(i).setChiCang(realtime.getFOpenPos());
                    stocks.get(i).setRiZeng(realtime.getCangcha() + "");
                    stocks.get(i).setAmount(realtime.getVolume() + "");
                    stocks.get(i).setZhangdieFu(realtime.getChangeRate());
                    // Change is the new price minus the previous close. For example, 10.5 against
                    // 10.0 gives 0.5.
                    stocks.get(i).setM_Zhangdie(realtime.getNewPrice() - realtime.getPrevClosePrice());
                    if (Tool.isFutures(stocks.get(i).getmCodeInfoNew().getStockTypeCode())) {
                        stocks.get(i).setChiCang(realtime.getFOpenPos());
                        stocks.get(i).setAmount(realtime.getVolume() + "");
                    }

                    Message msg = handler.obtainMessage();
                    msg.what = 222;
                    msg.arg1 = i;
                    handler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public CopyOnWriteArrayList<StockInfoNew> getCodeInfos() {
        String str = "";
        for (int i = 0; i < visibleStocks.size(); i++) {
            str += ("," + visibleStocks.get(i).getStockName());
        }
        HsLog.debug("quote---------->" + "str===" + str);
        return visibleStocks;
    }

    /**
     * Refills `visibleStocks` from one row above the first visible position through the last
     * visible position. For example, first 5, last 12 and 30 rows give first 4, length 8, then 9,
     * covering indices 4 to 12. With no rows, first is 0 and last is -1, so length becomes 0 and
     * nothing is added. The listener is then removed and added again with `AutoPushUtil` after the
     * refill.
     */
    public void updateVisibleStocks() {

        listView.post(new Runnable() {

            @Override
            public void run() {
                visibleStocks.clear();
                int first = listView.getFirstVisiblePosition();
                if (first > 0)
                    first--;
                int length = listView.getLastVisiblePosition() - first;
                if (first + length < stocks.size()) {
                    length++;
                }
                HsLog.debug("quote---------->" + first + "-------" + length);
                for (int i = first; i < first + length; i++) {
                    visibleStocks.add(stocks.get(i).getmCodeInfoNew());
                }

                AutoPushUtil.removeListener(NativeHuShenMarktetLinearLayout.this);
                AutoPushUtil.addListener(NativeHuShenMarktetLinearLayout.this);
            }
        });

    }
}
