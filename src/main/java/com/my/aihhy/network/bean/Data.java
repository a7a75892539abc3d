package com.my.aihhy.network.bean;

import com.my.aihhy.manager.bean.ChargeInfo;
import java.util.List;

/**
 * Flat reply of several requests; each reads the key it needs.
 */
public class Data {
    public List<ChargeInfo> product;
    public List<CompareInfos> results;
    public String summary;
    public boolean collectStatus;
}
