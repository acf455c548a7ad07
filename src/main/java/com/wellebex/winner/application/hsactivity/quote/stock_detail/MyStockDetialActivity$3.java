/*
 * Handles taps on the five bottom tabs. Each tab logs an event through MobclickAgentUtils, then
 * moves the pager to its page; the page index is one lower for continuous contracts. Changing the
 * page fires onPageSelected, which resets tab colours and sets its own. The colour set here runs
 * after setCurrentItem returns, so it is the one that stays.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.view.View;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.utils.MobclickAgentUtils;

class MyStockDetialActivity$3
  implements View.OnClickListener
{
  /**
   * Owning activity whose pager, tabs and stock are driven by these taps.
   */
  final MyStockDetialActivity activity;

  MyStockDetialActivity$3(MyStockDetialActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.bottom_Kline:
      this.activity.bottomBar.setVisibility(View.VISIBLE);
      MobclickAgentUtils.trackEvent(this.activity, "quote_K_line");
      this.activity.resetTabColors();
      if (Tool.isContinuousContract(this.activity.stock.getCodeInfo()))
        this.activity.viewPager.setCurrentItem(2);
      else
        this.activity.viewPager.setCurrentItem(3);
      this.activity.klineButton.setTextColor(-45537);
      break;
    case R.id.bottom_fenshi:
      this.activity.bottomBar.setVisibility(View.VISIBLE);
      MobclickAgentUtils.trackEvent(this.activity, "quote_minute_trend");
      this.activity.resetTabColors();
      if (Tool.isContinuousContract(this.activity.stock.getCodeInfo()))
        this.activity.viewPager.setCurrentItem(1);
      else
        this.activity.viewPager.setCurrentItem(2);
      this.activity.fenShiButton.setTextColor(-45537);
      break;
    // bottomBar is hidden before the continuous check, so a continuous contract gets a toast and
    // keeps its current page with the bar gone.
    case R.id.bottom_news:
      MobclickAgentUtils.trackEvent(this.activity, "quote_f10");
      this.activity.bottomBar.setVisibility(View.GONE);
      if (Tool.isContinuousContract(this.activity.stock.getCodeInfo()))
      {
        Tool.showToast("连续合约没有F10");
        break;
      }
      this.activity.resetTabColors();
      this.activity.viewPager.setCurrentItem(0);
      this.activity.newsButton.setTextColor(-45537);
      break;
    case R.id.bottom_pankou:
      this.activity.bottomBar.setVisibility(View.VISIBLE);
      MobclickAgentUtils.trackEvent(this.activity, "quote_trade_data");
      this.activity.resetTabColors();
      if (Tool.isContinuousContract(this.activity.stock.getCodeInfo()))
        this.activity.viewPager.setCurrentItem(0);
      else
        this.activity.viewPager.setCurrentItem(1);
      this.activity.panKouButton.setTextColor(-45537);
      break;
    // Continuous contracts only get a toast. Otherwise, with a current trade session the trade
    // screen opens and futureTradeView receives the stock; without one isVisible is set before
    // openTradeActivity(0).
    case R.id.bottom_trade:
      this.activity.bottomBar.setVisibility(View.GONE);
      MobclickAgentUtils.trackEvent(this.activity, "quote_trade");
      if (Tool.isContinuousContract(this.activity.stock.getCodeInfo()))
      {
        Tool.showToast("连续合约不允许下单委托");
      }
      else
      {
        this.activity.resetTabColors();
        if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession())
        {
          this.activity.openTradeActivity(0);
          this.activity.futureTradeView.setStock(this.activity.stock);
          this.activity.tradeButton.setTextColor(-45537);
        }
        else
        {
          this.activity.isVisible = true;
          this.activity.openTradeActivity(0);
        }
      }
      break;
    default:
      break;
    }
  }
}
