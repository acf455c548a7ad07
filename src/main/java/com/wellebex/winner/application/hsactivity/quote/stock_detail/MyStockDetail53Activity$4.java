/*
 * Handles clicks on the detail screen's bottom tabs: trade, news (F10), fenshi, pankou and K-line.
 * Each branch records an analytics event, clears the tab highlights with resetBottomTabs, moves
 * the view pager, stores the new index in currentPage and highlights the clicked button. Page
 * indices depend on the stock type. For continuous contracts, foreign futures and gold exchange
 * contracts, pankou, fenshi and K-line sit at 0, 1 and 2; for other stocks they sit at 1, 2 and 3.
 * News is at 0 and trade is at 4. Trade and news refuse some stock types with a toast instead.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.view.View;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.items.MySoftKeyBoard;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.utils.MobclickAgentUtils;

class MyStockDetail53Activity$4 implements View.OnClickListener {
    final MyStockDetail53Activity activity;

    MyStockDetail53Activity$4(MyStockDetail53Activity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The white keyboard theme is cleared on every click; only a successful switch to the
        // trade page sets it again.
        MySoftKeyBoard.isWhiteTheme = false;
        switch (v.getId()) {
            case R.id.bottom_trade:
                MobclickAgentUtils.trackEvent(this.activity, "quote_trade");
                // Continuous contracts, gold exchange contracts and foreign futures each get their
                // own toast and no trade page. The gold test runs first inside the branch, so a
                // contract matching both gets the gold message.
                if (Tool.isContinuousContract(this.activity.stock.getCodeInfo())) {
                    Tool.showToast("连续合约不允许下单委托");
                    return;
                } else if (Tool.isForeignFuture(this.activity.stock.getmCodeInfoNew().stockTypeCode) || Tool.isGoldExchange(this.activity.stock.getmCodeInfoNew().stockTypeCode)) {
                    if (Tool.isGoldExchange(this.activity.stock.getmCodeInfoNew().stockTypeCode)) {
                        Tool.showToast("黄金交易所合约不支持交易");
                        return;
                    } else {
                        Tool.showToast("国外期货不支持交易");
                        return;
                    }
                } else if (4 != this.activity.currentPage) {
                    this.activity.onTabSwitched();
                    // With a current trade session the pager switches at once. Without one,
                    // tradeRequested is set and openTradePage(4) is left to reach the trade page.
                    if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
                        this.activity.resetBottomTabs();
                        MySoftKeyBoard.isWhiteTheme = true;
                        this.activity.viewPager.setCurrentItem(4);
                        this.activity.currentPage = 4;
                        if (this.activity.futureTradeView != null) {
                            this.activity.futureTradeView.setHidden(false);
                        }
                        // The same colour value marks the selected button in every branch.
                        this.activity.tradeButton.setTextColor(-1363127);
                        this.activity.tradeButton.setSelected(true);
                        return;
                    }
                    this.activity.tradeRequested = true;
                    this.activity.openTradePage(4);
                    return;
                } else {
                    return;
                }
            case R.id.bottom_news:
                MobclickAgentUtils.trackEvent(this.activity, "quote_f10");
                this.activity.hideKeyboard();
                if (Tool.isContinuousContract(this.activity.stock.getCodeInfo())) {
                    Tool.showToast("连续合约没有F10!");
                    return;
                } else if (Tool.supportsF10(this.activity.stock.getmCodeInfoNew().getStockTypeCode())) {
                    this.activity.resetBottomTabs();
                    this.activity.viewPager.setCurrentItem(0);
                    this.activity.currentPage = 0;
                    this.activity.newsButton.setTextColor(-1363127);
                    this.activity.newsButton.setSelected(true);
                    return;
                } else if (Tool.isForeignFuture(this.activity.stock.getmCodeInfoNew().stockTypeCode) || Tool.isGoldExchange(this.activity.stock.getmCodeInfoNew().stockTypeCode)) {
                    if (Tool.isGoldExchange(this.activity.stock.getmCodeInfoNew().stockTypeCode)) {
                        Tool.showToast("黄金交易所合约暂不支持F10");
                        return;
                    } else {
                        Tool.showToast("国外期货暂不支持F10");
                        return;
                    }
                } else {
                    this.activity.resetBottomTabs();
                    this.activity.viewPager.setCurrentItem(0);
                    this.activity.currentPage = 0;
                    this.activity.newsButton.setTextColor(-1363127);
                    this.activity.newsButton.setSelected(true);
                    return;
                }
            case R.id.bottom_fenshi:
                this.activity.hideKeyboard();
                MobclickAgentUtils.trackEvent(this.activity, "quote_minute_trend");
                this.activity.resetBottomTabs();
                // This type test is repeated in the pankou and K-line branches and in the pankou
                // listener; all of them must agree on the page layout.
                if (Tool.isContinuousContract(this.activity.stock.getCodeInfo()) || Tool.isForeignFuture(this.activity.stock.getmCodeInfoNew().stockTypeCode) || Tool.isGoldExchange(this.activity.stock.getmCodeInfoNew().stockTypeCode)) {
                    this.activity.viewPager.setCurrentItem(1);
                    this.activity.currentPage = 1;
                } else {
                    this.activity.viewPager.setCurrentItem(2);
                    this.activity.currentPage = 2;
                }
                this.activity.onTabSwitched();
                this.activity.fenshiButton.setTextColor(-1363127);
                this.activity.fenshiButton.setSelected(true);
                return;
            case R.id.bottom_pankou:
                this.activity.hideKeyboard();
                MobclickAgentUtils.trackEvent(this.activity, "quote_trade_data");
                this.activity.resetBottomTabs();
                if (Tool.isContinuousContract(this.activity.stock.getCodeInfo()) || Tool.isForeignFuture(this.activity.stock.getmCodeInfoNew().stockTypeCode) || Tool.isGoldExchange(this.activity.stock.getmCodeInfoNew().stockTypeCode)) {
                    this.activity.viewPager.setCurrentItem(0);
                    this.activity.currentPage = 0;
                } else {
                    this.activity.viewPager.setCurrentItem(1);
                    this.activity.currentPage = 1;
                }
                this.activity.onTabSwitched();
                this.activity.pankouButton.setTextColor(-1363127);
                this.activity.pankouButton.setSelected(true);
                return;
            case R.id.bottom_Kline:
                this.activity.hideKeyboard();
                // The selected state is read before resetBottomTabs runs further down. A click on
                // an already shown and selected K-line tab switches the period, if the
                // is_need_k_line_switch setting is true. The first click only marks the K-line as
                // shown.
                if (this.activity.klineShown && this.activity.klineButton.isSelected()) {
                    if (WinnerApplication.getInstance().getParamConfig().getBoolean("is_need_k_line_switch")) {
                        this.activity.switchKlinePeriod();
                    }
                } else {
                    this.activity.klineShown = true;
                }
                MobclickAgentUtils.trackEvent(this.activity, "quote_K_line");
                this.activity.resetBottomTabs();
                if (Tool.isContinuousContract(this.activity.stock.getCodeInfo()) || Tool.isForeignFuture(this.activity.stock.getmCodeInfoNew().stockTypeCode) || Tool.isGoldExchange(this.activity.stock.getmCodeInfoNew().stockTypeCode)) {
                    this.activity.viewPager.setCurrentItem(2);
                    this.activity.currentPage = 2;
                } else {
                    this.activity.viewPager.setCurrentItem(3);
                    this.activity.currentPage = 3;
                }
                this.activity.onTabSwitched();
                this.activity.klineButton.setTextColor(-1363127);
                this.activity.klineButton.setSelected(true);
                return;
            default:
                return;
        }
    }
}
