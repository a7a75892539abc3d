/*
 * Holds one video compression option, its tip text and whether it is selected; both fields can be
 * set from code.
 */
package com.my.aihhy.network.bean;

/**
 * A video compression choice.
 */
public class CompressType {
    private String compressTypeTips;
    /**
     * false until setSelected is called.
     */
    private boolean selected;

    public String getCompressTypeTips() {
        return compressTypeTips;
    }

    public void setCompressTypeTips(String compressTypeTips) {
        this.compressTypeTips = compressTypeTips;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
