/*
 * Lets the activity react when the pankou view changes mode by moving the view pager to the pankou
 * page and hiding the pankou popup. The pager first steps through the neighbouring fenshi page.
 * The final setCurrentItem is then a real page change, so page listeners fire even if the pager
 * was already on the pankou page.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.view.View;

import com.wellebex.winner.application.hsactivity.quote.colligate.ColligatePankouView;
import com.wellebex.winner.tools.Tool;

class MyStockDetail53Activity$2 implements ColligatePankouView.MyListener {
    final MyStockDetail53Activity activity;

    MyStockDetail53Activity$2(MyStockDetail53Activity activity) {
        this.activity = activity;
    }

    @Override // com.wellebex.winner.application.hsactivity.quote.colligate.ColligatePankouView.MyListener
    public void onModeChanged() {
        // For continuous contracts, foreign futures and gold exchange contracts the pankou page
        // has index 0, and for other stocks it has index 1. The pages are one place lower for
        // those three types.
        if (Tool.isContinuousContract(this.activity.stock.getCodeInfo()) || Tool.isForeignFuture(this.activity.stock.getStockTypeCode()) || Tool.isGoldExchange(this.activity.stock.getStockTypeCode())) {
            this.activity.viewPager.setCurrentItem(1);
            this.activity.viewPager.setCurrentItem(0);
        } else {
            this.activity.viewPager.setCurrentItem(2);
            this.activity.viewPager.setCurrentItem(1);
        }
        this.activity.pankouPopupView.setVisibility(View.GONE);
    }
}
