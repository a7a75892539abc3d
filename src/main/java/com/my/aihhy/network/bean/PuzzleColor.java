/*
 * Holds one colour choice for collage lines; the colour is fixed when the object is built, and
 * only the selected flag can change afterwards.
 */
package com.my.aihhy.network.bean;

/**
 * A collage line colour ("#RRGGBB").
 */
public class PuzzleColor {
    private final String puzzleColor;
    private boolean selected;

    public PuzzleColor(String puzzleColor, boolean selected) {
        this.puzzleColor = puzzleColor;
        this.selected = selected;
    }

    public String getPuzzleColor() {
        return puzzleColor;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
