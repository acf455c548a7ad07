/*
 * Builds a horizontal segmented tab bar of Buttons whose normal and selected backgrounds depend on
 * where each sits (first, middle or last), each with an optional right-aligned badge image.
 * Callers add every tab with addTab, set the divider and background resources, then call
 * layoutTabs, which wraps each button and its image in a RelativeLayout, inserts dividers, tags
 * each button with its place and posts a click on tab 0. Selection always runs through a click:
 * TabClickListener gives the old button its normal look back and gives the new one the selected
 * look chosen by its tag.
 */
package com.wellebex.winner.application.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.wellebex.winner.R;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class HsTabView4NinePatch extends LinearLayout {

	public static interface OnTabChangeListener {
		void onTabChanged(int index);
	}


	/**
	 * updateBackgrounds stores these place tags on each button, and onClick reads them back to
	 * pick which resource of a set applies.
	 */
	private static final int TAG_FIRST = 0;
	private static final int TAG_LAST = 1;
	private static final int TAG_MIDDLE = 2;

	private List<Button> tabButtons;
	/**
	 * Each badge image sits at the same index as its button in tabButtons.
	 */
	List<ImageView> tabImages;
	
	private int normalTextColor;
	private int selectedTextColor;

	private int normalFirstResId;
	private int normalMiddleResId;
	private int normalLastResId;

	private int selectedFirstResId;
	private int selectedMiddleResId;
	private int selectedLastResId;

	/**
	 * With -1, layoutTabs inserts no dividers.
	 */
	private int tabDividerResId = -1;

	private OnTabChangeListener tabChangeListener;

	/**
	 * This is the index in tabButtons of the selected tab, or -1 until the first click.
	 */
	private int selectedIndex;

	/**
	 * The first completed click sets this flag, and the listener check reads it.
	 */
	private boolean hasPreviousSelection;

	public HsTabView4NinePatch(Context context) {
		super(context);
		
		init();
	}

	public HsTabView4NinePatch(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}
	
	private void init(){
		this.tabButtons = new ArrayList<Button>();
		this.tabImages = new ArrayList<ImageView>();
		
		selectedIndex = -1;
		normalTextColor = getResources().getColor(R.color.home_text_color);
		selectedTextColor = normalTextColor;
		
		setOrientation(HORIZONTAL);
	}
	
	/**
	 * Each call overwrites both the normal and the selected text color with tabTextColor, so the
	 * last tab added sets them for all tabs; call setSelectedTabColor afterwards for a distinct
	 * selected color. The text size is in dip here.
	 */
	public void addTab(String tabText, float tabTextSize, int tabTextColor) {
		Button b = new Button(getContext());
		
		LinearLayout.LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		param.weight = 1;
		b.setText(tabText);
		b.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tabTextSize);
		this.normalTextColor = tabTextColor;
		this.selectedTextColor = tabTextColor;
		b.setTextColor(tabTextColor);
		b.setPadding(0, 0, 0, 0);
		tabButtons.add(b);
		b.setLayoutParams(param);
		// The position is the button's index in tabButtons, for example 0 for the first tab added.
		b.setOnClickListener(new TabClickListener(tabButtons.size() - 1));
		
		ImageView imgView = new ImageView(getContext());
		// These RelativeLayout rules only take effect because layoutTabs places the image in a
		// RelativeLayout next to the button.
		RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		imgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		imgParams.addRule(RelativeLayout.CENTER_VERTICAL);

		imgView.setLayoutParams(imgParams);
		imgView.setVisibility(View.GONE);
		tabImages.add(imgView);
		
	}
	
	/**
	 * Button.setTextSize(float) uses sp, unlike the dip size set in addTab.
	 */
	public void setTabTextSize(int textSize) {
		for(int i = 0; i < tabButtons.size(); i++) {
			tabButtons.get(i).setTextSize(textSize);
		}
	}
	
	public void setTabTextColor(int color) {
		for(int i = 0; i < tabButtons.size(); i++) {
			tabButtons.get(i).setTextColor(color);
		}
		
	}
	
	/**
	 * This must follow every addTab call and any setTabDivider call, because the views are added
	 * to the bar only here. Each wrapper gets weight 1 so the tabs share the width.
	 */
	public void layoutTabs(){
        for(int i = 0; i < tabButtons.size(); i ++){
        	RelativeLayout tabButtonRoot = new RelativeLayout(getContext());
        	LayoutParams lParams = new LayoutParams(LayoutParams.MATCH_PARENT,
    				LayoutParams.MATCH_PARENT);
    		lParams.weight = 1; 		
    		tabButtonRoot.setLayoutParams(lParams);
    		
    		tabButtonRoot.addView(tabButtons.get(i));
    		tabButtonRoot.addView(tabImages.get(i));
    		
    		this.addView(tabButtonRoot);
    		
    		// A divider goes between tabs only, not after the last one; addView(div, 2,
    		// FILL_PARENT) makes it 2 pixels wide and full height.
    		if (tabDividerResId != -1 && i != tabButtons.size() - 1) {
    			ImageView div = new ImageView(getContext());
    			div.setBackgroundResource(tabDividerResId);
    			this.addView(div, 2, LayoutParams.FILL_PARENT);
    		}
        }

		// The tags must exist before the posted click below, because onClick reads them.
		updateBackgrounds();
		setSelectedTab(0);
    }
	
	/**
	 * The bounds are checked now and the change is posted to the view's queue; a null drawable
	 * hides the badge.
	 */
	public void setTabImageDrawable(final int tabIndex, final Drawable drawable){
		if(tabIndex == -1 || tabIndex >= tabImages.size())
			return;

		HsTabView4NinePatch.this.post(new Runnable(){
			@Override
			public void run(){
				ImageView imgView = tabImages.get(tabIndex);
				imgView.setVisibility(null == drawable ? View.GONE : View.VISIBLE);
				imgView.setImageDrawable(drawable);
			}
		});
		
	}
	
	/**
	 * A resId of -1 hides the badge.
	 */
	public void setTabImageResource(final int tabIndex, final int resId){
		if(tabIndex == -1 || tabIndex >= tabImages.size())
			return;

		HsTabView4NinePatch.this.post(new Runnable(){
			@Override
			public void run(){
				ImageView imgView = tabImages.get(tabIndex);
				imgView.setVisibility(-1 == resId ? View.GONE : View.VISIBLE);
				imgView.setImageResource(resId);
			}
		});
	}
	
	public int getTabSize() {
		return tabButtons == null ? 0 :  tabButtons.size();
	}

	/**
	 * The normal backgrounds are stored and reapplied to every button by its place.
	 */
	public void setTabBackgrounds(int normalFirstResId, int normalMiddleResId, int normalLastResId) {
		this.normalFirstResId = normalFirstResId;
		this.normalMiddleResId = normalMiddleResId;
		this.normalLastResId = normalLastResId;

		updateBackgrounds();
	}

	/**
	 * Backgrounds are chosen by count: one tab gets the middle resource, two get first and last,
	 * and three or more get first, middles and last. For example, four tabs are tagged FIRST,
	 * MIDDLE, MIDDLE, LAST. With no tabs nothing happens.
	 */
	private void updateBackgrounds() {
		int size = tabButtons.size();
		if (size >= 3) {
			for (int i = 0; i < size; i++) {
				Button b = tabButtons.get(i);
				if (i == 0) {
					b.setBackgroundResource(normalFirstResId);
					b.setTag(Integer.valueOf(TAG_FIRST));
				} else if (i == size - 1) {
					b.setBackgroundResource(normalLastResId);
					b.setTag(Integer.valueOf(TAG_LAST));
				} else {
					b.setBackgroundResource(normalMiddleResId);
					b.setTag(Integer.valueOf(TAG_MIDDLE));
				}
			}
		}else if (size == 2) {
			Button b = tabButtons.get(0);
			b.setBackgroundResource(normalFirstResId);
			b.setTag(Integer.valueOf(TAG_FIRST));
			
			b = tabButtons.get(1);
			b.setBackgroundResource(normalLastResId);
			b.setTag(Integer.valueOf(TAG_LAST));
		} else if (size == 1) {
			Button b = tabButtons.get(0);
			b.setBackgroundResource(normalMiddleResId);
			b.setTag(Integer.valueOf(TAG_MIDDLE));

		}
	}

	/**
	 * Selection is a posted performClick, so it runs after the current UI work and goes through
	 * the same listener code as a tap.
	 */
	public void setSelectedTab(int index){
		if (index < tabButtons.size()){
			final Button b = tabButtons.get(index);
			this.post(new Runnable(){
				@Override
				public void run(){
					b.performClick();
				}
			});
		}
		
	}
	
	public void setOnTabChangeListener(OnTabChangeListener listener) {
		tabChangeListener = listener;
	}

	public void setTabDivider(int dividerResId) {
		this.tabDividerResId = dividerResId;
	}
	
	/**
	 * These are used from the next click on; the button already selected keeps its old background.
	 */
	public void setSelectedBackgrounds(int selectedFirstResId, 
			int selectedMiddleResId, int selectedLastResId){
		this.selectedFirstResId = selectedFirstResId;
		this.selectedMiddleResId = selectedMiddleResId;
		this.selectedLastResId = selectedLastResId;
	}
	
	/**
	 * This takes effect at the same time as setSelectedBackgrounds, on the next click.
	 */
	public void setSelectedTabColor(int color) {
		selectedTextColor = color;
	}

	private class TabClickListener implements View.OnClickListener {
		private int position;

		public TabClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {

			if (selectedIndex != position) {
				// Before any selection, tab 0 stands in as the old tab. When the first click is on
				// tab 0, as after layoutTabs, old and new are the same button: it is reset to
				// normal and then set to selected.
				if (selectedIndex == -1){
					selectedIndex = 0;
				}
				
				// The new button's tag from updateBackgrounds decides which selected resource it
				// gets.
				int index = ((Integer) v.getTag()).intValue();

				Button oldB = tabButtons.get(selectedIndex);
				Button newB = (Button) v;

				int oldTag = ((Integer) oldB.getTag()).intValue();
				int newTag = index;

				oldB.setTextColor(normalTextColor);

				if (oldTag == TAG_FIRST) {
					oldB.setBackgroundResource(normalFirstResId);
				} else if (oldTag == TAG_LAST) {
					oldB.setBackgroundResource(normalLastResId);
				} else if (oldTag == TAG_MIDDLE) {
					oldB.setBackgroundResource(normalMiddleResId);
				}

				newB.setTextColor(selectedTextColor);

				if (newTag == TAG_FIRST) {
					newB.setBackgroundResource(selectedFirstResId);
				} else if (newTag == TAG_LAST) {
					newB.setBackgroundResource(selectedLastResId);
				} else if (newTag == TAG_MIDDLE) {
					newB.setBackgroundResource(selectedMiddleResId);
				}

				// 首次自动选中时不通知监听器
				if (tabChangeListener != null && hasPreviousSelection) {
					tabChangeListener.onTabChanged(position);
				}

				hasPreviousSelection = true;
				selectedIndex = position;
			}

		}
	}
	
	public int getCurrentTabIndex(){
		return selectedIndex;
	}
}
