/*
 * A preference category header drawn as a light grey band 6 dp high; when the view is a TextView,
 * its text color is set as well.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellebex.winner.tools.Tool;

/**
 * 更改preferenceCategory的颜色。
 */
public class WellebexPreferenceCategory extends PreferenceCategory {

	public WellebexPreferenceCategory(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		view.setBackgroundColor(0xfff4f4f4);
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		// Converts 6 dp into pixels for this device's density, so the band looks the same height
		// on every screen.
		layoutParams.height = Tool.dpToPx(6.0F);
		if (view instanceof TextView) {
			((TextView) view).setTextColor(15);
		}
	}
}
