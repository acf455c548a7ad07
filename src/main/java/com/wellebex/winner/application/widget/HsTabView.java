/*
 * Builds a vertical tab widget: a horizontal strip of inflated TextView tabs, with divider
 * ImageViews between them, above a FrameLayout that holds one content view per tab. Each add call
 * appends a divider (from the second tab on) and a tab, and attaches a TabClickListener that moves
 * the tab's content view from this widget's hierarchy into the content frame. Selection always
 * runs through a click: selectTab calls performClick, and the listener then calls setCurrentTab to
 * swap the selected state and text colors, then setCurrentContent to swap visibility, then
 * notifies the OnTabChangeListener. currentTabIndex holds a child position in the strip that
 * counts dividers, so the public index getters multiply or divide by two.
 */
package com.wellebex.winner.application.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.tools.Tool;

public class HsTabView extends LinearLayout{
	private LinearLayout tabContainer;
	private FrameLayout contentContainer;
    private OnTabChangeListener tabChangeListener;

	/**
	 * These are null until read from attributes; initViews fills in default drawables for
	 * whichever is still null, so both are set after construction.
	 */
	private Drawable tabDivider = null;
	private Drawable tabBackground = null;
	/**
	 * This stays 0 with the single-argument constructor, which gives the tab strip zero height
	 * until setTabHeight is called.
	 */
	private int tabHeight = 0;
	private float textSize = 0;
	/**
	 * The selected tab gets this color; setCurrentTab turns the tab it deselects white.
	 */
	private int textColor;
	private int tabItemBackgroundResId;
	
	/**
	 * This is the content view now shown; setCurrentContent hides it when a different view takes
	 * its place.
	 */
	private View currentContent = null;
	/**
	 * This is the child position of the selected tab inside tabContainer, dividers included, or -1
	 * before the first selection.
	 */
	private int currentTabIndex = -1;
	private Context context;
	
	private LayoutParams tabLayoutParams;//tab总的layoutparams;
	
	interface OnTabSelectionChanged{
        public void onTabSelectionChanged(int tabIndex, boolean clicked);
    }
	
	public interface OnTabChangeListener{
		public void onTabChanged(CharSequence title, int tabIndex);
	}
	
	public HsTabView(Context context) {
		super(context);
		textColor = getResources().getColor(R.color.home_text_color);
		initViews(context);
	}
	
	/**
	 * Reads the tab background, divider, tab height and text color from xml.
	 * 
	 * @param context
	 * @param attrs
	 */
	public HsTabView(Context context, AttributeSet attrs){
		super(context, attrs);
		
		// Attributes are read by position: 0 is the background, 1 the divider, 2 the height and 3
		// the text color. A missing color or height falls back to app resources.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HsTabView);
		tabBackground = a.getDrawable(0);
		tabDivider = a.getDrawable(1);
		textColor = a.getColor(3, getResources().getColor(R.color.home_text_color));
		tabHeight = a.getDimensionPixelOffset(2, (int)getResources().getDimension(R.dimen.hs_tabview_height));
		a.recycle();
		
		// initViews runs after the attributes are read, so its null checks only fill in what the
		// xml left out.
		initViews(context);
	}
	
	/**
	 * The size is stored for tabs added later, where it is applied only when above 0, and existing
	 * tabs are resized; TextView.setTextSize(float) treats it as sp. The instanceof check skips
	 * the divider ImageViews.
	 */
	public void setTextSize(float textSize){		
		this.textSize = textSize;
		
		int tabCount = tabContainer.getChildCount();
		for (int i =0; i < tabCount; i++){
			if(tabContainer.getChildAt(i) instanceof TextView){
				TextView tab = (TextView)tabContainer.getChildAt(i);
				if(null != tab){
					tab.setTextSize(this.textSize);
				}
			}
		}
	}
	
