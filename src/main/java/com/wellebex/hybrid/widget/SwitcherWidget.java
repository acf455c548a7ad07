/*
 * The same pager-plus-indicator container as the linked variant, without links, side margins or a
 * custom indicator image. After inflation it takes its first child as the SwitchLayout and builds
 * one ImageView per page in a centered bar. A change listener moves the disabled indicator to the
 * current page. addIndecator does not remove an earlier bar itself, so setIndecatorLayoutRule
 * removes it first.
 */
package com.wellebex.hybrid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SwitcherWidget extends RelativeLayout
{
	/**
	 * Index of the indicator currently disabled, kept equal to the SwitchLayout page by the
	 * listener.
	 */
	int mCurrentIndex;
	private SwitchLayout mSwitchLayout;
	private LinearLayout mIndicateBar;
	ImageView[] mIndicates;
	private Context mContext;
	private int mRule = RelativeLayout.ALIGN_PARENT_BOTTOM;
	private int mIndicateBarBottomMargin = 24;
	private int mIndicateBarTopMargin = 24;

	public void removeSwitchBG(){
		mSwitchLayout.removeAllViews();
	}

	public SwitcherWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public SwitcherWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SwitcherWidget(Context context) {
		super(context);
		init(context);
	}

	public void setIndicateBarBottomMargin(int margin) {
		mIndicateBarBottomMargin = margin;
	}

	public void setIndicateBarTopMargin(int margin) {
		mIndicateBarTopMargin = margin;
	}

	private void init(Context context) {
		mContext = context;
		mCurrentIndex = 0;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The first inflated child must be a SwitchLayout, or the cast throws.
		mSwitchLayout = (SwitchLayout) getChildAt(0);
		// Re-enables the old page's indicator and disables the new one, so exactly one indicator
		// is disabled.
		mSwitchLayout.setOnViewChangeListener(new SwitchLayout.OnViewChangeListener() {

			public void onViewChange(int view) {
				mIndicates[mCurrentIndex].setEnabled(true);
				mIndicates[view].setEnabled(false);
				mCurrentIndex = view;
			}

		});
		addIndecator();
	}

	/**
	 * Builds a new bar each call without removing the old one, so the caller must remove it. At
	 * least one page is needed because indicator 0 is accessed. No image resource is set on the
	 * indicators.
	 */
	private void addIndecator() {

		mIndicateBar = new LinearLayout(mContext);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(mRule);
		layoutParams.addRule(CENTER_HORIZONTAL);
		layoutParams.bottomMargin = mIndicateBarBottomMargin;
		layoutParams.topMargin = mIndicateBarTopMargin;
		mIndicateBar.setLayoutParams(layoutParams);

		int count = mSwitchLayout.getChildCount();
		mIndicates = new ImageView[count];
		for (int i = 0; i < count; i++) {
			ImageView imageView = new ImageView(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 15f);
			imageView.setLayoutParams(params);
			imageView.setClickable(false);
			params.setMargins(2, 2, 2, 2);

			mIndicateBar.addView(imageView);
			mIndicates[i] = imageView;
		}

		// Page 0 starts as the marked page.
		mIndicates[0].setEnabled(false);
		addView(mIndicateBar);
	}

	/**
	 * Removes the current bar before rebuilding, so only one bar remains. Call only after
	 * inflation.
	 */
	public void setIndecatorLayoutRule(int rule) {
		mRule = rule;
		removeView(mIndicateBar);
		addIndecator();
	}
}
