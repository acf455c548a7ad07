/*
 * Immutable pair of host and port for one server address.
 */
package com.wellebex.message.net;

/** 服务器地址：主机和端口 */
public class NetworkAddr {
    private final String host;
    private final int port;

    public NetworkAddr(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }
}
