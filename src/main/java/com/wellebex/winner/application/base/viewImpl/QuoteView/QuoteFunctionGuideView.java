/*
 * Hosts the quote home screen as a ViewPager: page 0 is the futures main view, followed by one
 * QHZhengquanView page for each market whose URL is configured non-empty. The title bar moves its
 * indicator as the pager scrolls, and title clicks switch the pager; both store the position under
 * "index" in the Bundle. The main view is paused when the pager leaves page 0 and resumed on
 * return, with a load flag making each switch happen once.
 */
package com.wellebex.winner.application.base.viewImpl.QuoteView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.quote.main.view.QHMianView;
import com.wellebex.winner.application.hsactivity.quote.main.view.QHZhengquanView;
import com.wellebex.winner.application.hsactivity.trade.items.CustomDialog;
import com.wellebex.winner.application.widget.QuoteMinTitleHscollw;

import java.util.ArrayList;
import java.util.List;

public class QuoteFunctionGuideView extends BaseView
{
  ViewPager pager;
  QuoteMinTitleHscollw titleBar;
  QHMianView mainView;
  /**
   * Index 0 holds a view whose page is never added, so get(i) is the page at pager position i;
   * with two markets configured, pageViews is [main, A, B] and this list is [extra, A, B].
   */
  List<QHZhengquanView> zhengquans = new ArrayList<>();
  private List<View> pageViews;
  List<String> pageTitles;
  /**
   * Static, so each init replaces the dialog reachable through the class.
   */
  public static Dialog loadingDialog;
  ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener()
  {
    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
      QuoteFunctionGuideView.this.titleBar.setIndicatorPosition(position, positionOffset);
      if (QuoteFunctionGuideView.this.bundle != null)
        QuoteFunctionGuideView.this.bundle.putInt("index", position);
    }

