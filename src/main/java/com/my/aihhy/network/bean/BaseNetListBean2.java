package com.my.aihhy.network.bean;

/**
 * Reply wrapper with one item under "data".
 */
public class BaseNetListBean2<T> {
    private T data;

    public T getData() {
        return data;
    }
}
