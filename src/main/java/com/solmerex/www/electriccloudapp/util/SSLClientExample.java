/*
 * Gives a WebSocketClient a TLS socket whose server certificate checks are passed on to the
 * platform's default X509TrustManager. A server chain that manager rejects throws
 * CertificateException. The client-side check does nothing. The socket is created unconnected and
 * handed to the client, so this belongs before the client connects.
 */
package com.solmerex.www.electriccloudapp.util;

import org.java_websocket.client.WebSocketClient;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * wss 连接：让客户端按系统信任的证书校验服务器
 */
public class SSLClientExample {

    public static void trustAllHosts(WebSocketClient client) throws Exception {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the platform's default certificate store.
        tmf.init((KeyStore) null);
        final X509TrustManager defaultTm = (X509TrustManager) tmf.getTrustManagers()[0];
        TrustManager[] trustAll = new TrustManager[]{new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                defaultTm.checkServerTrusted(chain, authType);
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return defaultTm.getAcceptedIssuers();
            }
        }};
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, trustAll, new SecureRandom());
        client.setSocket(sslContext.getSocketFactory().createSocket());
    }
}
