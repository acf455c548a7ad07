/*
 * Base LinearLayout for market panels that offers overridable no-op hooks for resume, pause, view
 * mode, lazy loading, stock code and data refresh, plus a protected ready flag that starts true.
 */
package com.wellebex.winner.application.hsactivity.newmarket;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ZhuLiInterface extends LinearLayout {
	protected boolean ready = true;

	public ZhuLiInterface(Context context) {
		super(context);
	}

	public ZhuLiInterface(Context context, AttributeSet attrs) {
		super(context);
	}

	public ZhuLiInterface(Context context, AttributeSet attrs, int defStyle) {
		super(context);
	}

	public void onMyResume() {
	};

	public void onMyPause() {
	};

	public void updateViewMode() {
	};
	
	public void lazyLoad() {
	};

	public void setBDStock(String stockCode) {
	};

	protected void refreshData() {
	};

	/**
	 * By default a panel reports an empty page id unless a subclass overrides this.
	 */
	public String getPageId() {
		return "";
	};
}
