/*
 * A tab container on top of FragmentGroup that keeps the fragment of the last looked-up tab spec
 * and selects tabs in code by simulating a click. switchTab stores the inherited animation ids
 * before that click so they are set when the click is handled. getStackSize always returns 0, and
 * onCreateFragment and onThemeChanged do nothing.
 */
package com.wellebex.hybrid.widget;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The Class TabBarGroup.
 */
public class TabBarGroup extends FragmentGroup {
	
	/** The current fragment. */
	private Fragment currentFragment = null;

	public TabBarGroup(Context context) {
		super(context);
	}
	
	public TabBarGroup(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public void onBackPressed(Object attachData) {
		super.onBackPressed(attachData);
	}
	
	public int getStackSize() {
		return 0;
	}

	/**
	 * After the superclass handles the change, stores the fragment from the spec mapped to
	 * lastCheckView; a button with no spec keeps the previous value.
	 */
	protected void onCheckedChanged(Button buttonView, Button lastCheckView) {
		super.onCheckedChanged(buttonView, lastCheckView);

		FragmentSpec curSpec = getSpec(lastCheckView);
		if (curSpec != null) {
			currentFragment = curSpec.getFragment();
		}
	}

	@Override
	public void onCreateFragment(Bundle savedInstanceState, Object attachData) {
	}
	
	/**
	 * Valid indexes run from 0 to childCount - 1; others are ignored. performClick runs the
	 * button's normal click handling, as a tap would.
	 */
	public void setChecked(int index) {
		if (index < getChildCount() && index > -1) {
			getRadioButtonAt(index).performClick();
		}
	}

	/**
	 * The animation ids are stored before setChecked so they are already set when the click is
	 * handled.
	 */
	public void switchTab(int index, int animIn, int animOut) {
		mAnimIn = animIn;
		mAnimOut = animOut;
		setChecked(index);
	}

	public Fragment getCurrentFragment() {
		return currentFragment;
	}

	public void onThemeChanged(Context context, String newTheme) {
		
	}
	
	
}
