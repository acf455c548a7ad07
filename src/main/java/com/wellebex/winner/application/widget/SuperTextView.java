/*
 * A clickable TextView for profile entries, with text centred vertically and 10dp between the left
 * icon and the text.
 */
package com.wellebex.winner.application.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.wellebex.winner.tools.Tool;

/**
 * 个人中心的条目: 左侧图标加文字, 整行可点击.
 */
public class SuperTextView extends TextView {

	public SuperTextView(Context context) {
		this(context, null);
	}

	public SuperTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		setCompoundDrawablePadding(Tool.dpToPx(10));
		setClickable(true);
	}

	public void setLeftIcon(int resId) {
		// Takes a drawable resource id shown at its intrinsic size; 0 removes the left icon.
		setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
	}
}
