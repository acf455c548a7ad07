/*
 * Turns connectivity broadcasts into one of the NetworkConnection NET_ constants and passes it to
 * the owning connection's onStateChanged. Wi-Fi takes precedence over mobile, and a network type
 * that the ConnectivityManager does not report counts as disconnected.
 */
package com.wellebex.armo.sdk.interfaces.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 类名：NetworkChangeReceiver.java
 * 描述：网络状态变化监听Receiver
 */
final class NetworkChangeReceiver extends BroadcastReceiver {
	
	final NetworkConnection connection;
	
	NetworkChangeReceiver(NetworkConnection connection) {
		super();
		this.connection = connection;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		// Starts as DISCONNECTED, so a device with no Wi-Fi NetworkInfo falls into the mobile or
		// no-network branch instead of failing.
		NetworkInfo.State wifiState = NetworkInfo.State.DISCONNECTED;
		NetworkInfo wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiNetworkInfo != null) {
			wifiState = wifiNetworkInfo.getState();
		}
		
		NetworkInfo.State mobileState = NetworkInfo.State.DISCONNECTED;
		NetworkInfo mobileNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobileNetworkInfo != null) {
			mobileState = mobileNetworkInfo.getState();
		}
		
		// Only CONNECTED counts as up, so CONNECTING and other states are treated as down. For
		// example, Wi-Fi CONNECTING with mobile CONNECTED reports NET_MOBILE, and Wi-Fi CONNECTED
		// reports NET_WIFI whatever the mobile state is.
		if (wifiState != null && 
			mobileState != null
			&& NetworkInfo.State.CONNECTED != wifiState
			&& NetworkInfo.State.CONNECTED == mobileState) {
			// 手机网络连接成功
			connection.onStateChanged(NetworkConnection.NET_MOBILE);
		} else if (wifiState != null && mobileState != null
			&& NetworkInfo.State.CONNECTED != wifiState
			&& NetworkInfo.State.CONNECTED != mobileState) {
			// 手机没有任何网络
			connection.onStateChanged(NetworkConnection.NET_NONE);
		} else if (wifiState != null && NetworkInfo.State.CONNECTED == wifiState) {
			// 无线网络连接成功
			connection.onStateChanged(NetworkConnection.NET_WIFI);
		}
	}
}
