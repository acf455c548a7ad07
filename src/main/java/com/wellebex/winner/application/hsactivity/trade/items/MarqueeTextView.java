/*
 * TextView that scrolls its text on one line as an endless marquee, whatever its real focus state
 * is.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initMarquee();
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initMarquee();
	}

	public MarqueeTextView(Context context) {
		super(context);
		initMarquee();
	}
	
	// 始终视为获得焦点,使跑马灯持续滚动
	@Override
	public boolean isFocused() {
		return true;
	}
	
	/**
	 * All three constructors call this, so every instance gets these settings. A MARQUEE ellipsize
	 * only scrolls while the view counts as focused, which the isFocused override provides.
	 */
	protected void initMarquee() {
		setMarqueeRepeatLimit(-1);// 跑马灯重复次数,-1为不限次数
		setSingleLine(true);// 单行文字
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setPadding(1, 0, 1, 0);// 左右各留1px的padding
	}

}
