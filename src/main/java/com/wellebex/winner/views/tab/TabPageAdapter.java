/*
 * Adapts a fixed list of TabPage views for a ViewPager and calls initView once on each non-null
 * page in the constructor. It tracks the selected position so that a page is activated only when
 * the selection changes. onPageDeselected clears that selection and saves the page's focus, so
 * selecting the same position again activates the page again. activatePage and
 * dispatchActivityResult act only on the page that is currently selected.
 */
package com.wellebex.winner.views.tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Title:TabPageAdapter
 * Description: 带TAB的ViewPager对应的Adapter
 * 
 */
public class TabPageAdapter extends PagerAdapter {
	private List<? extends TabPage> pages;
	/**
	 * -1 means no page is selected.
	 */
	private int selectedPosition = -1;

	public TabPageAdapter(List<? extends TabPage> pages) {
		this.pages = pages;
		for (TabPage p : pages) {
			if(p!=null){
				p.initView();				
			}
		}
	}

	public List<? extends TabPage> getPages() {
		return pages;
	}

	@Override
	public int getCount() {
		return pages == null ? 0 : pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page is its own view, so instantiateItem returns the page object itself as the key.
		return view == object;
	}
	
	private boolean isValidIndex(int index){
		// Checks only the upper bound, and a null list counts as invalid.
		return pages != null && pages.size() > index;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		Object result = null;
		// An out-of-range position adds nothing and returns null.
		if (isValidIndex(position)) {
			TabPage v = pages.get(position);
			((ViewGroup) container).addView(v);
			result = v;
		}
		return result;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		if (isValidIndex(position)) {
			TabPage v = pages.get(position);
			((ViewPager) container).removeView(v);
		}
	}

	public void onPageSelected(int position) {
		// Selecting the position that is already selected is ignored, so activate() runs once for
		// each change of selection.
		if (isValidIndex(position) && selectedPosition != position) {
			selectedPosition = position;
			pages.get(position).activate();
		}
	}
	
	public void activatePage(int position) {
		if (isValidIndex(position) && selectedPosition == position ) {
			pages.get(position).activate();
		}
	}
	
	public void dispatchActivityResult(int requestCode, int resultCode, Intent data,int position){
		if(isValidIndex(position) && selectedPosition == position ){
			pages.get(position).onActivityResult(requestCode,resultCode,data);
		}
	}
	
	public void onPageDeselected(int position) {
		if (isValidIndex(position)) {
			// The selection is cleared whatever position is passed, so a following onPageSelected
			// for that same index activates it again.
			selectedPosition = -1;
			pages.get(position).saveFocus();
		}
	}

	/**
	 * 触发tab页的needsInit
	 */
	public void initPages() {
		for (int i = 0; i < pages.size(); i++) {
			pages.get(i).needsInit();
		}
	}

	/**
	 * 传递数据给将要显示的tab页面
	 */
	public void setPageBundle(int position, Bundle bundle) {
		// The bundle is only stored here; the page reads it later through getBundle.
		if (isValidIndex(position)) {
			pages.get(position).setBundle(bundle);
		}
	}
}
