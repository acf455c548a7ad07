/*
 * Toggles a group of menu buttons from a main ImageButton. After inflation the children are
 * scanned for the main button and a FrameLayout wrapper. Each click on the main button runs the in
 * or out animations on the wrapper, spins the main button and flips areButtonsShowing.
 */
package com.wellebex.hybrid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

public class MenuWidget extends FrameLayout{

	public MenuWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MenuWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MenuWidget(Context context) {
		super(context);
	}
	
	ImageButton mMainMenuButton;
	FrameLayout mMenuButtonsWrapper;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The layout's children: the main button and the wrapper of the menu buttons.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// A later child of the same type replaces an earlier one, so the last ImageButton and
			// the last FrameLayout are the ones kept.
			if (child instanceof ImageButton) {
				mMainMenuButton = (ImageButton) child;
			} else if (child instanceof FrameLayout) {
				mMenuButtonsWrapper = (FrameLayout) child;
			}
		}

		if (mMenuButtonsWrapper != null) {
			mMainMenuButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					menu_onclick();

				}
			});
		}
	}

	boolean areButtonsShowing;
	final void menu_onclick() {
		// areButtonsShowing starts false, so the first click runs the in animations and rotates
		// the button from 0 to -360. The next click runs the out animations and rotates it back,
		// with 300 passed to every call.
		if (!areButtonsShowing) {
			MenuWidgetAnimations.startAnimationsIn(mMenuButtonsWrapper, 300);
			mMainMenuButton.startAnimation(MenuWidgetAnimations.getRotateAnimation(0, -360,300));
		} else {
			MenuWidgetAnimations.startAnimationsOut(mMenuButtonsWrapper, 300);
			mMainMenuButton.startAnimation(MenuWidgetAnimations.getRotateAnimation(-360, 0,300));
		}
		areButtonsShowing = !areButtonsShowing;
	}
}
