/*
 * Adapter for ranking rows that appends a navigation row after the last stock. Each stock row is a
 * PaimingStockView, bound through bindStockByMode with the mode set on the adapter.
 */
package com.wellebex.winner.application.hsactivity.quote.sort;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.wellebex.winner.application.hsactivity.base.adapter.BaseStockAdapter;
import com.wellebex.winner.application.hsactivity.base.items.NavigationView;

public class PaimingStockAdapter extends BaseStockAdapter<PaimingStockView> {
    /**
     * Stays 0 until setMode is called; in PaimingStockView, mode 0 takes the branch that sets
     * price, code and name but writes no percent text.
     */
    private int mode;

    public PaimingStockAdapter(Context context, Class<PaimingStockView> viewClass) {
        super(context, viewClass);
        setFooterShown(false);
    }

    // 设置模式
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Position stocks.size() is the extra navigation row after the last stock.
        if (position == stocks.size()) {
            if (convertView instanceof NavigationView) {
                view = convertView;
            } else {
                view = navigationView;
            }
        } else {
            // A recycled NavigationView is dropped so it is never cast to PaimingStockView; a
            // fresh row is created instead.
            convertView = convertView instanceof NavigationView ? null : convertView;
            PaimingStockView stockView = (PaimingStockView) (convertView == null ? createItemView(context) : convertView);
            stockView.bindStockByMode(stocks.get(position), mode);
            view = stockView;
        }
        return view;
    }

    public NavigationView getNavigationView2() {
        return (NavigationView) this.navigationView;
    }
}
