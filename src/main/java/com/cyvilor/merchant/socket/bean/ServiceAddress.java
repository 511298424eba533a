/*
 * A plain host-and-port holder with getters and setters and no checks.
 */
package com.cyvilor.merchant.socket.bean;

public class ServiceAddress {
    /**
     * host stays null and port 0 until they are set.
     */
    private String host;
    private int port;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    /**
     * Any int is accepted, including negative values.
     */
    public void setPort(int port) {
        this.port = port;
    }
}
