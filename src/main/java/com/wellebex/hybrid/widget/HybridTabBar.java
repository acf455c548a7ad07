/*
 * Hosts a row of tab RadioButtons. The constructor creates a horizontal TabBarGroup with a fixed
 * id but does not attach it. After XML inflation every RadioButton child is moved into that group,
 * which is then added to this layout.
 */
package com.wellebex.hybrid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public class HybridTabBar extends LinearLayout {

	public static final int HYBRID_TAB_CONTAINER = 1;
	public static final int HYBRID_TAB_BAR_GROUP = 2;

	private TabBarGroup tabBar;

	public HybridTabBar(Context context) {
		this(context, null);
	}

	public HybridTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		renderView(attrs);
	}

	private void renderView(AttributeSet attrs) {
		this.setOrientation(HORIZONTAL);

		tabBar = new TabBarGroup(getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		tabBar.setLayoutParams(lp);
		tabBar.setId(R.id.hl_hybrid_tab_host);
		tabBar.setOrientation(HORIZONTAL);
	}
	
	/**
	 * 
	 * @return 返回 TabBar 组件对象。
	 */
	public final TabBarGroup getTabBar()
	{
		return tabBar;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getId() == 0) {
		}

		// move the inflated RadioButtons into the tab group
		for (int i = getChildCount() - 1; i > -1; i--) {
			// The loop walks backwards so removing a child does not shift indices still to be
			// visited. As a result the group receives the buttons in the reverse of their XML
			// order.
			View v = getChildAt(i);
			if (RadioButton.class.isInstance(v)) {
				RadioButton rb = RadioButton.class.cast(v);
				this.removeView(rb);
				tabBar.addView(rb);
			}
		}

		// This is only reached through inflation, so a bar created in code never attaches the
		// group.
		this.addView(tabBar);
	}
}
