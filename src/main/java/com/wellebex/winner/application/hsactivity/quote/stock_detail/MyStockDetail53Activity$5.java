/*
 * Runnable that calls the activity's refreshData when run, so a refresh can be posted or
 * scheduled.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

class MyStockDetail53Activity$5 implements Runnable {
    final MyStockDetail53Activity activity;

    MyStockDetail53Activity$5(MyStockDetail53Activity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.refreshData();
    }
}
