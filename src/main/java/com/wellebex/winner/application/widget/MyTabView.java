/*
 * Builds a tab strip above a content area, or below it when layoutMode is 1, and swaps views in
 * that area. buildTabs makes one equal-width TextView per title and marks the tab at currentTab as
 * selected. Each tab's click handler moves the selection highlight, calls the
 * OnTabViewSelectedListener with the tab's tag and updates currentIndex. selectTab clicks a tab
 * from code, and showLoading, setShowView and clearShowView replace what the content area holds.
 * buildTabs must run before selectTab or resetTabs, and the listener must be set before any click,
 * because neither is checked for null.
 */
package com.wellebex.winner.application.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.List;

public class MyTabView extends LinearLayout{
	private LinearLayout tabBar;
	private LinearLayout contentLayout;
	private LoadingView loadingView;
	/**
	 * 0 puts the tab bar above the content area and 1 below it. Only the two-argument constructor
	 * sets it, and initView reads it once.
	 */
	private int layoutMode = 0;
	private List<TextView> tabViews = new ArrayList<TextView>();
	TextView selectedTab;
	/**
	 * Set from the 0-based currentTab in buildTabs; a click stores the tab's 1-based tag minus one.
	 */
	int currentIndex = 1;
	OnTabViewSelectedListener tabSelectedListener;
	/**
	 * When true, clicking the tab that is already selected does nothing; when false, the click
	 * runs the listener again.
	 */
	boolean selectable = true;
	private String[] titles;
	public enum TabType {NORMAL,INDICATOR}
	
	public MyTabView(Context context){
		super(context);
		initView();
	}
	
	public MyTabView(Context context,int layoutMode){
		super(context);
		this.layoutMode=layoutMode;
		initView();
	}
	
	public MyTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * 选择tab页
	 * @param tabIndex
	 */
	public void selectTab(int tabIndex){
		((TextView)tabBar.getChildAt(tabIndex)).performClick();
	}
	
	private void initView(){
		this.setOrientation(LinearLayout.VERTICAL);
		loadingView = new LoadingView(getContext());
		tabBar = new LinearLayout(getContext());
		tabBar.setOrientation(LinearLayout.HORIZONTAL);
		tabBar.setBackgroundColor(getResources().getColor(R.color._f6f6f7));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		contentLayout = new LinearLayout(getContext());
		contentLayout.setOrientation(LinearLayout.HORIZONTAL);
		layoutParams.setMargins(0, 0, 0, 0);
		tabBar.setLayoutParams(layoutParams);
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		if (layoutMode == 1) {
			addView(contentLayout);
			addView(tabBar);
		} else {
			addView(tabBar);
			addView(contentLayout);
		}
	}
	/**
	 * 设置Tab Margins
	 * @param left
	 * @param top
	 * @param right 
	 * @param bottom
	 */
	public void setTabMargins(int left,int top,int right , int bottom){
		((LinearLayout.LayoutParams)tabBar.getLayoutParams()).setMargins(left, top, right, bottom);
	}
	
