/*
 * Shows the time-share chart of the activity's contract, fed by H5DataCenter. Each onResume asks
 * for the day's trend and subscribes to pushed quotes for this one contract; onPause drops the
 * subscription. dataHandler hands trend data (6001) to setData53 and each matching pushed quote
 * (4001) to updateRealtime.
 */
package com.wellebex.winner.application.hsactivity.quote.trend;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.wellebex.winner.application.hsactivity.quote.base.activity.AbstractStockActivity;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.model.StockTrend53;
import com.wellebex.winner.search.DataCenterMessage;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.search.Realtime;

import java.util.ArrayList;

/**
 * Time-share chart of a contract ("1-6-2") from the quote server: today's points (6001), then
 * the contract's pushed quotes (4001) move the last point.
 */
public class FenshiActivity extends AbstractStockActivity {

    private FenshiView fenshiView;

    /**
     * Bound to the main looper, so the view is only touched on the UI thread.
     */
    private final Handler dataHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Ignores any message that does not carry a DataCenterMessage.
            if (!(msg.obj instanceof DataCenterMessage)) {
                return;
            }
            if (msg.what == 6001) {
                StockTrend53.Data data = ((DataCenterMessage) msg.obj).getSecondary(new StockTrend53.Data());
                fenshiView.setData53(data, stock.getCodeInfo());
            } else if (msg.what == 4001) {
                // A push list can hold several contracts; only entries with this contract's code
                // update the chart.
                ArrayList<Realtime> list = ((DataCenterMessage) msg.obj).getSecondary(new ArrayList<Realtime>());
                for (Realtime realtime : list) {
                    if (stock.getCode().equals(realtime.getStock().getCode())) {
                        fenshiView.updateRealtime(realtime, stock.getCodeInfo());
                    }
                }
            }
        }
    };

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        super.onWellebexCreate(savedInstanceState);
        fenshiView = new FenshiView(this);
        fenshiView.setStock(stock, true);
        setContentView(fenshiView);
        enableF10Swipe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting on every resume reloads the day's points when the screen comes back.
        H5DataCenter.getInstance().requestTrend(stock, dataHandler, null);
        H5DataCenter.getInstance().subscribeRealtimeList(one(), dataHandler, null);
    }

    @Override
    protected void onPause() {
        // Unsubscribes before super.onPause so no pushes arrive while the screen is hidden.
        H5DataCenter.getInstance().unsubscribeRealtimeList(one(), dataHandler, null);
        super.onPause();
    }

    /**
     * Builds a new one-element list holding the contract, because the subscribe calls take a list.
     */
    private ArrayList<Stock> one() {
        ArrayList<Stock> list = new ArrayList<Stock>();
        list.add(stock);
        return list;
    }
}
