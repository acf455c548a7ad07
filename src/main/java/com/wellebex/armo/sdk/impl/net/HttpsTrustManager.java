/*
 * Checks the server certificate chains of the HTTPS channel against the platform's default
 * certificate store, by handing each chain to the default X509 trust manager of a
 * TrustManagerFactory built on every call. Client checks and the accepted-issuer list do no
 * checking of their own.
 */
package com.wellebex.armo.sdk.impl.net;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * HTTPS 通道的证书信任：服务器证书按系统信任检查。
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
	public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory load the platform's default certificate store.
			tmf.init((KeyStore) null);
			((X509TrustManager) tmf.getTrustManagers()[0]).checkServerTrusted(certs, authType);
		} catch (NoSuchAlgorithmException | KeyStoreException e) {
			// Lookup failures for the algorithm or the store come back as a CertificateException,
			// so callers see one failure type for a refused chain.
			throw new CertificateException(e);
		}
	}
}
