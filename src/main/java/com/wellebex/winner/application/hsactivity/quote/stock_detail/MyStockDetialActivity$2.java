/*
 * Keeps the detail screen's title, tab highlight, bottom bars and toolbar buttons in step with the
 * ViewPager page. It also wraps the pager around when a drag at either end goes nowhere.
 * onPageScrolled stores the last pixel offset in savedIndexA, and onPageScrollStateChanged stores
 * the last scroll state in savedIndexB, so the next state change can spot a drag that never moved
 * the page. onPageSelected reloads data, pauses or resumes futureTradeView and the push listener,
 * and lays out the buttons for the new page. Continuous-contract pages 0 to 3 match non-continuous
 * pages 1 to 4, and non-continuous page 0 is the showF10Page page.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.autopush.AutoPushUtil;
import com.wellebex.winner.tools.Tool;

class MyStockDetialActivity$2
  implements ViewPager.OnPageChangeListener
{
  /**
   * Owning activity; every callback reads and writes its fields directly.
   */
  final MyStockDetialActivity activity;

  MyStockDetialActivity$2(MyStockDetialActivity activity)
  {
    this.activity = activity;
  }

  /**
   * State 1 is ViewPager.SCROLL_STATE_DRAGGING and 0 is SCROLL_STATE_IDLE. A drag that moves the
   * page passes through 2 (settling), so savedIndexB is 2 at the idle call and nothing wraps. Only
   * a drag that goes straight from 1 to 0 with a final 0-pixel offset gets here.
   */
  public void onPageScrollStateChanged(int state)
  {
    // When a drag ends at either end of the pager, jump around to the other end
    if ((this.activity.savedIndexB == 1) && (state == 0) && (this.activity.savedIndexA == 0))
    {
      // For a continuous contract the last page wraps to 1, not 0. With a page count of 4, page 3
      // jumps to page 1. Each setCurrentItem here fires onPageSelected again for the new page.
      if ((this.activity.currentPage == -1 + this.activity.viewPager.getAdapter().getCount()) && (Tool.isContinuousContract(this.activity.stock.getCodeInfo())))
      {
        this.activity.viewPager.setCurrentItem(1, false);
      }
      else if (this.activity.currentPage == -1 + this.activity.viewPager.getAdapter().getCount())
      {
        // For other stocks the last page wraps to page 0, the F10 page, and the trade bar is
        // hidden there.
        this.activity.viewPager.setCurrentItem(0, false);
        this.activity.bottomTradeView.setVisibility(View.GONE);
      }
      else if (this.activity.currentPage == 0)
      {
        // A null getmCodeInfoNew counts as not tradable, so the bar shows only if the stock itself
        // or its new code info (a futures or option type code) passes.
        if ((!Tool.isTradableStock(this.activity.stock)) && ((this.activity.stock.getmCodeInfoNew() == null) || (!(Tool.isFutures(this.activity.stock.getmCodeInfoNew().getStockTypeCode()) || Tool.isDomesticOption(this.activity.stock.getmCodeInfoNew().getStockTypeCode())))))
          this.activity.bottomTradeView.setVisibility(View.GONE);
        else
          this.activity.bottomTradeView.setVisibility(View.VISIBLE);
        // Whatever the stock type, page 0 wraps to the last page (count minus one) without scroll
        // animation.
        if ((this.activity.currentPage == 0) && (Tool.isContinuousContract(this.activity.stock.getCodeInfo())))
          this.activity.viewPager.setCurrentItem(-1 + this.activity.viewPager.getAdapter().getCount(), false);
        else
          this.activity.viewPager.setCurrentItem(-1 + this.activity.viewPager.getAdapter().getCount(), false);
      }
    }
    // Saved only after the check above, so the next call compares against this state rather than
    // its own.
    this.activity.savedIndexB = state;
  }

  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    // Only the pixel offset is kept; a 0 here at the idle change is what marks an edge drag.
    this.activity.savedIndexA = positionOffsetPixels;
  }

  public void onPageSelected(int position)
  {
    // Clears all tab colours first, so that the colour set in the switch below is the only
    // highlight.
    this.activity.resetTabColors();
    this.activity.refreshData();
    // Page 0 is left to the switch below, which hides the trade bar on the F10 page.
    if (position != 0)
    {
      if ((!Tool.isTradableStock(this.activity.stock)) && ((this.activity.stock.getmCodeInfoNew() == null) || (!(Tool.isFutures(this.activity.stock.getmCodeInfoNew().getStockTypeCode()) || Tool.isDomesticOption(this.activity.stock.getmCodeInfoNew().getStockTypeCode())))))
        this.activity.bottomTradeView.setVisibility(View.GONE);
      else
        this.activity.bottomTradeView.setVisibility(View.VISIBLE);
    }
    // Leaving page 4 pauses futureTradeView and stops its refresh. Arriving at 4 removes the push
    // listener and closes any open fast-buy keyboard, restoring the fastbuy icon. For a continuous
    // contract the trade page is 3, so this pause runs first and case 3 below then resumes the
    // view.
    if (position != 4)
    {
      if (this.activity.futureTradeView != null)
      {
        this.activity.futureTradeView.onPause();
        this.activity.futureTradeView.stopRefresh();
      }
    }
    else if (position == 4)
    {
      AutoPushUtil.removeListener(this.activity);
      if (this.activity.fastBuyKeyBoard != null)
      {
        this.activity.fastBuyKeyBoard.keyBoard.hideKeyboard();
        this.activity.fastBuyKeyBoard.dismiss();
        this.activity.fastBuyButton.setImageResource(R.drawable.fastbuy);
      }
    }
    // Continuous contracts use the shorter four-page layout, so each case index is one lower than
    // its twin below.
    if (Tool.isContinuousContract(this.activity.stock.getCodeInfo()))
    {
      switch (position)
      {
      case 0:
        this.activity.bottomBar.setVisibility(View.VISIBLE);
        this.activity.titleChild.setText("详细报价");
        this.activity.refreshHeader();
        this.activity.panKouButton.setTextColor(-3454153);
        this.activity.klineTimeButton.setVisibility(View.GONE);
        this.activity.drawLineButton.setVisibility(View.GONE);
        this.activity.fastBuyButton.setVisibility(View.VISIBLE);
        break;
      case 1:
        this.activity.bottomBar.setVisibility(View.VISIBLE);
        AutoPushUtil.addListener(this.activity);
        this.activity.titleChild.setText("分时图");
        this.activity.refreshHeader();
        this.activity.fenShiButton.setTextColor(-3454153);
        this.activity.klineTimeButton.setVisibility(View.GONE);
        // The draw-line button shows only when the drawline_url config value is non-empty.
        if (!Tool.isEmpty(WinnerApplication.getInstance().getParamConfig().getValue("drawline_url")))
          this.activity.drawLineButton.setVisibility(View.VISIBLE);
        else
          this.activity.drawLineButton.setVisibility(View.GONE);
        if (!Tool.isEmpty(WinnerApplication.getInstance().getParamConfig().getValue("drawline_url")))
          this.activity.drawLineButton.setVisibility(View.VISIBLE);
        else
          this.activity.drawLineButton.setVisibility(View.GONE);
        this.activity.fastBuyButton.setVisibility(View.VISIBLE);
        // Runs after the config check so that stock types matching isDrawLineHiddenType hide the
        // button regardless of drawline_url.
        if (Tool.isDrawLineHiddenType(this.activity.stock.getCodeType()))
          this.activity.drawLineButton.setVisibility(View.GONE);
        break;
      case 2:
        AutoPushUtil.addListener(this.activity);
        // klinePeriod holds the period label chosen through the period radio group, which becomes
        // the K-line page title.
        this.activity.titleChild.setText(this.activity.klinePeriod);
        this.activity.refreshHeader();
        this.activity.klineButton.setTextColor(-3454153);
        this.activity.bottomBar.setVisibility(View.VISIBLE);
        this.activity.klineTimeButton.setVisibility(View.VISIBLE);
        this.activity.drawLineButton.setVisibility(View.GONE);
        this.activity.fastBuyButton.setVisibility(View.VISIBLE);
        break;
      case 3:
        AutoPushUtil.addListener(this.activity);
        this.activity.klineTimeButton.setVisibility(View.GONE);
        this.activity.drawLineButton.setVisibility(View.GONE);
        this.activity.fastBuyButton.setVisibility(View.GONE);
        this.activity.bottomBar.setVisibility(View.GONE);
        this.activity.titleChild.setText("下单");
        this.activity.tradeButton.setTextColor(-3454153);
        this.activity.refreshHeader();
        if (this.activity.futureTradeView != null)
          this.activity.futureTradeView.onResume();
        break;
      default:
        break;
      }
    }
    else
    {
      // Non-continuous stocks, where page 4 is the trade page. Here page 4 also hides bottomBar,
      // and case 4 below adds the push listener back after this removal.
      if (position != 4)
      {
        if (this.activity.futureTradeView != null)
        {
          this.activity.futureTradeView.onPause();
          this.activity.futureTradeView.stopRefresh();
        }
      }
      else if (position == 4)
      {
        this.activity.bottomBar.setVisibility(View.GONE);
        AutoPushUtil.removeListener(this.activity);
        if (this.activity.fastBuyKeyBoard != null)
        {
          this.activity.fastBuyKeyBoard.keyBoard.hideKeyboard();
          this.activity.fastBuyKeyBoard.dismiss();
          this.activity.fastBuyButton.setImageResource(R.drawable.fastbuy);
        }
      }
      switch (position)
      {
      case 0:
        this.activity.bottomBar.setVisibility(View.GONE);
        if (Tool.isContinuousContract(this.activity.stock.getCodeInfo()))
        {
          AutoPushUtil.addListener(this.activity);
          this.activity.titleChild.setText(this.activity.klinePeriod);
          this.activity.refreshHeader();
          this.activity.refreshFenShi();
          this.activity.klineButton.setTextColor(-3454153);
          this.activity.klineTimeButton.setVisibility(View.VISIBLE);
          this.activity.drawLineButton.setVisibility(View.GONE);
          this.activity.fastBuyButton.setVisibility(View.VISIBLE);
          break;
        }
        // No F10 content for continuous contracts, so only this path calls showF10Page and hides
        // every trade and chart button.
        this.activity.showF10Page();
        this.activity.titleChild.setText("F10");
        this.activity.newsButton.setTextColor(-3454153);
        this.activity.bottomTradeView.setVisibility(View.GONE);
        this.activity.klineTimeButton.setVisibility(View.GONE);
        this.activity.drawLineButton.setVisibility(View.GONE);
        this.activity.fastBuyButton.setVisibility(View.GONE);
        break;
      case 1:
        this.activity.titleChild.setText("详细报价");
        this.activity.refreshFenShi();
        this.activity.refreshHeader();
        this.activity.panKouButton.setTextColor(-3454153);
        this.activity.klineTimeButton.setVisibility(View.GONE);
        this.activity.drawLineButton.setVisibility(View.GONE);
        this.activity.bottomBar.setVisibility(View.VISIBLE);
        this.activity.fastBuyButton.setVisibility(View.VISIBLE);
        break;
      case 2:
        AutoPushUtil.addListener(this.activity);
        this.activity.titleChild.setText("分时图");
        this.activity.refreshFenShi();
        this.activity.refreshHeader();
        this.activity.fenShiButton.setTextColor(-3454153);
        this.activity.klineTimeButton.setVisibility(View.GONE);
        this.activity.bottomBar.setVisibility(View.VISIBLE);
        if (!Tool.isEmpty(WinnerApplication.getInstance().getParamConfig().getValue("drawline_url")))
          this.activity.drawLineButton.setVisibility(View.VISIBLE);
        else
          this.activity.drawLineButton.setVisibility(View.GONE);
        if (!Tool.isEmpty(WinnerApplication.getInstance().getParamConfig().getValue("drawline_url")))
          this.activity.drawLineButton.setVisibility(View.VISIBLE);
        else
          this.activity.drawLineButton.setVisibility(View.GONE);
        this.activity.fastBuyButton.setVisibility(View.VISIBLE);
        if (Tool.isDrawLineHiddenType(this.activity.stock.getCodeType()))
          this.activity.drawLineButton.setVisibility(View.GONE);
        break;
      case 3:
        AutoPushUtil.addListener(this.activity);
        this.activity.titleChild.setText(this.activity.klinePeriod);
        this.activity.refreshFenShi();
        this.activity.refreshHeader();
        this.activity.klineButton.setTextColor(-3454153);
        this.activity.bottomBar.setVisibility(View.VISIBLE);
        this.activity.klineTimeButton.setVisibility(View.VISIBLE);
        this.activity.drawLineButton.setVisibility(View.GONE);
        // The drawline_url check decides the final visibility, replacing the GONE set just above.
        // There is no isDrawLineHiddenType check on this page.
        if (!Tool.isEmpty(WinnerApplication.getInstance().getParamConfig().getValue("drawline_url")))
          this.activity.drawLineButton.setVisibility(View.VISIBLE);
        else
          this.activity.drawLineButton.setVisibility(View.GONE);
        this.activity.fastBuyButton.setVisibility(View.VISIBLE);
        break;
      case 4:
        AutoPushUtil.addListener(this.activity);
        this.activity.bottomBar.setVisibility(View.GONE);
        this.activity.klineTimeButton.setVisibility(View.GONE);
        this.activity.refreshFenShi();
        this.activity.drawLineButton.setVisibility(View.GONE);
        this.activity.fastBuyButton.setVisibility(View.GONE);
        this.activity.titleChild.setText("下单");
        this.activity.tradeButton.setTextColor(-3454153);
        this.activity.refreshHeader();
        if (this.activity.futureTradeView != null)
          this.activity.futureTradeView.onResume();
        break;
      default:
        break;
      }
    }
    // currentPage feeds the wrap-around logic in onPageScrollStateChanged. The static screenMode
    // mirrors it, and any page other than 0 sets F10View.atScrollEdge to true; this method never
    // sets it back to false.
    this.activity.currentPage = position;
    MyStockDetialActivity.screenMode = position;
    if (MyStockDetialActivity.screenMode != 0)
      F10View.atScrollEdge = true;
  }
}
