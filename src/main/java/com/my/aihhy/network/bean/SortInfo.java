package com.my.aihhy.network.bean;

import java.util.List;

/**
 * A writing category or template (sort.data, COLLECT_DATA).
 */
public class SortInfo {
    public int type;
    public String title;
    public String promptId;
    public List<SortInfo> sorts;
    public List<CreaterInfo> creaters;
}
