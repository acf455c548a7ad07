/*
 * Extends NetworkManager with the service's own methods for connections, addresses, listeners,
 * timeouts and traffic counters. Several NetworkManager methods get default bodies here that
 * forward to those service methods. An implementer therefore writes the service methods, and
 * callers holding only a NetworkManager reach them through the defaults. Besides the normal
 * address list there is a separate SSL list, enabled through setUseSslAddrs.
 */
package com.wellebex.armo.sdk.interfaces.net;

import android.os.Handler;

import com.wellebex.armo.sdk.common.config.NetworkAddr;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.armo.sdk.interfaces.exception.NetworkException;

import java.util.List;

/**
 * 网络服务。NetworkManager 的各方法在此转到服务自己的方法。
 */
public interface INetworkService extends NetworkManager {

	void onReceive(byte[] rawData, int offset);

	void connectType(int type) throws NetworkException;

	void connectWithAddrIndex(int type, int index) throws NetworkException;

	void setConnType(int type) throws NetworkException;

	void setAddrIndex(int index) throws NetworkException;

	void release();

	void reconnect(boolean available);

	List<NetworkAddr> getAddrs();

	void send(INetworkEvent event);

	void sendWithHandler(INetworkEvent event, Handler handler);

	/**
	 * Target of the default send(event, listener) below; sendWithHandler plays the same role for
	 * the Handler overload.
	 */
	void sendWithListener(INetworkEvent event, NetworkListener listener);

	void sendWithFallback(INetworkEvent event);

	void addPendingCallback(NetworkListener callback, INetworkEvent event);

	void addAddr(NetworkAddr addr);

	void setSslAddrs(List<NetworkAddr> addrs);

	void notifyError(int requestId, int statusCode, String errorMessage);

	void setDefaultListener(NetworkListener listener);

	void removeListener(NetworkListener listener);

	void checkTimeouts() throws RuntimeException;

	long getTotalBytes();

	void resetCounters();

	String getAddrString();

	String getCurrentAddr();

	boolean isChannelBusy();

	void setCharset(String charset);

	void closeChannel();

	void setSkipMarkId(boolean skip);

	void setHeartbeatMode(int mode);

	void setUseSslAddrs(boolean value);

	void setListener202(NetworkListener listener);

	void setListener111(NetworkListener listener);

	void setListener301(NetworkListener listener);

	void setListener65002(NetworkListener listener);

	void setListener112(NetworkListener listener);

	/**
	 * The two send overloads differ only in where the answer goes: a Handler or a NetworkListener.
	 */
	@Override
	default void send(INetworkEvent event, Handler handler) {
		sendWithHandler(event, handler);
	}

	@Override
	default void send(INetworkEvent event, NetworkListener listener) {
		sendWithListener(event, listener);
	}

	/**
	 * netType is ignored; only connType is passed on, using the codes listed on
	 * NetworkManager.open.
	 */
	@Override
	default void open(int connType, int netType) throws NetworkException {
		connectType(connType);
	}

	@Override
	default void setConnectionType(int connType) throws NetworkException {
		setConnType(connType);
	}

	/**
	 * setAddresses and setAddrs are one operation, so an implementer only needs setAddrs.
	 */
	@Override
	default void setAddresses(List<NetworkAddr> addrs) {
		setAddrs(addrs);
	}

	/**
	 * The balance address list is stored as the SSL address list.
	 */
	@Override
	default void setBalanceAddresses(List<NetworkAddr> addrs) {
		setSslAddrs(addrs);
	}

	/**
	 * Enabling load balancing turns on use of the SSL address list set above.
	 */
	@Override
	default void setLoadBalanceEnabled(boolean enabled) {
		setUseSslAddrs(enabled);
	}

	@Override
	default List<NetworkAddr> getAddressList() {
		return getAddrs();
	}

	/**
	 * A push listener goes into the slot set by setListener111, which NetworkManager documents as
	 * trade reports.
	 */
	@Override
	default void addPushListener(NetworkListener listener) {
		setListener111(listener);
	}
}
