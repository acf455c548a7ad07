// Stand-in quote/trade server for tests and the start command: the SSL trade listener (the app's SSL channel, type 3).
package com.wellebex.stub.server;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * Key store trade-ssl.p12 (made once with keytool) holds the server key for 127.0.0.1 and, as its only trusted entry,
 * the certificate of the app's client key (assets/client.bks): clients must authenticate with it.
 */
final class Tls {

    private Tls() {
    }

    static ServerSocket listen(int port, InetAddress host) throws IOException {
        try {
            char[] pass = "stand-in".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            InputStream in = Tls.class.getResourceAsStream("trade-ssl.p12");
            try {
                ks.load(in, pass);
            } finally {
                in.close();
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ks);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            SSLServerSocket socket = (SSLServerSocket) ctx.getServerSocketFactory().createServerSocket(port, 50, host);
            socket.setNeedClientAuth(true);
            return socket;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("TLS: " + e, e);
        }
    }
}
