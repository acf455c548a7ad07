/*
 * A base view for one page of a tabbed pager, with lazy readiness, focus memory and a data bundle.
 * activate() asks isReadyToShow() until it returns true, and from then on it restores the view
 * that held focus when saveFocus() last ran. saveFocus() also dismisses any keyboard created by
 * initKeyBoard. Pages send data out through sendData to a controller that must be set first, and
 * they receive data through a Bundle created on first read.
 */
package com.wellebex.winner.views.tab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.wellebex.winner.application.items.MySoftKeyBoard;

/**
 * Title:TabPage
 * Description: 带TAB的ViewPager里的页面
 * 
 */
public abstract class TabPage extends LinearLayout {
	private View focusedView;
	private TabViewPagerController controller;
	private Bundle bundle;
	/**
	 * Once isReadyToShow() has returned true this stays true, so readiness is never checked again.
	 */
	private boolean loaded = false;
	protected MySoftKeyBoard keyBoard ;
	public TabPage(Context context) {
		super(context);
	}

	public TabPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TabPage(Context context, TabViewPagerController listener) {
		super(context);
		setTabViewPagerController(listener);
	}

	public void activate() {
		if (!loaded) {
			// While isReadyToShow() returns false, each later activate() call retries and focus is
			// not restored.
			loaded = isReadyToShow();
		}
		if (loaded) {
			restoreFocus();
		}
	}

	protected void restoreFocus() {
		if (focusedView != null) {
			focusedView.requestFocus();
		}
	}

	/**
	 * 返回数据是否准备好，默认true
	 */
	protected boolean isReadyToShow() {
		return true;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data){
		
	}
	
	protected void saveFocus() {
		if(keyBoard!=null){
			keyBoard.dismiss();
		}
		// findFocus() returns null when nothing inside this page has focus, and restoreFocus then
		// does nothing.
		focusedView = findFocus();
	}

	/**
	 * 是否需要初始化页面，默认true
	 */
	protected boolean needsInit() {
		return true;
	};

	public void setTabViewPagerController(TabViewPagerController listener) {
		controller = listener;
	}

	/**
	 * The controller is set only by the three-argument constructor or setTabViewPagerController,
	 * so one of them must run before this call.
	 */
	public final void sendData(String type, Bundle data){
		controller.sendData(type, data);
	}
	
	/**
	 * initView()后调用
	 */
	public final void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}
	
	protected abstract void initView();
	
	/**
	 * Never returns null: when no bundle was passed in, an empty one is created and kept, so later
	 * writes reach the same object.
	 */
	public final Bundle getBundle() {
		if(bundle == null){
			bundle = new Bundle();
		}
		return bundle;
	}

	public final void initKeyBoard(Activity activity){
		keyBoard = new MySoftKeyBoard(activity, 0);
	}
	
	public MySoftKeyBoard getKeyBoard(){
		return keyBoard;
	}
}
