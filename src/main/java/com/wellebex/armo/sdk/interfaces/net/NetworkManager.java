/*
 * Contract for one connection to a server. It covers connecting and closing, sending events with
 * answers delivered to a Handler or a listener, address lists, environment, status and event
 * listeners, and traffic counters. INetworkService gives default bodies for several of these by
 * forwarding to its own methods.
 */
package com.wellebex.armo.sdk.interfaces.net;

import android.os.Handler;

import com.wellebex.armo.sdk.common.config.Environment;
import com.wellebex.armo.sdk.common.config.NetworkAddr;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.armo.sdk.interfaces.exception.NetworkException;

import java.util.List;

/**
 * 网络管理：一条到服务器的连接及其上的请求。
 */
public interface NetworkManager {

	void send(INetworkEvent event, Handler handler);

	void send(INetworkEvent event, NetworkListener listener);

	/** 直接发出事件（认证时用），应答由调用方自己读。 */
	void sendAndWait(INetworkEvent event);

	/**
	 * Connects with the settings already given; open also chooses a connection type.
	 */
	void connect() throws NetworkException;

	/** 按连接类型（0 HTTP，1 TCP，2 HTTPS，3 SSL）连接。 */
	void open(int connType, int netType) throws NetworkException;

	void disconnect();

	void shutdown();

	boolean isConnected();

	String getConnectionId();

	void setConnectionType(int connType) throws NetworkException;

	/**
	 * setAddrs and setAddresses both take the server address list; INetworkService makes
	 * setAddresses call setAddrs.
	 */
	void setAddrs(List<NetworkAddr> addrs);

	void setAddresses(List<NetworkAddr> addrs);

	/** 负载均衡地址（SSL 地址列表）。 */
	void setBalanceAddresses(List<NetworkAddr> addrs);

	void setLoadBalanceEnabled(boolean enabled);

	List<NetworkAddr> getAddressList();

	Environment getEnvironment();

	void setEnvironment(Environment environment);

	void setStatusListener(NetworkStatusListener listener);

	void setConnStatusListener(NetConnStatusListener listener);

	/**
	 * addListener adds to the event listeners, and clearListeners removes them.
	 */
	void addListener(NetworkListener listener);

	/** 成交回报（111）监听。 */
	void addPushListener(NetworkListener listener);

	void clearListeners();

	/** 连接上收发的字节数（流量统计）。 */
	long getTotalBytes();

	void resetCounters();
}
