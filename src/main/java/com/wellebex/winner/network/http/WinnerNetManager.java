/*
 * Holds one lazily created, process-wide instance that owns a single HttpManager. send creates the
 * manager on first use, queues the packet's request and returns that request's serial so that
 * replies can be matched.
 */
package com.wellebex.winner.network.http;

import com.wellebex.winner.network.http.packet.HsHttpPacket;

/**
 * 网络事件处理管理
 */
public class WinnerNetManager {
	private HttpManager httpManager;
	private static WinnerNetManager instance;
	/**
	 * Guards creation of both the instance and its HttpManager.
	 */
	private static Object lock = new Object();

	public static WinnerNetManager getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new WinnerNetManager();
				}
			}
		}
		return instance;
	}

	public void initHttpManager() {
		if (httpManager == null) {
			synchronized (lock) {
				if (httpManager == null) {
					httpManager = new HttpManager();
				}
			}
		}
	}

	/**
	 * 发送数据包，如果为网络事件，则添加至待发送的列表
	 * 
	 * @param packet
	 *            待发送的网络包
	 * @param listener
	 *            接受对方返回的事件
	 * @return 返回对应的流水号
	 */
	public int send(HsHttpPacket packet, HttpNetworkListener listener) {
		initHttpManager();
		// -1 is returned only if no manager exists.
		int serial=-1;
		if (httpManager != null) {
			// 网络请求时，加入队列
			httpManager.enqueue(packet.getRequest(), listener);
			serial=packet.getRequest().getHead().getSerial();
		}
	
		return serial;
	}

}