    @Override
    public void onPageSelected(int position)
    {
      // The load flag records whether the main view is running, so resume and pause happen only
      // when crossing into or out of page 0.
      if (position == 0)
      {
        if (!QuoteFunctionGuideView.this.mainView.isLoading())
        {
          QuoteFunctionGuideView.this.mainView.onResume();
          QuoteFunctionGuideView.this.mainView.setLoad(true);
        }
      }
      else
      {
        if (QuoteFunctionGuideView.this.mainView.isLoading())
        {
          QuoteFunctionGuideView.this.mainView.onPause();
          QuoteFunctionGuideView.this.mainView.setLoad(false);
        }
        QuoteFunctionGuideView.this.zhengquans.get(position).showPage(position - 1);
      }
      // On a 1080-pixel-wide screen each title is 360 pixels, so selecting position 2 scrolls the
      // bar to x = 720; the last page leaves the bar where it is.
      if (position != QuoteFunctionGuideView.this.pageTitles.size() - 1)
      {
        // each title takes a third of the screen width
        int titleWidth = ((Activity)QuoteFunctionGuideView.this.context).getWindowManager().getDefaultDisplay().getWidth() / 3;
        QuoteFunctionGuideView.this.titleBar.scrollTo(titleWidth * position, QuoteFunctionGuideView.this.titleBar.getScrollY());
      }
    }
  };

  public QuoteFunctionGuideView(Context context, String title, Bundle data)
  {
    super(context, title, data);
    init();
  }

  @Override
  public void init()
  {
    this.rootView = (LinearLayout)this.inflater.inflate(R.layout.quote_main_activity, null);
    this.pager = (ViewPager)findViewById(R.id.hs_view_page);
    this.titleBar = (QuoteMinTitleHscollw)findViewById(R.id.quote_main_title);
    this.pageViews = new ArrayList<>();
    this.pageTitles = new ArrayList<>();
    this.pageTitles.add("期货");
    this.mainView = new QHMianView(this.context);
    this.mainView.setLoad(true);
    this.pageViews.add(this.mainView);
    Bundle pageBundle = new Bundle();
    // All market pages share this one Bundle, and "index" is put into it only after the extra
    // first view is built.
    this.zhengquans.add(new QHZhengquanView(this.context, "", pageBundle));
    pageBundle.putString("index", "0");
    if (!"".equals(WinnerApplication.getInstance().getParamConfig().getValue("shanghai_shenzhen_market_url")))
    {
      this.pageTitles.add("沪深");
      QHZhengquanView view = new QHZhengquanView(this.context, "", pageBundle);
      this.zhengquans.add(view);
      this.pageViews.add(view.getView());
    }
    if (!"".equals(WinnerApplication.getInstance().getParamConfig().getValue("hongkong_market_url")))
    {
      this.pageTitles.add("港股");
      QHZhengquanView view = new QHZhengquanView(this.context, "", pageBundle);
      this.zhengquans.add(view);
      this.pageViews.add(view.getView());
    }
    if (!"".equals(WinnerApplication.getInstance().getParamConfig().getValue("shanghai_hongkong_market_url")))
    {
      this.pageTitles.add("沪港通");
      QHZhengquanView view = new QHZhengquanView(this.context, "", pageBundle);
      this.zhengquans.add(view);
      this.pageViews.add(view.getView());
    }
    if (!"".equals(WinnerApplication.getInstance().getParamConfig().getValue("american_market_url")))
    {
      this.pageTitles.add("美股");
      QHZhengquanView view = new QHZhengquanView(this.context, "", pageBundle);
      this.zhengquans.add(view);
      this.pageViews.add(view.getView());
    }
    // No more than three titles are given columns at once.
    if (this.pageTitles.size() > 3)
    {
      this.titleBar.setColumnCount(3);
    }
    else
    {
      this.titleBar.setColumnCount(this.pageTitles.size());
    }
    this.titleBar.setTitles(this.pageTitles);
    this.titleBar.initViews();
    this.pager.setAdapter(new ViewPagerAdapter());
    this.pager.setOnPageChangeListener(this.pageChangeListener);
    this.titleBar.setTitleClickListener(new QuoteMinTitleHscollw.onTitleClickListener()
    {
      @Override
      public void onTitleClick(int position)
      {
        QuoteFunctionGuideView.this.pager.setCurrentItem(position);
        if (QuoteFunctionGuideView.this.bundle != null)
          QuoteFunctionGuideView.this.bundle.putInt("index", position);
      }
    });
    // Built with the application context and shown at the end of init, once the pager is set up.
    loadingDialog = CustomDialog.createLoadingDialog(WinnerApplication.getAppContext(), "");
    loadingDialog.show();
  }

  @Override
  protected void initViews()
  {
  }

  /**
   * Only the main view is paused and resumed here, whichever page is showing.
   */
  @Override
  public void onPause()
  {
    this.mainView.onPause();
  }

  @Override
  public void onResume()
  {
    this.mainView.onResume();
    this.pager.requestLayout();
  }

  public View getTitleBar()
  {
    return this.titleBar;
  }

  public void selectSubPage()
  {
    // Positions 1 to 4 call showPage(-1) on the page at that same position; position 0 does
    // nothing.
    switch (this.pager.getCurrentItem())
    {
    case 1:
      this.zhengquans.get(1).showPage(-1);
      break;
    case 2:
      this.zhengquans.get(2).showPage(-1);
      break;
    case 3:
      this.zhengquans.get(3).showPage(-1);
      break;
    case 4:
      this.zhengquans.get(4).showPage(-1);
      break;
    default:
      break;
    }
  }

  public void refreshMainView()
  {
    this.mainView.scrollToBottom();
  }

  /**
   * Pages come from pageViews, so they are added and removed but never recreated; each view is its
   * own key, matched by identity.
   */
  class ViewPagerAdapter extends PagerAdapter
  {
    @Override
    public int getCount()
    {
      return QuoteFunctionGuideView.this.pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
      return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
      container.removeView(QuoteFunctionGuideView.this.pageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
      ((ViewPager)container).addView(QuoteFunctionGuideView.this.pageViews.get(position));
      return QuoteFunctionGuideView.this.pageViews.get(position);
    }
  }
}
