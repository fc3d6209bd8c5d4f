/*
 * Builds an Apache HttpClient whose https scheme on port 443 uses a TLS context. That context's
 * trust manager accepts every certificate chain, and its hostname verifier accepts every host
 * name.
 */
package com.garlania.uav.lib.http;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import java.security.cert.X509Certificate;

/**
 * 信任全部证书的HTTPS客户端
 */
public class SslClient extends DefaultHttpClient {

    public SslClient() throws Exception {
        super();
        SSLContext ctx = SSLContext.getInstance("TLS");
        X509TrustManager tm = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                // An empty array names no preferred issuers; it does not limit which chains
                // checkServerTrusted accepts.
                return new X509Certificate[0];
            }
        };
        // Null key managers and a null random source leave the provider's defaults in place.
        ctx.init(null, new TrustManager[]{tm}, null);
        SSLSocketFactory ssf = new SSLSocketFactory(ctx, SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
        ClientConnectionManager ccm = this.getConnectionManager();
        SchemeRegistry sr = ccm.getSchemeRegistry();
        // Registering under "https" replaces that scheme only in this client's own registry.
        sr.register(new Scheme("https", 443, ssf));
    }
}
