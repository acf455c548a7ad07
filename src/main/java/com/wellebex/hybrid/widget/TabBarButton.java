/*
 * A Button that can carry a badge, a BadgeView attached to it, in four styles: a plain dot, "HOT"
 * text, "NEW" text or a number. Badge margins depend on whether onMeasure has recorded a width;
 * before the first measure pass (mWidth 0) a fixed left margin is used. setRedPointEffect creates
 * the badge lazily, sets it up for the chosen style and shows it. setRedPointNumberData then only
 * updates the text while the number style is active. The margin fields can be changed by setters,
 * which affects only later layout calls.
 */
package com.wellebex.hybrid.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

public class TabBarButton extends Button {
	private BadgeView mRedEffectView = null;
	/**
	 * Size from the last width spec, not the measured width; 0 until the first measure pass, which
	 * switches the margin formulas.
	 */
	private int mWidth = 0;
	/**
	 * Badge geometry values; despite their upper-case names they can change, and two have setters.
	 */
	private int REDPOINTMARGIN_LEFT_DEFAULT = 10;
	private int REDPOINTMARGIN_TOP = 3;
	private int REDPOINTMARGIN_LEFTORRIGHT = 4;
	private int REDPOINT_TEXTSIZE = 9;
	private int REDPOINT_NUMBERTEXTSIZE = 9;
	private int REDPOINTMARGIN_DIAMETER = 11;
	/**
	 * Style last passed to setRedPointEffect; setRedPointNumberData checks it.
	 */
	private int mRedPointStyle = 0;
	public static final int RED_POINT_STYLE_DEFAULT = 0;
	public static final int RED_POINT_STYLE_HOT = 1;
	public static final int RED_POINT_STYLE_NEW = 2;
	public static final int RED_POINT_STYLE_NUMBER = 3;
	
	/**
	 * Position codes that callers may pass to setRedPointCustomerGravity.
	 */
	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_LEFT = 3;
	public static final int POSITION_BOTTOM_RIGHT = 4;
	public static final int POSITION_CENTER = 5;

	
	public TabBarButton(Context context) {
		super(context);
	}

