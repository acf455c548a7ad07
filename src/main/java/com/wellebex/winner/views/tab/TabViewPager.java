/*
 * Extends ViewPager to keep a TabView in step with paging and to forward selection changes to a
 * TabPageAdapter, the only adapter type it accepts. Moves made in code deselect the old page,
 * record pendingPosition and mark the tab before paging. onPageScrolled clears pendingPosition
 * once that page is reached. When a drag settles near a new page, it selects that tab and notifies
 * the listener; otherwise it slides the indicator by the scroll fraction.
 */
package com.wellebex.winner.views.tab;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Title:TabViewPager Description: 带TAB的ViewPager
 * 
 */
public class TabViewPager extends ViewPager {
	private TabView tabView;
	/**当前手动设置指示器但是页面还没切换完成*/
	private int pendingPosition = -1;
	private OnpageChageListener pageChangeListener;

	public interface OnpageChageListener{
		void onPageSelected(int position);
	}
	public TabViewPager(Context context) {
		super(context);
	}

	public TabViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTabView(TabView view) {
		tabView = view;
		if (view != null) {
			view.setTabPager(this);
		}
	}

	/**
	 * @param position
	 *            页面左侧位置
	 * @param offset
	 *            偏移距离
	 */
	@Override
	public void onPageScrolled(int position, float offset,
			int offsetPixels) {
		if(pendingPosition == position){
			pendingPosition = -1;
		}
		
		if (tabView != null) {
			//滚动停在新的tab上时切换选中项，pendingPosition!=-1表示setCurrentItem(int item, boolean smoothScroll)设置的页面尚未到达
			if(position!=tabView.getSelectIndex() && offset<0.1 && pendingPosition==-1){
				tabView.setSelectIndex(position);
				if(pageChangeListener!=null){
					pageChangeListener.onPageSelected(position);
				}
			}else{
				// position plus the fraction lets the indicator move smoothly between tab centres.
				tabView.setArrowOffset(position + offset);
			}
		}
		super.onPageScrolled(position, offset, offsetPixels);
	}

	/***
	 * 设置页面数据后切换到该页面
	 */
	public void selectPage(int position, Bundle bundle) {
		((TabPageAdapter) getAdapter()).setPageBundle(position, bundle);
		// The bundle is stored before switching, so the page can read it when it is activated.
		setCurrentItem(position, false);
	}
	
	@Override
	public void setCurrentItem(int item) {
		// This overload calls tabView without a null check, so setTabView must have run;
		// setSelectIndex also passes the selection on to the adapter.
		int pos = getCurrentItem();
		if (pos != item) {							
			((TabPageAdapter) getAdapter()).onPageDeselected(pos);
			pendingPosition = item;
		}
		super.setCurrentItem(item);
		tabView.setSelectIndex(item);
	}
	
	public void setOnpageChageListener(OnpageChageListener pageChageListener) {
		this.pageChangeListener = pageChageListener;
	}
	
	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		if(pageChangeListener!=null){
			pageChangeListener.onPageSelected(item);
		}
		int pos = getCurrentItem();
		if (pos != item) {							
			((TabPageAdapter) getAdapter()).onPageDeselected(pos);
		}
		// pendingPosition is set even when item equals the current page.
		pendingPosition = item;
		// The tab is marked first, so reaching the page in onPageScrolled does not select it and notify again.
		if (tabView != null) {
			tabView.setArrowIndex(item);
		}
		super.setCurrentItem(item, smoothScroll);
		((TabPageAdapter) getAdapter()).onPageSelected(item);
	}
	
	@Override
	public void setAdapter(PagerAdapter adapter) {
		// Any other adapter is ignored without notice, which keeps the TabPageAdapter casts
		// elsewhere in this class valid.
		if (adapter instanceof TabPageAdapter) {
			super.setAdapter(adapter);
		}
	}
}
