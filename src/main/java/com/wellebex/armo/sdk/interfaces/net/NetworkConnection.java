/*
 * Base for a network connection that keeps a primary and a backup address and watches device
 * connectivity through its own NetworkChangeReceiver. connect runs stop, which unregisters the
 * receiver, then restart, which calls the subclass prepare before registering the receiver again,
 * so registration happens only after prepare has run. Subclasses supply the transport through the
 * abstract hooks, and events given to onNetworkEvent go straight to handleEvent.
 */
package com.wellebex.armo.sdk.interfaces.net;

import android.content.BroadcastReceiver;

import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.sdk.common.config.NetworkAddr;
import com.wellebex.armo.sdk.common.net.NetworkService;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.armo.sdk.interfaces.exception.NetworkException;

import java.util.LinkedList;

/**
  * 文件：NetworkConnection.java
  * 描述 ：网络连接抽象类
  */
public abstract class NetworkConnection {
	public static String TAG = "NetworkConnection";

	/**未联网*/
	public final static int NET_NONE = 0;
	/**wifi联网*/
	public final static int NET_WIFI = 1;
	/**mobile网络联网*/
	public final static int NET_MOBILE = 2;
	
	protected LinkedList<Object> queue = new LinkedList<Object>();
	protected NetworkService service = null;
	
	protected NetworkAddr primaryAddr = null;
	protected NetworkAddr backupAddr = null;
	/**
	 * Marked true by connect just before restart runs.
	 */
	protected boolean started = false;
	/** 是否自动重连网络连接 */
	protected boolean autoReconnect = false;
	
	/** 网络监听Receiver */
	private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);
	
	/**
	 * Only stores the service; the receiver built for this instance is not registered until
	 * restart runs.
	 */
	protected NetworkConnection(NetworkService svr) {
		super();
		this.service = svr;
	}
	
	/**
	 * 预约断线时是否重新连接flag
	 * @param autoReconnect
	 */
	public void setAutoReconnect(boolean autoReconnect) {
		this.autoReconnect = autoReconnect;
	}
	
	/**
	 * 停止当前连接后重新开始连接
	 * @param addr        未使用
	 * @throws NetworkException
	 */
	public void connect(NetworkAddr addr) throws NetworkException {
		// stop runs first so that a repeated connect unregisters the receiver before restart
		// registers it again.
		stop();
		started = true;
		restart();
	}

	/**
	 * 设置备用服务器
	 * @param backupAddr
	 */
	public void setBackupAddr(final NetworkAddr backupAddr) {
		this.backupAddr = backupAddr;
	}

	/**
	 * 设置主服务器
	 * @param primaryAddr
	 */
	public void setPrimaryAddr(NetworkAddr primaryAddr) {
		this.primaryAddr = primaryAddr;
	}
	
	/**
	 * <b>参数：</b>
	 * 1. netSate 网络状态:
	 *    移动通信       -    2
	 *    无移动通信     -    0
	 *    Wifi 连接      -    1
	 * 
	 * */
	protected void onStateChanged(int netSate) {
		
	}
	
	/**
	 * 外在停止
	 */
	public final boolean stop() {
		// 注销网络监听服务
		DtkConfig.getInstance().unregisterNetworkReceiver(networkReceiver);
		return doConnect();
	}
	
	/** 
	 *  调用 prepare 后重新注册网络监听服务
	 */
	public final void restart() {
		// prepare runs before registration so the subclass is set up before the receiver can
		// deliver onStateChanged.
		prepare();
		DtkConfig.getInstance().registerNetworkReceiver(networkReceiver);
	}
	
	/**
	 * 设置参考地址
	 * 
	 * @param addr  网络地址
	 */
	public void setAddr(final NetworkAddr addr) {
		// Writes the same field as setPrimaryAddr; whichever of the two runs last wins.
		primaryAddr = addr;
	}

	public boolean isAvailable() {
		// The base class always reports available; subclasses may override this.
		return true;
	}

	abstract public void handleEvent(Object event);

	/**
	 * Forwards the event unchanged to the subclass handleEvent, on the caller's thread.
	 */
	public void onNetworkEvent(INetworkEvent event) {
		// 推送监听事件
		this.handleEvent(event);
	}

	public abstract void prepare();

	public abstract void release();

	public abstract void onConnected();

	/**
	 * 
	 * @param byType
	 *            FROM_SERVER
	 * @param data
	 *            byte[]
	 */
	public abstract void handleReceived(int byType, byte[] data);

	public abstract boolean doConnect();

	public abstract void doDisconnect();

}
