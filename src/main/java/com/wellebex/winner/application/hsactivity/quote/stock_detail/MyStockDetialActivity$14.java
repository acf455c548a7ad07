/*
 * Reacts to paging in the stock detail ViewPager. On each selection it recolors the tabs, decides
 * whether the fast-trade button is visible, and sets the title, bottom bars and tool buttons for
 * the chosen page. It then re-registers the activity for auto push and records the page in
 * currentPage and the static screenMode. For codes that pass isTradableCode there is no F10 page,
 * so the pager index is shifted by one before the switch. onPageScrollStateChanged uses the offset
 * and state saved here to wrap around: a drag at either end that settles without moving jumps to
 * the opposite end without animation.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.autopush.AutoPushUtil;
import com.wellebex.winner.tools.Tool;

class MyStockDetialActivity$14 implements ViewPager.OnPageChangeListener {
    final MyStockDetialActivity activity;

    MyStockDetialActivity$14(MyStockDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Kept so onPageScrollStateChanged can tell that the pager settled exactly on a page
        // boundary.
        this.activity.pageOffsetPixels = positionOffsetPixels;
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.resetTabColors();
        // The fast-trade button needs the "is_need_optional" parameter and a tradable stock. For a
        // tradable stock it is shown on pager items other than 0 and 4 (read from getCurrentItem,
        // not position), or on any item when the code passes isTradableCode.
        if (WinnerApplication.getInstance().getParamConfig().getBoolean("is_need_optional")) {
            if (Tool.isTradableStock(this.activity.stock) || (this.activity.stock.getmCodeInfoNew() != null && Tool.isTradableTypeCode(this.activity.stock.getmCodeInfoNew().getStockTypeCode(), this.activity.stock.getCode()))) {
                boolean showFastTrade = (this.activity.viewPager.getCurrentItem() != 4 && this.activity.viewPager.getCurrentItem() != 0) || Tool.isTradableCode(this.activity.stock.getCodeInfo());
                if (showFastTrade) {
                    this.activity.fastTradeButton.setVisibility(View.VISIBLE);
                } else {
                    this.activity.fastTradeButton.setVisibility(View.GONE);
                }
            } else {
                this.activity.fastTradeButton.setVisibility(View.GONE);
            }
        } else {
            this.activity.fastTradeButton.setVisibility(View.GONE);
        }
        // The raw pager item 4 hides the bottom bar and closes the fast-buy keyboard, restoring
        // the fast-buy icon; this check runs before position is shifted.
        if (position == 4 && position == 4) {
            this.activity.bottomBar.setVisibility(View.GONE);
            if (this.activity.fastBuyKeyBoard != null) {
                this.activity.fastBuyKeyBoard.keyBoard.hideKeyboard();
                this.activity.fastBuyKeyBoard.dismiss();
                this.activity.fastBuyButton.setImageResource(R.drawable.fastbuy);
            }
        }
        // Without the F10 page the page indexes are shifted by one
        if (Tool.isTradableCode(this.activity.stock.getCodeInfo())) {
            // Example: for a tradable code, pager item 0 runs case 1 (detailed quote) and pager
            // item 3 runs case 4 (order). Case 0 is therefore reached only for codes without the
            // shift, where it shows F10 and hides the trading controls.
            position++;
        }
        AutoPushUtil.removeListener(this.activity);
        AutoPushUtil.addListener(this.activity);
        switch (position) {
            case 0:
                // Every case except 3 first collapses the horizontal bottom view if it is showing,
                // restoring the klinetime icon and the bottom menu bar.
                if (this.activity.isHorizontalShown) {
                    this.activity.horizontalBottomView.setVisibility(View.GONE);
                    this.activity.klineTimeButton.setImageResource(R.drawable.klinetime);
                    this.activity.bottomMenuBar.setVisibility(View.VISIBLE);
                    this.activity.isHorizontalShown = false;
                }
                if (Tool.isTradableCode(this.activity.stock.getCodeInfo())) {
                    this.activity.titleChild.setText(this.activity.klinePeriod);
                    this.activity.updateTabState();
                    // Each case colors its own tab with this same value after resetTabColors has
                    // run at the top.
                    this.activity.klineButton.setTextColor(-3454153);
                    this.activity.klineTimeButton.setVisibility(View.VISIBLE);
                    this.activity.drawLineButton.setVisibility(View.GONE);
                    this.activity.fastBuyButton.setVisibility(View.VISIBLE);
                    break;
                }
                this.activity.titleChild.setText("F10");
                this.activity.bottomBar.setVisibility(View.GONE);
                this.activity.newsButton.setTextColor(-3454153);
                this.activity.fastTradeButton.setVisibility(View.GONE);
                this.activity.klineTimeButton.setVisibility(View.GONE);
                this.activity.drawLineButton.setVisibility(View.GONE);
                this.activity.fastBuyButton.setVisibility(View.GONE);
                break;
            case 1:
                if (this.activity.isHorizontalShown) {
                    this.activity.horizontalBottomView.setVisibility(View.GONE);
                    this.activity.klineTimeButton.setImageResource(R.drawable.klinetime);
                    this.activity.bottomMenuBar.setVisibility(View.VISIBLE);
                    this.activity.isHorizontalShown = false;
                }
                this.activity.titleChild.setText("详细报价");
                this.activity.updateTabState();
                this.activity.bottomBar.setVisibility(View.VISIBLE);
                this.activity.panKouButton.setTextColor(-3454153);
                this.activity.klineTimeButton.setVisibility(View.GONE);
                this.activity.drawLineButton.setVisibility(View.GONE);
                this.activity.fastBuyButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                if (this.activity.isHorizontalShown) {
                    this.activity.horizontalBottomView.setVisibility(View.GONE);
                    this.activity.klineTimeButton.setImageResource(R.drawable.klinetime);
                    this.activity.bottomMenuBar.setVisibility(View.VISIBLE);
                    this.activity.isHorizontalShown = false;
                }
                this.activity.titleChild.setText("分时图");
                this.activity.updateTabState();
                this.activity.bottomBar.setVisibility(View.VISIBLE);
                this.activity.fenShiButton.setTextColor(-3454153);
                this.activity.klineTimeButton.setVisibility(View.GONE);
                // The draw-line button appears only when the "drawline_url" parameter is
                // non-empty, and it is hidden again below for futures markets.
                if (Tool.isEmpty(WinnerApplication.getInstance().getParamConfig().getValue("drawline_url"))) {
                    this.activity.drawLineButton.setVisibility(View.GONE);
                } else {
                    this.activity.drawLineButton.setVisibility(View.VISIBLE);
                }
                if (Tool.isEmpty(WinnerApplication.getInstance().getParamConfig().getValue("drawline_url"))) {
                    this.activity.drawLineButton.setVisibility(View.GONE);
                } else {
                    this.activity.drawLineButton.setVisibility(View.VISIBLE);
                }
                this.activity.fastBuyButton.setVisibility(View.VISIBLE);
                if (Tool.isFuturesMarket(this.activity.stock.getCodeType())) {
                    this.activity.drawLineButton.setVisibility(View.GONE);
                    break;
                }
                break;
            case 3:
                this.activity.titleChild.setText(this.activity.klinePeriod);
                this.activity.updateTabState();
                this.activity.bottomBar.setVisibility(View.VISIBLE);
                this.activity.klineButton.setTextColor(-3454153);
                this.activity.klineTimeButton.setVisibility(View.VISIBLE);
                this.activity.drawLineButton.setVisibility(View.GONE);
                this.activity.fastBuyButton.setVisibility(View.VISIBLE);
                break;
            case 4:
                if (this.activity.isHorizontalShown) {
                    this.activity.horizontalBottomView.setVisibility(View.GONE);
                    this.activity.klineTimeButton.setImageResource(R.drawable.klinetime);
                    this.activity.bottomMenuBar.setVisibility(View.VISIBLE);
                    this.activity.isHorizontalShown = false;
                }
                this.activity.bottomBar.setVisibility(View.GONE);
                this.activity.klineTimeButton.setVisibility(View.GONE);
                this.activity.drawLineButton.setVisibility(View.GONE);
                this.activity.fastBuyButton.setVisibility(View.GONE);
                this.activity.titleChild.setText("下单");
                this.activity.tradeButton.setTextColor(-3454153);
                this.activity.updateTabState();
                // The order page resumes the trade view and passes it the current stock, the same
                // call message 333 triggers in the stock detail handler.
                if (this.activity.futureTradeView != null) {
                    this.activity.futureTradeView.onResume();
                    this.activity.futureTradeView.setStock(this.activity.stock);
                }
                break;
        }
        // currentPage and screenMode hold the shifted index, so a tradable code on pager item 2
        // stores 3.
        this.activity.currentPage = position;
        MyStockDetialActivity.screenMode = position;
        // Every page except shifted index 0 sets F10View.atScrollEdge to true; index 0 leaves it
        // unchanged.
        if (MyStockDetialActivity.screenMode != 0) {
            F10View.atScrollEdge = true;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // This acts only when a drag (state 1) ends idle (state 0) with zero offset, that is, when
        // the user dragged but the pager stayed on the same page.
        if (this.activity.pageScrollState == 1 && state == 0 && this.activity.pageOffsetPixels == 0) {
            // For tradable codes currentPage is shifted by one, so it is compared with count and
            // count - 2. With 5 pages, currentPage 5 (pager item 4) jumps to item 0.
            if (Tool.isTradableCode(this.activity.stock.getCodeInfo())) {
                if (this.activity.currentPage == this.activity.viewPager.getAdapter().getCount()) {
                    this.activity.viewPager.setCurrentItem(0, false);
                } else if (this.activity.currentPage == this.activity.viewPager.getAdapter().getCount() - 2) {
                    this.activity.viewPager.setCurrentItem(this.activity.viewPager.getAdapter().getCount(), false);
                    if (Tool.isTradableCode(this.activity.stock.getCodeInfo())) {
                        this.activity.fastTradeButton.setVisibility(View.VISIBLE);
                    } else {
                        this.activity.fastTradeButton.setVisibility(View.GONE);
                    }
                }
            } else if (this.activity.currentPage == this.activity.viewPager.getAdapter().getCount() - 1) {
                this.activity.viewPager.setCurrentItem(0, false);
            } else if (this.activity.currentPage == this.activity.viewPager.getAdapter().getCount() - 1) {
                this.activity.viewPager.setCurrentItem(0, false);
                this.activity.fastTradeButton.setVisibility(View.GONE);
            } else if (this.activity.currentPage == 0) {
                if (Tool.isTradableStock(this.activity.stock) || (this.activity.stock.getmCodeInfoNew() != null && Tool.isTradableTypeCode(this.activity.stock.getmCodeInfoNew().getStockTypeCode(), this.activity.stock.getCode()))) {
                    this.activity.fastTradeButton.setVisibility(View.VISIBLE);
                } else {
                    this.activity.fastTradeButton.setVisibility(View.GONE);
                }
                if (this.activity.currentPage == 0 && Tool.isTradableCode(this.activity.stock.getCodeInfo())) {
                    this.activity.viewPager.setCurrentItem(this.activity.viewPager.getAdapter().getCount() - 1, false);
                } else {
                    this.activity.viewPager.setCurrentItem(this.activity.viewPager.getAdapter().getCount() - 1, false);
                }
            }
        }
        // Saved so the next callback can recognise the drag-then-idle sequence.
        this.activity.pageScrollState = state;
    }
}
