/*
 * A ListView that measures its height with the largest AT_MOST size, so it takes the full height
 * of all its rows instead of the height its parent offers.
 */
package com.wellebex.winner.application.hsactivity.friends;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class FriendListView extends ListView {
	public FriendListView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}
	public FriendListView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the mode in the top two bits, so the size must fit in 30 bits;
		// MAX_VALUE shifted right by 2 is the largest size that does.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
