package com.wellebex.armo.sdk.impl.net;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * HTTPS 通道的证书信任：接受任何证书。
 */
final class HttpsTrustManager implements X509TrustManager {

	final HttpsChannel channel;

	HttpsTrustManager(HttpsChannel channel) {
		this.channel = channel;
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return new X509Certificate[0];
	}

	@Override
	public void checkClientTrusted(X509Certificate[] certs, String authType) {
	}

	@Override
	public void checkServerTrusted(X509Certificate[] certs, String authType) {
	}
}
