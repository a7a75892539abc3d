package com.my.aihhy.network.bean;

/**
 * Reply wrapper with one item under "data".
 */
public class BaseNetDataBean<T> {
    private T data;

    public T getData() {
        return data;
    }
}
