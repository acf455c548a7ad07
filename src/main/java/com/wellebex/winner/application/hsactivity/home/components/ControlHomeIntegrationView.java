/*
 * Hosts the home icon view, filling it from the presenter when built and again on request. init
 * creates the icon view and the presenter, loads the user's icon list, then attaches the icon view
 * through refreshView. refreshIfChanged reloads only when HomeControlToolUtils.sHomeIconLoaded is
 * set, and it clears that flag.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ControlHomeIntegrationView extends LinearLayout {
	/**
	 * 当前运行
	 */
	private int currentMode = -1;

	/**
	 * 系统栏目图标
	 */
	private ControlHomeIconView iconView;

	/**
	 * 代理
	 */
	private ControlHomeIntegrationViewPresenter presenter;

	public ControlHomeIntegrationView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public ControlHomeIntegrationView(Context context) {
		super(context);

		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);

		iconView = new ControlHomeIconView(getContext());
	
		presenter = new ControlHomeIntegrationViewPresenter(iconView);
		
		loadData();
	}
	
	private void loadData(){
		ArrayList<CenterControlData> iconList = presenter.getUserIconList();
		
		if(iconList != null && iconList.size() > 0){
			this.setIcons(iconList);
		}
		refreshView();
	}

	private void onModeOne() {		
	}

	/**
	 * 重新刷新用户收藏的界面
	 */
	private void refreshView() {

		// Removing first keeps the icon view from being added twice when this runs again after
		// init.
		removeAllViews();

		LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		refresh();

		addView(iconView,params);
	}

	public void switchMode(HashMap<String, List<CenterControlData>> dataMap , boolean isLogin) {

		if (isLogin) {
			
			if (currentMode != 1) {
				currentMode = 1;
				
				onModeOne();
			}
		} else {
			
			if (currentMode != 0) {
				currentMode = 0;
				refreshView();
			}
		}
	}

	public void refresh() {
	}

	public synchronized void setIcons(List<CenterControlData> iconList) {
		
		iconView.setDataList(iconList);
	}
	
	public void refreshFromServer(){
		presenter.refresh();
	}
	public void refreshIfChanged() {
		// Clearing the flag before reloading means each load is applied once.
		if (HomeControlToolUtils.sHomeIconLoaded) {
			HomeControlToolUtils.sHomeIconLoaded = false;
			setIcons(presenter.getUserIconList());
		}
	}
}
