/*
 * Contract for a session's settings as paired getters and setters: timeout, heartbeat interval,
 * retry count, login account and mode, client host name, IP and MAC address, network type, OS
 * details and one or more server addresses.
 */
package com.wellebex.message.interfaces;

import com.wellebex.message.net.NetworkAddr;

import java.util.List;

/** 会话的连接与登录配置 */
public interface IH5SessionSettings {
    void setTimeout(int timeout);

    int getTimeout();

    void setHeartbeatInterval(int heartbeatInterval);

    int getHeartbeatInterval();

    void setAccount(String account);

    String getAccount();

    void setLoginMode(int loginMode);

    int getLoginMode();

    void setHostName(String hostName);

    String getHostName();

    void setIpAddress(String ipAddress);

    String getIpAddress();

    void setMacAddress(String macAddress);

    String getMacAddress();

    void setAddress(NetworkAddr address);

    void setAddresses(List<NetworkAddr> addresses);

    /**
     * Indexed access into the addresses; what happens with an index out of range is up to the
     * implementation.
     */
    NetworkAddr getAddress(int index);

    List<NetworkAddr> getAddresses();

    void setRetryCount(int retryCount);

    int getRetryCount();

    void setNetworkType(String networkType);

    String getNetworkType();

    void setOsInfo(String osInfo);

    String getOsInfo();
}
