/*
 * An X509 trust manager that accepts any client certificate and delegates server-chain checks to
 * the platform's default trust manager, and that keeps a reference to its `SslChannel`.
 */
package com.wellebex.armo.sdk.impl.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/*
 * 授权信任管理器
 */
final class PermissiveTrustManager
    implements X509TrustManager
{

    public final X509Certificate[] getAcceptedIssuers()
    {
        // It returns null rather than an empty array.
        return	null;
    }
    /**
     * Client certificates are never checked.
     */
    public final void checkClientTrusted(X509Certificate[] certs, String authType){}

    /** 服务器证书按系统信任检查（SslChannel 的地址没有信任配置时所用的信任）。 */
    public final void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException
    {
        try
        {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null `KeyStore` makes the factory load the system default trust anchors; the
            // factory is rebuilt on every check.
            tmf.init((KeyStore) null);
            ((X509TrustManager) tmf.getTrustManagers()[0]).checkServerTrusted(certs, authType);
        }
        catch (CertificateException e)
        {
            // Certificate rejections pass through unchanged.
            throw e;
        }
        catch (GeneralSecurityException e)
        {
            // Other security failures are wrapped so that callers only see `CertificateException`.
            throw new CertificateException(e);
        }
    }

    final SslChannel channel;

    PermissiveTrustManager(SslChannel sslChannel)
    {
        channel = sslChannel;
    }
}
