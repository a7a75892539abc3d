package com.my.aihhy.network.bean;

/**
 * Reply of type 1018: data is itself a JSON string.
 */
public class NetBean {
    private String data;

    public String getData() {
        return data;
    }
}
