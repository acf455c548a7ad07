package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.activitycontrol.manage.TopManager;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.autopush.AutoPushListener;
import com.wellebex.winner.autopush.AutoPushUtil;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.search.DataCenterMessage;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.search.Realtime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The futures trade page ("trade"): the account's funds, the order panel (three-button or
 * traditional, by the "trade_style" setting) and the positions / orders / entrusts / deals tabs of
 * FutureTradeBottomView, which runs the 1503 -> 1504 -> 1506 refresh chain through refreshState
 * (0 idle, 1..3 waiting for 1503/1504/1506, 4 done) and refreshStep (1 while a request is out).
 * Also embedded as the order page of the contract detail.
 */
public class FutureTradeView extends BaseView implements AutoPushListener {

    /** Set by the trade login when the margin monitoring centre is to be opened after it. */
    public static boolean needOpenMonitor = false;
    /** The contract picked elsewhere (quotes, quick order) for the next time the page shows. */
    private static Stock pendingStock;

    /**
     * These are public because the bottom view advances them along the chain. stopRefresh puts
     * both back to 0.
     */
    public int refreshState = 0;
    public int refreshStep = 0;

    private Stock stock;
    private boolean hidden;
    private TextView fundView;
    private TextView profitView;
    private FutureTradeMiddleView middleView;
    private TraditionFutureTradeMiddleView traditionMiddleView;
    private FutureTradeBottomView bottomView;
    /**
     * Fill notices by entrust number. They are cleared together with the bottom data.
     */
    private HashMap<String, FutureFanShouMessage> pendingMessages = new HashMap<String, FutureFanShouMessage>();
    private HashMap<String, HashSet<String>> chicangBsMap;
    private Realtime realtime;
    private double totalBalance;
    private double enableBalance;
    /**
     * Runs on the main looper, so refreshState touches the views on the UI thread. The single task
     * object lets removeCallbacks cancel a refresh that is waiting.
     */
    private final Handler refreshHandler = new Handler(Looper.getMainLooper());
    private final Runnable refreshTask = this::refreshState;

