/*
 * Re-selects the bottom tab that matches the page currently shown. It looks up the view at
 * currentPage in pageViews and clicks the fenshi, pankou or K-line button for it, so that button's
 * own click handling redoes the selection. Any other view type, or a currentPage past the end of
 * the list, does nothing.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.view.View;

class MyStockDetail53Activity$3 implements Runnable {
    final MyStockDetail53Activity activity;

    MyStockDetail53Activity$3(MyStockDetail53Activity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.activity.currentPage < this.activity.pageViews.size()) {
            View view = this.activity.pageViews.get(this.activity.currentPage);
            if (view instanceof StockDetailView) {
                this.activity.fenshiButton.performClick();
            } else if (view instanceof PanKouMingxi) {
                this.activity.pankouButton.performClick();
            } else if (view instanceof StockKlineView) {
                this.activity.klineButton.performClick();
            }
        }
    }
}
