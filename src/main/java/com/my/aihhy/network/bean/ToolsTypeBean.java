package com.my.aihhy.network.bean;

/**
 * A tool category of the left list.
 */
public class ToolsTypeBean {
    private String name;
    public boolean selected;

    public String getName() {
        return name;
    }
}
