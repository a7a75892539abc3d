/*
 * Describes one aspect choice twice, as integer pixel counts and as a ratio string, along with an
 * image URL.
 */
package com.my.aihhy.network.bean;

/**
 * A picture ratio: pixel size and "W:H" resolution.
 */
public class DrawRatio {
    private int pixelW;
    private int pixelH;
    private String resolution;
    private String url;
    private boolean selected;

    public int getPixelW() {
        return pixelW;
    }

    public int getPixelH() {
        return pixelH;
    }

    public String getResolution() {
        return resolution;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * This is the only setter, so a screen can move the selection between parsed ratios.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
