/*
 * Holds one collage shape choice as its ratio string; the ratio is fixed when the object is built,
 * and only the selected flag can change afterwards.
 */
package com.my.aihhy.network.bean;

/**
 * A collage shape, as a dimension ratio ("W:H").
 */
public class PuzzleShape {
    private final String dimensionRatio;
    private boolean selected;

    public PuzzleShape(String dimensionRatio, boolean selected) {
        this.dimensionRatio = dimensionRatio;
        this.selected = selected;
    }

    public String getDimensionRatio() {
        return dimensionRatio;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
