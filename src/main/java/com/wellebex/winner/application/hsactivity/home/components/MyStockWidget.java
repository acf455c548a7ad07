/*
 * Shows up to three of the user's stocks on the home screen and keeps their prices current. Quote
 * data arrives two ways: receiveData handles function id 1039 quote packets, and receiveAuto
 * handles pushed Realtime updates. Both are synchronized, find a stock by matching its code info
 * at the same index in stocks, and pass a copy of the list to updateStockViews, which rebuilds the
 * rows on the UI thread. getView must run before any update because it sets the container the rows
 * go into. onPause removes the widget from AutoPushUtil's listeners.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.autopush.AutoPushListener;
import com.wellebex.winner.autopush.AutoPushUtil;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import android.content.Context;

public class MyStockWidget extends DataInterface implements AutoPushListener {
    /**
     * Stocks behind the rows. toStockInfos keeps their order, and both update methods use index i
     * in that list to find the Stock for the i-th code.
     */
    List<Stock> stocks;
    /**
     * Upper bound on rows drawn, however many stocks there are.
     */
    private static final int maxVisibleCount = 3;
    /**
     * The inner view group with id container found in getView, not the parent passed to getView;
     * updateStockViews clears and refills it.
     */
    ViewGroup container;
    private final byte[] keyBytes = {1, 2, 77, 49};
    private String pendingKey;
    private String pendingValue;

    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof HomeMyStockView) {
                Stock stock = ((HomeMyStockView) v).getStock();
                if (stock != null) {
                    // A new ArrayList goes to the application so it holds its own list, though the
                    // Stock objects inside are shared with this widget.
                    ArrayList<Stock> mystocks = new ArrayList<Stock>(stocks);
                    WinnerApplication.getInstance().setStockList(mystocks);
                    ForwardUtils.openStockDetail(activity, stock);
                }
            }
        }
    };

    public MyStockWidget(final Activity activity, final Handler handler) {
        super(activity, handler);
    }

    /**
     * Returns one entry per stock in the same order, and an empty list, not null, for a null or
     * empty input.
     */
    private CopyOnWriteArrayList<StockInfoNew> toStockInfos(List<Stock> stocks) {
        CopyOnWriteArrayList<StockInfoNew> stocksInfo = new CopyOnWriteArrayList<StockInfoNew>();
        if (stocks != null && stocks.size() > 0) {
            for (Stock stock : stocks) {
                stocksInfo.add(stock.getmCodeInfoNew());
            }
        }
        return stocksInfo;
    }

    @Override
    public void onCreate() {
        logScreenResolution();
    }

    @Override
    public void onPause() {
        // Stops pushed quotes from reaching receiveAuto while the screen is paused.
        AutoPushUtil.removeListener(this);
    }

    @Override
    public void onResume() {
    }

    @SuppressWarnings("deprecation")
    private void logScreenResolution() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);
        // Logs the default display's width and height in pixels, e.g. "1080 * 1920".
        HsLog.debug("--------屏幕分辨率为:", "----" + dm.widthPixels + " * " + dm.heightPixels);
    }

    private synchronized void initStocks() {
    }

    private void copyStocks() {
        List<Stock> mystocks = new ArrayList<Stock>(stocks);
    }

    /**
     * Callers pass a copy of stocks, so the UI-thread loop below reads a list that later pushes
     * cannot resize.
     */
    private synchronized void updateStockViews(final List<Stock> stocks) {
        if (stocks != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each call rebuilds all rows from scratch instead of updating existing views.
                    container.removeAllViews();
                    container.setFocusable(true);
                    int len = stocks.size();
                    if (len > 0) {
                        // Example: 5 stocks give rows for indices 0 to 2, each followed by a
                        // divider, so 6 children. 2 stocks give 4 children.
                        for (int i = 0; i < len && i < maxVisibleCount; i++) {
                            HomeMyStockView sv = new HomeMyStockView(activity);
                            sv.setOnClickListener(itemClickListener);
                            sv.setFocusable(true);
                            sv.setStock(stocks.get(i));
                            container.addView(sv);
                            TextView divider = new TextView(activity);
                            divider.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
                            // The divider is 1 pixel high and is added after every row, including
                            // the last.
                            divider.setHeight(1);
                            divider.setBackgroundResource(R.color._cbcbcb);
                            container.addView(divider);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void getView(ViewGroup container) {
        skin = skinFactory.createSkin(2);
        LayoutInflater inPuter = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because a root is passed, the layout is attached to container and inflate returns that
        // root, which findViewById then searches.
        View view = inPuter.inflate(R.layout.home_mystock_scroll_layout, container);
        this.container = (ViewGroup) view.findViewById(R.id.container);
    }

    @Override
    public synchronized void receiveData(INetworkEvent event) {
        switch (event.getFunctionId()) {
            case 1039:
                // Codes are built from stocks in the same order, so the code at index i belongs to
                // stocks.get(i).
                List<?> codes = toStockInfos(stocks);
                QuoteFieldsPacket fieldsPacket = new QuoteFieldsPacket(event.getMessageBody());
                for (int i = 0; i < codes.size(); i++) {
                    CodeInfo code = (CodeInfo) codes.get(i);
                    // Name and prices are read from the packet only after selectCode accepts this
                    // code.
                    if (fieldsPacket.selectCode(code)) {
                        Stock stock = stocks.get(i);
                        stock.setCodeInfo(code);
                        stock.setStockName(fieldsPacket.getName());
                        stock.setPrevClosePrice(fieldsPacket.getPreClosePrice());
                        stock.setNewPrice(fieldsPacket.getLastPrice());
                        stock.setAnyPersent(null);
                    }
                }
                updateStockViews(new ArrayList<Stock>(stocks));
                break;
            default:
                break;
        }
    }

    @Override
    public synchronized void receiveAuto(Realtime realtime) {
        HsLog.debug("主推", "--MystockWidget----");
        // A push that arrives while stocks is null only creates an empty list; that update is
        // dropped.
        if (stocks == null) {
            stocks = new ArrayList<Stock>();
            return;
        }
        if (stocks.size() > 0) {
            List<StockInfoNew> stockInfos = toStockInfos(stocks);
            for (int i = 0; i < stockInfos.size(); i++) {
                StockInfoNew info = stockInfos.get(i);
                // A stock is updated only when its code info equals the pushed stock's code info.
                if (realtime.getStock().getmCodeInfoNew().equals(info)) {
                    Stock stock = stocks.get(i);
                    stock.setmCodeInfoNew(info);
                    stock.setNewPrice(realtime.getNewPrice());
                    stock.setAnyPersent(null);
                }
            }
            // The views are refreshed after every push once stocks is non-empty, even when no code
            // matched.
            updateStockViews(new ArrayList<Stock>(stocks));
        }

    }

    @Override
    public synchronized CopyOnWriteArrayList<StockInfoNew> getCodeInfos() {
        if (stocks == null) {
            initStocks();
        }
        // Converts a copy of the list so the returned codes do not depend on later changes to
        // stocks.
        List<Stock> clone = new CopyOnWriteArrayList<Stock>(stocks);
        return toStockInfos(clone);
    }
}
