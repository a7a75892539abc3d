package com.my.aihhy.network.bean;

import java.util.List;

/**
 * Reply wrapper with its items under "results".
 */
public class BaseNetResultsBean<T> {
    private List<T> results;

    public List<T> getResults() {
        return results;
    }
}
