/*
 * One ranking row showing code, name, latest price and a percent value. bindStockByMode sends
 * modes 1, 2, 6 and 20 through setStock, which colors the price and picks a background from the
 * price move. Other modes go through a path that clears that background and colors the percent by
 * mode. setUpDownPersentWithColor drops a single leading minus sign before showing the value.
 */
package com.wellebex.winner.application.hsactivity.quote.sort;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.items.BaseStockView;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.ColorUtils;

public class PaimingStockView extends BaseStockView {
    private Stock stock;
    private Context context;

    public PaimingStockView(Context context) {
        super(context);
        // Kept so that setStock can load drawables.
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the row layout into this view; the four TextViews looked up below must exist in
        // it.
        inflater.inflate(R.layout.quote_sort_stock_list_item, this, true);
        stockCodeView = (TextView) findViewById(R.id.stock_code);
        stockNameView = (TextView) findViewById(R.id.stock_name);
        currentPriceView = (TextView) findViewById(R.id.current_price);
        upDownPersentView = (TextView) findViewById(R.id.up_down_persent);
    }

    private TextView stockCodeView;
    private TextView stockNameView;
    private TextView currentPriceView;
    private TextView upDownPersentView;

    public void setStockName(String name) {
        stockNameView.setText(name);
    }

    public void setStockCode(String code) {
        stockCodeView.setText(code);
    }

    public void setCurrentPrice(String price) {
        currentPriceView.setText(price);
    }

    public void setCurrentPriceWithColor(String price, int color) {
        currentPriceView.setText(price);
        currentPriceView.setTextColor(color);
    }

    public void setUpDownPersent(String persent) {
        upDownPersentView.setText(persent);
    }

    public void setUpDownPersentWithColor(String persent, int color) {
        String value = persent;
        // A single leading minus is removed, so "-1.23%" shows as "1.23%"; "--" and a lone "-" are
        // kept as they are.
        if (persent.startsWith("-")) {
            if (persent.length() > 1 && persent.charAt(1) != '-') {
                value = persent.substring(1);
            }
        }
        upDownPersentView.setText(value);
        upDownPersentView.setTextColor(color);
    }

    public void setUpDownBg(Drawable bg) {
        // Passing null removes the background.
        upDownPersentView.setBackgroundDrawable(bg);
    }

    public void setUpDownIcon(Drawable icon) {

    }

    public void bindStockByMode(Stock stock, int mode) {
        if (mode == 2 || mode == 1 || mode == 6 || mode == 20) {
            setStock(stock);
        } else {
            // The price color comes from comparing the new price with the previous close, and the
            // up-down background is cleared.
            this.stock = stock;
            setCurrentPriceWithColor(stock.getNewPriceStr(),
                    ColorUtils.getPriceChangeColorInverse(stock.getNewPrice(), stock.getPrevClosePrice()));
            setStockCode(stock.getCode());
            setStockName(stock.getStockName());
            setUpDownBg(null);
            // Modes not listed here, such as 0, leave whatever percent text an earlier binding of
            // this recycled view wrote.
            switch (mode) {
                case 4:
                    setUpDownPersentWithColor(stock.getAnyPersent(),
                            -859136);
                    break;
                case 3:
                    setUpDownPersentWithColor(stock.getAnyPersent(),
                            -859136);
                    break;
                case 7:
                    setUpDownPersentWithColor(stock.getAnyPersent(),
                            ColorUtils.getPercentColor(stock.getAnyPersent()));
                    break;
                case 100:
                    setUpDownPersentWithColor(stock.getAnyPersent(), -859136);
                    break;
                case 5:
                    setUpDownPersentWithColor(stock.getAnyPersent(),
                            -1363127);
                    break;
                case 6:
                    setUpDownPersentWithColor(
                            stock.getNewPriceStr(),
                            ColorUtils.getPriceChangeColorInverse(stock.getNewPrice(), stock.getPrevClosePrice()));
                    break;
            }

        }

    }

    @Override
    public void setStock(Stock stock) {
        this.stock = stock;
        // A zero new price is shown as no price, with dashes in white.
        if (stock.getNewPrice() == 0) {
            setCurrentPrice("--");
            upDownPersentView.setText("      --%");
            upDownPersentView.setTextColor(0xffffffff);
        } else {
            setCurrentPrice(stock.getNewPriceStr());
            // A null percent is left for the check at the end of the method.
            if (stock.getAnyPersent() != null) {
                setUpDownPersentWithColor(stock.getAnyPersent(), 0xffffffff);
            }
        }
        setStockCode(stock.getCode());
        setStockName(stock.getStockName());
        Resources resources = context.getResources();
        if (stock.getNewPrice() == 0) {
            setCurrentPrice("--");

        } else {
            setCurrentPrice(stock.getNewPriceStr());
        }
        // The background is gray when there is no price or it equals the previous close. Otherwise
        // it is the green minus drawable below the close and the red plus drawable above it. For
        // example, a new price of 9.5 against a previous close of 10 gives the green drawable and
        // price color -16601499.
        if (0 == stock.getNewPrice() || stock.getNewPrice() == stock.getPrevClosePrice()) {
            setUpDownBg(resources.getDrawable(R.drawable.s_gray_btn));
            currentPriceView.setTextColor(0xffffffff);
        } else {
            if (stock.getNewPrice() < stock.getPrevClosePrice()) {
                setUpDownBg(resources.getDrawable(R.drawable.s_green_minus));
                currentPriceView.setTextColor(-16601499);
            } else {
                setUpDownBg(resources.getDrawable(R.drawable.s_red_plus));
                currentPriceView.setTextColor(-1363127);
            }
        }

        // The percent text is written again after the background, with dashes for a missing
        // percent or a zero price.
        if (stock.getAnyPersent() == null) {
            upDownPersentView.setText("      --%");
            upDownPersentView.setTextColor(0xffffffff);
        } else {
            if (stock.getNewPrice() == 0) {
                upDownPersentView.setText("      --%");
                upDownPersentView.setTextColor(0xffffffff);
            } else {
                setUpDownPersentWithColor(stock.getAnyPersent(), 0xffffffff);
            }
        }
    }

    @Override
    public Stock getStock() {
        return stock;
    }
}
