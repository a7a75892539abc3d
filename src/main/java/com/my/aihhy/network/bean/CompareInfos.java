package com.my.aihhy.network.bean;

/**
 * One extracted keyword.
 */
public class CompareInfos {
    public String word;
}
