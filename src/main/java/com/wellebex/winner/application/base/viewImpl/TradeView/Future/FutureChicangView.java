/*
 * Lists the account's futures positions, keeps their floating profit current from quotes, and
 * places orders from a chosen position row. A function 1503 reply is loaded by loadQuery, which
 * drops filtered rows in place, draws the list, builds a contract-to-direction map for tradeView
 * and asks H5DataCenter for realtime data. realtimeHandler and receiveAuto then fill latestPrices,
 * and recalcProfit turns those prices into per-row amounts in profitMap and totals passed to
 * tradeView. Row clicks set currentRow and toggle a detail area, and the button listeners act on
 * the row at currentRow. Order confirms come back through onNetworkMessage, where pendingRequests
 * links each request number to the message that checkFanShouMatch later uses to place a follow-on
 * opening order.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.StockInfo;
import com.wellebex.armo.sdk.common.busi.macs.MacsStockExQuery;
import com.wellebex.armo.sdk.common.busi.quote.QuoteComboPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuotePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.factory.QuoteReponsePacketFactory;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsContractBailQuery;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsEntrustConfirmPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.TradeListView;
import com.wellebex.winner.application.hsactivity.appropriateness.RiskAlterDialog;
import com.wellebex.winner.application.hsactivity.base.items.DataSetTableView;
import com.wellebex.winner.application.hsactivity.quote.base.activity.AbstractStockActivity;
import com.wellebex.winner.application.hsactivity.trade.items.ChicangItemView;
import com.wellebex.winner.application.hsactivity.trade.items.CustomDialog;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.autopush.AutoPushListener;
import com.wellebex.winner.autopush.AutoPushUtil;
import com.wellebex.winner.model.CodeMessage;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.search.DataCenterMessage;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.CJHBUtils;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.RiskUtils;
import com.wellebex.winner.tools.Tool;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Acts as the HoldItemClick target for its own rows, which onItemClick routes into the normal
 * row-click logic. It is also an AutoPushListener: getCodeInfos supplies the tracked codes and
 * receiveAuto takes the price pushes. The network paths share tradeQuery and its current row
 * index, so any setRowIndex call changes which row the next getString reads.
 */
public class FutureChicangView extends TradeListView<ChicangItemView> implements HoldItemClick , AutoPushListener {

    private static final byte[] TAG_BYTES = { 1, 2, 77, 49, 51 };
    public static final String ENCODING = "utf-8";

    private Dialog confirmDialog;
    Dialog progressDialog;
    public  CallBackChiCang callback = null;
    private LocalReceiverCJHB cjhbReceiver;
    private LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
    FutureTradeView tradeView;
    protected HsHandler bottomHandler;

    /**
     * Last query passed to setChicangQuery and returned by getChicangQuery.
     */
    private TradeQuery chicangQuery;

    public boolean detailShown = false;
    /**
     * Read once when the view is built. A value of "1" makes sendOrderPacket and
     * submitReverseOrder add a seat number when the exchange has exactly one seat model, and makes
     * buildFanShouMessage copy the row's seat_no.
     */
    private String seatFlag = WinnerApplication
            .getInstance().getTradeInfoConfig().getCurrentSession().getTradeServerType();

    private static final int NO_SELECTION = -1;
    /**
     * Row whose detail area was last toggled by selectRow or setSelectedRow; NO_SELECTION (-1)
     * means none. The error and reply handlers collapse this row through
     * updateAdapterItem(selectedIndex, false).
     */
    public int selectedIndex = NO_SELECTION;
    /**
     * Event id of the stock lookup sent from the 1510 branch. A 217 reply counts as the answer to
     * that lookup only when its event id equals this value.
     */
    private int queryRequestNo;
    private String contractCode;
    private String productCode;
    /**
     * Set to 2 by the reverse button and by the quote reply before an order is built;
     * sendOrderPacket and submitReverseOrder send it as the futures direction.
     */
    int priceType;
    private StockInfo stockInfo;
    protected Stock stock;
    private String bidPrice;
    private String askPrice;
    /**
     * Set when an F3 or F5 reverse is split into two legs. The first leg (direction "4", today's
     * open amount) is sent at once. When its 1004 confirm arrives, pendingPacket is reused for the
     * second leg with the remaining amount and direction "2", and that leg is linked to
     * pendingFanShou.
     */
    private boolean needReverseFollowUp = false;
    private FutsEntrustConfirmPacket pendingPacket;
    private FutureFanShouMessage pendingFanShou;
    /**
     * Hold enable_amount and today_open_amount of the row being reversed; the second leg's amount
     * is their difference.
     */
    private int totalAmount = 0;
    private int todayOpenAmount = 0;
    private int normalRequestNo;
    private int reverseRequestNo;
    private FutureFanShouMessage pendingMessage;
    /**
     * Stamped at the start of every submitReverseOrder call, including one that returns early.
     * checkFanShouMatch measures matched records against it.
     */
    private long requestTime;

    private String accountCode = null;

    public ArrayList<Integer> columnIndexes;
    private String[] headerValues;
    private ArrayList<String> headerList;
    private static final String EMPTY_VALUE = "empty" ;
    /**
     * Price step that the "超价" mode adds to or subtracts from the first level price.
     * setPriceOffset leaves it unchanged when no CodeMessage exists, so the previous contract's
     * value then stays.
     */
    private float priceOffset = 0;
    private int pendingIndex = -1;
    /**
     * Set from outside through setPrices. submitReverseOrder refuses to send while sellPrice is
     * blank. It then checks buyPrice for a row whose entrust_bs is "买入", or sellPrice for any
     * other row.
     */
    private String buyPrice;
    private String sellPrice;
    /**
     * Quote set through setRealtime. submitReverseOrder reads its price levels to build the order
     * price, so it must be set before the reverse button is used, with at least one level on each
     * side for the level-based modes.
     */
    private Realtime realtime;
    private long lastRefreshTime = -1L;
    /**
     * Maps an upper-cased normalized contract code to the set of entrust_bs values found for it in
     * the session's primary trade query; rebuilt on each loadQuery and handed to tradeView.
     */
    private HashMap<String , HashSet<String>> contractDirections = new HashMap<String , HashSet<String>>();

    /**
     * Maps the request number of a sent order to the message describing it. Only
     * submitReverseOrder and the second-leg send in the 1004 branch add entries. The 1004 branch
     * removes the entry on an error confirm or on a confirm that carries a data set.
     */
    private Map<Integer, FutureFanShouMessage> pendingRequests = new HashMap<Integer, FutureFanShouMessage>();

    Intent intent;
    /**
     * Contract code and direction text of the last row read by selectRow. directionText stays null
     * until then, and stopProfitListener calls indexOf on it.
     */
    String selectedCode = "";
    String directionText;

    /**
     * The base constructor runs first; init then inflates this view's own layout and wires the
     * buttons.
     */
    public FutureChicangView(Context context, String title, Bundle bundle) {
        super(context, title, bundle);
        init();
    }

    public void setCallBack(CallBackChiCang callback) {
        this.callback = callback;
    }

    public void setTradeView(FutureTradeView view) {
        this.tradeView = view;
    }

    /**
     * The layout is inflated before super.init() is called. The reverse, condition order, stop
     * profit, exercise and abandon listeners are registered here, followed by two null slots.
     * headerList and columnIndexes start empty, and only buildHeaders fills them.
     */
    @Override
    public void init() {
        rootView = (ViewGroup) inflater.inflate(
                R.layout.future_trade_chicang_view_new, null);
        super.init();
        headerList = new ArrayList<String>();
        setButtonListeners(fanShouClickListener, conditionOrderListener,
                stopProfitListener, exerciseListener, abandonListener,null, null);

        columnIndexes = new ArrayList<Integer>();
    }

    /**
     * Repaints the list, its title bar and the six header cells tv0 to tv5 from ColorUtils, and
     * sets a one-pixel divider in the slate text color.
     */
    public void checkListView() {
        rootView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());

        getListView().setBackgroundColor(ColorUtils.getLightSlateBackground());
        findViewById(R.id.chicang_title).setBackgroundColor(
                ColorUtils.getLightSlateBackground());
        ((TextView) findViewById(R.id.tv0)).setBackgroundColor(ColorUtils
                .getOffWhiteBackground());
        ((TextView) findViewById(R.id.tv1)).setBackgroundColor(ColorUtils
                .getOffWhiteBackground());
        ((TextView) findViewById(R.id.tv2)).setBackgroundColor(ColorUtils
                .getOffWhiteBackground());
        ((TextView) findViewById(R.id.tv3)).setBackgroundColor(ColorUtils
                .getOffWhiteBackground());
        ((TextView) findViewById(R.id.tv4)).setBackgroundColor(ColorUtils
                .getOffWhiteBackground());
        ((TextView) findViewById(R.id.tv5)).setBackgroundColor(ColorUtils
                .getOffWhiteBackground());

        ((TextView) findViewById(R.id.tv0))
                .setTextColor(ColorUtils.getLightSlateBackground());
        ((TextView) findViewById(R.id.tv1))
                .setTextColor(ColorUtils.getLightSlateBackground());
        ((TextView) findViewById(R.id.tv2))
                .setTextColor(ColorUtils.getLightSlateBackground());
        ((TextView) findViewById(R.id.tv3))
                .setTextColor(ColorUtils.getLightSlateBackground());
        ((TextView) findViewById(R.id.tv4))
                .setTextColor(ColorUtils.getLightSlateBackground());
        ((TextView) findViewById(R.id.tv5))
                .setTextColor(ColorUtils.getLightSlateBackground());

