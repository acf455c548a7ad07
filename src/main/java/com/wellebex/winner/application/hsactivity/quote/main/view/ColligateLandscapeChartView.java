/*
 * Hosts either a time-share chart or a K-line chart for one stock and keeps it fed with data from
 * H5DataCenter. setupChart replaces any earlier chart, draws the buy and sell lines, asks for
 * trend data in the time-share case and subscribes the shared dataHandler to real-time pushes.
 * disableAutoPush ends that subscription. Inside the handler, whether fenshiMainView is null
 * decides which chart gets the pushes.
 */
package com.wellebex.winner.application.hsactivity.quote.main.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.wellebex.winner.application.hsactivity.quote.stock_detail.StockKlineView;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.model.StockTrend53;
import com.wellebex.winner.search.DataCenterMessage;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;

/**
 * The chart of the landscape detail screen: the time-share chart when no K-line period is given,
 * else the K-line of that period, with the position lines of both sides and live quotes.
 */
public class ColligateLandscapeChartView extends LinearLayout {

    private Stock stock;
    private FenshiMainView fenshiMainView;
    private StockKlineView klineView;

    /**
     * Runs on the main looper, so the chart views are only touched on the UI thread, whatever
     * thread the data centre posts from.
     */
    private final Handler dataHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (!(msg.obj instanceof DataCenterMessage)) {
                return;
            }
            // 6001 carries trend data, which only the time-share chart uses. In K-line mode
            // fenshiMainView is null and the message is ignored.
            if (msg.what == 6001 && fenshiMainView != null) {
                StockTrend53.Data data = ((DataCenterMessage) msg.obj).getSecondary(new StockTrend53.Data());
                fenshiMainView.getFenShiView().setData53(data, stock.getCodeInfo());
            } else if (msg.what == 4001) {
                ArrayList<Realtime> list = ((DataCenterMessage) msg.obj).getSecondary(new ArrayList<Realtime>());
                for (Realtime realtime : list) {
                    // Quotes for any code other than this stock's are skipped.
                    if (!stock.getCode().equals(realtime.getStock().getCode())) {
                        continue;
                    }
                    if (fenshiMainView != null) {
                        fenshiMainView.getFenShiView().updateRealtime(realtime, stock.getCodeInfo());
                    } else {
                        klineView.set53AutoData(realtime);
                    }
                }
            }
        }
    };

    public ColligateLandscapeChartView(Context context) {
        super(context);
    }

    public ColligateLandscapeChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param period K-line period label ("日线", "5分钟" ...), empty for the time-share chart
     * @param time   time of the quote shown before (not used by the chart)
     */
    public void setupChart(Stock stock, String period, String time, float buyPrice, String buyLabel, float sellPrice, String sellLabel) {
        this.stock = stock;
        // Removes the earlier chart, so repeated calls leave only one chart on screen.
        removeAllViews();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (Tool.isEmpty(period)) {
            fenshiMainView = new FenshiMainView(getContext());
            fenshiMainView.initView(getContext(), true);
            fenshiMainView.getFenShiView().setStock(stock, true);
            addView(fenshiMainView, params);
            // A price of 0 or below means no line is drawn for that side.
            if (buyPrice > 0) {
                fenshiMainView.setOverlapPrice(buyPrice, buyLabel);
            }
            if (sellPrice > 0) {
                fenshiMainView.setOverlapPrice(sellPrice, sellLabel);
            }
            H5DataCenter.getInstance().requestTrend(stock, dataHandler, null);
        } else {
            // Cleared so the handler sends later real-time quotes to the K-line view and drops
            // trend data.
            fenshiMainView = null;
            klineView = new StockKlineView(getContext(), stock);
            klineView.setStock(stock, true);
            addView(klineView, params);
            if (buyPrice > 0) {
                klineView.setMarkPrice(buyPrice, buyLabel);
            }
            if (sellPrice > 0) {
                klineView.setMarkPrice(sellPrice, sellLabel);
            }
            klineView.setPeriodByLabel(period);
        }
        // Subscribed in both modes. disableAutoPush, using the same handler, is what stops the
        // pushes.
        H5DataCenter.getInstance().subscribeRealtimeList(one(), dataHandler, null);
    }

    public void disableAutoPush() {
        // Does nothing until setupChart has set a stock.
        if (stock != null) {
            H5DataCenter.getInstance().unsubscribeRealtimeList(one(), dataHandler, null);
        }
    }

    /**
     * Builds a new one-stock list on each call, since both subscribe and unsubscribe take a list.
     */
    private ArrayList<Stock> one() {
        ArrayList<Stock> list = new ArrayList<Stock>();
        list.add(stock);
        return list;
    }
}
