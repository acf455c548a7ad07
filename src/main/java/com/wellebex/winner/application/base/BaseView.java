/*
 * Abstract base for pages that UiManager builds by reflection and swaps in its container: the
 * constructor stores context, id and bundle, then calls the subclass's initViews, which must set
 * rootView because getView dereferences it.
 */
package com.wellebex.winner.application.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.wellebex.winner.tools.HsLog;

public abstract class BaseView implements View.OnClickListener, View.OnTouchListener {
	/**
	 * Shared by every page through the static setter.
	 */
	protected static Handler handler;

	public ViewGroup rootView;

	protected LayoutInflater inflater;

	public static void setHandler(Handler handler) {
		BaseView.handler = handler;
	}

	/**
	 * 当前的Id
	 */
	protected String viewId;

	/**
	 * 上游跳转传参
	 */
	public Bundle bundle;
	
	public Context context; 

	protected abstract void initViews();

	public BaseView(Context context, String id, Bundle bundle) {
		this.context = context; 
		this.viewId = id;
		this.bundle = bundle;
		this.inflater = LayoutInflater.from(context);
		// Runs before the subclass's own field initializers and constructor body, so initViews
		// cannot rely on state they set.
		initViews();
	}

	public View getView() {
		// Default full-size params are added only when the page set none.
		if (rootView.getLayoutParams() == null) {
			rootView.setLayoutParams(new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}

		return rootView;
	}

	public String getId() {
		return viewId;
	}

	@Override
	public void onClick(View v) {

	}
	

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		HsLog.error("===============");
		return true;
	}

	protected View findViewById(int id) {
		return rootView.findViewById(id);
	}
	
	protected abstract void init();

	public void onResume() {
	
	}
	
	public void onPause() {
	
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event){
		return false;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	public Bundle getBundle() {
		return bundle;
	}
	
	public void onDestory(){
	}
}
