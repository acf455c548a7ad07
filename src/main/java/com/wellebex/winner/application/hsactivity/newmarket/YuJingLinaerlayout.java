/*
 * Builds a panel whose children come from the yujinglayout resource. Each of the three
 * constructors stores the context, inflates the layout and then calls an empty listener hook.
 * Lifecycle and data hooks are inherited as no-ops from ZhuLiInterface.
 */
package com.wellebex.winner.application.hsactivity.newmarket;

import android.content.Context;
import android.util.AttributeSet;

import com.wellebex.winner.R;

public class YuJingLinaerlayout extends ZhuLiInterface {

	private Context context;

	public YuJingLinaerlayout(Context context) {
		super(context);
		// The context must be assigned before initView, which inflates with it.
		this.context = context;
		initView();
		setupListeners();
	}

	public YuJingLinaerlayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView();
		setupListeners();
	}

	public YuJingLinaerlayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
		setupListeners();
	}

	private void initView() {
		// Passing this as the root attaches the inflated views directly as children of this
		// layout.
		inflate(context, R.layout.yujinglayout, this);
	}

	private void setupListeners() {
	}
}
