/*
 * Holds one quality option and its selected flag, both read-only.
 */
package com.my.aihhy.network.bean;

/**
 * A draw quality choice.
 */
public class DrawQualityInfo {
    private String drawQualityDes;
    private boolean selected;

    public String getDrawQualityDes() {
        return drawQualityDes;
    }

    public boolean isSelected() {
        return selected;
    }
}