        getListView().setDivider(
                new ColorDrawable(ColorUtils.getSlateTextColor()));
        getListView().setDividerHeight(1);
    }

    /**
     * Sends the futures position query with queryHandler as the reply handler.
     */
    public void requestPositions() {
        RequestAPI.queryFuturesPosition(queryHandler);
    }

    /**
     * Re-queries positions whenever the base class asks whether to refresh on resume, and always
     * answers true.
     */
    @Override
    protected boolean shouldRefreshOnResume() {
        requestPositions();
        return true;
    }

    public void setBottomHandler(HsHandler handler) {
        this.bottomHandler = handler;
    }


    @Override
    public String getFilterKey() {
        return "操作";
    }



    @Override
    public View.OnClickListener getOperateClickListener() {
        return operateClickListener;
    }
    /**
     * The clicked view's tag carries the row index as text. The row is collapsed in the adapter,
     * detailShown is cleared, and the row becomes currentRow and the list selection, so the
     * buttons then act on it.
     */
    private View.OnClickListener operateClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(v.getTag() != null){
                if (Tool.isNumeric(v.getTag().toString())) {
                    updateAdapterItem(Integer.parseInt(v.getTag().toString()), false);
                }
                detailShown = false;
                currentRow = Integer.parseInt(v.getTag().toString());
                getListView().setSelection(Integer.parseInt(v.getTag().toString()));
            }
        }
    };
    protected int lastState;
    protected long lastClickTime;
    protected int pendingCount;
    View selectedView;
    int selectedPosition;
    int currentRow;
    Runnable loadRunnable = new Runnable() {

        @Override
        public void run() {
            selectRow(selectedPosition, selectedView);
        }
    };
    /**
     * Uptime of the last click for each row position, created on first use; used to tell a double
     * click from a single one.
     */
    HashMap<Integer,Long> clickTimes;
    /**
     * Each click first broadcasts "dismissKeyBoard" locally, calls setFlagS(false), clears the
     * fund account and refreshes the trade style view. Only then does it decide between a single
     * and a double click.
     */
    @Override
    protected void onListItemClick(ListView listView, View view, int position,
                                   long id) {

        Intent intent = new Intent("dismissKeyBoard");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);


        selectedView = view;
        selectedPosition = position;
        WinnerApplication.getInstance().setFlagS(false);
        WinnerApplication.getInstance().setFundAccount("");
        tradeView.updateTradeStyleView();
        long time = -1;

        if (clickTimes == null) {
            clickTimes = new HashMap<Integer, Long>();
        }

        // uptimeMillis is not affected by wall clock changes, so the interval stays valid if the
        // device time is changed.
        long cTime = SystemClock.uptimeMillis();

        if (clickTimes.containsKey(selectedPosition)) {

            // The stored time is replaced on every click, so an interval is always measured
            // between consecutive clicks on the same row. Example: clicks at 1000, 1300 and 2000
            // ms give 0 (single, selectRow), 300 (double, handleRowClick) and 700 (single,
            // selectRow).
            time = (cTime - clickTimes.get(selectedPosition));

            clickTimes.put(selectedPosition, cTime);
        } else {
            clickTimes.put(selectedPosition, cTime);
            time = 0;
        }

        // a second click on the same row within 500 ms counts as a double click
        if (time <= 500 && time != 0) {

            handleRowClick(position, view);

        } else {
            selectRow(selectedPosition, selectedView);
        }

    }
    /**
     * The row's contract code is read first. With no stock in tradeView, the click falls back to
     * selectRow. Otherwise the shared stock list is emptied and the host is recognised by its
     * toString text. On HsMainActivity the trade view is reset and the stock detail is opened,
     * with transferMode set for futures types. On MyStockDetail53Activity the row is selected. Any
     * other host does nothing further.
     */
    public void handleRowClick(int position, View view){
        tradeQuery.setRowIndex(position);
        String code = tradeQuery.getString("contract_code");
        Tool.getCodeMessage(code);
        Tool.normalizeContractCode(code);
        if (tradeView.getStock() == null) {
            selectRow(position, view);
        } else {
            WinnerApplication.getInstance().setStockList(
                    new ArrayList<>());

            Stock stock = tradeView.getStock();
            if (stock != null) {
                if (context.toString().contains("HsMainActivity")) {
                    if (Tool.isFutures(stock.getStockTypeCode()))
                        AbstractStockActivity.transferMode = true;
                    tradeView.resetState();

                    ForwardUtils.openStockDetail(context, stock);
                }else if(context.toString()
                        .contains("MyStockDetail53Activity")){
                    selectRow(position, view);
                }
            }
        }
    }
    /**
     * The row view must be a DataSetTableView whose data set is a TradeQuery. Its first three
     * column indexes name the code, direction and amount columns, which are read from tradeQuery
     * at this row and passed to tradeView.updateMiddleViews. If any index is out of range, only an
     * error is logged and the middle views keep their values.
     */
    protected void selectRow(int row, View view) {
        DataSetTableView v = (DataSetTableView) view;

        TradeQuery query = (TradeQuery) v.getDataSet();
        int columnIndex[] = query.getColumnIndexes();

        currentRow = row;

        if (columnIndex != null && columnIndex.length != 0) {
            if (columnIndex[0] >= tradeQuery.getColumnCount()
                    || columnIndex[1] >= tradeQuery.getColumnCount()
                    || columnIndex[2] >= tradeQuery.getColumnCount()) {
                HsLog.error(FutureChicangView.class.getSimpleName(),
                        "TradeQuery cloumn index is invalidate!!!!");
            } else {
                tradeQuery.setRowIndex(row);
                selectedCode = tradeQuery.getValue(columnIndex[0]);
                directionText = tradeQuery.getValue(columnIndex[1]);
                String amount = tradeQuery.getValue(columnIndex[2]);
                tradeView.updateMiddleViews(selectedCode , directionText , amount);
            }
            // The detail flag is taken from the current visibility of the row's second child and
            // then inverted. A click on an open row closes it, and a click on a closed row opens
            // it. A row view with only one child keeps the previous flag before inversion.
            if (v.getChildCount() > 1 && v.getChildAt(1) != null) {
                detailShown = v.getChildAt(1).getVisibility() == View.VISIBLE;
            }
            detailShown = !detailShown;
            updateAdapterItem(row, detailShown);
            selectedIndex = row;

            // lastSearchCode holds the upper-cased code only while a detail is open, and is
            // emptied when it closes.
            if(detailShown){
                FutureTradeMiddleView.lastSearchCode = selectedCode.toUpperCase();
            }else{
                FutureTradeMiddleView.lastSearchCode = "";
            }

            // After a 200 ms delay, the row's child is found relative to the first visible
            // position. If its bottom lies below the list, the list scrolls by the overflow over
            // 100 ms. Example: a bottom of 820 px in a 760 px list scrolls by 60 px. A row that is
            // out of view (null child) is left alone.
            listView.postDelayed(new Runnable() {


                @Override
                public void run() {

                    int index = row
                            - listView.getFirstVisiblePosition();

                    if (listView.getChildAt(index) != null) {
                        View pv = listView.getChildAt(index);

                        int offset = pv.getBottom() - listView.getHeight();
                        if (offset > 0) {
                            listView.smoothScrollBy(offset, 100);
                        }
                    }
                }
            }, 200);


        }
    }

    /**
     * Collapses the selected row and closes the confirm dialog. The error dialog is shown only
     * when the event carries error text.
     */
    @Override
    protected void showErrorToast(INetworkEvent event) {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        updateAdapterItem(selectedIndex, false);
        if (!Tool.isEmpty((CharSequence) event.getErrorInfo())) {
            FutureTradeDialog.getInstance().showDialog(
                    WinnerApplication.getAppContext(), FutureTradeDialog.TYPE_TIP_WHITE,
                    event.getErrorInfo());
            FutureTradeDialog.getInstance().show();
        }

    }

    /**
     * Every reply reaching this method first dismisses the progress dialog, collapses the selected
     * row and clears detailShown. A non-zero return code ends with a toast; otherwise the function
     * id picks the branch. The closing path chains across replies: 1510 leads to a 217 lookup, its
     * match to a 36862 quote, and that to sendOrderPacket, whose 1004 confirm is handled below. A
     * reply without a body is ignored.
     */
    @Override
    protected void onNetworkMessage(Message message) {
        INetworkEvent event = (INetworkEvent) message.obj;
        dismissProgressDialog();
        updateAdapterItem(selectedIndex, false);
        detailShown = false;

        if (event.getReturnCode() != 0) {
            if (confirmDialog != null && confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
            dismissProgressDialog();
            Tool.showToast(event.getErrorInfo());
            return;
        }
        int functionNo = event.getFunctionId();
        byte[] data = event.getMessageBody();
        if (data != null) {
            switch (functionNo) {
                case 1503:
                    tradeQuery = new TradeQuery(data);
                    loadQuery(tradeQuery);
                    // loadQuery has already drawn the result; an empty one is drawn again here.
                    if (tradeQuery.getRowCount() <= 0) {
                        buildHeaders(tradeQuery);
                        showHoldQuery(tradeQuery, true, this);
                    }
                    break;
                case 1510:
                    FutsContractBailQuery query = new FutsContractBailQuery(data);
                    // A reply counts as failed only when its error number is not "0" and its error
                    // text is non-empty. A non-"0" number with empty text falls through to the
                    // success branch.
                    if (!"0".equals(query.getErrorNo())
                            && query.getErrorInfo() != null
                            && query.getErrorInfo().length() > 0) {
                        if (confirmDialog != null && confirmDialog.isShowing()) {
                            confirmDialog.dismiss();
                        }
                        dismissProgressDialog();
                        Tool.showToast(WinnerApplication.getAppContext(),
                                query.getErrorInfo());
                    } else {
                        // On success the exchange type and contract code are kept for
                        // sendOrderPacket, and a stock lookup for the current row's contract code
                        // is sent. Its event id is saved so the 217 branch can match the answer.
                        if (query != null && query.getDataset() != null
                                && query.getRowCount() >= 1) {
                            productCode = query.getExchangeType();
                            contractCode = query.getContractCode();
                            queryRequestNo = RequestAPI.requestStockEx(queryHandler, 1,
                                    tradeQuery.getString("contract_code"));
                        }
                    }
                    break;
                case 217:
                    // Returned rows are compared with the normalized contract code of tradeQuery's
                    // current row, accepting the code as is or in lower or upper case. Example: a
                    // returned "rb2410" matches a normalized "RB2410" through toUpperCase. The
                    // first match builds stock and asks for its realtime quote; with no match, an
                    // error dialog is shown.
                    if (event.getEventId() == queryRequestNo) {
                        MacsStockExQuery stockExQuery = new MacsStockExQuery(data);
                        boolean codeFound = false;
                        while (stockExQuery.moveToNext()) {
                            String code = stockExQuery.getStockCode();
                            String selectCodeTemp=Tool.normalizeContractCode(tradeQuery.getString("contract_code"));
                            if (code.equals(selectCodeTemp)
                                            || code.toLowerCase().equals(selectCodeTemp)
                                            || code.toUpperCase().equals(selectCodeTemp)) {
                                codeFound = true;

                                stockInfo = new StockInfo(
                                        stockExQuery.getStockCode(),
                                        (short) stockExQuery.getStockType());

                                stockInfo.setStockName(stockExQuery
                                        .getStockName());

                                stock = new Stock();
                                stock.setCodeInfo(new CodeInfo(stockInfo
                                        .getCode(),
                                        stockInfo
                                                .getCodeType()));
                                stock.setStockName(stockInfo.getStockName());
                                QuoteComboPacket packet = new QuoteComboPacket();
                                QuoteRealTimePacket realTimePacket = new QuoteRealTimePacket();
                                realTimePacket.addRequest(stock.getCodeInfo());
                                packet.addSubPacket(realTimePacket);
                                MacsNetManager.sendBizPacketWithListener(packet,
                                        null, null, queryHandler);
                                break;
                            }
                        }
                        if (!codeFound) {
                            FutureTradeDialog.getInstance().showDialog(
                                    context, FutureTradeDialog.TYPE_TIP_WHITE,
                                    "获取信息失败，请重新尝试");
                            FutureTradeDialog.getInstance().show();
                        }
                    } else {
                        // A 217 reply with any other event id empties stocks, so getCodeInfos
                        // returns nothing until loadQuery rebuilds the list.
                        stocks.clear();
                        MacsStockExQuery exQuery = new MacsStockExQuery(data);
                        for (int j = 0; j < exQuery.getRowCount(); j++) {
                            exQuery.setRowIndex(j);
                            new CodeInfo(exQuery.getStockCode(), (short) exQuery.getStockType());
                        }
                    }
                    break;
                // Each realtime sub-packet is checked against the stock built in the 217 branch.
                // When it holds that code, the first bid and ask prices are kept and
                // sendOrderPacket runs. Otherwise the confirm dialog is closed and an error is
                // shown.
                case 36862:
                    QuoteComboPacket quoteComboPacket = new QuoteComboPacket(data);
                    if (quoteComboPacket.getAnswer() != null) {
                        int size = quoteComboPacket.getCount();
                        for (int i = 0; i < size; i++) {
                            QuotePacket quotePacket = QuoteReponsePacketFactory
                                    .createPacket(quoteComboPacket.getPacket(i));
                            if (quotePacket instanceof QuoteRealTimePacket) {
                                if (quotePacket != null
                                        && quotePacket.getAnswer() != null) {
                                    QuoteRealTimePacket packet = (QuoteRealTimePacket) quotePacket;
                                    if (packet.getAnswer() != null) {
                                        if (packet
                                                .selectCode(stock
                                                        .getCodeInfo())) {

                                            bidPrice = packet.getBid1PriceText();
                                            askPrice = packet.getAsk1PriceText();
                                            priceType = 2;
                                            sendOrderPacket();
                                        } else {
                                            if (confirmDialog != null
                                                    && confirmDialog.isShowing()) {
                                                confirmDialog.dismiss();
                                            }
                                            FutureTradeDialog.getInstance()
                                                    .showDialog(
                                                            context,
                                                            FutureTradeDialog.TYPE_TIP_WHITE,
                                                            "获取信息失败，请重新尝试");
                                            FutureTradeDialog.getInstance()
                                                    .show();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                // Fills latestPrices from the field packet. Each entry with a code and a non-zero
                // last price stores that price, formatted to the code's price scale, under the
                // upper-cased code. A zero price leaves any earlier entry in place.
                case 1039:

                    QuoteFieldsPacket fields = new QuoteFieldsPacket(data);
                    if (fields.getAnswer() != null) {
                        String code , price;
                        CodeInfo codeInfo;
                        int presizi = 0;
                        for (int i = 0; i < fields.getCount(); i++) {
                            fields.setPosition(i);
                            codeInfo = fields.getCodeInfo();
                            if (codeInfo != null
                                    && codeInfo.getCode() != null) {
                                presizi = QuoteSimpleInitPacket.getPriceScale(codeInfo);
                                if (!Tool.isZero(fields.getLastPrice() * 1.0d)){
                                               price = Tool.formatDecimal(presizi,
                                        fields.getLastPriceText());
                                code = codeInfo.getCode();
                                latestPrices.put(code.toUpperCase(), price);}
                            }
                        }
                    }

                    // The rows are turned into fresh code messages and profit is recomputed.
                    // lastProfit is set to the new total before updateTotals, so the change
                    // reported is 0: with totalProfit 350, lastProfit becomes 350 and 350 - 350 is
                    // passed.
                    codeMessages.clear();
                    codeMessages = buildCodeMessages(tradeQuery);
                    recalcProfit();
                    lastProfit = totalProfit;
                    updateTotals(totalProfit - lastProfit, totalMargin);
                    buildHeaders(tradeQuery);
                    showHoldQuery(tradeQuery, true, this);
                    futureAdapter.setAmountMap(profitMap);
                    setChicangQuery(tradeQuery);

                    // Any refreshState other than -1 unregisters the push listener. A state of 2
                    // moves on to 3, step 1, and fires the next query on bottomHandler.
                    if(tradeView.refreshState != -1){
                        AutoPushUtil.removeListener(this);
                    }

                    if (tradeView.refreshState == 2) {
                        tradeView.refreshState = 3;
                        tradeView.refreshStep = 1;
                        RequestAPI.queryFuturesEntrust(bottomHandler);
                    }

                    break;
                // The confirm counts as failed when its error number is neither "0" nor empty. The
                // request is then dropped from pendingRequests, and the error text is shown under
                // the trade dialog title.
                case 1004:
                    FutsEntrustConfirmPacket confirmPacket = new FutsEntrustConfirmPacket(data);
                    if (!"0".equals(confirmPacket.getErrorNo()) && !"".equals(confirmPacket.getErrorNo())) {
                        pendingRequests.remove(event.getEventId());
                        dismissProgressDialog();
                        if (confirmDialog != null && confirmDialog.isShowing()) {
                            confirmDialog.dismiss();
                        }
                        FutureTradeDialog.getInstance().showDialog(
                                context, FutureTradeDialog.TYPE_TIP_WHITE,
                                context.getResources().getString(
                                        R.string.trade_dialog_title)
                                        + "\n" + confirmPacket.getErrorInfo());
                        FutureTradeDialog.getInstance().show();
                    } else {
                        if (confirmPacket != null) {
                            if (confirmPacket.getDataset() != null) {
                                if (confirmDialog != null
                                        && confirmDialog.isShowing()) {
                                    confirmDialog.dismiss();
                                }
                                dismissProgressDialog();
                                // Example of the second leg: an F3 or F5 position with
                                // enable_amount 5 and today_open_amount 2 first sent 2 lots with
                                // direction "4". This confirm sends the remaining 3 with direction
                                // "2" and links the new request number to pendingFanShou, whose
                                // amount is already 3.
                                if (needReverseFollowUp) {
                                    needReverseFollowUp = false;
                                    pendingPacket.setEntrustAmount(String
                                            .valueOf(totalAmount
                                                    - todayOpenAmount));
                                    pendingPacket.setFuturesDirection("2");
                                    normalRequestNo = RequestAPI
                                            .confirmFutsEntrust(
                                                    pendingPacket,
                                                    queryHandler);
                                    pendingRequests.put(
                                            normalRequestNo,
                                            pendingFanShou);
                                }
                                // A trade view refresh is scheduled for each confirm that carries
                                // a data set, whether or not a message is pending.
                                tradeView.scheduleRefresh();
                                String entrustNo = confirmPacket
                                        .getEntrustNo();
                                // Only a reverse order puts its request number in pendingRequests,
                                // so a plain closing order finds no message here. Once it is stamped
                                // with the time and entrust number, the message is saved, matched
                                // and then removed.
                                FutureFanShouMessage fanShouMessage = pendingRequests
                                        .get(event.getEventId());
                                // checkFanShouMatch looks up tradeView's pending records by the
                                // entrust number set here. CJHBUtils schedules an entrust check
                                // only when the trade_fanshow_notify parameter is true.
                                if (fanShouMessage != null) {
                                fanShouMessage.setSystem_time(System
                                        .currentTimeMillis());
                                fanShouMessage.setEntrust_no(entrustNo);
                                tradeView
                                        .saveFanShouMessage(fanShouMessage);
                                checkFanShouMatch(tradeView, fanShouMessage);
                                if (WinnerApplication
                                        .getInstance()
                                        .getParamConfig()
                                        .getBoolean(
                                                "trade_fanshow_notify")) {
                                    CJHBUtils
                                            .scheduleEntrustCheck(fanShouMessage);
                                }
                                }

                                pendingRequests.remove(event.getEventId());
                                if (entrustNo != null
                                        && entrustNo.trim().length() > 0) {
                                    FutureTradeDialog
                                            .getInstance()
                                            .showDialog(
                                                    context,
                                                    FutureTradeDialog.TYPE_TIP_WHITE,
                                                    "委托编号："
                                                            + entrustNo
                                                            + " 反手平仓委托成功");
                                }
                                FutureTradeDialog.getInstance().show();
                                // Each confirm that carries a data set also records the trade_ID
                                // analytics event.
                                MobclickAgent.onEvent(context,
                                        "trade_ID");
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Looks up tradeView's pending records by the entrust number of the confirmed message. A
     * record qualifies when its time is at most 10000 ms after requestTime and its amount equals
     * the message's. The opening order is then sent through submitFanShou, and the record is
     * removed from both the session's future messages and the view's map. Example: requestTime
     * 1000000 and record time 1006500 give 6500, which passes. An earlier record time gives a
     * negative value, which also passes.
     */
    private void checkFanShouMatch(FutureTradeView view, FutureFanShouMessage pabmessage) {
        HashMap<String, FutureFanShouMessage> map = view.getPendingMessages();
        if ((map != null) && map.size() != 0) {
            FutureFanShouMessage cjMessage = map.get(pabmessage.getEntrust_no());
            if (cjMessage != null) {
                long time = cjMessage.getTime();
                long sub =  time- requestTime;
                if (sub <= 10000L && cjMessage.getAmount()==pabmessage.getAmount()) {
                    submitFanShou(pabmessage);
                    WinnerApplication.getInstance().getTradeInfoConfig()
                            .getCurrentSession().getFutureMessages().remove(cjMessage.getEntrust_no());
                    view.getPendingMessages().remove(cjMessage.getEntrust_no());

                }
            }

        }
    }

    /**
     * Builds the opening order that follows a confirmed close. The side is flipped from the
     * message's entrust_bs ("1" gives "2", anything else gives "1"). It uses direction "1", hedge
     * type "0", the message's amount and opening price, and copies entrust_prop and time_condition
     * only when they are not blank. The seat flag is read again from the current session here, not
     * taken from the field.
     */
    public void submitFanShou(FutureFanShouMessage pbmessage){
        if(pbmessage == null)
            return;
        String seatFlag = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession()
                .getTradeServerType();
        FutsEntrustConfirmPacket packet = new FutsEntrustConfirmPacket();
        packet.putString("opposite_flag", "1");
        packet.setContractCode(pbmessage.getContract_code());
        String s= "2";
        if("1".equals(pbmessage.getEntrust_bs()) ){
            s = "2";
        }else{
            s = "1";
        }
        packet.setEntrustBs(s);
        packet.setFuturesDirection("1");
        packet.setHedgeType("0");


        packet.setEntrustAmount(pbmessage.getAmount() + "");
        packet.setFutuEntrustPrice(pbmessage.getKaicang_price());
        if(!Tool.isBlank(pbmessage.getEntrust_prop())){
            packet.putString("entrust_prop", pbmessage.getEntrust_prop());
        }
        if(!Tool.isBlank(pbmessage.getTime_condition())){
            packet.putString("time_condition", pbmessage.getTime_condition());
        }
        packet.setFutuExchType(pbmessage.getCurFExchType());
        if ("1".equals(seatFlag)) {
            packet.setSeatNo(pbmessage.getSeat_no());
        }

        // The account is the first seat id listed for the message's exchange type. A missing list
        // shows an error and nothing is sent.
        List<String> strings = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession()
                .getSeatIdsByKey().get(pbmessage.getCurFExchType());
        if (strings == null) {
            FutureTradeDialog.getInstance().showDialog(
                    context, FutureTradeDialog.TYPE_TIP_WHITE,
                    "获取账户信息失败!");
            FutureTradeDialog.getInstance().show();
        } else {
            packet.setFuturesAccount(strings.get(0));
            // Replies go to networkHandler, not queryHandler, so this order does not run the 1004
            // chain in onNetworkMessage again.
            RequestAPI.confirmFutsEntrust(packet,networkHandler );
        }
    }

    /**
     * Handles replies to the orders sent by submitFanShou. A non-"0" error number or a non-zero
     * return code ends with a failure toast. A confirm reply shows its entrust number when one is
     * present, records the analytics event and schedules a trade view refresh. errorResult does
     * nothing.
     */
    HsHandler networkHandler = new HsHandler() {

        @Override
        public void hsHandleMessage(Message message) {
            if (message.obj != null && message.obj instanceof INetworkEvent) {
                INetworkEvent event = (INetworkEvent) message.obj;
                if (!event.getErrorNo().equals("0") || event.getReturnCode() != 0) {
                    Tool.showToast("反手开仓失败:" + event.getErrorInfo());
                    return;
                }
                switch (event.getFunctionId()) {
                    case FutsEntrustConfirmPacket.FUNCTION_ID:
                        String entrustNo = new FutsEntrustConfirmPacket(event.getMessageBody()).getEntrustNo();
                        String msg = entrustNo != null && entrustNo.trim().length() > 0
                                ? "委托成功\n委托编号：" + entrustNo
                                : "委托成功";
                        FutureTradeDialog.getInstance().showDialog(context, FutureTradeDialog.TYPE_TIP_WHITE, msg);
                        FutureTradeDialog.getInstance().show();
                        MobclickAgent.onEvent(context, "trade_ID");
                        tradeView.scheduleRefresh();
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void errorResult() {
        }
    };

    /**
     * Removes rows from the query in place and returns the same object. A row is removed when its
     * fourth indexed column, formatted and trimmed, equals "0". Otherwise it is removed when
     * futu_product_type is non-blank and is neither "1" nor "2". When a row has three or fewer
     * column indexes, the amount tested is the previous row's value, or "" for the first row.
     */
    private TradeQuery filterRows(TradeQuery query) {
        int rowCount = query.getRowCount();
        TradeQuery newQuery = query;
        String enableAmount = "";
        // rowMap maps a running count to a row index, so its values rise with its keys. Deleting
        // from the highest key down keeps the indexes still to be deleted valid. Example: rows 1
        // and 3 of five give {0=1, 1=3}; row 3 is deleted first, then row 1.
        HashMap<Integer, Integer> rowMap = new HashMap<Integer, Integer>();
        if (rowCount >= 1) {
            int position = 0;
            for (int i = 0; i < rowCount; i++) {
                query.setRowIndex(i);
                int columnIndex[] = query.getColumnIndexes();

                if (columnIndex.length > 3) {
                    enableAmount = query.getValue(columnIndex[3]);
                    enableAmount = Tool.formatAmount(enableAmount).trim();
                }

                if ("0".equals(enableAmount)) {
                    rowMap.put(position, i);
                    position += 1;
                } else {
                    String futuProductCode = query.getString("futu_product_type");
                    if (!Tool.isEmpty((CharSequence) futuProductCode) && !Tool.isBlank(futuProductCode)
                            && !"1".equals(futuProductCode)
                            && !"2".equals(futuProductCode) &&
                            !rowMap.containsValue(i)) {
                        rowMap.put(position, i);
                        position += 1;
                    }
                }
            }

            for (int i = rowMap.size() - 1; i >= 0; i--) {
                query.deleteRow(rowMap.get(i).intValue());
            }
        }
        return newQuery;
    }

    /**
     * Builds the closing order from tradeQuery's current row and the quote fetched for it. The
     * side is opposite to the row ("买入" gives "2", anything else "1") and the amount is
     * enable_amount. The price is the first bid for a row whose entrust_bs is "1" or "买入", and the
     * first ask otherwise. An empty, null or "0" price stops with a message before anything is
     * sent.
     */
    private void sendOrderPacket() {

        String buyOrSell;
        if ("买入".equals(tradeQuery.getString("entrust_bs"))) {
            buyOrSell = "2";
        } else {
            buyOrSell = "1";
        }

        FutsEntrustConfirmPacket packet = new FutsEntrustConfirmPacket();
        packet.setContractCode(contractCode);
        packet.setEntrustBs(buyOrSell);
        packet.setFuturesDirection(String.valueOf(priceType));
        packet.setHedgeType("0");
        packet.setEntrustAmount(tradeQuery.getString("enable_amount"));
        boolean longRow = "1".equals(tradeQuery.getString("entrust_bs"))
                || "买入".equals(tradeQuery.getString("entrust_bs"));
        packet.setFutuEntrustPrice(longRow ? bidPrice
                : askPrice);
        if ("".equals(longRow ? bidPrice
                : askPrice)
                || (longRow ? bidPrice
                : askPrice) == null
                || "0".equals(longRow ? bidPrice
                : askPrice)) {
            if (confirmDialog != null && confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
            FutureTradeDialog.getInstance().showDialog(context, FutureTradeDialog.TYPE_TIP_WHITE,
                    "价格不能为空\n请重新填写数据");
            FutureTradeDialog.getInstance().show();
            return;
        }

        // productCode here is the exchange type taken from the 1510 reply.
        packet.setFutuExchType(productCode);

        // A seat number is added only when the seat flag is "1" and the exchange has exactly one
        // seat model; with several or none, the packet carries no seat.
        if ("1".equals(seatFlag)) {
            List<Session.SeatModel> seatModels = WinnerApplication.getInstance()
                    .getTradeInfoConfig().getCurrentSession().getSeatModels(productCode);
            if (seatModels != null && seatModels.size() == 1) {
                String seatNo = seatModels.get(0).getSeatName();
                packet.setSeatNo(seatNo);
            }
        }

        // The first seat id for the exchange is used as the futures account. The confirm goes to
        // queryHandler, so its reply runs the 1004 branch.
        List<String> strings = WinnerApplication.getInstance()
                .getTradeInfoConfig().getCurrentSession().getSeatIdsByKey()
                .get(productCode);
        if (strings == null) {
            dismissProgressDialog();
            if (confirmDialog != null && confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
            FutureTradeDialog.getInstance().showDialog(context, FutureTradeDialog.TYPE_TIP_WHITE,
                    "获取账户信息失败!");
            FutureTradeDialog.getInstance().show();
        } else {
            accountCode = strings.get(0);
            packet.setFuturesAccount(accountCode);
            RequestAPI.confirmFutsEntrust(packet,
                    queryHandler);
        }
    }
    /**
     * The fanshou_price setting is only shown in the confirm text here; submitReverseOrder reads
     * it again to choose the price. trade_confirm is parsed with Boolean.valueOf, so only a
     * case-insensitive "true" asks for confirmation, and a missing or other value sends at once.
     * Both routes set the field priceType to 2 (the local priceType shadows it) and hide the
     * dialog before submitting.
     */
    private View.OnClickListener fanShouClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String priceType = WinnerApplication.getInstance().
                    getRuntimeConfig().getConfigValue("fanshou_price");
            // A failed risk check stops here with nothing sent.
            if (!RiskUtils.checkRiskAccess()){
                return;
            }
            Boolean aBoolean = Boolean.valueOf(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("trade_confirm"));


            if (!aBoolean) {
                FutureChicangView.this.priceType = 2;
                if (FutureTradeDialog.getInstance() != null){
                FutureTradeDialog.getInstance().hide();
                }
                submitReverseOrder();
                return;
            }


            String msg = "确定快捷反手？\n反手下单方式[" + priceType + "]";
            FutureTradeDialog.getInstance().showDialog(context, FutureTradeDialog.TYPE_TIP_WHITE, msg);

            FutureTradeDialog.getInstance().getPrimaryButton()
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            FutureChicangView.this.priceType = 2;
                            FutureTradeDialog.getInstance().hide();
                            submitReverseOrder();
                        }

                    });
            FutureTradeDialog.getInstance().show();
        }

    };
    /**
     * Shows one of two risk assessment dialogs chosen by msg.what (1 or 2). They differ only in
     * the text resource and in the positive button label, which has a leading space in case 1. The
     * positive button dismisses and opens page "4-6"; the negative one only dismisses.
     */
    private Handler riskHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    RiskAlterDialog.Builder builders = new RiskAlterDialog.Builder(
                            WinnerApplication.getAppContext());
                    builders.setHasTitle(false);
                    builders.setHasSingle(true);
                    builders.setSingleText(WinnerApplication.getAppContext()
                            .getResources().getString(R.string.pingcedaoqi));
                    builders.setPositiveButton(
                            " 去评测",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    ForwardUtils.toActivityById(context,"4-6");
                                }
                            });
                    builders.setNegativeButton("取消",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });
                    builders.create().show();
                    break;
                case 2:
                    RiskAlterDialog.Builder builder = new RiskAlterDialog.Builder(
                            WinnerApplication.getAppContext());
                    builder.setHasTitle(false);
                    builder.setHasSingle(true);
                    builder.setSingleText(WinnerApplication.getAppContext()
                            .getResources().getString(R.string.pingce));
                    builder.setPositiveButton(
                            "去评测",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    ForwardUtils.toActivityById(context,"4-6");
                                }
                            });
                    builder.setNegativeButton("取消",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds a reverse-close order for the row at currentRow and sends it, splitting it into legs
     * for F3 and F5. It stops with a message when sellPrice is blank, when the row's upper-cased
     * code has no CodeMessage, when the side's price from setPrices is blank or "0", or when no
     * account exists for the exchange. All these checks run before anything is sent.
     */
    final void submitReverseOrder() {
        requestTime = System.currentTimeMillis();
        if (Tool.isBlank(sellPrice)) {
            Tool.showToast("价格没有返回，请稍后重试");
            return;
        }

        tradeQuery.setRowIndex(currentRow);
        String code = tradeQuery.getString("contract_code");
        CodeMessage codeMessage = Tool.getCodeMessage(code.toUpperCase());
        if (codeMessage == null) {
            Tool.showToast("请输入有效合约");
            return;
        }
        // From here productCode holds the CodeMessage code and contractCode its name; productCode
        // is converted to an exchange type further down.
        productCode = codeMessage.getCode();
        contractCode = codeMessage.getName();

        String enableAmount = tradeQuery.getString("enable_amount");
        String todayOpenAmount = tradeQuery.getString("today_open_amount");

        FutsEntrustConfirmPacket packet = new FutsEntrustConfirmPacket();
        packet.putString("opposite_flag", "1");


        packet.setContractCode(contractCode);
        packet.setEntrustBs("买入".equals(tradeQuery.getString("entrust_bs")) ? "2": "1");
        packet.setFuturesDirection(String.valueOf(priceType));
        packet.setHedgeType("0");
        packet.setEntrustAmount(enableAmount);

        String orderPriceCode = WinnerApplication.getInstance()
                .getRuntimeConfig().getConfigValue("fanshou_price");

        setPriceOffset(contractCode);
        // The price comes from the fanshou_price setting and the row's side. "对手价" takes the first
        // sell level for a "卖出" row and the first buy level otherwise, and "排队价" swaps them. "市价"
        // takes the ask for a "卖出" row and the weighted price otherwise. "超价" takes the first sell
        // level plus priceOffset for a "卖出" row and the first buy level minus it otherwise. Any
        // other setting takes the latest price. Example: "超价" on a buy row with first buy level
        // 3500 and offset 1 gives 3499.0.
        String orderPrice = ("对手价".equals(orderPriceCode) ? ("卖出"
                .equals(tradeQuery.getString("entrust_bs")) ? realtime.getSellPriceVolumes()
                .get(0).price + "" : realtime.getBuyPriceVolumes().get(0).price
                + "")
                : ("排队价".equals(orderPriceCode) ? ("卖出"
                .equals(tradeQuery.getString("entrust_bs")) ? realtime
                .getBuyPriceVolumes().get(0).price + "" :
                realtime.getSellPriceVolumes().get(0).price + "")
                : ("市价".equals(orderPriceCode) ? ("卖出"
                .equals(tradeQuery.getString("entrust_bs")) ? realtime.getAskPrice()
                + "" : realtime.getWeightedPrice() + "")
                : ("超价".equals(orderPriceCode) ?
                ("卖出".equals(tradeQuery.getString("entrust_bs")) ? (realtime
                        .getSellPriceVolumes().get(0).price + priceOffset)
                        + ""
                        : (realtime.getBuyPriceVolumes().get(0).price - priceOffset)
                        + "")
                : realtime.getNewPrice() + ""
        ))));

        // These market checks compare productCode before it becomes an exchange type. Outside F3
        // and F5, a market order gets entrust_prop "F1" ("FG" for F4) and time_condition "3", and
        // orderPrice is set to "0" before formatting.
        if ("市价".equals(orderPriceCode)
                && !"F3".equals(productCode)
                && !"F5".equals(productCode)) {
            orderPrice = 0 + "";
            packet.setFutuEntrustPrice(orderPrice);
            packet.putString("entrust_prop", "F1");
            if ("F4".equals(productCode))
                packet.putString("entrust_prop", "FG");
            packet.putString("time_condition", "3");
        }

        // For F3 and F5, the market price is the weighted price for a "买入" row and the ask for a
        // "卖出" row. A row with another entrust_bs keeps the price chosen above.
        if ("市价".equals(orderPriceCode)
                && ("F3".equals(productCode) || "F5".equals(productCode))) {
            if ("买入".equals(tradeQuery.getString("entrust_bs"))) {
                packet.setFutuEntrustPrice(realtime.getWeightedPrice() + "");
                orderPrice = realtime.getWeightedPrice() + "";
            } else if ("卖出".equals(tradeQuery.getString("entrust_bs"))) {
                packet.setFutuEntrustPrice(realtime.getAskPrice() + "");
                orderPrice = realtime.getAskPrice() + "";
            }
        }

        // The price, formatted to the contract's decimals, replaces whatever the packet held. The
        // same text goes into the message built below.
        orderPrice = Tool.formatDecimal(Tool.getPriceDecimals(contractCode), orderPrice);
        packet.setFutuEntrustPrice(orderPrice);

        // The price tested here comes from setPrices, not from the quote used for the order:
        // buyPrice for a "买入" row, sellPrice for any other. A blank or "0" value stops before
        // sending.
        String priceTemp = "买入".equals(tradeQuery.getString("entrust_bs")) ? buyPrice
                : sellPrice;
        if (Tool.isBlank(priceTemp)) {
            if (confirmDialog != null && confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
            FutureTradeDialog.getInstance()
                    .showDialog(context, FutureTradeDialog.TYPE_TIP_WHITE,
                            "价格为空 暂时无法进行反手操作");
            FutureTradeDialog.getInstance().show();
            return;
        }
        if ("0".equals(priceTemp)) {
            if (confirmDialog != null && confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
            FutureTradeDialog.getInstance()
                    .showDialog(context, FutureTradeDialog.TYPE_TIP_WHITE,
                            "价格为0 暂时无法进行反手操作");
            FutureTradeDialog.getInstance().show();
            return;
        }

        // The converted exchange type is written back to the field. The F3/F5 split below and
        // buildFanShouMessage therefore see the converted value, not the code used for the market
        // checks above.
        productCode = Tool.getExchangeType(productCode);
        packet.setFutuExchType(productCode);

        if ("1".equals(seatFlag)) {
            List<Session.SeatModel> seatModels = WinnerApplication.getInstance()
                    .getTradeInfoConfig().getCurrentSession().getSeatModels(productCode);
            if (seatModels != null && seatModels.size() == 1) {
                String seatNo = seatModels.get(0).getSeatName();
                packet.setSeatNo(seatNo);
            }
        }

        List<String> strings = WinnerApplication.getInstance()
                .getTradeInfoConfig().getCurrentSession().getSeatIdsByKey()
                .get(productCode);
        if (strings == null) {
            dismissProgressDialog();
            if (confirmDialog != null && confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
            FutureTradeDialog.getInstance().showDialog(WinnerApplication.getAppContext(), FutureTradeDialog.TYPE_TIP_WHITE, "获取账户信息失败!");
            FutureTradeDialog.getInstance().show();
            return;
        } else {
            accountCode = strings.get(0);
            packet.setFuturesAccount(accountCode);
        }

        FutureFanShouMessage message = buildFanShouMessage(tradeQuery, orderPrice);
        // Outside F3 and F5, one order for the whole enable_amount is sent, and its message is
        // registered under the request number.
        if (!"F3".equals(productCode)
                && !"F5".equals(productCode)) {
            needReverseFollowUp = false;
            normalRequestNo = RequestAPI.confirmFutsEntrust(packet,
                    queryHandler);
            pendingRequests.put(normalRequestNo, message);
        } else {
            totalAmount = Integer.parseInt(enableAmount);
            this.todayOpenAmount = Integer.parseInt(todayOpenAmount);
            if (totalAmount == this.todayOpenAmount) {
                packet.setEntrustAmount(todayOpenAmount);
                packet.setFuturesDirection("4");
                needReverseFollowUp = false;
                reverseRequestNo = RequestAPI.confirmFutsEntrust(
                        packet, queryHandler);
                message.setAmount(this.todayOpenAmount);
                pendingRequests.put(reverseRequestNo, message);
            } else if (totalAmount > this.todayOpenAmount) {
                if (this.todayOpenAmount > 0) {

                    packet.setEntrustAmount(todayOpenAmount);
                    packet.setFuturesDirection("4");
                    message.setAmount(this.todayOpenAmount);
                    needReverseFollowUp = true;
                    pendingPacket = packet;
                    // The follow-up message is made with copy() and given the remainder, while the
                    // first-leg message keeps today's amount: 5 held and 2 opened today give 2 and
                    // 3.
                    pendingFanShou = message.copy();
                    pendingFanShou.setAmount(totalAmount - this.todayOpenAmount);
                    reverseRequestNo = RequestAPI.confirmFutsEntrust(
                            packet, queryHandler);
                    pendingRequests.put(reverseRequestNo, message);

                } else {
                    packet.setEntrustAmount(String.valueOf(totalAmount - this.todayOpenAmount));
                    packet.setFuturesDirection("2");
                    needReverseFollowUp = false;
                    normalRequestNo = RequestAPI.confirmFutsEntrust(packet,
                            queryHandler);
                    message.setAmount(totalAmount - this.todayOpenAmount);
                    pendingRequests.put(normalRequestNo, message);
                }

            }
        }

    }

    /**
     * Builds the record of a reverse-close from the row and the final order price, which is stored
     * as both the closing and the opening price. entrust_bs is normalized to the position's side:
     * "1" for "买入" or "1", and "2" otherwise; submitFanShou later flips it to open the other way.
     * The amount is enable_amount parsed as an integer, which the F3/F5 path may overwrite.
     */
    private FutureFanShouMessage buildFanShouMessage(TradeQuery query, String orderPrice) {

        String priceType = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("fanshou_price");


        FutureFanShouMessage message = new FutureFanShouMessage();
        String contractCode = this.contractCode;
        String productCode = this.productCode;
        String bs = query.getString("entrust_bs");
        int amount = Integer.parseInt(query.getString("enable_amount"));
        if ("买入".equals(bs) || "1".equals(bs)) {
            bs = "1";
        } else {
            bs = "2";
        }


        // The row's seat number is kept only when the seat flag is "1".
        if ("1".equals(seatFlag)) {
            String seatNo = query.getString("seat_no");
            message.setSeat_no(seatNo);
        }

        // The same market-order flags as the packet are recorded, so submitFanShou can copy them.
        // Here productCode is the field after conversion to an exchange type.
        if ("市价".equals(priceType)
                && !"F3".equals(productCode)
                && !"F5".equals(productCode)) {
            message.setEntrust_prop("F1");
            if ("F4".equals(productCode))
                message.setEntrust_prop("FG");
            message.setTime_condition("3");
        }

        message.setContract_code(contractCode);
        message.setEntrust_bs(bs);
        message.setAmount(amount);
        message.setPing_price(orderPrice);
        message.setKaicang_price(orderPrice);
        message.setCurFExchType(productCode);
        return message;
    }

    /**
     * Opens the stop profit/loss page for the row at currentRow. The direction flag is "2" when
     * directionText contains neither "买" nor "多", and "1" otherwise. The selected row is collapsed
     * whether or not the risk check passes.
     */
    private View.OnClickListener stopProfitListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (RiskUtils.checkRiskAccess()) {
                tradeQuery.setRowIndex(currentRow);
                String code = tradeQuery.getString("contract_code");
                intent = new Intent(context,
                        ConditionOrderQueryActivity.class);
                intent.putExtra("title", "止盈止损");
                String directionFlag = "";
                if ((directionText.indexOf("买") == -1)
                        && (directionText.indexOf("多") == -1)) {
                    directionFlag = "2";
                } else {
                    directionFlag = "1";
                }
                intent.putExtra("URL", Tool.getStopProfitLossUrl(code,
                        directionFlag));
                intent.putExtra("code", selectedCode);
                tradeView.resetState();
                ForwardUtils.toActivity(context,"2-8-17",intent);
            }
            updateAdapterItem(selectedIndex, false);
        }

    };

    /**
     * Opens the condition order page for the row at currentRow after the risk check. Unlike the
     * stop profit listener, it does not collapse the selected row.
     */
    private View.OnClickListener conditionOrderListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (RiskUtils.checkRiskAccess()) {
                tradeQuery.setRowIndex(currentRow);
                String code = tradeQuery.getString("contract_code");
                intent = new Intent(context,
                        ConditionOrderQueryActivity.class);
                intent.putExtra("title", "条件单");
                intent.putExtra("URL", Tool.getConditionOrderUrl(code));
                intent.putExtra("code", selectedCode);
                tradeView.resetState();
                ForwardUtils.toActivity(context,"2-8-16",intent);
            }
        }
    };

    /**
     * Opens page "4-1" in exercise mode with the contract code of the row at currentRow, with no
     * risk check, then collapses the selected row.
     */
    private View.OnClickListener exerciseListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            tradeQuery.setRowIndex(currentRow);
            String code = tradeQuery.getString("contract_code");
            intent = new Intent();
            intent.putExtra("title", "期权行权");
            intent.putExtra("pager", "exercise");
            intent.putExtra("code", code);
            tradeView.resetState();
            ForwardUtils.toActivity(context,"4-1",intent);
            updateAdapterItem(selectedIndex, false);
        }
    };

    /**
     * Works like the exercise listener, with pager "abandon" and its own title.
     */
    private View.OnClickListener abandonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            tradeQuery.setRowIndex(currentRow);
            String code = tradeQuery.getString("contract_code");
            intent = new Intent();
            intent.putExtra("title", "放弃行权");
            intent.putExtra("pager", "abandon");
            intent.putExtra("code", code);
            tradeView.resetState();
            ForwardUtils.toActivity(context,"4-1",intent);
            updateAdapterItem(selectedIndex, false);
        }
    };

    /**
     * Creates a new loading dialog on each call and keeps it in progressDialog for
     * dismissProgressDialog.
     */
    private void showProgressDialog() {
        progressDialog = CustomDialog.createLoadingDialog(
                WinnerApplication.getAppContext(), "");
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Stores the query that getChicangQuery returns and tells the callback, if one is set, that
     * the data changed.
     */
    public void setChicangQuery(TradeQuery query) {
        chicangQuery = query;

        if (callback != null) {
            callback.onDataChanged();
        }

    }

    /**
     * Routes adapter item clicks into the normal click logic. onListItemClick does not read its
     * list view argument, so null is passed.
     */
    @Override
    public void onItemClick(View view, int position) {
        onListItemClick(null, view, position, 0);
    }


    public TradeQuery getChicangQuery() {
        return chicangQuery;
    }

    /**
     * Left empty; headers are built by buildHeaders from the query's field titles instead.
     */
    @Override
    protected void fillTableHeaders(TradeQuery query) {
        return;

    }

    /**
     * Reads field titles with the query at row 1, using "empty" for a blank title. It keeps up to
     * the first six in headerValues and pads headerList to six entries. For each non-blank header
     * value it walks headerList, appending -1 for every entry before the match and the matching
     * column index at the match. Example: starting from an empty headerList, titles A, B, C with
     * columns a, b, c give columnIndexes [a, -1, b, -1, -1, c].
     */
    private void buildHeaders(TradeQuery query) {
        columnIndexes.clear();
        query.setRowIndex(1);
        int[] columnIndex = query.getColumnIndexes();
        for (int i : columnIndex) {
            if (Tool.isBlank(query.getFieldTitle(i))) {
                headerList.add("empty");
            } else {
                headerList.add(query.getFieldTitle(i));
            }
        }
        headerValues = new String[6];

        for (int i = 0; i < headerList.size(); i++) {
            if (i < 6) {
                headerValues[i] = headerList.get(i);
            }
        }

        for (int i = headerList.size(); i < 6; i++) {
            headerList.add("empty");
        }

        for (String obj : headerValues) {
            if (!Tool.isBlank(obj)) {

                for (int index = 0; index < headerList.size(); index++) {
                    if (obj.equals(headerList.get(index))) {
                        try {
                            columnIndexes.add(columnIndex[index]);
                            break;
                        } catch (Exception e) {
                            // header without a matching column: keep scanning
                        }
                    } else {
                        columnIndexes.add(-1);
                    }
                }
            }
        }
    }

    /**
     * Takes a new position query: moves to the first row, filters it in place, publishes and draws
     * it. An empty result clears the caches and totals and redraws. It also re-registers the push
     * listener when tradeView's refreshState is not -1.
     */
    public void loadQuery(TradeQuery query) {
        if (query != null) {
            tradeQuery = query;
            tradeQuery.moveFirst();
            filterRows(tradeQuery);
            setChicangQuery(tradeQuery);
            buildHeaders(tradeQuery);
            showHoldQuery(tradeQuery, true, this);

            if(tradeQuery.getRowCount() == 0){

                codeMessages.clear();
                latestPrices.clear();
                stockInfoList.clear();
                stocks.clear();
                totalProfit = 0;
                lastProfit=0;
                updateTotals(totalProfit - lastProfit, totalMargin);
                buildHeaders(tradeQuery);
                showHoldQuery(tradeQuery, true, this);
                futureAdapter.setAmountMap(profitMap);
                setChicangQuery(tradeQuery);

                if(tradeView.refreshState != -1){
                    AutoPushUtil.removeListener(this);
                    AutoPushUtil.addListener(this);

                }
            }

            TradeQuery holdQuery = tradeQuery;
            // The direction map is built from the session's primary trade query, not from the
            // filtered rows, so filtered-out contracts still appear. Keys are normalized and
            // upper-cased, and values collect every entrust_bs seen, so a contract held both ways
            // maps to two values.
            contractDirections.clear();
            TradeQuery copytq = null;
            if(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession()!= null){
                copytq = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getPrimaryTradeQuery();
            }
            HashSet<String> directions = new HashSet<String>();
            if(copytq != null){
                for (int i = 0; copytq.getRowCount() > i; i++) {
                    copytq.setRowIndex(i);
                    String contractCode = Tool.normalizeContractCode(copytq.getString(
                            "contract_code").toUpperCase());
                    String bsCode = copytq.getString("entrust_bs");
                    directions = contractDirections.get(contractCode.toUpperCase());
                    if (directions == null || directions.size() == 0) {
                        directions = new HashSet<String>();
                    }
                    directions.add(bsCode);
                    contractDirections.put(contractCode.toUpperCase(), directions);
                }
            }

                tradeView.setChicangBsMap(contractDirections);


            // callback is called here without a null check, so setCallBack must run before the
            // first position reply.
            callback.onRefreshed();

            // The stock list for quotes is rebuilt from the rows. A known CodeMessage replaces the
            // code with its name and supplies the exchange type; the code is then normalized, and
            // a stock type is derived from code, exchange and futu_product_type. Rows with a blank
            // code or type are skipped. A row without a CodeMessage reuses the previous row's
            // exchange type, or "" for the first.
            if(holdQuery.getRowCount() > 0){
                stocks.clear();
                latestPrices.clear();
                stockInfoList.clear();


                String code = "";
                String exchCode = "";

                for (int i = 0; i < holdQuery.getRowCount(); i++) {
                    holdQuery.setRowIndex(i);
                    String stockCode = holdQuery.getString("contract_code");
                    CodeMessage codeMessage = Tool.getCodeMessage(stockCode);
                    if (codeMessage != null) {
                        stockCode = codeMessage.getName();
                        exchCode = Tool.getExchangeType(codeMessage.getCode());
                    }
                    code = (Tool.normalizeContractCode(stockCode));


                    String stockType   = Tool.getFutureStockType(code, exchCode ,tradeQuery.getString("futu_product_type"));
                    if(!(Tool.isBlank(code)||Tool.isBlank(stockType)))
                    {
                        Stock newStock = new Stock();
                        newStock.setCodeAndType(code.toUpperCase(), stockType);
                        stocks.add(newStock);
                    }


                }

                if (stocks.size() > 0) {
                    // Quotes for the whole list go to realtimeHandler; no request is made when the
                    // list is empty.
                    H5DataCenter.getInstance().requestRealtimeList(stocks, realtimeHandler, "");
                }
            }
        }
    }

    /**
     * Rebuilt by loadQuery. realtimeHandler copies quote fields into it, and getCodeInfos exposes
     * its code infos for push.
     */
    ArrayList<Stock> stocks = new ArrayList<Stock>();
    /**
     * Maps an upper-cased code to the latest price text. recalcProfit computes profit only for
     * codes present here, and receiveAuto only updates codes already present.
     */
    Map<String, String> latestPrices = new HashMap<String, String>();
    /**
     * Maps an upper-cased code to the previous settlement price text, used by recalcProfit for the
     * daily figure in profitText; a missing code counts as "0".
     */
    Map<String, String> latestSettlePrices = new HashMap<String, String>();
    /**
     * Rounded totals from recalcProfit. totalProfit is measured from futu_average_price, and
     * totalMargin is the sum of the per-row profitMap values. lastProfit is totalProfit at the
     * last full refresh, used to report the change since then.
     */
    float totalProfit = 0;
    float totalMargin = 0;
    float lastProfit = 0;

    @Override
    public void receiveAuto(Realtime realtime) {
        // Only codes already in latestPrices are tracked, and an unchanged price returns early. A
        // positive settlement price replaces the latest price. The adapter update is posted to
        // queryHandler.
        if (realtime != null && latestPrices != null) {
            if (latestPrices.containsKey(realtime.getStockCode().toUpperCase())) {
                if (latestPrices.get(realtime.getStockCode().toUpperCase()).equals(realtime.getNewPrice() + ""))
                    return;
                latestPrices.remove(realtime.getStockCode().toUpperCase());
                latestPrices.put(realtime.getStockCode().toUpperCase(), realtime.getNewPrice() + "");

                if (realtime.getSettlementPrice() > 0) {
                    latestPrices.put(realtime.getStockCode().toUpperCase(), realtime.getSettlementPrice() + "");
                }

                recalcProfit();
                updateTotals(totalProfit - lastProfit, totalMargin);
                queryHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        futureAdapter.notifyDataSetChanged();

                    }
                });
            }
            // The previous settlement price is replaced only for codes already present, and only
            // when it differs.
            if (latestSettlePrices.containsKey(realtime.getStockCode().toUpperCase())) {
                if (!latestSettlePrices.get(realtime.getStockCode().toUpperCase()).equals(realtime.getPrevSettlementPrice() + "")) {
                    latestSettlePrices.remove(realtime.getStockCode().toUpperCase());
                    latestSettlePrices.put(realtime.getStockCode().toUpperCase(), realtime.getPrevSettlementPrice() + "");
                }
            }
        }
    }

    /**
     * Daily profit text: the sum measured against previous settlement, rounded half up to two
     * places; updateTotals passes it to tradeView.
     */
    String profitText = "0";
    /**
     * Walks the code messages, and for each one whose upper-cased code has a latest price computes
     * three amounts. Each is a price difference times real_amount times amount_per_hand: the row's
     * profit from av_position_price, stored in profitMap; totalUp from futu_average_price; and
     * totalDown from the previous settlement price. Short rows use entry minus latest; other rows
     * use latest minus entry. The method returns at once when there are no code messages.
     */
    public synchronized void recalcProfit() {
        float totalUp = 0;
        float totalDown = 0;
        float totalUpDown = 0;
        if (codeMessages == null || codeMessages.size() == 0) {
            return;
        }
        List<FutureCodeMessage> syncedMessages = Collections.synchronizedList(codeMessages);
        if (syncedMessages == null || syncedMessages.size() == 0) {
            return;
        }

        for (int i = 0; i < syncedMessages.size(); i++) {
            if (i >= syncedMessages.size())
                break;
            FutureCodeMessage codeMessage = syncedMessages.get(i);
            String contractCode = Tool.normalizeContractCode(codeMessage.getContract_code().toUpperCase());
            String bs = codeMessage.getEntrust_bs();

            if (contractCode == null || syncedMessages.size() == 0)
                continue;

            // The key is the normalized upper-cased code followed by entrust_bs, so long and short
            // rows of one contract keep separate amounts. Example: "RB2410" with bs "1" uses key
            // "RB24101". Seeding 0.0 gives every code message an entry.
            if (!profitMap.containsKey(contractCode.toUpperCase() + bs))
                profitMap.put(contractCode.toUpperCase() + bs, 0.0);

            if(!latestPrices.isEmpty() && latestPrices.containsKey(contractCode.toUpperCase())){
                String avPositionPrice = codeMessage.getAv_position_price();
                String futuAveragePrice = codeMessage.getFutu_average_price();
                String realAmount = codeMessage.getReal_amount();

                float avExchangePrice = 0;
                float factAverPrice = 0;
                float perHandAmount = 0;
                int amountPerHand_number = 0;

                if (!Tool.isBlank(avPositionPrice))
                    avExchangePrice = Tool.parseFloat(avPositionPrice, 0.0F);

                if (!Tool.isBlank(futuAveragePrice))
                    factAverPrice = Tool.parseFloat(futuAveragePrice, 0.0F);

                if (!Tool.isBlank(realAmount))
                    perHandAmount = Tool.parseFloat(realAmount, 0.0F);

                if (!Tool.isBlank(codeMessage.getAmount_per_hand()))
                    amountPerHand_number = Tool.parseInt(codeMessage.getAmount_per_hand(), 0);

                if (!profitMap.containsKey(contractCode.toUpperCase() + bs))
                    profitMap.put(contractCode.toUpperCase() + bs, 0.0);

                String latestText = latestPrices.get(contractCode.toUpperCase());
                // A code with no previous settlement price uses "0", so its daily amount is
                // measured from zero.
                String settleText = "0";
                if(latestSettlePrices != null && latestSettlePrices.containsKey(contractCode.toUpperCase()))
                    settleText = latestSettlePrices.get(contractCode.toUpperCase());

                if (!Tool.isBlank(latestText)) {
                    float latestPrice = Float.parseFloat(latestText);
                    float settlePrice = Float.parseFloat(settleText);
                    if (syncedMessages.size() != 0 && i < syncedMessages.size()
                            && ("卖出".equals(syncedMessages.get(i).getEntrust_bs())
                            || "2".equals(syncedMessages.get(i).getEntrust_bs()))) {

                        // Example: a short row with average 3520, latest 3500, real_amount 2 and
                        // 10 per hand gives (3520 - 3500) * 2 * 10 = 400, stored as 400.0 after
                        // "%.0f" rounding.
                        if (avExchangePrice != 0 && latestPrice != 0) {
                            profitMap.remove(contractCode.toUpperCase());
                            profitMap.put(contractCode.toUpperCase()+bs, Double.valueOf(String.format("%.0f", (avExchangePrice - latestPrice) * perHandAmount * amountPerHand_number)));
                        }

                        if (factAverPrice != 0 && latestPrice != 0)
                            totalUp += (factAverPrice - latestPrice) * perHandAmount * amountPerHand_number;

                        if (factAverPrice != 0 && latestPrice != 0)
                            totalDown += (settlePrice - latestPrice) * perHandAmount * amountPerHand_number;
                    }
                    else {
                        if (avExchangePrice != 0 && latestPrice != 0) {
                            profitMap.remove(contractCode.toUpperCase());
                            profitMap.put(contractCode.toUpperCase()+bs,Double.valueOf(String.format("%.0f",(latestPrice-avExchangePrice) * perHandAmount * amountPerHand_number)));
                        }

                        if (factAverPrice != 0 && latestPrice != 0)
                            totalUp += (latestPrice - factAverPrice) * perHandAmount * amountPerHand_number;

                        if (factAverPrice != 0 && latestPrice != 0)
                            totalDown += (latestPrice - settlePrice) * perHandAmount * amountPerHand_number;
                    }
                    // The key was seeded above, so this read finds a value.
                    totalUpDown = (float) (totalUpDown + profitMap.get(contractCode.toUpperCase() + bs).doubleValue());
                }

            }
        }


        // Totals are updated only when some latest price exists. Both pass through two-decimal
        // Locale.US text before Math.round, so 1234.567 becomes 1235. With no prices, the totals
        // keep their old values and tradeView.refreshSession is posted for 10 s later.
        if (latestPrices.size() > 0) {

            totalMargin = Math.round(Float.parseFloat(String.format(Locale.US, "%.2f", totalUpDown)));

            totalProfit = Math.round(Float.parseFloat(String.format(Locale.US, "%.2f", totalUp)));
        }else{
            queryHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tradeView.refreshSession();

                }
            }, 10000);
        }
        // Rounds half up to two places from the float's exact binary value, so 123.456 becomes
        // "123.46". This runs on every call that passes the early returns.
        profitText = new BigDecimal(totalDown).setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString();

    }


    /**
     * Hands the change value and the summed row profit to tradeView's balance display, and
     * profitText as the floating profit.
     */
    public void updateTotals(double profit, double buyAmount) {

        tradeView.refreshBalance(profit,buyAmount);
        tradeView.updateFloatingProfit(profitText);

    }

    /**
     * getCodeInfos rebuilds this list from stocks on every call, so it follows the latest
     * loadQuery or any clearing of stocks.
     */
    private CopyOnWriteArrayList<StockInfoNew> codeInfoList = new CopyOnWriteArrayList<StockInfoNew>();
    /**
     * Holds one message per position row, rebuilt from tradeQuery by refreshPrices, refreshAll and
     * the 1039 branch; recalcProfit reads it.
     */
    private List<FutureCodeMessage> codeMessages = new ArrayList<FutureCodeMessage>();
    private List<StockInfoNew> stockInfoList = new ArrayList<StockInfoNew>();

    @Override
    public CopyOnWriteArrayList<StockInfoNew> getCodeInfos() {
        codeInfoList.clear();
        for (int i = 0; i < stocks.size(); i++) {
            codeInfoList.add(stocks.get(i).getmCodeInfoNew());
        }
        return codeInfoList;
    }

    /**
     * Registers for pushes only when the adapter exists and some latest price is known; the
     * listener is removed before it is added.
     */
    public void resumeAutoPush() {
        if(futureAdapter != null && latestPrices.size() > 0){
            AutoPushUtil.removeListener(this);
            AutoPushUtil.addListener(this);
        }

    }

    /**
     * Stops pushes under the same condition as resumeAutoPush.
     */
    public void pauseAutoPush() {
        if(futureAdapter != null && latestPrices.size() > 0){
            AutoPushUtil.removeListener(this);
        }
    }

    /**
     * Copies each row's contract code, prices, amounts and entrust_bs into a FutureCodeMessage. A
     * blank amount_per_hand falls back to the CodeMessage count, or to "0" when the code is
     * unknown, which makes that row's profit 0.
     */
    private List<FutureCodeMessage> buildCodeMessages(TradeQuery isTodayBusinessQuery) {
        List<FutureCodeMessage> codeMessages = new ArrayList<FutureCodeMessage>();

        FutureCodeMessage codeMessage = null;
        for (int i = 0; i < isTodayBusinessQuery.getRowCount(); i++) {
            isTodayBusinessQuery.setRowIndex(i);
            codeMessage = new FutureCodeMessage();
            String contractCode = isTodayBusinessQuery.getString("contract_code");
            CodeMessage contract = Tool.getCodeMessage(contractCode);
            String af_position_price = isTodayBusinessQuery.getString("av_position_price");
            String codes = "";
            String averagePrice = isTodayBusinessQuery.getString("futu_average_price");
            String enableAmount = isTodayBusinessQuery.getString("enable_amount");
            String realAmount = isTodayBusinessQuery.getString("real_amount");
            String perHandAmount = isTodayBusinessQuery.getString("amount_per_hand");
            if (Tool.isBlank(perHandAmount)) {
                if (contract == null) {
                    perHandAmount = "0";
                } else {
                    codes = Tool.normalizeNumber(contract.getPrice() + "");
                    perHandAmount = contract.getCount() + "";
                }
            }
            Tool.normalizeNumber(codes);
            String entrust_bs = isTodayBusinessQuery.getString("entrust_bs");

            codeMessage.setContract_code(contractCode);
            codeMessage.setAv_position_price(af_position_price);
            codeMessage.setFutu_average_price(averagePrice);
            codeMessage.setEnable_amount(enableAmount);
            codeMessage.setAmount_per_hand(perHandAmount);
            codeMessage.setEntrust_bs(entrust_bs);
            codeMessage.setReal_amount(realAmount);

            codeMessages.add(codeMessage);
        }

        return codeMessages;
    }



    /**
     * Applies realtime replies, treating 3001 as a full load and 4001 as an update. Each realtime
     * is matched to stocks by exact code, and its name, prices and other quote fields are copied
     * onto the matching stock.
     */
    private Handler realtimeHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if ((msg.what == 3001)
                    || (msg.what == 4001)) {

                ArrayList<Realtime> realtimes = new ArrayList<Realtime>();
                DataCenterMessage dataCenterMessage = (DataCenterMessage) msg.obj;
                List<Realtime> list = dataCenterMessage.getSecondary(realtimes);
                // An update replaces prices only for codes already in latestPrices and ignores
                // settlement prices. refreshPrices runs once per realtime in the list.
                if (msg.what == 4001) {
                    for (int i = 0; i < list.size(); i++) {
                        for (int s = 0; s < stocks.size(); s++) {
                            Realtime realtime= list.get(i);
                            Stock stock = list.get(i).getStock();
                            if(stocks.get(s).getCode().equals(stock.getCode())){
                                stocks.get(s).setStockName(stock.getStockName());
                                stocks.get(s).getmCodeInfoNew().setStockName(stock.getStockName());
                                stocks.get(s).setNewPrice(realtime.getNewPrice());
                                stocks.get(s).setPrevClosePrice(realtime.getPrevClosePrice());
                                stocks.get(s).setPrevSettlementPrice(realtime.getPrevSettlementPrice());
                                stocks.get(s).setNewPrice(realtime.getNewPrice());
                                stocks.get(s).setChiCang(realtime.getFOpenPos());
                                stocks.get(s).setRiZeng(realtime.getCangcha()+"");
                                stocks.get(s).setAmount(realtime.getTradeTime() +"");
                                if(latestPrices.containsKey(stock.getCode().toUpperCase())){
                                    latestPrices.remove(stock.getCode().toUpperCase());
                                    latestPrices.put(stock.getCode().toUpperCase(),realtime.getNewPrice() + "");
                                }
                            }
                        }
                        refreshPrices();
                    }
                } else if (msg.what == 3001) {
                    // A full load rebuilds latestPrices: a positive latest price is stored, and a
                    // positive settlement price replaces it. The previous settlement price is
                    // recorded for every matched stock, and refreshAll then redraws once.
                    latestPrices.clear();
                    for (int i = 0; i < list.size(); i++) {

                        for (int s = 0; s < stocks.size(); s++) {
                            Stock stock = list.get(i).getStock();
                            if (stocks.get(s).getCode().equals(stock.getCode())) {
                                stocks.get(s).setStockName(stock.getStockName());
                                stocks.get(s).getmCodeInfoNew().setStockName(stock.getStockName());
                                stocks.get(s).setNewPrice((float) list.get(i).getNewPrice());
                                stocks.get(s).setPrevClosePrice((float) list.get(i).getPrevClosePrice());
                                stocks.get(s).setPrevSettlementPrice((float) list.get(i).getPrevSettlementPrice());
                                stocks.get(s).setNewPrice((float) list.get(i).getNewPrice());
                                stocks.get(s).setChiCang(list.get(i).getFOpenPos());
                                stocks.get(s).setRiZeng(list.get(i).getCangcha() + "");
                                stocks.get(s).setAmount(list.get(i).getTradeTime() + "");

                                if (list.get(i).getNewPrice() > 0)
                                    latestPrices.put(stock.getCode().toUpperCase(), list.get(i).getNewPrice()+"");
                                if (list.get(i).getSettlementPrice() > 0)
                                    latestPrices.put(stock.getCode().toUpperCase(), list.get(i).getSettlementPrice()+"");
                                latestSettlePrices.put(stock.getCode().toUpperCase(), "" + list.get(i).getPrevSettlementPrice());
                            }
                        }
                    }
                    refreshAll();

                }

            }
        }

    };
    /**
     * Reports every touch as handled.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Callback for the owner: onDataChanged runs after every setChicangQuery, and onRefreshed once
     * per loadQuery after the direction map is handed to tradeView.
     */
    public interface CallBackChiCang{
        public void onDataChanged();
        public void onRefreshed();
    }

    /**
     * Reapplies currentRow to the adapter and redraws, but only while a detail is shown.
     */
    public void refreshSelectedRow() {
        if(futureAdapter != null){
            if(detailShown){
                futureAdapter.setSelection(currentRow, false);
                futureAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Does the same as refreshSelectedRow without the detailShown condition.
     */
    public void refreshAdapter(){
        if(futureAdapter != null){
            futureAdapter.setSelection(currentRow, false);
            futureAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Prices that submitReverseOrder checks before sending.
     */
    public void setPrices(String buyPrice, String sellPrice) {
        this.buyPrice = buyPrice;
        this.sellPrice = sellPrice;
    }

    /**
     * Maps a normalized upper-cased code plus entrust_bs to the row's rounded profit; handed to
     * the adapter through setAmountMap.
     */
    private Map<String, Double> profitMap = new HashMap<String, Double>();

    /**
     * Takes the offset from the contract's CodeMessage price. An unknown contract leaves the
     * previous offset in place.
     */
    public void setPriceOffset(String contractCode) {
        CodeMessage codeMessage = Tool.getCodeMessage(contractCode);
        if(codeMessage != null){
            priceOffset = codeMessage.getPrice();
        }
    }
    /**
     * Must be called with a quote for the row before submitReverseOrder, which reads its price
     * levels.
     */
    public void setRealtime(Realtime realtime) {
        this.realtime = realtime;
    }

    public TradeQuery getTradeQuery() {
        return tradeQuery;
    }

    /**
     * Recomputes profit after a price update without resetting lastProfit, so the reported change
     * is measured from the last full refresh. Example: lastProfit 350 and a new totalProfit 420
     * report 70.
     */
    final void refreshPrices(){
        codeMessages.clear();
        codeMessages = buildCodeMessages(tradeQuery);
        recalcProfit();
        updateTotals(totalProfit - lastProfit, totalMargin);
        futureAdapter.setAmountMap(profitMap);
        futureAdapter.notifyDataSetChanged();
    }

    /**
     * Full redraw: headers and rows are rebuilt, lastProfit is reset so the reported change is 0,
     * and the push listener is re-registered.
     */
    final void refreshAll() {
        codeMessages.clear();
        codeMessages = buildCodeMessages(tradeQuery);

        recalcProfit();
        lastProfit = totalProfit;
        updateTotals(totalProfit - lastProfit, totalMargin);
        buildHeaders(tradeQuery);
        showHoldQuery(tradeQuery, true, this);
        futureAdapter.setAmountMap(profitMap);
        setChicangQuery(tradeQuery);
        AutoPushUtil.removeListener(this);
        AutoPushUtil.addListener(this);
    }

    /** Marks a position row as picked (its detail shown) or not; row -1 clears the pick. */
    public void setSelectedRow(int row, boolean selected) {
        // The previously picked row is collapsed first. With row -1 nothing is expanded, yet
        // detailShown still takes the given flag.
        if (selectedIndex >= 0) {
            updateAdapterItem(selectedIndex, false);
        }
        selectedIndex = row;
        detailShown = selected;
        if (row >= 0) {
            updateAdapterItem(row, selected);
        }
    }
}
