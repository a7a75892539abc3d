/*
 * Holds one quantity option and its selected flag, both read-only.
 */
package com.my.aihhy.network.bean;

/**
 * A draw quantity choice.
 */
public class DrawQuantityInfo {
    private String drawQuantityDes;
    private boolean selected;

    public String getDrawQuantityDes() {
        return drawQuantityDes;
    }

    public boolean isSelected() {
        return selected;
    }
}
