/*
 * A full-screen screen with no title bar that shows a landscape chart for the stock passed in the
 * intent. onCreate reads the stock and a detail type. passIntentData then forwards the time,
 * chiCangJunJiaBuy and chiCangJunJiaSell and their text companions to the chart view. Between
 * onResume and onPause the activity is an auto-push listener offering only this stock's code info;
 * receiveAuto checks for a match but takes no action on it. onDestroy turns off the chart's own
 * push.
 */
package com.wellebex.winner.application.hsactivity.quote.main.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.wellebex.winner.R;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.autopush.AutoPushListener;
import com.wellebex.winner.autopush.AutoPushUtil;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.HsLog;

import java.util.concurrent.CopyOnWriteArrayList;

public class StockDetailLandscapeActivity extends Activity implements
        AutoPushListener {

    private Stock stock;

    private ColligateLandscapeChartView chartView;

    private String stockDetailType = "";

    @Override
    protected void onResume() {
        super.onResume();
        AutoPushUtil.addListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AutoPushUtil.removeListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.stock_detail_landscape_activity);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A missing "stock_key" extra leaves stock null, and getCodeInfos then returns an empty
        // list.
        stock = (Stock) getIntent().getSerializableExtra("stock_key");
        stockDetailType = getIntent().getStringExtra("stock_detail_landscape_type");
        findViews();
        passIntentData();
    }

    private void findViews() {
        chartView = (ColligateLandscapeChartView) findViewById(R.id.colligate_landscape_chart_view);
    }

    private void passIntentData() {
        String time = getIntent().getStringExtra("quote_stock_time");
        // Missing float extras default to 0 and missing string extras come back null.
        float chiCangJunJiaBuy = getIntent().getFloatExtra("chiCangJunJiaBuy", 0);
        String chiCangJunJiaBuyStr = getIntent().getStringExtra("chiCangJunJiaBuyHand");
        float chiCangJunJiaSell = getIntent().getFloatExtra("chiCangJunJiaSell", 0);
        String chiCangJunJiaSellStr = getIntent().getStringExtra("chiCangJunJiaSellHand");
        chartView.setupChart(stock, stockDetailType, time, chiCangJunJiaBuy, chiCangJunJiaBuyStr, chiCangJunJiaSell, chiCangJunJiaSellStr);
    }


    @Override
    public void receiveAuto(Realtime realTimeBean) {
        HsLog.debug("主推", "--StockDetailLandscapeActivity----");
        boolean isMatch = realTimeBean.getStock().getmCodeInfoNew().equals(stock.getmCodeInfoNew());
        if (isMatch) {
        }
    }

    @Override
    public CopyOnWriteArrayList<StockInfoNew> getCodeInfos() {
        CopyOnWriteArrayList<StockInfoNew> mInfoList = new CopyOnWriteArrayList<StockInfoNew>();
        if (stock != null) {
            mInfoList.add(stock.getmCodeInfoNew());
        } else {
            return mInfoList;
        }
        return mInfoList;
    }

    @Override
    protected void onDestroy() {
        // Stops the chart's push before the activity's own teardown.
        chartView.disableAutoPush();
        super.onDestroy();
    }
}
