/*
 * Parses a server address string into a host, a name and up to four ports, and carries per-server
 * TLS settings: a client key store with its password and a trust configuration that
 * getTrustManagers turns into trust managers. The constructor first fills every port from the
 * second field, then either overrides three of them or sets the name from later fields.
 */
package com.wellebex.armo.sdk.common.config;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.Base64;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * 服务器地址。写法："host:port:name"（各通道同一端口），或 "host:httpPort:tcpPort:httpsPort:sslPort"；
 * 负载均衡给出的 "host:port" 是 SSL 地址。
 */
public class NetworkAddr {

	private String host;
	private String name;
	private int port;
	private int httpPort;
	private int httpsPort;
	private int sslPort;
	private int timeout;
	private String accessCode;
	private Object securityConfig;
	private Object trustConfig;
	private String key;
	private byte[] clientKey;
	private String keyPassword = "";

	public NetworkAddr(String address) {
		this(address, false);
	}

	/**
	 * Example: "h:80:81:443:8443" without ssl gives port 81, httpPort 80, httpsPort 443, sslPort
	 * 8443 and no name; "h:9000:main" gives every port 9000 and name main. With ssl true a third
	 * field is always taken as the name.
	 */
	public NetworkAddr(String address, boolean ssl) {
		String[] parts = address.trim().split(":");
		host = parts[0];
		int first = Integer.parseInt(parts[1].trim()); // an entry without a port (an empty site list) is refused
		port = httpPort = httpsPort = sslPort = first;
		if (!ssl && parts.length >= 5) {
			port = Integer.parseInt(parts[2].trim());
			httpsPort = Integer.parseInt(parts[3].trim());
			sslPort = Integer.parseInt(parts[4].trim());
		} else if (parts.length >= 3) {
			name = parts[2];
		}
	}

	public String getHost() {
		return host;
	}

	public String getName() {
		// Falls back to host:port when the address had no name field.
		return name != null ? name : getAddress();
	}

	/** "host:port"（TCP 端口）。 */
	public String getAddress() {
		return host + ":" + port;
	}

	public int getPort() {
		return port;
	}

	public int getHttpPort() {
		return httpPort;
	}

	public int getHttpsPort() {
		return httpsPort;
	}

	public int getSslPort() {
		return sslPort;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void setAccessCode(String accessCode) {
		this.accessCode = accessCode;
	}

	/** 安全配置：客户端证书库 BKS 的字节（Tool.getSecurityConfig），口令与 HttpManager 载入同一证书库时相同。 */
	public void setSecurityConfig(Object securityConfig) {
		this.securityConfig = securityConfig;
		// Only a byte array is taken as the client key store; any other object is stored but
		// leaves the client key unchanged.
		if (securityConfig instanceof byte[]) {
			setClientKey((byte[]) securityConfig, "KEYSTORE_PASSWORD");
		}
	}

	public void setTrustConfig(Object trustConfig) {
		this.trustConfig = trustConfig;
	}

	/** 信任配置（服务器证书 DER 的 Base64 文本，Tool.getTrustConfig）所信任的 TrustManager；没有时为 null，即用系统信任。 */
	public TrustManager[] getTrustManagers() throws GeneralSecurityException, IOException {
		if (!(trustConfig instanceof String)) {
			return null;
		}
		// MIME decoding tolerates line breaks in the Base64 text; the decoded bytes must form one
		// DER certificate.
		byte[] der = Base64.getMimeDecoder().decode(((String) trustConfig).trim());
		KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
		// Loading with null initialises an empty key store, which setCertificateEntry requires.
		ks.load(null, null);
		ks.setCertificateEntry("server", CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der)));
		// The resulting factory trusts only the one server certificate stored above.
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(ks);
		return tmf.getTrustManagers();
	}

	public String getKey() {
		return key;
	}

	/** SSL 客户端证书（BKS）；没有时 SSL 连接不建立。 */
	public byte[] getClientKey() {
		return clientKey;
	}

	public void setClientKey(byte[] clientKey, String keyPassword) {
		this.clientKey = clientKey;
		this.keyPassword = keyPassword;
	}

	public String getKeyPassword() {
		return keyPassword;
	}

	@Override
	public String toString() {
		return getAddress();
	}
}
