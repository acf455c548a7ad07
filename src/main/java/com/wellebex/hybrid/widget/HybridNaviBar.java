/*
 * Builds a navigation bar as a RelativeLayout holding a left button pinned to the left edge, a
 * right button pinned to the right edge and a centred title TextView, all created in the
 * constructor. Button clicks go to an optional INavibarButtonEventListener, or are logged at debug
 * level when none is set. Background and text colours are cached in fields and applied to the bar
 * and all three child views together, so the children always match the bar.
 */
package com.wellebex.hybrid.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HybridNaviBar extends RelativeLayout {
	public static final String TAG = HybridNaviBar.class.getSimpleName();
	
	public static final String BAR_BACKGROUNP = "hl_bg_navi_bar";
	public static final String LEFT_BUTTON_BACKGROUNP = "hl_navi_button1";
	public static final String RIGHT_BUTTON_BACKGROUNP = "hl_navi_button2";
	
	public static final String BUTTON_COLOR = "hl_white";

	private int mBkColor;
	private int mTextColor;
	private TextView naviTitle = null;
	final private Button leftButton;
	final private Button rightButton;

	public HybridNaviBar(Context context) {

		super(context);

		RelativeLayout.LayoutParams leftNaviBtnLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		leftNaviBtnLp.leftMargin = 5;
		leftNaviBtnLp.rightMargin = 3;
		leftNaviBtnLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftNaviBtnLp.addRule(RelativeLayout.CENTER_VERTICAL);

		leftButton = new Button(context);
		leftButton.setLayoutParams(leftNaviBtnLp);
		leftButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
		// The tag strings give each child a fixed key that findViewWithTag can look up.
		leftButton.setTag("LeftButton");
		leftButton.setText("Back");
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener field is read at click time, so a listener set after construction
				// still takes effect.
				if (mButtonEventListener != null) {
					mButtonEventListener.onLeftButtonPressed();
				} else {
					Log.d("HybridNaviBar", "!!!Warning: LeftButton is pressed, event need be processed.");
				}
			}
		});
		addView(leftButton);

		RelativeLayout.LayoutParams rightNaviBtnLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rightNaviBtnLp.rightMargin = 5;
		rightNaviBtnLp.leftMargin = 3;
		rightNaviBtnLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightNaviBtnLp.addRule(RelativeLayout.CENTER_VERTICAL);
		
		rightButton = new Button(context);
		rightButton.setLayoutParams(rightNaviBtnLp);
		rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
		rightButton.setTag("RightButton");
		rightButton.setText("Close");
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mButtonEventListener != null) {
					mButtonEventListener.onRightButtonPressed();
				} else {
					Log.d("HybridNaviBar", "!!!Warning: RightButton is pressed, event need be processed.");
				}
			}
		});
		addView(rightButton);

		naviTitle = new TextView(getContext());
		naviTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		naviTitle.setTag("NavigationTitle");
		LayoutParams textLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		textLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		textLp.addRule(RelativeLayout.CENTER_VERTICAL);
		naviTitle.setLayoutParams(textLp);
		addView(naviTitle);
		// These calls go through the overrides below, which touch the title and both buttons, so
		// they must run after all three views exist. They also seed the cached colours with a red
		// background and white text.
		setBackgroundColor(Color.RED);
		this.setTextColor(Color.WHITE);
	}

	/**
	 * 设置NaviBar标题文本
	 * 
	 * @param title
	 */
	public void setTitle(String title){
		// Compares references, not contents, so setText is skipped only when getText returns the
		// same object that was passed in.
		if (naviTitle.getText() != title)
			naviTitle.setText(title);
	}

	/**
	 * 设置NaviBar左侧按钮文本
	 * 
	 * @param btnText
	 */
	public void setLeftButtonText(String btnText) {
		// Null hides the button with GONE so it takes no space; any other value shows the button
		// again and sets its text.
		if (btnText == null) {
			leftButton.setVisibility(View.GONE);
		} else {
			leftButton.setVisibility(View.VISIBLE);
			if (leftButton.getText() != btnText){
				leftButton.setText(btnText);
			}
		}
	}

	/**
	 * 设置NaviBar右侧按钮文本
	 * 
	 * @param btnText
	 */
	public void setRightButtonText(String btnText) {
		if (btnText == null) {
			rightButton.setVisibility(View.GONE);
		} else {
			rightButton.setVisibility(View.VISIBLE);
			if (rightButton.getText() != btnText) {
				rightButton.setText(btnText);
			}
		}
	}

	/**
	 * 
	 * @return TextView
	 */
	public TextView getTitle() {
		return this.naviTitle;
	}

	/**
	 * NaviBar 设置背景颜色
	 * 
	 * @param bkColor
	 */
	@Override
	public void setBackgroundColor(int bkColor) {
		// A colour equal to the cached one returns early without touching any view.
		if (this.mBkColor != bkColor) {
			this.mBkColor = bkColor;
			super.setBackgroundColor(this.mBkColor);
			// The children get the same colour so the title and button backgrounds blend into the
			// bar.
			this.naviTitle.setBackgroundColor(this.mBkColor);
			this.leftButton.setBackgroundColor(this.mBkColor);
			this.rightButton.setBackgroundColor(this.mBkColor);
		}
	}

	/**
	 * 文字颜色统一设置
	 * 
	 * @param textColor
	 */
	public void setTextColor(int textColor){
		// Follows the same early-return rule as the background: only a changed colour is applied
		// to the three views.
		if (this.mTextColor != textColor){
			this.mTextColor = textColor; 
			this.leftButton.setTextColor(mTextColor);
			this.rightButton.setTextColor(mTextColor);
			this.naviTitle.setTextColor(mTextColor);
		}
	}

	/**
	 * 
	 * @return  背景颜色
	 */
	public int getBackgroundColor() {
		// Returns the value cached by the override above, not one read back from the background
		// drawable.
		return this.mBkColor;
	}

	/**
	 * 
	 * @return 文字颜色
	 */
	public int getTextColor() {
		return this.mTextColor;
	}

	/**
	 * 
	 * @return leftButton
	 */
	public Button getLeftNaviButton() {
		return this.leftButton;
	}

	/**
	 * 
	 * @return rightButton
	 */
	public Button getRightNaviButton() {
		return this.rightButton;
	}

	/**
	 * NaviBar 左右按钮事件接口
	 *
	 */
	public interface INavibarButtonEventListener {
		void onLeftButtonPressed();

		void onRightButtonPressed();
	}

	/**
	 * Null until setButtonEventListener is called; setting null again brings back the logging
	 * fallback.
	 */
	INavibarButtonEventListener mButtonEventListener = null;

	public void setButtonEventListener(INavibarButtonEventListener listener){
		mButtonEventListener = listener;
	}
}