	/**
	 * The background is applied to existing tabs and kept for tabs added later; dividers are
	 * skipped.
	 */
	public void setTabItemBackgroupResourceId(int id){
		tabItemBackgroundResId= id;
		int tabCount = tabContainer.getChildCount();
		for (int i =0; i < tabCount; i++){
			if(!(tabContainer.getChildAt(i) instanceof TextView))
				continue;
			TextView tab = (TextView)tabContainer.getChildAt(i);
			if(null != tab)
				tab.setBackgroundResource(tabItemBackgroundResId);
		}
	}
	
	/**
	 * Every tab is recolored, selected or not; the next selection change turns the deselected tab
	 * white again.
	 */
	public void setTextColor(int ColorId){
		textColor = ColorId;		
		int tabCount = tabContainer.getChildCount();
		
		for (int i =0; i < tabCount; i++){
			if(!(tabContainer.getChildAt(i) instanceof TextView))
				continue;
			TextView tab = (TextView)tabContainer.getChildAt(i);
			if(null != tab)
				tab.setTextColor(textColor);		
		}		
	}
	
	/**
	 * The value is taken in dp: the strip's layout height gets the pixel value from Tool.dpToPx,
	 * while the field keeps the dp number.
	 */
	public void setTabHeight(int tabHeight){
		tabContainer.getLayoutParams().height = Tool.dpToPx(tabHeight);
		this.tabHeight = tabHeight;

		requestLayout();
		invalidate();
	}
	
	public Drawable getTabBackgroupDrawable(){
		return tabBackground;
	}
	
	public void setTabBackgroupDrawable(int tabbackgroupResid){
		tabBackground = getResources().getDrawable(tabbackgroupResid);
		tabContainer.setBackgroundDrawable(tabBackground);
	}
	
	public OnTabChangeListener getOnTabChangeListener() {
		return this.tabChangeListener;
	}
	
	public void setOnTabChangeListener(OnTabChangeListener tabChangeListener) {
		this.tabChangeListener = tabChangeListener;
	}
	
	/**
	 * A RuntimeException is thrown when Tool.isEmpty reports the resolved title as empty. The
	 * resource id goes on to the click listener and becomes the tabIndex argument of onTabChanged.
	 */
	public void addTabFromResource(int titleRes, int contentViewRes){
		String title = context.getResources().getString(titleRes);
		if (Tool.isEmpty(title)) {
			throw new RuntimeException("title 不存在 " + titleRes);
		}
		addTabView(title, contentViewRes, titleRes);
	}
	
	/**
	 * Tabs added this way report -1 as the tabIndex argument of onTabChanged.
	 */
	public void addTab(String tabTitle, int contentViewRes){
		addTabView(tabTitle, contentViewRes, -1);
	}
	
	private void addTabView(String title, int contentViewRes, int titleRes){
		// From the second tab on, a divider as wide as the divider drawable's intrinsic width goes
		// in before the tab, so the children alternate tab, divider, tab.
		if(tabContainer.getChildCount() > 0){
			int width = tabDivider.getIntrinsicWidth();
			LayoutParams divider = new LayoutParams(width, LayoutParams.MATCH_PARENT);
			divider.setMargins(0, 0, 0, 0);
			ImageView dividerView = new ImageView(getContext());
			dividerView.setLayoutParams(divider);
			dividerView.setBackgroundDrawable(tabDivider);
			tabContainer.addView(dividerView);
		}

		// Weight 1 on every tab shares the strip width among the tabs.
		LayoutParams tabParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		tabParams.setMargins(0, 0, 0, 0);
		tabParams.gravity = Gravity.BOTTOM;
		tabParams.weight = 1;			
		
		TextView tab = (TextView) inflate(getContext(),R.layout.item_tabview_element , null);
		tab.setLayoutParams(tabParams);

		if(0 < textSize)
			tab.setTextSize(textSize);
		tab.setText(title);
		tab.setBackgroundResource(tabItemBackgroundResId);
		tabContainer.addView(tab);
		// The listener's position is the tab's child index just after it is added; for example,
		// the third tab sits at child 4, behind tab, divider, tab, divider.
		tab.setOnClickListener(new TabClickListener(tabContainer.getChildCount()-1, contentViewRes, title, titleRes));
		
		// The first tab added is selected at once through a click, which also shows its content
		// and fires the listener if one is already set.
		if(currentTabIndex == -1){
			selectTab(0);
		}
	}
	
