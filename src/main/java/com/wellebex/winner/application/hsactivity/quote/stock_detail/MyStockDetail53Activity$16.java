/*
 * Serves the activity's pageViews list as pager pages, with each View acting as its own page key,
 * which isViewFromObject compares by identity.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class MyStockDetail53Activity$16
  extends PagerAdapter
{
  final MyStockDetail53Activity activity;
  
  MyStockDetail53Activity$16(MyStockDetail53Activity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    if (this.activity.pageViews.size() != 0) {
      container.removeView(this.activity.pageViews.get(position));
    }
  }
  
  @Override
  public Object instantiateItem(ViewGroup container, int position)
  {
    // Removing first keeps addView from throwing when the view still has a parent from an earlier
    // instantiation; removeView ignores a view that is not a child.
    container.removeView(this.activity.pageViews.get(position));
    container.addView(this.activity.pageViews.get(position));
    return this.activity.pageViews.get(position);
  }
  
  @Override
  public int getCount()
  {
    return this.activity.pageViews.size();
  }
  
  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }
}
