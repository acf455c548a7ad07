/*
 * Places the home integration view into a parent given by the DataInterface host and refreshes it
 * on resume.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

/**
 * 定制首页
 */
public class ControlHomeIntegrationWidget extends DataInterface {

	/**
	 * 当前运行界面
	 */
	private ControlHomeIntegrationView integrationView;

	@Override
	public void getView(ViewGroup parent) {
		integrationView = new ControlHomeIntegrationView(activity);
		parent.addView(integrationView);
	}

	public ControlHomeIntegrationWidget(Activity context, Handler handler) {
		super(context, handler);
	}

	@Override
	public void receiveData(INetworkEvent event) {
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void onResume() {
		// integrationView is assigned only in getView, so getView must run before onResume. The
		// server request runs asynchronously, while refreshIfChanged applies any icons already
		// flagged as loaded.
		integrationView.refresh();
		integrationView.refreshFromServer();
		integrationView.refreshIfChanged();
	}

	@Override
	public void onPause() {
	}
}
