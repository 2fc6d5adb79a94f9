package com.torlavik.trainsinformation;

import org.junit.rules.ExternalResource;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import trainserver.TrainServer;

/**
 * Runs the train-server stand-in on a free loopback port for one test, with the JVM's HTTP and
 * HTTPS proxies pointed at it and its self-signed certificate trusted, and undoes that afterwards.
 */
public class TrainServerRule extends ExternalResource {
    public TrainServer server;
    private SSLSocketFactory previousFactory;

    @Override
    protected void before() {
        server = TrainServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        // HTTP and HTTPS go to separate ports of the server.
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.tlsProxyPort()));
        // Kept so after() can put back the factory this test replaced.
        previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(server.trustingSocketFactory());
    }

    @Override
    protected void after() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        // Later HTTPS connections use the previous factory again and stop trusting the server's
        // certificate.
        HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory);
        server.stop();
    }
}
