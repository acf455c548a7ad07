package com.wellebex.armo.sdk.impl.net;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/*
 * 授权信任管理器
 */
final class PermissiveTrustManager
    implements X509TrustManager
{

    public final X509Certificate[] getAcceptedIssuers()
    {
        return	null;
    }
    public final void checkClientTrusted(X509Certificate[] certs, String authType){}

    public final void checkServerTrusted(X509Certificate[] certs, String authType){}

    final SslChannel channel;

    /**
     * Created with the SslChannel it serves.
     */
    PermissiveTrustManager(SslChannel sslChannel)
    {
        channel = sslChannel;
    }
}
