/*
 * Builds a row of tab titles above an indicator view, then moves the indicator and recolours
 * titles to follow selection and scrolling. setTabItems fills the row with fixed-width titles
 * separated by equal flexible spacers. Once the indicator has a width, a pre-draw pass turns the
 * measured widths into tabCenters. setArrowIndex and setArrowOffset add those entries together and
 * place the indicator through its left padding. Neither does anything until that pass has set
 * laidOut. Subclasses supply the indicator and the title views.
 */
package com.wellebex.winner.views.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;

import java.util.List;

/**
 * Title:TabView
 * Description: 带TAB的ViewPager的Tab部分
 * 
 */
public abstract class TabView extends LinearLayout {
	/**
	 * Before layout, only the first and last entries hold half their title's text width. After the
	 * pre-draw pass, entry 0 is the first tab's centre measured from the row's left edge, and
	 * every later entry is the distance from the previous tab's centre.
	 */
	int[] tabCenters;
	TabViewPager viewPager;
	LinearLayout contentLayout;
	/** 当前选中哪个tab */
	int selectIndex = 0;
	View arrowView;
	/**半个箭头的宽度，用于计算箭头偏移*/
	int halfWidthOffset;
	boolean laidOut = false;
	private List<String> tabTitles;
	/** 箭头或者焦点view距离左侧一定距离，目前是基于页面padding的左间距  */
	private int arrowBasePadding;
	private ViewTreeObserver.OnPreDrawListener preDrawListener;
	public TabView(Context context) {
		super(context);
		initViews();
	}
	
	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	/**
	 * 组织TAB中的文字层和箭头层
	 */
	protected void initViews(){
		setOrientation(LinearLayout.VERTICAL);
		contentLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
		layoutParams.leftMargin = getPaddingLeft();
		layoutParams.rightMargin = getPaddingRight();
		contentLayout.setLayoutParams(layoutParams);
		arrowView = getFocusView();
		arrowView.setVisibility(View.INVISIBLE);
		
		addView(contentLayout);
		addView(arrowView);
		// The view's own left padding is moved into contentLayout's margin and then zeroed, so it
		// must be added back when the indicator is placed.
		arrowBasePadding = getPaddingLeft();
		setPadding(0, 0, 0, 0);
		
		getViewTreeObserver().addOnPreDrawListener(preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
			
			@Override
			public boolean onPreDraw() {
				if(arrowView != null){
					int arrowWidth = arrowView.getWidth();
					// A width of 0 means the view has not been measured yet; returning true lets
					// this frame draw and keeps the listener for the next one.
					if(arrowWidth == 0){
						return true;
					}
					// Removed so the conversion runs once per setTabItems; a second run would read
					// the last entry as a half text width after it had already become a relative
					// distance.
					getViewTreeObserver().removeOnPreDrawListener(this);
					halfWidthOffset = arrowWidth / 2;
				}
				int childCount = contentLayout.getChildCount();
				int center = 0;
				// Children alternate title and spacer, so even index i is title i/2. Example:
				// tabWidth 100, spacers 50, text widths 60, 80, 40 give a start of [30, 0, 20].
				// Index 0 leaves center 70, index 1 makes it 120, and index 2 sets entry 1 to 170
				// with center 50. Index 3 makes center 100, and index 4 sets entry 2 to
				// 100+100-20=180.
				for (int i = 0; i < childCount; i = i + 1) {
					View child = contentLayout.getChildAt(i);
					if (i == 0) {
						center = child.getWidth() - tabCenters[i];
					}else if (i % 2 != 0){
						center = center + child.getWidth();
					}else{
						int width = child.getWidth();
						if(i == childCount - 1){
							int x = i / 2;
							//最后的tab文字靠右，tabCenters中原为距右侧的距离，换算成与前一个tab中心的距离
							tabCenters[x] = width + center - tabCenters[x];
						}else{
							width = width / 2;
							tabCenters[i / 2] = center + width;
							center = width;
						}
					}
				}
				laidOut = true;
				setArrowIndex(selectIndex);
				// Returning false cancels this frame's draw, so the next frame shows the indicator
				// already in place.
				return false;
			}
		});
	}
	
	/**设置完Tab后调用*/
	protected void onTabsMeasured(int tabWidth){
		
	}
	
	/**
	 * 获取tab滚动的图片或者title下方的红色线
	 * @return tab选中条（View）
	 */
	protected abstract View getFocusView();
	
	/**
	 * 初始化一个字体样式都一致的tab文字TextView
	 */
	protected abstract TextView getTabItemView();
	
	/**传递TAB文字信息进来*/
	public void setTabItems(List<String> items){
		// -2 equals WRAP_CONTENT, and onTabsMeasured receives it when the list is empty.
		int tabWidth = -2;
		if(items != null){
			tabTitles = items;
			laidOut = false;
			// Removing and then adding registers the listener exactly once and re-arms it, even
			// after it has removed itself, so new titles are measured again.
			getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
			getViewTreeObserver().addOnPreDrawListener(preDrawListener);
			contentLayout.removeAllViews();
			// There is one entry per title; spacers have none.
			tabCenters =  new int[tabTitles.size()];
			for (int j = 0; j < tabTitles.size(); j++) {
				if(j>0){
					View view = new View(getContext());
					view.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
					contentLayout.addView(view);
				}
				TextView tabItemView = getTabItemView();
				tabItemView.setText(items.get(j));
				// This is the text width, not the view width; first and last titles hug the row's
				// edges, so their text centre is half this from the edge.
				int mMeasuredWidth = (int) tabItemView.getPaint().measureText(items.get(j));
				tabWidth = Math.max(mMeasuredWidth, tabWidth);
				if (j == 0) {
					tabItemView.setGravity(Gravity.LEFT | Gravity.CENTER);
					tabCenters[j] = mMeasuredWidth / 2;
				}else if (j == tabTitles.size() - 1) {
					tabItemView.setGravity(Gravity.RIGHT | Gravity.CENTER);
					tabCenters[j] = mMeasuredWidth / 2;
				}else{
					tabItemView.setGravity(Gravity.CENTER);
				}
				tabItemView.setTag(j);
				tabItemView.setOnClickListener(tabClickListener);
				contentLayout.addView(tabItemView);
			}
			int count = contentLayout.getChildCount();
			// Every title gets the widest text's width, so the spacers share the remaining space
			// equally.
			for (int j = 0; j < count; j++) {
				View view = contentLayout.getChildAt(j);
				if(view instanceof TextView)
					view.setLayoutParams(new LayoutParams(tabWidth, LayoutParams.MATCH_PARENT));
			}
			onTabsMeasured(tabWidth);
			arrowView.setVisibility(View.VISIBLE);
			// A single title hides the whole tab row.
			if(items.size() == 1){//如果只有一个tab，不显示tab
				setVisibility(View.GONE);
			}
			
		}
	}

	//设置当前选中哪个tab
	final void setArrowIndex(int index) {
		selectIndex = index;
		if (laidOut) {
			if (tabCenters != null) {
				int xOffset = -halfWidthOffset;
				// The running sum turns relative distances into an absolute centre; with [30, 170,
				// 180], index 2 gives 380 minus halfWidthOffset.
				for (int i = 0; i <= index; i++) {
					xOffset = xOffset + tabCenters[i];
				}
				arrowView.setPadding(xOffset + arrowBasePadding, 0, 0, 0);
				arrowView.postInvalidate();
			}
			int count = contentLayout.getChildCount();
			// j counts only TextViews, so it matches the tab index despite the spacers between
			// titles.
			int j = -1;
			for (int i = 0; i < count; i++) {
				View view = contentLayout.getChildAt(i);
				if(view instanceof TextView){
					j++;
					if(j==index){
						((TextView) view).setTextColor(getResources().getColor(R.color.red));
					}else{
						((TextView) view).setTextColor(getResources().getColor(R.color.black));
					}
					
				}
				
			}
		}
	}

	private OnClickListener tabClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			// The tag holds the tab index set in setTabItems.
			int itemID = (Integer) ((TextView) view).getTag();
			if (viewPager != null) {
				viewPager.setCurrentItem(itemID, false);
				setArrowIndex(itemID);
			}
		}
	};
	
	/**
	 * Requires that the pager has been set and holds a TabPageAdapter.
	 */
	public void setSelectIndex(int index){
		setArrowIndex(index);
		((TabPageAdapter)viewPager.getAdapter()).onPageSelected(index);
	}
	
	public int getSelectIndex(){
		return selectIndex;
	}

	//根据偏移量设置箭头位置
	public void setArrowOffset(float f) {
		if (laidOut) {
			int xOffset = -halfWidthOffset;
			// f is the left page plus its scroll fraction. Example: selectIndex 0 and f 0.5 sum
			// entry 0 to get 30. off is 0.5 and yIndex is 1, which adds 170×0.5 and lands at 115,
			// halfway between centres 30 and 200.
			for (int i = 0; i <= f; i++) {
				xOffset = xOffset + tabCenters[i];
			}
			float off = f - selectIndex;
			int yIndex = selectIndex + (off > 0 ? 1 : 0);
			// Keeps the next tab within range when scrolling past the last one.
			if (yIndex > tabTitles.size() - 1) {
				yIndex = tabTitles.size() - 1;
			}
			// When scrolling back (off<0), e.g. selectIndex 1 and f 0.7, percent is 0.7, so entry
			// 1 is scaled from the lower tab's centre.
			float percent = off < 0 ? 1 - Math.abs(off) : off;
			xOffset = (int) (xOffset + tabCenters[yIndex] * percent);

			arrowView.setPadding(xOffset + arrowBasePadding, 0, 0, 0);
			arrowView.postInvalidate();
		}
	}

	public void setTabPager(TabViewPager tabViewPager) {
		this.viewPager = tabViewPager;
	}
}
