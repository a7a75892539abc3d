/*
 * Pairs a PuzzleLayout with the picture paths shown in it and a selected flag; the layout and the
 * list reference are fixed when the object is built.
 */
package com.my.aihhy.network.bean;

import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.List;

/**
 * A collage layout with the photos it shows.
 */
public class PuzzleInfo {
    private final PuzzleLayout layout;
    private final List<String> photoPaths;
    private boolean selected;

    public PuzzleInfo(PuzzleLayout layout, List<String> photoPaths, boolean selected) {
        this.layout = layout;
        this.photoPaths = photoPaths;
        this.selected = selected;
    }

    public PuzzleLayout getLayout() {
        return layout;
    }

    /**
     * Returns the very list given to the constructor, so a change made to it by either side is
     * seen by both.
     */
    public List<String> getPhotoPaths() {
        return photoPaths;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
