/*
 * Shows a centered horizontal row of thin bars, one per page. setPageCount rebuilds the bars and
 * selects the first. setSelectedPage selects only the bar at the given index, and the selector
 * drawable renders each bar's selected state. setSelectedPage needs a prior setPageCount call,
 * because indicators stays null until then.
 */
package com.wellebex.winner.application.hsactivity.ninecase;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页指示器
 */
public class PageIndicatorView extends LinearLayout {

	private Context context = null;

	// 分页指示器的大小
	private int indicatorWidth = 15;
	private int indicatorHeight = 2;
	private int indicatorMargin = 4;

	private List<View> indicators = null;// 分页指示器

	public PageIndicatorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PageIndicatorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public PageIndicatorView(Context context) {
		this(context, null);
	}

	private void init(Context context) {
		this.context = context;
		setGravity(Gravity.CENTER);
		setOrientation(LinearLayout.HORIZONTAL);

		// Converted once in init, which every constructor reaches: bars are 15 by 2 dp, with 4 dp
		// above and below.
		indicatorHeight = Tool.dpToPx((float) indicatorHeight);
		indicatorWidth = Tool.dpToPx((float) indicatorWidth);
		indicatorMargin = Tool.dpToPx((float) indicatorMargin);
	}

	/**
	 * 设置分页指示的数目，默认第一项为选择状态
	 */
	public void setPageCount(int pageCount) {
		
		// On a repeat call the old bars are cleared and removed, so bars never pile up.
		if (indicators == null) {
			indicators = new ArrayList<View>();
		} else {
			indicators.clear();
			removeAllViews();
		}
		LayoutParams params = new LayoutParams(indicatorWidth, indicatorHeight);
		params.setMargins(0, indicatorMargin, 0, indicatorMargin);
		for (int i = 0; i < pageCount; i++) {
			View indicate = new View(context);
			indicate.setBackgroundColor(ContextCompat.getColor(WinnerApplication.getInstance(),R.color._1b1b1b));
			indicate.setBackgroundResource(R.drawable.index_color_selector);
			addView(indicate, params);
			indicators.add(indicate);
		}
		// With a page count of 0 there are no bars, and nothing is selected.
		if(indicators.size()>0)
		{
			indicators.get(0).setSelected(true);	
		}
		
	}

	/**
	 * 当切换页面时，设置下标的样式
	 */
	public void setSelectedPage(int position) {
		// A position outside 0 to size minus 1 leaves every bar deselected.
		for (int i = 0; i < indicators.size(); i++) {
			if (i == position) {
				indicators.get(i).setSelected(true);
			} else {
				indicators.get(i).setSelected(false);
			}
		}
	}
}
