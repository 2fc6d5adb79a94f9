package com.torlavik.trainsinformation;

import org.junit.rules.ExternalResource;

import trainserver.TrainServer;

/**
 * Runs the train-server stand-in on a free loopback port for one test, with the JVM's HTTP proxy
 * pointed at it, and clears the proxy afterwards.
 */
public class TrainServerRule extends ExternalResource {
    public TrainServer server;

    @Override
    protected void before() {
        server = TrainServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @Override
    protected void after() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }
}