    /** 1508 funds. */
    private final Handler fundHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Failed replies are ignored, and the old figures stay.
            if (!(msg.obj instanceof INetworkEvent) || ((INetworkEvent) msg.obj).getReturnCode() != 0) {
                return;
            }
            TradeQuery query = new TradeQuery(((INetworkEvent) msg.obj).getMessageBody());
            if (query.getRowCount() > 0) {
                query.setIndex(0);
                totalBalance = parse(query.getFieldValue("total_balance"));
                enableBalance = parse(query.getFieldValue("enable_balance"));
                // Profit and margin are passed as 0 here. Equity shows the plain balance until the
                // positions list sends its sums.
                refreshBalance(0, 0);
            }
        }
    };

    /** 3002 contract lookups of the code field, 3001 the contract's quote (its pushes come through AutoPushUtil). */
    private final Handler quoteHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3002) {
                ArrayList<Stock> found = ((DataCenterMessage) msg.obj).getSecondary(new ArrayList<Stock>());
                // Only an exact, case-insensitive match with the text now in the active panel is
                // taken. A late reply for older text therefore changes nothing.
                String typed = activeMiddleView().codeInput.getText().toString();
                for (Stock s : found) {
                    if (s.getCode().equalsIgnoreCase(typed)) {
                        onStockChanged(s);
                        setisNeedShowNameAdapter(true); // the code typed on is looked up again
                        return;
                    }
                }
            } else if (msg.what == 4001 || msg.what == 3001) {
                // The secondary may be a single Realtime or a list; both are handled as a list.
                Object data = ((DataCenterMessage) msg.obj).getSecondary(new ArrayList<Realtime>());
                ArrayList<Realtime> list = new ArrayList<Realtime>();
                if (data instanceof Realtime) {
                    list.add((Realtime) data);
                } else if (data instanceof ArrayList) {
                    list.addAll((ArrayList<Realtime>) data);
                }
                for (Realtime rt : list) {
                    receiveAuto(rt);
                }
            }
        }
    };

    @Override
    public void receiveAuto(Realtime rt) {
        // Only the page's own contract updates the quote that strategy prices use. Every push
        // still reaches the bottom list.
        if (stock != null && stock.getCode().equals(rt.getStock().getCode())) {
            realtime = rt;
            stock.setNewPrice(rt.getNewPrice());
            // bid and ask as one level each (as the contract detail builds them): the prices a quick
            // reverse of the contract's position takes
            rt.setBuyPriceVolumes(level(rt.getBidPrice()));
            rt.setSellPriceVolumes(level(rt.getAskPrice()));
            bottomView.filterChicang(String.valueOf(rt.getBidPrice()), String.valueOf(rt.getAskPrice()));
        }
        bottomView.setRealtimeData(rt);
    }

    /** The page's contract, pushed through AutoPushUtil as the positions list's contracts are. */
    @Override
    public CopyOnWriteArrayList<StockInfoNew> getCodeInfos() {
        CopyOnWriteArrayList<StockInfoNew> codes = new CopyOnWriteArrayList<StockInfoNew>();
        if (stock != null) {
            // With no contract the list is empty, so nothing of this page is pushed.
            codes.add(stock.getmCodeInfoNew());
        }
        return codes;
    }

    public FutureTradeView(Context context, String viewId, Bundle bundle) {
        super(context, viewId, bundle);
        init();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void init() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        fundView = new TextView(context);
        profitView = new TextView(context);
        root.addView(fundView);
        root.addView(profitView);
        middleView = new FutureTradeMiddleView(context, this);
        traditionMiddleView = new TraditionFutureTradeMiddleView(context, this);
        root.addView(middleView);
        root.addView(traditionMiddleView);
        bottomView = new FutureTradeBottomView(context);
        bottomView.setFutureTradeView(this);
        root.addView(bottomView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        rootView = root;
        updateTradeStyleView();
        if (bundle != null && bundle.getSerializable("stock_key") != null) {
            // A contract passed in the bundle is not set here; it waits in pendingStock until
            // onResume.
            pendingStock = (Stock) bundle.getSerializable("stock_key");
        }
    }

    /** Remembers the contract for the trade page, which takes it when it shows next. */
    public static void updateCurrentStock(Stock stock) {
        // The field is static, so the next onResume of any trade page takes the contract and
        // clears it.
        pendingStock = stock;
    }

    /** Looks the typed code up on the quote server; an exact match becomes the page's contract. */
    static void lookupContract(String code, FutureTradeView view) {
        // Empty text is never searched.
        if (code.length() > 0) {
            H5DataCenter.getInstance().searchCode(code, 0, view.quoteHandler, null);
        }
    }

    @Override
    public void onResume() {
        // A hidden page neither takes the pending contract nor refreshes.
        if (hidden) {
            return;
        }
        if (pendingStock != null) {
            setStock(pendingStock);
            // Cleared after use, so a later resume does not reset a contract changed since.
            pendingStock = null;
        }
        refreshSession();
        bottomView.onPageShow();
        refreshState();
    }

    @Override
    public void onPause() {
        stopRefresh();
        bottomView.pauseChicang();
        AutoPushUtil.removeListener(this);
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        // The field is set before onResume is called, because onResume returns early while the
        // page is hidden.
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }

    public void setStock(Stock stock) {
        this.stock = stock;
        middleView.setStock(stock);
        traditionMiddleView.setStock(stock);
        if (stock != null) {
            registerAutoPush();
        }
    }

    public Stock getStock() {
        return stock;
    }

    public void onStockChanged(Stock stock) {
        setStock(stock);
    }

    public void clearStock() {
        setStock(null);
    }

    /**
     * Quotes of the page's contract: its snapshot, then its pushes. The quote session hands all pushes to the one
     * receiver subscribed last, so the contract is subscribed through AutoPushUtil, which also holds the positions list's.
     */
    public void registerAutoPush() {
        if (stock != null) {
            H5DataCenter.getInstance().requestRealtime(stock, quoteHandler, null);
            AutoPushUtil.updateListener(this);
        }
    }

    /** Starts the 1503 -> 1504 -> 1506 chain unless one is running. */
    public void refreshState() {
        // Nothing starts while a request is out mid-chain (step 1, state 1 to 3). Idle (0) or done
        // (4) starts a new chain.
        if (refreshStep == 1 && refreshState != 0 && refreshState != 4) {
            return;
        }
        ImageButton refresh = TopManager.getInstance().getTradeRefreshButton();
        if (refresh != null) {
            refresh.setVisibility(View.VISIBLE);
        }
        bottomView.loadDataChain();
    }

    /** After an order, a cancel or a close the lists are fetched again a moment later. */
    public void scheduleRefresh() {
        refreshHandler.removeCallbacks(refreshTask);
        // Several calls within one second give a single refresh, one second after the last call.
        refreshHandler.postDelayed(refreshTask, 1000);
        refreshSession();
    }

    public void stopRefresh() {
        refreshHandler.removeCallbacks(refreshTask);
        // Back to idle, so that a chain cut off half-way never blocks the next refreshState.
        refreshState = 0;
        refreshStep = 0;
        stopRefreshAnimation();
    }

    public void stopRefreshAnimation() {
        ImageButton refresh = TopManager.getInstance().getTradeRefreshButton();
        if (refresh != null) {
            refresh.clearAnimation();
        }
    }

    /** Once the chain is done the title's refresh button runs it again. */
    public void bindTitleHandler() {
        stopRefreshAnimation();
        ImageButton refresh = TopManager.getInstance().getTradeRefreshButton();
        if (refresh != null) {
            refresh.setOnClickListener(v -> refreshState());
        }
    }

    /** Funds of the account again (1508). */
    public void refreshSession() {
        if (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() != null) {
            RequestAPI.queryFuturesFund(fundHandler, "0");
        }
    }

    public void reloadSession() {
        refreshSession();
        refreshState();
    }

    public void clearBottomData() {
        bottomView.resetSelection();
        bottomView.setTradeDealData(null);
        pendingMessages.clear();
    }

    /** Equity is the balance plus the floating profit of the positions; the second figure is the positions' profit (持仓盈亏) the list sums. */
    public void refreshBalance(double profit, double margin) {
        // Example: balance 10000 and profit 250 show 权益 10250.00. The margin argument is the
        // figure shown as 持仓盈亏.
        fundView.setText(String.format("权益 %.2f  可用 %.2f  持仓盈亏 %.2f", totalBalance + profit, enableBalance, margin));
    }

    public void updateFloatingProfit(String profit) {
        profitView.setText("浮动盈亏 " + profit);
    }

    public FutureTradeMiddleView getMiddleView() {
        return middleView;
    }

    public TraditionFutureTradeMiddleView getTraditionMiddleView() {
        return traditionMiddleView;
    }

    private FutureTradeMiddleView activeMiddleView() {
        // The traditional panel counts only while it is visible; otherwise the three-button panel
        // is the active one.
        return traditionMiddleView.getVisibility() == View.VISIBLE ? traditionMiddleView : middleView;
    }

    /** The "trade_style" setting picks the traditional panel ("tradition") or the three buttons. */
    public void updateTradeStyleView() {
        boolean tradition = "tradition".equals(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("trade_style"));
        traditionMiddleView.setVisibility(tradition ? View.VISIBLE : View.GONE);
        middleView.setVisibility(tradition ? View.GONE : View.VISIBLE);
    }

    /** A position row picked below: the panel closes it, and its contract becomes the page's (with its quotes). */
    public void updateMiddleViews(String code, String direction, String amount) {
        activeMiddleView().setPosition(code, direction, amount);
        // Another contract is looked up and becomes the page's contract when its exact match
        // arrives. The same contract only fills the panel again.
        if (stock == null || !stock.getCode().equalsIgnoreCase(code)) {
            lookupContract(code, this);
        } else {
            activeMiddleView().setStock(stock); // its name and latest price again
        }
    }

    public void resetState() {
        middleView.resetInput();
        traditionMiddleView.resetInput();
        bottomView.resetSelection();
    }

    /** A touch on a field of the order panel (MySoftKeyBoard$4): price and lots are typed for the picked position, which stays picked while the code field holds its contract. */
    public void resetInput() {
        // If a different code has been typed, the picked position is dropped, so that 平仓 cannot
        // close it under the other code.
        if (!activeMiddleView().codeInput.getText().toString().equalsIgnoreCase(activeMiddleView().pickedCode)) {
            activeMiddleView().resetInput();
        }
    }

    public void setChicangBsMap(HashMap<String, HashSet<String>> map) {
        chicangBsMap = map;
    }

    public HashMap<String, HashSet<String>> getChicangBsMap() {
        return chicangBsMap;
    }

    public void setisNeedShowNameAdapter(boolean show) {
        // Both panels are kept in step, so a change of trade style does not lose the state.
        middleView.showNameAdapter = show;
        traditionMiddleView.showNameAdapter = show;
    }

    /** Deleting in the code field starts a new lookup of the contract. */
    public void onKeyboardDelete() {
        setisNeedShowNameAdapter(true);
    }

    public EditText getStockPriceInput() {
        return activeMiddleView().getPriceInput();
    }

    /** The price strategies the keyboard offers for the price field. */
    public String[] getSp() {
        // This order is the strategy index used by FutureTradeMiddleView.strategyPrice. Reordering
        // it changes which price each label sends.
        return new String[]{"排队价", "对手价", "市价", "最新价", "超价"};
    }

    /** The quote of the page's contract (the order panel prices a strategy key's order from it). */
    public Realtime getRealtime() {
        return realtime;
    }

    /** Fills waiting for their reverse order (quick reverse), by entrust number. */
    public HashMap<String, FutureFanShouMessage> getPendingMessages() {
        return pendingMessages;
    }

    /**
     * A close order sent for a quick reverse: its reverse open waits in the session, by entrust number, for the
     * close's fill (LocalReceiverCJHB sends it then; a fill already kept here sends it at once).
     */
    public void saveFanShouMessage(FutureFanShouMessage message) {
        com.wellebex.winner.model.Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
        // A current session is required. Its map is created on first use.
        if (session.getFutureMessages() == null) {
            session.setFutureMessages(new HashMap<String, FutureFanShouMessage>());
        }
        // A second message with the same entrust number replaces the first.
        session.getFutureMessages().put(message.getEntrust_no(), message);
    }

    /** A fill notice (com.wellebex.winner.trade.message.cjhb) kept for the reverse order it may complete. */
    public void addFanShouFromIntent(Intent intent) {
        String entrustNo = intent.getStringExtra("entrust_no");
        // A notice without an entrust number cannot be matched to any order, so it is ignored.
        if (entrustNo == null) {
            return;
        }
        FutureFanShouMessage message = new FutureFanShouMessage();
        message.setEntrust_no(entrustNo);
        message.setContract_code(intent.getStringExtra("code"));
        message.setEntrust_bs(intent.getStringExtra("entrust_bs"));
        // The amount is parsed as a double and then truncated: "2" gives 2, "2.0" gives 2, and
        // missing or bad text gives 0.
        message.setAmount((int) parse(intent.getStringExtra("amount")));
        message.setPing_price(intent.getStringExtra("price"));
        message.setSystem_time(System.currentTimeMillis());
        pendingMessages.put(entrustNo, message);
        scheduleRefresh();
    }

    private static ArrayList<Realtime.PriceVolumeItem> level(double price) {
        ArrayList<Realtime.PriceVolumeItem> levels = new ArrayList<Realtime.PriceVolumeItem>();
        Realtime.PriceVolumeItem item = new Realtime.PriceVolumeItem();
        item.price = price;
        levels.add(item);
        return levels;
    }

    /**
     * Any parse failure gives 0, including null text, which throws NullPointerException.
     */
    private static double parse(String value) {
        try {
            return Double.parseDouble(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