	/**
	 * 根据标题创建各个tab
	 */
	public void buildTabs(String[] titles,int textSize,int height,TabType isIndicator,int currentTab){
		// Tabs are appended to tabViews and tabBar without clearing them, so a second call adds a
		// second set. currentTab must be a valid index, or no tab becomes selectedTab and the
		// first click meets a null.
		this.titles = titles.clone();
		currentIndex = currentTab;
		for(int i = 0 ; i <titles.length ; i++){
			TextView textView =new CustomTextView(getContext());
			// Width 0 with weight 1 shares the bar evenly among the tabs; height is given in dp.
			LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(0,Tool.dpToPx(height),1f);
			textView.setLayoutParams(param);
			textView.setText(titles[i]);
			// A single title is drawn left-aligned with 20 px of left padding and no tab
			// background.
			if(titles.length == 1){
				textView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				textView.setPadding(20, 0, 0, 0);
			}else{
				textView.setGravity(Gravity.CENTER);
				textView.setPadding(0,0, 0, 0);
			}
			
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
			// The tag is the 1-based position i+1; it goes to the listener, and currentIndex keeps it minus one.
			textView.setTag(Integer.valueOf(i+1));
			if(titles.length != 1)
			{
				// In NORMAL mode every tab except the last gets the left-divider background and
				// the last gets none; in the other mode every tab gets the indicator background.
				if (i == titles.length-1) {
					if(isIndicator != TabType.NORMAL){
						textView.setBackgroundResource(R.drawable.stock_detail_tab_indicater);
					}
				} else {
					if(isIndicator == TabType.NORMAL){
						textView.setBackgroundResource(R.drawable.stockdetail_tab_left);
					}else{
						textView.setBackgroundResource(R.drawable.stock_detail_tab_indicater);
					}
				}
			}
			textView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The previously selected tab goes back to the unselected colour and the
					// clicked one takes the selected colour before the listener is told.
					if(selectedTab == v && selectable) return;
					selectedTab.setSelected(false);
					selectedTab.setTextColor(getResources().getColor(R.color._676769));
					v.setSelected(true);
					selectedTab = (TextView)v;
					selectedTab.setTextColor(ColorUtils.getResourceColor(R.color.future_red));
					tabSelectedListener.onTabSelected(((Integer)v.getTag()).intValue());
					currentIndex = ((Integer)v.getTag()).intValue() - 1;
				}
			});
			if (i==currentTab) {
				selectedTab = textView;
				textView.setSelected(true);
				textView.setTextColor(ColorUtils.getResourceColor(R.color.future_red));
			} else {
				textView.setTextColor(getResources().getColor(R.color._676769));
			}
			tabViews.add(textView);
			tabBar.addView(textView);
		}
		setTabView(tabViews);
	}
	
	/**
	 * 设置为true时，重复点击已选中的tab不再触发回调
	 */
	public void setSelect(boolean selectable) {
		this.selectable = selectable;
	}
	
	public void setTabView(List<TextView> tabViews){
		this.tabViews = tabViews;
	}
	
	public List<TextView> getTabViews(){
		return tabViews;
	}
	
	public void showLoading(){
		int h = contentLayout.getHeight();
		// The loading view is resized only when its height differs from the content area's by more
		// than 5 px, so it fills the space the content used.
		if(Math.abs(h-loadingView.getHeight())>5){
			loadingView.setViewHeight(h);
		}
		contentLayout.removeAllViews();
		contentLayout.addView(loadingView);
	}
	
	public void setShowView(View view){
		contentLayout.removeAllViews();
		contentLayout.addView(view);
	}
	
	public View getShowView(){
		// Returns null when the content area is empty.
		return contentLayout.getChildAt(0);
	}
	
	public void setViewLayoutHeight(int height){
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, height));
	}
	
	public void setViewLayoutWeight(int height ,int weight){
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, height, weight));
	}
	
	public void setViewLayoutBg(int resid){
		contentLayout.setBackgroundResource(resid);
	}
	
	public void setViewMargins(int left,int top,int right,int bottom){
		((LinearLayout.LayoutParams)contentLayout.getLayoutParams()).setMargins(left, top, right, bottom);
	}
	
	public void setOnTabSelectedListener(OnTabViewSelectedListener tabSelectedListener){
		this.tabSelectedListener = tabSelectedListener;
	}
	
	public void hideTabBar(){
		tabBar.setVisibility(View.GONE);
	}

	/**
	 * 还原每个tab
	 */
	public void resetTabs() {
		for (int i = 0; i < tabViews.size(); i++) {
			TextView tab = tabViews.get(i);
			// Restores each title and selects the first tab, using different colours from
			// buildTabs. Neither the listener nor currentIndex is updated.
			tab.setText(titles[i]);
			if (i == 0) {
				selectedTab = tab;
				tab.setSelected(true);
				tab.setTextColor(getResources().getColor(R.color._b4a46b));
			} else {
				tab.setSelected(false);
				tab.setTextColor(getResources().getColor(R.color._333333));
			}
		}
	}
	/**
	 * 清楚显示的View
	 */
	public void clearShowView(){
		contentLayout.removeAllViews();
	}
	
	static class CustomTextView extends TextView{
		public CustomTextView(Context context) {
			super(context);
		}

		public CustomTextView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}
	}
	/**
	 * 当前索引
	 */
	public int getCurrentIndex(){
		return currentIndex;
	}
	public interface OnTabViewSelectedListener{
		public void onTabSelected(int index);
	}
}
