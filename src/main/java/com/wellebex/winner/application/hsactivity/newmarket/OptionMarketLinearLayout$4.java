/*
 * Runnable that moves one scroll view to a stored x offset with scrollTo, without animation. The
 * view and offset are captured when it is created, so it can be posted and run later.
 */
package com.wellebex.winner.application.hsactivity.newmarket;

import com.wellebex.winner.application.hsactivity.quote.main.view.HVScrollView;

class OptionMarketLinearLayout$4 implements Runnable {
    final OptionMarketLinearLayout layout;
    final HVScrollView scrollView;
    final int scrollX;

    OptionMarketLinearLayout$4(OptionMarketLinearLayout optionMarketLinearLayout, HVScrollView hVScrollView, int i) {
        this.layout = optionMarketLinearLayout;
        this.scrollView = hVScrollView;
        this.scrollX = i;
    }

    @Override
    public void run() {
        this.scrollView.scrollTo(this.scrollX, 0);
    }
}
