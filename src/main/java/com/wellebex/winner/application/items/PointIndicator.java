/*
 * Row of dot images that marks one selected position out of a count. setCount must run first to
 * build the dots; setCurrent, next and previous then swap the on and off drawables, with next and
 * previous wrapping around.
 */
package com.wellebex.winner.application.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellebex.winner.R;

public class PointIndicator extends LinearLayout {

	private ImageView[] indicators;
	private int currentIndex = 0;
	private int count = 0;

	public PointIndicator(Context context) {
		super(context);
	}

	public PointIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置总数
	 * 
	 * @param count
	 *            总数
	 */
	public void setCount(int count) {
		// count must be at least 1, because setCurrent(0) below indexes the new array; the dots
		// are appended to whatever views the layout already holds.
		this.count = count;
		this.setGravity(Gravity.CENTER);
		indicators = new ImageView[count];
		for (int i = 0; i < count; i++) {
			indicators[i] = new ImageView(getContext());
			indicators[i]
					.setImageResource(R.drawable.btn_radio_off_main);
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// A left margin of 6 pixels separates each dot from the previous one.
			lp.setMargins(6, 0, 0, 0);
			indicators[i].setLayoutParams(lp);
			addView(indicators[i]);
		}
		setCurrent(0);
	}

	/**
	 * 设置当前所在的位置
	 * 
	 * @param index
	 *            第几个位置
	 */
	public void setCurrent(int index) {
		// The old dot is turned off before the new one is turned on, so an index equal to
		// currentIndex ends on.
		indicators[currentIndex]
				.setImageResource(R.drawable.btn_radio_off_main);
		indicators[index].setImageResource(R.drawable.btn_radio_on_main);
		currentIndex = index;
	}

	/**
	 * 下一个位置
	 */
	public void next() {
		int index = currentIndex + 1;
		// With count 5, next from 4 wraps to 0, and previous from 0 wraps to 4.
		if (index >= count) {
			index = 0;
		}
		setCurrent(index);
	}

	/**
	 * 上一个位置
	 */
	public void previous() {
		int index = currentIndex - 1;
		if (index < 0) {
			index = count - 1;
		}
		setCurrent(index);
	}

}
