/*
 * Runnable that smooth-scrolls every horizontal view in the static leftScrollViews list to one
 * stored x offset. It skips sharedScroll, which is compared by reference. Both fields are static,
 * so they are shared by every instance of the layout.
 */
package com.wellebex.winner.application.hsactivity.newmarket;

import com.wellebex.winner.application.hsactivity.quote.main.view.HVScrollView;

import java.util.Iterator;

class OptionMarketLinearLayout$3 implements Runnable {
    final OptionMarketLinearLayout layout;
    final int scrollX;

    OptionMarketLinearLayout$3(OptionMarketLinearLayout optionMarketLinearLayout, int i) {
        this.layout = optionMarketLinearLayout;
        this.scrollX = i;
    }

    @Override
    public void run() {
        Iterator it = OptionMarketLinearLayout.leftScrollViews.iterator();
        while (it.hasNext()) {
            HVScrollView scrollView = (HVScrollView) it.next();
            if (OptionMarketLinearLayout.sharedScroll != scrollView) {
                scrollView.smoothScrollTo(this.scrollX, 0);
            }
        }
    }
}
