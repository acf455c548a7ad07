/*
 * Holds at most one content view plus a centred spinner, and switches between them. showLoading
 * hides the content and shows the spinner, setContentView swaps in or reuses the content and hides
 * the spinner, and resetTabs drops the content. The spinner is made in the constructor and stays a
 * child for the view's life.
 */
package com.wellebex.winner.application.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 详情页图表区: 切换周期时先显示加载中, 数据到达后放入对应的图表视图.
 */
public class CustomMyTabView extends FrameLayout {
	/**
	 * The chart now shown, or null before the first setContentView or after resetTabs.
	 */
	private View contentView;
	private final ProgressBar loadingView;

	public CustomMyTabView(Context context) {
		this(context, null);
	}

	public CustomMyTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadingView = new ProgressBar(context);
		loadingView.setVisibility(GONE);
		addView(loadingView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public void showLoading() {
		if (contentView != null) {
			contentView.setVisibility(GONE);
		}
		loadingView.setVisibility(VISIBLE);
	}

	/** 放入图表视图 (替换之前的), 隐藏加载中. */
	public void setContentView(View view) {
		if (contentView != view) {
			if (contentView != null) {
				removeView(contentView);
			}
			// addView rejects a child that still has a parent, so it is detached from its old
			// container first.
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			contentView = view;
			// Index 0 keeps the content under the spinner in drawing order.
			addView(view, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// Also runs when the same view is passed again, undoing the hiding done by showLoading.
		view.setVisibility(VISIBLE);
		loadingView.setVisibility(GONE);
	}

	/** 换合约时清空图表区. */
	public void resetTabs() {
		if (contentView != null) {
			removeView(contentView);
			contentView = null;
		}
		loadingView.setVisibility(GONE);
	}
}
