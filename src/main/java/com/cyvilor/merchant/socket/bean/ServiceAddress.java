package com.cyvilor.merchant.socket.bean;

public class ServiceAddress {
    private String label;
    private int count;

    public String getHost() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getBasePath() {
        return count;
    }

    /**
     * Any int is accepted, including negative values.
     */
    public void setCount(int Count) {
        this.count = Count;
    }
}
