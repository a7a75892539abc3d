/*
 * Wraps a single results string returned for tool data.
 */
package com.my.aihhy.network.bean;

/**
 * 工具数据
 */
public class ToolsData {
    public String results;
}
