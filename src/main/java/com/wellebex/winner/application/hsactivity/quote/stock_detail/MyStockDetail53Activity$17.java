/*
 * Drives the detail screen when its pager changes page. onPageSelected turns the pager index into
 * a page id, raising it by one unless the stock is a tradable non-index futures contract. It then
 * sets the title, layouts, highlighted button and data request for that id. Finally it lowers the
 * id again for index stocks or stocks without F10 support, and stores it in currentPosition and
 * the static sharedPosition. onPageScrolled and onPageScrollStateChanged share tempFlagA and
 * tempFlagB to detect a drag that ends without movement, and then jump between the first and last
 * pages.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.TopManager;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.items.MySoftKeyBoard;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.Tool;

import java.util.Calendar;

class MyStockDetail53Activity$17
  implements ViewPager.OnPageChangeListener
{
  final MyStockDetail53Activity activity;
  
  MyStockDetail53Activity$17(MyStockDetail53Activity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    // Pixel offset of the current scroll; 0 means the pager rests exactly on a page, which the
    // wrap-around check below requires.
    this.activity.tempFlagA = positionOffsetPixels;
  }
  
  @Override
  public void onPageSelected(int position)
  {
    // Each case below marks one button as selected after this reset.
    this.activity.resetBottomButtons();
    this.activity.applyThemeColors();
    this.activity.findViewById(R.id.activity_layout).setBackgroundColor(ColorUtils.getWhiteDarkBackground());
    // The keyboard white theme is cleared on every selection and set again only on page 4 when a
    // futures trade view exists.
    MySoftKeyBoard.isWhiteTheme = false;
    if (TopManager.getInstance().getTradeRefreshButton() != null)
    {
      TopManager.getInstance().getTradeRefreshButton().setVisibility(View.GONE);
      TopManager.getInstance().getTradeRefreshButton().clearAnimation();
    }
    // Tested on the raw pager index, before any shift. Any index other than 4 pauses the futures
    // trade view; index 4 closes the quick keyboard and restores the fast-buy icon.
    if (position != 4)
    {
      if (this.activity.futureTradeView != null) {
        this.activity.futureTradeView.onPause();
      }
    }
    else if (this.activity.fastBuySellKeyboard != null)
    {
      this.activity.fastBuySellKeyboard.keyBoard.hideKeyboard();
      this.activity.fastBuySellKeyboard.dismiss();
      this.activity.rightIcon.setImageResource(ColorUtils.getFastBuyDrawable());
    }
    if ((!Tool.isIndex(this.activity.currentStock.getCodeInfo().getCodeType()))
        && (!Tool.isNonTradableType(this.activity.currentStock.getmCodeInfoNew().stockTypeCode))
        && (Tool.isFutures(this.activity.currentStock.getmCodeInfoNew().getStockTypeCode()))) {
      // Tradable non-index futures keep the pager index as page id and show the trade layout.
      // Every other stock has it raised by one, e.g. pager index 1 becomes page id 2, the trend
      // page.
      this.activity.showTradeLayout();
    } else {
      // without the trade page the page index is shifted to the page ids used below
      position++;
    }
    this.activity.initMorePopup();
    // Page ids: 3 kline, 2 trend, 1 detailed quote, 4 order entry, and 0 F10, or kline for an
    // index.
    switch (position)
    {
    default: 
      break;
    case 3: 
      this.activity.titleChild.setText(this.activity.tradeTitle);
      this.activity.requestKlineData();
      this.activity.contentLayout.setVisibility(View.VISIBLE);
      this.activity.tradeLayout.setVisibility(View.GONE);
      this.activity.klineButton.setTextColor(-1363127);
      this.activity.klineButton.setSelected(true);
      this.activity.klineTimeIcon.setVisibility(View.VISIBLE);
      this.activity.drawLineButton.setVisibility(View.GONE);
      this.activity.rightIcon.setVisibility(View.VISIBLE);
      this.activity.updateTransferButton();
      break;
    case 2: 
      // Every case except 3 closes an open kline time panel, restoring the bottom menu bar and its
      // icon, and clears the flag.
      if (this.activity.isKlineTimeShown)
      {
        this.activity.horizontalBottomView.setVisibility(View.GONE);
        this.activity.klineTimeIcon.setImageResource(ColorUtils.getKlineTimeDrawable());
        this.activity.bottomMenuBar.setVisibility(View.VISIBLE);
        this.activity.isKlineTimeShown = false;
      }
      this.activity.titleChild.setText("分时图");
      this.activity.requestTrendData();
      this.activity.contentLayout.setVisibility(View.VISIBLE);
      this.activity.tradeLayout.setVisibility(View.GONE);
      this.activity.fenshiButton.setTextColor(-1363127);
      this.activity.fenshiButton.setSelected(true);
      this.activity.klineTimeIcon.setVisibility(View.GONE);
      // The drawing button shows only when the drawline_url config value is not blank, and is
      // hidden again below for special code types.
      if (!Tool.isBlank(WinnerApplication.getInstance().getParamConfig().getValue("drawline_url"))) {
        this.activity.drawLineButton.setVisibility(View.VISIBLE);
      } else {
        this.activity.drawLineButton.setVisibility(View.GONE);
      }
      this.activity.rightIcon.setVisibility(View.VISIBLE);
      if (Tool.isSpecialCodeType(this.activity.currentStock.getCodeType())) {
        this.activity.drawLineButton.setVisibility(View.GONE);
      }
      this.activity.updateTransferButton();
      break;
    case 1: 
      if (this.activity.isKlineTimeShown)
      {
        this.activity.horizontalBottomView.setVisibility(View.GONE);
        this.activity.klineTimeIcon.setImageResource(ColorUtils.getKlineTimeDrawable());
        this.activity.bottomMenuBar.setVisibility(View.VISIBLE);
        this.activity.isKlineTimeShown = false;
      }
      this.activity.titleChild.setText("详细报价");
      // Pankou data is reloaded only when its mingxi tab is selected; the view takes focus either
      // way.
      if (this.activity.panKouView.isMingxiSelected()) {
        this.activity.panKouView.loadData(this.activity.currentStock);
      }
      this.activity.panKouView.requestFocus();
      this.activity.contentLayout.setVisibility(View.VISIBLE);
      this.activity.tradeLayout.setVisibility(View.GONE);
      this.activity.pankouButton.setTextColor(-1363127);
      this.activity.pankouButton.setSelected(true);
      this.activity.klineTimeIcon.setVisibility(View.GONE);
      this.activity.drawLineButton.setVisibility(View.GONE);
      this.activity.rightIcon.setVisibility(View.VISIBLE);
      this.activity.currentPosition = 1;
      this.activity.updateTransferButton();
      break;
    case 0: 
      if (this.activity.isKlineTimeShown)
      {
        this.activity.horizontalBottomView.setVisibility(View.GONE);
        this.activity.klineTimeIcon.setImageResource(ColorUtils.getKlineTimeDrawable());
        this.activity.bottomMenuBar.setVisibility(View.VISIBLE);
        this.activity.isKlineTimeShown = false;
      }
      // Index stocks use page 0 for kline data; other stocks show the F10 content, hide the tool
      // layout and call updateCodeIntent.
      if (Tool.isIndex(this.activity.currentStock.getCodeInfo().getCodeType()))
      {
        this.activity.titleChild.setText(this.activity.tradeTitle);
        this.activity.requestKlineData();
        this.activity.klineButton.setTextColor(-1363127);
        this.activity.klineButton.setSelected(true);
        this.activity.klineTimeIcon.setVisibility(View.VISIBLE);
        this.activity.drawLineButton.setVisibility(View.GONE);
        this.activity.rightIcon.setVisibility(View.VISIBLE);
      }
      else
      {
        this.activity.titleChild.setText("F10");
        this.activity.contentLayout.setVisibility(View.GONE);
        this.activity.toolLayout.setVisibility(View.GONE);
        this.activity.newsButton.setTextColor(-1363127);
        this.activity.newsButton.setSelected(true);
        this.activity.klineTimeIcon.setVisibility(View.GONE);
        this.activity.drawLineButton.setVisibility(View.GONE);
        this.activity.rightIcon.setVisibility(View.GONE);
        this.activity.updateCodeIntent();
      }
      this.activity.contentLayout.setVisibility(View.GONE);
      this.activity.tradeLayout.setVisibility(View.GONE);
      break;
    case 4: 
      if (this.activity.isKlineTimeShown)
      {
        this.activity.horizontalBottomView.setVisibility(View.GONE);
        this.activity.klineTimeIcon.setImageResource(ColorUtils.getKlineTimeDrawable());
        this.activity.bottomMenuBar.setVisibility(View.VISIBLE);
        this.activity.isKlineTimeShown = false;
      }
      this.activity.contentLayout.setVisibility(View.VISIBLE);
      this.activity.tradeLayout.setVisibility(View.VISIBLE);
      this.activity.klineTimeIcon.setVisibility(View.GONE);
      this.activity.drawLineButton.setVisibility(View.GONE);
      this.activity.rightIcon.setVisibility(View.GONE);
      this.activity.toolLayout.setVisibility(View.GONE);
      this.activity.titleChild.setText("下单");
      this.activity.tradeButton.setTextColor(-1363127);
      this.activity.tradeButton.setSelected(true);
      // With a trade view present, the keyboard white theme is switched on and the view is given
      // the current stock before it resumes.
      if (this.activity.futureTradeView != null)
      {
        MySoftKeyBoard.isWhiteTheme = true;
        this.activity.futureTradeView.setStock(this.activity.currentStock);
        this.activity.futureTradeView.onResume();
      }
      break;
    }
    long now = Calendar.getInstance().getTimeInMillis();
    // The timestamp moves at most once per 500 ms, and only on pages other than 0 and 4.
    if ((now - this.activity.unusedTimestamp > 500L) && (position != 0) && (position != 4)) {
      this.activity.unusedTimestamp = now;
    }
    // map the page id back to the pager index when the first page is not shown
    if (((Tool.isIndex(this.activity.currentStock.getCodeInfo().getCodeType())) || (!Tool.supportsF10(this.activity.currentStock.getCodeInfo())))
        && (!Tool.isDomesticOption(this.activity.currentStock.getStockTypeCode()))) {
      position--;
    }
    this.activity.currentPosition = position;
    // The static copy mirrors currentPosition; any page other than 0 sets F10View.atScrollEdge to
    // true.
    MyStockDetail53Activity.sharedPosition = position;
    if (MyStockDetail53Activity.sharedPosition != 0) {
      F10View.atScrollEdge = true;
    }
    this.activity.updateOptionalVisibility();
  }
  
  @Override
  public void onPageScrollStateChanged(int state)
  {
    // ViewPager states 1 and 0 are dragging and idle, so this fires when a drag ends with a zero
    // pixel offset. From the last page it jumps to page 0, and from page 0 to the last page, both
    // without animation.
    if ((this.activity.tempFlagB == 1) && (state == 0) && (this.activity.tempFlagA == 0))
    {
      if (this.activity.currentPosition == this.activity.viewPager.getAdapter().getCount() - 1) {
        this.activity.viewPager.setCurrentItem(0, false);
      } else if (this.activity.currentPosition == this.activity.viewPager.getAdapter().getCount() - 1) {
        this.activity.viewPager.setCurrentItem(0, false);
      } else if (this.activity.currentPosition == 0) {
        this.activity.updateTransferButton();
        if ((this.activity.currentPosition == 0) && (Tool.isIndex(this.activity.currentStock.getCodeInfo().getCodeType()))) {
          this.activity.viewPager.setCurrentItem(this.activity.viewPager.getAdapter().getCount() - 1, false);
        } else {
          this.activity.viewPager.setCurrentItem(this.activity.viewPager.getAdapter().getCount() - 1, false);
        }
      }
    }
    // The state is kept so the next call can tell that a drag just ended.
    this.activity.tempFlagB = state;
  }
}
