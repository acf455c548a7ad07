/*
 * Answers whether the device has a connected network and measures TCP connect time to a list of
 * server addresses. isNetworkAvailable asks the system through the context held by DtkConfig.
 * measureSpeed copies the address list and starts one background thread that connects to each
 * address in turn. That thread reports every result to the listener, whether the connect worked or
 * not.
 */
package com.wellebex.armo.sdk.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.sdk.common.config.NetworkAddr;
import com.wellebex.armo.sdk.interfaces.net.NetworkMeasureListener;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态与站点测速。
 */
public class NetworkUtils {

	/** 没有 Context 时按可用处理。 */
	public static boolean isNetworkAvailable() {
		Context context = DtkConfig.getInstance().getContext();
		// Without a context the system cannot be asked, so the check reports the network as
		// available rather than as missing.
		if (context == null) {
			return true;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 在后台线程逐个测 TCP 建连耗时，每个地址回调一次。 */
	public static void measureSpeed(List<NetworkAddr> addrs, final NetworkMeasureListener listener) {
		// The copy lets the caller change its own list while the background thread walks this
		// snapshot.
		final List<NetworkAddr> list = new ArrayList<NetworkAddr>(addrs);
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (NetworkAddr addr : list) {
					long start = System.currentTimeMillis();
					boolean failed = false;
					Socket socket = new Socket();
					try {
						// Connect waits at most 5000 ms. A refused, unresolved or timed-out host
						// sets failed. The elapsed time still counts the wait, so a timeout
						// reports about 5000.
						socket.connect(new InetSocketAddress(addr.getHost(), addr.getPort()), 5000);
					} catch (Exception e) {
						failed = true;
					} finally {
						try {
							socket.close();
						} catch (Exception e) {
						}
					}
					// Runs on the measuring thread, not the caller's thread, once per address in
					// list order, including failed ones.
					listener.onMeasured(addr, System.currentTimeMillis() - start, failed);
				}
			}
		}, "measureSpeed").start();
	}
}
