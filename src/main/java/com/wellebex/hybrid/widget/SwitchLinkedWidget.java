/*
 * A RelativeLayout that expects a SwitchLayout as its first inflated child and adds clickable
 * pages plus a row of indicator images. After inflation, each page is tagged with its index and
 * shares one click listener; a click passes that page's link to the ISwitchItemClick callback, or
 * opens it with an ACTION_VIEW intent when no callback is set. The page-change listener disables
 * the current page's indicator and re-enables the previous one. The bar is built only in
 * addIndecator, so margins and the image take effect only if set before inflation finishes or
 * followed by setIndecatorLayoutRule.
 */
package com.wellebex.hybrid.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SwitchLinkedWidget extends RelativeLayout
{

	public interface ISwitchItemClick {
		public void onClick(String link, int index);
	}

	/**
	 * Index of the indicator currently disabled; the change listener keeps it equal to the
	 * SwitchLayout page.
	 */
	int mCurrentIndex;
	private SwitchLayout mSwitchLayout;
	private LinearLayout mIndicateBar;
	ImageView[] mIndicates;
	private Context mContext;
	private int mRule = RelativeLayout.ALIGN_PARENT_BOTTOM;
	private int mIndicateBarBottomMargin = 24;
	private int mIndicateBarTopMargin = 24;
	private int mIndicateBarRightMargin = 24;
	private int mIndicateBarLeftMargin = 24;
	/**
	 * Drawable given to each indicator; read only while the bar is built.
	 */
	private int mIndicateBarImageResId ;
	protected String[] mLinks;
	protected ISwitchItemClick mISwitchItemClick;

	public void setIndicateBarImageResId(int imageResId) {
		mIndicateBarImageResId = imageResId;
	}

	public void removeSwitchBG(){
		mSwitchLayout.removeAllViews();
	}

	public SwitchLinkedWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public SwitchLinkedWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SwitchLinkedWidget(Context context) {
		super(context);
		init(context);
	}

	public void setLinks(String[] links,
			ISwitchItemClick iSwitchItemClick) {
		mLinks = links;
		mISwitchItemClick = iSwitchItemClick;
	}

	public void setIndicateBarBottomMargin(int margin) {
		mIndicateBarBottomMargin = margin;
	}

	public void setIndicateBarRightMargin(int margin) {
		mIndicateBarRightMargin = margin;
	}

	public void setIndicateBarLeftMargin(int margin) {
		mIndicateBarLeftMargin = margin;
	}

	public void setIndicateBarTopMargin(int margin) {
		mIndicateBarTopMargin = margin;
	}

	private void init(Context context) {
		mContext = context;
		mCurrentIndex = 0;
	}

	/**
	 * Does nothing when links are null or no link exists for the index. A registered callback
	 * takes priority over opening the link.
	 */
	protected void onItemClick(int index) {
		if (null != mLinks && mLinks.length > index) {
			if (null != mISwitchItemClick) {
				mISwitchItemClick.onClick(mLinks[index], index);
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(mLinks[index]));
				getContext().startActivity(intent);
			}

		}
	}

	private OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Pages without an Integer tag are ignored; only pages present at inflation get one.
			if (v.getTag() instanceof Integer) {
				onItemClick((Integer) v.getTag());
			}
		}
	};

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The first child must be a SwitchLayout, or the cast throws.
		mSwitchLayout = (SwitchLayout) getChildAt(0);
		int count = mSwitchLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = mSwitchLayout.getChildAt(i);
			child.setOnClickListener(mOnClickListener);
			child.setTag(Integer.valueOf(i));
		}
		// The disabled state marks the indicator of the current page.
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
	 * Builds the bar from scratch each time, removing any earlier one first. It needs at least one
	 * page, because indicator 0 is accessed.
	 */
	private void addIndecator() {
		if (null != mIndicateBar) {
			removeView(mIndicateBar);
			mIndicateBar = null;
		}

		mIndicateBar = new LinearLayout(mContext);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// mRule sets the vertical placement; the bar is always centered horizontally.
		layoutParams.addRule(mRule);
		layoutParams.addRule(CENTER_HORIZONTAL);
		layoutParams.bottomMargin = mIndicateBarBottomMargin;
		layoutParams.topMargin = mIndicateBarTopMargin;
		layoutParams.leftMargin =  mIndicateBarLeftMargin;
		layoutParams.rightMargin = mIndicateBarRightMargin;
		mIndicateBar.setLayoutParams(layoutParams);

		int count = mSwitchLayout.getChildCount();
		// One indicator per page that exists when the bar is built.
		mIndicates = new ImageView[count];
		for (int i = 0; i < count; i++) {
			ImageView imageView = new ImageView(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 15f);
			imageView.setLayoutParams(params);
			imageView.setClickable(false);
			// The margins still apply, because params is the same object already set on the view.
			params.setMargins(2, 2, 2, 2);
			imageView.setImageResource(mIndicateBarImageResId);

			mIndicateBar.addView(imageView);
			mIndicates[i] = imageView;
		}
		// Starts with page 0 marked as current.
		mIndicates[0].setEnabled(false);
		addView(mIndicateBar);
	}

	/**
	 * Rebuilds the bar at once with the new rule. It reads mSwitchLayout, so call it only after
	 * inflation.
	 */
	public void setIndecatorLayoutRule(int rule) {
		mRule = rule;
		addIndecator();
	}
}
