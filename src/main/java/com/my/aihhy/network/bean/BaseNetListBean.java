package com.my.aihhy.network.bean;

import java.util.List;

/**
 * Reply wrapper with its items under "list".
 */
public class BaseNetListBean<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
