package com.my.aihhy.network.bean;

import java.util.List;

/**
 * Reply of the collection list (1094).
 */
public class ColloctBean {
    public List<DrawHistory> results;
}
