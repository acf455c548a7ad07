/*
 * ViewPager subclass that only forwards the code and XML-inflation constructors and adds no
 * behavior of its own.
 */
package com.wellebex.winner.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ListViewPager extends ViewPager {

	private float touchStartX;
	private float touchLastX;
	private float touchStartY;
	private float touchLastY;
	public ListViewPager(Context context) {
		super(context);
	}
	public ListViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
