/*
 * Shows one watch-list stock as a row of three equal text cells, and setStock fills them from a
 * Stock, colouring the price and the percentage by how the latest price compares with the previous
 * close.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.model.Stock;

/**
 * 首页自选股的一行：名称、最新价、涨跌幅。
 */
public class HomeMyStockView extends LinearLayout {
    private Stock stock;
    private TextView nameView;
    private TextView priceView;
    private TextView percentView;

    public HomeMyStockView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setPadding(20, 24, 20, 24);
        nameView = addText(Gravity.LEFT);
        priceView = addText(Gravity.RIGHT);
        percentView = addText(Gravity.RIGHT);
    }

    private TextView addText(int gravity) {
        TextView view = new TextView(getContext());
        view.setGravity(gravity | Gravity.CENTER_VERTICAL);
        view.setTextSize(16);
        // A width of 0 with weight 1 makes the three cells split the row into equal thirds,
        // whatever the length of their text.
        addView(view, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    public Stock getStock() {
        return stock;
    }

    public void setStock(Stock stock) {
        this.stock = stock;
        nameView.setText(stock.getStockName());
        priceView.setText(stock.getNewPriceStr());
        percentView.setText(stock.getAnyPersent());
        double change = stock.getNewPrice() - stock.getPrevClosePrice();
        // A latest price of zero gives grey even when a previous close is set. Otherwise, latest
        // 10.50 against a close of 10.00 gives a change of 0.50 and both cells turn red, while a
        // negative change gets the fixed third colour.
        int color = stock.getNewPrice() == 0 || change == 0 ? Color.GRAY : (change > 0 ? Color.RED : 0xff009900);
        priceView.setTextColor(color);
        percentView.setTextColor(color);
    }
}
