/*
 * Holds one session's connection and login settings: timeout, heartbeat interval, account, login
 * mode, client host, IP and MAC details, server addresses, retry count, network type and OS
 * description. Apart from the address methods, each setter stores its value unchecked and each
 * getter returns it.
 */
package com.wellebex.message.net;

import com.wellebex.message.interfaces.IH5SessionSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class SessionSettings implements IH5SessionSettings {
	private String extraInfo;
	private String remark;
	private String extraData;
	// 超时时间
	private int timeout;
	final int idleTimeout = 180;
	/**
	 * Defaults to 180 until setHeartbeatInterval overrides it; timeout gets its default of 30000
	 * in the constructor instead.
	 */
	private int heartbeatInterval = 180;
	// 资金账号
	private String account;

	// 登录模式
	private int loginMode;
	private String hostName;
	private String ipAddress;
	private String macAddress;

	private ArrayList<NetworkAddr> addresses = new ArrayList<NetworkAddr>();
	private int retryCount = 0;
	private String networkType = "mobile";
	private String osInfo;

	public SessionSettings() {
		// Joins the JVM's os.name and os.version properties with one space; a missing property
		// appears as the text null through string concatenation.
		Properties props = System.getProperties();
		osInfo = props.getProperty("os.name") + " "
						+ props.getProperty("os.version");
		this.timeout = 30000;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	@Override
	public int getTimeout() {
		return timeout;
	}

	@Override
	public void setHeartbeatInterval(int heartbeatInterval) {
		this.heartbeatInterval = heartbeatInterval;
	}

	@Override
	public int getHeartbeatInterval() {
		return this.heartbeatInterval;
	}

	/**
	 * @param account
	 *            资金账号
	 */
	@Override
	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * @return 资金账号
	 */
	@Override
	public String getAccount() {
		return this.account;
	}

	/**
	 * @param loginMode
	 *            登录模式
	 */
	@Override
	public void setLoginMode(int loginMode) {
		this.loginMode = loginMode;
	}

	/**
	 * @return 登录模式
	 */
	@Override
	public int getLoginMode() {

		return this.loginMode;
	}

	/**
	 * @param hostName
	 *            客户端设备名称
	 */
	@Override
	public void setHostName(String hostName) {
		this.hostName = hostName;

	}

	/**
	 * @param ipAddress
	 *            连接服务器的IP地址
	 */
	@Override
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;

	}

	/**
	 * @param macAddress
	 *            客户端设备的物理地址
	 */
	@Override
	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;

	}

	@Override
	public void setAddress(NetworkAddr address) {
		// Clears before adding, so afterwards the list holds exactly this one entry, even when it
		// is null.
		this.addresses.clear();
		this.addresses.add(address);

	}

	@Override
	public void setAddresses(List<NetworkAddr> addresses) {
		// Copies the elements into the internal list instead of keeping the caller's list; a null
		// argument throws in addAll after the clear, leaving the list empty.
		this.addresses.clear();
		this.addresses.addAll(addresses);
	}

	@Override
	public NetworkAddr getAddress(int index) {
		// An index outside 0 to size-1 yields null instead of an exception; with two addresses,
		// index 2 or -1 returns null.
		if (index < 0 || index >= this.addresses.size()) {
			return null;
		}
		return this.addresses.get(index);
	}

	@Override
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;

	}

	@Override
	public List<NetworkAddr> getAddresses() {
		// Returns the internal list itself, so a caller that adds or removes entries changes these
		// settings directly.
		return this.addresses;
	}

	@Override
	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	@Override
	public String getNetworkType() {
		return this.networkType;
	}

	@Override
	public void setOsInfo(String osInfo) {
		this.osInfo = osInfo;
	}

	@Override
	public String getOsInfo() {
		return this.osInfo;
	}

	/**
	 * @return 客户端设备名称
	 */
	@Override
	public String getHostName() {
		return this.hostName;
	}

	/**
	 * @return 连接服务器的IP地址
	 */
	@Override
	public String getIpAddress() {
		return this.ipAddress;
	}

	/**
	 * @return 客户端设备的mac地址
	 */
	@Override
	public String getMacAddress() {
		return this.macAddress;
	}

	/**
	 * @return 服务器连接失败重试次数
	 */
	@Override
	public int getRetryCount() {
		return this.retryCount;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public String getExtraData() {
		return this.extraData;
	}
}
