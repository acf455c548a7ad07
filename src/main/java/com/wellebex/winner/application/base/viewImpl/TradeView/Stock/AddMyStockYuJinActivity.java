/*
 * Builds "name(code)" labels from MyStockTool's domestic futures and options and keeps the
 * matching entries in contracts at the same indexes. A tap builds a Stock from the entry at that
 * index and toggles a FutureWarningWindow for it. With no entries, a text view replaces the list.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Stock;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.quote.base.items.FutureWarningWindow;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.MyStockTool;

import java.util.ArrayList;

/**
 * New price alert: the futures and options of the watchlist; picking one opens the alert window
 * for it (FutureWarningWindow, new alert).
 */
public class AddMyStockYuJinActivity extends AbstractActivity {

    /**
     * Parallel to the adapter's labels: position i in the list is contracts.get(i), which the
     * click handler relies on.
     */
    private final ArrayList<StockInfoNew> contracts = new ArrayList<StockInfoNew>();

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        setCustomeTitle("添加预警");
        ListView list = new ListView(this);
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<StockInfoNew> stocks = MyStockTool.getDomesticFuturesAndOptions();
        // A null result is treated like an empty one and ends in the empty message.
        if (stocks != null) {
            for (StockInfoNew info : stocks) {
                contracts.add(info);
                names.add(info.getStockName() + "(" + info.getCode() + ")");
            }
        }
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Stock stock = new Stock(contracts.get(position));
            // The name is copied from the same entry after the Stock is built from it.
            stock.setStockName(contracts.get(position).getStockName());
            new FutureWarningWindow(this, stock, 0).toggleWindow();
        });
        // The listener is attached either way, but when empty the list is never put on screen.
        if (names.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("自选中没有可设置预警的合约");
            setContentView(empty);
        } else {
            setContentView(list);
        }
    }
}