	/**
	 * The strip takes tabHeight as read so far, and the content frame gets weight 1 so it fills
	 * the height left below the strip.
	 */
	private void initViews(Context context){
		this.context = context;
		setOrientation(VERTICAL);
		
		tabItemBackgroundResId = R.drawable.tabview_selector;
		
		if (null == tabDivider) {
			tabDivider = context.getResources().getDrawable(R.drawable.line_fg);
		}
		if (null == tabBackground) {
			tabBackground = context.getResources().getDrawable(R.drawable.noselect_tab);
		}
		
		tabLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, tabHeight);
		tabLayoutParams.setMargins(0,0,0,0);
		
		tabContainer = new LinearLayout(context);
		tabContainer.setLayoutParams(tabLayoutParams);
		tabContainer.setBackgroundDrawable(tabBackground);
		tabContainer.setOrientation(HORIZONTAL);
		tabContainer.setPadding(0, 0, 0, 0);
		addView(tabContainer);
				
		LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentParams.setMargins(0, 0, 0, 0);
		contentParams.weight = 1;
		
		contentContainer = new FrameLayout(context);
		contentContainer.setLayoutParams(contentParams);
		addView(contentContainer);
		
		currentTabIndex = -1;
	}
	
	/**
	 * Each value is converted from dp to pixels, and the strip's shared LayoutParams object is
	 * changed in place.
	 */
	public void setTabMargins(int left, int top, int right, int bottom){
		tabLayoutParams.setMargins(Tool.dpToPx(left), Tool.dpToPx(top), Tool.dpToPx(right), Tool.dpToPx(bottom));
	}
	
	private View getChildAtIndex(int index){
		return tabContainer.getChildAt(index);
	}
	
	/**
	 * A tab index is mapped to its child position by skipping dividers, so tab 2 is child 4 when a
	 * divider drawable is set.
	 */
	public View getTabAt(int tabIndex){
		if(null != tabDivider)
			return tabContainer.getChildAt(2*tabIndex);
		else
			return tabContainer.getChildAt(tabIndex);
	}
	
	/**
	 * currentTabIndex counts children, so child 4 comes back as tab 2.
	 */
	public int getCurrentTabIndex(){
		if(null != tabDivider)
			return currentTabIndex/2;
		else
			return currentTabIndex;
	}
	
	/**
	 * n tabs with dividers make 2n-1 children, so 5 children give (5+1)/2 = 3 tabs.
	 */
	public int getTabCount(){
		int tabCount = tabContainer.getChildCount();
		
		if(null != tabDivider)
			return (tabCount + 1)/2;
		else
			return tabCount;
	}
	
	/**
	 * Selection goes through performClick so the click listener does all the state work; the bound
	 * check uses the child count, dividers included.
	 */
	public void selectTab(int tabIndex){
		if(tabIndex >= 0 && tabIndex < tabContainer.getChildCount()){
			getTabAt(tabIndex).performClick();
		}
	}
	
	/**
	 * This takes a child position. On the first selection there is no old tab to clear; otherwise
	 * the old tab is deselected and turned white before the new one is selected and given
	 * textColor. Reselecting the same position leaves it selected.
	 */
	private void setCurrentTab(int tabIndex){

		if (tabIndex < 0 || tabIndex >= tabContainer.getChildCount())
			return;

		if(currentTabIndex < 0 || currentTabIndex >= tabContainer.getChildCount()){
			currentTabIndex = tabIndex;			
		}
		else if(tabIndex != currentTabIndex){
			getChildAtIndex(currentTabIndex).setSelected(false);
			((TextView) getChildAtIndex(currentTabIndex)).setTextColor(Color.WHITE);
		}
		
		currentTabIndex = tabIndex;
		getChildAtIndex(currentTabIndex).setSelected(true);
		((TextView) getChildAtIndex(currentTabIndex)).setTextColor(textColor);
	}
	

	/**
	 * When nothing is selected, currentTabIndex is -1 and getChildAt returns null, so the null
	 * check skips the change.
	 */
	public void setSelectedTabTextColor(int color) {
		TextView selectedTextView = (TextView) getChildAtIndex(currentTabIndex);
		if(null != selectedTextView) {
			selectedTextView.setTextColor(color);
		}		
	}
	
	/**
	 * A null view is ignored, so a tab whose content id was not found keeps the previous content
	 * on screen.
	 */
	private void setCurrentContent(View content){
		if (null == content)
			return;
		if (null != currentContent && !currentContent.equals(content))
			currentContent.setVisibility(GONE);
		currentContent = content;
		currentContent.setVisibility(VISIBLE);
	}
	
	/**
	 * 隐藏tabbar;
	 */
	public void hideTabs(){
		if (null != tabContainer){
			tabContainer.setVisibility(GONE);
		}
	}
	
	/**
	 * This relies on the tab, divider layout: the tab at index is child index*2, and it is hidden
	 * together with one divider, the one after it for tab 0 and the one before it otherwise. For
	 * example, index 2 hides children 4 and 3.
	 */
	public void hideTab(int index){
		int tabCount = (tabContainer.getChildCount() + 1) / 2;
		if(index >= tabCount) return;
	
		
		int resIndex = 0;
		tabContainer.getChildAt(index*2).setVisibility(View.GONE);
		
		// 同时隐藏相邻的分隔线
		resIndex = index == 0 ? 1: index*2 -1;
		if (null != tabContainer.getChildAt(resIndex))
			tabContainer.getChildAt(resIndex).setVisibility(View.GONE);
	}
	
	/**
	 * Tabs and dividers are removed and the strip is hidden; currentTabIndex keeps its value, so
	 * tabs added afterwards are not selected automatically.
	 */
	public void clearTabs() {
		tabContainer.removeAllViews();
		tabContainer.setVisibility(View.GONE);
	}
	
	/**
	 * This affects only dividers created by later add calls.
	 */
	public void setTabDivider(int dividerRes){
		tabDivider = getResources().getDrawable(dividerRes);
	}
	
	/**
	 * One listener is built per tab; it holds the tab's child position, its content view, the
	 * title and the id passed on to onTabChanged.
	 */
	private class TabClickListener implements View.OnClickListener{
		private final View view;
		private final int position;
		private final CharSequence title;
		private final int tabIndex;
		
		private TabClickListener(int position, int contentViewRes, CharSequence title, int tabIndex){

			this.position = position;
			// findViewById searches this widget's own hierarchy, so the content view must be a
			// descendant of it.
			this.view = findViewById(contentViewRes);
			this.title = title;
			this.tabIndex = tabIndex;
			
			// The content view is hidden, detached from any other parent and moved into
			// contentContainer.
			if (null != view) {
				view.setVisibility(GONE);				
				if(null != view.getParent() && !view.getParent().equals(contentContainer)){
					((ViewGroup)view.getParent()).removeView(view);
				}
				if(null == view.getParent())
					contentContainer.addView(view);
				// When two tabs share a content view, hiding it above can hide the content already
				// on screen, so the current content is made visible again.
				if(currentContent != null)
					setCurrentContent(currentContent);
			}			
		}

		@Override
		public void onClick(View v) {
			// Clicking the tab that is already selected does nothing, so the listener only hears
			// actual changes.
			if (position != currentTabIndex){
				setCurrentTab(position);
				setCurrentContent(view);
				
				// The listener gets the title and the id stored as tabIndex, not the tab position.
				if(tabChangeListener != null)
					tabChangeListener.onTabChanged(title, tabIndex);
			}

		}

	}
	
}
