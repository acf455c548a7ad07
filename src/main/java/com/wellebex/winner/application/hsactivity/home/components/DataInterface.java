/*
 * Abstract base for home components. It keeps the Activity and Handler it is given and builds a
 * SkinFactory at construction. Subclasses implement the create, view, network-data and
 * pause/resume hooks.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

/**
 * 这是一个数据的基本类
 */
public abstract class DataInterface {

	public Activity activity;

	public Handler mHandler;

	/**
	 * Not set here; it stays null until a subclass assigns it.
	 */
	public SkinFactory.SkinBase skin;

	public SkinFactory skinFactory;

	public DataInterface(Activity activity, Handler handler) {
		this.activity = activity;
		this.mHandler = handler;
		skinFactory = new SkinFactory(activity);
	}

	/**
	 * 创建信息
	 */
	public abstract void onCreate();

	/**
	 * 得到view
	 * 
	 * @param view
	 */
	public abstract void getView(ViewGroup view);

	/**
	 * 接收数据
	 * 
	 * @param netWorkEvent
	 */
	public abstract void receiveData(INetworkEvent netWorkEvent);

	public abstract void onPause();

	public abstract void onResume();

}
