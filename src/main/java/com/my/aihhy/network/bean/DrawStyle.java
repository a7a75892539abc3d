/*
 * Holds one tile of a style grid, with its id, title, image URL, selection and view kind.
 */
package com.my.aihhy.network.bean;

/**
 * A draw style; itemViewType 1 is a style, 2 the "more" tile.
 */
public class DrawStyle {
    private int styleId;
    private String title;
    private String url;
    private boolean selected;
    /**
     * This is 0 unless parsed or set, which is neither the style value nor the "more" tile value.
     */
    private int itemViewType;

    public int getStyleId() {
        return styleId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getItemViewType() {
        return itemViewType;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }
}
