package com.my.aihhy.network.bean;

import java.util.List;

/**
 * Reply wrapper with its items under "data".
 */
public class BaseNetDataListBean<T> {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
