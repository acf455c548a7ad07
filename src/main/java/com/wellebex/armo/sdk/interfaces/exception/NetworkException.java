/*
 * Checked exception raised by the connect and connection-type methods of NetworkManager and
 * INetworkService; it carries only a message.
 */
package com.wellebex.armo.sdk.interfaces.exception;

/**
 * 网络异常。
 */
public class NetworkException extends Exception {

	public NetworkException(String message) {
		super(message);
	}
}