	public TabBarButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mWidth = MeasureSpec.getSize(widthMeasureSpec);

	}

	/**
	 * 初始化
	 * 
	 * ===========================================================================
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setRedPointEffect(int redPointStyle) {
		// Reuses the same badge on repeated calls. A style outside 0 to 3 skips setup and just
		// shows the badge as it is.
		if (mRedEffectView == null) {
			mRedEffectView = new BadgeView(getContext(), this);
		}
		mRedPointStyle = redPointStyle;
		float scale = getResources().getDisplayMetrics().density;
		if (redPointStyle == RED_POINT_STYLE_DEFAULT) {
			// Before any measure, the dot uses the larger default left margin, otherwise the
			// left/right margin.
			if (mWidth == 0) {

				mRedEffectView.setBadgeMargin(REDPOINTMARGIN_LEFT_DEFAULT,
						REDPOINTMARGIN_TOP);
			} else {

				mRedEffectView.setBadgeMargin(REDPOINTMARGIN_LEFTORRIGHT,
						REDPOINTMARGIN_TOP);
			}
			mRedEffectView.setWidth(REDPOINTMARGIN_DIAMETER);
			mRedEffectView.setHeight(REDPOINTMARGIN_DIAMETER);
		} else if (redPointStyle == RED_POINT_STYLE_HOT) {
			setRedPointCustomerText("HOT", REDPOINT_TEXTSIZE, Color.RED);
		} else if (redPointStyle == RED_POINT_STYLE_NEW) {
			setRedPointCustomerText("NEW", REDPOINT_TEXTSIZE, Color.RED);
		} else if (redPointStyle == RED_POINT_STYLE_NUMBER) {
			// The number style starts at 0; setRedPointNumberData updates it later.
			setRedPointCustomerNumber(0, REDPOINT_NUMBERTEXTSIZE, Color.WHITE, Color.RED);
		}
		mRedEffectView.show();

	}
	
	public BadgeView getRedPointEffect()
	{
		return mRedEffectView;
	}

	/**
	 * 关闭红点
	 * */
	public void closeRedPointEffect() {
		closeRedPointEffect(mRedEffectView);
	}
	
	/**
	 * 关闭指定的红点
	 * */
	public void closeRedPointEffect(BadgeView badgeview) {
		if (badgeview != null) {
			badgeview.hide();
		}
	}

	/**
	 * 设置红点数字
	 * */
	public void setRedPointNumberData(int number) {
		// Ignored unless a badge exists and the number style is active.
		if (mRedEffectView == null || mRedPointStyle != RED_POINT_STYLE_NUMBER) {
			return;
		}
		mRedEffectView.setText(String.valueOf(number));
		mRedEffectView.invalidate();
	}
	
	/**
	 * 初始化自定义红点
	 * */
	public void initRedPointCustomerEffect()
	{
		// Replaces any existing badge with a new one without hiding the old one.
		mRedEffectView = new BadgeView(getContext(), this);
	}
	
	/**
	 * 设置红点内容
	 * */
	public void setRedPointCustomerText(String str, int textSize, int textColor)
	{
		if (mRedEffectView == null) {
			mRedEffectView = new BadgeView(getContext(), this);
		}
		float scale = getResources().getDisplayMetrics().density;
		Paint hotPaint = new Paint();
		// The text size is scaled by density before measuring. With density 2 and size 9, the
		// paint uses 18 px and the left margin becomes 10 minus the width of the text. Once
		// measured, the margin is 4 - 9 * 3 = -23 instead.
		hotPaint.setTextSize(scale * textSize);
		if (mWidth == 0) {
			mRedEffectView.setBadgeMargin(REDPOINTMARGIN_LEFT_DEFAULT
					- (int) hotPaint.measureText(str), REDPOINTMARGIN_TOP);
		} else {
			mRedEffectView.setBadgeMargin(REDPOINTMARGIN_LEFTORRIGHT - textSize*3, REDPOINTMARGIN_TOP);
		}
		// A transparent background leaves only the text visible.
		mRedEffectView.setBadgeBackgroundColor(Color.TRANSPARENT);
		mRedEffectView.setText(str);
		mRedEffectView.setTextSize(textSize);
		mRedEffectView.setTextColor(textColor);	
	}

	/**
	 * 设置红点内容
	 * 用于自定义红点数字
	 * */
	public void setRedPointCustomerNumber(int number, int textSize, int textColor, int backgroundColor)
	{
		// Requires an existing badge; setRedPointEffect creates one before calling here. Once
		// measured, the left margin is 4 - 9 = -5 for size 9.
		float scale = getResources().getDisplayMetrics().density;
		if (mWidth == 0) {
			mRedEffectView.setBadgeMargin(REDPOINTMARGIN_LEFT_DEFAULT, 3);
		} else {
			mRedEffectView.setBadgeMargin(REDPOINTMARGIN_LEFTORRIGHT - textSize, REDPOINTMARGIN_TOP);
		}
		mRedEffectView.setBadgeBackgroundColor(backgroundColor);
		mRedEffectView.setTextSize(textSize);
		mRedEffectView.setTextColor(textColor);
		mRedEffectView.setText(String.valueOf(number));		
	}

	/**
	 * 设置红点的位置
	 * */
	public void setRedPointCustomerGravity(int gravity) {
		if (mRedEffectView != null) {
			mRedEffectView.setBadgePosition(gravity);
		}

	}

	/**
	 * 设置左右外边距
	 * */
	public void setRedPointMarginLeftorright(int margin) {
		// Affects only margins computed after this call.
		REDPOINTMARGIN_LEFTORRIGHT = margin;
	}

	/**
	 * 设置顶部外边距
	 * */
	public void setRedPointMarginTop(int margin) {
		REDPOINTMARGIN_TOP = margin;
	}

	/**
	 * 设置红点背景色
	 * */
	public void setRedPointBackgroundColor(int backgroundColor) {
		if (mRedEffectView != null) {
			mRedEffectView.setBadgeBackgroundColor(backgroundColor);
		}

	}

	/**
	 * 显示自定义红点 注意调用此方法时应该先调用setRedPointCustomerText ，setRedPointCustomerNumber
	 * setRedPointCustomerGravity
	 * 
	 * */
	public void redPointShowCustomer() {
		
		// Acts only while the badge is hidden. It resets the margins to the left/right and top
		// values, replacing those set by the custom text and number setters.
		if (mRedEffectView != null) {
			if (!mRedEffectView.isShown()) {
				mRedEffectView.setBadgeMargin(REDPOINTMARGIN_LEFTORRIGHT,
						REDPOINTMARGIN_TOP);
				mRedEffectView.show();
			}
		}
	}
		
}
